/*
 * Wraps one of two dialog composables as a two-argument function so it can be passed into a
 * content slot. Variant 0 forwards a UserIdActionRequest to KeyDetailScreens.UserIdActionSheet,
 * and variant 1 forwards a String to AppLockScreenKt.TextInputDialog. Both constructors store the
 * same label, description, enabled flag and callbacks, and invoke passes these through with the
 * given Composer.
 */
package app.keydetail;

import app.applock.AppLockScreenKt;
import functions.ActionCallback;
import functions.Function1;
import functions.Function2;
import kotlin.Unit;
import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.pairing2.KeyDetailScreens;

public final class KeyringDialogContent implements Function2 {
    /**
     * The variant is set by whichever constructor was used, 0 or 1, and never changes. Invoke
     * treats anything other than 0 as the text-input case.
     */
    public final int variant;
    /* Either a UserIdActionRequest (variant 0) or a String (variant 1). */
    public final Object payload;
    public final String label;
    public final String description;
    public final boolean enabled;
    public final Function1 onConfirm;
    public final ActionCallback onDismiss;

    /**
     * The argument order differs from the field order: the second argument becomes label, the
     * third enabled, and the fourth description.
     */
    public KeyringDialogContent(UserIdActionRequest userIdActionRequest, String str, boolean z, String str2, Function1 function1, ActionCallback actionCallback, int i) {
        this.variant = 0;
        this.payload = userIdActionRequest;
        this.label = str;
        this.enabled = z;
        this.description = str2;
        this.onConfirm = function1;
        this.onDismiss = actionCallback;
    }

    /**
     * Here the first two strings become label and description, and the fourth argument, a String,
     * becomes payload so that invoke's default branch can cast it back.
     */
    public KeyringDialogContent(String str, String str2, boolean z, String str3, Function1 function1, ActionCallback actionCallback, int i) {
        this.variant = 1;
        this.label = str;
        this.description = str2;
        this.enabled = z;
        this.payload = str3;
        this.onConfirm = function1;
        this.onDismiss = actionCallback;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                UserIdActionRequest userIdActionRequest = (UserIdActionRequest) this.payload;
                Composer composer2 = (Composer) obj;
                // The callee's flags are built by Updater.updateChangedFlags from a fixed value, 1
                // here and 196609 in the text branch, not from obj2.
                int updateChangedFlags2 = Updater.updateChangedFlags(1);
                KeyDetailScreens.UserIdActionSheet(userIdActionRequest, this.label, this.enabled, this.description, this.onConfirm, this.onDismiss, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                // Casting payload to String relies on the second constructor. An instance whose
                // payload is not a String would throw ClassCastException here.
                String str = (String) this.payload;
                Composer composer = (Composer) obj;
                int updateChangedFlags = Updater.updateChangedFlags(196609);
                AppLockScreenKt.TextInputDialog(this.label, this.description, this.enabled, str, this.onConfirm, this.onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
