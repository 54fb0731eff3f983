/*
 * Callback whose a() removes the secure flag from the captured window and does nothing when the
 * window is null. Both kind branches behave the same. Once the flag is cleared, the window's
 * content can again appear in screenshots and on non-secure displays.
 */
package app.passentry;

import app.adapter.j0_2;

import android.view.Window;

public final class WindowSecureClearer implements j0_2 {
    public final int kind;
    public final Window window;

    public WindowSecureClearer(Window window, int kind) {
        this.kind = kind;
        this.window = window;
    }

    // Clears FLAG_SECURE (8192) from the window when disposed.
    @Override
    public final void a() {
        switch (kind) {
            case 0:
            Window window = this.window;
            if (window != null) {
                window.clearFlags(8192);
                return;
            }
            return;
            default:
            window = this.window;
            if (window != null) {
                window.clearFlags(8192);
                return;
            }
            return;
        }
    }

}
