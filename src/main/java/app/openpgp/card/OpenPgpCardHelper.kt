/*
 * Helpers for OpenPGP smart cards: they check that a card holds a given key by running random
 * challenges, import private keys after settling the slot's algorithm attributes, read Application
 * Related Data through a BER-TLV parser, and build OpenPGP packet, subpacket, MPI and trailer
 * encodings. For key import, importKeyToCard first calls validateKeyAttributes, may write new
 * attributes, then sends the key and finally stores the fingerprint and creation time. For
 * signing, createSignatureSession builds the writer, the caller feeds it data, and then sign()
 * runs on the card. The PIN cache state lives in OpenPgpCardHelper's companion and is read through
 * the top-level properties here, gated by a preference and a session timeout.
 */
package app.openpgp.card

import android.content.SharedPreferences
import app.pgp.CanonicalText
import app.pgp.KeyAlgorithm
import app.pgp.PgpKeyPreferences
import app.pgp.PgpSignatureWriter
import app.pgp.PgpSignatures
import com.zaldavia.android.ZaldaViaApp
import app.keyring.appName
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Date
import java.util.Locale
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.ECPublicBCPGKey
import org.bouncycastle.bcpg.EdDSAPublicBCPGKey
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.crypto.encodings.PKCS1Encoding
import org.bouncycastle.crypto.engines.RSAEngine
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.bouncycastle.util.BigIntegers
import org.bouncycastle.util.encoders.Hex
import torrenia.ParseCache
import settings.SessionTimeout

// The PIN cache is the one OpenPgpCard fills (OpenPgpCardHelper's companion).
var cachedPin: String?
    @JvmName("cachedPinValue") get() = OpenPgpCardHelper.cachedPin
    @JvmName("cachedPinValue") set(value) { OpenPgpCardHelper.cachedPin = value }
/**
 * Wall-clock time in milliseconds when the PIN was cached; getPinCacheRemaining measures the
 * timeout from this value.
 */
var cachedPinTime: Long
    get() = OpenPgpCardHelper.cachedPinTime
    set(value) { OpenPgpCardHelper.cachedPinTime = value }

/** Checks that the card really holds the private key of [keyEntry] by running a challenge for its slot. */
fun verifyCardKey(openPgpCard: OpenPgpCard, keyEntry: KeyEntry, pin: ByteArray, keyRing: PGPPublicKeyRing): Boolean {
    return try {
        val slot = keyEntry.slot
        val pgpPublicKey2 = keyEntry.publicKey
        // The SIGNATURE slot is checked through verifyAuthChallenge, which creates a full OpenPGP
        // signature through the card. The AUTHENTICATION slot is checked through
        // verifySignatureChallenge, which uses internalAuthenticate. Each check uses a fresh
        // 32-byte random challenge.
        when (slot) {
            CardSlot.SIGNATURE -> verifyAuthChallenge(pgpPublicKey2, openPgpCard, pin)
            CardSlot.DECRYPTION -> verifyDecryptChallenge(openPgpCard, pgpPublicKey2, pin, keyRing)
            CardSlot.AUTHENTICATION -> verifySignatureChallenge(pgpPublicKey2, openPgpCard, pin)
        }
    } catch (e: Exception) {
        // A removed card or a wrong PIN is rethrown so the caller can react to it; any other
        // failure, such as a signature mismatch or a cast error, becomes false.
        if (e !is CardMovedException && e !is WrongPinException) false else throw e
    }
}

/**
 * Hashes a random challenge, has the card answer it with internalAuthenticate, and checks the
 * answer against the public key with RSA PKCS#1, Ed25519 or ECDSA, depending on the key's
 * algorithm.
 */
fun verifySignatureChallenge(pgpPublicKey: PGPPublicKey, openPgpCard: OpenPgpCard, pin: ByteArray): Boolean {
    val sha256 = MessageDigest.getInstance("SHA-256")
    val challenge = ByteArray(32)
    SecureRandom().nextBytes(challenge)
    // The card signs this 32-byte SHA-256 value, never the raw challenge; every branch below
    // verifies against the same digest variable.
    var digest = sha256.digest(challenge)
    val sha256Prefix = DerUtil.SHA256_DIGEST_INFO_PREFIX
    val algorithm = pgpPublicKey.algorithm
    val allowedModes = DerUtil.ALLOWED_MODES
    val contains = allowedModes.contains(algorithm)
    // For algorithms in ALLOWED_MODES the digest is wrapped in the DigestInfo prefix, so the card
    // signs a complete PKCS#1 payload. The comparison below then expects prefix plus digest.
    if (contains) {
        digest = sha256Prefix + digest
    }
    openPgpCard.verifyPin(130, pin)
    val result2 = openPgpCard.internalAuthenticate(digest)
    if (contains) {
        // Keys whose algorithm is in ALLOWED_MODES are read as RSA: the public operation undoes
        // the card's PKCS#1 padding, and the recovered block must equal the prefixed digest,
        // compared in constant time.
        val cryptoData = pgpPublicKey.publicKeyPacket.key as RSAPublicBCPGKey
        val encoding = PKCS1Encoding(RSAEngine())
        encoding.init(false, RSAKeyParameters(false, cryptoData.getModulus(), cryptoData.getPublicExponent()))
        val processBlock = encoding.processBlock(result2, 0, result2.size)
        return MessageDigest.isEqual(processBlock, digest)
    }
    // Every non-ECDSA key that reaches this point is handled as EdDSA, and its public key packet
    // is cast without a further check.
    if (pgpPublicKey.getAlgorithm() != PublicKeyAlgorithmTags.ECDSA) {
        val cryptoData2 = pgpPublicKey.publicKeyPacket.key as EdDSAPublicBCPGKey
        var encodedPoint = cryptoData2.getEncodedPoint().toByteArray()
        // BigInteger.toByteArray can add a zero sign byte. Example: a 34-byte result that starts
        // with 0 is cut to 33 bytes (prefix byte plus 32-byte point).
        if (encodedPoint.size > 33 && encodedPoint[0] == 0.toByte()) {
            encodedPoint = encodedPoint.copyOfRange(1, encodedPoint.size)
        }
        // The last 32 bytes are the raw Ed25519 public key, whether or not a prefix byte is still
        // in front.
        val pointToH = encodedPoint.copyOfRange(encodedPoint.size - 32, encodedPoint.size)
        val ed25519Signer = Ed25519Signer()
        ed25519Signer.init(false, Ed25519PublicKeyParameters(pointToH, 0))
        ed25519Signer.update(digest, 0, digest.size)
        // An Ed25519 signature is always 64 bytes, so any other length is rejected before
        // verification.
        if (result2.size != 64 || !ed25519Signer.verifySignature(result2)) {
            return false
        }
    } else {
        // The ECDSA answer is r followed by s at equal width, so an empty or odd-length answer
        // cannot be split.
        if (result2.isEmpty() || result2.size % 2 != 0) {
            return false
        }
        val cryptoData3 = pgpPublicKey.publicKeyPacket.key as ECPublicBCPGKey
        val byOID = ECNamedCurveTable.getByOID(cryptoData3.getCurveOID())
        // Curves unknown to the BouncyCastle named-curve table cannot be verified and count as a
        // failed check.
        if (byOID == null) {
            return false
        }
        val domainParameters = ECDomainParameters(byOID.getCurve(), byOID.getG(), byOID.getN(), byOID.getH())
        val decodePoint = byOID.getCurve().decodePoint(BigIntegers.asUnsignedByteArray(cryptoData3.getEncodedPoint()))
        // Example: a 64-byte answer gives r from bytes 0 to 31 and s from bytes 32 to 63, both
        // read as unsigned.
        val length = result2.size / 2
        val bigInteger = BigInteger(1, result2.copyOfRange(0, length))
        val bigInteger2 = BigInteger(1, result2.copyOfRange(length, result2.size))
        val signer = ECDSASigner()
        signer.init(false, ECPublicKeyParameters(decodePoint, domainParameters))
        if (!signer.verifySignature(digest, bigInteger, bigInteger2)) {
            return false
        }
    }
    return true
}

