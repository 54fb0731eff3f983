/*
 * Tests KeyRingParser.scanRecipients on a message encrypted both to a public subkey and to a
 * passphrase. It also checks that bytes which are not an encrypted message are refused with
 * PgpFormatException.
 */
package app.pgp

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.operator.bc.BcPBEKeyEncryptionMethodGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KeyRingParserTest {

    @Test
    fun recipientsOfAnEncryptedMessageAreListed() {
        val ring = CertGenReference().eccGenerator("Bob <bob@example.org>", null, Date(), null, null).generatePublicKeyRing()
        // single() fails unless exactly one non-primary key of the generated ring can encrypt.
        val subkey = ring.publicKeys.asSequence().single { it.isEncryptionKey && !it.isMasterKey }
        val generator = PGPEncryptedDataGenerator(
            BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()),
        )
        generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(subkey))
        generator.addMethod(BcPBEKeyEncryptionMethodGenerator("secret".toCharArray()))
        val out = ByteArrayOutputStream()
        // The inner use block closes the literal data stream before the encryption stream closes,
        // so out holds the complete message before it is scanned.
        generator.open(out, ByteArray(4096)).use { enc ->
            PGPLiteralDataGenerator().open(enc, PGPLiteralData.BINARY, "", 5L, Date()).use { it.write("hello".toByteArray()) }
        }
        val scan = KeyRingParser.scanRecipients(out.toByteArray())
        assertEquals(listOf(subkey.keyID), scan.visibleKeyIds())
        assertEquals(1, scan.passphraseCount)
        // For this message the summary is the subkey ID as 16 uppercase hex digits, then
        // "passphrase" for the symmetric method, joined by a comma and a space.
        assertEquals(String.format("%016X", subkey.keyID) + ", passphrase", scan.summary())
    }

    @Test
    fun aMessageThatIsNotEncryptedIsRefused() {
        assertThrows(PgpFormatException::class.java) { KeyRingParser.recipientKeyIds("not a message".toByteArray()) }
    }
}
