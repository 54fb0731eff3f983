/*
 * Draws single dialog buttons bound to a KeyGenViewModel, each labeled with a KeyGenComposables
 * text constant. On a drawn pass, a branch opens a replace group under its own key and checks the
 * model with composer.changed. It reuses the stored ViewModelAction or builds one with the
 * branch's action number, closes the group, and emits the button.
 */
package app.keydetail;

import app.ui2.ViewModelAction;
import functions.ActionCallback;
import functions.BiCallback;
import kotlin.Unit;
import material.ButtonStyles;
import material.Buttons;
import material.ThemeColors;
import material.ThemeLocals;
import app.compose.runtime.ComposerEmpty;
import runtime.UiComposer;
import shapes.RoundedCornerShape;

// Dialog buttons of the key generation screen; each remembers a click action bound to the view model.
public final class KeyDetailStateContent implements BiCallback {
    /**
     * 0 runs action 22 with the confirm text, 1 runs 23 with error-tinted content, and any other
     * value runs 24 with the dismiss text.
     */
    public final int variant;
    public final KeyGenViewModel model;

    public KeyDetailStateContent(KeyGenViewModel keyGenViewModel, int variant) {
        this.variant = variant;
        this.model = keyGenViewModel;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.variant) {
            case 0: {
                UiComposer composer = (UiComposer) composerObject;
                // The button is skipped only when the flags' low two bits are 2 and the composer
                // is skipping; for flags 3 or 0 it is always drawn.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(1632109188);
                    boolean changed = composer.changed(this.model);
                    KeyGenViewModel keyGenViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    // A new action is stored on the first pass, when the slot holds
                    // ComposerEmpty.EMPTY, or when the model instance changed. Otherwise the same
                    // callback object is reused.
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new ViewModelAction(keyGenViewModel, 22);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    // The group is closed before the button call, so the button's own content is
                    // not nested inside this remember group.
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyGenComposables.confirmButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(1632206520);
                    boolean changed = composer.changed(this.model);
                    KeyGenViewModel keyGenViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new ViewModelAction(keyGenViewModel, 23);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    RoundedCornerShape shape = ButtonStyles.SHAPE;
                    // Error-tinted colors are passed at position 4, which is why the last argument
                    // is 494, 16 less than the 510 used by the plain buttons.
                    Buttons.button(actionCallback, null, false, null, ButtonStyles.contentColors(((ThemeColors) composer.consume(ThemeLocals.COLORS)).error, composer), null, KeyGenComposables.destructiveButtonText, composer, 805306368, 494);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Catches 2 and any other number, so an unexpected variant still draws the dismiss
            // button.
            default: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(1632216795);
                    boolean changed = composer.changed(this.model);
                    KeyGenViewModel keyGenViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new ViewModelAction(keyGenViewModel, 24);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyGenComposables.dismissButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