/**
 * Encrypts 32 random bytes to the public key as a binary literal packet inside integrity-protected
 * encrypted data. It then has the card decrypt the message through ActionSource.decryptWithCard
 * and checks that the plaintext comes back unchanged.
 */
fun verifyDecryptChallenge(openPgpCard: OpenPgpCard, pgpPublicKey: PGPPublicKey, pin: ByteArray, pgpPublicKeyRing: PGPPublicKeyRing): Boolean {
    val challenge = ByteArray(32)
    SecureRandom().nextBytes(challenge)
    val byteArrayOutputStream = ByteArrayOutputStream()
    val encryptedDataGenerator = PGPEncryptedDataGenerator(BcPGPDataEncryptorBuilder(9).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()))
    encryptedDataGenerator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(pgpPublicKey))
    val stream2 = encryptedDataGenerator.open(byteArrayOutputStream, ByteArray(4096))
    // Closing both streams writes the final packets. They must close before toByteArray, or the
    // ciphertext passed on would be truncated.
    stream2.use {
        PGPLiteralDataGenerator().open(it, 'b', "", 32, Date()).use { literal ->
            literal.write(challenge)
        }
    }
    val decryptWithCard = ActionSource.decryptWithCard(openPgpCard, pgpPublicKeyRing, pin, byteArrayOutputStream.toByteArray(), null)
    // The result is true only when the decrypted bytes equal the challenge, compared in constant
    // time.
    return MessageDigest.isEqual(decryptWithCard.data, challenge)
}

/**
 * Signs 32 random bytes with PgpSignatureWriter, which is backed by the card through ParseCache,
 * and verifies the result with the public key.
 */
fun verifyAuthChallenge(pgpPublicKey: PGPPublicKey, openPgpCard: OpenPgpCard, pin: ByteArray): Boolean {
    val challenge = ByteArray(32)
    SecureRandom().nextBytes(challenge)
    val pgpSignatureWriter = PgpSignatureWriter(ParseCache(pgpPublicKey, openPgpCard, pin), pgpPublicKey)
    // The PGPPrivateKey carries only the key ID and public packet, with no secret part; ParseCache
    // is the object that reaches the card and PIN.
    pgpSignatureWriter.initSign(0, PGPPrivateKey(pgpPublicKey.getKeyID(), pgpPublicKey.publicKeyPacket, null))
    pgpSignatureWriter.updateSignature(32, challenge)
    val sign = pgpSignatureWriter.sign()
    return PgpSignatures.verifyWithKey(pgpPublicKey, challenge, sign)
}

/**
 * Each byte becomes two characters, high nibble first, looked up in
 * ApplicationRelatedData.HEX_DIGITS.
 */
fun ByteArray.toHex(): String {
    val builder = StringBuilder(size * 2)
    for (b in this) {
        val digits = ApplicationRelatedData.HEX_DIGITS
        // Masking with 0xff before shifting stops sign extension. Example: byte -1 gives indices
        // 15 and 15, not a negative index.
        builder.append(digits[(b.toInt() and 0xff) ushr 4])
        builder.append(digits[b.toInt() and 0xf])
    }
    return builder.toString()
}

/** Big-endian two-byte encoding of [value]. */
fun shortToBytes(value: Int): ByteArray {
    // Only the low 16 bits are kept. Example: 300 gives 0x01, 0x2C.
    return byteArrayOf((value shr 8 and 0xff).toByte(), (value and 0xff).toByte())
}

/**
 * Big-endian low 32 bits of length, as used in the final length field of a v4 signature hash
 * trailer.
 */
fun trailerLengthBytes(length: Long): ByteArray {
    return byteArrayOf((length shr 24).toByte(), (length shr 16).toByte(), (length shr 8).toByte(), length.toByte())
}

/**
 * Imports the private key of keyEntry into its card slot. Steps: check or decide the slot's
 * algorithm attributes, encode the key parts for the key type, write the attributes when needed,
 * and send the key with PUT DATA. RSA has one retry in a different import format. Only after a
 * successful import are the fingerprint and creation time stored. Key buffers are zeroed on every
 * path.
 */
