/*
 * Turns one KeyDetailViewModel into many no-argument callbacks, each fixed to a mode that invoke
 * switches on. Some modes call view-model methods. Others replace the KeyDetailState held in
 * uiState with a copy built from the current state. Several copies first check an in-flight flag
 * and leave the state alone while that operation runs. Modes 0 through 28 each have a case, and
 * every other value falls through to cancelSearch.
 */
package app.keydetail;

import kotlin.Unit;

// Each copy call resets the state fields selected by its trailing bit masks.
public final class ViewStateUpdater implements hb.a_2 {
    /**
     * Fixed at construction, so each callback instance always performs the same single action.
     */
    public final int mode;
    /**
     * uiState is read when the callback fires, so each copy starts from the state current at that
     * moment, not from the state at construction.
     */
    public final KeyDetailViewModel viewModel;

    public ViewStateUpdater(KeyDetailViewModel keyDetailViewModel, int i) {
        this.mode = i;
        this.viewModel = keyDetailViewModel;
    }

    /**
     * Mode 21. While searchInFlight is true the callback changes nothing and still returns Unit.
     */
    private final Object hideSearchBar() {
        ub.r0_2 mutableStateFlow = this.viewModel.uiState;
        if (!((KeyDetailState) mutableStateFlow.getValue()).searchInFlight) {
            // Throughout this class, the first three masks are -1 and the fourth is 4095 unless
            // that mask resets something. Here the second is -5242881, which is ~0x500000, so bits
            // 20 and 22 are clear.
            mutableStateFlow.m(null,
                    KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null, null,
                    null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false,
                    null, null, null, false, false, null, null, null, false, false, null, false, null, false, null,
                    false, false, null, false, false, null, false, false, null, null, false, false, null, null, false,
                    null, null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                    null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                    false, false, null, null, false, null, false, false, false, false, false, false, false, false, null,
                    false, null, false, null, -1, -5242881, -1, 4095));
        }
        return Unit.INSTANCE;
    }

    /**
     * Mode 22. It is skipped while detailInFlight is set. Otherwise -41943041, which is
     * ~0x2800000, clears bits 23 and 25 of the second mask.
     */
    private final Object hideKeyDetail() {
        ub.r0_2 mutableStateFlow = this.viewModel.uiState;
        if (!((KeyDetailState) mutableStateFlow.getValue()).detailInFlight) {
            mutableStateFlow.m(null,
                    KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null, null,
                    null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false,
                    null, null, null, false, false, null, null, null, false, false, null, false, null, false, null,
                    false, false, null, false, false, null, false, false, null, null, false, false, null, null, false,
                    null, null, false, false, false, false, false, null, null, false, null, false, null, null, null,
                    null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null,
                    false, false, null, null, false, null, false, false, false, false, false, false, false, false, null,
                    false, null, false, null, -1, -41943041, -1, 4095));
        }
        return Unit.INSTANCE;
    }

    /**
     * Mode 25. There is no in-flight check, so it runs even mid-operation. -268435457 is
     * ~0x10000000, so only bit 28 of the second mask is cleared.
     */
    private final Object resetNavigation() {
        ub.r0_2 mutableStateFlow = this.viewModel.uiState;
        mutableStateFlow.m(null,
                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null, null, null,
                null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null,
                null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false,
                null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false,
                false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false,
                null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null,
                false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1,
                -268435457, -1, 4095));
        return Unit.INSTANCE;
    }

    /**
     * Mode 26. The fourth mask 3327 is 0xCFF against the usual 0xFFF, so bits 8 and 9 are clear
     * and the other three masks stay -1.
     */
    private final Object reloadAndSync() {
        KeyDetailViewModel keyDetailViewModel = this.viewModel;
        ub.r0_2 mutableStateFlow = keyDetailViewModel.uiState;
        mutableStateFlow.m(null,
                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null, null, null,
                null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null,
                null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false,
                null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false,
                false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false,
                null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null,
                false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1,
                -1, -1, 3327));
        // The refresh retry starts only after the new state has been written to uiState.
        keyDetailViewModel.retryPendingRefresh();
        return Unit.INSTANCE;
    }

    /**
     * Mode 27. Its fourth mask 1023 is 0x3FF, clearing bits 10 and 11. It only rewrites state.
     * Unlike mode 24, it calls neither the view model's own clearSelection nor a refresh retry.
     */
    private final Object clearSelection() {
        ub.r0_2 mutableStateFlow = this.viewModel.uiState;
        mutableStateFlow.m(null,
                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null, null, null,
                null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null,
                null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false,
                null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false,
                false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false,
                null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null,
                false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1,
                -1, -1, 1023));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // Cases that return inside the switch skip the shared return at the end, and both paths
        // give Unit.
        switch (this.mode) {
            case 0:
                {
                    // Mode 0, the variant ExportKeyTask passes to biometric signing. It is one of
                    // the two copies in this class that pass a true argument. Its third mask
                    // -201326593 is ~0xC000000, so bits 26 and 27 are clear.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, true, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -1, -1,
                            -201326593, 4095));
                    break;
                }
            case 1:
                {
                    // Mode 1 also passes one true argument. Its first mask -49153 is ~0xC000, so
                    // bits 14 and 15 are clear.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, true, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, false, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -49153, -1, -1,
                            4095));
                    break;
                }
            case 2:
                {
                    // Mode 2 closes the key dialog first and the passphrase dialog second.
                    KeyDetailViewModel keyDetailViewModel = this.viewModel;
                    keyDetailViewModel.clearKeyDialog();
                    keyDetailViewModel.clearPassphraseDialog();
                    break;
                }
            // Modes 3 and 4 both close only the key dialog, so either value gives the same result.
            case 3:
                this.viewModel.clearKeyDialog();
                break;
            case 4:
                this.viewModel.clearKeyDialog();
                break;
            case 5:
                {
                    // Mode 5. Its third mask -4718593 is ~0x480000, so bits 19 and 22 are clear.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, false, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -1, -1, -4718593,
                            4095));
                    break;
                }
            case 6:
                {
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    // Mode 6 does nothing while subkeyRevokeInFlight is set. Otherwise -184549377,
                    // which is ~0xB000000, clears bits 24, 25 and 27 of the third mask.
                    if (!((KeyDetailState) mutableStateFlow.getValue()).subkeyRevokeInFlight) {
                        mutableStateFlow.m(null,
                                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false,
                                null, null, null, null, false, false, null, 0, false, null, false, false, null, false,
                                null, null, null, false, null, null, null, false, false, null, null, null, false, false,
                                null, false, null, false, null, false, false, null, false, false, null, false, false,
                                null, null, false, false, null, null, false, null, null, false, false, false, false,
                                false, null, null, false, null, false, null, null, null, null, null, null, false, null,
                                0, false, null, null, false, false, false, false, null, null, null, false, false, null,
                                null, false, null, false, false, false, false, false, false, false, false, null, false,
                                null, false, null, -1, -1, -184549377, 4095));
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                // Modes 7, 8 and 9 each hand one clear to the view model and change no state here.
                this.viewModel.clearDialog();
                break;
            case 8:
                this.viewModel.clearKeyPendingState();
                break;
            case 9:
                this.viewModel.clearNotice();
                break;
            case 10:
                {
                    // Mode 10. Its first mask -6145 is ~0x1800, so bits 11 and 12 are clear.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, false, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -6145, -1, -1,
                            4095));
                    break;
                }
            case 11:
                {
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    // Mode 11 is skipped while expiryInFlight is set. Otherwise the second mask
                    // -705, which is ~0x2C0, clears bits 6, 7 and 9.
                    if (!((KeyDetailState) mutableStateFlow.getValue()).expiryInFlight) {
                        mutableStateFlow.m(null,
                                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false,
                                null, null, null, null, false, false, null, 0, false, null, false, false, null, false,
                                null, null, null, false, null, null, null, false, false, null, null, null, false, false,
                                null, false, null, false, null, false, false, null, false, false, null, false, false,
                                null, null, false, false, null, null, false, null, null, false, false, false, false,
                                false, null, null, false, null, false, null, null, null, null, null, null, false, null,
                                0, false, null, null, false, false, false, false, null, null, null, false, false, null,
                                null, false, null, false, false, false, false, false, false, false, false, null, false,
                                null, false, null, -1, -705, -1, 4095));
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    // Mode 12 is skipped while keyRevokeInFlight is set. Otherwise the second mask
                    // -5121, which is ~0x1400, clears bits 10 and 12.
                    if (!((KeyDetailState) mutableStateFlow.getValue()).keyRevokeInFlight) {
                        mutableStateFlow.m(null,
                                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false,
                                null, null, null, null, false, false, null, 0, false, null, false, false, null, false,
                                null, null, null, false, null, null, null, false, false, null, null, null, false, false,
                                null, false, null, false, null, false, false, null, false, false, null, false, false,
                                null, null, false, false, null, null, false, null, null, false, false, false, false,
                                false, null, null, false, null, false, null, null, null, null, null, null, false, null,
                                0, false, null, null, false, false, false, false, null, null, null, false, false, null,
                                null, false, null, false, false, false, false, false, false, false, false, null, false,
                                null, false, null, -1, -5121, -1, 4095));
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    KeyDetailViewModel keyDetailViewModel = this.viewModel;
                    // Mode 13 sets refreshPending first, so the flag is already true while search
                    // state and the pending action are cleared.
                    keyDetailViewModel.refreshPending = true;
                    keyDetailViewModel.clearSearchState();
                    keyDetailViewModel.clearPendingAction();
                    break;
                }
            case 14:
                // Mode 14 clears search state on its own and leaves refreshPending untouched.
                this.viewModel.clearSearchState();
                break;
            case 15:
                this.viewModel.clearDetailDialogs();
                break;
            case 16:
                {
                    // Mode 16. Its first mask -9437185 is ~0x900000, so bits 20 and 23 are clear.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, false, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -9437185, -1, -1,
                            4095));
                    break;
                }
            case 17:
                this.viewModel.dismissSheet();
                break;
            case 18:
                {
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    // Mode 18 is skipped while addUserIdInFlight is set. Otherwise the second mask
                    // -40961, which is ~0xA000, clears bits 13 and 15.
                    if (!((KeyDetailState) mutableStateFlow.getValue()).addUserIdInFlight) {
                        mutableStateFlow.m(null,
                                KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false,
                                null, null, null, null, false, false, null, 0, false, null, false, false, null, false,
                                null, null, null, false, null, null, null, false, false, null, null, null, false, false,
                                null, false, null, false, null, false, false, null, false, false, null, false, false,
                                null, null, false, false, null, null, false, null, null, false, false, false, false,
                                false, null, null, false, null, false, null, null, null, null, null, null, false, null,
                                0, false, null, null, false, false, false, false, null, null, null, false, false, null,
                                null, false, null, false, false, false, false, false, false, false, false, null, false,
                                null, false, null, -1, -40961, -1, 4095));
                    }
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    // Mode 19. Its second mask -134217729 is ~0x8000000, so only bit 27 is
                    // cleared.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, false, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -1, -134217729,
                            -1, 4095));
                    break;
                }
            case 20:
                {
                    // Mode 20. Its second mask -327681 is ~0x50000, so bits 16 and 18 are clear.
                    ub.r0_2 mutableStateFlow = this.viewModel.uiState;
                    mutableStateFlow.m(null,
                            KeyDetailState.copy$default((KeyDetailState) mutableStateFlow.getValue(), null, null, null, false, false, null, false, false, false, null,
                            null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null,
                            null, false, null, null, null, false, false, null, null, null, false, false, null, false,
                            null, false, null, false, false, null, false, false, null, false, false, null, null, false,
                            false, null, null, false, null, null, false, false, false, false, false, null, null, false,
                            null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false,
                            false, false, false, null, null, null, false, false, null, null, false, null, false, false,
                            false, false, false, false, false, false, null, false, null, false, null, -1, -327681, -1,
                            4095));
                    break;
                }
            // Modes 21, 22, 25, 26 and 27 run in the private methods above and return those
            // methods' Unit.
            case 21:
                return hideSearchBar();
            case 22:
                return hideKeyDetail();
            case 23:
                this.viewModel.clearProgress();
                break;
            case 24:
                {
                    // Mode 24 calls the view model's own clearSelection and then
                    // retryPendingRefresh, in that order. This is not the private clearSelection
                    // used by mode 27.
                    KeyDetailViewModel keyDetailViewModel = this.viewModel;
                    keyDetailViewModel.clearSelection();
                    keyDetailViewModel.retryPendingRefresh();
                    break;
                }
            case 25:
                return resetNavigation();
            case 26:
                return reloadAndSync();
            case 27:
                return clearSelection();
            case 28:
                {
                    KeyDetailViewModel keyDetailViewModel = this.viewModel;
                    // Mode 28 sets the notice only when formatFingerprint returns non-null.
                    // cancelSearch runs either way.
                    String formatFingerprint = keyDetailViewModel.formatFingerprint();
                    if (formatFingerprint != null) {
                        keyDetailViewModel.setNoticeText(formatFingerprint);
                    }
                    keyDetailViewModel.cancelSearch();
                    break;
                }
            default:
                // Reached by every mode outside 0 through 28, negative values included.
                this.viewModel.cancelSearch();
                break;
        }
        return Unit.INSTANCE;
    }
}
