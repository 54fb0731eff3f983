/*
 * Closes a dialog from a no-argument callback. Each mode first writes false into $visible and then
 * runs $dismiss, and the modes differ only in how they reset the form afterwards. Mode 0 leaves
 * the reset to KeyGenViewModel.clearForm, while any other mode rewrites the view model's state
 * directly.
 */
package app.keydetail;

import kotlin.Unit;
import app.pgp.KeyAlgorithm;

public final class DismissAction2 implements hb.a_2 {
    public final int mode;
    public final hb.a_2 $dismiss;
    public final KeyGenViewModel $viewModel;
    public final a2.c1_2 $visible;

    public DismissAction2(final hb.a_2 $dismiss, final KeyGenViewModel $viewModel, final a2.c1_2 $visible, final int mode) {
        this.mode = mode;
        this.$dismiss = $dismiss;
        this.$viewModel = $viewModel;
        this.$visible = $visible;
    }

    @Override
    public final Object invoke() {
        final int mode = this.mode;
        final Unit a = Unit.INSTANCE;
        final a2.c1_2 $visible = this.$visible;
        final KeyGenViewModel $viewModel = this.$viewModel;
        final hb.a_2 $dismiss = this.$dismiss;
        switch (mode) {
            case 0:
                // Mode 0 clears the form through the view model only after $dismiss has returned.
                final a8.e_2 instance = KeyRepository.INSTANCE;
                $visible.setValue(Boolean.FALSE);
                $dismiss.invoke();
                $viewModel.clearForm();
                return a;
            default:
                final a8.e_2 instance2 = KeyRepository.INSTANCE;
                $visible.setValue(Boolean.FALSE);
                $dismiss.invoke();
                // The copy starts from the value read from state just before it, and m stores the
                // result with a null first argument. The two closing ints are fixed values passed
                // to KeyringUiState.copy.
                final ub.r0_2 state = $viewModel.state;
                final ub.r0_2 mutableStateFlow = state;
                final Object o = null;
                // Reset the form to its defaults.
                mutableStateFlow.m(o, KeyringUiState.copy((KeyringUiState) state.getValue(), null, null, null, false, false, null, null, true, "", "", KeyAlgorithm.ED25519_CV25519, "", "", KeyTypeCode.TWO_YEARS, false, false, false, true, ua.t_2.a, ua.t_2.a, false, false, false, null, false, null, false, null, null, false, false, null, null, null, false, null, null, false, null, false, null, null, null, null, false, null, null, null, null, null, -8388417, 1048575));
                return a;
        }
    }
}
