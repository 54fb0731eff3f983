/*
 * Composable content lambda that draws a text button bound to onClick, enabled exactly when
 * disabled is false. switching_field picks the label: 0 uses ToggleDefs.primaryLabel and any other
 * value uses ToggleDefs.secondaryLabel. As in the other content lambdas, the body is skipped when
 * the changed bits read 2 and the composer permits skipping.
 */
package app.settings;

import app.adapter.ComposeSession;

import composition.ContentLambda;

import functional.BinaryCallback;
import functional.Callback;

import kotlin.Unit;

import material.ButtonComposables;

public final class SwitchLabelContent implements BinaryCallback {
    public final int switching_field;
    public final Callback onClick;
    /**
     * Stored inverted: true makes invoke pass enabled = false to the button.
     */
    public final boolean disabled;

    /**
     * Unlike the sibling classes, this constructor takes the mode as its first argument.
     */
    public SwitchLabelContent(int switching_field, Callback onClick, boolean disabled) {
        this.switching_field = switching_field;
        this.onClick = onClick;
        this.disabled = disabled;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.switching_field) {
            case 0:
                {
                    ComposeSession composer = (ComposeSession) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        boolean enabled = !disabled;
                        ContentLambda label = ToggleDefs.primaryLabel;
                        // Both branches pass the same flag constants, so the label is the only
                        // difference between them.
                        ButtonComposables.textButton(onClick, null, enabled, null, null, null, label, composer, 805306368, 506);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposeSession composer = (ComposeSession) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        boolean enabled = !disabled;
                        ContentLambda label = ToggleDefs.secondaryLabel;
                        ButtonComposables.textButton(onClick, null, enabled, null, null, null, label, composer, 805306368, 506);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
