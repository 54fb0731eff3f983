/*
 * Wraps an Android Intent in an AppUtils subtype built with superclass argument 9.
 */
package app.keys2;

import android.content.Intent;

import app.keyscan.ui.AppUtils;

public final class IntentRequest extends AppUtils {
    public final Intent intent;

    public IntentRequest(Intent intent) {
        super(9);
        this.intent = intent;
    }
}
