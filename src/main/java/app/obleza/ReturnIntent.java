/*
 * ScreenState variant carrying one Android Intent exactly as passed in.
 */
package app.obleza;

import android.content.Intent;

public final class ReturnIntent extends ScreenState {
    public final Intent intent;

    public ReturnIntent(Intent intent) {
        this.intent = intent;
    }
}
