/*
 * Provides the byte-level helpers and card flows for an OpenPGP smart card: BER-TLV parsing and
 * length encoding, OpenPGP packet, MPI and fingerprint encoding, key import, signing and key
 * self-checks. Card data flows through parseTlvList and findTlvByTag into parseCardInfo, which
 * uses parseKeyAlgorithm, fingerprintHex and readTimestampMillis to build a CardContext. The
 * signing paths build a PGPSignatureGenerator whose content signer calls the card, so the local
 * PGPPrivateKey carries no secret data. The volatile cachedPin and cachedPinTime are shared state
 * read by the PIN-cache helpers, which also consult shared preferences and ButtonIcon settings.
 */
package openpgp.card

import android.content.Context
import android.content.SharedPreferences
import app.compose.runtime.CardContentSigner
import app.config.SettingsFlags
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import app.settings.ButtonIcon
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Date
import java.util.Locale
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.EdDSAPublicBCPGKey
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.crypto.encodings.PKCS1Encoding
import org.bouncycastle.crypto.engines.RSAEngine
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import org.bouncycastle.util.encoders.Hex

val oidEdDsa = byteArrayOf(
    0x2B, 0x06, 0x01, 0x04, 0x01, 0xDA.toByte(), 0x47, 0x0F.toByte(), 0x01
)

val oidCurve25519 = byteArrayOf(
    0x2B, 0x06, 0x01, 0x04, 0x01, 0x97.toByte(), 0x55, 0x01, 0x05, 0x01
)

val openPgpAidPrefix = byteArrayOf(
    0xD2.toByte(), 0x76, 0x00, 0x01, 0x24, 0x01
)

fun toHex(bytes: ByteArray): String {
    val hexChars = CardContext.HEX_DIGITS
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        // Masking with 0xFF maps negative bytes into 0..255, so byte 0xAB gives v = 171 and the
        // digits at indices 10 and 11.
        val v = b.toInt() and 0xFF
        sb.append(hexChars[v ushr 4])
        sb.append(hexChars[v and 0x0F])
    }
    return sb.toString()
}

/**
 * Big-endian; only the low 16 bits are kept, e.g. 300 gives 01 2C.
 */
fun u16Bytes(v: Int) = byteArrayOf((v shr 8 and 0xFF).toByte(), (v and 0xFF).toByte())

/**
 * Big-endian; only the low 32 bits are kept, e.g. 16 gives 00 00 00 10.
 */
fun u32Bytes(v: Long) = byteArrayOf(
    (v shr 24 and 0xFF).toByte(), (v shr 16 and 0xFF).toByte(),
    (v shr 8 and 0xFF).toByte(), (v and 0xFF).toByte(),
)

