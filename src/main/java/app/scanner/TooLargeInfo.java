/*
 * Immutable record of how many parts are needed against a limit, plus a flag saying whether long
 * codes would fit. Equality and the hash cover all three fields.
 */
package app.scanner;

public final class TooLargeInfo {
    public final int     partsNeeded;
    public final int     limit;
    public final boolean longCodesWouldFit;

    public TooLargeInfo(final int partsNeeded, final int limit, final boolean longCodesWouldFit) {
        super();
        this.partsNeeded = partsNeeded;
        this.limit = limit;
        this.longCodesWouldFit = longCodesWouldFit;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TooLargeInfo == false) {
            return false;
        }
        final TooLargeInfo o = (TooLargeInfo)other;
        if (this.partsNeeded != o.partsNeeded) {
            return false;
        }
        if (this.limit != o.limit) {
            return false;
        }
        if (this.longCodesWouldFit != o.longCodesWouldFit) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int  i;
        final int  j;
        final int  k;
        i = Integer.hashCode(partsNeeded);
        j = Integer.hashCode(limit);
        k = Boolean.hashCode(longCodesWouldFit);
        // Boolean.hashCode gives 1231 for true and 1237 for false. For (3, 2, true) the hash is
        // (3*31+2)*31+1231 = 2945+1231 = 4176.
        return ((i * 31 + j) * 31 + k);
    }

    @Override
    public final String toString() {
        return "TooLarge(partsNeeded=" + this.partsNeeded + ", limit=" + this.limit + ", longCodesWouldFit=" + this.longCodesWouldFit + ')';
    }
}
