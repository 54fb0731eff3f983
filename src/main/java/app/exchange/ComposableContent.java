/*
 * Composable body with three variants picked by kind, each drawing part of the key-generation
 * screen from the KeyGenViewModel and the KeyringUiState read from state. kind 0 shows
 * MethodDetails for the QR_CODE method. kind 1 passes a cached ViewModelAction to k4_2.j, and only
 * while the search query is non-empty. Any other kind passes a cached SortAndDismissAction to
 * k4_2.n. Every variant returns Unit.
 */
package app.exchange;

import app.compose.runtime.c1_2;
import app.compose.runtime.l_2;
import app.compose.runtime.p_2;

import app.keydetail.ActionKeys;
import app.keydetail.ImportScreensKt;
import app.keydetail.KeyGenMethod;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;
import app.keydetail.SettingKeys;
import app.keydetail.SortAndDismissAction;

import app.ui2.ViewModelAction;

import kotlin.Unit;

import tb.a_2;
import tb.e_2;

import w1.k4_2;

public final class ComposableContent implements e_2 {
    public final int kind;
    public final KeyGenViewModel model;
    /**
     * state is a holder read with getValue on each invocation, so every pass sees the
     * KeyringUiState current at that moment.
     */
    public final c1_2 state;

    public ComposableContent(KeyGenViewModel model, c1_2 state, int kind) {
        this.kind = kind;
        this.model = model;
        this.state = state;
    }

    @Override
    public Object invoke(Object changed, Object of_ordinal) {
        p_2 composer = (p_2) changed;
        switch (this.kind) {
            case 0:
                int key = ((Number) of_ordinal).intValue();
                // When the low two bits of the flags equal 2 and composer.B() is true, only
                // composer.O() runs and nothing else is emitted; B is not called otherwise.
                if ((key & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    KeyringUiState uiState = (KeyringUiState) this.state.getValue();
                    KeyGenMethod keyGenMethod = KeyGenMethod.QR_CODE;
                    ImportScreensKt.MethodDetails(uiState, this.model, keyGenMethod, composer, 384);
                }
                return Unit.INSTANCE;
            case 1:
                int key2 = ((Number) of_ordinal).intValue();
                if ((key2 & 3) == 2 && composer.B()) {
                    composer.O();
                } else if (((KeyringUiState) this.state.getValue()).searchQuery.length() > 0) {
                    // U with this constant and the p(false) below surround the cached-action
                    // lookup; keep them paired when changing this branch.
                    composer.U(-1906749990);
                    KeyGenViewModel model = this.model;
                    boolean changedModel = composer.h(model);
                    Object key3 = composer.K();
                    // Reuse the remembered callback unless the model changed.
                    if (changedModel || key3 == l_2.a) {
                        key3 = new ViewModelAction(model, 21);
                        composer.e0(key3);
                    }
                    a_2 action = (a_2) key3;
                    composer.p(false);
                    k4_2.j(action, null, false, null, SettingKeys.BUTTON_COLORS, composer, 196608, 30);
                }
                return Unit.INSTANCE;
            default:
                int key4 = ((Number) of_ordinal).intValue();
                if ((key4 & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1607558894);
                    KeyGenViewModel model2 = this.model;
                    boolean changedModel2 = composer.h(model2);
                    Object key5 = composer.K();
                    // Same caching as case 1, but the stored SortAndDismissAction captures both
                    // model and state, and only a change in model, as reported by h, rebuilds it.
                    if (changedModel2 || key5 == l_2.a) {
                        key5 = new SortAndDismissAction(model2, this.state, 4);
                        composer.e0(key5);
                    }
                    a_2 action2 = (a_2) key5;
                    composer.p(false);
                    k4_2.n(action2, null, false, null, null, null, ActionKeys.CONTENT, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
