/*
 * Abstract kind base, parent of StringKind, forwarding its id to UiHelpers.
 */
package app.serial.kinds;

import app.camera.UiHelpers;

public abstract class PrimitiveKind extends UiHelpers {
    public PrimitiveKind(int id) {
        super(id);
    }
}
