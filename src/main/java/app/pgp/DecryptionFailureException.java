/*
 * The boolean picks the message: true gives the hidden-recipient text, and false gives the
 * no-matching-key text.
 */
package app.pgp;

public final class DecryptionFailureException extends PgpException {
    public DecryptionFailureException(boolean z) {
        super(z ? "Decryption failed: this message hides its recipient, and none of your keys opened it" : "Decryption failed: No matching decryption key found");
    }
}
