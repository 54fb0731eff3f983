/*
 * Supplies the same passphrase for every secret key BouncyCastle asks about, whichever key it is.
 * The array is returned by reference, so clearing the caller's array also clears what this hands
 * out.
 */
package app.pgp;

import org.bouncycastle.openpgp.api.KeyPassphraseProvider;
import org.bouncycastle.openpgp.api.OpenPGPKey;

public final class PassphraseProvider implements KeyPassphraseProvider {
    public final char[] passphrase;

    public PassphraseProvider(char[] cArr) {
        this.passphrase = cArr;
    }

    @Override // org.bouncycastle.openpgp.api.KeyPassphraseProvider
    public final char[] getKeyPassword(OpenPGPKey.OpenPGPSecretKey openPGPSecretKey) {
        return this.passphrase;
    }
}
