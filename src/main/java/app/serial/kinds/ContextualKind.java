/*
 * Abstract kind base, parent of EnumKind, forwarding its id to UiHelpers.
 */
package app.serial.kinds;

import app.camera.UiHelpers;

public abstract class ContextualKind extends UiHelpers {
    public ContextualKind(int id) {
        super(id);
    }
}
