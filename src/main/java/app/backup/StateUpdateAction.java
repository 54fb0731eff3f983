/*
 * Performs one of three updates on a KeyFlowSteps owner, chosen by kind. Kind 0 generates a new
 * card code and moves the state to ShowCode. Kind 1 starts work with the report's pending
 * settings. Any other kind rewrites the current BackupState with a copied report. Each update
 * reads owner.state and passes any new BackupState to its m method.
 */
package app.backup;

import androidx.lifecycle.w0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ub.r0_2;

public final class StateUpdateAction implements Function0 {
    public final int kind;
    public final app.backup.KeyFlowSteps owner;

    public StateUpdateAction(app.backup.KeyFlowSteps owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The canonical form of the generated code is kept on the owner, while the grouped
                // form goes into the new state for display.
                backup.RecoveryInfo info = app.cards.ui.CardScanUi.generateCardCode();
                String code = info.canonical;
                app.backup.KeyFlowSteps steps = owner;
                steps.code = code;
                r0_2 state = steps.state;
                app.backup.BackupState next = new app.backup.BackupState(app.backup.KdfSettings.ShowCode, info.grouped, false, 1014);
                // getClass() on a null state throws NullPointerException before m is reached.
                state.getClass();
                state.m(null, next);
                break;
            }
            case 1: {
                app.backup.KeyFlowSteps steps = owner;
                backup.MergeReport report = ((app.backup.BackupState) steps.state.getValue()).report;
                // Nothing is started unless both a report and its pendingSettings are present.
                if (report != null) {
                    String pendingSettings = report.pendingSettings;
                    if (pendingSettings != null) {
                        // Passes the owner and the pending settings to a new vb.e_2, which
                        // rb.b0_2.v receives together with w0_2.j(steps).
                        rb.b0_2.v(w0_2.j(steps), null, null, new vb.e_2(steps, pendingSettings, null, 7), 3);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                r0_2 state = owner.state;
                app.backup.BackupState value = (app.backup.BackupState) state.getValue();
                backup.MergeReport report = ((app.backup.BackupState) state.getValue()).report;
                // Copies the current state with the report replaced by MergeReport.copy(report,
                // false, 4031), or by null when there is no report. The state is read twice, once
                // for value and once for report.
                state.m(null, app.backup.BackupState.copy(value, null, false, null, null, false, 0, null, report != null ? backup.MergeReport.copy(report, false, 4031) : null, 511));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
