/*
 * Adapts a Function0 into another no-argument callback that runs it once per invocation and always
 * returns Unit, whatever the wrapped action returned. The kind value is fixed at construction and
 * only selects a switch branch.
 */
package app.keys.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Function0 {
    public final int kind;
    /**
     * Invoked exactly once for each call to invoke, whatever kind holds.
     */
    public final Function0 action;

    public ActionRunnable(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every kind runs the same action; kind only tells the call sites apart.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
