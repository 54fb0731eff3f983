/*
 * Lets a BinaryFunction stand where a java.util.function.BiFunction is expected, and kind picks
 * the concrete type it is cast to. Kind 0 treats it as a CallbackDispatcher and returns its result
 * as a Long. Every other kind treats it as a MultiFunction, passes the second argument as a
 * Throwable and returns an ErrorCode.
 */
package app.keyring;

import java.util.function.BiFunction;

import app.pairing3.ErrorCode;
import app.settings.MultiFunction;
import functional.BinaryFunction;

/** Adapts a {@link BinaryFunction} to BiFunction. */
public final class BiInvoker implements BiFunction {
    public final int kind;
    public final BinaryFunction function;
    public BiInvoker(BinaryFunction function, int kind) {
        this.kind = kind;
        this.function = function;
    }
    @Override
    public final Object apply(Object first, Object second) {
        // The casts run on each apply, so a function of the wrong type for its kind fails with
        // ClassCastException when called, not when constructed.
        switch (this.kind) {
            case 0: {
                CallbackDispatcher op = (CallbackDispatcher) this.function;
                return (Long) op.invoke(first, second);
            }
            default: {
                MultiFunction op = (MultiFunction) this.function;
                return (ErrorCode) op.invoke(first, (Throwable) second);
            }
        }
    }
}