@Throws(ProtocolException::class)
fun transferKeyToCard(
    card: OpenPgpCard,
    keyPair: SlotKeyPair,
    keyInfo: Movable,
    forceLegacy: Boolean,
) {
    // Any failure reading the current attributes becomes null, which makes the RSA branch fall
    // back to defaults and the attribute comparison below see no existing data.
    val existingAttrRaw = runCatching { card.readKeyAttributes(keyPair.slot) }.getOrNull()

    var crtFrames: List<Frame> = emptyList()
    var templateBuf: ByteArray? = null
    try {
        try {
            val attrBytes: ByteArray

            when (keyInfo.kind) {
                PgpKeyEncoding.KeyKind.RSA -> {
                    val rsaPrivateComponents =
                        PgpKeyEncoding.getRsaComponents(keyPair.publicKey, keyPair.privateKey)
                    val modulus = rsaPrivateComponents[0]
                    val prime1 = rsaPrivateComponents[1]
                    val prime2 = rsaPrivateComponents[2]
                    val coefficient = rsaPrivateComponents[3]

                    // Read only when the card reports attributes starting with 0x01 and at least 5
                    // bytes; bytes 3–4 form a big-endian 16-bit value.
                    val pubModBits = if (existingAttrRaw != null && existingAttrRaw.size >= 5 && existingAttrRaw[0].toInt() and 0xFF == 0x01)
                        (existingAttrRaw[3].toInt() and 0xFF shl 8) or (existingAttrRaw[4].toInt() and 0xFF)
                    else null

                    // Takes the larger of that value (17 when absent) and the modulus bit length;
                    // e.g. a stored 0x0020 and a 2048-bit modulus give 2048.
                    val actualModBits = maxOf(pubModBits ?: 17, modulus.bitLength())
                    val existingImportFormat = if (existingAttrRaw != null && existingAttrRaw.size >= 6 && existingAttrRaw[0].toInt() and 0xFF == 0x01)
                        existingAttrRaw[5].toInt() and 0xFF
                    else null
                    // The format byte at offset 5 is reused from the card when present, otherwise
                    // 0, and the same value goes to both the attributes and the CRT frames so they
                    // agree.
                    val importFormat = existingImportFormat ?: 0
                    attrBytes = PgpKeyEncoding.encodeKeyAttributes(
                        keyType = keyInfo.kind,
                        rsaBits = keyInfo.rsaBits,
                        pubModBits = actualModBits,
                        importFormat = importFormat,
                    )
                    crtFrames = PgpKeyEncoding.buildRsaCrtParts(
                        modulus, prime1, prime2, coefficient,
                        keyInfo.rsaBits, actualModBits, importFormat,
                    )
                }
                PgpKeyEncoding.KeyKind.ED25519 -> {
                    attrBytes = PgpKeyEncoding.encodeKeyAttributes(
                        keyType = keyInfo.kind,
                        rsaBits = 0, pubModBits = 0,
                        importFormat = 0,
                    )
                    val ed25519PrivateBytes = PgpKeyEncoding.getEdDsaPrivateBytes(keyPair.privateKey)
                    // Both 25519 branches send a single frame with tag 0x92; forceLegacy affects
                    // only the CV25519 private bytes.
                    crtFrames = listOf(Frame(0x92, ed25519PrivateBytes))
                }
                PgpKeyEncoding.KeyKind.CV25519 -> {
                    attrBytes = PgpKeyEncoding.encodeKeyAttributes(
                        keyType = keyInfo.kind,
                        rsaBits = 0, pubModBits = 0,
                        importFormat = 0,
                    )
                    val cv25519PrivateBytes = PgpKeyEncoding.getEcdhPrivateBytes(keyPair.privateKey, forceLegacy)
                    crtFrames = listOf(Frame(0x92, cv25519PrivateBytes))
                }
            }

            // Write the key attributes only when the card's current ones differ.
            if (!PgpKeyEncoding.isSameKeyData(existingAttrRaw, attrBytes))
                card.writeKeyAttributes(keyPair.slot, attrBytes)
            // The attribute write comes first, so the template is sent against the attribute
            // layout just computed.
            templateBuf = PgpKeyEncoding.buildKeyTemplate(keyPair.slot, crtFrames)
            card.transmit(
                ApduCommand(0x00, 0xDB, 0x3F, 0xFF, templateBuf),
                true,
            )
        } catch (e: CardIoException) {
            // Card I/O errors and argument errors from the encoding helpers both surface as the
            // same ProtocolException, keeping the original as cause.
            throw ProtocolException(
                "This security key cannot hold one of the chosen keys. " +
                        "Choose another key or slot.", e)
        } catch (e: IllegalArgumentException) {
            throw ProtocolException(
                "This security key cannot hold one of the chosen keys. " +
                        "Choose another key or slot.", e)
        }

        // Written outside the inner try, so their failures propagate without that rewording; the
        // generation time is stored in whole seconds, e.g. 5,500 ms becomes 5.
        card.writeFingerprint(keyPair.slot, keyPair.publicKey.fingerprint)
        card.writeGenerationTime(keyPair.slot, keyPair.publicKey.creationTime.time / 1000L)
    } finally {
        // Runs on success and failure alike, zeroing the template and each frame value set so far
        // so private key bytes do not linger in these arrays.
        templateBuf?.fill(0)
        for (f in crtFrames) f.v.fill(0)
    }
}

fun buildEddsaSignature(
    hashedPart: ByteArray,
    subpacketType: Int,
    publicPoint: ByteArray,
    hashPrefix: ByteArray,
    sigBytes: ByteArray,
): ByteArray {
    // The 64 bytes are split into two 32-byte halves, each encoded as its own MPI.
    require(sigBytes.size == 64) { "EdDSA signature must be 64 bytes (r||s)" }
    require(hashPrefix.size == 2) { "digest prefix must be 2 bytes" }

    val r = sigBytes.copyOfRange(0, 32)
    val s = sigBytes.copyOfRange(32, 64)

    // Layout: four header bytes (the second is subpacketType), a two-byte length plus hashedPart,
    // a two-byte length plus publicPoint, the 2-byte prefix, then r and s; e.g. a 10-byte
    // hashedPart is preceded by 00 0A.
    val ss = byteArrayOf(0x04, subpacketType.toByte(), 0x16, 0x08) +
        u16Bytes(hashedPart.size) + hashedPart +
        u16Bytes(publicPoint.size) + publicPoint +
        hashPrefix + encodeMpi(r) + encodeMpi(s)
    return ss
}

/**
 * Short form below 128, otherwise 0x81 or 0x82 plus big-endian bytes; e.g. 200 gives 81 C8 and 300
 * gives 82 01 2C.
 */
