/*
 * Value type pairing an option id with a label resource, whose equality and hashing both cover the
 * two fields.
 */
package app.settings;

/**
 * Mode option with a string id and its label resource.
 */
public final class ModeOption {
    public final String id;
    public final int labelRes;

    public ModeOption(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    @Override
    public final boolean equals(Object other) {
        // Two options are equal when they are the same object or both fields match; id must be
        // non-null, or this throws NullPointerException.
        if (this != other) {
            if (other instanceof ModeOption) {
                ModeOption option = (ModeOption) other;
                if (id.equals(option.id) && labelRes == option.labelRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, an id whose hashCode is 2 and a labelRes of 5 give 2 * 31 + 5 = 67.
        int result = id.hashCode() * 31;
        return Integer.hashCode(labelRes) + result;
    }

    @Override
    public final String toString() {
        return "ModeOpt(id=" + id + ", labelRes=" + labelRes + ")";
    }
}
