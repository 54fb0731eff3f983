package app.openpgp.card

import java.math.BigInteger
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.bcpg.ECDHPublicBCPGKey
import org.bouncycastle.bcpg.ECDSAPublicBCPGKey
import org.bouncycastle.bcpg.ECPublicBCPGKey
import org.bouncycastle.bcpg.ECSecretBCPGKey
import org.bouncycastle.bcpg.EdDSAPublicBCPGKey
import org.bouncycastle.bcpg.EdSecretBCPGKey
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.bcpg.RSASecretBCPGKey
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey

/** Named curves accepted for ECDSA and ECDH keys. */
val supportedCurveOids: Set<String> = setOf(
    "1.2.840.10045.3.1.7",       // NIST P-256
    "1.3.132.0.34",              // NIST P-384
    "1.3.132.0.35",              // NIST P-521
    "1.3.132.0.10",              // SECP256K1
    "1.3.36.3.3.2.8.1.1.7",     // Brainpool P256r1
    "1.3.36.3.3.2.8.1.1.11",    // Brainpool P384r1
    "1.3.36.3.3.2.8.1.1.13",    // Brainpool P512r1
)

/** Curve bytes appended to the EdDSA algorithm attributes. */
val ed25519Oid: ByteArray = KeySupport.ED25519_OID

/** Curve bytes appended to the Curve25519 ECDH algorithm attributes. */
val cv25519Oid: ByteArray = KeySupport.CV25519_OID

/**
 * Build the algorithm-attributes DO value (the 6 RSA bytes, or the algorithm ID followed by the
 * curve OID for ECC).
 */
fun buildAlgorithmAttributes(
    keyType: KeyOwner, rsaKeyLength: Int,
    rsaPublicExponentLength: Int, rsaImportFormat: Int, // 1: standard, 2: crt; 3: crt w/ full pubkey
    curveOid: String?,
): ByteArray =
    when (keyType) {
        // Example: 2048-bit modulus, 32-bit exponent, format 1 gives 01 08 00 00 20 01. Only the
        // low 16 bits of each length survive.
        KeyOwner.RSA -> byteArrayOf(
            0x01, // RSA
            (rsaKeyLength shr 8).toByte(),
            (rsaKeyLength and 0xff).toByte(),
            (rsaPublicExponentLength shr 8).toByte(),
            (rsaPublicExponentLength and 0xff).toByte(),
            rsaImportFormat.toByte(),
        )
        // EdDSA (0x16) and ECDH over Curve25519 (0x12) use fixed curve bytes.
        KeyOwner.ED25519 -> byteArrayOf(0x16.toByte()) + ed25519Oid

        KeyOwner.CV25519 -> byteArrayOf(0x12.toByte()) + cv25519Oid

        // ECDSA (0x13) and ECDH (0x12) encode as algorithm ID followed by the DER curve OID
        // without its tag and length bytes.
        KeyOwner.EC_SIGN -> {
            // EC attributes need a curve; the RSA and 25519 branches ignore curveOid, so it is
            // checked only here.
            val oid = curveOid ?: throw IllegalArgumentException("an EC key without a curve")
            val encoded = ASN1ObjectIdentifier(oid).encoded
            // DER of "1.2.840.10045.3.1.7" is 06 08 2A 86 48 CE 3D 03 01 07. Dropping the 2-byte
            // tag and length leaves 8 bytes, so the attributes are 13 2A…07 (9 bytes). This
            // assumes a single length byte.
            byteArrayOf(0x13.toByte()) + encoded.copyOfRange(2, encoded.size)
        }

        KeyOwner.EC_DECRYPT -> {
            val oid = curveOid ?: throw IllegalArgumentException("an EC key without a curve")
            val encoded = ASN1ObjectIdentifier(oid).encoded
            byteArrayOf(0x12.toByte()) + encoded.copyOfRange(2, encoded.size)
        }
    }

