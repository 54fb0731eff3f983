/*
 * ScreenState variant carrying one Android Intent exactly as passed in.
 */
package app.obleza;

import android.content.Intent;

public final class LaunchIntent extends ScreenState {
    public final Intent intent;

    public LaunchIntent(Intent intent) {
        this.intent = intent;
    }
}
