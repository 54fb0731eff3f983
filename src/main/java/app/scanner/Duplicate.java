/*
 * Immutable have/total pair with value semantics. Two instances are equal exactly when both counts
 * match, and the hash and string form are built from the same two fields.
 */
package app.scanner;

public final class Duplicate {
    public final int have;
    public final int total;

    public Duplicate(final int have, final int total) {
        super();
        this.have = have;
        this.total = total;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Duplicate == false) {
            return false;
        }
        final Duplicate o = (Duplicate)other;
        if (this.have != o.have) {
            return false;
        }
        if (this.total != o.total) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int  i;
        final int  j;
        i = Integer.hashCode(have);
        j = Integer.hashCode(total);
        // The usual 31-multiplier mix, since Integer.hashCode returns the value itself. For have=2
        // and total=5 this gives 2*31+5 = 67, so equal pairs always hash alike.
        return (i * 31 + j);
    }

    @Override
    public final String toString() {
        return "Duplicate(have=" + this.have + ", total=" + this.total + ')';
    }
}