@Throws(KeyIncompatibleException::class, CardException2::class)
fun importKeyToCard(session: OpenPgpCard, keyEntry: KeyEntry, publicKeyInfo: PublicKeyInfo, isRsa2048: Boolean, attributesChangeable: Boolean?) {
    val privateKey = keyEntry.privateKey
    val publicKey = keyEntry.publicKey
    val slot = keyEntry.slot
    val keyOwner = publicKeyInfo.owner
    // Attributes that cannot be read are passed on as null, and validateKeyAttributes then builds
    // them from the key alone.
    val attributes = runCatching { session.getAlgorithmAttributes(slot) }.getOrNull()
    // Prefix for error messages. Example: slot value 0xB6 gives "slot B6".
    val seqNum = String.format("slot %02X", slot.value)
    val validation = keyEntry.validateKeyAttributes(publicKeyInfo, attributes, attributesChangeable)
    // KeyGroup means the card cannot take this key and stops the import. RawResponse means the
    // current attributes already fit. RawPayload means the given attributes must be written first.
    val algorithmAttributes: ByteArray = when (validation) {
        is KeyFlowSteps.KeyGroup -> {
            throw KeyIncompatibleException("$seqNum: ${validation.reason}", null)
        }
        is KeyFlowSteps.RawResponse -> {
            validation.bytes
        }
        is KeyFlowSteps.RawPayload -> {
            validation.bytes
        }
    }
    // Declared outside the try blocks so the outer catch can wipe whatever secret buffers exist at
    // the moment of failure.
    var parts: List<ResponseData> = emptyList()
    var importData: ByteArray? = null
    try {
        try {
            parts = when (keyOwner) {
                KeyOwner.RSA -> {
                    val v = CardKeyImport.extractRsaComponents(publicKey, privateKey)
                    // When the attributes lack the two fields, the fallbacks are 17 for the field
                    // checked against the exponent bit length and 0 for the import format.
                    CardKeyImport.buildRsaImportParts(v[0], v[1], v[2], v[3], publicKeyInfo.keySize, CardKeyImport.parseMaxLength(algorithmAttributes) ?: 17, CardKeyImport.parseImportFormat(algorithmAttributes) ?: 0)
                }
                KeyOwner.ECDSA -> listOf(ResponseData(146, CardKeyImport.encodeEcdsaPrivateKey(privateKey)))
                KeyOwner.ECDH, KeyOwner.CV25519 -> listOf(ResponseData(146, CardKeyImport.encodeEcdhPrivateKey(privateKey, isRsa2048)))
                else -> listOf(ResponseData(146, CardKeyImport.encodeEddsaPrivateKey(publicKey, privateKey)))
            }
            // Attributes are written only when they differ from the card's current ones; this
            // happens before the key is sent so the key matches the slot layout.
            if (validation is KeyFlowSteps.RawPayload) {
                try {
                    session.setAlgorithmAttributes(slot, algorithmAttributes)
                } catch (e: CardLinkError) {
                    // The slot decides which attribute data object is named in the error message,
                    // so a maintainer can see which PUT DATA failed.
                    val rawReason = when (slot) {
                        CardSlot.SIGNATURE -> 193
                        CardSlot.DECRYPTION -> 194
                        CardSlot.AUTHENTICATION -> 195
                    }
                    throw KeyIncompatibleException(String.format("%s: PUT DATA %04X, status %04X", seqNum, rawReason, e.code), e)
                }
            }
            // The key parts are wrapped for the slot into the extended header list. The buffer is
            // kept in importData so it can be zeroed afterwards.
            val data = CardKeyImport.buildExtendedHeaderList(slot, parts)
            importData = data
            try {
                // PUT DATA 0x3FFF: extended header list with the private key
                session.transmit(CommandApdu(0, 219, 63, 255, data), true)
            } catch (e: CardLinkError) {
                val message = String.format("%s: key import, status %04X", seqNum, e.code)
                val status = e.code
                // Some cards reject the standard RSA import format; retry once with CRT format 3
                val retryFormat: Int? = if (keyOwner == KeyOwner.RSA && validation is KeyFlowSteps.RawPayload && (status == 27012 || status == 27264)) {
                    val importFormat = CardKeyImport.parseImportFormat(algorithmAttributes)
                    if (importFormat != null && (importFormat == 0 || importFormat == 2)) 3 else null
                } else {
                    null
                }
                if (retryFormat == null) {
                    throw KeyIncompatibleException(message, e)
                }
                // The first attempt's buffers are zeroed before new ones are built, so two copies
                // of the key material are never left in memory.
                data.fill(0)
                CardKeyImport.wipeParts(parts)
                val components = CardKeyImport.extractRsaComponents(publicKey, privateKey)
                // The new attributes keep the same key size and exponent field and change only the
                // import format, then are written before the second PUT DATA.
                val retryAttributes = CardKeyImport.buildAlgorithmAttributes(KeyOwner.RSA, publicKeyInfo.keySize, CardKeyImport.parseMaxLength(algorithmAttributes) ?: 17, retryFormat, null)
                parts = CardKeyImport.buildRsaImportParts(components[0], components[1], components[2], components[3], publicKeyInfo.keySize, CardKeyImport.parseMaxLength(retryAttributes) ?: 17, retryFormat)
                try {
                    session.setAlgorithmAttributes(slot, retryAttributes)
                } catch (e2: CardLinkError) {
                    val rawReason = when (slot) {
                        CardSlot.SIGNATURE -> 193
                        CardSlot.DECRYPTION -> 194
                        CardSlot.AUTHENTICATION -> 195
                    }
                    throw KeyIncompatibleException(String.format("%s, then PUT DATA %04X, status %04X", message, rawReason, e2.code), e2)
                }
                val retryData = CardKeyImport.buildExtendedHeaderList(slot, parts)
                importData = retryData
                try {
                    session.transmit(CommandApdu(0, 219, 63, 255, retryData), true)
                } catch (e2: CardLinkError) {
                    throw KeyIncompatibleException(String.format("%s, then format %02X import, status %04X", message, retryFormat, e2.code), e2)
                }
            }
        } catch (e: IllegalArgumentException) {
            // Encoders throw IllegalArgumentException when the key does not fit the format. It is
            // wrapped here, inside the outer catch, so the wipe below still runs.
            throw CardException2("This security key cannot hold one of the chosen keys. Choose another key or slot.", e)
        }
    } catch (e: Throwable) {
        // Any failure, including the wrapped one above, zeroes the last import buffer and the
        // parts before propagating.
        importData?.fill(0)
        CardKeyImport.wipeParts(parts)
        throw e
    }
    importData?.fill(0)
    CardKeyImport.wipeParts(parts)
    session.setFingerprint(slot, publicKey.fingerprint)
    // The card stores creation time in seconds, so the key's millisecond Date is divided by 1000.
    session.setCreationTime(slot, publicKey.creationTime.time / 1000L)
}

