/*
 * Defers one call of a Kotlin one-argument function with a captured string, packaged as a
 * no-argument function that returns Unit.
 */
package app.share;

import kotlin.Unit;

public final class StringCallbackRunnable implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final kotlin.jvm.functions.Function1 $callback;
    public final String $value;

    /**
     * The id is the first parameter here, whereas ShareActivityCallback and the other id-based
     * classes in this package take it last.
     */
    public StringCallbackRunnable(int i, String value, kotlin.jvm.functions.Function1 callback) {
        this.$r8$classId = i;
        this.$callback = callback;
        this.$value = value;
    }

    @Override
    public final Object invoke() {
        // Every id, 0 through 8 and any other value, does the same thing: it passes the captured
        // value to the callback and discards the result. The id never changes behaviour here.
        switch (this.$r8$classId) {
            case 0:
                this.$callback.invoke(this.$value);
                break;
            case 1:
                this.$callback.invoke(this.$value);
                break;
            case 2:
                this.$callback.invoke(this.$value);
                break;
            case 3:
                this.$callback.invoke(this.$value);
                break;
            case 4:
                this.$callback.invoke(this.$value);
                break;
            case 5:
                this.$callback.invoke(this.$value);
                break;
            case 6:
                this.$callback.invoke(this.$value);
                break;
            case 7:
                this.$callback.invoke(this.$value);
                break;
            case 8:
                this.$callback.invoke(this.$value);
                break;
            default:
                this.$callback.invoke(this.$value);
                break;
        }
        return Unit.INSTANCE;
    }
}