fun encodeBerLength(length: Int): ByteArray = when {
    length < 128 -> byteArrayOf(length.toByte())
    length < 256 -> byteArrayOf(0x81.toByte(), length.toByte())
    length < 65536 -> byteArrayOf(
        0x82.toByte(),
        (length ushr 8).toByte(),
        length.toByte()
    )
    else -> throw IllegalArgumentException("length too large for BER-TLV: $length")
}

fun createSignatureGenerator(
    sigType: Int,
    card: OpenPgpCard,
    key: PGPPublicKey,
    pin: ByteArray,
): PGPSignatureGenerator {
    // CardContentSigner performs the private-key operation on the card using the PIN.
    val sigGen = PGPSignatureGenerator(
        CardContentSigner(card, key, pin),
        key,
    )
    // The PGPPrivateKey has null key data; it only supplies the key ID and public packet that init
    // needs.
    sigGen.init(sigType, PGPPrivateKey(key.keyID, key.publicKeyPacket, null))
    val sub = PGPSignatureSubpacketGenerator()
    // Adds the issuer fingerprint as a non-critical hashed subpacket.
    sub.setIssuerFingerprint(false, key)
    sigGen.setHashedSubpackets(sub.generate())
    return sigGen
}

fun wrapNewFormatPacket(tag: Int, body: ByteArray): ByteArray {
    val len = body.size
    // One byte below 192; two bytes up to 8383, e.g. 1000 gives v = 808 and bytes C3 28; otherwise
    // 0xFF plus a 4-byte big-endian length.
    val lengthBytes = when {
        len < 192 -> byteArrayOf(len.toByte())
        len < 8384 -> {
            val v = len - 192
            byteArrayOf(((v shr 8) + 192).toByte(), (v and 0xFF).toByte())
        }
        else -> byteArrayOf(
            0xFF.toByte(), (len shr 24 and 0xFF).toByte(), (len shr 16 and 0xFF).toByte(),
            (len shr 8 and 0xFF).toByte(), (len and 0xFF).toByte()
        )
    }

    // Setting the top two bits marks a new-format packet header carrying the tag in the low bits.
    val packetTag = (0xC0 or tag).toByte()
    return byteArrayOf(packetTag) + lengthBytes + body
}

fun encodeDataObject(tag: Int, data: ByteArray): ByteArray {
    // The 6 counts the four header bytes and the two length bytes, so the trailing 4-byte count
    // covers everything before the 04 FF marker; e.g. 10 data bytes give 00 00 00 10.
    val totalDataLength = data.size + 6
    return byteArrayOf(
        0x04,
        tag.toByte(),
        0x16,
        0x08,
    ) + u16Bytes(data.size) +
            data +
            byteArrayOf(0x04, 0xFF.toByte()) +
            u32Bytes(totalDataLength.toLong())
}

fun encodeFramed(identifier: Int, data: ByteArray): ByteArray {
    // The length covers the identifier byte plus the data; the output has no tag byte, only
    // length, identifier and data.
    val framedLength = data.size + 1
    val lengthBytes = when {
        framedLength < 192 -> {
            byteArrayOf(framedLength.toByte())
        }

        framedLength < 8384 -> {
            // Same value as framedLength − 192; e.g. 300 data bytes give framedLength 301, value
            // 109 and bytes C0 6D.
            val value = data.size - 191
            byteArrayOf(((value shr 8) + 192).toByte(), (value and 0xFF).toByte())
        }

        else -> {
            byteArrayOf(
                0xFF.toByte(),
                (framedLength shr 24 and 0xFF).toByte(),
                (framedLength shr 16 and 0xFF).toByte(),
                (framedLength shr 8 and 0xFF).toByte(),
                (framedLength and 0xFF).toByte(),
            )
        }
    }

    val identifierByte = identifier.toByte()
    return lengthBytes + byteArrayOf(identifierByte) + data
}

@Throws(MalformedDataException::class)
fun findTlvByTag(targetTag: Int, data: ByteArray): Tlv? {
    // Depth-first: each element is checked before its children, and children are searched before
    // the next sibling, so the first match in document order wins.
    for (tlv in parseTlvList(data)) {
        if (tlv.tag == targetTag) return tlv
        if (tlv.tag in Tlv.KNOWN_TAGS) {
            // Descends only into tags listed in Tlv.KNOWN_TAGS; a malformed nested value is
            // skipped rather than failing the whole search, while malformed top-level data still
            // throws from parseTlvList.
            runCatching { findTlvByTag(targetTag, tlv.v) }
                .getOrNull()?.let { return it }
        }
    }
    return null
}

