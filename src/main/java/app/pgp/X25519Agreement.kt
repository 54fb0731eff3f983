package app.pgp

import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyConverter

/**
 * Raw X25519 ECDH (RFC 7748) of our private key against one or more 32-byte peer points.
 */
object X25519Agreement {
    val x25519Oid = byteArrayOf(0x2B, 0x65, 0x6E) // 1.3.101.110
    val curve25519Oid =
        byteArrayOf(0x2B, 0x06, 0x01, 0x04, 0x01, 0x97.toByte(), 0x55, 0x01, 0x05, 0x01) // 1.3.6.1.4.1.3029.1.5.1

    // Little-endian encodings of the X25519 points of small order; any input
    // equal to one of them is rejected.
    val lowOrderPoints: List<ByteArray> = listOf(
        ByteArray(32), // 0
        ByteArray(32).also { it[0] = 1 }, // 1
        hexToBytes("e0eb7a7c3b41b8ae1656e3faf19fc46ada098deb9c32b1fd866205165f49b800"),
        hexToBytes("5f9c95bca3508c24b1d0b1559c83ef5b04445cc4581c8e86d8224eddd09f1157"),
        hexToBytes("ecffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f"),
        hexToBytes("edffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f"),
        hexToBytes("eeffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f"),
    )

    fun agreeWithPrivateKey(pk: PGPPrivateKey, us: ArrayList<ByteArray>): ByteArray {
        val key = BcPGPKeyConverter().getPrivateKey(pk) as? X25519PrivateKeyParameters
            ?: throw StatusException(ErrorCode.UNSUPPORTED_KEY, "Not an X25519 key")
        val priv = ByteArray(X25519.SCALAR_SIZE)
        key.encode(priv, 0)
        // The scalar copy is wiped even when the agreement throws.
        try {
            return computeSharedSecrets(priv, us)
        } finally {
            priv.fill(0)
        }
    }

    /**
     * Given the raw RFC 7748 scalar and the peer points `U*`, returns the
     * concatenated shared secrets `X25519(priv, u_i) ‖ ...`, computed with
     * BC's `X25519.calculateAgreement` over each pair.
     */
    fun computeSharedSecrets(priv: ByteArray, us: ArrayList<ByteArray>): ByteArray {
        require(priv.size == X25519.SCALAR_SIZE)
        // One 32-byte secret per point in input order, e.g. 3 points give 96 bytes with secret i
        // at offset 32·i.
        val ss = ByteArray(us.size * X25519.POINT_SIZE)
        us.forEachIndexed { i, u ->
            require(u.size == X25519.POINT_SIZE)
            val ok = X25519.calculateAgreement(priv, 0, u, 0, ss, i * X25519.SCALAR_SIZE)
            if (!ok) {
                // An all-zero shared secret: wipe everything computed so far and reject.
                ss.fill(0)
                throw StatusException(
                    ErrorCode.AGREEMENT_FAILED,
                    "The shared secret was all zero",
                )
            }
        }
        return ss
    }

    /**
     * The sender's ephemeral X25519 public-key bytes (32 bytes), extracted from an
     * encrypted session key packet body, or `null` if it is neither a Curve25519
     * ECDH nor an X25519 one, or is malformed.
     */
    fun extractEphemeralKey(encoded: ByteArray): ByteArray? =
        runCatching(fun(): ByteArray? {
            val version = encoded[0].toInt() and 0xff
            val algorithm = encoded[5].toInt() and 0xff
            // The algorithm byte is read at offset 5 for every version; only the key offset
            // differs, 6 for v4 and 10 for v5 and v6.
            val keyOffset = when (version) {
                4 -> 6
                5, 6 -> 10
                else -> return null
            }
            return when (algorithm) {
                18 -> { // ECDH
                    var p = keyOffset
                    // Skips the OID length octet and the OID itself.
                    p += 1 + (encoded[p].toInt() and 0xff) // OID
                    val oid = encoded.copyOfRange(keyOffset + 1, p)
                    if (!oid.contentEquals(curve25519Oid) && !oid.contentEquals(x25519Oid)) return null
                    val bits = ((encoded[p++].toInt() and 0xff) shl 8) or (encoded[p++].toInt() and 0xff)
                    // Only bit counts from 257 to 264 round up to the required 33 bytes.
                    val bytes = (bits + 7) / 8 // MPI: 0x40 prefix plus the 32-byte point
                    if (bytes != EPHEMERAL_KEY_BYTES + 1 || (encoded[p++].toInt() and 0xff) != 0x40)
                        return null
                    return encoded.copyOfRange(p, p + EPHEMERAL_KEY_BYTES)
                }

                25 -> { // X25519 — raw 32 octets
                    if (encoded.size < keyOffset + EPHEMERAL_KEY_BYTES) return null
                    encoded.copyOfRange(keyOffset, keyOffset + EPHEMERAL_KEY_BYTES)
                }

                else -> null
            }
        }).getOrNull()

    private const val EPHEMERAL_KEY_BYTES = 32

    private const val MAX_POINTS_PER_CALL = 32

    fun hexToBytes(hex: String): ByteArray {
        // With an odd-length string the last character is ignored.
        val bytes = ByteArray(hex.length / 2)
        for (i in bytes.indices) {
            bytes[i] = ((Character.digit(hex[i * 2], 16) shl 4) or Character.digit(hex[i * 2 + 1], 16)).toByte()
        }
        return bytes
    }

    fun validatePoints(points: ByteArray?): ArrayList<ByteArray> {
        if (points == null || points.isEmpty() || points.size % X25519.POINT_SIZE != 0) throw StatusException(
            ErrorCode.INVALID_REQUEST,
            "Points must be 32 bytes each, at least one",
        )
        // For example, 96 bytes give 3 points, and 1056 bytes give 33, which is rejected.
        val n = points.size / X25519.POINT_SIZE
        if (n > MAX_POINTS_PER_CALL) throw StatusException(
            ErrorCode.TOO_MANY_POINTS,
            "At most $MAX_POINTS_PER_CALL points per call, got $n",
        )
        val us = ArrayList((0 until n).map {
            points.copyOfRange(it * X25519.POINT_SIZE, (it + 1) * X25519.POINT_SIZE)
        })
        for (u in us) {
            // Every point is 32 bytes at this point; skip any that is not.
            if (u.size != X25519.POINT_SIZE) continue
            for (low in lowOrderPoints) {
                // the top bit of the last byte is ignored, as in RFC 7748 u-coordinate decoding
                if ((0 until 31).fold(0) { acc, i ->
                        acc or (low[i].toInt() xor u[i].toInt())
                    } or ((low[31].toInt() xor u[31].toInt()) and 0x7f) == 0) {
                    throw StatusException(ErrorCode.LOW_ORDER_POINT, "A point has small order")
                }
            }
        }
        return us
    }

}
