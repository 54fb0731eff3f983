package app.sharetarget;

import kotlin.Unit;
import app.cards.ui.ComposeScreens;

/**
 * Variants 0, 1 and 2 render EncryptAction, DecryptAction and SignFileAction. Any other variant
 * renders ComposeScreens.ShareAction, including variant 3 from the three-argument constructor.
 */
public final class ShareOptionContent implements kotlin.jvm.functions.Function2 {
	public final int variant;
	public final int label;
	public final kotlin.jvm.functions.Function0 action;
	public final boolean enabled;

	/**
	 * label comes first and variant second, which is the reverse of the field order.
	 */
	public ShareOptionContent(int i, int i2, kotlin.jvm.functions.Function0 callback, boolean z) {
		this.variant = i2;
		this.action = callback;
		this.enabled = z;
		this.label = i;
	}

	public ShareOptionContent(int label, kotlin.jvm.functions.Function0 action, boolean enabled) {
		this.variant = 3;
		this.enabled = enabled;
		this.action = action;
		this.label = label;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.variant;
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
		Integer num = (Integer) obj2;
		switch (i) {
			case 0: {
				num.intValue();
				// label serves as the flags argument with its low bit set; for example, 4 becomes
				// 5.
				int label = this.label | 1;
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(label);
				ShareTargetScreensKt.EncryptAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
			case 1: {
				num.intValue();
				int label = this.label | 1;
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(label);
				ShareTargetScreensKt.DecryptAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
			case 2: {
				num.intValue();
				int label = this.label | 1;
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(label);
				ShareTargetScreensKt.SignFileAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
			default: {
				// A null second argument throws NullPointerException in every branch: here through
				// getClass, elsewhere through unboxing.
				num.getClass();
				int label = this.label | 1;
				int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(label);
				ComposeScreens.ShareAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
