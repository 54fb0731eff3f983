/*
 * A composable two-argument callback that shows one of two forms using the same name, action and
 * callback. Mode 0 shows IncomingContentParser.SaveTextDialog, and any other mode shows
 * EncryptComposables.cardPassphraseForm. The composer comes from the first argument. The integer
 * second argument is read but not used.
 */
package app.keydetail;

import app.intake.IncomingContentParser;
import app.ui.keys.EncryptComposables;
import kotlin.Unit;

public final class TaskLauncher implements hb.e_2 {
    public final int mode;
    public final String name;
    public final hb.c_2 action;
    public final hb.a_2 callback;

    /**
     * Only i2 sets mode. name, action and callback are passed unchanged to whichever form is
     * drawn.
     */
    public TaskLauncher(String str, hb.c_2 function1, hb.a_2 callback, int i, int i2) {
        this.mode = i2;
        this.name = str;
        this.action = function1;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        a2.p_2 composer = (a2.p_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                {
                    // This branch passes 1 to a2.d_2.a0 and the other passes 49. Each value stays
                    // paired with its own form.
                    int flags = a2.d_2.a0(1);
                    IncomingContentParser.SaveTextDialog(this.name, this.action, this.callback, composer, flags);
                    break;
                }
            default:
                {
                    int flags = a2.d_2.a0(49);
                    EncryptComposables.cardPassphraseForm(this.name, this.action, this.callback, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
