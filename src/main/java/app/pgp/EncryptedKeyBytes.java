/*
 * SecretKeySource case that wraps raw key bytes, stored as given without a copy.
 */
package app.pgp;

public final class EncryptedKeyBytes implements SecretKeySource {
    public final byte[] bytes;

    public EncryptedKeyBytes(byte[] bArr) {
        this.bytes = bArr;
    }
}
