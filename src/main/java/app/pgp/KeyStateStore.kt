package app.pgp

import java.io.ByteArrayInputStream
import org.bouncycastle.bcpg.BCPGInputStream
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator

/**
 * Reads the state of a stored public key ring from its bytes: the ring in normal form, its
 * packets, the primary key's expiry and its revocation.
 */
object KeyStateStore {

    /** One packet of a ring: its tag (12 is a trust packet). */
    class RingPacket(val tag: Int)

    /** What [parseReport] finds about the primary key: its expiry time, null when it never expires. */
    class KeyReport(val primaryExpiresAtMs: Long?)

    /** The primary key's revocation: its reason code (null when none is given) and when it was made. */
    class KeyRevocation(val reason: Byte?, val createdMs: Long)

    private fun ring(bytes: ByteArray) = PGPPublicKeyRing(bytes, BcKeyFingerprintCalculator())

    /** The ring as it is sent to others (without trust packets); bytes that are no ring stay as they are. */
    fun normalizeRing(bytes: ByteArray): ByteArray = runCatching { ring(bytes).getEncoded(true) }.getOrDefault(bytes)

    fun parsePackets(bytes: ByteArray): List<RingPacket> {
        val input = BCPGInputStream(ByteArrayInputStream(bytes))
        val packets = mutableListOf<RingPacket>()
        while (input.nextPacketTag() >= 0) packets.add(RingPacket(input.readPacket().packetTag))
        return packets
    }

    fun parseReport(bytes: ByteArray): KeyReport? = runCatching {
        val primary = ring(bytes).publicKey
        KeyReport(primary.validSeconds.takeIf { it > 0L }?.let { primary.creationTime.time + it * 1000L })
    }.getOrNull()

    /** The newest revocation of the primary key made by itself no later than [nowMs], or null. */
    fun parseRevocation(ringBytes: ByteArray, nowMs: Long): KeyRevocation? {
        val primary = ring(ringBytes).publicKey
        val revocation = primary.getSignaturesOfType(PGPSignature.KEY_REVOCATION).asSequence()
            .filter { it.keyID == primary.keyID && it.creationTime.time <= nowMs }
            .maxByOrNull { it.creationTime.time } ?: return null
        return KeyRevocation(revocation.hashedSubPackets?.revocationReason?.revocationReason, revocation.creationTime.time)
    }
}
