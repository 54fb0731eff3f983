/*
 * Value state for a finished save that carries a byte count, passing 4 to the AppUtils constructor
 * and comparing instances only by that count.
 */
package app.batchsave;

import app.keyscan.ui.AppUtils;

/** Finished state carrying a byte count. */
public final class DoneWithBytes extends AppUtils {
    public final long bytes;

    public DoneWithBytes(long bytes) {
        super(4);
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "Done(bytes=" + this.bytes + ")";
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, so small counts hash to
        // themselves, e.g. 512 gives 512.
        return Long.hashCode(this.bytes);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DoneWithBytes)) return false;
        DoneWithBytes other = (DoneWithBytes) obj;
        return this.bytes == other.bytes;
    }
}
