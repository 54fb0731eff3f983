package app.exchange;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.keydetail.ActionKeys;
import app.keydetail.ImportScreensKt;
import app.keydetail.KeyGenMethod;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;
import app.keydetail.SettingKeys;
import app.keydetail.SortAndDismissAction;

import app.ui2.ViewModelAction;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.bridge.ComposeCalls;

/**
 * This holds three bodies chosen by kind. Kind 0 shows the QR_CODE method details, kind 1 shows an
 * action only while a search query exists, and the default shows another action.
 */
public final class ComposableContent implements Function2 {
    public final int kind;
    public final KeyGenViewModel model;
    public final MutableState state;

    public ComposableContent(KeyGenViewModel model, MutableState state, int kind) {
        this.kind = kind;
        this.model = model;
        this.state = state;
    }

    @Override
    public Object invoke(Object changed, Object of_ordinal) {
        Composer composer = (Composer) changed;
        switch (this.kind) {
            case 0:
                int key = ((Number) of_ordinal).intValue();
                if ((key & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The state is read at composition time, so a new value recomposes this body.
                    KeyringUiState uiState = (KeyringUiState) this.state.getValue();
                    KeyGenMethod keyGenMethod = KeyGenMethod.QR_CODE;
                    ImportScreensKt.MethodDetails(uiState, this.model, keyGenMethod, composer, 384);
                }
                return Unit.INSTANCE;
            case 1:
                int key2 = ((Number) of_ordinal).intValue();
                if ((key2 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (((KeyringUiState) this.state.getValue()).searchQuery.length() > 0) {
                    // Each remember block opens with U and its own int and closes with p(false),
                    // and both branches follow this pattern.
                    composer.startReplaceGroup(-1906749990);
                    KeyGenViewModel model = this.model;
                    boolean changedModel = composer.changedInstance(model);
                    Object key3 = composer.rememberedValue();
                    // Reuse the remembered callback unless the model changed.
                    if (changedModel || key3 == Composer.Companion.getEmpty()) {
                        key3 = new ViewModelAction(model, 21);
                        composer.updateRememberedValue(key3);
                    }
                    Function0 action = (Function0) key3;
                    composer.endReplaceGroup();
                    ComposeCalls.IconButton(action, null, false, null, SettingKeys.BUTTON_COLORS, composer, 196608, 30);
                }
                return Unit.INSTANCE;
            default:
                int key4 = ((Number) of_ordinal).intValue();
                if ((key4 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1607558894);
                    KeyGenViewModel model2 = this.model;
                    boolean changedModel2 = composer.changedInstance(model2);
                    Object key5 = composer.rememberedValue();
                    // Only the model is checked for change. The state holder captured in the first
                    // SortAndDismissAction stays in use until the model differs.
                    if (changedModel2 || key5 == Composer.Companion.getEmpty()) {
                        key5 = new SortAndDismissAction(model2, this.state, 4);
                        composer.updateRememberedValue(key5);
                    }
                    Function0 action2 = (Function0) key5;
                    composer.endReplaceGroup();
                    ComposeCalls.Button(action2, null, false, null, null, null, ActionKeys.CONTENT, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
