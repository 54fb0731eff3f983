/*
 * Abstract kind base that passes its id straight to UiHelpers.
 */
package app.serial.kinds;

import app.camera.UiHelpers;

public abstract class CollectionKind extends UiHelpers {
    public CollectionKind(int id) {
        super(id);
    }
}
