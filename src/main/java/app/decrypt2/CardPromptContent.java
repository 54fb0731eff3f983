/*
 * Supplies three composable bodies, chosen by kind, that each take a GroupComposer and a
 * change-flag number and return Unit. Kind 0 and the default kind each show a byte-count progress
 * line. The line reads from the shared StateCell and picks its message by whether the activity's
 * card reader reports USB. Kind 1 shows a button whose click action is remembered across
 * recompositions. The cell must hold a DecryptUiState for kind 0 and an EncryptUiState for the
 * default kind, or the cast fails.
 */
package app.decrypt2;

import com.zaldavia.android.MainActivity;
import com.zaldavia.android.R;

import app.card.ui.CameraPermissionAction;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.GroupComposer;
import app.compose.runtime.ReadableState;
import app.compose.runtime.StateCell;
import app.encrypt.BundleScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import openpgp.card.CardStatus;
import strings.StringResources;
import widgets.ButtonComposables;

public final class CardPromptContent implements Function2 {
    public final int kind;
    public final MainActivity activity;
    public final StateCell state;

    public CardPromptContent(MainActivity activity, StateCell state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        GroupComposer composer;
        Object remembered;
        switch (this.kind) {
            case 0:
                GroupComposer composer2 = (GroupComposer) obj;
                // Skip when the inputs are unchanged and skipping is allowed.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                    unit = Unit.INSTANCE;
	            } else {
	                MainActivity mainActivity = this.activity;
	                // A null activity gives a null status, which never equals USB, so the
	                // hold-card message is shown.
	                CardStatus cardStatus = mainActivity != null ? mainActivity.getCardReader().getStatus() : null;
	                String message = cardStatus == CardStatus.USB
	                    ? StringResources.groupedString(composer2, -875407523, R.string.card_usb_working, composer2, false)
	                    : StringResources.groupedString(composer2, -875405373, R.string.card_decrypt_hold_card, composer2, false);
	                ReadableState readableState = this.state;
	                // Processed and total bytes come from the current decrypt state, so the line
	                // shows progress out of the full size.
	                BundleScreens.showSizeProgress(message, ((DecryptUiState) readableState.getValue()).processedBytes, ((DecryptUiState) readableState.getValue()).totalBytes, composer2, 0);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 1:
                composer = (GroupComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                    unit = Unit.INSTANCE;
                }
                else {
                    // The start and end group calls bracket the remember step. Both outcomes of
                    // the cache check fall through to endGroup, so the group is always closed.
                    composer.startGroup(360138300);
                    MainActivity mainActivity2 = this.activity;
	                StateCell stateCell = this.state;
                    boolean changed = composer.changed(mainActivity2);
                    Object cached = composer.rememberedValue();
	                // The action is rebuilt only when the activity differs from the previous
	                // composition or nothing was stored yet. A different state cell alone reuses
	                // the cached action.
	                if (changed || cached == ComposerEmpty.EMPTY) {
		                remembered = new CameraPermissionAction(mainActivity2, stateCell, 1);
		                composer.updateRememberedValue(remembered);
	                } else {
		                remembered = cached;
	                }
	                Function0 action = (Function0) remembered;
	                composer.endGroup(false);
	                ButtonComposables.button(action, null, false, null, null, null, SettingsKeys.settingKey17, composer, 805306368, 510);
                    unit = Unit.INSTANCE;
                }
                return unit;
            default:
                GroupComposer composer3 = (GroupComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.isSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
	                MainActivity mainActivity3 = this.activity;
	                // This uses the same null-activity fallback as kind 0, but with the signing
	                // hold-card message.
	                CardStatus cardStatus2 = mainActivity3 != null ? mainActivity3.getCardReader().getStatus() : null;
	                String message2 = cardStatus2 == CardStatus.USB
	                    ? StringResources.groupedString(composer3, 360128213, R.string.card_usb_working, composer3, false)
	                    : StringResources.groupedString(composer3, 360130360, R.string.card_sign_hold_card, composer3, false);
	                ReadableState readableState3 = this.state;
	                // The byte counts here come from the encrypt state, not the decrypt state.
	                BundleScreens.showSizeProgress(message2, ((EncryptUiState) readableState3.getValue()).processedBytes, ((EncryptUiState) readableState3.getValue()).totalBytes, composer3, 0);
                }
                return Unit.INSTANCE;
        }
    }

}
