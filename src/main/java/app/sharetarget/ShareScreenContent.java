package app.sharetarget;

import kotlin.Unit;

/**
 * Every variant calls ShareTargetBody with the same captured arguments, so variant only picks
 * among identical branches.
 */
public final class ShareScreenContent implements kotlin.jvm.functions.Function2 {
	public final int variant;
	public final ShareTargetUiState state;
	public final kotlin.jvm.functions.Function0 onBack;
	public final kotlin.jvm.functions.Function0 onPrimary;
	public final kotlin.jvm.functions.Function0 onSecondary;
	public final kotlin.jvm.functions.Function1 onSelect;
	public final kotlin.jvm.functions.Function0 onDismiss;
	public final kotlin.jvm.functions.Function1 onConfirm;
	public final kotlin.jvm.functions.Function1 onChange;
	public final kotlin.jvm.functions.Function1 onRetry;
	public final int flags;

	/**
	 * Watch the argument order: i becomes flags and the last argument, i2, becomes variant.
	 */
	public ShareScreenContent(ShareTargetUiState shareTargetUiState, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, kotlin.jvm.functions.Function0 callback3, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 callback4, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function1 function13,
	                          kotlin.jvm.functions.Function1 function14, int i, int i2) {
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
		this.flags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0: {
				androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				((Integer) obj2).intValue();
				// The low bit of flags is always set before a2.d_2.a0; for example, flags 6
				// becomes 7. A non-Integer second argument fails the cast.
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
			case 1: {
				androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
			case 2: {
				androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
			default: {
				androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				ShareTargetScreensKt.ShareTargetBody(this.state, this.onBack, this.onPrimary, this.onSecondary, this.onSelect, this.onDismiss, this.onConfirm, this.onChange, this.onRetry, composer, updateChangedFlags);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
