/*
 * KeyPassphraseException carrying a fixed wrong-passphrase message.
 */
package app.pgp;

public final class IncorrectKeyPassphraseException extends KeyPassphraseException {
    public IncorrectKeyPassphraseException() {
        super("Incorrect passphrase for key");
    }
}
