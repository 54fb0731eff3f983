/*
 * Computes the progress fraction done/total in float arithmetic and passes it to coerceInFloat
 * with bounds 0 and 1. Both modes compute the same value.
 */
package app.decrypt2;

import app.pairing2.PassEntryComposables;

import functions.ActionCallback;

public final class ProgressFraction implements ActionCallback {
    public final int mode;
    public final long done;
    public final long total;

    public ProgressFraction(long done, int mode, long total) {
        this.mode = mode;
        this.done = done;
        this.total = total;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Casting done to float makes the division floating-point, so 1 of 3 gives about
                // 0.333 instead of 0. A total of 0 yields Infinity or NaN rather than throwing.
                return Float.valueOf(PassEntryComposables.coerceInFloat((float) this.done / this.total, 0.0f, 1.0f));
            default:
                return Float.valueOf(PassEntryComposables.coerceInFloat((float) this.done / this.total, 0.0f, 1.0f));
        }
    }
}