/** Minimal DER length encoding (definite form) for the short lengths used in DOs. */
fun encodeLength(length: Int): ByteArray = when {
    // Example: 100 gives 64, 200 gives 81 C8, 300 gives 82 01 2C. Lengths above 0xFFFF throw.
    length < 0x80 -> byteArrayOf(length.toByte())
    length <= 0xFF -> byteArrayOf(0x81.toByte(), length.toByte())
    length <= 0xFFFF -> byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
    else -> throw IllegalArgumentException("length $length too long")
}

/** The 32-byte ECDH private scalar, big-endian unless [reverse] asks for little-endian order. */
fun x25519ScalarBytes(privateKey: PGPPrivateKey, reverse: Boolean): ByteArray {
    val secretPacket = privateKey.privateKeyDataPacket as? ECSecretBCPGKey
        ?: throw IllegalArgumentException("not an ECDH private key")
    val bytes = toUnsignedBytes(secretPacket.x, 32)
    if (reverse) {
        // This reverses in place on the fresh array returned by toUnsignedBytes.
        bytes.reverse()
    }
    return bytes
}

/** The 32-byte Ed25519 private scalar. */
fun ed25519ScalarBytes(privateKey: PGPPrivateKey): ByteArray {
    val secretPacket = privateKey.privateKeyDataPacket as? EdSecretBCPGKey
        ?: throw IllegalArgumentException("not an EdDSA private key")
    return toUnsignedBytes(secretPacket.x, 32)
}

/** Decide whether a public key can be put on the card, and in which form. */
fun checkKeySupport(pub: PGPPublicKey): KeySupport {
    // Only version 4 keys are accepted; others are rejected before the key packet is inspected.
    if (pub.version != 4) {
        return UnsupportedKey(UnsupportedReason.NOT_V4)
    }
    val key = pub.publicKeyPacket.key
    return when (pub.algorithm) {
        // RSA
        1, 2, 3 -> {
            // The modulus must be exactly 2048, 3072 or 4096 bits, so a 2047-bit modulus is
            // rejected.
            val bitLength = (key as? RSAPublicBCPGKey)?.modulus?.bitLength()
                ?: return UnsupportedKey(UnsupportedReason.ALGORITHM)
            if (!setOf(2048, 3072, 4096).contains(bitLength)) {
                UnsupportedKey(UnsupportedReason.RSA_SIZE)
            } else {
                SupportedKey(KeyOwner.RSA, bitLength)
            }
        }
        // ECDH
        18 -> {
            val id = (key as? ECDHPublicBCPGKey)?.curveOID?.id
            when {
                // This OID is checked before supportedCurveOids because it is not in that set and
                // needs the fixed CV25519 attributes.
                id == "1.3.6.1.4.1.3029.1.5.1" -> SupportedKey(KeyOwner.CV25519)
                id != null && supportedCurveOids.contains(id) -> SupportedKey(KeyOwner.EC_DECRYPT, curveOid = id)
                else -> UnsupportedKey(UnsupportedReason.CURVE)
            }
        }
        // ECDSA
        19 -> {
            val id = (key as? ECDSAPublicBCPGKey)?.curveOID?.id
            if (id != null && supportedCurveOids.contains(id)) {
                SupportedKey(KeyOwner.EC_SIGN, curveOid = id)
            } else {
                UnsupportedKey(UnsupportedReason.CURVE)
            }
        }
        // EdDSA
        22 -> {
            val id = (key as? EdDSAPublicBCPGKey)?.curveOID?.id
            if (id == "1.3.6.1.4.1.11591.15.1") {
                SupportedKey(KeyOwner.ED25519)
            } else {
                UnsupportedKey(UnsupportedReason.CURVE)
            }
        }
        else -> UnsupportedKey(UnsupportedReason.ALGORITHM)
    }
}

