/*
 * Holds a UsbPermissionManager and unregisters it when a() is called; every mode value leads to
 * the same unregister call, so mode does not change the outcome.
 */
package app.card.ui;

import app.compose.runtime.j0_2;

import usb.UsbPermissionManager;

public final class FlushAction implements j0_2 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final UsbPermissionManager handle;

    public FlushAction(UsbPermissionManager handle, int n) {
        this.mode = n;
        this.handle = handle;
    }

    @Override
    public final void a() {
        switch (mode) {
            case 0:
                this.handle.unregister();
                return;
            default:
                this.handle.unregister();
        }
    }
}
