/*
 * KeyHelper case for one subkey ID. It equals another only when the IDs match, and its hashCode
 * comes from the same long.
 */
package app.pgp;

public final class SubkeyIdState extends KeyHelper {
    public final long keyId;

    public SubkeyIdState(long j) {
        this.keyId = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubkeyIdState)) {
            return false;
        }
        return this.keyId == ((SubkeyIdState) obj).keyId;
    }

    public final int hashCode() {
        return Long.hashCode(this.keyId);
    }

    public final String toString() {
        return "Subkey(keyId=" + this.keyId + ")";
    }
}
