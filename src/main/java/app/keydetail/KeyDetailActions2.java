/*
 * Turns one key-detail UI action into a no-argument callback. The action int fixed at construction
 * picks a branch in invoke, which either calls a KeyDetailViewModel method or rewrites
 * viewModel.uiState. State rewrites read the current KeyDetailUiState, build a copy through
 * copy$default with the trailing ints selecting which fields change, and store it back through m.
 * Numbered branches 0 to 23 return Unit, while any other action returns a new KeyLookup.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import app.keys.AppPreferences;
import c6.InvalidEnumException;
import kotlin.Unit;
import app.dorlelor.KeyLookup;
import app.dorlelor.RevocationReason;
import app.dorlelor.TrustLevel;

public final class KeyDetailActions2 implements tb.a_2 {
    public final int action;
    public final KeyDetailViewModel viewModel;

    public KeyDetailActions2(final KeyDetailViewModel viewModel, final int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Actions 0 and 10 both dismiss the dialog, and actions 2 and 3 both clear the message, so
        // either number gives the same effect.
        switch (this.action) {
            case 0: {
                this.viewModel.dismissDialog();
                return Unit.INSTANCE;
            }
            case 1: {
                // Action 1 stores a copy in which every passed value is false, null or 0, so
                // whichever field its mask selects ends up reset.
                final gc.v0_2 state = this.viewModel.uiState;
                state.m(null,
                        KeyDetailUiState.copy$default((KeyDetailUiState) state.getValue(), null, null, null, false, false, null, null, null, null, null,
                        false, false, null, null, false, false, null, false, null, null, null, false, null, null,
                        null, false, false, null, 0, false, false, null, false, null, false, null, false, false,
                        null, false, false, null, false, false, null, null, false, false, null, null, false, null,
                        null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                        null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                        false, false, null, null, false, null, false, false, false, false, null, false, null, false,
                        null, -1, -4194305, -1));
                return Unit.INSTANCE;
            }
            case 2: {
                this.viewModel.clearMessage();
                return Unit.INSTANCE;
            }
            case 3: {
                this.viewModel.clearMessage();
                return Unit.INSTANCE;
            }
            case 4: {
                // Actions 4 to 7 each pass a single true at a different position, so each one sets
                // its own boolean while the masks leave the remaining fields as they were.
                final gc.v0_2 state = this.viewModel.uiState;
                state.m(null,
                        KeyDetailUiState.copy$default((KeyDetailUiState) state.getValue(), null, null, null, false, false, null, null, null, null, null,
                        false, false, null, null, false, false, null, false, null, null, null, false, null, null,
                        null, false, false, null, 0, false, false, null, true, null, false, null, false, false,
                        null, false, false, null, false, false, null, null, false, false, null, null, false, null,
                        null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                        null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                        false, false, null, null, false, null, false, false, false, false, null, false, null, false,
                        null, -1, -12, -1));
                return Unit.INSTANCE;
            }
            case 5: {
                final gc.v0_2 state = this.viewModel.uiState;
                state.m(null,
                        KeyDetailUiState.copy$default((KeyDetailUiState) state.getValue(), null, null, null, false, false, null, null, null, null, null,
                        false, false, null, null, false, false, null, false, null, null, null, false, null, null,
                        null, false, false, null, 0, false, false, null, false, null, false, null, true, false,
                        null, false, false, null, false, false, null, null, false, false, null, null, false, null,
                        null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                        null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                        false, false, null, null, false, null, false, false, false, false, null, false, null, false,
                        null, -1, -81, -1));
                return Unit.INSTANCE;
            }
            case 6: {
                final gc.v0_2 state = this.viewModel.uiState;
                state.m(null,
                        KeyDetailUiState.copy$default((KeyDetailUiState) state.getValue(), null, null, null, false, false, null, null, null, null, null,
                        false, false, null, null, false, false, null, false, null, null, null, false, null, null,
                        null, false, false, null, 0, false, false, null, false, null, false, null, false, false,
                        null, true, false, null, false, false, null, null, false, false, null, null, false, null,
                        null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                        null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                        false, false, null, null, false, null, false, false, false, false, null, false, null, false,
                        null, -1, -641, -1));
                return Unit.INSTANCE;
            }
            case 7: {
                final gc.v0_2 state = this.viewModel.uiState;
                state.m(null,
                        KeyDetailUiState.copy$default((KeyDetailUiState) state.getValue(), null, null, null, false, false, null, null, null, null, null,
                        false, false, null, null, false, false, null, false, null, null, null, false, null, null,
                        null, false, false, null, 0, false, false, null, false, null, false, null, false, false,
                        null, false, false, null, false, false, null, null, true, false, null, null, false, null,
                        null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                        null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                        false, false, null, null, false, null, false, false, false, false, null, false, null, false,
                        null, -1, -81921, -1));
                return Unit.INSTANCE;
            }
            case 8: {
                final KeyDetailViewModel viewModel = this.viewModel;
                // The key is read from the current state when the action runs; with no key loaded
                // the action does nothing.
                final PGPKeyEntity key = ((KeyDetailUiState) viewModel.uiState.getValue()).key;
                if (key != null) {
                    // The key goes into a new KeyDetailTask with 4 as its last argument, which
                    // dc.c0_2.u receives together with a value derived from the view model.
                    dc.c0_2.u(androidx.lifecycle.v0_2.j(viewModel), null, null, new KeyDetailTask(viewModel, key, null, 4), 3);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                this.viewModel.confirmDelete();
                return Unit.INSTANCE;
            }
            case 10: {
                this.viewModel.dismissDialog();
                return Unit.INSTANCE;
            }
            case 11: {
                this.viewModel.exportPublicKey();
                return Unit.INSTANCE;
            }
            case 12: {
                final KeyDetailViewModel viewModel = this.viewModel;
                // Only acts when a removal target is set. deleteSubkey gets its fingerprint with
                // false as the last argument, and action 15 repeats the call with true.
                final SubkeyDisplayInfo subkeyRemoveTarget = ((KeyDetailUiState) viewModel.uiState.getValue()).subkeyRemoveTarget;
                if (subkeyRemoveTarget != null) {
                    viewModel.deleteSubkey(subkeyRemoveTarget.fingerprint, false);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                this.viewModel.shareKey();
                return Unit.INSTANCE;
            }
            case 14: {
                final KeyDetailViewModel viewModel2 = this.viewModel;
                final gc.v0_2 f = viewModel2.uiState;
                // Nothing happens while subkeyRemoveInFlight is true or when no target is set, so
                // a removal cannot be started twice from here.
                if (!((KeyDetailUiState) f.getValue()).subkeyRemoveInFlight) {
                    final SubkeyDisplayInfo subkeyRemoveTarget2 = ((KeyDetailUiState) f.getValue()).subkeyRemoveTarget;
                    if (subkeyRemoveTarget2 != null) {
                        // The state is rewritten through the third mask before startSubkeyRemoval
                        // runs, so the change is already in uiState when removal starts.
                        f.m(null,
                                KeyDetailUiState.copy$default((KeyDetailUiState) f.getValue(), null, null, null, false, false, null, null, null, null,
                                null, false, false, null, null, false, false, null, false, null, null, null, false,
                                null, null, null, false, false, null, 0, false, false, null, false, null, false,
                                null, false, false, null, false, false, null, false, false, null, null, false,
                                false, null, null, false, null, null, false, false, false, false, false, null, null,
                                false, null, false, null, null, null, null, false, null, 0, false, null, null,
                                false, false, false, false, null, null, null, false, false, null, null, false, null,
                                false, false, false, false, null, false, null, false, null, -1, -1, -1048577));
                        viewModel2.startSubkeyRemoval(subkeyRemoveTarget2);
                    }
                }
                return Unit.INSTANCE;
            }
            case 15: {
                final KeyDetailViewModel viewModel3 = this.viewModel;
                final gc.v0_2 f2 = viewModel3.uiState;
                final PendingSubkeyOp lastEncryptionWarning = ((KeyDetailUiState) f2.getValue()).lastEncryptionWarning;
                // Nothing happens without a stored warning. When one is present, the state is
                // rewritten through its mask first and the operation is then replayed.
                if (lastEncryptionWarning != null) {
                    f2.m(null,
                            KeyDetailUiState.copy$default((KeyDetailUiState) f2.getValue(), null, null, null, false, false, null, null, null, null,
                            null, false, false, null, null, false, false, null, false, null, null, null, false,
                            null, null, null, false, false, null, 0, false, false, null, false, null, false, null,
                            false, false, null, false, false, null, false, false, null, null, false, false, null,
                            null, false, null, null, false, false, false, false, false, null, null, false, null,
                            false, null, null, null, null, false, null, 0, false, null, null, false, false, false,
                            false, null, null, null, false, false, null, null, false, null, false, false, false,
                            false, null, false, null, false, null, -1, -1, -4194305));
                    // Re-run the pending subkey operation, this time confirmed.
                    final int n = lastEncryptionWarning.kind.ordinal();
                    // Ordinal 0 replays a revoke and ordinal 1 a delete. Any other ordinal throws
                    // InvalidEnumException after the state has already been rewritten.
                    if (n != 0) {
                        if (n != 1) {
                            throw new InvalidEnumException(0);
                        }
                        viewModel3.deleteSubkey(lastEncryptionWarning.subkeyFingerprint, true);
                    }
                    else {
                        final String subkeyFingerprint = lastEncryptionWarning.subkeyFingerprint;
                        final RevocationReason revocationReason = lastEncryptionWarning.reason;
                        // A stored null reason becomes RevocationReason.NO_REASON. The comment and
                        // passphrase are passed as stored, with true as the final argument.
                        viewModel3.revokeSubkey(subkeyFingerprint, revocationReason == null ? RevocationReason.NO_REASON : revocationReason, lastEncryptionWarning.comment, lastEncryptionWarning.passphrase, true);
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                this.viewModel.copyFingerprint();
                return Unit.INSTANCE;
            }
            case 17: {
                this.viewModel.publishKey();
                return Unit.INSTANCE;
            }
            case 18: {
                this.viewModel.refreshKey();
                return Unit.INSTANCE;
            }
            case 19: {
                final KeyDetailViewModel viewModel4 = this.viewModel;
                // The trust dialog is dismissed before the level is set to VERIFIED; action 20
                // only dismisses it.
                viewModel4.dismissTrustDialog();
                viewModel4.setTrustLevel(TrustLevel.VERIFIED);
                return Unit.INSTANCE;
            }
            case 20: {
                this.viewModel.dismissTrustDialog();
                return Unit.INSTANCE;
            }
            case 21: {
                this.viewModel.backupSecretKey();
                return Unit.INSTANCE;
            }
            case 22: {
                this.viewModel.changeExpiry();
                return Unit.INSTANCE;
            }
            case 23: {
                this.viewModel.changePassphrase();
                return Unit.INSTANCE;
            }
            default: {
                final KeyDetailViewModel viewModel5 = this.viewModel;
                // Builds a KeyLookup from the repository, the current preferences value cast to
                // AppPreferences, and 4, and returns it instead of Unit.
                return new KeyLookup(viewModel5.repository, (AppPreferences) viewModel5.preferences.getValue(), 4);
            }
        }
    }
}
