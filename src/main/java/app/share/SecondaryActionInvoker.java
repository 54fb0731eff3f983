/*
 * Captures a UI state, a sign-key change callback, a sign status text, a sign callback and a
 * repeat callback. When called with a composer and an Integer, it renders decryptResult for id 0
 * or encryptResult for any other id, passing the same values to either.
 */
package app.share;

import kotlin.Unit;

public final class SecondaryActionInvoker implements tb.e_2 {
    public final int $r8$classId;
    public final tb.a_2 $onChangeSignKey;
    public final tb.a_2 $onRepeat;
    public final tb.a_2 $onSign;
    public final String $signStatus;
    public final ShareTargetUiState $state;

    public SecondaryActionInvoker(ShareTargetUiState shareTargetUiState, tb.a_2 actionCallback, String str, tb.a_2 actionCallback2, tb.a_2 actionCallback3, int i, int i2) {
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
                // The second argument must be a non-null Integer because the cast and getClass
                // below throw otherwise, though its value is not used.
                a2.p_2 composer = (a2.p_2) one;
                ((Integer) two).getClass();
                // The changed flags are always a2.d_2.a0(1), regardless of what the caller passed.
                int changedFlags = a2.d_2.a0(1);
                ShareTargetKt.decryptResult(this.$state, this.$onChangeSignKey, this.$signStatus, this.$onSign, this.$onRepeat, composer, changedFlags);
                break;
            default:
                a2.p_2 composer2 = (a2.p_2) one;
                ((Integer) two).getClass();
                int changedFlags2 = a2.d_2.a0(1);
                ShareTargetKt.encryptResult(this.$state, this.$onChangeSignKey, this.$signStatus, this.$onSign, this.$onRepeat, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
