/*
 * Content lambda that forwards to one of four action composables by variant: EncryptAction,
 * DecryptAction, SignFileAction, or ComposeScreens.ShareAction for any other value. Each call gets
 * the composer, the captured callback, the enabled flag and the label field with its lowest bit
 * set, passed through a2.d_2.a0.
 */
package app.sharetarget;

import kotlin.Unit;
import app.cards.ui.ComposeScreens;

public final class ShareOptionContent implements hb.e_2 {
	public final int variant;
	public final int label;
	public final hb.a_2 action;
	public final boolean enabled;

	public ShareOptionContent(int i, int i2, hb.a_2 callback, boolean z) {
		this.variant = i2;
		this.action = callback;
		this.enabled = z;
		this.label = i;
	}

	/**
	 * This constructor fixes variant at 3, which falls to the default branch and so always reaches
	 * ComposeScreens.ShareAction.
	 */
	public ShareOptionContent(int label, hb.a_2 action, boolean enabled) {
		this.variant = 3;
		this.enabled = enabled;
		this.action = action;
		this.label = label;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.variant;
		a2.p_2 composer = (a2.p_2) obj;
		Integer num = (Integer) obj2;
		switch (i) {
			case 0: {
				num.intValue();
				// Setting bit 0 changes an even value and keeps an odd one; for example, 6 becomes
				// 7 and 7 stays 7.
				int label = this.label | 1;
				int updateChangedFlags = a2.d_2.a0(label);
				ShareTargetScreensKt.EncryptAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
			case 1: {
				num.intValue();
				int label = this.label | 1;
				int updateChangedFlags = a2.d_2.a0(label);
				ShareTargetScreensKt.DecryptAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
			case 2: {
				num.intValue();
				int label = this.label | 1;
				int updateChangedFlags = a2.d_2.a0(label);
				ShareTargetScreensKt.SignFileAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
			default: {
				// Only getClass is called on the Integer here, where the other branches unbox it.
				// Either way a null argument throws NullPointerException.
				num.getClass();
				int label = this.label | 1;
				int updateChangedFlags = a2.d_2.a0(label);
				ComposeScreens.ShareAction(updateChangedFlags, composer, this.action, this.enabled);
				break;
			}
		}
		return Unit.INSTANCE;
	}
}
