/*
 * Binds a UI state, three no-argument callbacks and three one-argument callbacks into a
 * two-argument lambda that renders ShareTargetKt.shareTargetContent when given a composer and an
 * Integer. All three ids run the identical call with the same arguments, so the id does not change
 * what is drawn.
 */
package app.share;

import kotlin.Unit;

public final class TertiaryActionInvoker implements tb.e_2 {
    public final int $r8$classId;
    public final tb.a_2 $onBatchBack;
    public final tb.a_2 $onConfirmModalDismiss;
    public final tb.c_2 $onEncryptText;
    public final tb.c_2 $onFileChange;
    public final tb.c_2 $onNavigate;
    public final tb.a_2 $onStartBackup;
    public final ShareTargetUiState $state;

    /**
     * Only the last int is kept as the id, and the callbacks are stored in the same order in which
     * shareTargetContent receives them.
     */
    public TertiaryActionInvoker(ShareTargetUiState shareTargetUiState, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, tb.c_2 function1, tb.c_2 function12, tb.c_2 function13, int i, int i2) {
        this.$r8$classId = i2;
        this.$state = shareTargetUiState;
        this.$onConfirmModalDismiss = actionCallback;
        this.$onStartBackup = actionCallback2;
        this.$onBatchBack = actionCallback3;
        this.$onEncryptText = function1;
        this.$onNavigate = function12;
        this.$onFileChange = function13;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.$r8$classId) {
            case 0:
                // The second argument has to be a non-null Integer because the cast and getClass
                // throw otherwise; its value is not read.
                a2.p_2 composer = (a2.p_2) one;
                ((Integer) two).getClass();
                // The flags handed on are always a2.d_2.a0(1), whatever the caller passed.
                int changedFlags = a2.d_2.a0(1);
                ShareTargetKt.shareTargetContent(this.$state, this.$onConfirmModalDismiss, this.$onStartBackup, this.$onBatchBack, this.$onEncryptText, this.$onNavigate, this.$onFileChange, composer, changedFlags);
                break;
            case 1:
                a2.p_2 composer2 = (a2.p_2) one;
                ((Integer) two).getClass();
                int changedFlags2 = a2.d_2.a0(1);
                ShareTargetKt.shareTargetContent(this.$state, this.$onConfirmModalDismiss, this.$onStartBackup, this.$onBatchBack, this.$onEncryptText, this.$onNavigate, this.$onFileChange, composer2, changedFlags2);
                break;
            default:
                a2.p_2 composer3 = (a2.p_2) one;
                ((Integer) two).getClass();
                int changedFlags3 = a2.d_2.a0(1);
                ShareTargetKt.shareTargetContent(this.$state, this.$onConfirmModalDismiss, this.$onStartBackup, this.$onBatchBack, this.$onEncryptText, this.$onNavigate, this.$onFileChange, composer3, changedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
