/*
 * Four shared kind constants under ContextualKind, each built with id 6 and so distinguishable
 * only by identity.
 */
package app.serial.kinds;

public final class EnumKind extends ContextualKind {
    public static final EnumKind SEALED_KIND = new EnumKind(6);
    public static final EnumKind ENUM_KIND = new EnumKind(6);
    public static final EnumKind INLINE_KIND = new EnumKind(6);
    public static final EnumKind RECORD_KIND = new EnumKind(6);

    public EnumKind(int id) {
        super(id);
    }
}
