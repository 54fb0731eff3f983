/*
 * Composable content lambda that draws a text button whose click passes the two held values to
 * onConfirm. On each composition it either skips, when the changed bits and the composer allow it,
 * or reuses or builds a remembered StringPairAction inside a replace group. It then renders the
 * button with a FlagContent label and the enabled flag.
 */
package app.settings;

import app.adapter.ComposeSession;
import app.adapter.ComposerEmpty;
import app.adapter.MutableValue;

import components.FlagContent;

import composition.ContentLambda;
import composition.ContentLambdas;

import functional.BinaryCallback;
import functional.Callback;

import kotlin.Unit;

import material.ButtonComposables;

public final class ConfirmDialogContent implements BinaryCallback {
    public final BinaryCallback onConfirm;
    public final boolean enabled;
    public final MutableValue firstValue;
    public final MutableValue secondValue;
    public final boolean labelFlag;

    public ConfirmDialogContent(BinaryCallback onConfirm, boolean enabled, MutableValue firstValue, MutableValue secondValue, boolean labelFlag) {
        this.onConfirm = onConfirm;
        this.enabled = enabled;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.labelFlag = labelFlag;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposeSession composer = (ComposeSession) o;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(1741873569);
            BinaryCallback onConfirm = this.onConfirm;
            // The remembered action is rebuilt only when onConfirm changes or nothing is
            // remembered yet. A new firstValue or secondValue alone keeps the old action.
            boolean changed = composer.changed(onConfirm);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == ComposerEmpty.SENTINEL) {
                // Mode 0 of StringPairAction reads both values when clicked, not here, so the
                // click always sees their latest contents.
                remembered = new StringPairAction(onConfirm, firstValue, secondValue, 0);
                composer.updateRememberedValue(remembered);
            }
            Callback onClick = (Callback) remembered;
            // Closes the replace group opened with key 1741873569 before the button is emitted
            // outside it.
            composer.end(false);
            ContentLambda content = ContentLambdas.create(1414131697, new FlagContent(labelFlag, 13), composer);
            ButtonComposables.textButton(onClick, null, enabled, null, null, null, content, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
