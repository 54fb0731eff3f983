/*
 * Defines an OpenPgpCardHelper case that carries one index. Two instances are equal exactly when
 * their indexes match, and the hash and the string form also use only the index.
 */
package app.openpgp.card;

public final class AuthSlotWithoutMse extends OpenPgpCardHelper {
    public final int index;

    public AuthSlotWithoutMse(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AuthSlotWithoutMse)) return false;
        AuthSlotWithoutMse that = (AuthSlotWithoutMse) other;
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the index itself, so equal indexes always hash alike.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return (new StringBuilder())
                .append("AuthSlotWithoutMse(index=")
                .append(this.index)
                .append(")")
                .toString();
    }
}
