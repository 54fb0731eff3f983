/*
 * SecretKeySource case that wraps a PGPSecretKey object, stored as given.
 */
package app.pgp;

import org.bouncycastle.openpgp.PGPSecretKey;

public final class SecretKeyHolder implements SecretKeySource {
    public final PGPSecretKey secretKey;

    public SecretKeyHolder(PGPSecretKey pGPSecretKey) {
        this.secretKey = pGPSecretKey;
    }
}
