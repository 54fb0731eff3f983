/*
 * Draws one action item for a KeyDetailViewModel, where the third argument to w1.m4_2.n depends on
 * the current KeyDetailUiState read from state. Each variant picks an action code, a label and one
 * flag of that state. The flag is negated, so the third argument is true only while the flag is
 * false. When the low two bits of flags are 2 and composer.B() is true, it only calls
 * composer.O(). Otherwise it reuses the object from composer.K() unless composer.h(viewModel) is
 * true or that object is a2.l_2.a.
 */
package app.keydetail;

import kotlin.Unit;

public final class SettingsSwitchComposable implements hb.e_2 {
    public final KeyDetailViewModel viewModel;
    /**
     * Read on every drawing call through getValue(); its value must be a KeyDetailUiState, or the
     * cast in invoke fails.
     */
    public final a2.c1_2 state;
    /**
     * 0 uses code 16 with subkeyRemoveInFlight, 1 uses 20 with refreshSigsInFlight, 2 uses 24 with
     * certRevokeInFlight, and 3 uses 25 with isRecovering. Any other value uses 27 with
     * exportPassphraseChecking.
     */
    public final int variant;

    public SettingsSwitchComposable(
            KeyDetailViewModel viewModel,
            a2.c1_2 state,
            int variant
    ) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        a2.p_2 composer;
        switch (this.variant) {
            case 3:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1946704122);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == a2.l_2.a) {
                        obj = new KeyScreenAction(viewModel, 25);
                        composer.e0(obj);
                    }
                    composer.p(false);
                    // Example: while isRecovering is true the third argument is false. The action
                    // object is still passed as usual, since the flag has no say in whether a new
                    // KeyScreenAction is made.
                    w1.m4_2.n((hb.a_2) obj, null, !((KeyDetailUiState) this.state.getValue()).isRecovering, null, null, null, SettingKeys.recoverLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 1:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1947831261);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == a2.l_2.a) {
                        obj = new KeyScreenAction(viewModel, 20);
                        composer.e0(obj);
                    }
                    composer.p(false);
                    w1.m4_2.n((hb.a_2) obj, null, !((KeyDetailUiState) this.state.getValue()).refreshSigsInFlight, null, null, null, SettingKeys.refreshSignaturesLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 2:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1521706870);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == a2.l_2.a) {
                        obj = new KeyScreenAction(viewModel, 24);
                        composer.e0(obj);
                    }
                    composer.p(false);
                    w1.m4_2.n((hb.a_2) obj, null, !((KeyDetailUiState) this.state.getValue()).certRevokeInFlight, null, null, null, SettingKeys.revokeCertificationLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            // Unlike the other cases, this one reads its state flag before calling composer.U; it
            // handles every variant except 0 to 3.
            default:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    boolean z3 = !((KeyDetailUiState) this.state.getValue()).exportPassphraseChecking;
                    composer.U(-1946509301);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == a2.l_2.a) {
                        obj = new KeyScreenAction(viewModel, 27);
                        composer.e0(obj);
                    }
                    composer.p(false);
                    // The trailing integers 805306368 and 506 are the same in every case of this
                    // class.
                    w1.m4_2.n((hb.a_2) obj, null, z3, null, null, null, SettingKeys.exportLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 0:
                composer= (a2.p_2) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1948081884);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.h(viewModel);
                    Object obj = composer.K();
                    if (z || obj == a2.l_2.a) {
                        obj = new KeyScreenAction(viewModel, 16);
                        composer.e0(obj);
                    }
                    composer.p(false);
                    w1.m4_2.n((hb.a_2) obj, null, !((KeyDetailUiState) this.state.getValue()).subkeyRemoveInFlight, null, null, null, SettingKeys.removeSubkeyLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
        }
    }
}