@Throws(NoSuchAlgorithmException::class)
fun computeFingerprint(publicKeyBytes: ByteArray): ByteArray {
    // Hashes 0x99, a two-byte big-endian body length and the public key body, giving a 20-byte
    // SHA-1 digest.
    val sha1 = MessageDigest.getInstance("SHA-1")
    val lenHigh = (publicKeyBytes.size shr 8) and 0xFF
    val lenLow = publicKeyBytes.size and 0xFF
    sha1.update(0x99.toByte())
    sha1.update(lenHigh.toByte())
    sha1.update(lenLow.toByte())
    sha1.update(publicKeyBytes)
    return sha1.digest()
}

fun fingerprintHex(keySlot: Int, fingerprints: ByteArray?): String? {
    // Slot k occupies bytes 20k..20k+19, so slot 2 needs at least 60 bytes.
    val offset = keySlot * 20
    if (fingerprints == null || offset + 20 > fingerprints.size) return null
    val fp = fingerprints.copyOfRange(offset, offset + 20)
    // An all-zero fingerprint means an empty slot and yields null.
    return if (fp.any { it != 0.toByte() }) toHex(fp) else null
}

fun readTimestampMillis(keySlot: Int, genTimes: ByteArray?): Long? {
    // Slot k occupies bytes 4k..4k+3 as a big-endian count of seconds.
    val offset = keySlot * 4
    if (genTimes == null || offset + 4 > genTimes.size) return null

    fun readTimestampSeconds(): Long {
        var value = 0L
        for (i in 0 until 4) {
            value = (value shl 8) or (genTimes[offset + i].toLong() and 0xFF)
        }
        return value
    }

    // Zero means unset and yields null; e.g. 00 00 00 3C gives 60 s and returns 60,000 ms.
    return readTimestampSeconds().takeIf { it != 0L }?.let { it * 1000L }
}

/**
 * Each byte becomes two lowercase hex digits, with no separator between bytes.
 */
fun ByteArray.toGroupedString(): String = joinToString("") { "%02x".format(it) }

/**
 * Shared across threads; getCachedPin clears it together with cachedPinTime once the cache period
 * has passed.
 */
@Volatile
var cachedPin: String? = null

/**
 * Milliseconds on the System.currentTimeMillis clock, used as the start of the cache period.
 */
@Volatile
var cachedPinTime = 0L

fun ByteArray.startsWith(pref: ByteArray): Boolean {
    // An empty prefix matches any array.
    if (this.size < pref.size) return false
    return pref.indices.all { this[it] == pref[it] }
}

/**
 * Little-endian: bytes 01 00 00 00 give 1; offset through offset+3 must be inside data.
 */
fun u32LE(offset: Int, data: ByteArray): Long = (data[offset].toLong() and 0xFF) or
        (data[offset + 1].toLong() and 0xFF shl 8) or
        (data[offset + 2].toLong() and 0xFF shl 16) or
        (data[offset + 3].toLong() and 0xFF shl 24)

// OpenPGP MPI: 2-byte bit length followed by the big-endian value.
fun encodeMpi(data: ByteArray): ByteArray {
    // The bit length counts from the first set bit; leading zero bytes stay in the output but are
    // excluded from the count.
    val totalBits: Int = data.size * 8
    var zeroBits: Int = data.size * 8
    var i = 0
    while (i < data.size) {
        val byte = data[i].toInt() and 0xFF
        if (byte != 0) {
            // countLeadingZeroBits works on a 32-bit Int, so 24 is subtracted for a single byte;
            // e.g. data 00 01 gives 7 + 8 = 15 zero bits and length 1. All-zero data gives length
            // 0.
            zeroBits = (byte.countLeadingZeroBits() - 24) + (i * 8)
            break
        }
        i++
    }
    return u16Bytes(totalBits - zeroBits) + data
}

@Throws(MalformedDataException::class)
fun parseTlvList(data: ByteArray): ArrayList<Tlv> {
    val result = ArrayList<Tlv>()
    var offset = 0

    while (offset < data.size) {
        var t = data[offset++].toInt() and 0xFF
        // Low five bits all set start a multi-byte tag, which continues while bit 7 of each
        // following byte is set; e.g. 5F 50 gives 0x5F50.
        if (t and 0x1F == 0x1F) {
            while (true) {
                if (offset >= data.size) throw MalformedDataException("Truncated multi-byte tag")
                val b = data[offset++].toInt() and 0xFF
                t = (t shl 8) or b
                if (b and 0x80 == 0) break
            }
        }
        if (offset >= data.size) throw MalformedDataException("Missing length for tag 0x%X".format(t))
        var length = data[offset++].toInt() and 0xFF
        // 0x80 alone is the indefinite form; 0x81..0x84 give 1 to 4 following length bytes, e.g.
        // 82 01 00 means 256.
        if (length == 0x80) throw MalformedDataException("Indefinite length not supported (tag 0x%X)".format(t))
        if (length > 0x80) {
            val numBytes = length and 0x7F
            if (numBytes > 4) throw MalformedDataException("Length field too large")
            if (offset + numBytes > data.size) throw MalformedDataException("Truncated length field")
            length = 0
            for (j in 0 until numBytes) {
                length = (length shl 8) or (data[offset++].toInt() and 0xFF)
            }
        }
        // The negative check catches a 4-byte length that overflows Int; each value is copied out
        // so later changes to data do not affect results.
        if (length < 0 || length > data.size - offset) {
            throw MalformedDataException("Truncated value for tag 0x%X (need %d, have %d)".format(t, length, data.size - offset))
        }
        result.add(Tlv(tag = t, v = data.copyOfRange(offset, offset + length)))
        offset += length
    }
    return result
}

