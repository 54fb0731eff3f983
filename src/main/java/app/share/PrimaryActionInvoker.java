/*
 * Binds a UI state, four callbacks and a result message into a two-argument lambda that renders
 * either the decrypt or the encrypt result details when called with a composer and an Integer. The
 * id fixed at construction picks which: 0 for decrypt and anything else for encrypt.
 */
package app.share;

import kotlin.Unit;

public final class PrimaryActionInvoker implements tb.e_2 {
    public final int $r8$classId;
    public final tb.a_2 $onCancel;
    public final tb.a_2 $onCopy;
    public final tb.a_2 $onErrorDismiss;
    public final tb.a_2 $onShare;
    public final String $resultMessage;
    public final ShareTargetUiState $state;

    public PrimaryActionInvoker(ShareTargetUiState shareTargetUiState, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, tb.a_2 actionCallback4, String str, int i, int i2) {
        this.$r8$classId = i2;
        this.$state = shareTargetUiState;
        this.$onCancel = actionCallback;
        this.$onCopy = actionCallback2;
        this.$onShare = actionCallback3;
        this.$onErrorDismiss = actionCallback4;
        this.$resultMessage = str;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.$r8$classId) {
            case 0:
                // Casting to Integer throws ClassCastException for another type, and getClass
                // throws NullPointerException for null. The second argument must therefore be a
                // non-null Integer, even though its value is ignored.
                a2.p_2 composer = (a2.p_2) one;
                ((Integer) two).getClass();
                // The flags passed on come from a2.d_2.a0(1), not from the incoming Integer.
                int changedFlags = a2.d_2.a0(1);
                ShareTargetKt.decryptResultDetails(this.$state, this.$onCancel, this.$onCopy, this.$onShare, this.$onErrorDismiss, this.$resultMessage, composer, changedFlags);
                break;
            default:
                a2.p_2 composer2 = (a2.p_2) one;
                ((Integer) two).getClass();
                int changedFlags2 = a2.d_2.a0(1);
                ShareTargetKt.encryptResultDetails(this.$state, this.$onCancel, this.$onCopy, this.$onShare, this.$onErrorDismiss, this.$resultMessage, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
