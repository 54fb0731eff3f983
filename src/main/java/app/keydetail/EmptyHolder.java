/*
 * Single shared instance of a class that has no fields or methods of its own.
 */
package app.keydetail;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