/** Builds a v4 EdDSA/SHA-256 signature packet body from the card's raw r||s signature. */
fun buildSignaturePacket(hashedSubpackets: ByteArray, signatureType: Int, unhashedSubpackets: ByteArray, digestPrefix: ByteArray, sigBytes: ByteArray): ByteArray {
    // The card's EdDSA answer must be exactly 64 bytes of r and s, and the digest prefix is the
    // two leading hash bytes. Anything else is rejected before encoding.
    if (sigBytes.size != 64) {
        throw IllegalArgumentException("EdDSA signature must be 64 bytes (r||s)")
    }
    if (digestPrefix.size != 2) {
        throw IllegalArgumentException("digest prefix must be 2 bytes")
    }
    val r = sigBytes.copyOfRange(0, 32)
    val s = sigBytes.copyOfRange(32, 64)
    // Layout: four header bytes, then two-byte length and the hashed subpackets, two-byte length
    // and the unhashed subpackets, the prefix, and r and s as MPIs. Example: an r that starts with
    // a zero byte is written shorter than 32 bytes.
    return byteArrayOf(4, signatureType.toByte(), 22, 8) + shortToBytes(hashedSubpackets.size) + hashedSubpackets + shortToBytes(unhashedSubpackets.size) + unhashedSubpackets + digestPrefix + r.encodeMpi() + s.encodeMpi()
}

/**
 * BER-TLV length: short form below 128, 0x81 plus one byte below 256, 0x82 plus two bytes below
 * 65536. Examples: 100 gives 0x64, 200 gives 0x81 0xC8, 300 gives 0x82 0x01 0x2C.
 */
fun berLength(length: Int): ByteArray {
    if (length < 128) {
        return byteArrayOf(length.toByte())
    }
    if (length < 256) {
        return byteArrayOf(-127, length.toByte())
    }
    if (length >= 65536) {
        throw IllegalArgumentException("length too large for BER-TLV: $length")
    }
    return byteArrayOf(-126, (length ushr 8).toByte(), length.toByte())
}

/**
 * Returns a writer ready for updateSignature and then sign(). The writer's private key holds no
 * secret, because ParseCache carries the card session and PIN.
 */
fun createSignatureSession(signatureType: Int, key: PGPPublicKey, session: OpenPgpCard, pin: ByteArray): PgpSignatureWriter {
    val writer = PgpSignatureWriter(ParseCache(key, session, pin), key)
    writer.initSign(signatureType, PGPPrivateKey(key.keyID, key.publicKeyPacket, null))
    val generator = PGPSignatureSubpacketGenerator()
    // The only hashed subpacket is a non-critical issuer fingerprint of the signing key.
    generator.setIssuerFingerprint(false, key)
    writer.setHashedSubpackets(generator.generate())
    return writer
}

/** Wraps [body] in a new-format OpenPGP packet with the given tag. */
fun encodePacket(tag: Int, body: ByteArray): ByteArray {
    // New-format length. Below 192 it takes one byte. Below 8384 it takes two bytes. Example: 1000
    // gives rest 808 and bytes 0xC3 0x28, decoded as (0xC3 - 192) * 256 + 0x28 + 192 = 1000.
    // Longer bodies use 0xFF and four big-endian bytes.
    val length = body.size
    val lengthBytes = if (length < 192) {
        byteArrayOf(length.toByte())
    } else if (length < 8384) {
        val rest = length - 192
        byteArrayOf((((rest shr 8) + 192) and 0xff).toByte(), (rest and 0xff).toByte())
    } else {
        byteArrayOf(0xff.toByte(), (length shr 24).toByte(), (length shr 16).toByte(), (length shr 8).toByte(), length.toByte())
    }
    // The tag is ORed into the low six bits next to the two new-format bits, so it must be in
    // 0..63.
    val header = (tag or 0xc0).toByte()
    return byteArrayOf(header) + lengthBytes + body
}

/**
 * Builds the bytes hashed after the data for a v4 signature: the six header bytes with hashed
 * subpackets, then the fixed 0x04 0xFF marker and the hashed length.
 */
fun buildSignatureTrailer(signatureType: Int, hashedSubpackets: ByteArray): ByteArray {
    // The hashed length counts the subpackets plus the six header bytes. Example: 10 bytes of
    // subpackets give 16.
    val hashedLength = hashedSubpackets.size + 6
    return byteArrayOf(4, signatureType.toByte(), 22, 8) + shortToBytes(hashedSubpackets.size) + hashedSubpackets + byteArrayOf(4, -1) + trailerLengthBytes(hashedLength.toLong())
}

/** Encodes a signature subpacket: length, type byte, body. */
fun encodeSubpacket(type: Int, body: ByteArray): ByteArray {
    // The encoded length includes the type byte. Example: a 299-byte body gives total 300, then
    // 300 - 192 = 108, so the bytes are 0xC0 0x6C.
    var length = body.size
    val total = length + 1
    val lengthBytes = if (total < 192) {
        byteArrayOf(total.toByte())
    } else if (total < 8384) {
        length -= 191
        byteArrayOf((((length shr 8) + 192) and 0xff).toByte(), (length and 0xff).toByte())
    } else {
        byteArrayOf(0xff.toByte(), (total shr 24).toByte(), (total shr 16).toByte(), (total shr 8).toByte(), total.toByte())
    }
    return lengthBytes + byteArrayOf(type.toByte()) + body
}

