/*
 * Two-argument Compose content lambda that draws consent text and picks its body by variant.
 * Variant 0 shows name in the body-small style with a padding of 12, in a monospace family when
 * signingKey is true. Any other variant shows a title string resource formatted with name, and
 * uses the SSH title when signingKey is true.
 */
package app.sharetarget;

import com.zaldavia.android.R;
import kotlin.Unit;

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
				// The low two bits of the second argument are the changed flags. A value of 2
				// while the composer is skipping means nothing changed, so the group is skipped
				// instead of drawn.
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				}
				else {
					float padding = 12;
					androidx.compose.ui.Modifier modifier = app.compose.bridge.LayoutCalls.padding(androidx.compose.ui.Modifier.Companion, padding);
					// When signingKey is false, a null family is passed on, so Text gets no family
					// of its own here.
					androidx.compose.ui.text.font.FontFamily fontWeight = this.signingKey ? androidx.compose.ui.text.font.FontFamily.Companion.getMonospace() : null;
					androidx.compose.ui.text.TextStyle textStyle = app.compose.bridge.ComposeCalls.typography(composer).getBodySmall();
					app.compose.bridge.ComposeCalls.Text(this.name, modifier, 0L, 0L, null, fontWeight, 0L, null, 0L, 2, false, 10, 0, null, textStyle, composer, 48, 3120, 55228);
				}
				return Unit.INSTANCE;
			}
			default: {
				final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					return Unit.INSTANCE;
				}
				// Each branch wraps its stringResource call in its own replace group with a
				// distinct key, so the two branches stay apart when signingKey flips between
				// compositions.
				if (this.signingKey) {
					composer.startReplaceGroup(1336152153);
					consent = app.compose.bridge.ComposeCalls.stringResource(R.string.provider_consent_ssh_title, new Object[]{this.name}, composer);
					composer.endReplaceGroup();
				}
				else {
					composer.startReplaceGroup(1336155285);
					consent = app.compose.bridge.ComposeCalls.stringResource(R.string.provider_consent_title, new Object[]{this.name}, composer);
					composer.endReplaceGroup();
				}
				app.compose.bridge.ComposeCalls.Text(consent, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
				return Unit.INSTANCE;
			}
		}
	}
}
