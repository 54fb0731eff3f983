/*
 * Holds an immutable width and height pair, both fixed at construction.
 */
package activity.compat;

import kotlin.jvm.functions.Function1;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height, Function1 callback) {
        this.width = width;
        this.height = height;
    }
}
