/*
 * Confirms a reset in the key generation flow. Both kinds close the dialog by setting dialogOpen
 * to false, invoke onConfirm, and then reset the view model, either through resetImport or by
 * writing a fresh KeyringUiState.
 */
package app.keydetail;

import kotlin.Unit;
import app.pgp.KeyAlgorithm;

public final class ResetAction implements tb.a_2 {
    public final tb.a_2 onConfirm;
    public final KeyGenViewModel viewModel;
    public final a2.c1_2 dialogOpen;
    public final int kind;

    public ResetAction(final tb.a_2 onConfirm, final KeyGenViewModel viewModel, final a2.c1_2 dialogOpen, final int kind) {
        this.kind = kind;
        this.onConfirm = onConfirm;
        this.viewModel = viewModel;
        this.dialogOpen = dialogOpen;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The dialog flag is cleared before onConfirm runs, so the callback already finds
                // it false.
                dialogOpen.setValue(Boolean.FALSE);
                onConfirm.invoke();
                // Kind 0 delegates to resetImport; every other kind rewrites the state directly
                // below.
                this.viewModel.resetImport();
                return Unit.INSTANCE;
            }
            default: {
                dialogOpen.setValue(Boolean.FALSE);
                onConfirm.invoke();
                final gc.v0_2 state = this.viewModel.uiState;
                // Writes a copy with empty strings, algorithm ED25519_CV25519, expiry TWO_YEARS
                // and one flag set to true, while the two trailing masks keep every field they do
                // not select.
                state.m(null, KeyringUiState.copy$default((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, true, "", "", KeyAlgorithm.ED25519_CV25519, "", "", ExpiryPeriod.TWO_YEARS, false, false, false, null, false, null, false, null, false, null, null, false, false, null, null, null, false, null, null, false, null, false, null, null, null, null, null, null, null, null, -98113, 16383));
                return Unit.INSTANCE;
            }
        }
    }
}
