package app.pgp

/**
 * Parses the portion of a v4 / v5 / v6 signature body that the
 * verifier needs both to hash the right bytes and to extract the
 * issuer identity from the subpackets.
 *
 * v6 sigs differ from v4 in two ways that matter here:
 *
 *   1. The hashed- and unhashed-subpackets length fields are
 *      **32 bits wide**, not 16.
 *   2. There is a **salt** field (1-byte length + salt bytes)
 *      between the 2-byte hash prefix and the signature data.
 *
 * Throws [IllegalArgumentException] on a malformed body.
 *
 * v3 signatures are not supported by this parser.
 */
class SignaturePacket(
    val body: ByteArray,
) {
    val version: Int
    val signatureType: Int
    val publicKeyAlgorithm: Int
    val hashAlgorithm: Int
    val hashedSubpackets: ByteArray
    val unhashedSubpackets: ByteArray
    /**
     * Salt bytes of a v6 signature. Empty for v4 / v5 (no salt
     * block on that layout).
     */
    val salt: ByteArray
    /** algorithm-specific signature MPIs */
    val signatureData: ByteArray

    /**
     * Must stay above the property initializers below: Kotlin runs them in declaration order, and
     * keyFlags and the other derived values read hashedSubpackets, which is first assigned here.
     */
    init {
        // Bytes are masked with 0xFF so values 128..255 stay positive instead of sign-extending.
        version = body[0].toInt() and 0xFF
        require(version == 4 || version == 5 || version == 6) {
            "sig version $version"
        }
        signatureType = body[1].toInt() and 0xFF
        publicKeyAlgorithm = body[2].toInt() and 0xFF
        hashAlgorithm = body[3].toInt() and 0xFF

        // Pair is (area length, area start). For v4/v5 the 16-bit big-endian length is at offsets
        // 4..5 and the area starts at 6, so bytes 0x01 0x2C give 300 and an area of 6..305. For v6
        // the 32-bit length is at 4..7 and the area starts at 8.
        val (hlen, hoff) = if (version == 6) {
            val len = PgpPacketUtils.readInt32(offset = 4, data = body)
            len to 8
        } else {
            val len = ((body[4].toInt() and 0xFF) shl 8) or (body[5].toInt() and 0xFF)
            len to 6
        }
        // A 32-bit length with the top bit set comes back as a negative Int and is rejected here.
        require(hlen >= 0)
        val heEnd = hoff + hlen
        require(heEnd <= body.size)
        hashedSubpackets = body.copyOfRange(hoff, heEnd)

        // The unhashed length field sits directly after the hashed area and uses the same width
        // rule as above.
        val (ulen, ulOff) = if (version == 6) {
            val len = PgpPacketUtils.readInt32(offset = heEnd, data = body)
            len to heEnd + 4
        } else {
            val len = ((body[heEnd].toInt() and 0xFF) shl 8) or
                (body[heEnd + 1].toInt() and 0xFF)
            len to heEnd + 2
        }
        require(ulen >= 0)
        val ueEnd = ulOff + ulen
        require(ueEnd <= body.size)
        unhashedSubpackets = body.copyOfRange(ulOff, ueEnd)

        // The 2-byte hash prefix follows the unhashed subpackets.
        // v6 then carries a 1-byte salt length + salt bytes before
        // the algorithm-specific signature MPIs; v4 / v5 pack the
        // signature immediately after the hash prefix.
        if (version == 6) {
            // This skips the 2-byte hash prefix. With ueEnd = 40 the prefix is 40..41, the salt
            // length byte is at 42 and the salt starts at 43.
            require(ueEnd + 3 <= body.size)
            val saltLen = body[ueEnd + 2].toInt() and 0xFF
            val saltOff = ueEnd + 3
            val saltEnd = saltOff + saltLen
            require(saltEnd <= body.size)
            salt = body.copyOfRange(saltOff, saltEnd)
            require(saltEnd <= body.size)
            signatureData = body.copyOfRange(saltEnd, body.size)
        } else {
            salt = ByteArray(0)
            // Only the hash prefix must fit; the signature data after it may be empty.
            require(ueEnd + 2 <= body.size)
            signatureData = body.copyOfRange(ueEnd + 2, body.size)
        }
    }

    /**
     * Issuer fingerprints from subpacket type 33 in both areas, with
     * the leading version byte stripped; payloads of one byte or
     * less are skipped.
     */
    fun getIssuerFingerprints(): List<ByteArray> =
        (PgpPacketUtils.toTagPairs(hashedSubpackets) + PgpPacketUtils.toTagPairs(unhashedSubpackets))
            .filter { it.first == 33 && it.second.size > 1 }
            .map { it.second.copyOfRange(1, it.second.size) }

    /**
     * Embedded signature bodies from subpacket type 32 in both areas
     * (e.g. primary-key backsignatures on subkey bindings).
     */
    fun getEmbeddedSignatures(): List<ByteArray> =
        (PgpPacketUtils.toTagPairs(hashedSubpackets) + PgpPacketUtils.toTagPairs(unhashedSubpackets))
            .filter { it.first == 32 }
            .map { it.second }

    /**
     * Key Flags subpacket (type 27) bitmap from the HASHED area only;
     * any copy in the unhashed block is ignored and the first match
     * in the hashed block wins.
     *
     * Null when the signature doesn't carry a hashed type-27
     * subpacket. An empty payload yields 0.
     */
    val keyFlags: Int? = hashedSubpackets.let { hashedBytes ->
        val tags = PgpPacketUtils.toTagPairs(hashedBytes).filter { it.first == 27 }
        // Only the first octet of the flags payload is read; further octets are ignored.
        tags.firstOrNull()?.second?.let { v ->
            if (v.isEmpty()) 0 else v[0].toInt() and 0xFF
        }
    }

    /**
     * Signature Expiration Time subpacket (type 3) from the HASHED
     * area: the raw 4-byte seconds value, or null if the subpacket is
     * absent or not 4 bytes long. A zero value means "never expires"
     * and is returned as null too.
     */
    val signatureExpiration: Long? = hashedSubpackets.let { hashedBytes ->
        val tags = PgpPacketUtils.toTagPairs(hashedBytes).filter { it.first == 3 }
        // A payload of any other size is treated as if the subpacket were absent.
        val v = tags.firstOrNull()?.second?.takeIf { it.size == 4 } ?: return@let null
        // The value is read as unsigned 32-bit, so bytes FF FF FF FF give 4294967295, not -1.
        val secs = PgpPacketUtils.readInt32(0, v).toLong() and 0xFFFF_FFFFL
        if (secs == 0L) null else secs
    }

    /**
     * Revocation Reason subpacket (type 29) from the HASHED area:
     * the first payload byte is the reason code. Unhashed entries are
     * ignored since they are not covered by the signature. Null when
     * the subpacket is absent or has an empty payload.
     */
    val revocationReason: Int? = hashedSubpackets.let { hashedBytes ->
        val tags = PgpPacketUtils.toTagPairs(hashedBytes)
            .filter { it.first == 29 }
        val v = tags.firstOrNull()?.second?.takeIf { it.isNotEmpty() } ?: return@let null
        v[0].toInt() and 0xFF
    }

    /**
     * True when at least one hashed subpacket has the critical flag
     * (bit 7) set and its type is either Notation Data (20) or not in
     * [PgpPacketUtils.KNOWN_SUBPACKET_TYPES]. A signature whose
     * critical subpacket isn't understood must be treated as invalid.
     *
     * Only the HASHED area is inspected, same as [keyFlags] /
     * [signatureExpiration].
     */
    val hasCriticalSubpacket: Boolean = hashedSubpackets.let { hashedBytes ->
        PgpPacketUtils.parseLengthPrefixed(hashedBytes)
            .map { it.first }
            // tag has bit 7 set → critical; mask off low 7 bits
            // to get the canonical subpacket type.
            .filter { (it and 0x80) != 0 }
            .map { it and 0x7F }
            .any { type -> type == 20 || type !in PgpPacketUtils.KNOWN_SUBPACKET_TYPES }
    }

    /**
     * Key Expiration Time subpacket (type 9) from the HASHED area:
     * the raw 4-byte seconds value, or null if the subpacket is
     * absent or not 4 bytes long. A zero value is returned as is.
     */
    val keyExpiration: Long? = hashedSubpackets.let { hashedBytes ->
        val tags = PgpPacketUtils.toTagPairs(hashedBytes)
            .filter { it.first == 9 }
        // Unlike signatureExpiration, zero is kept, so callers must tell zero from null
        // themselves.
        val v = tags.firstOrNull()?.second?.takeIf { it.size == 4 } ?: return@let null
        val secs = PgpPacketUtils.readInt32(0, v).toLong() and 0xFFFF_FFFFL
        secs
    }

    /**
     * Signature Creation Time subpacket (type 2) from the HASHED
     * area, converted to milliseconds since epoch, or null if absent
     * or not 4 bytes long.
     */
    val creationTimeMillis: Long? = hashedSubpackets.let { hashedBytes ->
        val tags = PgpPacketUtils.toTagPairs(hashedBytes)
            .filter { it.first == 2 }
        val v = tags.firstOrNull()?.second?.takeIf { it.size == 4 } ?: return@let null
        val secs = PgpPacketUtils.readInt32(0, v).toLong() and 0xFFFF_FFFFL
        // This cannot overflow, because the unsigned maximum of 4294967295 s times 1000 is far
        // below Long.MAX_VALUE. For example, 86400 s gives 86_400_000 ms.
        secs * 1000L
    }
}
