/*
 * Bundles a PGPKeyEntity with a Bouncy Castle PGPSecretKey and a long key id. X25519ComposeLambda
 * passes one of these on to ActionTask and X25519KeyInfoContent.
 */
package app.obleza;

import com.zaldavia.android.data.PGPKeyEntity;

import org.bouncycastle.openpgp.PGPSecretKey;

public final class KeyHandle {
    public final PGPKeyEntity entity;
    public final PGPSecretKey secretKey;
    public final long keyId;

    public KeyHandle(PGPKeyEntity entity, PGPSecretKey secretKey, long keyId) {
        this.entity = entity;
        this.secretKey = secretKey;
        this.keyId = keyId;
    }
}