/**
 * Build the extended header list (0x4D) for a key import into [slot]: the control reference,
 * the private key template (0x7F48) listing each part's tag and length, and the concatenated
 * part values (0x5F48).
 */
fun buildExtendedHeaderList(slot: CardSlot, parts: List<ResponseData>): ByteArray {
    val template = ArrayList<Byte>()
    var dataLength = 0
    for (part in parts) {
        // Only the low 8 bits of the tag are written; the tags used here are 0x91–0x97.
        template.add(part.tag.toByte())
        for (b in encodeLength(part.payload.size)) {
            template.add(b)
        }
        dataLength += part.payload.size
    }
    val templateLength = encodeLength(template.size)
    val dataLengthBytes = encodeLength(dataLength)
    // The 4 fixed bytes are the control reference, its 0x00 length, and the 7F 48 tag.
    val headerLength = templateLength.size + 4
    // The 2 fixed bytes are the 5F 48 tag. Example: RSA parts of 4, 128 and 128 bytes give an
    // 8-byte template (91 04 92 81 80 93 81 80), data length 260 (82 01 04), and content
    // 8+5+2+3+260 = 278.
    val contentLength = template.size + headerLength + 2 + dataLengthBytes.size + dataLength
    val contentLengthBytes = encodeLength(contentLength)
    // The extra 1 is the 4D tag. For the example above, 1 + 3 (82 01 16) + 278 = 282.
    val total = contentLengthBytes.size + 1 + contentLength
    val out = ByteArray(total)
    var offset = 0

    fun putByte(value: Int) {
        out[offset++] = value.toByte()
    }

    fun putBytes(bytes: ByteArray) {
        System.arraycopy(bytes, 0, out, offset, bytes.size)
        offset += bytes.size
    }

    putByte(0x4D)
    putBytes(contentLengthBytes)
    putByte(slot.controlReference)
    putByte(0x00)
    putByte(0x7F)
    putByte(0x48)
    putBytes(templateLength)
    for (b in template) {
        putByte(b.toInt())
    }
    putByte(0x5F)
    putByte(0x48)
    putBytes(dataLengthBytes)
    for (part in parts) {
        putBytes(part.payload)
    }
    // This check confirms the length arithmetic above matched the bytes actually written.
    check(offset == total)
    return out
}

/**
 * Big-endian unsigned bytes of [v], left-padded with zeros to [length]. The intermediate copy is
 * wiped.
 */
fun toUnsignedBytes(v: BigInteger, length: Int): ByteArray {
    val bytes = v.toByteArray()
    // toByteArray adds a 0x00 sign byte when the top bit is set (255 gives 00 FF), and that byte
    // is dropped here. A lone zero byte is kept, so 0 pads to all zeros.
    val skip = if (bytes.size > 1 && bytes[0] == 0.toByte()) 1 else 0
    val significant = bytes.size - skip
    // A value wider than length throws IllegalArgumentException instead of being truncated.
    require(significant <= length) { "value longer than $length octets" }
    val out = ByteArray(length)
    System.arraycopy(bytes, skip, out, length - significant, significant)
    bytes.fill(0)
    return out
}

/** Bytes 3–4 (the public exponent length) of an RSA algorithm-attributes DO; `null` if not RSA. */
fun parseMaxLength(algoAttributes: ByteArray?): Int? =
    if (algoAttributes != null && algoAttributes.size >= 5 && (algoAttributes[0].toInt() and 0xff) == 1) (((algoAttributes[3].toInt() and 0xff) shl 8) or (algoAttributes[4].toInt() and 0xff)) else null

/** The key-import format byte of an RSA algorithm-attributes DO; `null` if not RSA.
 *  `1` standard, `2` CRT, `3` CRT with full pubkey. */
fun parseImportFormat(algoAttributes: ByteArray?): Int? =
    if (algoAttributes != null && algoAttributes.size >= 6 && (algoAttributes[0].toInt() and 0xff) == 1) (algoAttributes[5].toInt() and 0xff) else null

