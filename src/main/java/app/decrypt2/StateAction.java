/*
 * Maps an integer kind to one no-argument action on EncDecViewModel. Most kinds forward to a
 * single view-model method. Kinds 0 and 14 first delete scratch files and then replace the decrypt
 * or encrypt UI state with a copy of its current value. Kind 19 updates the encrypt state and then
 * starts the encrypt call that matches the mode. Several kinds share a target, such as 2 and 5, 3
 * and 9, 6 and 15, 7 and 16, and 8 and 10.
 */
package app.decrypt2;

import android.content.Context;

import com.zaldavia.android.ZaldaViaApp;

import java.io.File;

import app.shared.PgpHelpers;
import app.util.MiscUtils;
import errors.InvalidEnumException;
import files.FileUtils;
import flow.MutableStateFlow2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateAction implements Function0 {
    public final int kind;
    public final EncDecViewModel viewModel;

    public StateAction(EncDecViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ZaldaViaApp app = ZaldaViaApp.instance;
                Context context = PgpHelpers.getInstance();
                MiscUtils.deleteScratchFile(context, "decrypt");
                MiscUtils.clearExportCache(PgpHelpers.getInstance());
                // The decrypt state is replaced only after both cache clean-ups have returned. An
                // exception from either clean-up leaves the state untouched.
                this.viewModel.decryptState.updateState(null, DecryptUiState.copy((DecryptUiState) this.viewModel.decryptState.getValue(), null, null, null, null, null, null, false, false, null, false, null, null, null, false, null, null, false, null, null, false, null, null, null, false, null, null, false, null, null, null, null, null, null, null, null, null, 0L, 0L, null, false, null, null, null, null, null, null, false, 1073159935, 32752));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.clearDecryptInput();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.resetDecrypt();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.cancelOperations();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.retryWithPassphrase();
                return Unit.INSTANCE;
            case 5:
                this.viewModel.resetDecrypt();
                return Unit.INSTANCE;
            case 6:
                this.viewModel.setWorkflow(EncryptMode.RECIPIENTS);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.setWorkflow(EncryptMode.PASSWORD);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.resetEncrypt();
                return Unit.INSTANCE;
            case 9:
                this.viewModel.cancelOperations();
                return Unit.INSTANCE;
            case 10:
                this.viewModel.resetEncrypt();
                return Unit.INSTANCE;
            case 11:
                this.viewModel.resumePendingAction(true);
                return Unit.INSTANCE;
            case 12:
                this.viewModel.resumePendingAction(false);
                return Unit.INSTANCE;
            case 13:
                this.viewModel.resetSignState();
                return Unit.INSTANCE;
            case 14:
                ZaldaViaApp app2 = ZaldaViaApp.instance;
                Context context2 = PgpHelpers.getInstance();
                // Unlike kind 0, this deletion is guarded. Any Throwable becomes a failure value
                // that is dropped, so the encrypt state below is still replaced.
                try {
	                // This targets the encrypt folder under the cache's scratch directory and
	                // deletes it only if it exists.
	                File file = new File(new File(context2.getCacheDir(), "scratch"), "encrypt");
                    if (file.exists()) {
                        FileUtils.deleteRecursively(file);
                    }
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
	            this.viewModel.encryptState.updateState(null, EncryptUiState.copy((EncryptUiState) this.viewModel.encryptState.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null, null, false, null, null, null, null, null, null, 0L, 0L, false, false, false, null, null, false, null, false, false, false, false, null, null, null, null, false, null, null, null, null, null, null, false, null, false, null, null, false, -132153345, 33554431));
                return Unit.INSTANCE;
            case 15:
                this.viewModel.setWorkflow(EncryptMode.RECIPIENTS);
                return Unit.INSTANCE;
            case 16:
                this.viewModel.setWorkflow(EncryptMode.PASSWORD);
                return Unit.INSTANCE;
            case 17:
                this.viewModel.setCardMode(true);
                return Unit.INSTANCE;
            case 18:
                this.viewModel.setCardMode(false);
                return Unit.INSTANCE;
            case 19:
                MutableStateFlow2 encryptState = this.viewModel.encryptState;
                // This copy passes an empty string where the kind 14 copy passes null in the same
                // position.
                encryptState.updateState(null, EncryptUiState.copy((EncryptUiState) encryptState.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null, "", false, null, null, null, null, null, null, 0L, 0L, false, false, false, null, null, false, null, false, false, false, false, null, null, null, null, false, null, null, null, null, null, null, false, null, false, null, null, false, -1609729, 33554431));
                // The mode is read after the update, so the branch follows the state just written.
                // Ordinal 0 encrypts the input, 2 encrypts a single item, and 5 starts the encrypt
                // flow. Ordinals 1, 3 and 4 do nothing further.
                int ordinal = ((EncryptUiState) encryptState.getValue()).mode.ordinal();
                switch (ordinal) {
                    case 0:
                        this.viewModel.encryptInput(null);
                        return Unit.INSTANCE;
                    case 1:
                        return Unit.INSTANCE;
	                case 2:
	                    this.viewModel.encryptSingle(null);
                        return Unit.INSTANCE;
	                case 3:
	                case 4:
                        return Unit.INSTANCE;
	                case 5:
	                    this.viewModel.startEncryptFlow(null);
                        return Unit.INSTANCE;
                }
                // Any ordinal outside 0 to 5 throws InvalidEnumException.
                throw new InvalidEnumException(0);
            default:
                // Every kind not matched above, including negative values, clears the status.
                this.viewModel.clearStatus();
                return Unit.INSTANCE;
        }
    }
}
