/*
 * Defers one action call: invoke passes the stored CertificationRow to the stored one-argument
 * function and returns Unit.INSTANCE, so the function's own result is dropped.
 */
package app.keydetail;

import app.keys3.CertificationRow;
import kotlin.Unit;

public final class ActionRunner implements kotlin.jvm.functions.Function0 {
    /**
     * Any value of variant, 0 included, leads to the same action call in invoke.
     */
    public final int variant;

    public final kotlin.jvm.functions.Function1 action;

    public final CertificationRow scope;

    public ActionRunner(kotlin.jvm.functions.Function1 action, CertificationRow scope, int variant) {
        this.variant = variant;
        this.action = action;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    action.invoke(scope);
                    break;
                }
            default:
                {
                    action.invoke(scope);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
