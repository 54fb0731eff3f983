/*
 * Callback bound to a SettingsViewModel whose mode picks one action. Modes 0, 2 and 4, and any
 * value not listed, call dismissDialog. Mode 1 launches a SettingsViewModelTask in mode 0 through
 * TaskBuilders.launchTask. Mode 3 publishes an updated copy of the UI state.
 */
package app.settings;

import androidx.lifecycle.w0_2;

import flow.UiStateFlow;

import functional.Callback;

import kotlin.Unit;

import tasks.TaskBuilders;

public final class ViewModelAction implements Callback {
    public final int switching_field;
    public final SettingsViewModel viewModel;

    public ViewModelAction(SettingsViewModel viewModel, int switching_field) {
        this.switching_field = switching_field;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                this.viewModel.dismissDialog();
                break;
            case 1:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    // The task is started without being awaited, so invoke returns while it is
                    // still running.
                    TaskBuilders.launchTask(w0_2.j(viewModel), null, null, new SettingsViewModelTask(viewModel, null, 0), 3);
                    break;
                }
            case 2:
                this.viewModel.dismissDialog();
                break;
            case 3:
                {
                    UiStateFlow uiState = this.viewModel.uiState;
                    // Builds a copy of the current SettingsUiState from the listed arguments and
                    // the mask -32769, whose only clear bit is bit 15 (value 32768), and publishes
                    // it.
                    uiState.updateState(null,
                            SettingsUiState.copy$default((SettingsUiState) uiState.getValue(), false, false, false, false, false, false, false, false, 0, 0, 0,
                            null, null, null, true, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, false, false, null, null, null, null, -32769, 15));
                    break;
                }
            case 4:
                this.viewModel.dismissDialog();
                break;
            // Mode 5, which PreferenceContent's second branch remembers, lands here.
            default:
                this.viewModel.dismissDialog();
                break;
        }
        return Unit.INSTANCE;
    }
}
