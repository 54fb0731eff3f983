package app.share;

import kotlin.Unit;

/**
 * Recomposes decryptResult for id 0 and encryptResult for any other id. The constructor's int i is
 * not stored.
 */
public final class SecondaryActionInvoker implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final kotlin.jvm.functions.Function0 $onChangeSignKey;
    public final kotlin.jvm.functions.Function0 $onRepeat;
    public final kotlin.jvm.functions.Function0 $onSign;
    public final String $signStatus;
    public final ShareTargetUiState $state;

    /**
     * The order is change-sign-key callback, then status text, then sign, then repeat. The text
     * sits between the callbacks.
     */
    public SecondaryActionInvoker(ShareTargetUiState shareTargetUiState, kotlin.jvm.functions.Function0 actionCallback, String str, kotlin.jvm.functions.Function0 actionCallback2, kotlin.jvm.functions.Function0 actionCallback3, int i, int i2) {
        this.$r8$classId = i2;
        this.$state = shareTargetUiState;
        this.$onChangeSignKey = actionCallback;
        this.$signStatus = str;
        this.$onSign = actionCallback2;
        this.$onRepeat = actionCallback3;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.$r8$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                // Flags always come from androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1). The Integer argument is only cast-checked.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.decryptResult(this.$state, this.$onChangeSignKey, this.$signStatus, this.$onSign, this.$onRepeat, composer, changedFlags);
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) one;
                ((Integer) two).getClass();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ShareTargetKt.encryptResult(this.$state, this.$onChangeSignKey, this.$signStatus, this.$onSign, this.$onRepeat, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
