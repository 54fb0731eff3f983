package app.keydetail;

import kotlin.Unit;
import app.pgp.KeyAlgorithm;

/**
 * Closes the key form. Mode 0 clears it through clearForm, and any other mode rebuilds the state
 * from a copy.
 */
public final class DismissAction2 implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 $dismiss;
    public final KeyGenViewModel $viewModel;
    public final androidx.compose.runtime.MutableState $visible;

    public DismissAction2(final kotlin.jvm.functions.Function0 $dismiss, final KeyGenViewModel $viewModel, final androidx.compose.runtime.MutableState $visible, final int mode) {
        this.mode = mode;
        this.$dismiss = $dismiss;
        this.$viewModel = $viewModel;
        this.$visible = $visible;
    }

    @Override
    public final Object invoke() {
        final int mode = this.mode;
        final Unit a = Unit.INSTANCE;
        final androidx.compose.runtime.MutableState $visible = this.$visible;
        final KeyGenViewModel $viewModel = this.$viewModel;
        final kotlin.jvm.functions.Function0 $dismiss = this.$dismiss;
        switch (mode) {
            case 0:
                final androidx.compose.material.icons.Icons.Filled instance = KeyRepository.INSTANCE;
                // $visible is set to false before $dismiss runs, so that callback already sees it
                // hidden. The form is reset only after both steps.
                $visible.setValue(Boolean.FALSE);
                $dismiss.invoke();
                $viewModel.clearForm();
                return a;
            default:
                final androidx.compose.material.icons.Icons.Filled instance2 = KeyRepository.INSTANCE;
                $visible.setValue(Boolean.FALSE);
                $dismiss.invoke();
                final kotlinx.coroutines.flow.MutableStateFlow state = $viewModel.state;
                // The new value is built from the state read at this moment.
                final kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = state;
                final Object o = null;
                // Reset the form to its defaults.
                mutableStateFlow.setValue(KeyringUiState.copy((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, true, "", "", KeyAlgorithm.ED25519_CV25519, "", "", KeyTypeCode.TWO_YEARS, false, false, false, true, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), false, false, false, null, false, null, false, null, null, false, false, null, null, null, false, null, null, false, null, false, null, null, null, null, false, null, null, null, null, null, -8388417, 1048575));
                return a;
        }
    }
}
