package app.sharetarget;

import com.zaldavia.android.R;
import kotlin.Unit;

/**
 * Variant 0 shows name with padding 12, and applies a font weight only when signingKey is true.
 * Any other variant shows a consent title formatted with name.
 */
public final class ConsentContent implements kotlin.jvm.functions.Function2 {
	public final int variant;
	public final boolean signingKey;
	public final String name;

	public ConsentContent(String str, int i, boolean z) {
		this.variant = i;
		this.signingKey = z;
		this.name = str;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		String consent;
		switch (this.variant) {
			case 0: {
				final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.B()) {
					composer.O();
				}
				else {
					float padding = 12;
					m2.q_2 modifier = androidx.compose.foundation.layout.c_2.j(m2.n_2.a, padding);
					y3.l_2 fontWeight = this.signingKey ? y3.o_2.c : null;
					t3.h0_2 textStyle = ((w1.l9_2) composer.k(w1.m9_2.a)).l;
					w1.g9_2.b(this.name, modifier, 0L, 0L, null, fontWeight, 0L, null, 0L, 2, false, 10, 0, null, textStyle, composer, 48, 3120, 55228);
				}
				return Unit.INSTANCE;
			}
			default: {
				final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.B()) {
					composer.O();
					return Unit.INSTANCE;
				}
				if (this.signingKey) {
					composer.U(1336152153);
					// When signingKey is true the SSH consent title is used; otherwise the plain
					// consent title is used.
					consent = nb.r_2.R(R.string.provider_consent_ssh_title, new Object[]{this.name}, composer);
					composer.p(false);
				}
				else {
					composer.U(1336155285);
					consent = nb.r_2.R(R.string.provider_consent_title, new Object[]{this.name}, composer);
					composer.p(false);
				}
				w1.g9_2.b(consent, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return Unit.INSTANCE;
			}
		}
	}
}