@Throws(MalformedDataException::class, ProtocolException::class)
fun parseCardInfo(appData: ByteArray): CardContext {
    val aidTlv = findTlvByTag(0x4F, appData) ?: throw ProtocolException("Application Related Data missing AID (0x4F)", null)
    val aid = aidTlv.v
    // At least 16 bytes are required before the manufacturer and serial offsets below are read.
    if (aid.size < 16) {
        throw ProtocolException("AID too short: ${aid.size} bytes", null)
    }

    val AID_MFR_HIGH = 8
    val AID_MFR_LOW = 9
    val AID_SERIAL_START = 10
    val AID_SERIAL_END = 14
    // Bytes 8–9 form a big-endian manufacturer id and bytes 10–13 the 4-byte serial number.
    val manufacturerId = ((aid[AID_MFR_HIGH].toInt() and 0xFF) shl 8) or (aid[AID_MFR_LOW].toInt() and 0xFF)
    val serialNumber = aid.copyOfRange(AID_SERIAL_START, AID_SERIAL_END)
    val signAttrs = findTlvByTag(0xC1, appData)?.let { parseKeyAlgorithm(it.v) }
    val decAttrs = findTlvByTag(0xC2, appData)?.let { parseKeyAlgorithm(it.v) }
    val authAttrs = findTlvByTag(0xC3, appData)?.let { parseKeyAlgorithm(it.v) }
    val fpData = findTlvByTag(0xC5, appData)?.v
    val sigFp = fingerprintHex(0, fpData)
    val decFp = fingerprintHex(1, fpData)
    val authFp = fingerprintHex(2, fpData)
    val statusData = findTlvByTag(0xC4, appData)?.v
    // Status bytes 4 and 6 are read only when present; otherwise the mode is −1, and missing tags
    // leave attributes, fingerprints and times null.
    val kdfMode = if (statusData != null && statusData.size >= 5) statusData[4].toInt() and 0xFF else -1
    val uifMode = if (statusData != null && statusData.size >= 7) statusData[6].toInt() and 0xFF else -1
    val timesData = findTlvByTag(0xCD, appData)?.v
    val signCreationTimeMs = readTimestampMillis(0, timesData)
    val decCreationTimeMs = readTimestampMillis(1, timesData)
    val authCreationTimeMs = readTimestampMillis(2, timesData)

    // Unknown ids become "Manufacturer 0x" plus four hex digits, e.g. 0x1234 gives "Manufacturer
    // 0x1234".
    val mfrName = when (manufacturerId) {
        0x0F -> "Nitrokey"
        0x11 -> "Token2"
        0x001 -> "PPC Card Systems"
        0x002 -> "Prism Payment Technologies"
        0x003 -> "OpenFortress"
        0x004 -> "Wewid"
        0x005 -> "ZeitControl"
        0x006 -> "Yubico"
        0x007 -> "OpenKMS"
        0x008 -> "LogoEmail"
        0x009 -> "Fidesmo"
        0x00A -> "VivoKey"
        0x00B -> "Feitian Technologies"
        0x00D -> "Dangerous Things"
        0x00E -> "Excelsecu"
        0x10 -> "NeoPGP"
        0x2A -> "Magrathea"
        0x42 -> "GnuPG e.V."
        0x1337 -> "Warsaw Hackerspace"
        0x63AF -> "Trustica"
        0xFFFF, 0x0000 -> "Test card"
        else -> "Manufacturer 0x%04X".format(manufacturerId)
    }

    val serialNumberHex = toHex(serialNumber)
    return CardContext(
        aidHex = toHex(aid),
        manufacturerId = manufacturerId,
        manufacturerName = mfrName,
        serialNumberHex = serialNumberHex,
        signAttrs = signAttrs,
        decAttrs = decAttrs,
        authAttrs = authAttrs,
        signFingerprint = sigFp,
        decFingerprint = decFp,
        authFingerprint = authFp,
        kdfMode = kdfMode,
        uifMode = uifMode,
        signCreationTimeMs = signCreationTimeMs,
        decCreationTimeMs = decCreationTimeMs,
        authCreationTimeMs = authCreationTimeMs,
    )
}

