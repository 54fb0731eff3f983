/*
 * Renders a single text element inside a composable, choosing one of three fixed Text.text
 * argument sets by kind. Kinds 0 to 3 share one set, kinds 4 to 6 share a second, and every other
 * kind formats the stored string into a resource label first. Each branch returns from invoke
 * directly, so no branch falls through into the next.
 */
package app.applock;

import app.compose.runtime.Composer;
import com.zaldavia.android.R;
import functions.Function2;
import kotlin.Unit;
import material.Text;
import util.ResultUtils;

public final class SettingsTextItem implements Function2 {
    /**
     * Branch selector; values below 0 or above 6 reach the default branch.
     */
    public final int kind;
    /**
     * Displayed as given for kinds 0 to 6, or used as the format argument in the default branch.
     */
    public final String text;

    public SettingsTextItem(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        String str = this.text;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Masking with 3 keeps the two low bits of the changed flags; only when they equal
                // exactly 2 and the composer reports it may skip is the group skipped, so 6
                // (binary 110) can skip while 7 or 1 always redraws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 0 to 3 pass 1, 3072 and 122878 in the trailing integer positions where
                    // kinds 4 to 6 pass 0, 0 and 131070; every other argument is the same.
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer2, 0, 3072, 122878);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer3, 0, 3072, 122878);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null, composer4, 0, 3072, 122878);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Kinds 4 to 6 use the second argument set, identical to the default branch
                    // apart from the text.
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    Text.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // The stored string is inserted as the sole format argument of
                    // settings_data_clear_type_label_format, resolved through the composer.
                    Text.text(ResultUtils.stringResource(R.string.settings_data_clear_type_label_format, new Object[]{str}, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