/**
 * Nests the point three levels deep. Each level uses berLength, so long points get long-form
 * lengths. Example: a 65-byte point gives a 67-byte inner TLV, a 70-byte middle TLV and 72 bytes
 * in total.
 */
fun buildPublicKeyTemplate(point: ByteArray): ByteArray {
    val pointTlv = byteArrayOf(-122) + berLength(point.size) + point
    val keyTlv = byteArrayOf(127, 73) + berLength(pointTlv.size) + pointTlv
    return byteArrayOf(-90) + berLength(keyTlv.size) + keyTlv
}

/** Searches [data] for [tag], descending into constructed TLVs. */
@Throws(TlvParseException::class)
fun findTlv(tag: Int, data: ByteArray): TlvEntry? {
    // Depth-first search in document order. A match at the current level wins before any child is
    // searched, and only tags in CONSTRUCTED_TAGS are searched inside.
    val list = parseTlvs(data)
    for (entry in list) {
        if (entry.tag == tag) {
            return entry
        }
        if (!TlvEntry.CONSTRUCTED_TAGS.contains(entry.tag)) {
            continue
        }
        // A child value that is not valid TLV is skipped rather than failing the search; only a
        // parse error in the top-level data throws.
        val nested = runCatching { findTlv(tag, entry.value) }.getOrNull()
        if (nested != null) {
            return nested
        }
    }
    return null
}

/** SHA-1 v4 fingerprint of a public key packet body. */
@Throws(NoSuchAlgorithmException::class)
fun v4Fingerprint(keyPacketBody: ByteArray): ByteArray {
    // The fingerprint hashes the byte 0x99 and a two-byte big-endian body length before the key
    // packet body.
    val digest = MessageDigest.getInstance("SHA-1")
    val length = keyPacketBody.size
    digest.update((-103).toByte())
    digest.update((length shr 8 and 0xff).toByte())
    digest.update((length and 0xff).toByte())
    digest.update(keyPacketBody)
    return digest.digest()
}

/**
 * The data holds one 20-byte fingerprint per slot. Example: index 1 reads bytes 20 to 39. A short
 * array or an all-zero block gives null, meaning no key in that slot.
 */
fun getFingerprintHex(index: Int, data: ByteArray?): String? {
    if (data != null) {
        val start = index * 20
        val end = start + 20
        if (end <= data.size) {
            val fingerprint = data.copyOfRange(start, end)
            for (b in fingerprint) {
                if (b != 0.toByte()) {
                    return fingerprint.toHex()
                }
            }
        }
    }
    return null
}

/**
 * Reads the slot's four big-endian bytes as seconds and returns milliseconds. Example: index 2
 * reads offset 8, and bytes 00 00 01 00 give 256000. Zero or a short array gives null.
 */
fun getTimestampMillis(index: Int, data: ByteArray?): Long? {
    if (data != null) {
        val offset = index * 4
        if (offset + 4 <= data.size) {
            var value = 0L
            for (i in 0 until 4) {
                value = (value shl 8) or (data[offset + i].toLong() and 0xffL)
            }
            if (value != 0L) {
                return value * 1000L
            }
        }
    }
    return null
}

/**
 * Upper-case hex, two digits per byte, with no separators.
 */
fun formatHex(data: ByteArray): String {
    return data.joinToString("") { String.format("%02X", it) }
}

/**
 * An empty prefix always matches. A receiver shorter than the prefix never does.
 */
fun ByteArray.startsWithPrefix(prefix: ByteArray): Boolean {
    if (this.size < prefix.size) {
        return false
    }
    val iterator = prefix.indices.iterator()
    while (iterator.hasNext()) {
        val i = iterator.nextInt()
        if (this[i] != prefix[i]) {
            return false
        }
    }
    return true
}

/**
 * Little-endian: bytes 01 02 03 04 give 0x04030201. The caller must make sure offset + 3 is within
 * data.
 */
fun readUInt32LE(offset: Int, data: ByteArray): Long {
    val low = (data[offset].toLong() and 0xffL) or ((data[offset + 1].toLong() and 0xffL) shl 8) or ((data[offset + 2].toLong() and 0xffL) shl 16)
    return ((data[offset + 3].toLong() and 0xffL) shl 24) or low
}

/** OpenPGP MPI: bit count followed by the value without leading zero bytes. */
fun ByteArray.encodeMpi(): ByteArray {
    // The bit count starts at the first set bit. Example: [0x00, 0x05] gives 13 leading zero bits,
    // a bit count of 3 and value bytes [0x05], so the output is 00 03 05. An all-zero array gives
    // a bit count of 0 and no value bytes.
    val totalBits = size * 8
    var leadingZeroBits = size * 8
    for (index in indices) {
        val value = this[index].toInt() and 0xff
        if (value != 0) {
            leadingZeroBits = Integer.numberOfLeadingZeros(value) - 24 + index * 8
            break
        }
    }
    return shortToBytes(totalBits - leadingZeroBits) + copyOfRange(leadingZeroBits / 8, size)
}

/**
 * Parses a flat sequence of BER-TLVs into tag and copied value. Truncated or unsupported encodings
 * throw TlvParseException rather than returning a partial list.
 */
