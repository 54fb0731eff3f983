/*
 * Composable content for a button that, on click, runs a MenuActionCallback built from the stored
 * value callback and ValueState. Its content is an ActionButtonContent that reflects inProgress.
 * The click handler is remembered and rebuilt only on first composition or when the callback
 * changes. The content lambda is fetched from ComposableLambdaFactory every time the body runs.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.callbacks.PairCallback;
import app.callbacks.ValueCallback;
import app.card.ui.ActionButtonContent;
import app.compose.lambda.CachedAction;
import app.compose.lambda.ComposableLambdaFactory;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.ComposerHandle;
import app.compose.runtime.ValueState;
import app.decrypt2.MenuActionCallback;
import app.widgets.Buttons;
import kotlin.Unit;

public final class ToggleContent implements PairCallback {
    public final ValueCallback callback;
    public final boolean enabled;
    public final ValueState state;
    public final boolean inProgress;

    public ToggleContent(ValueCallback valueCallback, boolean z, ValueState valueState, boolean z2) {
        this.callback = valueCallback;
        this.enabled = z;
        this.state = valueState;
        this.inProgress = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        // The body is skipped when the low two bits of the flags equal 2 and the composer allows
        // skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Must be balanced by the endGroup call before the button is emitted.
            composer.startReplaceGroup(1140317295);
            ValueCallback function1 = this.callback;
            boolean changed = composer.changed(function1);
            Object h = composer.rememberedValue();
            // The remembered handler is rebuilt only when changed reports a different callback or
            // when the slot still holds ComposerEmpty.VALUE.
            if (changed || h == ComposerEmpty.VALUE) {
                h = new MenuActionCallback(function1, this.state, 17);
                composer.updateRememberedValue(h);
            }
            ActionCallback onClick = (ActionCallback) h;
            composer.endGroup(false);
            // Wraps the content under a fixed int for this composer. inProgress is captured into
            // ActionButtonContent each time the body runs.
            CachedAction keyBackupToggle = ComposableLambdaFactory.composableLambda(-1484257937, new ActionButtonContent(this.inProgress, 12), composer);
            // Enablement comes straight from the stored flag and is not inverted, unlike in
            // SwitchContent.
            Buttons.button(onClick, null, this.enabled, null, null, null, keyBackupToggle, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