fun parseKeyAlgorithm(data: ByteArray): KeyAlgorithmInfo? {
    if (data.isEmpty()) return null
    val id = data[0].toInt() and 0xFF
    val resto = data.copyOfRange(1, data.size)

    // Other algorithm ids keep their numeric id but get no KeyAlgorithm.
    if (id != 1 && id != 0x12 && id != 0x13 && id != 0x16) {
        return KeyAlgorithmInfo(id, "Algorithm 0x%02X".format(id), null)
    }

    val pair = when (id) {
        0x01 -> {
            // RSA attributes of fewer than 5 bytes fall back to RSA_2048 without a bit length;
            // this branch returns directly, so pair is produced only by the curve branch.
            if (resto.size < 4) return KeyAlgorithmInfo(id, "RSA", KeyAlgorithm.RSA_2048)
            val bitLength =
                ((resto[0].toInt() and 0xFF) shl 8) or (resto[1].toInt() and 0xFF)
            return KeyAlgorithmInfo(
                id,
                "RSA-$bitLength",
                if (bitLength >= 4096) KeyAlgorithm.RSA_4096 else KeyAlgorithm.RSA_2048,
                bitLength,
            )
        }
        else -> {
            // The curve is matched by OID prefix on the remaining bytes, so trailing bytes after
            // the OID are ignored; no match gives a null algorithm.
            when {
                resto.startsWith(KeyAlgorithmInfo.OID_ED25519) -> "Ed25519" to KeyAlgorithm.ED25519_CV25519
                resto.startsWith(KeyAlgorithmInfo.OID_CV25519) -> "Cv25519" to KeyAlgorithm.ED25519_CV25519
                resto.startsWith(KeyAlgorithmInfo.OID_NIST_P256) -> "NIST P-256" to KeyAlgorithm.NIST_P256
                resto.startsWith(KeyAlgorithmInfo.OID_NIST_P384) -> "NIST P-384" to KeyAlgorithm.ECDSA_NIST_P384
                resto.startsWith(KeyAlgorithmInfo.OID_NIST_P521) -> "NIST P-521" to KeyAlgorithm.ECDSA_NIST_P521
                resto.startsWith(KeyAlgorithmInfo.OID_SECP256K1) -> "secp256k1" to KeyAlgorithm.ECDSA_SECP256K1
                resto.startsWith(KeyAlgorithmInfo.OID_BRAINPOOL_P256) -> "brainpoolP256r1" to KeyAlgorithm.ECDSA_BRAINPOOL_P256
                resto.startsWith(KeyAlgorithmInfo.OID_BRAINPOOL_P384) -> "brainpoolP384r1" to KeyAlgorithm.ECDSA_BRAINPOOL_P384
                resto.startsWith(KeyAlgorithmInfo.OID_BRAINPOOL_P512) -> "brainpoolP512r1" to KeyAlgorithm.ECDSA_BRAINPOOL_P512
                else -> "EC (unrecognized curve)" to null
            }
        }
    }
    return KeyAlgorithmInfo(id, pair.first, pair.second, null, pair.first)
}


// First tlv with given tag
fun findTlvValue(tlvs: ArrayList<Tlv>, tag: Int): ByteArray? {
    // Looks only at the given list, without descending into nested values as findTlvByTag does.
    return tlvs.firstOrNull { it.tag == tag }?.v
}

fun getPrefs(): SharedPreferences? {
    // Any failure, such as the application context not being available, returns null.
    return runCatching {
        ZaldaViaApp.appContext().getSharedPreferences("zaldavia_prefs", Context.MODE_MULTI_PROCESS)
    }.getOrNull()
}

fun getPinCacheRemainingMillis(): Long {
    if (cachedPin == null) return 0L

    // Checked after the null check, so an unlimited cache still reports 0 when no PIN is held.
    if (ButtonIcon.isPinCacheUnlimited()) return Long.MAX_VALUE

    val totalMs = ButtonIcon.pinCacheTimeoutSeconds() * 1000L

    // Clamped at zero; e.g. cached at 1,000,000 ms with a 300 s timeout, at 1,250,000 ms this
    // gives 50,000.
    return ((cachedPinTime + totalMs - System.currentTimeMillis())).takeIf { it >= 0 } ?: 0L
}

fun getCachedPin(): String? {
    val prefs = getPrefs()
    val enabled = prefs?.getBoolean("card_pin_cache_enabled", false) == true
    // A disabled cache returns null without clearing the stored PIN.
    if (!enabled) return null

    val pin = cachedPin ?: return null

    val remaining = getPinCacheRemainingMillis()
    // Exactly zero remaining counts as expired, and both the PIN and its time are cleared.
    if (remaining <= 0L) {
        cachedPin = null
        cachedPinTime = 0L
        return null
    }

    return pin
}

