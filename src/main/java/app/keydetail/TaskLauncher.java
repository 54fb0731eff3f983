package app.keydetail;

import app.intake.IncomingContentParser;
import app.ui.keys.EncryptComposables;
import kotlin.Unit;

public final class TaskLauncher implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final String name;
    public final kotlin.jvm.functions.Function1 action;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * The fourth argument is not stored. The mode comes from the fifth.
     */
    public TaskLauncher(String str, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 callback, int i, int i2) {
        this.mode = i2;
        this.name = str;
        this.action = function1;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Mode 0 shows SaveTextDialog. Every other mode shows cardPassphraseForm, with a different
        // flag argument (1 versus 49).
        switch (i) {
            case 0:
                {
                    int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    IncomingContentParser.SaveTextDialog(this.name, this.action, this.callback, composer, flags);
                    break;
                }
            default:
                {
                    int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                    EncryptComposables.cardPassphraseForm(this.name, this.action, this.callback, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
