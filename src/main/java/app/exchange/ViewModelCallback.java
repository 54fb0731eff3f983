/*
 * Zero-argument UI callback whose index picks one action on a KeyGenViewModel. Most indexes
 * forward to a single view-model method. Some rewrite the view model's state flow through
 * KeyringUiState.copy$default. Others launch a coroutine in the view model's scope. Several
 * indexes repeat the same action: 0 and 5 clear the import state, 9, 10 and 23 clear dialogs, 8
 * and 21 clear password hints, 12 and 22 share the key, and 24, 25 and any higher index load keys.
 * Every branch returns Unit.
 */
package app.exchange;

import androidx.lifecycle.ViewModelKt;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import coroutines.BuildersKt;

import flow.MutableStateFlow;

import functional.Callback;

import keydetail.DeleteKeyImmutable;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;

import app.keyring3.ImportPreview;

import keyring.RefreshJob;

import kotlin.Unit;

import lookup.LookupKey;

import text.StringExtensions;

import app.ui.util.AppHelpers;

public final class ViewModelCallback implements Callback {
    /**
     * The index is fixed when the callback is built; ScreenComposable, for example, builds index
     * 20 for its clear-search button.
     */
    public final int index;
    public final KeyGenViewModel viewModel;

    public ViewModelCallback(KeyGenViewModel keyGenViewModel, int i) {
        this.index = i;
        this.viewModel = keyGenViewModel;
    }

