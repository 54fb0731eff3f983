/*
 * A two-argument composable function whose kind selects one of eleven small bodies: a back button,
 * a card icon, a delete label or icon, or a text label for the SSH key and passphrase fields. The
 * constants below build each kind once, and every instance is shared; ThemeTokens wraps all eleven
 * into composable lambdas. Each body takes the composer from the first argument and its changed
 * flags from the second, and returns Unit.
 */
package app.settings;

import app.adapter.Composer;
import app.cards.ui.CardIcons;
import app.cards.ui.ComposeScreens;
import app.ui.pgp.PgpScreens;
import app.widgets.AlertDialog;
import app.widgets.ButtonDialog;
import app.widgets.ColorScheme;
import app.widgets.LocalColors;

import com.zaldavia.android.R;

import functional.Function2;

import kotlin.Unit;

public final class KeyFieldContent implements Function2 {
    /**
     * Each constant's body is the switch case with the same number. For example, kind 3 (keyLabel)
     * draws the delete icon and kind 4 (keyHint) shows the ssh_keys_label_field text.
     */
    public static final KeyFieldContent backButton = new KeyFieldContent(0);
    public static final KeyFieldContent unlabeledPanel = new KeyFieldContent(1);
    public static final KeyFieldContent deleteButton = new KeyFieldContent(2);
    public static final KeyFieldContent keyLabel = new KeyFieldContent(3);
    public static final KeyFieldContent keyHint = new KeyFieldContent(4);
    public static final KeyFieldContent exportPrivateLabel = new KeyFieldContent(5);
    public static final KeyFieldContent passphraseLabel = new KeyFieldContent(6);
    public static final KeyFieldContent confirmPassphraseLabel = new KeyFieldContent(7);
    public static final KeyFieldContent importPassphraseTitle = new KeyFieldContent(8);
    public static final KeyFieldContent defaultPassphraseLabel = new KeyFieldContent(9);
    /**
     * Kind 10 has no case of its own and falls to default, which shows the same passphrase label
     * as kind 7. Any number outside 0 to 9 does the same.
     */
    public static final KeyFieldContent spareLabel = new KeyFieldContent(10);

    // Selects which content body invoke renders.
    public final int kind;

    public KeyFieldContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        Unit unit2;
        Unit unit3;
        Unit unit4;
        Unit unit5;
        Unit unit6;
        Unit unit7;
        Unit unit8;
        Unit unit9;
        Unit unit10;
        Unit unit11;
        // Each body skips rendering when the composer reports nothing changed.
        switch (this.kind) {
            case 0:
                // The second argument must be a Number whose intValue gives the changed flags; a
                // null or a non-number throws before anything is drawn.
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Only the low two bits of the flags count. With 2 and a skipping composer the
                // group is skipped; with 0, 1 or 3 the body runs even when the composer could
                // skip. For example, flags 6 gives 6 & 3 = 2, and the group is skipped.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // Back button built from the auto-mirrored back arrow and the
                    // common_button_back string.
                    ButtonDialog.show(PgpScreens.getAutoMirroredArrowBackIcon(), PgpScreens.stringResource(R.string.common_button_back, composer), null, 0L, composer, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipCurrentGroup();
                    unit2 = Unit.INSTANCE;
                } else {
                    // Card icon with no text in the second argument, unlike the back button.
                    ButtonDialog.show(CardIcons.getCardIcon(), null, null, 0L, composer2, 48, 12);
                    unit2 = Unit.INSTANCE;
                }
                return unit2;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipCurrentGroup();
                    unit3 = Unit.INSTANCE;
                } else {
                    // Delete text tinted with actionColor, read from the ColorScheme the composer
                    // currently provides through LocalColors. The other text bodies pass 0L in
                    // that position.
                    AlertDialog.show(PgpScreens.stringResource(R.string.common_button_delete, composer3), null, ((ColorScheme) composer3.consume(LocalColors.current)).actionColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131066);
                    unit3 = Unit.INSTANCE;
                }
                return unit3;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipCurrentGroup();
                    unit4 = Unit.INSTANCE;
                } else {
                    // Delete icon, tinted with the same actionColor as case 2.
                    ButtonDialog.show(ComposeScreens.getDeleteIcon(), null, null, ((ColorScheme) composer4.consume(LocalColors.current)).actionColor, composer4, 48, 4);
                    unit4 = Unit.INSTANCE;
                }
                return unit4;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipCurrentGroup();
                    unit5 = Unit.INSTANCE;
                } else {
                    // Cases 4 through 9 and default share this call shape and differ only in the
                    // string resource they show.
                    AlertDialog.show(PgpScreens.stringResource(R.string.ssh_keys_label_field, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                    unit5 = Unit.INSTANCE;
                }
                return unit5;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipCurrentGroup();
                    unit6 = Unit.INSTANCE;
                } else {
                    AlertDialog.show(PgpScreens.stringResource(R.string.ssh_keys_label_hint, composer6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    unit6 = Unit.INSTANCE;
                }
                return unit6;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if ((intValue7 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipCurrentGroup();
                    unit7 = Unit.INSTANCE;
                } else {
                    // Kind 6 shows the ssh_keys_export_private text.
                    AlertDialog.show(PgpScreens.stringResource(R.string.ssh_keys_export_private, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                    unit7 = Unit.INSTANCE;
                }
                return unit7;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                if ((intValue8 & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipCurrentGroup();
                    unit8 = Unit.INSTANCE;
                } else {
                    // Same string as the default body, so kinds 7 and 10 render identically.
                    AlertDialog.show(PgpScreens.stringResource(R.string.encrypt_password_passphrase_label, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    unit8 = Unit.INSTANCE;
                }
                return unit8;
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                if ((intValue9 & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipCurrentGroup();
                    unit9 = Unit.INSTANCE;
                } else {
                    // Kind 8 shows the confirm label.
                    AlertDialog.show(PgpScreens.stringResource(R.string.encrypt_password_confirm_label, composer9), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                    unit9 = Unit.INSTANCE;
                }
                return unit9;
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                if ((intValue10 & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipCurrentGroup();
                    unit10 = Unit.INSTANCE;
                } else {
                    // Kind 9 shows the import passphrase title.
                    AlertDialog.show(PgpScreens.stringResource(R.string.ssh_keys_import_pass_title, composer10), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                    unit10 = Unit.INSTANCE;
                }
                return unit10;
            default:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                if ((intValue11 & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipCurrentGroup();
                    unit11 = Unit.INSTANCE;
                } else {
                    AlertDialog.show(PgpScreens.stringResource(R.string.encrypt_password_passphrase_label, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                    unit11 = Unit.INSTANCE;
                }
                return unit11;
        }
    }
}
