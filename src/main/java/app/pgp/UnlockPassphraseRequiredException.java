/*
 * SigningException carrying a fixed unlock-passphrase-required message.
 */
package app.pgp;

public final class UnlockPassphraseRequiredException extends SigningException {
    public UnlockPassphraseRequiredException() {
        super("Passphrase required to unlock signing key");
    }
}
