package app.passentry;

import kotlin.Unit;

public final class PassEntryAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final String subtitle;
    public final kotlin.jvm.functions.Function0 onClick;

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Number) changed).intValue();
        // kind 0 goes to jb.a_2.E, and any other value goes to t1.c_2.b, with the same three
        // arguments.
        switch (this.kind) {
            case 0:
                int compositeKey = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                jb.a_2.E(this.text, this.subtitle, this.onClick, composer, compositeKey);
                return Unit.INSTANCE;
            default:
                int compositeKey2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                t1.c_2.b(this.text, this.subtitle, this.onClick, composer, compositeKey2);
                return Unit.INSTANCE;
        }
    }

    /**
     * The fourth int is ignored, and the fifth picks the variant.
     */
    public PassEntryAction(String label, String subtitle, kotlin.jvm.functions.Function0 onClick, int i, int action) {
        this.kind = action;
        this.text = label;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }
}
