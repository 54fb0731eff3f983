/*
 * No-argument callback that changes RestoreViewModel state according to kind. Kind 0 creates a
 * Recovery and moves the UI to the ShowCode step. Kind 1 hands a BackupTask for the report's file
 * to dc.c0_2.u. Any other kind rewrites the report inside the current state.
 */
package app.restore2;

import app.encrypt.BundleScreens;

import app.restore.MergeReport;
import app.restore.Recovery;

import dc.c0_2;

import gc.v0_2;

import kotlin.Unit;

public final class BackupStateUpdater implements tb.a_2 {

    // Selects which action this callback performs
    public final int kind;

    public final RestoreViewModel viewModel;

    public BackupStateUpdater(RestoreViewModel restoreViewModel, int i) {
        this.kind = i;
        this.viewModel = restoreViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The secret is stored only on the view model, while the new UI state receives
                // only displayCode.
                Recovery recovery = BundleScreens.newRecovery();
                String secret = recovery.secret;
                RestoreViewModel viewModel = this.viewModel;
                viewModel.recoverySecret = secret;
                v0_2 state = viewModel.state;
                RestoreUiState showCode = new RestoreUiState(RestoreStep.ShowCode, recovery.displayCode, false, 502);
                state.m(null, showCode);
                break;
            }
            case 1: {
                RestoreViewModel viewModel = this.viewModel;
                MergeReport report = ((RestoreUiState) viewModel.state.getValue()).report;
                if (report != null) {
                    String fileName = report.fileName;
                    if (fileName != null) {
                        // Nothing happens when there is no report or its file name is null.
                        // Otherwise, a BackupTask for that name goes to dc.c0_2.u together with
                        // androidx.lifecycle.v0_2.j of the view model.
                        c0_2.u(androidx.lifecycle.v0_2.j(viewModel), null, null, new BackupTask(viewModel, fileName, null, 0), 3);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                v0_2 state = this.viewModel.state;
                RestoreUiState value = (RestoreUiState) state.getValue();
                MergeReport report = ((RestoreUiState) state.getValue()).report;
                // Copies the current state, replacing only the report with
                // MergeReport.copy(report, false, 63); a null report stays null.
                state.m(null,
                        RestoreUiState.copy(value, null, false, null, null, false, null,
                        report != null ? MergeReport.copy(report, false, 63) : null, 255));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
