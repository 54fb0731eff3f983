/*
 * Immutable pair of two int values, fixed when the object is constructed.
 */
package app.callbacks;

import functional.Function1;

public final class DimensionPair {
    public final int first;
    public final int second;

    public DimensionPair(int first, int second, Function1 function1) {
        this.first = first;
        this.second = second;
    }
}
