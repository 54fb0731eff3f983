package app.pgp;

/**
 * PgpOperationException carrying the same missing signing passphrase text.
 */
public final class SigningPassphraseRequestException extends PgpOperationException {
    public SigningPassphraseRequestException() {
        super("Signing key requires a passphrase");
    }
}