fun clearSignText(
    session: OpenPgpCard,
    key: PGPPublicKey,
    pin: ByteArray,
    text: String,
): String {
    val sigGen = createSignatureGenerator(PGPSignature.CANONICAL_TEXT_DOCUMENT, session, key, pin)

    val output = ByteArrayOutputStream()
    val armor = ArmoredOutputStream(output)
    // A null value removes the Version header; an empty app name also leaves the Comment header
    // unset.
    armor.setHeader("Version", null)
    val appName = SettingsFlags.appName
    armor.setHeader("Comment", appName?.takeIf { it.isNotEmpty() })
    val utf8 = Charsets.UTF_8
    try {
        armor.beginClearText(HashAlgorithmTags.SHA256)
        val data = text.toByteArray(utf8)
        armor.write(data)
        // The cleartext body must end in a newline before endClearText, so one is added when
        // missing, including for empty text.
        if (data.isEmpty() || data.last() != '\n'.code.toByte()) {
            armor.write('\n'.code)
        }
        // The signature is computed over the canonical form of text, not over the bytes written to
        // the armor.
        sigGen.update(PgpSignatures.toCanonicalBytes(text))
        armor.endClearText()

        val bOut = BCPGOutputStream(armor)
        // The card operation happens here, after the cleartext section is closed, so the signature
        // block follows it.
        val sig = sigGen.generate()
        sig.encode(bOut)
        bOut.close()
    } catch (e: PGPException) {
        (e.cause as? CardException)?.let { throw it }
        throw RecoverableException(e.message ?: "Signing failed", e)
    } finally {
        armor.close()
    }

    // Read only after the armor is closed in finally, so the output includes the armor's closing
    // lines.
    return output.toString(utf8.name())
}

fun signData(
    session: OpenPgpCard,
    key: PGPPublicKey,
    pin: ByteArray,
    data: ByteArray,
    armor: Boolean,
): ByteArray {
    val sigGen = createSignatureGenerator(PGPSignature.BINARY_DOCUMENT, session, key, pin)
    // The data is hashed before any output stream exists; the card is used only in generate.
    sigGen.update(data)

    val output = ByteArrayOutputStream()
    val stream = if (armor) {
        ArmoredOutputStream(output).also { armor ->
            armor.setHeader("Version", null)
            val appName = SettingsFlags.appName
            armor.setHeader("Comment", appName?.takeIf { it.isNotEmpty() })
        }
    } else {
        output
    }

    try {
        val bOut = BCPGOutputStream(stream)
        sigGen.generate().encode(bOut)
        bOut.close()
    } catch (e: PGPException) {
        (e.cause as? CardException)?.let { throw it }
        throw RecoverableException(e.message ?: "Signing failed", e)
    } finally {
        // Only the armor needs an explicit close, so its closing lines are written before the
        // bytes are read.
        if (stream is ArmoredOutputStream) stream.close()
    }

    return output.toByteArray()
}

fun findKeyByFingerprint(
    keyRing: PGPPublicKeyRing,
    fingerprintHex: String?,
): PGPPublicKey {
    if (fingerprintHex != null) {
        // Matching ignores case: both sides are uppercased with Locale.ROOT.
        val target = fingerprintHex.uppercase(Locale.ROOT)
        keyRing.publicKeys.asSequence().find { key ->
            val keyHex = Hex.toHexString(key.fingerprint).uppercase(Locale.ROOT)
            keyHex == target
        }?.let { return it }
    }
    // Falls back to the ring's primary key when no fingerprint is given or none matches.
    return keyRing.publicKey
}

/**
 * Verifies the card key in the given slot against its public key.
 *
 * @return true if verification succeeded, false for non-authentication failures
 */
fun verifyCardKey(
    card: OpenPgpCard,
    slotKeyPair: SlotKeyPair,
    pin: ByteArray,
    keyRing: PGPPublicKeyRing,
): Boolean {
    return try {
        val key = slotKeyPair.publicKey
        // Each slot is checked by the operation it serves: signing, decryption or internal
        // authentication.
        when (slotKeyPair.slot) {
            OpenPgpSlot.SIGNATURE -> verifyCardSignature(card, key, pin)
            OpenPgpSlot.ENCRYPTION -> verifyByDecryption(card, key, pin, keyRing)
            OpenPgpSlot.AUTHENTICATION -> verifyDigestSignature(card, key, pin)
        }
    } catch (e: WrongPinException) {
        throw e
    } catch (e: CardMovedException) {
        throw e
    } catch (e: Exception) {
        false
    }
}

