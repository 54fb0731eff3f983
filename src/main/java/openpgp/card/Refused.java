/*
 * Refusal of key generation, a value compared solely by its reason.
 */
package openpgp.card;

/**
 * Key generation is NOT offered: [reason] names why.
 */
public final class Refused extends OpenPgpCardUtil {
    public final RefusalReason reason;

    public Refused(RefusalReason reason) {
        this.reason = reason;
    }

    @Override
    public final String toString() {
        return "Refused(reason=" + this.reason + ")";
    }

    @Override
    public final int hashCode() {
        // Calls reason.hashCode() directly, so the reason must be non-null.
        return this.reason.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Refused)) {
            return false;
        } else {
            Refused otherRefused = (Refused) other;
            // Reasons are compared by reference with ==.
            return this.reason == otherRefused.reason;
        }
    }
}
