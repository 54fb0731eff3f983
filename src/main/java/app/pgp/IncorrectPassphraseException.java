/*
 * PgpException carrying a fixed wrong-passphrase message.
 */
package app.pgp;

public final class IncorrectPassphraseException extends PgpException {
    public IncorrectPassphraseException() {
        super("Incorrect passphrase");
    }
}