fun verifyDigestSignature(
    card: OpenPgpCard,
    key: PGPPublicKey,
    pin: ByteArray,
): Boolean {
    val digest = MessageDigest.getInstance("SHA-256")
    // A fresh random 32-byte challenge is hashed with SHA-256, so each check signs different data.
    val toBeSigned = ByteArray(32).also { SecureRandom().nextBytes(it) }
    val digestedInput = digest.digest(toBeSigned)

    // For algorithms in Asn1Der.SUPPORTED_VERSIONS, the digest is prefixed so the card signs a
    // complete DigestInfo; other algorithms sign the bare digest.
    val prefix = if (key.algorithm in Asn1Der.SUPPORTED_VERSIONS) Asn1Der.SHA256_DIGEST_INFO_PREFIX
    else byteArrayOf()

    val sigData = prefix + digestedInput
    // The PIN must be verified before internalAuthenticate, otherwise the card refuses the
    // operation.
    card.verifyPin(0x82, pin)
    val signature = card.internalAuthenticate(sigData)

    return if (key.algorithm in Asn1Der.SUPPORTED_VERSIONS) {
        val pubKey = key.publicKeyPacket.key as RSAPublicBCPGKey
        val decipher = PKCS1Encoding(RSAEngine())
        decipher.init(
            false,
            RSAKeyParameters(false, pubKey.modulus, pubKey.publicExponent),
        )
        // The public-key RSA operation with PKCS#1 unpadding recovers the signed block, which must
        // equal sigData exactly; the comparison runs in constant time.
        val decipheredSignature = decipher.processBlock(signature, 0, signature.size)
        MessageDigest.isEqual(decipheredSignature, sigData)

    } else {
        val eddsaPublicKey = key.publicKeyPacket.key as EdDSAPublicBCPGKey
        // BigInteger.toByteArray can add a leading 0x00 sign byte, which is dropped, and taking
        // the last 32 bytes drops any prefix byte before the Ed25519 point.
        var encoded = eddsaPublicKey.encodedPoint.toByteArray()
        if (encoded.size > 33 && encoded[0] == 0x00.toByte())
            encoded = encoded.copyOfRange(
                1, encoded.size
            )
        val publicKeyBytes = encoded.copyOfRange(
            encoded.size - 32,
            encoded.size,
        )
        val verifier = Ed25519Signer().apply {
            init(false, Ed25519PublicKeyParameters(publicKeyBytes, 0))
            update(sigData, 0, sigData.size)
        }

        // The length check runs first, so a wrong-size signature returns false without calling the
        // verifier.
        signature.size == 64 && verifier.verifySignature(signature)
    }
}

fun verifyByDecryption(
    card: OpenPgpCard,
    key: PGPPublicKey,
    pin: ByteArray,
    keyRing: PGPPublicKeyRing,
): Boolean {
    val testData = ByteArray(32).also { SecureRandom().nextBytes(it) }

    val baos = ByteArrayOutputStream()
    // Random data is encrypted to the public key with AES-256 and an integrity packet, so only the
    // card's private key can recover it.
    val edGen = PGPEncryptedDataGenerator(
        BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256)
            .setWithIntegrityPacket(true)
            .setSecureRandom(SecureRandom()),
    )
    edGen.addMethod(
        BcPublicKeyKeyEncryptionMethodGenerator(key)
    )
    // The nested use blocks close the literal stream before the encrypted stream, so the output is
    // complete before baos is read.
    edGen.open(baos, ByteArray(4096)).use { encOut ->
        PGPLiteralDataGenerator()
            .open(
                encOut, PGPLiteralData.BINARY, "", testData.size.toLong(), Date()
            )
            .use { it.write(testData) }
    }

    val decrypted = PgpCrypto.decrypt(
        card = card,
        keyRing = keyRing,
        pin = pin,
        encrypted = baos.toByteArray(),
        cardInfo = null,
    ).plaintext
    // Decrypting on the card and getting back the exact random bytes shows that the card key
    // matches this public key.
    return MessageDigest.isEqual(decrypted, testData)
}

fun verifyCardSignature(
    card: OpenPgpCard,
    key: PGPPublicKey,
    pin: ByteArray,
): Boolean {
    val testData = ByteArray(32).also { SecureRandom().nextBytes(it) }
    // Signs on the card through CardContentSigner and then verifies locally with the public key,
    // so success requires the card key to match it.
    val sigGen = PGPSignatureGenerator(
        CardContentSigner(card, key, pin), key
    )
    sigGen.init(
        PGPSignature.BINARY_DOCUMENT,
        PGPPrivateKey(key.keyID, key.publicKeyPacket, null),
    )
    sigGen.update(testData)
    val sig = sigGen.generate()

    sig.init(BcPGPContentVerifierBuilderProvider(), key)
    sig.update(testData)
    return sig.verify()
}