@Throws(TlvParseException::class)
fun parseTlvs(data: ByteArray): ArrayList<TlvEntry> {
    val list = ArrayList<TlvEntry>()
    var pos = 0
    while (pos < data.size) {
        val first = data[pos]
        var tag = first.toInt() and 0xff
        pos++
        if ((first.toInt() and 0x1f) == 31) {
            var complete = false
            // Five set low bits in the first byte start a multi-byte tag. Later bytes are appended
            // while each has its top bit set. Example: 0x7F 0x49 gives tag 0x7F49.
            while (pos < data.size) {
                tag = (tag shl 8) or (data[pos].toInt() and 0xff)
                pos++
                if ((tag and 0x80) == 0) {
                    complete = true
                    break
                }
            }
            if (!complete) {
                throw TlvParseException("Truncated multi-byte tag")
            }
        }
        if (pos >= data.size) {
            throw TlvParseException(String.format("Missing length for tag 0x%X", tag))
        }
        val lengthByte = data[pos]
        var length = lengthByte.toInt() and 0xff
        pos++
        if (length == 128) {
            throw TlvParseException(String.format("Indefinite length not supported (tag 0x%X)", tag))
        }
        // Long form: the low seven bits count the length bytes, 1 to 4 here.
        if (length > 128) {
            val count = lengthByte.toInt() and 0x7f
            if (count > 4) {
                throw TlvParseException("Length field too large")
            }
            if (pos + count > data.size) {
                throw TlvParseException("Truncated length field")
            }
            length = 0
            for (i in 0 until count) {
                length = (length shl 8) or (data[pos].toInt() and 0xff)
                pos++
            }
        }
        // A four-byte length above Int.MAX_VALUE wraps negative and is caught here together with
        // lengths that run past the data.
        if (length < 0 || length > data.size - pos) {
            throw TlvParseException(String.format("Truncated value for tag 0x%X (need %d, have %d)", tag, length, data.size - pos))
        }
        val end = pos + length
        // Values are copies, so changing an entry does not change the input array.
        list.add(TlvEntry(tag, data.copyOfRange(pos, end)))
        pos = end
    }
    return list
}

/**
 * Reads Application Related Data. The AID (tag 79) is required and must be at least 16 bytes;
 * other fields become null, or -1 for retry counters, when their tags are missing.
 */
@Throws(TlvParseException::class, CardException2::class)
fun parseCardInfo(aConfig: ByteArray): ApplicationRelatedData {
    val aidTlv = findTlv(79, aConfig) ?: throw CardException2("Application Related Data missing AID (0x4F)", null)
    val aid = aidTlv.value
    if (aid.size < 16) {
        throw CardException2("AID too short: ${aid.size} bytes", null)
    }
    // Bytes 6 and 7 of the AID hold the version, bytes 8 and 9 the manufacturer, and bytes 10 to
    // 13 the serial, all big-endian.
    val manufacturer = ((aid[8].toInt() and 255) shl 8) or (aid[9].toInt() and 255)
    val serial = aid.copyOfRange(10, 14)
    val version = ((aid[6].toInt() and 255) shl 8) or (aid[7].toInt() and 255)
    val capabilities = findTlv(192, aConfig)?.value
    val sigAttributes = findTlv(193, aConfig)?.value?.parseKeyAlgorithm()
    val decAttributes = findTlv(194, aConfig)?.value?.parseKeyAlgorithm()
    val authAttributes = findTlv(195, aConfig)?.value?.parseKeyAlgorithm()
    val fingerprints = findTlv(197, aConfig)?.value
    val sigFingerprint = getFingerprintHex(0, fingerprints)
    val decFingerprint = getFingerprintHex(1, fingerprints)
    val authFingerprint = getFingerprintHex(2, fingerprints)
    val statusData = findTlv(196, aConfig)?.value
    // PIN and admin PIN retry counters are bytes 4 and 6 of the status data, with -1 when the data
    // is too short or missing.
    val pinRetries = statusData?.getOrNull(4)?.let { it.toInt() and 255 } ?: -1
    val adminPinRetries = statusData?.getOrNull(6)?.let { it.toInt() and 255 } ?: -1
    val creationTimes = findTlv(205, aConfig)?.value
    val sigCreated = getTimestampMillis(0, creationTimes)
    val decCreated = getTimestampMillis(1, creationTimes)
    val authCreated = getTimestampMillis(2, creationTimes)
    // Known manufacturer numbers map to fixed names, some of them empty. Any other number is shown
    // as four-digit hex.
    val manufacturerName = when (manufacturer) {
        42 -> "Magrathea"
        66 -> ""
        4919 -> "Warsaw Hackerspace"
        25519 -> "Trustica"
        0, 65535 -> "Test card"
        1 -> "PPC Card Systems"
        2 -> "Prism Payment Technologies"
        3 -> "OpenFortress"
        4 -> "Wewid"
        5 -> "ZeitControl"
        6 -> "Yubico"
        7 -> ""
        8 -> "LogoEmail"
        9 -> "Fidesmo"
        10 -> "VivoKey"
        11 -> "Feitian Technologies"
        13 -> "Dangerous Things"
        14 -> "Excelsecu"
        15 -> "Nitrokey"
        16 -> ""
        17 -> "Token2"
        else -> String.format("Manufacturer 0x%04X", manufacturer)
    }
    // Set only for versions of 771 or more. Example: AID bytes 6 and 7 of 03 03 give 771. It also
    // needs at least 10 capability bytes, with bit 0 set in byte 9.
    val keyImportFlag = version >= 771 && capabilities != null && capabilities.size >= 10 && (capabilities[9].toInt() and 1) != 0
    // Null when the capabilities are missing or empty; otherwise bit 0x04 of the first byte.
    val capabilityFlag = capabilities?.firstOrNull()?.let { (it.toInt() and 4) != 0 }
    return ApplicationRelatedData(aid.toHex(), manufacturer, manufacturerName, serial.toHex(), sigAttributes, decAttributes, authAttributes, sigFingerprint, decFingerprint, authFingerprint, pinRetries, adminPinRetries, sigCreated, decCreated, authCreated, version, keyImportFlag, capabilityFlag)
}

/**
 * The first byte is the algorithm ID. 1 is parsed as RSA, and 18, 19 and 22 as elliptic curves
 * chosen by OID. Any other ID gets a generic label and no KeyAlgorithm.
 */
