/*
 * Adapts a function to java.util.function.Predicate: test invokes it and unboxes the result, which
 * must be a non-null Boolean. Both variants behave identically, and the function must be a
 * DispatchingFunction at runtime.
 */
package app.keys2;

import java.util.function.Predicate;

public final class LambdaPredicate implements Predicate {
    public final int variant;
    public final tb.c_2 function;

    public LambdaPredicate(int variant, tb.c_2 function) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        switch (variant) {
            case 0:
                return (Boolean) ((DispatchingFunction) this.function).invoke(obj);
            default:
                return (Boolean) ((DispatchingFunction) this.function).invoke(obj);
        }
    }
}
