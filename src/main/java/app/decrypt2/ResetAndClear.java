/*
 * Runs one of two reset actions on a DecryptViewModel and a MutableState. Mode 0 hides the
 * advanced options, then sets the state to false. Any other mode clears the state to null, then
 * calls signFile, so the state is already null when signing starts.
 */
package app.decrypt2;

import app.compose.runtime.MutableState;

import kotlin.Unit;

import functions.ActionCallback;

public final class ResetAndClear implements ActionCallback {
    public final int mode;
    public final DecryptViewModel owner;
    public final MutableState state;

    public ResetAndClear(DecryptViewModel decryptViewModel, MutableState mutableState, int mode) {
        this.mode = mode;
        this.owner = decryptViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                DecryptViewModel decryptViewModel = this.owner;
                decryptViewModel.setShowAdvanced(false);
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                this.state.setValue(null);
                this.owner.signFile();
                break;
        }
        return Unit.INSTANCE;
    }
}