    @Override // functional.Callback
    public final Object invoke() {
        int i = this.index;
        KeyGenViewModel keyGenViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                keyGenViewModel.clearImportState();
                return unit;
            case 1:
                keyGenViewModel.clearSelection();
                return unit;
            case 2:
                MutableStateFlow mutableStateFlow = keyGenViewModel.state;
                // The import search query is trimmed before both the blank check and the lookup,
                // so the lookup receives the trimmed text.
                String obj = StringExtensions.trim(((KeyringUiState) mutableStateFlow.getValue()).importSearchQuery).toString();
                // For example, a query of three spaces trims to an empty string, so the error path
                // runs and no lookup coroutine starts.
                if (StringExtensions.isBlank(obj)) {
                    KeyringUiState keyringUiState = (KeyringUiState) mutableStateFlow.getValue();
                    ZaldaViaApp app = ZaldaViaApp.INSTANCE;
                    // The state is rebuilt from its current value with the localized
                    // no-email-or-fingerprint error message in the argument list. In copy$default,
                    // the two trailing integers decide which arguments replace current fields and
                    // which fields keep their values.
                    mutableStateFlow.setValue(
                            KeyringUiState.copy$default(keyringUiState, null, null, null, false, false,
                            AppHelpers.getInstance().getString(R.string.keyring_error_search_no_email_or_fp), null, false, null,
                            null, null, null, null, null, false, false, false, false, null, null, false, false,
                            false, null, false, null, false, null, null, false, false, null, null, null, false,
                            null, null, false, null, false, null, null, null, null, false, null, null, null, null,
                            null, -65, 1048575));
                } else {
                    // The lookup runs in the view model's scope, so it is tied to the view model's
                    // lifetime rather than to the screen that triggered it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(keyGenViewModel), null, null, new LookupKey(keyGenViewModel, obj, null, 22), 3);
                }
                return unit;
            case 3:
                MutableStateFlow mutableStateFlow2 = keyGenViewModel.state;
                // Indexes 3, 6 and 7 each copy the current state and write it back. They differ
                // only in the argument values and the trailing masks, which select the fields
                // replaced.
                mutableStateFlow2.setValue(
                        KeyringUiState.copy$default((KeyringUiState) mutableStateFlow2.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, false, null, null, false, false, false, null,
                        false, null, false, null, null, false, false, null, null, null, false, null, null, false,
                        null, false, null, null, null, null, false, null, null, null, null, null, -65, 1048444));
                return unit;
            case 4:
                KeyGenViewModel keyGenViewModel2 = this.viewModel;
                // The preview is read once from the current state value. A later state change does
                // not affect the preview and fingerprint passed to the job.
                ImportPreview importPreview = ((KeyringUiState) keyGenViewModel2.state.getValue()).importPreview;
                // With no preview present, the tap does nothing.
                if (importPreview != null) {
                    String fingerprint = importPreview.fingerprint;
                    // The fingerprint is taken from the same preview object that is passed
                    // alongside it, so the two always match.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(keyGenViewModel2), null, null, new DeleteKeyImmutable(keyGenViewModel2, importPreview, fingerprint, null, 6), 3);
                }
                return unit;
            case 5:
                keyGenViewModel.clearImportState();
                return unit;
            case 6:
                MutableStateFlow mutableStateFlow3 = keyGenViewModel.state;
                // Unlike indexes 3 and 7, this copy passes true in one argument position, and its
                // own trailing mask chooses which fields are replaced.
                mutableStateFlow3.setValue(
                        KeyringUiState.copy$default((KeyringUiState) mutableStateFlow3.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, false, null, null, false, false, false, null,
                        false, null, false, null, null, false, false, null, null, null, false, null, null, false,
                        null, true, null, null, null, null, false, null, null, null, null, null, -65, 1048319));
                return unit;
            case 7:
                MutableStateFlow mutableStateFlow4 = keyGenViewModel.state;
                mutableStateFlow4.setValue(
                        KeyringUiState.copy$default((KeyringUiState) mutableStateFlow4.getValue(), null, null, null, false, false, null, null, false, null, null,
                        null, null, null, null, false, false, false, false, null, null, false, false, false, null,
                        false, null, false, null, null, false, false, null, null, null, false, null, null, false,
                        null, false, null, null, null, null, false, null, null, null, null, null, -16777217,
                        1048575));
                return unit;
            case 8:
                keyGenViewModel.clearPasswordHints();
                return unit;
            case 9:
                keyGenViewModel.clearDialogs();
                return unit;
            case 10:
                keyGenViewModel.clearDialogs();
                return unit;
            case 11:
                keyGenViewModel.clearWarnings();
                return unit;
            case 12:
                keyGenViewModel.shareKey();
                return unit;
            case 13:
                keyGenViewModel.setSkipRegen(false);
                return unit;
            case 14:
                keyGenViewModel.setSkipRegen(true);
                return unit;
            case 15:
                keyGenViewModel.validateAndGenerate();
                return unit;
            case 16:
                // RefreshJob is launched rather than called directly, so this callback returns
                // right away while the refresh runs in the view model's scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(keyGenViewModel), null, null, new RefreshJob(keyGenViewModel, null), 3);
                return unit;
            case 17:
                // Indexes 17 to 19 pass the fixed keys "MINE", "CONTACT" and "PUBLIC"; these
                // strings must match whatever toggleSection expects.
                keyGenViewModel.toggleSection("MINE");
                return unit;
            case 18:
                keyGenViewModel.toggleSection("CONTACT");
                return unit;
            case 19:
                keyGenViewModel.toggleSection("PUBLIC");
                return unit;
            case 20:
                // Setting the query to an empty string is what hides ScreenComposable's
                // clear-search icon, because that icon is shown only while the query length is
                // greater than zero.
                keyGenViewModel.setSearchQuery("");
                return unit;
            case 21:
                keyGenViewModel.clearPasswordHints();
                return unit;
            case 22:
                keyGenViewModel.shareKey();
                return unit;
            case 23:
                keyGenViewModel.clearDialogs();
                return unit;
            case 24:
                keyGenViewModel.loadKeys();
                return unit;
            case 25:
                keyGenViewModel.loadKeys();
                return unit;
            // Indexes 24, 25 and any index above 25 call loadKeys, so an out-of-range index
            // reloads keys instead of failing.
            default:
                keyGenViewModel.loadKeys();
                return unit;
        }
    }
}
