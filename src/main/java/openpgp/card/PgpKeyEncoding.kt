package openpgp.card

import java.math.BigInteger
import org.bouncycastle.bcpg.ECDHPublicBCPGKey
import org.bouncycastle.bcpg.ECSecretBCPGKey
import org.bouncycastle.bcpg.EdDSAPublicBCPGKey
import org.bouncycastle.bcpg.EdSecretBCPGKey
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.bcpg.RSASecretBCPGKey
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey

/** OpenPGP key-format helpers. Pure functions; no card I/O. */
object PgpKeyEncoding {
    /**
     * Encodes the card's algorithm attributes for [kind]:
     *  - RSA: 0x01 | modulus bits (2 octets) | exponent bits (2 octets) | format
     *  - Ed25519: 0x16 | EdDSA curve OID
     *  - Curve25519: 0x12 | Curve25519 OID
     */
    fun encodeKeyAttributes(kind: KeyAlgorithm, rsaModulusBits: Int, rsaExponentBits: Int, rsaFormat: Int): ByteArray {
        // Multi-byte fields are big-endian. Example: 2048-bit modulus, 17-bit exponent, format 0
        // gives 01 08 00 00 11 00.
        return when (kind) {
            KeyAlgorithm.RSA -> byteArrayOf(
                0x01,
                (rsaModulusBits shr 8 and 0xFF).toByte(), (rsaModulusBits and 0xFF).toByte(),
                (rsaExponentBits shr 8 and 0xFF).toByte(), (rsaExponentBits and 0xFF).toByte(),
                rsaFormat.toByte()
            )
            // 0x16 and 0x12 are the OpenPGP algorithm IDs 22 (EdDSA) and 18 (ECDH), followed by
            // the raw curve OID bytes.
            KeyAlgorithm.ED25519 -> byteArrayOf(0x16) + OpenPgpCardUtil.oidEdDsa
            KeyAlgorithm.CV25519 -> byteArrayOf(0x12) + OpenPgpCardUtil.oidCurve25519
        }
    }

