/*
 * Wraps the stored callback in an OptionSelectAction and passes it to the dispatch callback.
 * Variant 0 builds it with code 22, and any other variant with code 25.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.callbacks.ValueCallback;
import app.card.ui.OptionSelectAction;
import kotlin.Unit;

public final class ForwardInvoker implements ActionCallback {
    public final int variant;
    public final ValueCallback callback;
    public final ValueCallback dispatch;

    /**
     * Watch the argument order: the first callback becomes dispatch and the second is the one that
     * gets wrapped.
     */
    public ForwardInvoker(ValueCallback valueCallback, ValueCallback valueCallback2, int i) {
        this.variant = i;
        this.dispatch = valueCallback;
        this.callback = valueCallback2;
    }

    @Override
    public final Object invoke() {
        ValueCallback function1 = this.dispatch;
        // Nothing is returned from dispatch. The action always yields Unit.
        switch (this.variant) {
            case 0:
                function1.invoke(new OptionSelectAction(22, this.callback));
                break;
            default:
                function1.invoke(new OptionSelectAction(25, this.callback));
                break;
        }
        return Unit.INSTANCE;
    }
}
