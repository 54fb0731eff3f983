/*
 * Cancellation handler whose onCancel always fails: throw null raises a NullPointerException.
 */
package app.input;

import android.os.CancellationSignal;

public final class ThrowingCancelListener implements CancellationSignal.OnCancelListener {
    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        throw null;
    }
}
