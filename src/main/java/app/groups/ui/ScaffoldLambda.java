/*
 * Builds slot content for key detail screens from two observable states and one action, switching
 * by kind. Kinds 1 to 3 compute a boolean from the current state values and hand it to m4_2.n
 * together with the action and a content slot. Kind 4 hands m4_2.j a click handler cached in the
 * composer. The default kind and kind 0 pass slot content to w1.v_2.b, and the default branch
 * nests a ScaffoldLambda of kind 4 in it. State values are read inside invoke, so each run sees
 * their latest values.
 */
package app.groups.ui;

import app.adapter.c1_2;
import app.card.CardScaffoldSlots;
import app.keydetail.KeyDetailUiState;
import app.keydetail.SettingKeys;
import app.keydetail.ToggleAction;
import app.keyring.ui.KeyScreenAction;
import app.keyring.ui.KeyScreenLambda;
import app.pgp.ui.ButtonContent;
import kotlin.Unit;
import w1.m4_2;

public final class ScaffoldLambda implements hb.e_2 {
    public final int kind;
    /**
     * Both states are read through getValue, and their value types differ by kind. Kind 1 uses
     * KeyDetailUiState and String, while kinds 2 and 3 use CharSequence and KeyDetailUiState.
     */
    public final c1_2 textState, otherState;
    public final hb.a_2 action;

    public ScaffoldLambda(c1_2 textState, hb.a_2 action, c1_2 otherState, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.action = action;
        this.otherState = otherState;
    }

    /**
     * Fills the same fields as the other constructor but takes the action first; the default
     * branch uses it to build its kind 4 child.
     */
    public ScaffoldLambda(hb.a_2 action, c1_2 textState, c1_2 otherState, int kind) {
        this.kind = kind;
        this.action = action;
        this.textState = textState;
        this.otherState = otherState;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        a2.p_2 composer = (a2.p_2) p1;
        // Each branch skips when nothing changed and the composer allows skipping.
        switch (kind) {
            case 1:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    a2.u2_2 s = textState;
                    // The result is true while a signature refresh is in flight, or while card
                    // primary edits are on and the other text has length 0. For example,
                    // refreshSigsInFlight false, cardPrimaryEdits true and a zero-length text give
                    // true, so false is passed on as the enabled flag.
                    boolean disabled = ((KeyDetailUiState) s.getValue()).refreshSigsInFlight
                            || (((KeyDetailUiState) s.getValue()).cardPrimaryEdits
                            && ((String) otherState.getValue()).length() <= 0);
                    i2.b_2 b = SettingKeys.setting53;
                    m4_2.n(action, null, !disabled, null,
                            null, null, b, composer, 805306368,
                            506);
                }
                break;
            case 2:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // The flag is true only when the text is non-empty and no recovery is running.
                    // For example, a three-character text with isRecovering false gives true.
                    boolean v = ((CharSequence) textState.getValue()).length() > 0 &&
                            !((KeyDetailUiState) otherState.getValue()).isRecovering;
                    i2.b_2 b2 = i2.g_2.b(814212481,
                            new ButtonContent(4,
                                    otherState), composer);
                    m4_2.n(action, null, v, null,
                            null, null, b2, composer, 805306368,
                            506);
                }
                break;
            case 3:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Follows the same rule as kind 2, but it is gated on exportPassphraseChecking
                    // instead of isRecovering.
                    boolean warn = ((CharSequence) textState.getValue()).length() > 0
                            && !(((KeyDetailUiState) otherState.getValue()).exportPassphraseChecking);
                    i2.b_2 b5 = SettingKeys.setting73;
                    m4_2.n(action, null, warn, null,
                            null, null, b5, composer, 805306368,
                            506);
                }
                break;
            case 4:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Remembers the click handler until the action changes.
                    composer.U(757268555);
                    // A new ToggleAction is created and stored only when f(action) is true or K
                    // returns a2.l_2.a. textState and otherState are not part of that check, so
                    // replacing one of them alone does not rebuild the handler.
                    boolean s = composer.f(action);
                    Object v = composer.K();
                    if (s || v == a2.l_2.a) {
                        v = new ToggleAction(textState, action, otherState, 1);
                        composer.e0(v);
                    }
                    hb.a_2 onClick = (hb.a_2) v;
                    composer.p(false);
                    m4_2.j(onClick, null, false, null,
                            CardScaffoldSlots.buttonIcon, composer, 196608, 30);
                }
                break;
            default:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    i2.b_2 topBar = CardScaffoldSlots.topBar;
                    // The kind 4 child shares this instance's action and states, so its handler
                    // acts on the same state objects.
                    i2.b_2 b2 = i2.g_2.b(2122902493,
                            new ScaffoldLambda(action, textState, otherState, 4),
                            composer);
                    w1.v_2.b(topBar, null, b2, null,
                            0.0F, null, null, composer, 390, 250);
                }
                break;
            // Case 0 comes after default in the source, but a switch matches by value, so kind 0
            // still takes this branch.
            case 0:
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    i2.b_2 topBar2 = ContentLambdas.contentSlot1;
                    hb.a_2 action2 = action;
                    i2.b_2 b3 = i2.g_2.b(880982499,
                            new KeyScreenAction(action2, 1), composer);
                    c1_2 textState1 = textState;
                    i2.b_2 b4 = i2.g_2.b(1594238746,
                            new KeyScreenLambda(textState1, 2,
                                    otherState), composer);
                    w1.v_2.b(topBar2, null, b3, b4, 0.0F,
                            null, null, composer, 3462, 242);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
