/*
 * Two shared constants, both built with id 6, told apart only by object identity.
 */
package app.serial.kinds;

import app.camera.UiHelpers;

public final class BooleanKind extends UiHelpers {
    public static final BooleanKind NULLABLE = new BooleanKind(6);
    public static final BooleanKind NON_NULL = new BooleanKind(6);

    public BooleanKind(int id) {
        super(id);
    }
}
