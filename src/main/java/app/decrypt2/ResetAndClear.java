package app.decrypt2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 hides advanced options and sets the state false. Other modes clear the state to null,
 * then call signFile.
 */
public final class ResetAndClear implements Function0 {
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
                // The state is cleared first, so it is already null while signFile runs.
                this.state.setValue(null);
                this.owner.signFile();
                break;
        }
        return Unit.INSTANCE;
    }
}
