/*
 * Value holder pairing a string id with an int label resource. Equality, hashing and toString are
 * all built from both fields.
 */
package app.applock;

public final class ModeOption {
    public final String id;
    public final int labelRes;

    public ModeOption(String str, int i) {
        this.id = str;
        this.labelRes = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ModeOption) {
            ModeOption modeOption = (ModeOption) obj;
            // Both fields must match. id must be non-null, or this call throws
            // NullPointerException.
            if (this.id.equals(modeOption.id) && this.labelRes == modeOption.labelRes) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: id "a" (hash 97) with labelRes 5 gives 97 * 31 + 5 = 3012.
        return Integer.hashCode(this.labelRes) + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ModeOpt(id=" + this.id + ", labelRes=" + this.labelRes + ")";
    }
}
