package app.pgp;

/**
 * KeyPassphraseException carrying the same missing signing passphrase text.
 */
public final class SigningPassphraseRequiredException extends KeyPassphraseException {
    public SigningPassphraseRequiredException() {
        super("Signing key requires a passphrase");
    }
}
