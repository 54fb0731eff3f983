/*
 * Composable content that draws one button whose click handler is a SettingsActions bound to the
 * view model. Variant 0 uses SettingsActions mode 4 with SettingsToggles.lambda6 as the button
 * content. Any other variant uses mode 5 with lambda9. The handler lives in the composer's
 * remembered slot, so recompositions reuse one instance until the view model instance changes.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.callbacks.PairCallback;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.ComposerHandle;
import app.widgets.Buttons;
import kotlin.Unit;

public final class SecurityScreenContent implements PairCallback {
    public final int variant;
    public final SettingsViewModel viewModel;

    /**
     * Only the variant and the view model are kept. Everything else comes from the composer at
     * invoke time.
     */
    public SecurityScreenContent(SettingsViewModel settingsViewModel, int i) {
        this.variant = i;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    ComposerHandle composer = (ComposerHandle) obj;
                    // Skip when nothing changed and the composer allows skipping.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Opens a group keyed by a fixed int. It must be closed by the endGroup
                        // call before the button is emitted, or the composer's group nesting goes
                        // out of balance.
                        composer.startReplaceGroup(198198970);
                        SettingsViewModel viewModel = this.viewModel;
                        boolean changed = composer.changedInstance(viewModel);
                        Object item = composer.rememberedValue();
                        // A new SettingsActions is built only on first composition, when the slot
                        // still holds ComposerEmpty.VALUE, or when changedInstance reports a
                        // different view model. Otherwise the stored handler is reused.
                        if (changed || item == ComposerEmpty.VALUE) {
                            item = new SettingsActions(viewModel, 4);
                            composer.updateRememberedValue(item);
                        }
                        ActionCallback onClick = (ActionCallback) item;
                        composer.endGroup(false);
                        // On click, SettingsActions mode 4 calls clearTransientState on the view
                        // model.
                        Buttons.button(onClick, null, false, null, null, null, SettingsToggles.lambda6, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposerHandle composer = (ComposerHandle) obj;
                    // Uses the same skip test as variant 0.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // This group key differs from variant 0's, so the two branches keep
                        // separate remembered slots.
                        composer.startReplaceGroup(198322490);
                        SettingsViewModel viewModel = this.viewModel;
                        boolean changed = composer.changedInstance(viewModel);
                        Object item = composer.rememberedValue();
                        if (changed || item == ComposerEmpty.VALUE) {
                            // Mode 5 falls into SettingsActions' default branch, which also calls
                            // clearTransientState.
                            item = new SettingsActions(viewModel, 5);
                            composer.updateRememberedValue(item);
                        }
                        ActionCallback onClick = (ActionCallback) item;
                        composer.endGroup(false);
                        Buttons.button(onClick, null, false, null, null, null, SettingsToggles.lambda9, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
