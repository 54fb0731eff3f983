/*
 * A singleton state object whose constructor passes 4 to the AppUtils constructor, with string
 * form "Cancelled".
 */
package app.batchsave;

import app.keyscan.ui.AppUtils;

/** Result state for cancelled work. */
public final class CancelledState extends AppUtils {
    public static final CancelledState INSTANCE = new CancelledState(4);

    public CancelledState(int i) {
        super(i);
    }

    @Override
    public String toString() {
        return "Cancelled";
    }

    @Override
    public boolean equals(Object obj) {
        // Every CancelledState instance counts as equal, including extra ones made through the
        // public constructor, and the fixed value in hashCode keeps hashing consistent with that.
        return this == obj || obj instanceof CancelledState;
    }

    @Override
    public int hashCode() {
        return -561491935;
    }
}
