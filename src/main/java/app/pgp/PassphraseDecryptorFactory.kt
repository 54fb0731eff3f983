/*
 * Decrypts passphrase-protected data with Bouncy Castle, and validates the S2K parameters first by
 * calling MiscUtils.checkArgon2Limits.
 */
package app.pgp

import app.util.MiscUtils
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.openpgp.operator.PGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPBEDataDecryptorFactory

/** PBE factory that checks the S2K parameters before deriving the key. */
internal class PassphraseDecryptorFactory(
    passphrase: CharArray,
    calcProvider: PGPDigestCalculatorProvider,
) : BcPBEDataDecryptorFactory(passphrase, calcProvider) {
    override fun makeKeyFromPassPhrase(keyAlgorithm: Int, s2k: S2K): ByteArray {
        // If this check throws, super's key derivation never runs, so no key is built from the
        // rejected S2K.
        MiscUtils.checkArgon2Limits(s2k)
        return super.makeKeyFromPassPhrase(keyAlgorithm, s2k)
    }
}
