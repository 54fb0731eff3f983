/*
 * Checked error whose message names a subkey fingerprint as the key's last usable encryption
 * subkey.
 */
package app.keys3;

public final class LastUsableSubkeyException extends CryptoKeyException {
    public LastUsableSubkeyException(String keyFingerprint) {
        super("Subkey " + keyFingerprint + " is the last usable encryption subkey on this key");
    }
}
