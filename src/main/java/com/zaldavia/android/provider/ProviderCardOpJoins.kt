/*
 * Maps the member names ProviderCardOpActivity reads onto the card data, pending-operation,
 * key-store, card helper and card decrypt result types, and adds a one-pass signed encryption
 * whose signature is made on an OpenPGP card. The encrypt routine signs the whole input on the
 * card first. It then stacks armor, encryption and optional compression, writes the one-pass
 * signature, the literal data and the signature in that order, and closes the stack from the
 * inside out.
 */
package com.zaldavia.android.provider

import app.keyring3.KeyRepository
import app.keys2.PendingOp
import app.openpgp.card.ApplicationRelatedData
import app.openpgp.card.CardDecryptResult
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.OpenPgpCardHelper
import app.openpgp.card.createSignatureSession
import app.pgp.KeyRingParser
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.CompressionAlgorithmTags
import org.bouncycastle.bcpg.OnePassSignaturePacket
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPCompressedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.bouncycastle.util.encoders.Hex

// ProviderCardOpActivity names the built card stack, key repository and card decrypt result by the
// member names of its own version; these join those names to the built members.

/** The card's signature, authentication (SSH) and decryption slot fingerprints. */
val ApplicationRelatedData.signKeyId: String? get() = sigFingerprint
val ApplicationRelatedData.sshKeyId: String? get() = authFingerprint
val ApplicationRelatedData.authKeyId: String? get() = decFingerprint

/** An SSH request's hash algorithm (the API's SHA1 = 0, SHA256 = 2, SHA512 = 4). */
val PendingOp.sshFlags: Int get() = sshHash

fun KeyRepository.findRecipientRing(fingerprint: String): PGPPublicKeyRing? = findKeyRing(fingerprint)

fun OpenPgpCardHelper.Companion.validCachedPin(): String? = getCachedPin()
fun OpenPgpCardHelper.Companion.preferences() = prefs
/**
 * With no fingerprint given, the lookup falls back to the ring's primary key fingerprint, written
 * as lowercase hex by Hex.toHexString.
 */
fun OpenPgpCardHelper.Companion.findKeyByFingerprint(ring: PGPPublicKeyRing, fingerprint: String?): PGPPublicKey =
    findPublicKey(ring, fingerprint ?: Hex.toHexString(ring.publicKey.fingerprint))
fun OpenPgpCardHelper.Companion.clearSignText(card: OpenPgpCard, key: PGPPublicKey, pin: ByteArray, text: String): String =
    signClearText(card, key, pin, text)
fun OpenPgpCardHelper.Companion.signData(card: OpenPgpCard, key: PGPPublicKey, pin: ByteArray, data: ByteArray, armor: Boolean): ByteArray =
    app.openpgp.card.signData(card, key, pin, data, armor)

val CardDecryptResult.decryptedData: ByteArray get() = data
val CardDecryptResult.isSigned: Boolean get() = hadSignature
val CardDecryptResult.isVerified: Boolean get() = signatureVerified
/**
 * Long.toHexString renders the key id unsigned and without leading zeros, so 0x0123456789ABCDEF
 * gives the 15-character "123456789abcdef"; a reader must not expect a fixed width.
 */
val CardDecryptResult.keyIdHex: String? get() = signatureKeyIDRaw?.let { java.lang.Long.toHexString(it) }
/**
 * Only the first entry counts; an empty list or an entry of another type gives null, and then
 * signature and timestamp below are null too.
 */
private val CardDecryptResult.firstSignature: PGPSignature? get() = signaturePackets.firstOrNull() as? PGPSignature
val CardDecryptResult.signature: ByteArray? get() = firstSignature?.encoded
val CardDecryptResult.timestamp: Long? get() = firstSignature?.creationTime?.time
val CardDecryptResult.signer: String? get() = signerPrimaryFingerprint
val CardDecryptResult.signerEmail: String? get() = null

/**
 * [input] encrypted to the encryption keys of [recipients] (AES-256 with integrity protection) and
 * signed on [card] with [signingKey]: a one-pass signed message (one-pass signature, literal data,
 * signature; RFC 4880 11.3), optionally compressed (ZLIB) and armored, written to [output].
 */
fun KeyRingParser.encrypt(
    input: InputStream,
    output: OutputStream,
    recipients: List<PGPPublicKeyRing>,
    originalFileName: String?,
    armored: Boolean,
    compressData: Boolean,
    card: OpenPgpCard,
    pin: ByteArray,
    signingKey: PGPPublicKey,
) {
    // The whole input is held in memory because the card must sign it before anything is written:
    // the one-pass packet below copies the finished signature's type, hash, key algorithm and key
    // id.
    val data = input.readBytes()
    val signer = createSignatureSession(PGPSignature.BINARY_DOCUMENT, signingKey, card, pin)
    signer.updateSignature(data.size, data)
    val signature = signer.sign()
    val generator = PGPEncryptedDataGenerator(
        BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true)
    )
    for (ring in recipients) {
        // Each recipient contributes the last encryption-capable key of its ring; a ring without
        // one is skipped rather than failing the call.
        val key = ring.publicKeys.asSequence().lastOrNull { it.isEncryptionKey } ?: continue
        generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(key))
    }
    val armor = if (armored) armoredOutput(output) else null
    // 1 shl 16 is a 65536-byte buffer, so the encrypted body goes out in partial-length packets
    // without its total size being needed up front.
    val encrypted = generator.open(armor ?: output, ByteArray(1 shl 16))
    val compressor = if (compressData) PGPCompressedDataGenerator(CompressionAlgorithmTags.ZLIB) else null
    val body = compressor?.open(encrypted) ?: encrypted
    val packets = BCPGOutputStream(body)
    OnePassSignaturePacket(signature.signatureType, signature.hashAlgorithm, signature.keyAlgorithm, signature.keyID, false).encode(packets)
    // Closing the literal stream ends the literal packet, so the signature packet encoded next
    // follows it inside the same body.
    PGPLiteralDataGenerator().open(body, PGPLiteralData.BINARY, originalFileName ?: "", data.size.toLong(), Date()).use {
        it.write(data)
    }
    signature.encode(packets)
    // Streams close innermost first: compression is finished, then the encryption layer writes its
    // integrity packet, then the armor writes its closing lines; another order would leave an
    // inner layer unterminated.
    compressor?.close()
    encrypted.close()
    armor?.close()
}

/** The tries left after a wrong PIN, under the name the activity reads. */
val app.openpgp.card.WrongPinException.triesRemaining: Int get() = retriesLeft
