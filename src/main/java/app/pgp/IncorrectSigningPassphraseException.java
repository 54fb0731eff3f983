/*
 * PgpOperationException carrying the same wrong signing-key passphrase text.
 */
package app.pgp;

public final class IncorrectSigningPassphraseException extends PgpOperationException {
    public IncorrectSigningPassphraseException() {
        super("Incorrect passphrase for signing key");
    }
}
