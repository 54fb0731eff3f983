/*
 * Composable content that draws a button wired to the stored callback. The button is enabled only
 * when the stored flag is false. Variant 0 uses DocumentInfoLambdas.lambda70 as content, and any
 * other variant uses lambda71.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.callbacks.PairCallback;
import app.compose.lambda.CachedAction;
import app.compose.runtime.ComposerHandle;
import app.widgets.Buttons;
import kotlin.Unit;

public final class SwitchContent implements PairCallback {
    public final int variant;
    public final ActionCallback callback;
    public final boolean state;

    public SwitchContent(int i, ActionCallback actionCallback, boolean z) {
        this.variant = i;
        this.callback = actionCallback;
        this.state = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    ComposerHandle composer = (ComposerHandle) obj;
                    // Skips the whole body when the low two bits of the flags equal 2 and the
                    // composer allows skipping. In that case no button is re-emitted.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The flag is inverted: state true disables the button, and state false
                        // gives enabled = true.
                        boolean enabled = !this.state;
                        CachedAction content = DocumentInfoLambdas.lambda70;
                        Buttons.button(this.callback, null, enabled, null, null, null, content, composer, 805306368, 506);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposerHandle composer = (ComposerHandle) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same inversion as variant 0. Only the content lambda differs.
                        boolean enabled = !this.state;
                        CachedAction content = DocumentInfoLambdas.lambda71;
                        Buttons.button(this.callback, null, enabled, null, null, null, content, composer, 805306368, 506);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
