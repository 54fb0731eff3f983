/*
 * Renders one of two dialogs by index and forwards title, flag, message, onResult and onDismiss
 * unchanged. Index 0 shows KeyDetailScreens.UserIdEditDialog; any other index shows
 * ScreenComposables.revokeKeyDialog.
 */
package app.keydetail;

import app.pairing2.KeyDetailScreens;
import app.pairing2.ScreenComposables;

import kotlin.Unit;

public final class DialogActionLambda implements tb.e_2 {
    public final int index;

    public final String title;
    public final boolean flag;
    public final String message;
    public final tb.f_2 onResult;
    public final tb.a_2 onDismiss;

    /**
     * The flags argument is accepted but not stored; only index and the five dialog values are
     * kept.
     */
    public DialogActionLambda(String title, boolean flag, String message, tb.f_2 onResult, tb.a_2 onDismiss, int flags, int index) {
        this.index = index;
        this.title = title;
        this.flag = flag;
        this.message = message;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0: {
                a2.p_2 composer = (a2.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // changedArg must be an Integer because it is cast, but its value is dropped. The
                // change bits passed on come from a2.d_2.a0(1), so every call hands the dialog the
                // same value.
                int changed = a2.d_2.a0(1);
                KeyDetailScreens.UserIdEditDialog(
                        title,
                        flag,
                        message,
                        onResult,
                        onDismiss,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
            // Any index other than 0 lands here, so only 0 selects the user ID edit dialog.
            default: {
                a2.p_2 composer = (a2.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = a2.d_2.a0(1);
                ScreenComposables.revokeKeyDialog(
                        title,
                        flag,
                        message,
                        onResult,
                        onDismiss,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
        }
    }
}
