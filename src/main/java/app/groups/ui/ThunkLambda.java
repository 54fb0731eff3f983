/*
 * Zero-argument wrapper that calls a one-argument function with the String fixed at construction.
 * Both kinds make the same call, and the function's result is dropped in favour of Unit.
 */
package app.groups.ui;

import kotlin.Unit;

public final class ThunkLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 action;
    public final String argument;

    public ThunkLambda(int kind, String argument, kotlin.jvm.functions.Function1 action) {
        this.kind = kind;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                action.invoke(argument);
                break;
            default:
                action.invoke(argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
