/*
 * Wraps another Function0 so that it runs only when the suppressed flag, fixed at construction, is
 * false. invoke returns Unit.INSTANCE whether or not the wrapped action ran, and it ignores the
 * wrapped action's own result.
 */
package app.keydetail;

import kotlin.Unit;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    /**
     * Cases 0 to 9 and the default all run the same check, so the chosen number changes nothing in
     * what invoke does.
     */
    public final int variant;
    /**
     * When true, this object never invokes the wrapped action; the field is final, so the setting
     * holds for the object's whole life.
     */
    public final boolean suppressed;
    /**
     * Called at most once per invoke. Any exception it throws passes straight out of invoke, and a
     * null action fails only when suppressed is false.
     */
    public final kotlin.jvm.functions.Function0 action;

    public ConditionalAction(
            int variant,
            kotlin.jvm.functions.Function0 action,
            boolean suppressed
    ) {
        this.variant = variant;
        this.suppressed = suppressed;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 9:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 0:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.suppressed) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
