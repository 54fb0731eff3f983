package app.groups.ui;

import androidx.compose.runtime.MutableState;
import app.card.CardScaffoldSlots;
import app.keydetail.KeyDetailUiState;
import app.keydetail.SettingKeys;
import app.keydetail.ToggleAction;
import app.keyring.ui.KeyScreenAction;
import app.keyring.ui.KeyScreenLambda;
import app.pgp.ui.ButtonContent;
import kotlin.Unit;
import app.compose.bridge.ComposeCalls;

/**
 * Composable slots for key-detail scaffolds. The default branch builds a kind-4 instance of this
 * class for its content slot.
 */
public final class ScaffoldLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MutableState textState, otherState;
    public final kotlin.jvm.functions.Function0 action;

    public ScaffoldLambda(MutableState textState, kotlin.jvm.functions.Function0 action, MutableState otherState, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.action = action;
        this.otherState = otherState;
    }

    /**
     * Takes the same fields with action first. Both constructors assign by name, so either one
     * yields the same object.
     */
    public ScaffoldLambda(kotlin.jvm.functions.Function0 action, MutableState textState, MutableState otherState, int kind) {
        this.kind = kind;
        this.action = action;
        this.textState = textState;
        this.otherState = otherState;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // Each branch skips when nothing changed and the composer allows skipping.
        switch (kind) {
            case 1:
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.State s = textState;
                    // Kind 1 expects textState to hold KeyDetailUiState and otherState a String.
                    // Example: refreshSigsInFlight false, cardPrimaryEdits true and otherState ""
                    // disable the button, while otherState "abc" enables it.
                    boolean disabled = ((KeyDetailUiState) s.getValue()).refreshSigsInFlight
                            || (((KeyDetailUiState) s.getValue()).cardPrimaryEdits
                            && ((String) otherState.getValue()).length() <= 0);
                    androidx.compose.runtime.internal.ComposableLambda b = SettingKeys.setting53;
                    app.compose.bridge.ComposeCalls.Button(action, null, !disabled, null,
                            null, null, b, composer, 805306368,
                            506);
                }
                break;
            case 2:
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 2 and 3 reverse kind 1: textState must hold a CharSequence and
                    // otherState a KeyDetailUiState, or these casts throw. The button is enabled
                    // only for non-empty text.
                    boolean v = ((CharSequence) textState.getValue()).length() > 0 &&
                            !((KeyDetailUiState) otherState.getValue()).isRecovering;
                    androidx.compose.runtime.internal.ComposableLambda b2 = app.compose.bridge.ComposeCalls.rememberComposableLambda(814212481,
                            new ButtonContent(4,
                                    otherState), composer);
                    app.compose.bridge.ComposeCalls.Button(action, null, v, null,
                            null, null, b2, composer, 805306368,
                            506);
                }
                break;
            case 3:
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean warn = ((CharSequence) textState.getValue()).length() > 0
                            && !(((KeyDetailUiState) otherState.getValue()).exportPassphraseChecking);
                    androidx.compose.runtime.internal.ComposableLambda b5 = SettingKeys.setting73;
                    app.compose.bridge.ComposeCalls.Button(action, null, warn, null,
                            null, null, b5, composer, 805306368,
                            506);
                }
                break;
            case 4:
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Remembers the click handler until the action changes.
                    composer.startReplaceGroup(757268555);
                    boolean s = composer.changed(action);
                    Object v = composer.rememberedValue();
                    // A new ToggleAction is built when f(action) is true or K() returns androidx.compose.runtime.Composer.Companion.getEmpty().
                    // Otherwise the stored one is reused.
                    if (s || v == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        v = new ToggleAction(textState, action, otherState, 1);
                        composer.updateRememberedValue(v);
                    }
                    kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) v;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.IconButton(onClick, null, false, null,
                            CardScaffoldSlots.buttonIcon, composer, 196608, 30);
                }
                break;
            default:
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.internal.ComposableLambda topBar = CardScaffoldSlots.topBar;
                    // The nested kind-4 instance gets action first. Its click handler captures
                    // both states from this object.
                    androidx.compose.runtime.internal.ComposableLambda b2 = app.compose.bridge.ComposeCalls.rememberComposableLambda(2122902493,
                            new ScaffoldLambda(action, textState, otherState, 4),
                            composer);
                    app.compose.bridge.JavaComposables.TopAppBar(topBar, null, b2, null,
                            0.0F, null, null, composer, 390, 250);
                }
                break;
            // Placing case 0 after default does not change dispatch. Kind 0 still reaches this
            // branch.
            case 0:
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.internal.ComposableLambda topBar2 = ContentLambdas.contentSlot1;
                    kotlin.jvm.functions.Function0 action2 = action;
                    androidx.compose.runtime.internal.ComposableLambda b3 = app.compose.bridge.ComposeCalls.rememberComposableLambda(880982499,
                            new KeyScreenAction(action2, 1), composer);
                    MutableState textState1 = textState;
                    // Kind 2 of KeyScreenLambda receives textState and otherState in that order.
                    androidx.compose.runtime.internal.ComposableLambda b4 = app.compose.bridge.ComposeCalls.rememberComposableLambda(1594238746,
                            new KeyScreenLambda(textState1, 2,
                                    otherState), composer);
                    app.compose.bridge.JavaComposables.TopAppBar(topBar2, null, b3, b4, 0.0F,
                            null, null, composer, 3462, 242);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
