/*
 * Draws one line of consent text, in a form chosen by variant. Variant 0 shows the stored text
 * with padding, optionally in the accent font. Any other variant builds a title from a string
 * resource, with the stored text as its format argument. Both branches skip drawing and call
 * skipCurrentGroup when the composer reports it is skipping and the low two bits of the Integer
 * argument equal 2.
 */
package app.share;

import app.compose.runtime.Composer;
import com.zaldavia.android.R;
import fonts.FontFamilies;
import fonts.FontFamily;
import functions.Function2;
import kotlin.Unit;
import material.LocalTypography;
import material.Text;
import material.Typography;
import modifiers.Modifier;
import modifiers.ModifierCompanion;
import results.ResultUtils;

public final class ProviderConsentContent implements Function2 {
    public final int variant;
    public final boolean flag;
    public final String text;

    public ProviderConsentContent(String error, int i, boolean z) {
        this.variant = i;
        this.flag = z;
        this.text = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FontFamily fontFamily;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Draws unless both conditions hold. For example, flags of 2 or 6 mask to 2 and
                // allow skipping, while 0, 1 or 3 always draw.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.isSkipping()) {
                    Modifier modifier = androidx.compose.foundation.layout.a_2.k(ModifierCompanion.instance, 12);
                    // Only a true flag passes FontFamilies.accent; false passes null as the font
                    // family.
                    if (this.flag) {
                        fontFamily = FontFamilies.accent;
                    } else {
                        fontFamily = null;
                    }
                    // The text style is read from LocalTypography through the composer, so it
                    // follows whatever Typography is provided at this point in the tree.
                    Text.drawText(this.text, modifier, 0L, 0L, null, fontFamily, 0L, null, 0L, 2, false, 10, 0, null, ((Typography) composer.consume(LocalTypography.instance)).bodyLarge, composer, 48, 3120, 55228);
                } else {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.isSkipping()) {
                    String title;
                    if (this.flag) {
                        // Each resource branch opens its own group with a distinct key, so the
                        // composer can tell the two title shapes apart when flag changes between
                        // compositions.
                        composer2.startGroup(1336152153);
                        // flag selects the SSH title resource, and the plain title otherwise. Both
                        // receive text as their only format argument.
                        title = ResultUtils.stringRes(R.string.provider_consent_ssh_title, new Object[]{this.text}, composer2);
                        composer2.endGroup(false);
                    } else {
                        composer2.startGroup(1336155285);
                        title = ResultUtils.stringRes(R.string.provider_consent_title, new Object[]{this.text}, composer2);
                        composer2.endGroup(false);
                    }
                    Text.drawText(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipCurrentGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
