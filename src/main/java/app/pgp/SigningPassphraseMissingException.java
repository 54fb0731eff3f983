package app.pgp;

/**
 * PgpKeyException carrying a fixed missing signing passphrase message.
 */
public final class SigningPassphraseMissingException extends PgpKeyException {
    public SigningPassphraseMissingException() {
        super("Signing key requires a passphrase");
    }
}
