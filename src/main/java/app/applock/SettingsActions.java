/*
 * Click handler over SettingsViewModel whose variant selects the action. Variant 2 launches a
 * ClearAllDataAction coroutine in the view model's scope, and variant 3 rewrites uiState. Every
 * other value, including 0, 1, 4 and anything unlisted, calls clearTransientState. It always
 * returns Unit, without waiting for launched work.
 */
package app.applock;

import androidx.lifecycle.ViewModelKt;

import app.callbacks.ActionCallback;
import app.coroutines.CoroutineLauncher;
import app.flow.MutableStateFlow2;
import kotlin.Unit;

public final class SettingsActions implements ActionCallback {
    public final int variant;
    public final SettingsViewModel viewModel;

    public SettingsActions(SettingsViewModel settingsViewModel, int i) {
        this.variant = i;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.clearTransientState();
                break;
            case 1:
                this.viewModel.clearTransientState();
                break;
            case 2:
                {
                    SettingsViewModel settingsViewModel = this.viewModel;
                    // The coroutine runs in viewModelScope, so it is cancelled if the view model
                    // is cleared. invoke returns before any data has been cleared.
                    CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(settingsViewModel), null, null, new ClearAllDataAction(settingsViewModel, null, 0), 3);
                    break;
                }
            case 3:
                {
                    // Uses the same read, copy and compare-and-set retry loop as the other uiState
                    // writers, so a concurrent update made between the read and the write is not
                    // overwritten.
                    MutableStateFlow2 uiState = this.viewModel.uiState;
                    Object value;
                    do {
                        value = uiState.getValue();
                    } while (!uiState.compareAndSet(value,
                            SettingsUiState.copy$default((SettingsUiState) value, false, false, false, false, false, false, false, false, 0, 0, 0,
                            null, null, null, true, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, null, null, null, null, -32769, 3)));
                    break;
                }
            case 4:
                this.viewModel.clearTransientState();
                break;
            default:
                this.viewModel.clearTransientState();
                break;
        }
        return Unit.INSTANCE;
    }
}
