/*
 * Composable content for two text buttons, chosen by switching_field. Mode 0 uses
 * SettingsSingletons.resetDefaultsLabel and remembers ViewModelAction mode 4. Any other value uses
 * clearCacheLabel and remembers ViewModelAction mode 5. Both paths follow the same steps: skip
 * when the changed bits read 2 and the composer allows it; otherwise open a replace group, reuse
 * or rebuild the click action, close the group and emit the button. In ViewModelAction, modes 4
 * and 5 both end in dismissDialog.
 */
package app.settings;

import app.adapter.ComposeSession;
import app.adapter.ComposerEmpty;

import functional.BinaryCallback;
import functional.Callback;

import kotlin.Unit;

import material.ButtonComposables;

public final class PreferenceContent implements BinaryCallback {
    public final int switching_field;
    public final SettingsViewModel viewModel;

    public PreferenceContent(SettingsViewModel viewModel, int switching_field) {
        this.switching_field = switching_field;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.switching_field) {
            case 0:
                {
                    ComposeSession composer = (ComposeSession) o;
                    // (o1 & 3) == 2 is the same skip test the other content lambdas use.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(198450938);
                        SettingsViewModel viewModel = this.viewModel;
                        // changedInstance compares by reference, so a different SettingsViewModel
                        // object rebuilds the action.
                        boolean changed = composer.changedInstance(viewModel);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == ComposerEmpty.SENTINEL) {
                            remembered = new ViewModelAction(viewModel, 4);
                            composer.updateRememberedValue(remembered);
                        }
                        Callback onClick = (Callback) remembered;
                        composer.end(false);
                        ButtonComposables.textButton(onClick, null, false, null, null, null, SettingsSingletons.resetDefaultsLabel, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposeSession composer = (ComposeSession) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // This group key differs from the one in branch 0, which keeps the
                        // remembered slots of the two buttons apart.
                        composer.startReplaceGroup(198574970);
                        SettingsViewModel viewModel = this.viewModel;
                        boolean changed = composer.changedInstance(viewModel);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == ComposerEmpty.SENTINEL) {
                            // Mode 5 has no case of its own in ViewModelAction and falls to its
                            // default branch.
                            remembered = new ViewModelAction(viewModel, 5);
                            composer.updateRememberedValue(remembered);
                        }
                        Callback onClick = (Callback) remembered;
                        composer.end(false);
                        ButtonComposables.textButton(onClick, null, false, null, null, null, SettingsSingletons.clearCacheLabel, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
