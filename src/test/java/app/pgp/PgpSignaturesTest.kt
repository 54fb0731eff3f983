/*
 * Tests PgpSignatures and its helpers on two keys: a passphrase-locked v4 Ed25519 key and an
 * unlocked v5 Ed25519 pair. The tests cover adding subkeys and User IDs, revocation certificates,
 * and verifying cleartext, inline and detached signatures, including tampered ones. Signing goes
 * through SigningContext, which pairs a public key, a SHA-256 content signer builder and the
 * unlocked private key. Verifiers get public rings built from the same key. Edited keys are
 * re-read from their encoding or checked with BouncyCastle's own verifiers, so the assertions do
 * not rest only on the code under test.
 */
package app.pgp

import app.dorlelor.RevocationReason
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Date
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PgpSignaturesTest {
    private val passphrase = "correct horse"

    /** A v4 Ed25519 certify+sign key for "Alice <alice@example.org>", locked with [passphrase]. */
    private val secretRing: PGPSecretKeyRing = run {
        // Backdated by one minute so the key's creation time comes before every signature made
        // during the test.
        val pair = BcPGPKeyPair(
            PublicKeyAlgorithmTags.EDDSA_LEGACY,
            Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(),
            Date(System.currentTimeMillis() - 60_000),
        )
        // This SHA-1 calculator serves as the digest for the secret-key checksum and for
        // passphrase key derivation. The self-certification itself is hashed with SHA-256 below.
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        // The ring has no subkey, so the primary carries both CERTIFY_OTHER and SIGN_DATA: it
        // certifies User IDs and also signs data in the tests.
        val flags = PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA) }
        PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, "Alice <alice@example.org>", sha1, flags.generate(), null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(passphrase.toCharArray()),
        ).generateSecretKeyRing()
    }
    private val primary: PGPPublicKey = secretRing.publicKey

    /** A v5 Ed25519 key, whose signatures the writer builds itself. */
    private val v5Pair = BcPGPKeyPair(
        5, PublicKeyAlgorithmTags.EDDSA_LEGACY,
        Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(),
        Date(System.currentTimeMillis() - 60_000),
    )

    /**
     * The leading 5 passed to BcPGPKeyPair makes v5Pair's public key version 5. That pair has no
     * passphrase, so its private key is used directly here.
     */
    private fun v5Context() = SigningContext(v5Pair.publicKey, BcPGPContentSignerBuilder(v5Pair.publicKey.algorithm, HashAlgorithmTags.SHA256), v5Pair.privateKey)

    /**
     * Unlocks the primary with [passphrase] on every call, so each test gets its own context.
     */
    private fun signingContext() = SigningContext(
        primary,
        BcPGPContentSignerBuilder(primary.algorithm, HashAlgorithmTags.SHA256),
        PgpSignatures.extractPrivateKey(secretRing.secretKey, passphrase),
    )

    @Test
    fun addedSigningSubkeyIsBoundAndReadsBack() {
        // Adds an Ed25519 signing subkey that expires 86_400 seconds, one day, after its creation.
        val edited = PgpSignatures.addSubkey(secretRing, SubkeyType.ED25519_SIGN, passphrase, 86_400L)
        // Parse the edited key back from its bytes, as an import would.
        val ring = PGPSecretKeyRing(edited.encoded, BcKeyFingerprintCalculator())
        // The edited ring must contain exactly one non-primary key, the one just added.
        val subkey = ring.publicKeys.asSequence().single { !it.isMasterKey }
        // The binding is verified with the primary as issuer, over the primary and subkey pair.
        val binding = subkey.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).next() as PGPSignature
        binding.init(BcPGPContentVerifierBuilderProvider(), primary)
        assertTrue(binding.verifyCertification(primary, subkey))
        assertEquals(86_400L, binding.hashedSubPackets.keyExpirationTime)
        // capabilitiesOf must report 2 for the new subkey, the SIGN_DATA value among the KeyFlags
        // bits.
        assertEquals(2, PgpSignatures.capabilitiesOf(subkey, KeyAlgorithm.ED25519_CV25519, false))
    }

    @Test
    fun aWrongPassphraseIsRefused() {
        // A wrong passphrase surfaces as IncorrectPassphraseException when unlocking directly, but
        // addSubkey reports it as SubkeyException.
        assertThrows(IncorrectPassphraseException::class.java) {
            PgpSignatures.extractPrivateKey(secretRing.secretKey, "wrong")
        }
        assertThrows(SubkeyException::class.java) {
            PgpSignatures.addSubkey(secretRing, SubkeyType.X25519_ENCRYPT, "wrong", null)
        }
    }

    @Test
    fun revocationCertificateRevokesTheKey() {
        // KEY_RETIRED is expected to be written as revocation reason code 3 in the hashed
        // subpackets.
        val armored = PgpSignatures.createRevocationCertificate(secretRing, RevocationReason.KEY_RETIRED, "retired", passphrase)
        val certificate = PgpSignatures.parseArmoredSignature(armored)
        assertEquals(PGPSignature.KEY_REVOCATION, certificate.signatureType)
        assertEquals(3, certificate.hashedSubPackets.revocationReason.revocationReason.toInt())
        // The status below is judged against revoked, the key carrying the revocation. The
        // signature is still made with the unlocked primary's private key.
        val revoked = PGPPublicKey.addCertification(primary, certificate)
        assertTrue(revoked.hasRevocation())
        // A signature by a revoked key no longer counts as verified.
        val signature = signingContext().createSigner(PGPSignature.BINARY_DOCUMENT).apply { updateSignature(1, byteArrayOf(1)) }.sign()
        val rings = listOf(PGPPublicKeyRing(listOf(revoked)))
        assertEquals(SignatureStatus.KEY_REVOKED, SignerTrust.status(signature, revoked, rings))
    }

    @Test
    fun addedUserIdBecomesPrimaryAndADuplicateIsRefused() {
        // The true argument asks for the new User ID to be marked primary, so primaryUserId must
        // prefer it over the original Alice ID.
        val edited = PgpSignatures.addUserId(primary, "Alice Work <alice@work.example>", true, signingContext())
        assertEquals("Alice Work <alice@work.example>", PgpSignatures.primaryUserId(edited))
        val cert = PgpSignatures.findLatestCertification("Alice Work <alice@work.example>", edited)!!
        cert.init(BcPGPContentVerifierBuilderProvider(), primary)
        assertTrue(cert.verifyCertification("Alice Work <alice@work.example>", edited))
        // requireNewUserId must refuse a User ID the key already carries, here the one set at
        // generation.
        assertThrows(UserIdException::class.java) { PgpSignatures.requireNewUserId("Alice <alice@example.org>", edited) }
    }

    /**
     * Builds a cleartext-signed message by hand. The signature covers CleartextSigning.signedBytes
     * of the text plus a trailing newline, and the armored signature block follows the text.
     */
    private fun clearSign(text: String): String {
        val generator = PGPSignatureGenerator(BcPGPContentSignerBuilder(primary.algorithm, HashAlgorithmTags.SHA256), primary)
        generator.init(PGPSignature.CANONICAL_TEXT_DOCUMENT, PgpSignatures.extractPrivateKey(secretRing.secretKey, passphrase))
        val data = CleartextSigning.signedBytes(text + "\n")
        generator.update(data, 0, data.size)
        val block = ByteArrayOutputStream()
        ArmoredOutputStream(block).use { generator.generate().encode(it) }
        // The text is placed without dash-escaping, so callers that need an escaped line must
        // patch the result, as the quoting case below does.
        return "-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA256\n\n$text\n" + String(block.toByteArray())
    }

    @Test
    fun clearSignedMessageVerifiesAndATamperedOneFails() {
        val rings = listOf(PGPPublicKeyRing(primary.encoded, BcKeyFingerprintCalculator()))
        val message = clearSign("Meet at noon\nBring the keys")
        val result = PgpSignatures.verifyClearSignedMessage(message, rings) as VerifiedSignature
        assertEquals("Alice", result.signerName)
        assertEquals("alice@example.org", result.signerEmail)
        assertEquals("Meet at noon\nBring the keys", result.signedContent)
        val tampered = message.replace("noon", "midnight")
        assertTrue(PgpSignatures.verifyClearSignedMessage(tampered, rings) is InvalidSignature)
        // With no rings the signer cannot be found, so the result must be anything but
        // VerifiedSignature.
        assertFalse(PgpSignatures.verifyClearSignedMessage(message, emptyList()) is VerifiedSignature)
        // A signed line that is itself a signature armor line comes dash-escaped.
        val quoting = clearSign("-----BEGIN PGP SIGNATURE-----").replaceFirst("\n-----BEGIN", "\n- -----BEGIN")
        // The first "\n-----BEGIN" is the signed text line, because the header starts the string
        // with no newline before it. Verification must strip the "- " prefix to hash the original
        // bytes.
        assertTrue(PgpSignatures.verifyClearSignedMessage(quoting, rings) is VerifiedSignature)
    }

    @Test
    fun inlineSignedMessageVerifiesAndATamperedOneFails() {
        val rings = listOf(PGPPublicKeyRing(primary.encoded, BcKeyFingerprintCalculator()))
        val text = "inline signed text".toByteArray()
        val writer = signingContext().createSigner(PGPSignature.BINARY_DOCUMENT)
        val message = ByteArrayOutputStream()
        // The message is laid out as a one-pass signature packet, then literal data, then the
        // signature. readMessage must hash the content as it copies it out.
        writer.createOnePassSignature().encode(message)
        PGPLiteralDataGenerator().open(message, PGPLiteralData.BINARY, "note.txt", text.size.toLong(), Date()).use { it.write(text) }
        // The signature covers only the literal bytes, not their packet framing.
        writer.updateSignature(text.size, text)
        writer.sign().encode(message)
        val bytes = message.toByteArray()

        val content = ByteArrayOutputStream()
        val parsed = PgpSignatures.readMessage(JcaPGPObjectFactory(ByteArrayInputStream(bytes)), rings, content)
        assertEquals(SignatureStatus.VERIFIED, parsed.status)
        assertEquals("Alice <alice@example.org>", parsed.signerUserId)
        assertEquals("note.txt", parsed.fileName)
        assertEquals("inline signed text", content.toString())

        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset.
        // Changing "i" to "I" alters the signed content while the packets stay parseable.
        val at = String(bytes, Charsets.ISO_8859_1).indexOf("inline signed")
        bytes[at] = 'I'.code.toByte()
        val tampered = PgpSignatures.readMessage(JcaPGPObjectFactory(ByteArrayInputStream(bytes)), rings, ByteArrayOutputStream())
        assertEquals(SignatureStatus.INVALID, tampered.status)
    }

    @Test
    fun detachedFileSignatureVerifiesAgainstTheFile() {
        val rings = listOf(PGPPublicKeyRing(primary.encoded, BcKeyFingerprintCalculator()))
        // The file's bytes cycle through 0..250. The byte at 50_000 is 50_000 % 251 = 51, so
        // setting it to 0 below really changes the file.
        val file = ByteArray(100_000) { (it % 251).toByte() }
        val writer = signingContext().createSigner(PGPSignature.BINARY_DOCUMENT)
        writer.updateSignature(file.size, file)
        val sig = writer.sign().encoded
        assertTrue(PgpSignatures.verifyDetachedSignatureStream(sig, ByteArrayInputStream(file), rings) is VerifiedSignature)
        file[50_000] = 0
        assertTrue(PgpSignatures.verifyDetachedSignatureStream(sig, ByteArrayInputStream(file), rings) is InvalidSignature)
    }

    @Test
    fun v5DetachedFileSignatureVerifies() {
        // The signing and verifying paths must handle a version 5 key as well as the v4 one.
        val file = "signed with a v5 key".toByteArray()
        val writer = v5Context().createSigner(PGPSignature.BINARY_DOCUMENT)
        writer.updateSignature(file.size, file)
        val rings = listOf(PGPPublicKeyRing(listOf(v5Pair.publicKey)))
        assertTrue(PgpSignatures.verifyDetachedSignatureStream(writer.sign().encoded, ByteArrayInputStream(file), rings) is VerifiedSignature)
    }

    @Test
    fun v5UserIdCertificationVerifies() {
        // The v5 key gets a new User ID certified through v5Context, and BouncyCastle must verify
        // that certification against the v5 public key.
        val edited = PgpSignatures.addUserId(v5Pair.publicKey, "Alice Five <alice@example.org>", true, v5Context())
        val cert = PgpSignatures.findLatestCertification("Alice Five <alice@example.org>", edited)!!
        cert.init(BcPGPContentVerifierBuilderProvider(), v5Pair.publicKey)
        assertTrue(cert.verifyCertification("Alice Five <alice@example.org>", edited))
    }
}
