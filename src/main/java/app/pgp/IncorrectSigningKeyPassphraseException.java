/*
 * SigningException carrying a fixed wrong signing-key passphrase message.
 */
package app.pgp;

public final class IncorrectSigningKeyPassphraseException extends SigningException {
    public IncorrectSigningKeyPassphraseException() {
        super("Incorrect passphrase for signing key");
    }
}
