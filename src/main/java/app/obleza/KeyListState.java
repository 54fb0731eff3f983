/*
 * Screen state holding one KeyData value, fixed at construction.
 */
package app.obleza;

import app.sshkeys.KeyData;

public final class KeyListState extends ScreenState {
    public final KeyData state;

    public KeyListState(KeyData state) {
        this.state = state;
    }
}
