/*
 * Composable content that renders AppLockScreenKt.ConfirmDialog from the captured title, message,
 * button labels and the two callbacks behind those buttons. It passes on change flags derived from
 * the flags captured at construction.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.callbacks.PairCallback;
import app.compose.runtime.ChangeFlags;
import app.compose.runtime.ComposerHandle;
import kotlin.Unit;

public final class SecurityRowContent implements PairCallback {
    public final String title;
    public final String message;
    public final String confirmLabel;
    public final ActionCallback onConfirm;
    public final String cancelLabel;
    public final ActionCallback onCancel;
    /**
     * Change flags captured when this content was created. They are reused on every invoke.
     */
    public final int changedFlags;

    public SecurityRowContent(String str, String str2, String str3, ActionCallback actionCallback, String str4, ActionCallback actionCallback2, int i) {
        this.title = str;
        this.message = str2;
        this.confirmLabel = str3;
        this.onConfirm = actionCallback;
        this.cancelLabel = str4;
        this.onCancel = actionCallback2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the composer argument is read. The second argument plays no part in the flags.
        ComposerHandle composer = (ComposerHandle) obj;
        // The captured flags are ORed with 1 before conversion, so captured 6 becomes 7 while
        // captured 7 stays 7.
        int update = ChangeFlags.updateChangedFlags(this.changedFlags | 1);
        AppLockScreenKt.ConfirmDialog(this.title, this.message, this.confirmLabel, this.onConfirm, this.cancelLabel, this.onCancel, composer, update);
        return Unit.INSTANCE;
    }
}
