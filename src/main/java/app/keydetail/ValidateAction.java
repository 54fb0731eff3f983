package app.keydetail;

import kotlin.Unit;

/** Hides the keyboard, then starts an import for the trimmed input unless it is blank or one is already running. */
public final class ValidateAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.ui.platform.SoftwareKeyboardController job;
    public final KeyGenViewModel viewModel;

    public ValidateAction(androidx.compose.ui.platform.SoftwareKeyboardController job, KeyGenViewModel viewModel, int mode) {
        this.mode = mode;
        this.job = job;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                androidx.compose.ui.platform.SoftwareKeyboardController clickHandler = job;
                // job may be null. Otherwise it must be an l3.k1_2, or the cast throws
                // ClassCastException.
                if (clickHandler != null) {
                    clickHandler.hide();
                }
                KeyGenViewModel viewModel = this.viewModel;
                String str = kotlin.text.StringsKt.trim((CharSequence) ((KeyringUiState) viewModel.state.getValue()).importUrl).toString();
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = viewModel.state;
                // The trimmed value is checked, not the raw one: "  user  " imports as "user",
                // while input of only spaces starts nothing. A fetch already flagged in state also
                // blocks a second launch.
                if (!kotlin.text.StringsKt.isBlank(str) && !((KeyringUiState) mutableStateFlow.getValue()).isFetchingUrl) {
                    kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ImportKeyFromUrlCoroutine(viewModel, str, null, 0), 3, null);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.platform.SoftwareKeyboardController clickHandler = job;
                if (clickHandler != null) {
                    clickHandler.hide();
                }
                KeyGenViewModel viewModel = this.viewModel;
                String str = kotlin.text.StringsKt.trim((CharSequence) ((KeyringUiState) viewModel.state.getValue()).importGitHubUser).toString();
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = viewModel.state;
                if (!kotlin.text.StringsKt.isBlank(str) && !((KeyringUiState) mutableStateFlow.getValue()).isFetchingGitHub) {
                    // GitHub mode reads importGitHubUser and isFetchingGitHub, and passes 1 as the
                    // coroutine's last argument where URL mode passes 0.
                    kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ImportKeyFromUrlCoroutine(viewModel, str, null, 1), 3, null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
