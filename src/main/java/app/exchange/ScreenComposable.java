/*
 * Two-argument composable body shared by three slots of the keyring and import screens. Each slot
 * reads the KeyringUiState held in a MutableState and acts on a KeyGenViewModel. Index 0 draws the
 * QR-code method section. Index 1 draws a clear-search icon button only while the search query is
 * non-empty. Any other index draws a text button. When the low two bits of the incoming flags
 * equal 2 and the composer reports skipping, every branch calls skipToGroupEnd instead of drawing.
 * The button callbacks are kept in the composer's remembered slot, so the same instance survives
 * recompositions until the view model changes.
 */
package app.exchange;

import components.ButtonComposables;

import functional.Callback;
import functional.Function2;

import app.keydetail.AuthMethod;
import app.keydetail.ImportScreenKt;
import keydetail.KeyDetailStyles;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeySortActions;
import keydetail.KeyringLambdas;
import app.keydetail.KeyringScreenKt;
import app.keydetail.KeyringUiState;

import kotlin.Unit;

import app.adapter.ComposeEmptySlot;
import app.adapter.Composer;
import app.adapter.ComposerEmpty;
import app.adapter.MutableState;

import app.ssh.MultiHolder;

public final class ScreenComposable implements Function2 {
    public final int index;
    public final KeyGenViewModel viewModel;
    public final MutableState state;

    public ScreenComposable(KeyGenViewModel keyGenViewModel, MutableState mutableState, int i) {
        this.index = i;
        this.viewModel = keyGenViewModel;
        this.state = mutableState;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The index, the empty-slot marker, the Unit result, the state and the view model are read
        // once up front so all three branches share them.
        int i = this.index;
        ComposeEmptySlot composeEmptySlot = ComposerEmpty.EMPTY;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        KeyGenViewModel keyGenViewModel = this.viewModel;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Drawing happens if either check fails, so a composer that is not skipping always
                // draws, whatever the flags are.
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    // The section is always given AuthMethod.QR_CODE together with the current
                    // state value, so this slot only ever shows the QR-code import method.
                    ImportScreenKt.MethodSection((KeyringUiState) mutableState.getValue(), keyGenViewModel, AuthMethod.QR_CODE, composer, 384);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.isSkipping()) {
                    MultiHolder multiHolder = KeyringScreenKt.cachedState;
                    // With an empty query nothing is emitted and control falls to the break after
                    // the if, so the clear button disappears as soon as the query is cleared.
                    if (((KeyringUiState) mutableState.getValue()).searchQuery.length() > 0) {
                        // This group must be closed by the endGroup below before the icon button
                        // is emitted, so the remembered callback stays in its own slot group.
                        composer2.startReplaceableGroup(-1906564902);
                        boolean changed = composer2.changed(keyGenViewModel);
                        Object rememberedValue = composer2.rememberedValue();
                        // A new callback is built when the view model reference changed or when
                        // the slot is still empty on first composition; otherwise the stored
                        // instance is reused.
                        if (changed || rememberedValue == composeEmptySlot) {
                            // ViewModelCallback with index 20 calls setSearchQuery(""), so tapping
                            // this icon empties the query and on the next pass hides the icon
                            // again through the length check above.
                            rememberedValue = new ViewModelCallback(keyGenViewModel, 20);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        Callback callback = (Callback) rememberedValue;
                        composer2.endGroup(false);
                        ButtonComposables.iconButton(callback, null, false, null, KeyringLambdas.clearSearchIcon, composer2, 196608, 30);
                        break;
                    }
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
                break;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !composer3.isSkipping()) {
                    // Same remember pattern as the clear-search branch, with its own group key, so
                    // the two remembered callbacks do not share a slot.
                    composer3.startReplaceableGroup(-1607558894);
                    boolean changed2 = composer3.changed(keyGenViewModel);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changed2 || rememberedValue2 == composeEmptySlot) {
                        // This callback captures both the view model and the MutableState, unlike
                        // the clear-search callback, which captures only the view model.
                        rememberedValue2 = new KeySortActions(keyGenViewModel, mutableState, 5);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    Callback callback2 = (Callback) rememberedValue2;
                    composer3.endGroup(false);
                    // The KeyDetailStyles.DEFAULT argument and the trailing integers are passed
                    // through unchanged to ButtonComposables.textButton.
                    ButtonComposables.textButton(callback2, null, false, null, null, null, KeyDetailStyles.DEFAULT, composer3, 805306368, 510);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
