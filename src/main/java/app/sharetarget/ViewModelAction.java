/*
 * Maps an integer kind onto ComposeViewModel actions. These are resetting to recipient selection,
 * completing with or without override, returning to the pick step, and starting processing with
 * the typed passphrase.
 */
package app.sharetarget;

import flow.MutableStateFlow;

import functional.Callback;

import kotlin.Unit;

public final class ViewModelAction implements Callback {
    public final int kind;
    public final ComposeViewModel viewModel;
    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ComposeViewModel viewModel = this.viewModel;
                // Kind 0 clears pendingText and allowExpired, then moves the phase back to
                // PickRecipients.
                viewModel.pendingText = null;
                viewModel.allowExpired = null;
                MutableStateFlow flow = viewModel.stateFlow;
                // Each attempt reads the latest value and builds its copy from it. A concurrent
                // change to any field therefore makes compareAndSet fail instead of being
                // overwritten by a stale snapshot. The integer 4094 is passed through as is.
                Object value;
                // Retry until the reset to recipient selection wins against concurrent updates
                while (!flow.compareAndSet(value = flow.getValue(), ProcessTextUiState.copyWithDefaults((ProcessTextUiState) value, KeyStage.PickRecipients, null, null, null, null, null, false, null, null, null, null, null, false, 4094))) {
                }
                return Unit.INSTANCE;
            }
            case 1: 
                // Kinds 1 and 2 differ only in the flag passed to completeWithOverride: true for
                // 1, false for 2.
                this.viewModel.completeWithOverride(true);
                return Unit.INSTANCE;
            case 2: 
                this.viewModel.completeWithOverride(false);
                return Unit.INSTANCE;
            // Kinds 3, 4 and any kind not listed all return to the pick step of the mode.
            case 3: 
                this.viewModel.resetToPickStep();
                return Unit.INSTANCE;
            case 4: 
                this.viewModel.resetToPickStep();
                return Unit.INSTANCE;
            case 5: {
                ComposeViewModel viewModel = this.viewModel;
                String str = ((ProcessTextUiState) viewModel.stateFlow.getValue()).passphrase;
                // An empty passphrase is sent as null. For example, "" becomes null while "abc" is
                // passed unchanged.
                viewModel.launchProcessing(str.length() == 0 ? null : str);
                return Unit.INSTANCE;
            }
        }
        this.viewModel.resetToPickStep();
        return Unit.INSTANCE;
    }
    public ViewModelAction(ComposeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
