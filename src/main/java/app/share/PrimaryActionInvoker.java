package app.share;

import kotlin.Unit;

/**
 * Recomposes decryptResultDetails for id 0 and encryptResultDetails for any other id, using the
 * captured state, callbacks and message. The constructor's int i is not kept.
 */
public final class PrimaryActionInvoker implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final kotlin.jvm.functions.Function0 $onCancel;
    public final kotlin.jvm.functions.Function0 $onCopy;
    public final kotlin.jvm.functions.Function0 $onErrorDismiss;
    public final kotlin.jvm.functions.Function0 $onShare;
    public final String $resultMessage;
    public final ShareTargetUiState $state;

    /**
     * Callback arguments bind in this order: cancel, copy, share, error dismiss. Swapping them at
     * a call site silently rewires the buttons.
     */
    public PrimaryActionInvoker(ShareTargetUiState shareTargetUiState, kotlin.jvm.functions.Function0 actionCallback, kotlin.jvm.functions.Function0 actionCallback2, kotlin.jvm.functions.Function0 actionCallback3, kotlin.jvm.functions.Function0 actionCallback4, String str, int i, int i2) {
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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                // The second argument is only cast-checked as an Integer. The flags passed on
                // always come from androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.decryptResultDetails(this.$state, this.$onCancel, this.$onCopy, this.$onShare, this.$onErrorDismiss, this.$resultMessage, composer, changedFlags);
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.encryptResultDetails(this.$state, this.$onCancel, this.$onCopy, this.$onShare, this.$onErrorDismiss, this.$resultMessage, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