/** Build the RSA key-import parts (e, p, q; for format 2/3 also the CRT values; for 1/3 the
 *  modulus) from RSA key components, zero-padding each to its fixed length. */
fun buildRsaImportParts(
    e: BigInteger,
    p: BigInteger,
    q: BigInteger,
    d: BigInteger,
    lenBits: Int,
    lenExpBits: Int,
    rsaImportFormat: Int,
): java.util.ArrayList<ResponseData> {
    // Rounds up to whole bytes: a 17-bit exponent needs 3 bytes.
    val lenE = (lenExpBits + 7) / 8
    // Example: 2048 bits gives 128 bytes each for p and q.
    val lenPq = lenBits / 16          // each of p and q is half of the RSA modulus, and byte = 8bit
    val data = ArrayList<ResponseData>()
    data.add(ResponseData(0x91, toUnsignedBytes(e, lenE)))
    // The TLV field lengths are fixed; the values given must be zero-padded to those lengths.
    data.add(ResponseData(0x92, toUnsignedBytes(p, lenPq)))
    data.add(ResponseData(0x93, toUnsignedBytes(q, lenPq)))
    // Format 3 takes both this block and the modulus below. Any other format gets only e, p and q.
    if (rsaImportFormat == 2 || rsaImportFormat == 3)                           // crt modes
    {
        // The CRT values are below p or q, so they fit the same padded width.
        data.add(ResponseData(0x94, toUnsignedBytes(q.modInverse(p), lenPq)))                         // q^-1 mod p
        data.add(ResponseData(0x95, toUnsignedBytes(d.mod(p.subtract(BigInteger.ONE)), lenPq)))        // d mod (p-1)
        data.add(ResponseData(0x96, toUnsignedBytes(d.mod(q.subtract(BigInteger.ONE)), lenPq)))        // d mod (q-1)
    }
    if (rsaImportFormat == 1 || rsaImportFormat == 3)                           // full public key modes
    {
        // Example: 2048 bits gives a 256-byte modulus.
        data.add(ResponseData(0x97, toUnsignedBytes(p.multiply(q), lenBits / 8)))
    }
    return data
}

/** The RSA components e, p, q and d of a key pair. */
fun extractRsaComponents(pubkey: PGPPublicKey, privkey: PGPPrivateKey): Array<BigInteger> {
    val secretPacket = privkey.privateKeyDataPacket as? RSASecretBCPGKey
        ?: throw IllegalArgumentException("not an RSA private key")
    return arrayOf(
        (pubkey.publicKeyPacket.key as RSAPublicBCPGKey).publicExponent, // e
        secretPacket.primeP, // p
        secretPacket.primeQ, // q
        secretPacket.privateExponent, // d
    )
}

/** The big-endian private scalar of an ECDH/ECDSA key, padded to the curve's field size. */
fun ecPrivateKeyBytes(pubkey: PGPPublicKey, privkey: PGPPrivateKey): ByteArray {
    val secretPacket = privkey.privateKeyDataPacket as? ECSecretBCPGKey
        ?: throw IllegalArgumentException("not an EC private key")
    val curveOid = (pubkey.publicKeyPacket.key as? ECPublicBCPGKey)?.curveOID
        ?: throw IllegalArgumentException("not an EC key")
    val curve = ECNamedCurveTable.getByOID(curveOid)
        ?: throw IllegalArgumentException("unknown curve ${curveOid.id}")
    // Rounds up: P-521 gives 66 bytes and P-256 gives 32.
    val bytesPerCoordinate = (curve.curve.fieldSize + 7) / 8
    return toUnsignedBytes(secretPacket.x, bytesPerCoordinate)
}

/** Zero the import secrets. */
fun List<ResponseData>.wipeKeyData() {
    for (rd in this) {
        // Each payload array is zeroed in place; the list stays usable but now holds only zeros.
        rd.payload.fill(0)
    }
}
