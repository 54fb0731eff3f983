package app.pgp;

/**
 * Value state keyed by key ID; equal IDs give equal instances with equal hashes.
 */
public final class SubkeyState extends KeyHelper {
    public final long keyId;

    public SubkeyState(long j) {
        this.keyId = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubkeyState)) {
            return false;
        }
        return this.keyId == ((SubkeyState) obj).keyId;
    }

    public final int hashCode() {
        return Long.hashCode(this.keyId);
    }

    public final String toString() {
        return "Subkey(keyId=" + this.keyId + ")";
    }
}
