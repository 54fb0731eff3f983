/*
 * Composable function that passes text, subtitle and onClick, with the composer, to one of two
 * renderers: kind 0 calls jb.a_2.E and any other kind calls t1.c_2.b. The change flags are unboxed
 * but do not affect which renderer runs.
 */
package app.passentry;

import kotlin.Unit;

public final class PassEntryAction implements hb.e_2 {
    public final int kind;
    public final String text;
    public final String subtitle;
    public final hb.a_2 onClick;

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Number) changed).intValue();
        switch (this.kind) {
            case 0:
                int compositeKey = a2.d_2.a0(1);
                jb.a_2.E(this.text, this.subtitle, this.onClick, composer, compositeKey);
                return Unit.INSTANCE;
            default:
                int compositeKey2 = a2.d_2.a0(1);
                t1.c_2.b(this.text, this.subtitle, this.onClick, composer, compositeKey2);
                return Unit.INSTANCE;
        }
    }

    /**
     * The fourth int is not stored. The last parameter, action, becomes kind; for example, (label,
     * sub, click, 0, 1) selects the t1.c_2.b renderer.
     */
    public PassEntryAction(String label, String subtitle, hb.a_2 onClick, int i, int action) {
        this.kind = action;
        this.text = label;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }
}
