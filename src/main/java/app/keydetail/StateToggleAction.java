/*
 * One no-argument action that writes to a single MutableState, with kind choosing what is written.
 * Most kinds store a fixed value: null, TRUE, FALSE, PairingPage.FIRST or SECOND, or
 * PassEntryState.DEFAULT. Several kinds flip a stored Boolean, and kinds 0 to 3 delegate to
 * DeleteKeyContent helpers. Every call returns Unit.
 */
package app.keydetail;

import app.adapter.MutableState;
import app.adapter.ResultFactory;
import app.pairing2.PairingPage;
import app.passentry.PassEntryState;
import app.ssh.MultiHolder;
import functional.Callback;
import kotlin.Unit;
import app.qrscan.QrScannerKt;

public final class StateToggleAction implements Callback {
    public final int kind;
    public final MutableState state;

    /**
     * kind comes first. Any value not matched below, including negatives and anything above 28,
     * falls into the default branch and writes TRUE.
     */
    public StateToggleAction(int i, MutableState mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // functional.Callback
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                // Kinds 0 and 1 call setFlagValue with true and false, and kinds 2 and 3 call
                // setFlagState the same way. What ends up stored depends on those helpers.
                DeleteKeyContent.setFlagValue(mutableState, true);
                return unit;
            case 1:
                DeleteKeyContent.setFlagValue(mutableState, false);
                return unit;
            case 2:
                DeleteKeyContent.setFlagState(mutableState, true);
                return unit;
            case 3:
                DeleteKeyContent.setFlagState(mutableState, false);
                return unit;
            case 4:
                MultiHolder multiHolder = KeyRepository.multiHolder;
                // Kinds 4, 8, 11, 26 and 27 clear the state to null, so readers of it must accept
                // null.
                mutableState.setValue(null);
                return unit;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                // Toggle kinds 7, 13, 14, 22, 23 and 24 read the current value as a Boolean. The
                // state must already hold a non-null Boolean, or the cast or unboxing throws.
                // Example: FALSE becomes TRUE, and a second call restores FALSE.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 8:
                mutableState.setValue(null);
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 11:
                mutableState.setValue(null);
                return unit;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 14:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                // Kinds 18 and 19 both reset to PairingPage.FIRST; only kind 20 moves to SECOND.
                mutableState.setValue(PairingPage.FIRST);
                return unit;
            case 19:
                mutableState.setValue(PairingPage.FIRST);
                return unit;
            case 20:
                mutableState.setValue(PairingPage.SECOND);
                return unit;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 23:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 24:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 25:
                // Kind 25 restores PassEntryState.DEFAULT, the only PassEntryState value written
                // here.
                mutableState.setValue(PassEntryState.DEFAULT);
                return unit;
            case 26:
                mutableState.setValue(null);
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                ResultFactory resultFactory = QrScannerKt.chipGrid;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
