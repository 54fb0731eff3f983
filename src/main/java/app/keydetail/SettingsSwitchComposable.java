package app.keydetail;

import kotlin.Unit;

/**
 * Builds one of five buttons: 0 remove subkey (action 16), 1 refresh signatures (20), 2 revoke
 * certification (24), 3 recover (25), any other export (27). Each third argument is true only
 * while the matching KeyDetailUiState flag is false.
 */
public final class SettingsSwitchComposable implements kotlin.jvm.functions.Function2 {
    public final KeyDetailViewModel viewModel;
    public final androidx.compose.runtime.MutableState state;
    public final int variant;

    public SettingsSwitchComposable(
            KeyDetailViewModel viewModel,
            androidx.compose.runtime.MutableState state,
            int variant
    ) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        androidx.compose.runtime.Composer composer;
        // Default sits before case 0 but still catches only values other than 0 to 3. Java matches
        // case labels regardless of order, and every branch returns, so nothing falls through.
        switch (this.variant) {
            case 3:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1946704122);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    // A new KeyScreenAction is created only when composer.changedInstance(viewModel) is true or
                    // composer.rememberedValue() returned the androidx.compose.runtime.Composer.Companion.getEmpty() marker. Otherwise the earlier object is
                    // reused.
                    if (z || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        obj = new KeyScreenAction(viewModel, 25);
                        composer.updateRememberedValue(obj);
                    }
                    composer.endReplaceGroup();
                    // The third argument is recomputed from the current state on every build. The
                    // last argument is 506, not the 510 used in ComposableSection, where the third
                    // is the literal false.
                    app.compose.bridge.ComposeCalls.Button((kotlin.jvm.functions.Function0) obj, null, !((KeyDetailUiState) this.state.getValue()).isRecovering, null, null, null, SettingKeys.recoverLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 1:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1947831261);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        obj = new KeyScreenAction(viewModel, 20);
                        composer.updateRememberedValue(obj);
                    }
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button((kotlin.jvm.functions.Function0) obj, null, !((KeyDetailUiState) this.state.getValue()).refreshSigsInFlight, null, null, null, SettingKeys.refreshSignaturesLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 2:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1521706870);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        obj = new KeyScreenAction(viewModel, 24);
                        composer.updateRememberedValue(obj);
                    }
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button((kotlin.jvm.functions.Function0) obj, null, !((KeyDetailUiState) this.state.getValue()).certRevokeInFlight, null, null, null, SettingKeys.revokeCertificationLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            default:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean z3 = !((KeyDetailUiState) this.state.getValue()).exportPassphraseChecking;
                    composer.startReplaceGroup(-1946509301);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        obj = new KeyScreenAction(viewModel, 27);
                        composer.updateRememberedValue(obj);
                    }
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button((kotlin.jvm.functions.Function0) obj, null, z3, null, null, null, SettingKeys.exportLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 0:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948081884);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        obj = new KeyScreenAction(viewModel, 16);
                        composer.updateRememberedValue(obj);
                    }
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button((kotlin.jvm.functions.Function0) obj, null, !((KeyDetailUiState) this.state.getValue()).subkeyRemoveInFlight, null, null, null, SettingKeys.removeSubkeyLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
        }
    }
}
