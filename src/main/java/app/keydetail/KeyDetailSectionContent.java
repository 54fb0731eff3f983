/*
 * Draws single dialog buttons as composable callbacks bound to a KeyDetailViewModel. The variant
 * picks both the KeyDetailAction number run on click and the KeyDetailComposables text constant
 * used as the label. On a drawn pass, a branch opens a replace group under its own key and checks
 * whether the model reference changed. It then reuses the stored click action or builds and stores
 * a new one, and closes the group before emitting the button. Nothing here mutates the model; it
 * is only captured by the actions.
 */
package app.keydetail;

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

// Dialog buttons of the key detail screen; each remembers a click action bound to the view model.
public final class KeyDetailSectionContent implements BiCallback {
    /**
     * Maps to action numbers as 0→8, 1→9, 2→10, 3→11, 4→15, 5→16, 6→18, 7→20, and anything
     * else→23.
     */
    public final int variant;
    /**
     * Captured by every KeyDetailAction built here and compared through composer.changed, so
     * passing a different model instance produces a new action.
     */
    public final KeyDetailViewModel model;

    public KeyDetailSectionContent(KeyDetailViewModel keyDetailViewModel, int variant) {
        this.variant = variant;
        this.model = keyDetailViewModel;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.variant) {
            case 0: {
                UiComposer composer = (UiComposer) composerObject;
                // This is the skip test inverted: draw unless the low two bits equal 2 and the
                // composer is skipping. For example, flags 6 with isSkipping true goes to
                // skipToGroupEnd, while flags 3 always draws.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // Each branch uses its own group key, which keeps their stored actions apart.
                    // The group must be opened before rememberedValue is read and closed by
                    // endGroup before the button is emitted.
                    composer.startReplaceGroup(-1948511810);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    // The action is rebuilt on the first pass, when the slot holds the
                    // ComposerEmpty.EMPTY marker, or when the model differs from the last pass.
                    // Otherwise the earlier object is reused, so the button keeps the same click
                    // callback across recompositions.
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new KeyDetailAction(keyDetailViewModel, 8);
                        composer.updateRememberedValue(remembered);
                    }
                    // The cast relies on this group's slot holding only the KeyDetailAction
                    // written just above.
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    // 805306368 and 510 are passed by every uncolored button in this class; the
                    // label is the text constant from KeyDetailComposables.
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.confirmButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1948504859);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        // Action 9 pairs with the dismiss text, the counterpart of case 0's
                        // confirm button.
                        remembered = new KeyDetailAction(keyDetailViewModel, 9);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.dismissButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1948392038);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        // Action 10 backs the destructive confirm button, the only button in this
                        // class drawn with error-tinted content.
                        remembered = new KeyDetailAction(keyDetailViewModel, 10);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    RoundedCornerShape shape = ButtonStyles.SHAPE;
                    // Content colors come from ButtonStyles.contentColors with the theme's error
                    // color. Only this call passes 494 instead of 510: 510 − 494 = 16, the bit for
                    // parameter position 4, which is where those colors are passed.
                    Buttons.button(actionCallback, null, false, null, ButtonStyles.contentColors(((ThemeColors) composer.consume(ThemeLocals.COLORS)).error, composer), null, KeyDetailComposables.destructiveConfirmButtonText, composer, 805306368, 494);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1948378523);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        // Action 11 pairs with the destructive dialog's dismiss text.
                        remembered = new KeyDetailAction(keyDetailViewModel, 11);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.destructiveDismissButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1948226260);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        // Actions 15 and 16 drive the second confirm and dismiss pair.
                        remembered = new KeyDetailAction(keyDetailViewModel, 15);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.secondConfirmButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1948218836);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new KeyDetailAction(keyDetailViewModel, 16);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.secondDismissButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1522482875);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        // Action 18 sits behind the acknowledge button.
                        remembered = new KeyDetailAction(keyDetailViewModel, 18);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.acknowledgeButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1522343614);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        // Action 20 sits behind the close button.
                        remembered = new KeyDetailAction(keyDetailViewModel, 20);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.closeButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Catches 8 and any other unlisted number, wiring action 23 to the OK text, so an
            // out-of-range variant still draws a working button.
            default: {
                UiComposer composer = (UiComposer) composerObject;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.isSkipping()) {
                    composer.startReplaceGroup(-1947227956);
                    boolean changed = composer.changed(this.model);
                    KeyDetailViewModel keyDetailViewModel = this.model;
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new KeyDetailAction(keyDetailViewModel, 23);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback actionCallback = (ActionCallback) remembered;
                    composer.endGroup(false);
                    Buttons.button(actionCallback, null, false, null, null, null, KeyDetailComposables.okButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
