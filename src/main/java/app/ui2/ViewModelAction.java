/*
 * Packs one of 24 numbered keyring-screen actions into a parameterless callback that always
 * returns Unit.INSTANCE. invoke switches on the actionId fixed at construction. Each case calls
 * one KeyGenViewModel method, writes a modified copy of the current KeyringUiState back through
 * state, or hands a task object and the view model's scope to dc.c0_2.u. Ids outside 0 to 23 run
 * regenerateSelectedKey, like ids 10 and 11.
 */
package app.ui2;

import androidx.lifecycle.ViewModelKt;

import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;

import app.keys3.ImportPreview;

import app.loading.LoadKeysLambda;

import app.search.SearchTask;

import app.shared.PgpHelpers;

import app.tasks.KeyringTask;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import gc.v0_2;

import kotlin.Unit;

/**
 * Keyring screen callback; actionId selects which view model operation it runs.
 */
public final class ViewModelAction implements tb.a_2 {
    public final int actionId;
    public final KeyGenViewModel viewModel;

    public ViewModelAction(KeyGenViewModel keyGenViewModel, int i) {
        this.actionId = i;
        this.viewModel = keyGenViewModel;
    }

    @Override
    public final Object invoke() {
        // Several ids repeat an action: 0 to 2 call resetSelection, 3 and 8 resetForm, 14 and 23
        // clearPending, and 15 and 22 loadKeyring.
        switch (this.actionId) {
            case 0:
                this.viewModel.resetSelection();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.resetSelection();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.resetSelection();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.resetForm();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.clearKeyDetails();
                return Unit.INSTANCE;
            case 5: {
                KeyGenViewModel keyGenViewModel = this.viewModel;
                v0_2 state = keyGenViewModel.state;
                // The query is importSearchQuery passed through bc.l_2.R0 and toString; this
                // derived string, not the raw field, is what SearchTask receives.
                String query = bc.l_2.R0(((KeyringUiState) state.getValue()).importSearchQuery).toString();
                // When bc.l_2.x0 holds for the query, no SearchTask is created; the state instead
                // gets the keyring_error_search_no_email_or_fp text as the sixth copy argument.
                if (bc.l_2.x0(query)) {
                    KeyringUiState keyringUiState = (KeyringUiState) state.getValue();
                    ZaldaViaApp app = ZaldaViaApp.instance;
                    // In Kotlin's generated copy$default, each set bit in the two trailing int
                    // masks makes that parameter keep the receiver's current value. Only positions
                    // with a clear bit take the literal passed here; the other literals have no
                    // effect.
                    state.m(null,
                            KeyringUiState.copy$default(keyringUiState, null, null, null, false, false,
                            PgpHelpers.getAppContext().getString(R.string.keyring_error_search_no_email_or_fp), null, false, null,
                            null, null, null, null, null, false, false, false, null, false, null, false, null,
                            false, null, null, false, false, null, null, null, false, null, null, false, null,
                            false, null, null, null, null, null, null, null, null, -65, 16383));
                } else {
                    // Passes a SearchTask built from the view model and the derived query, along
                    // with the view model's scope, to dc.c0_2.u.
                    dc.c0_2.u(ViewModelKt.getViewModelScope(keyGenViewModel), null, null, new SearchTask(keyGenViewModel, query, null, 16), 3);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                v0_2 state = this.viewModel.state;
                // Cases 6, 9, 12 and 13 pass the same literals apart from one true in case 9, so
                // their mask pairs decide which fields each one replaces.
                state.m(null,
                        KeyringUiState.copy$default((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, null, false, null, false, null, false, null,
                        null, false, false, null, null, null, false, null, null, false, null, false, null, null,
                        null, null, null, null, null, null, -805306433, 16375));
                return Unit.INSTANCE;
            }
            case 7: {
                KeyGenViewModel keyGenViewModel2 = this.viewModel;
                ImportPreview importPreview = ((KeyringUiState) keyGenViewModel2.state.getValue()).importPreview;
                // With no importPreview the call does nothing; otherwise the preview and its
                // fingerprint go into a KeyringTask handed to dc.c0_2.u with the view model's
                // scope.
                if (importPreview != null) {
                    String fingerprint = importPreview.fingerprint;
                    dc.c0_2.u(ViewModelKt.getViewModelScope(keyGenViewModel2), null, null, new KeyringTask(keyGenViewModel2, importPreview, fingerprint, null, 18), 3);
                }
                return Unit.INSTANCE;
            }
            case 8:
                this.viewModel.resetForm();
                return Unit.INSTANCE;
            case 9: {
                v0_2 state = this.viewModel.state;
                state.m(null,
                        KeyringUiState.copy$default((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, null, false, null, false, null, false, null,
                        null, false, false, null, null, null, false, null, null, false, null, true, null, null,
                        null, null, null, null, null, null, -65, 16367));
                return Unit.INSTANCE;
            }
            case 10:
                this.viewModel.regenerateSelectedKey();
                return Unit.INSTANCE;
            case 11:
                this.viewModel.regenerateSelectedKey();
                return Unit.INSTANCE;
            case 12: {
                v0_2 state = this.viewModel.state;
                state.m(null,
                        KeyringUiState.copy$default((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, null, false, null, false, null, false, null,
                        null, false, false, null, null, null, false, null, null, false, null, false, null, null,
                        null, null, null, null, null, null, -1048577, 16383));
                return Unit.INSTANCE;
            }
            case 13: {
                v0_2 state = this.viewModel.state;
                state.m(null,
                        KeyringUiState.copy$default((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, null, false, null, false, null, false, null,
                        null, false, false, null, null, null, false, null, null, false, null, false, null, null,
                        null, null, null, null, null, null, -257, 16383));
                return Unit.INSTANCE;
            }
            case 14:
                this.viewModel.clearPending();
                return Unit.INSTANCE;
            case 15:
                this.viewModel.loadKeyring();
                return Unit.INSTANCE;
            case 16:
                this.viewModel.submit();
                return Unit.INSTANCE;
            case 17: {
                KeyGenViewModel keyGenViewModel3 = this.viewModel;
                // Hands a LoadKeysLambda to dc.c0_2.u in the same way as the search and import
                // cases, rather than calling loadKeyring as ids 15 and 22 do.
                dc.c0_2.u(ViewModelKt.getViewModelScope(keyGenViewModel3), null, null, new LoadKeysLambda(keyGenViewModel3, null), 3);
                return Unit.INSTANCE;
            }
            case 18:
                // The three section toggles pass the exact keys "MINE", "CONTACT" and "PUBLIC".
                this.viewModel.toggleSectionCollapsed("MINE");
                return Unit.INSTANCE;
            case 19:
                this.viewModel.toggleSectionCollapsed("CONTACT");
                return Unit.INSTANCE;
            case 20:
                this.viewModel.toggleSectionCollapsed("PUBLIC");
                return Unit.INSTANCE;
            case 21:
                // An empty string, not null, becomes the new query.
                this.viewModel.setSearchQuery("");
                return Unit.INSTANCE;
            case 22:
                this.viewModel.loadKeyring();
                return Unit.INSTANCE;
            case 23:
                this.viewModel.clearPending();
                return Unit.INSTANCE;
            default:
                this.viewModel.regenerateSelectedKey();
                return Unit.INSTANCE;
        }
    }
}
