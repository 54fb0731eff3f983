/*
 * Offer of on-card key generation for one algorithm, compared by kind and RSA size.
 */
package openpgp.card;

/**
 * Key generation is offered for [kind]; [rsaBits] is the RSA key size, 0 when none is given.
 */
public final class Movable extends OpenPgpCardUtil {
    public final KeyAlgorithm kind;
    public final int rsaBits;

    /**
     * Leaves rsaBits at 0, so this equals new Movable(kind, 0).
     */
    public Movable(KeyAlgorithm kind) {
        this.kind = kind;
        rsaBits = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Movable)) {
            return false;
        }
        Movable that = (Movable) other;
        // Kinds are compared by reference.
        if (kind != that.kind) {
            return false;
        }
        return rsaBits == that.rsaBits;
    }

    @Override
    public final int hashCode() {
        // kind must be non-null; the hash is kind's hash times 31 plus rsaBits, so for example
        // 2048 bits adds 2048.
        int result = kind.hashCode() * 31;
        return Integer.hashCode(rsaBits) + result;
    }

    @Override
    public final String toString() {
        return "Movable(kind=" + kind + ", rsaBits=" + rsaBits + ")";
    }

    public Movable(KeyAlgorithm kind, int rsaBits) {
        this.kind = kind;
        this.rsaBits = rsaBits;
    }
}