fun ByteArray.parseKeyAlgorithm(): CardAlgorithmAttributes? {
    if (this.isEmpty()) {
        return null
    }
    val algorithmId = this[0].toInt() and 255
    val params = copyOfRange(1, size)
    if (algorithmId != 1) {
        if (algorithmId != 22 && algorithmId != 18 && algorithmId != 19) {
            return CardAlgorithmAttributes(algorithmId, String.format("Algorithm 0x%02X", algorithmId), null)
        }
        // The first matching OID prefix wins, so the order of these checks matters if one OID is a
        // prefix of another.
        val pair = when {
            params.startsWithPrefix(CardAlgorithmAttributes.ED25519_OID) -> Pair("", KeyAlgorithm.ED25519_CV25519)
            params.startsWithPrefix(CardAlgorithmAttributes.CV25519_OID) -> Pair("", KeyAlgorithm.ED25519_CV25519)
            params.startsWithPrefix(CardAlgorithmAttributes.P256_OID) -> Pair("NIST P-256", KeyAlgorithm.ECDSA_NIST_P256)
            params.startsWithPrefix(CardAlgorithmAttributes.P384_OID) -> Pair("NIST P-384", KeyAlgorithm.ECDSA_NIST_P384)
            params.startsWithPrefix(CardAlgorithmAttributes.P521_OID) -> Pair("NIST P-521", KeyAlgorithm.ECDSA_NIST_P521)
            params.startsWithPrefix(CardAlgorithmAttributes.SECP256K1_OID) -> Pair("", KeyAlgorithm.ECDSA_SECP256K1)
            params.startsWithPrefix(CardAlgorithmAttributes.BRAINPOOL_P256_OID) -> Pair("", KeyAlgorithm.ECDSA_BRAINPOOL_P256)
            params.startsWithPrefix(CardAlgorithmAttributes.BRAINPOOL_P384_OID) -> Pair("", KeyAlgorithm.ECDSA_BRAINPOOL_P384)
            params.startsWithPrefix(CardAlgorithmAttributes.BRAINPOOL_P512_OID) -> Pair("", KeyAlgorithm.ECDSA_BRAINPOOL_P512)
            else -> Pair("EC (unrecognized curve)", null)
        }
        val first = pair.first
        val second = pair.second
        return CardAlgorithmAttributes(algorithmId, first, second, curveName = first)
    }
    // RSA attributes shorter than four parameter bytes fall back to RSA_2048 with no known modulus
    // size.
    if (params.size < 4) {
        return CardAlgorithmAttributes(algorithmId, "RSA", KeyAlgorithm.RSA_2048)
    }
    // Modulus bits are the first two parameter bytes. Example: 0x10 0x00 gives 4096 and RSA_4096.
    val bits = ((params[0].toInt() and 255) shl 8) or (params[1].toInt() and 255)
    val d = if (bits >= 4096) KeyAlgorithm.RSA_4096 else KeyAlgorithm.RSA_2048
    return CardAlgorithmAttributes(algorithmId, "RSA-$bits", d, modulusBits = bits)
}

/**
 * Looks only at top-level entries and returns the first match, unlike findTlv, which also searches
 * inside.
 */
fun ArrayList<TlvEntry>.findTlvValue(tag: Int): ByteArray? {
    return firstOrNull { it.tag == tag }?.value
}

/** Decides whether the card's current algorithm attributes fit the key, need changing, or cannot be changed. */
fun KeyEntry.validateKeyAttributes(cardInfo: PublicKeyInfo, keySize: ByteArray?, requestInfo: Boolean?): KeyFlowSteps {
    val keyUserId = cardInfo.owner
    val keyStrength = cardInfo.keySize
    // For RSA keys this is the public exponent's bit length, and 0 for other keys. It is the
    // smallest exponent field the card attributes may declare.
    val keyUserIdAlt = publicKey.publicKeyPacket.key as? RSAPublicBCPGKey
    val encode = keyUserIdAlt?.publicExponent?.bitLength() ?: 0
    val curveOid = cardInfo.curveOid
    val file: ByteArray
    if (keyUserId == KeyOwner.RSA) {
        // The current attributes are parsed only when they describe RSA (first byte 1) and hold at
        // least the modulus and exponent fields. The import format byte defaults to 0.
        if (keySize != null && keySize.size >= 5 && (keySize[0].toInt() and 255) == 1) {
            val fileNumber = ((keySize[1].toInt() and 255) shl 8) or (keySize[2].toInt() and 255)
            val keyLength = ((keySize[3].toInt() and 255) shl 8) or (keySize[4].toInt() and 255)
            val importFormat: Int = if (keySize.size >= 6) (keySize[5].toInt() and 255) else 0
            // Example: card attributes 01 08 00 00 11 with a 2048-bit key and a 17-bit exponent
            // give 2048 and 17, which fit, so nothing needs writing.
            if (fileNumber == keyStrength && keyLength >= encode && keyLength > 0) {
                return KeyFlowSteps.RawResponse(CardKeyImport.buildAlgorithmAttributes(KeyOwner.RSA, keyStrength, keyLength, importFormat, null))
            }
            // When they do not fit, the new attributes keep the card's import format and the
            // largest of the card's exponent field, the key's exponent bits and 17.
            file = CardKeyImport.buildAlgorithmAttributes(KeyOwner.RSA, keyStrength, maxOf(keyLength, maxOf(encode, 17)), importFormat, null)
        } else {
            file = CardKeyImport.buildAlgorithmAttributes(KeyOwner.RSA, keyStrength, maxOf(encode, 17), 0, null)
        }
    } else {
        file = CardKeyImport.buildAlgorithmAttributes(keyUserId, 0, 0, 0, curveOid)
        if (keySize != null) {
            // Accept the current attributes as they are, also with one trailing extra byte
            var matches = Arrays.equals(keySize, file)
            // The one-extra-byte tolerance applies only when the expected attributes do not start
            // with 1, so it is never used for RSA.
            if (!matches && (file[0].toInt() and 255) != 1 && keySize.size == file.size + 1 && Arrays.equals(keySize.copyOf(file.size), file)) {
                matches = true
            }
            if (matches) {
                return KeyFlowSteps.RawResponse(file)
            }
        }
    }
    // Only an explicit false blocks a change; null is treated as changeable and falls through to
    // RawPayload.
    if (requestInfo == false) {
        val toHex = keySize?.joinToString("") { String.format("%02X", it) } ?: "none"
        return KeyFlowSteps.KeyGroup("attributes $toHex, the card cannot change them")
    }
    return KeyFlowSteps.RawPayload(file)
}

/**
 * Returns null instead of throwing when the application instance or its preferences cannot be
 * reached.
 */
