/*
 * Draws a key entity card from the stored entity, checked flag, enabled flag and click handler.
 * Action 0 uses SignUiKt.keyEntityCard, and every other code uses ScreenState.keyEntityCard. Both
 * pass a2.d_2.a0(1) with the composer taken from the first invoke argument.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import app.obleza.ScreenState;
import lc.SignUiKt;
import kotlin.Unit;

public final class KeyOperationInvoker implements hb.e_2 {
	public final int action;
	public final PGPKeyEntity entity;
	public final boolean checked;
	public final boolean enabled;
	public final hb.a_2 onClick;

	public KeyOperationInvoker(final PGPKeyEntity entity, final boolean checked, final boolean enabled, final hb.a_2 onClick, final int n, final int action) {
		this.action = action;
        this.entity = entity;
        this.checked = checked;
        this.enabled = enabled;
        this.onClick = onClick;
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		switch (this.action) {
		default: {
			final a2.p_2 composer = (a2.p_2)o;
			((Integer)o2).getClass();
			ScreenState.keyEntityCard(this.entity, this.checked, this.enabled, this.onClick, composer, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		case 0: {
			final a2.p_2 composer2 = (a2.p_2)o;
			((Integer)o2).getClass();
			SignUiKt.keyEntityCard(this.entity, this.checked, this.enabled, this.onClick, composer2, a2.d_2.a0(1));
			return Unit.INSTANCE;
		}
		}
	}
}
