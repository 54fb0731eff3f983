/*
 * Draws one of two decrypt-screen parts from a UI state and a view model, using the composer
 * passed at call time. Mode 0 draws the decrypt panel and any other mode draws the decrypt
 * actions.
 */
package app.pgp.ui;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.ui.keys.EncryptComposables;
import functional.Function2;

import kotlin.Unit;

public final class KeyActionLambda3 implements Function2 {
    public final int mode;
    public final DecryptUiState target;
    public final CryptoViewModel repository;

    public KeyActionLambda3(DecryptUiState target, CryptoViewModel repository, int flags, int mode) {
        this.mode = mode;
        this.target = target;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        int i = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        // Both branches ignore the caller's change value apart from the cast check, and compute
        // their own flags with changedFlags(1).
        switch (i) {
            case 0:
                EncryptComposables.DecryptPanel(this.target, this.repository, composer, ComposerUtils.changedFlags(1));
                return Unit.INSTANCE;
            default:
                EncryptComposables.DecryptActions(this.target, this.repository, composer, ComposerUtils.changedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
