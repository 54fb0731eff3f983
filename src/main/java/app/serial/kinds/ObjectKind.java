/*
 * Defines nine shared kind constants for primitive-like values. All are built with id 6, so they
 * can be told apart only by object identity, not by id.
 */
package app.serial.kinds;

public final class ObjectKind extends CollectionKind {
    public static final ObjectKind INT_KIND = new ObjectKind(6);
    public static final ObjectKind LONG_KIND = new ObjectKind(6);
    public static final ObjectKind FLOAT_KIND = new ObjectKind(6);
    public static final ObjectKind DOUBLE_KIND = new ObjectKind(6);
    public static final ObjectKind CHAR_KIND = new ObjectKind(6);
    public static final ObjectKind SHORT_KIND = new ObjectKind(6);
    public static final ObjectKind BYTE_KIND = new ObjectKind(6);
    public static final ObjectKind BOOL_KIND = new ObjectKind(6);
    public static final ObjectKind UNIT_KIND = new ObjectKind(6);

    public ObjectKind(int id) {
        super(id);
    }
}
