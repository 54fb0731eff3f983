/*
 * Tests SubkeyAdder.addSubkey on a ring made with OpenPGPKeyGenerator and locked with "pw". The
 * added subkey must be version 6 and bound with the requested flag and expiry. It must also be
 * locked by the same passphrase as the primary. A wrong primary passphrase must be refused.
 */
package app.pgp

import java.util.Date
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.api.OpenPGPKeyGenerator
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SubkeyAdderTest {
    private val ring = OpenPGPKeyGenerator(BcOpenPGPImplementation(), true, Date(System.currentTimeMillis() - 60_000))
        .ed25519x25519Key("Alice <alice@example.org>")
        .build("pw".toCharArray())
        .pgpSecretKeyRing

    @Test
    fun v6AuthenticationSubkeyIsBoundExpiresAndIsLocked() {
        val edited = SubkeyAdder.addSubkey(ring, KeyFlag.AUTHENTICATION, "pw", 3_600L)
        val before = ring.secretKeys.asSequence().map { it.keyID }.toSet()
        // The new subkey is the one whose key ID the original ring lacks. single() also asserts
        // that exactly one key was added.
        val added = edited.secretKeys.asSequence().single { it.keyID !in before }
        assertEquals(6, added.publicKey.version)
        val binding = added.publicKey.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).next() as PGPSignature
        // 0x20 is the authentication bit of the key flags, which KeyFlag.AUTHENTICATION must
        // produce.
        assertEquals(0x20, binding.hashedSubPackets.keyFlags)
        assertEquals(3_600L, binding.hashedSubPackets.keyExpirationTime)
        val digests = BcPGPDigestCalculatorProvider()
        // The new secret key must refuse another passphrase and open with "pw", the primary's
        // passphrase.
        assertThrows(Exception::class.java) {
            added.extractPrivateKey(BcPBESecretKeyDecryptorBuilder(digests).build("nope".toCharArray()))
        }
        added.extractPrivateKey(BcPBESecretKeyDecryptorBuilder(digests).build("pw".toCharArray()))
    }

    @Test
    fun aWrongPrimaryPassphraseIsRefused() {
        // A wrong primary passphrase surfaces as CryptoWrapperException, not as a library
        // exception.
        assertThrows(CryptoWrapperException::class.java) {
            SubkeyAdder.addSubkey(ring, KeyFlag.SIGNING, "wrong", null)
        }
    }
}
