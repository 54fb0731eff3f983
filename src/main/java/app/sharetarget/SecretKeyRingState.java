/*
 * KeyUpdatedResult variant that carries one PGP secret key ring, set at construction.
 */
package app.sharetarget;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public final class SecretKeyRingState extends KeyUpdatedResult {
    public final PGPSecretKeyRing ring;
    public SecretKeyRingState(PGPSecretKeyRing secretKeyRing) {
        this.ring = secretKeyRing;
    }
}
