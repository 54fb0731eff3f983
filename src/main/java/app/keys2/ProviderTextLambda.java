/*
 * Supplies small pieces of composable content as shared singletons chosen by kind: hint and title
 * texts and two icons. Each constant below is one instance with a fixed kind, and invoke switches
 * on that kind. Kinds 0, 2, 3 and 4 show a string resource through Text.text with identical
 * remaining arguments. Kind 5 shows the search icon, any other kind shows the clear-search icon,
 * and kind 1 draws nothing. The CachedAction holders in this package wrap these constants.
 */
package app.keys2;

import com.zaldavia.android.R;

import kotlin.Unit;

import app.compose.material.IconView;
import app.compose.material.Text;
import app.compose.runtime.UiComposer;
import app.compose.ui.ModifierCompanion;
import app.functions.TwoArgCallback;
import app.pairing2.KeyDetailScreens;
import app.resources.ResultUtils;
import app.shared.PgpHelpers;

public final class ProviderTextLambda implements TwoArgCallback {
    /**
     * Kinds run 0 to 6 in declaration order. invoke matches on these exact numbers, so renumbering
     * a constant also requires changing the switch.
     */
    public static final ProviderTextLambda PIN_HINT = new ProviderTextLambda(0);
    public static final ProviderTextLambda EMPTY = new ProviderTextLambda(1);
    public static final ProviderTextLambda PASSPHRASE_HINT = new ProviderTextLambda(2);
    public static final ProviderTextLambda REVIEW_TITLE = new ProviderTextLambda(3);
    public static final ProviderTextLambda SEARCH_LABEL = new ProviderTextLambda(4);
    public static final ProviderTextLambda SEARCH_ICON = new ProviderTextLambda(5);
    /**
     * Kind 6 has no case of its own and lands in the default branch, as would any value above 6 or
     * below 0.
     */
    public static final ProviderTextLambda CLEAR_SEARCH = new ProviderTextLambda(6);
    public final int kind;

    public ProviderTextLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                UiComposer pinComposer = (UiComposer) composerArg;
                // Text is composed unless the low two bits of changedFlags equal 2 and the
                // composer can skip, in which case the group is skipped instead.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !pinComposer.isSkipping()) {
                    // Only the resource id differs between the four text kinds; every other
                    // argument is the same.
                    Text.text(ResultUtils.stringResource(R.string.provider_cardop_pin_hint, pinComposer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, pinComposer, 0, 0, 131070);
                } else {
                    pinComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                UiComposer emptyComposer = (UiComposer) composerArg;
                // This test is the inverse of the others. Kind 1 emits nothing in either case and
                // only calls skipToGroupEnd when skipping is allowed.
                if ((((Number) changedFlags).intValue() & 3) == 2 && emptyComposer.isSkipping()) {
                    emptyComposer.skipToGroupEnd();
                }
                return unit;
            case 2:
                UiComposer passphraseComposer = (UiComposer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !passphraseComposer.isSkipping()) {
                    Text.text(ResultUtils.stringResource(R.string.provider_passphrase_hint, passphraseComposer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, passphraseComposer, 0, 0, 131070);
                } else {
                    passphraseComposer.skipToGroupEnd();
                }
                return unit;
            case 3:
                UiComposer reviewComposer = (UiComposer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !reviewComposer.isSkipping()) {
                    Text.text(ResultUtils.stringResource(R.string.provider_review_title, reviewComposer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, reviewComposer, 0, 0, 131070);
                } else {
                    reviewComposer.skipToGroupEnd();
                }
                return unit;
            case 4:
                UiComposer searchLabelComposer = (UiComposer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !searchLabelComposer.isSkipping()) {
                    Text.text(ResultUtils.stringResource(R.string.encrypt_recipients_search_label, searchLabelComposer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, searchLabelComposer, 0, 0, 131070);
                } else {
                    searchLabelComposer.skipToGroupEnd();
                }
                return unit;
            case 5:
                UiComposer searchIconComposer = (UiComposer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !searchIconComposer.isSkipping()) {
                    // The search icon passes null as its second argument, while the clear icon
                    // below passes a string resource. Both icons get the same modifier built from
                    // ModifierCompanion.INSTANCE and 20.
                    IconView.icon(KeyDetailScreens.getSearchIcon(), null, androidx.compose.foundation.layout.c_2.m(ModifierCompanion.INSTANCE, 20), 0L, searchIconComposer, 432, 8);
                } else {
                    searchIconComposer.skipToGroupEnd();
                }
                return unit;
            default:
                UiComposer clearComposer = (UiComposer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !clearComposer.isSkipping()) {
                    // The encrypt_recipients_clear_search string is resolved on every composition
                    // through the composer and passed beside the clear icon.
                    IconView.icon(PgpHelpers.getClearIcon(), ResultUtils.stringResource(R.string.encrypt_recipients_clear_search, clearComposer), androidx.compose.foundation.layout.c_2.m(ModifierCompanion.INSTANCE, 20), 0L, clearComposer, 384, 8);
                } else {
                    clearComposer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
