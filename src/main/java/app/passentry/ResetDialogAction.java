/*
 * Callback that calls W0(null) on the captured object and returns Unit. Both kind branches make
 * the same call, so kind does not change the result.
 */
package app.passentry;

import kotlin.Unit;

public final class ResetDialogAction implements hb.a_2 {
    public final int kind;
    public final d.j_2 dialog;

    public ResetDialogAction(d.j_2 dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            dialog.W0(null);
            break;
            default:
            dialog.W0(null);
            break;
        }
        return Unit.INSTANCE;
    }

}
