/*
 * Adapts a set of captured dialog arguments to a two-argument composable callback. Each invoke
 * forwards all seven fields, in constructor order, to KeyringScreensKt.showCertifyDialog together
 * with the composer and freshly computed flags, then returns Unit.
 */
package app.keydetail;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;
import app.pairing2.KeyringScreensKt;
import java.util.List;
import kotlin.Unit;
import tb.a_2;
import tb.e_2;
import tb.h_2;

public final class KeyDialogAction2 implements e_2 {
    public final String dialogTitle;
    public final boolean dialogCancelable;
    public final String dialogMessage;
    public final h_2 dialogHandler;
    public final a_2 dialogAction;
    public final List dialogItems;
    public final List dialogOptions;

    public KeyDialogAction2(String title, List items, List options, boolean cancelable, String message, h_2 handler, a_2 action, int flags) {
        this.dialogTitle = title;
        this.dialogItems = items;
        this.dialogOptions = options;
        this.dialogCancelable = cancelable;
        this.dialogMessage = message;
        this.dialogHandler = handler;
        this.dialogAction = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // The first argument must be a p_2 and the second a non-null Integer, or the cast or the
        // unboxing throws. The incoming Integer's value is discarded, and d_2.a0(1) supplies the
        // flags passed on.
        p_2 composer = (p_2) composerArg;
        ((Integer) changed).intValue();
        int changedFlags = d_2.a0(1);
        KeyringScreensKt.showCertifyDialog(this.dialogTitle, this.dialogItems, this.dialogOptions, this.dialogCancelable, this.dialogMessage, this.dialogHandler, this.dialogAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
