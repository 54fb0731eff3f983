/*
 * Turns one shared KeyDetailViewModel into a set of no-argument actions, one for each classId from
 * 0 to 28 plus a default. Each action either calls a view-model method or rewrites uiState: it
 * reads the current KeyDetailUiState and writes back a copy$default of it. Six of the rewriting
 * cases first check an in-flight flag and leave the state alone while it is set. Cases 26 and 27
 * step the QR frame index through private helpers, case 28 routes a fixed update through a third
 * helper, and every path returns Unit.INSTANCE.
 */
package app.keydetail;

import java.util.List;

import app.flow.MutableStateFlow2;
import app.functions.ActionCallback;
import kotlin.Unit;

public final class ViewModelActions implements ActionCallback {
    // Selects which view model action invoke performs
    public final int classId;
    /**
     * Every branch works on this one view model, and the state-writing branches read and replace
     * its uiState flow.
     */
    public final KeyDetailViewModel $viewModel;

    /**
     * The id is not range-checked. Any value outside 0 to 28, including a negative one, runs the
     * default branch, which applies the user-ID draft and saves.
     */
    public ViewModelActions(KeyDetailViewModel keyDetailViewModel, int i) {
        this.classId = i;
        this.$viewModel = keyDetailViewModel;
    }

    /**
     * Reached through case 28. It runs without a guard, reads the state once and writes back a
     * copy built from fixed arguments, and it differs from the other unguarded updates only in its
     * trailing ints.
     */
    private final Object clearSelection() {
        MutableStateFlow2 uiState = this.$viewModel.uiState;
        uiState.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -2097153, -1));
        return Unit.INSTANCE;
    }

    /**
     * Moves to the next QR frame with wraparound: with 3 frames, index 2 becomes (2 + 1) % 3 = 0.
     * The size check keeps a single frame where it is, and it means an empty list never reaches a
     * modulo by zero, which would throw ArithmeticException.
     */
    private final Object selectNext() {
        MutableStateFlow2 uiState = this.$viewModel.uiState;
        // The state is read once, so the size check and the new index both come from the same
        // snapshot.
        KeyDetailUiState value = (KeyDetailUiState) uiState.getValue();
        if (value.qrFrames.size() >= 2) {
            // The computed index is the only argument that varies here. selectPrevious passes the
            // same trailing ints, so the two helpers write the same way and differ only in the
            // index they compute.
            uiState.update(null, KeyDetailUiState.copy$default(value, null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, (value.qrIndex + 1) % value.qrFrames.size(), false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -268435457, -1, -1));
        }
        // Returns Unit.INSTANCE whether or not an update was written.
        return Unit.INSTANCE;
    }

    /**
     * Moves to the previous QR frame with wraparound, under the same two-frame minimum as
     * selectNext.
     */
    private final Object selectPrevious() {
        MutableStateFlow2 uiState = this.$viewModel.uiState;
        KeyDetailUiState value = (KeyDetailUiState) uiState.getValue();
        // qrFrames comes from the same snapshot as qrIndex, so the check and both uses of size
        // agree.
        List qrFrames = value.qrFrames;
        if (qrFrames.size() >= 2) {
            // Adding the size before the modulo keeps the result non-negative, because Java's %
            // takes the sign of the dividend. With 3 frames and index 0, (0 - 1 + 3) % 3 = 2,
            // whereas (0 - 1) % 3 would give -1.
            uiState.update(null, KeyDetailUiState.copy$default(value, null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, (value.qrIndex - 1 + qrFrames.size()) % qrFrames.size(), false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -268435457, -1, -1));
        }
        return Unit.INSTANCE;
    }

    @Override // app.functions.ActionCallback
    public final Object invoke() {
        // Each id runs exactly one action. Plain updates break out, guarded updates return early,
        // and helper cases return the helper's result, so all of them end in Unit.INSTANCE.
        switch (this.classId) {
            case 0:
                // Unguarded: whatever is in flight, the current state is read and a copy is
                // written back at once.
                MutableStateFlow2 uiState = this.$viewModel.uiState;
                uiState.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -8388609, -1));
                break;
            case 1:
                this.$viewModel.reload();
                break;
            case 2:
                // Clears pending work first and then refreshes, in that order; cases 3 and 4
                // perform only the clearing step.
                KeyDetailViewModel keyDetailViewModel = this.$viewModel;
                keyDetailViewModel.clearPending();
                keyDetailViewModel.refresh();
                break;
            case 3:
                // Cases 3 and 4 make the same single call, so either id gives the same result.
                this.$viewModel.clearPending();
                break;
            case 4:
                this.$viewModel.clearPending();
                break;
            case 5:
                // Another unguarded update, applied on every call; only its trailing ints set it
                // apart from cases 0, 10, 15, 18, 24 and 25.
                MutableStateFlow2 uiState2 = this.$viewModel.uiState;
                uiState2.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState2.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -1, -18433));
                break;
            case 6:
                MutableStateFlow2 uiState3 = this.$viewModel.uiState;
                // Does nothing while subkeyRevokeInFlight is true, so repeated calls during a
                // revoke leave the state as it is. Otherwise the copy is built from a fresh
                // getValue() taken after the check.
                if (!((KeyDetailUiState) uiState3.getValue()).subkeyRevokeInFlight) {
                    uiState3.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState3.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -1, -720897));
                }
                return Unit.INSTANCE;
            // Like cases 1, 3 and 4, cases 7, 8, 9, 13, 14, 16, 20, 22 and 23 only delegate, and
            // any state change they make happens inside the view model.
            case 7:
                this.$viewModel.showQrCode();
                break;
            case 8:
                this.$viewModel.dismissAddSubkey();
                break;
            case 9:
                this.$viewModel.dismissExpiry();
                break;
            case 10:
                // Unguarded, like case 5: it is written on every call, with no check of any
                // in-flight flag.
                MutableStateFlow2 uiState4 = this.$viewModel.uiState;
                uiState4.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState4.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -769, -1, -1));
                break;
            case 11:
                MutableStateFlow2 uiState5 = this.$viewModel.uiState;
                // Skipped entirely while expiryInFlight is true; otherwise the update applies as
                // it does in the other guarded cases.
                if (!((KeyDetailUiState) uiState5.getValue()).expiryInFlight) {
                    uiState5.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState5.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -12, -1));
                }
                return Unit.INSTANCE;
            case 12:
                MutableStateFlow2 uiState6 = this.$viewModel.uiState;
                // Same guard pattern, keyed on addSubkeyInFlight.
                if (!((KeyDetailUiState) uiState6.getValue()).addSubkeyInFlight) {
                    uiState6.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState6.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -81, -1));
                }
                return Unit.INSTANCE;
            case 13:
                this.$viewModel.loadSigningDefaults();
                break;
            case 14:
                this.$viewModel.loadCertifier();
                break;
            case 15:
                // Unguarded update, applied each time this id is invoked.
                MutableStateFlow2 uiState7 = this.$viewModel.uiState;
                uiState7.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState7.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -294913, -1, -1));
                break;
            case 16:
                this.$viewModel.dismissCertify();
                break;
            case 17:
                MutableStateFlow2 uiState8 = this.$viewModel.uiState;
                // Guarded by osInFlight: while it is true, the call returns Unit without writing
                // state.
                if (!((KeyDetailUiState) uiState8.getValue()).osInFlight) {
                    uiState8.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState8.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -641, -1));
                }
                return Unit.INSTANCE;
            case 18:
                // Unguarded like case 15, so invoking it twice simply writes the same kind of copy
                // twice.
                MutableStateFlow2 uiState9 = this.$viewModel.uiState;
                uiState9.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState9.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -5121, -1));
                break;
            case 19:
                MutableStateFlow2 uiState10 = this.$viewModel.uiState;
                // Guarded by notationsInFlight in the same way.
                if (!((KeyDetailUiState) uiState10.getValue()).notationsInFlight) {
                    uiState10.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState10.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -81921, -1));
                }
                return Unit.INSTANCE;
            case 20:
                this.$viewModel.saveEdits();
                break;
            case 21:
                MutableStateFlow2 uiState11 = this.$viewModel.uiState;
                // Guarded by userIdActionInFlight; while that flag is set, this call has no
                // effect.
                if (!((KeyDetailUiState) uiState11.getValue()).userIdActionInFlight) {
                    uiState11.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState11.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -655361, -1));
                }
                return Unit.INSTANCE;
            case 22:
                this.$viewModel.deleteKeyConfirmed();
                break;
            case 23:
                this.$viewModel.prepareExport();
                break;
            // Cases 24 and 25 are unguarded updates that differ only in the third trailing int,
            // and 25 is the only update here that passes a positive value there.
            case 24:
                MutableStateFlow2 uiState12 = this.$viewModel.uiState;
                uiState12.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState12.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -1, -805306369));
                break;
            case 25:
                MutableStateFlow2 uiState13 = this.$viewModel.uiState;
                uiState13.update(null, KeyDetailUiState.copy$default((KeyDetailUiState) uiState13.getValue(), null, null, null, false, false, null, null, null, null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, null, false, null, false, null, -1, -1, 1073741823));
                break;
            // Cases 26 and 27 step backward and forward through the QR frames, and both do nothing
            // when there are fewer than two frames.
            case 26:
                return selectPrevious();
            case 27:
                return selectNext();
            case 28:
                return clearSelection();
            default:
                // applyChange runs before saveEdits when userIdInput returns a draft. A null draft
                // skips applyChange, leaving the same single saveEdits call that case 20 makes.
                KeyDetailViewModel keyDetailViewModel2 = this.$viewModel;
                String draft = keyDetailViewModel2.userIdInput();
                if (draft != null) {
                    keyDetailViewModel2.applyChange(draft);
                }
                keyDetailViewModel2.saveEdits();
                break;
        }
        return Unit.INSTANCE;
    }
}