    /**
     * Decides whether a public key can be moved to a card: only v4 keys with RSA 2048/3072/4096,
     * Ed25519 or Curve25519 are accepted.
     */
    fun classifyPublicKey(pub: PGPPublicKey): OpenPgpCardUtil {
        // Any version other than 4 is refused before the algorithm is examined.
        if (pub.version != 4) {
            return OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.NOT_V4)
        }
        val packet = pub.publicKeyPacket.key
        return when (pub.algorithm) {
            PublicKeyAlgorithmTags.EDDSA -> {  // 22 — only Ed25519 allowed
                // A packet of an unexpected class yields a null curve, so it is refused as CURVE.
                val curve = (packet as? EdDSAPublicBCPGKey)?.curveOID?.id
                if (curve == "1.3.6.1.4.1.11591.15.1") {
                    OpenPgpCardUtil.Movable(KeyAlgorithm.ED25519)
                } else {
                    OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.CURVE)
                }
            }
            PublicKeyAlgorithmTags.ECDH -> {   // 18 — only Curve25519 / x25519 allowed
                val curve = (packet as? ECDHPublicBCPGKey)?.curveOID?.id
                if (curve == "1.3.6.1.4.1.3029.1.5.1") {
                    OpenPgpCardUtil.Movable(KeyAlgorithm.CV25519)
                } else {
                    OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.CURVE)
                }
            }
            PublicKeyAlgorithmTags.RSA_GENERAL,
            PublicKeyAlgorithmTags.RSA_ENCRYPT,
            PublicKeyAlgorithmTags.RSA_SIGN -> {
                val modBits = (packet as? RSAPublicBCPGKey)?.modulus?.bitLength()
                // A packet that is not an RSA key is refused as ALGORITHM, not RSA_SIZE.
                if (modBits == null) {
                    OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.ALGORITHM)
                } else if (modBits in setOf(2048, 3072, 4096)) {
                    OpenPgpCardUtil.Movable(KeyAlgorithm.RSA, modBits)
                } else {
                    OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.RSA_SIZE)
                }
            }
            // ECDSA is refused as CURVE rather than ALGORITHM.
            PublicKeyAlgorithmTags.ECDSA -> OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.CURVE)
            else -> OpenPgpCardUtil.Refused(OpenPgpCardUtil.RefusalReason.ALGORITHM)
        }
    }

    /** Returns the 32-byte ECDH secret scalar, optionally in reversed byte order. */
    fun ecdhPrivateKeyBytes(key: PGPPrivateKey, reverse: Boolean): ByteArray {
        val secret = key.privateKeyDataPacket as? ECSecretBCPGKey
            ?: throw IllegalArgumentException("not an ECDH private key")
        // Shorter scalars are left-padded with zeros. A scalar longer than 32 octets throws.
        val bytes = toFixedLength(secret.x, 32)
        if (reverse) {
            // The reversal is in place, on the fresh array that toFixedLength returned.
            bytes.reverse()
        }
        return bytes
    }

    /** Returns the 32-byte EdDSA secret value. */
    fun eddsaPrivateKeyBytes(key: PGPPrivateKey): ByteArray {
        val secret = key.privateKeyDataPacket as? EdSecretBCPGKey
            ?: throw IllegalArgumentException("not an EdDSA private key")
        return toFixedLength(secret.x, 32)
    }

    /**
     * Builds the 0x4D extended header list for a private-key import into [slot]: the slot's tag,
     * a 7F48 list of component tags and lengths, then 5F48 with the concatenated component values.
     */
    fun buildKeyTemplate(slot: KeySlot, components: List<Frame>): ByteArray {
        // Tag and BER length of every component, in order.
        val entries = ArrayList<Byte>()
        // encodeLength throws once any component, the entry list or the whole body exceeds 0xFFFF
        // octets.
        var totalLength = 0
        for (frame in components) {
            entries.add(frame.tag.toByte())
            encodeLength(frame.data.size).forEach { entries.add(it) }
            totalLength += frame.data.size
        }
        val entriesLength = encodeLength(entries.size)
        val valuesLength = encodeLength(totalLength)
        // slot tag, 0x00, 0x7F 0x48 <entries> 0x5F 0x48 <values>
        val bodyLength = entries.size + entriesLength.size + 4 + 2 + valuesLength.size + totalLength
        val bodyLengthBytes = encodeLength(bodyLength)
        val templateSize = bodyLengthBytes.size + 1 + bodyLength

        val out = ByteArray(templateSize)
        var pos = 0
        // Only the low byte of the value is stored.
        fun put(value: Int) {
            out[pos++] = value.toByte()
        }
        fun putAll(bytes: ByteArray) {
            System.arraycopy(bytes, 0, out, pos, bytes.size)
            pos += bytes.size
        }

        put(0x4D)
        putAll(bodyLengthBytes)
        put(slot.crtTag)
        // The slot tag gets a zero length, so it carries no content of its own.
        put(0x00)
        put(0x7F)
        put(0x48)
        putAll(entriesLength)
        for (b in entries) {
            put(b.toInt())
        }
        put(0x5F)
        put(0x48)
        putAll(valuesLength)
        for (frame in components) {
            putAll(frame.data)             // concatenated component values
        }
        // Fails if the precomputed size and the bytes written disagree.
        check(pos == templateSize)
        return out
    }

    /** BER-TLV length encoding: short form < 128, then `0x81 <len>` (≤255), then `0x82 <hi> <lo>`. */
    fun encodeLength(length: Int): ByteArray = when {
        // Example: 127 gives 7F, 128 gives 81 80, 300 gives 82 01 2C, and 65536 throws.
        length < 0x80 -> byteArrayOf(length.toByte())
        length <= 0xFF -> byteArrayOf(0x81.toByte(), length.toByte())
        length <= 0xFFFF -> byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
        else -> throw IllegalArgumentException("length $length too long")
    }

    /**
     * Unsigned big-endian encoding of [v], left-padded with zeros to [length] octets. The
     * intermediate array is wiped.
     */
    fun toFixedLength(v: BigInteger, length: Int): ByteArray {
        val raw = v.toByteArray()
        // toByteArray adds a sign octet when the top bit is set (255 becomes 00 FF), which is
        // dropped here. A lone zero octet for the value 0 is kept.
        val skip = if (raw.size > 1 && raw[0] == 0.toByte()) 1 else 0
        val size = raw.size - skip
        require(size <= length) { "value longer than $length octets" }
        val out = ByteArray(length)
        // The value is right-aligned, so the padding zeros lead.
        System.arraycopy(raw, skip, out, length - size, size)
        // Only the intermediate copy is wiped; the returned array still holds the value.
        raw.fill(0)
        return out
    }

    /**
     * Private-key components for an RSA import: e, p and q; formats 2 and 3 add the CRT values,
     * formats 1 and 3 add the modulus.
     */
    fun rsaPrivateKeyComponents(
        e: BigInteger,
        p: BigInteger,
        q: BigInteger,
        d: BigInteger,
        modulusBits: Int,
        exponentBits: Int,
        format: Int
    ): ArrayList<Frame> {
        // Rounds up to whole octets: 17 bits gives 3.
        val exponentLength = (exponentBits + 7) / 8
        // Each prime is half the modulus: 2048 / 16 = 128 octets.
        val primeLength = modulusBits / 16
        val components = arrayListOf(
            Frame(0x91, toFixedLength(e, exponentLength)),
            Frame(0x92, toFixedLength(p, primeLength)),
            Frame(0x93, toFixedLength(q, primeLength))
        )
        if (format == 2 || format == 3) {
            // Adds q⁻¹ mod p, then d mod (p−1) and d mod (q−1). modInverse throws if q has no
            // inverse mod p.
            components.add(Frame(0x94, toFixedLength(q.modInverse(p), primeLength)))
            val one = BigInteger.ONE
            components.add(Frame(0x95, toFixedLength(d.mod(p.subtract(one)), primeLength)))
            components.add(Frame(0x96, toFixedLength(d.mod(q.subtract(one)), primeLength)))
        }
        // Formats 0 and 2 stop here. Formats 1 and 3 also get the modulus.
        if (format != 1 && format != 3) {
            return components
        }
        // The modulus is padded to modulusBits / 8 octets: 256 for 2048 bits.
        components.add(Frame(0x97, toFixedLength(p.multiply(q), modulusBits / 8)))
        return components
    }

    /** Public exponent, p, q and private exponent of an RSA key pair. */
    fun rsaKeyNumbers(publicKey: PGPPublicKey, privateKey: PGPPrivateKey): Array<BigInteger> {
        val secret = privateKey.privateKeyDataPacket as? RSASecretBCPGKey
            ?: throw IllegalArgumentException("not an RSA private key")
        // The order e, p, q, d matches the leading parameters of rsaPrivateKeyComponents. A public
        // key that is not RSA fails the cast.
        return arrayOf(
            (publicKey.publicKeyPacket.key as RSAPublicBCPGKey).publicExponent,
            secret.primePrimeP(),
            secret.primeQ,
            secret.privateExponent
        )
    }

    private fun RSASecretBCPGKey.primePrimeP(): BigInteger = primeP

    /**
     * Whether attributes read from the card match [expected]. For non-RSA attributes the card's
     * value may carry one extra trailing byte.
     */
    fun attributesMatch(current: ByteArray?, expected: ByteArray): Boolean {
        if (current == null) {
            return false
        }
        if (!current.contentEquals(expected)) {
            // RSA attributes (first byte 1) must match exactly. Others may differ only by one
            // extra trailing byte.
            if ((expected[0].toInt() and 0xFF) == 1 || current.size != expected.size + 1) {
                return false
            }
            // Apart from that one extra byte, the card's value must equal expected.
            if (!current.copyOf(expected.size).contentEquals(expected)) {
                return false
            }
        }
        return true
    }
}
