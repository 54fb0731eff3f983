/*
 * Immutable have/total progress pair with value equality. Its string form is labelled Progress
 * rather than with the class name.
 */
package app.scanner;

public final class Progress2 {
    public final int have;
    public final int total;

    public Progress2(final int have, final int total) {
        super();
        this.have = have;
        this.total = total;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Progress2 == false) {
            return false;
        }
        final Progress2 o = (Progress2)other;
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
        // For have=4 and total=10 the hash is 4*31+10 = 134.
        return (i * 31 + j);
    }

    @Override
    public final String toString() {
        return "Progress(have=" + this.have + ", total=" + this.total + ')';
    }
}
