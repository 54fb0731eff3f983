/*
 * Parses the body of an OpenPGP signature packet of version 4, 5 or 6 and exposes its fields. The
 * constructor reads the fixed header bytes and then the hashed and unhashed subpacket areas. It
 * skips two hash-prefix bytes, reads a salt for version 6 and keeps the remaining bytes as
 * signature data. Key flags, times and the revocation reason are derived at construction from the
 * hashed area only. The issuer-fingerprint and embedded-signature getters search both areas.
 */
package app.pgp

class SignaturePacket2(body: ByteArray) {

    val bytes = body

    /**
     * Masking maps the signed byte to 0–255; an empty body throws here, before the version check.
     */
    val version: Int = body[0].toInt() and 0xff

    init {
        require(version == 4 || version == 5 || version == 6) { "sig version $version" }
    }

    val signatureType: Int = body[1].toInt() and 0xff

    val publicKeyAlgorithm: Int = body[2].toInt() and 0xff

    val hashAlgorithm: Int = body[3].toInt() and 0xff

    val hashedSubpackets: ByteArray
    val unhashedSubpackets: ByteArray
    val salt: ByteArray
    val signatureData: ByteArray

    init {
        var off = 4
        val hashedLen: Int
        if (version == 6) {
            // Version 6 uses four-byte area lengths, while earlier versions use two-byte
            // big-endian ones; for example, bytes 0x01 0x02 give 258.
            hashedLen = PacketUtil.readInt32(off, body); off += 4
        } else {
            hashedLen = ((body[off].toInt() and 0xff) shl 8) or (body[off + 1].toInt() and 0xff)
            off += 2
        }
        // Rejects negative lengths, which a four-byte read can yield, and areas that run past the
        // body.
        require(hashedLen >= 0 && off + hashedLen <= body.size)
        hashedSubpackets = body.copyOfRange(off, off + hashedLen)
        off += hashedLen

        val unhashedLen: Int
        if (version == 6) {
            unhashedLen = PacketUtil.readInt32(off, body); off += 4
        } else {
            unhashedLen = ((body[off].toInt() and 0xff) shl 8) or (body[off + 1].toInt() and 0xff)
            off += 2
        }
        require(unhashedLen >= 0 && off + unhashedLen <= body.size)
        unhashedSubpackets = body.copyOfRange(off, off + unhashedLen)
        off += unhashedLen

        off += 2 // left 16 bits of the signed-hash, ignored

        if (version == 6) {
            // Version 6 stores a one-byte salt length followed by the salt; other versions get an
            // empty salt.
            val saltLen = body[off].toInt() and 0xff
            off++
            require(off + saltLen <= body.size)
            salt = body.copyOfRange(off, off + saltLen)
            off += saltLen
        } else {
            salt = ByteArray(0)
        }

        // Whatever follows is the signature material, which may be empty.
        require(off <= body.size)
        signatureData = body.copyOfRange(off, body.size)
    }

    private fun findBytes(
        list: List<Pair<Int, ByteArray>>,
        type: Int,
    ): ByteArray? {
        // Only the first subpacket of a type counts, so later duplicates are ignored.
        return list.firstOrNull { it.first == type }?.second
    }

    /**
     * These initializers must stay below the parsing init block, because Kotlin runs them in
     * declaration order. Type 27 holds key flags, and an empty value gives 0.
     */
    val keyFlags: Int? = findBytes(PacketUtil.parseSubpackets(hashedSubpackets), 27)?.let { b -> if (b.isEmpty()) 0 else (b[0].toInt() and 0xff) }

    /**
     * True when bit 0x04 or 0x08 of the first flags byte is set; for example, 0x04 qualifies but
     * 0x03 does not.
     */
    val isEncryptionCapable: Boolean = findBytes(PacketUtil.parseSubpackets(hashedSubpackets), 27)?.let { b ->
        b.isNotEmpty() && (b[0].toInt() and 0x0c) != 0
    } ?: false

    /**
     * Unsigned 32-bit seconds; zero maps to null, and a value that is not four bytes is ignored.
     */
    val expirationTime: Long? = findBytes(PacketUtil.parseSubpackets(hashedSubpackets), 3)?.takeIf { it.size == 4 }?.let { b ->
        val v = PacketUtil.readInt32(0, b).toLong() and 0xFFFFFFFFL
        if (v > 0) v else null
    }

    val revocationReason: Int? = findBytes(PacketUtil.parseSubpackets(hashedSubpackets), 29)?.takeIf {
        it.isNotEmpty()
    }?.let {
        it[0].toInt() and 0xff
    }

    /**
     * For example, a first element of 0x94 is critical type 20 and sets this to true.
     */
    val hasCriticalUnknownSubpacket: Boolean = run {
        PacketUtil.parseSubpacketArea(hashedSubpackets)
            .filter { (it.first and 0x80) != 0 } // critical bit set
            .map { it.first and 0x7f } // strip critical bit
            .any { typ -> typ == 20 || typ !in PacketUtil.knownTypes }
    }

    val keyExpirationTime: Long? = findBytes(PacketUtil.parseSubpackets(hashedSubpackets), 9)?.takeIf {
        it.size == 4
    }?.let {
        PacketUtil.readInt32(0, it).toLong() and 0xFFFFFFFFL
    }

    /**
     * Unlike the other times, this one is scaled from seconds to milliseconds, so 1 becomes 1000.
     */
    val creationTime: Long? = findBytes(PacketUtil.parseSubpackets(hashedSubpackets), 2)?.takeIf {
        it.size == 4
    }?.let {
        (PacketUtil.readInt32(0, it).toLong() and 0xFFFFFFFFL) * 1000L
    }

    /**
     * Skips values of one byte or less and drops the first byte of each type-33 value; hashed
     * entries come first.
     */
    fun getIssuerFingerprints(): List<ByteArray> {
        val allSubs = PacketUtil.parseSubpackets(hashedSubpackets) +
            PacketUtil.parseSubpackets(unhashedSubpackets)
        return allSubs
            .filter { (t, b) -> t == 33 && b.size > 1 }
            .map { (_, b) -> b.copyOfRange(1, b.size) }
    }

    fun getEmbeddedSignatures(): List<ByteArray> {
        val allSubs = PacketUtil.parseSubpackets(hashedSubpackets) +
            PacketUtil.parseSubpackets(unhashedSubpackets)
        return allSubs
            .filter { (t, _) -> t == 32 }
            .map { (_, b) -> b }
    }

}
