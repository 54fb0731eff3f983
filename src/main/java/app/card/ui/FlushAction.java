package app.card.ui;

import androidx.compose.runtime.DisposableEffectResult;

import usb.UsbPermissionManager;

/**
 * Both modes call unregister on the handle, so mode does not change behaviour.
 */
public final class FlushAction implements DisposableEffectResult {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final UsbPermissionManager handle;

    public FlushAction(UsbPermissionManager handle, int n) {
        this.mode = n;
        this.handle = handle;
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                this.handle.unregister();
                return;
            default:
                this.handle.unregister();
        }
    }
}
