/*
 * Two shared constants, both with id 6, differing only by object identity.
 */
package app.serial.kinds;

public final class StringKind extends PrimitiveKind {
    public static final StringKind PRIMARY = new StringKind(6);
    public static final StringKind SECONDARY = new StringKind(6);

    public StringKind(int id) {
        super(id);
    }
}
