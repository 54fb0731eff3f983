/*
 * PgpException carrying a fixed passphrase-required message.
 */
package app.pgp;

public final class PassphraseRequiredException extends PgpException {
    public PassphraseRequiredException() {
        super("Passphrase is required for this key");
    }
}
