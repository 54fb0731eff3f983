package app.share;

import kotlin.Unit;

/**
 * Every id calls shareTargetContent with the same arguments, so the id only separates instances.
 * The constructor's int i is not stored.
 */
public final class TertiaryActionInvoker implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final kotlin.jvm.functions.Function0 $onBatchBack;
    public final kotlin.jvm.functions.Function0 $onConfirmModalDismiss;
    public final kotlin.jvm.functions.Function1 $onEncryptText;
    public final kotlin.jvm.functions.Function1 $onFileChange;
    public final kotlin.jvm.functions.Function1 $onNavigate;
    public final kotlin.jvm.functions.Function0 $onStartBackup;
    public final ShareTargetUiState $state;

    /**
     * The three Function0 callbacks map to modal dismiss, start backup and batch back, and the
     * three Function1 callbacks map to encrypt text, navigate and file change. Order matters
     * because the types repeat.
     */
    public TertiaryActionInvoker(ShareTargetUiState shareTargetUiState, kotlin.jvm.functions.Function0 actionCallback, kotlin.jvm.functions.Function0 actionCallback2, kotlin.jvm.functions.Function0 actionCallback3, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function1 function13, int i, int i2) {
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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                // Flags always come from androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1). The Integer argument is only cast-checked.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.shareTargetContent(this.$state, this.$onConfirmModalDismiss, this.$onStartBackup, this.$onBatchBack, this.$onEncryptText, this.$onNavigate, this.$onFileChange, composer, changedFlags);
                break;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.shareTargetContent(this.$state, this.$onConfirmModalDismiss, this.$onStartBackup, this.$onBatchBack, this.$onEncryptText, this.$onNavigate, this.$onFileChange, composer2, changedFlags2);
                break;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                int changedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.shareTargetContent(this.$state, this.$onConfirmModalDismiss, this.$onStartBackup, this.$onBatchBack, this.$onEncryptText, this.$onNavigate, this.$onFileChange, composer3, changedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
