/*
 * A modifier node that ties an InputNode to a session and state and records focus changes.
 * Attaching makes it the node's activeModifier, detaching unregisters it, and onFocusStateChanged
 * stores the latest focus state in valueState.
 */
package app.input;

import app.compose.runtime.ComposerEmpty2;

import app.compose.runtime.DeviceSecurity;

import app.ui3.KeyDaoImpl;

import r1.PublicKeyAlgorithm;

public final class TextInputModifier extends m2.p_2 implements k3.FocusEventNode, k3.p_2, k3.FocusStateNode {
    public InputNode inputNode;
    public KeyDaoImpl session;
    public PublicKeyAlgorithm state;
    public final DeviceSecurity valueState;

    public TextInputModifier(InputNode textFieldState, KeyDaoImpl session, PublicKeyAlgorithm state) {
        this.inputNode = textFieldState;
        this.session = session;
        this.state = state;
        // Holds null until the first focus event; values are compared with the STRUCTURAL_EQUALITY
        // policy.
        this.valueState = a2.d_2.mutableState(null, ComposerEmpty2.STRUCTURAL_EQUALITY);
    }

    @Override
    public final void onAttach() {
        InputNode node = this.inputNode;
        // Only one modifier may be active per InputNode; attaching a second while the first is
        // still set throws IllegalStateException.
        if (node.activeModifier == null) {
            node.activeModifier = this;
            return;
        }
        throw new IllegalStateException("Expected textInputModifierNode to be null");
    }

    @Override
    public final void onDetach() {
        this.inputNode.unregister(this);
    }

    @Override
    public final void onFocusStateChanged(k3.y0_2 focusState) {
        this.valueState.setValue(focusState);
    }
}
