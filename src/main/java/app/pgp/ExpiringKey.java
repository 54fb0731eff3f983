/*
 * Pairs a public key with an optional expiration. A null expiration is kept as null.
 */
package app.pgp;

import org.bouncycastle.openpgp.PGPPublicKey;

public final class ExpiringKey {
    public final Long expiration;
    public final PGPPublicKey publicKey;

    public ExpiringKey(Long l, PGPPublicKey pGPPublicKey) {
        this.publicKey = pGPPublicKey;
        this.expiration = l;
    }
}