fun getPrefs(): SharedPreferences? {
    return try {
        ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", 4)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Remaining PIN cache lifetime in milliseconds. It is 0 when nothing is cached or the time has
 * passed, and Long.MAX_VALUE when the timeout is unlimited.
 */
fun getPinCacheRemaining(): Long {
    if (cachedPin != null) {
        if (SessionTimeout.isUnlimited()) {
            return Long.MAX_VALUE
        }
        val time = cachedPinTime
        // Example: a 300-second timeout with the PIN cached 100 seconds ago leaves 200000 ms.
        val session = SessionTimeout.timeoutSeconds() * 1000L + time - System.currentTimeMillis()
        if (session >= 0L) {
            return session
        }
    }
    return 0L
}

/**
 * A cached PIN is returned only while the cache preference is on and the timeout has not passed.
 */
fun getCachedPin(): String? {
    val preferences = getPrefs()
    if (preferences != null && preferences.getBoolean("card_pin_cache_enabled", false)) {
        val pin = cachedPin
        if (pin != null) {
            if (getPinCacheRemaining() <= 0L) {
                // An expired PIN is cleared through the properties that write to the companion, so
                // later reads elsewhere also see no PIN.
                cachedPin = null
                cachedPinTime = 0L
                return null
            }
            return pin
        }
    }
    return null
}

/**
 * Produces an ASCII-armored clear-signed message. The visible text is written as UTF-8, the
 * signature is computed over CanonicalText's bytes of the text, and the signature block follows it
 * in the same armor.
 */
fun signClearText(session: OpenPgpCard, key: PGPPublicKey, pin: ByteArray, text: String): String {
    val signatureWriter = createSignatureSession(1, key, session, pin)
    // The trailer is set before any data is hashed, so it takes part in the signature computation.
    signatureWriter.trailer = byteArrayOf(116, 0, 0, 0, 0, 0)
    val byteArrayOutputStream = ByteArrayOutputStream()
    val armoredOutputStream = ArmoredOutputStream(byteArrayOutputStream)
    // The Version header is removed, and the Comment header is the app name or removed when that
    // name is empty.
    armoredOutputStream.setHeader("Version", null as String?)
    val comment = appName
    if (comment != null && comment.length != 0) {
        armoredOutputStream.setHeader("Comment", comment)
    } else {
        armoredOutputStream.setHeader("Comment", null as String?)
    }
    val charset: Charset
    try {
        // The hash algorithm is chosen from the key's preferences; the second argument is used
        // when the key gives none.
        armoredOutputStream.beginClearText(PgpKeyPreferences.preferredHashAlgorithm(key, 8))
        charset = Charsets.UTF_8
        val charsToBytes = text.toByteArray(charset)
        armoredOutputStream.write(charsToBytes)
        // The clear text must end in a newline before endClearText; empty text becomes a single
        // newline.
        if (charsToBytes.isNotEmpty()) {
            if (charsToBytes.last() != 10.toByte()) {
                armoredOutputStream.write(10)
            }
        } else {
            armoredOutputStream.write(10)
        }
        val canonicalTextBytes = CanonicalText.canonicalTextBytes(text)
        signatureWriter.updateSignature(canonicalTextBytes.size, canonicalTextBytes)
        // The hashed bytes (canonical text) differ from the written bytes (raw UTF-8), so a
        // verifier must canonicalize the same way.
        armoredOutputStream.endClearText()
        val bcpgOutputStream = BCPGOutputStream(armoredOutputStream)
        signatureWriter.sign().encode(bcpgOutputStream)
        bcpgOutputStream.close()
    } catch (e: PGPException) {
        // A card error wrapped in PGPException is rethrown as it is, so callers can catch card
        // failures directly. Other causes become CardOperationException.
        val cause = e.cause
        throw if (cause !is CardException) CardOperationException(e.message ?: "Signing failed", e) else cause
    } finally {
        // Closing the armor writes its footer; it must happen before the buffer is read below.
        armoredOutputStream.close()
    }
    return byteArrayOutputStream.toString(charset.name())
}

/**
 * Creates a detached binary-document signature over all of data, armored when outFormat is true
 * and raw packet bytes otherwise.
 */
fun signData(session: OpenPgpCard, key: PGPPublicKey, pin: ByteArray, data: ByteArray, outFormat: Boolean): ByteArray {
    val sigFn = createSignatureSession(0, key, session, pin)
    sigFn.updateSignature(data.size, data)
    val byteArrayOutputStream = ByteArrayOutputStream()
    // When armored, the Version header is removed, and Comment is the app name or null when that
    // name is empty.
    val armoredOutputStream: OutputStream = if (outFormat) {
        ArmoredOutputStream(byteArrayOutputStream).also {
            it.setHeader("Version", null as String?)
            it.setHeader("Comment", appName.takeUnless { name -> name.isNullOrEmpty() })
        }
    } else {
        byteArrayOutputStream
    }
    try {
        val bcpgOutputStream = BCPGOutputStream(armoredOutputStream)
        sigFn.sign().encode(bcpgOutputStream)
        bcpgOutputStream.close()
    } catch (e: PGPException) {
        val cause = e.cause
        throw if (cause !is CardException) CardOperationException(e.message ?: "Signing failed", e) else cause
    } finally {
        // Only the armor needs an explicit close, to write its footer.
        if (armoredOutputStream is ArmoredOutputStream) {
            armoredOutputStream.close()
        }
    }
    return byteArrayOutputStream.toByteArray()
}

/** Returns the ring's key with the given fingerprint, or its primary key. */
fun PGPPublicKeyRing.findPublicKey(armoredInput: String?): PGPPublicKey {
    // The fingerprint is compared as hex, with case ignored by upper-casing both sides in
    // Locale.ROOT, so the result does not depend on the device locale.
    val v4Key = armoredInput?.let { deviceId ->
        val deviceIdUpper = deviceId.uppercase(Locale.ROOT)
        this.publicKeys.asSequence().firstOrNull {
            Hex.toHexString(it.fingerprint).uppercase(Locale.ROOT).equals(deviceIdUpper)
        }
    }
    // A null argument or a fingerprint that matches no key in the ring gives the ring's primary
    // key.
    return v4Key ?: this.publicKey
}
