package app.keydetail;

import kotlin.Unit;

/**
 * Wraps a zero-argument action that runs on invoke unless suppressed was true at construction. All
 * fields are final, so suppression cannot change afterwards.
 */
public final class ConditionalAction implements hb.a_2 {
    public final int variant;
    public final boolean suppressed;
    public final hb.a_2 action;

    public ConditionalAction(
            int variant,
            hb.a_2 action,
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
