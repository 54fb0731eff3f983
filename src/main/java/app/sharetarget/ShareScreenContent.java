/*
 * Content lambda that calls ShareTargetScreensKt.ShareTargetBody again with a captured
 * ShareTargetUiState and eight callbacks. All four switch branches make the same call, so variant
 * only picks between identical paths. The composer comes from the first argument. The changed
 * flags come from flags with bit 0 set, passed through a2.d_2.a0. The Integer second argument is
 * unboxed, but its value is not used.
 */
package app.sharetarget;

import kotlin.Unit;

public final class ShareScreenContent implements hb.e_2 {
	public final int variant;
	public final ShareTargetUiState state;
	public final hb.a_2 onBack;
	public final hb.a_2 onPrimary;
	public final hb.a_2 onSecondary;
	public final hb.c_2 onSelect;
	public final hb.a_2 onDismiss;
	public final hb.c_2 onConfirm;
	public final hb.c_2 onChange;
	public final hb.c_2 onRetry;
	public final int flags;

	/**
	 * Arguments arrive as state, then onBack, onPrimary, onSecondary, onSelect, onDismiss,
	 * onConfirm, onChange, onRetry, then flags and variant. ShareTargetBody takes the callbacks in
	 * this same order, so the fields must stay matched to its parameters.
	 */
	public ShareScreenContent(ShareTargetUiState shareTargetUiState, hb.a_2 callback, hb.a_2 callback2, hb.a_2 callback3, hb.c_2 function1, hb.a_2 callback4, hb.c_2 function12, hb.c_2 function13,
	                          hb.c_2 function14, int i, int i2) {
		this.variant = i2;
		this.state = shareTargetUiState;
		this.onBack = callback;
		this.onPrimary = callback2;
		this.onSecondary = callback3;
		this.onSelect = function1;
		this.onDismiss = callback4;
		this.onConfirm = function12;
		this.onChange = function13;
		this.onRetry = function14;
		// flags keeps the caller's value unchanged; bit 0 is added only when the body is called.
		this.flags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0: {
				a2.p_2 composer = (a2.p_2) obj;
				((Integer) obj2).intValue();
				// For example, flags of 4 becomes 5 before a2.d_2.a0 is applied.
				int updateChangedFlags = a2.d_2.a0(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
			case 1: {
				a2.p_2 composer = (a2.p_2) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = a2.d_2.a0(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
			case 2: {
				a2.p_2 composer = (a2.p_2) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = a2.d_2.a0(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
			default: {
				a2.p_2 composer = (a2.p_2) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = a2.d_2.a0(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
