/*
 * Immutable have/total pair with value equality. It has the same shape as Progress2 and Duplicate
 * but is a distinct type, so instances of those classes never compare equal to it.
 */
package app.scanner;

public final class Restarted {
    public final int have;
    public final int total;

    public Restarted(final int have, final int total) {
        super();
        this.have = have;
        this.total = total;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Restarted == false) {
            return false;
        }
        final Restarted o = (Restarted)other;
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
        // For have=1 and total=8 the hash is 1*31+8 = 39.
        return (i * 31 + j);
    }

    @Override
    public final String toString() {
        return "Restarted(have=" + this.have + ", total=" + this.total + ')';
    }
}
