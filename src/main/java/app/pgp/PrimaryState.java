/*
 * KeyHelper case carrying one boolean. Value equality makes two instances with the same flag
 * interchangeable as map keys or in comparisons.
 */
package app.pgp;

public final class PrimaryState extends KeyHelper {
    public final boolean currentSubkeys;

    public PrimaryState(boolean z) {
        this.currentSubkeys = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrimaryState)) {
            return false;
        }
        return this.currentSubkeys == ((PrimaryState) obj).currentSubkeys;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.currentSubkeys);
    }

    public final String toString() {
        return "Primary(currentSubkeys=" + this.currentSubkeys + ")";
    }
}
