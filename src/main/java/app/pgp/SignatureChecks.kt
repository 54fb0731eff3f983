/*
 * Holds checks on signatures: whether the hashed subpackets contain a critical one that must be
 * rejected, whether a subpacket type can be ignored given the creation time, and whether a
 * signature has expired or is dated ahead of now. Every check reads only its arguments and the two
 * fixed type sets.
 */
package app.pgp

import java.util.Date
import org.bouncycastle.openpgp.PGPSignature

object SignatureChecks {
    val preferenceTypes = setOf(11, 8, 9, 10, 12, 14)
    val timeTypes = setOf(2, 3)

    fun hasCriticalUnknownSubpackets(signature: PGPSignature): Boolean {
        // A signature with no hashed subpackets has nothing critical, so the result is false.
        val subpackets = signature.hashedSubPackets
            ?: return false
        // Critical notation data (type 20) is always treated as not understood
        return subpackets.toArray().any { subpacket ->
            val isCritical = subpacket.isCritical
            // A non-critical subpacket never counts, whatever its type.
            isCritical && (subpacket.type == 20 || !PacketUtil.knownSubpacketTypes.contains(subpacket.type))
        }
    }

    fun isIgnorableSubpacket(type: Int, creationTimeMs: Long?): Boolean {
        // 1675209600000 = 2023-02-01 00:00 UTC
        return type in preferenceTypes ||
                (type in timeTypes && (creationTimeMs == null || creationTimeMs < 1675209600000L))
    }

    /**
     * A preference type returns true before the time is read; otherwise a time type needs a
     * non-null creationTimeMs, or the !! throws.
     */
    fun isIgnorableLegacySubpacket(type: Int, creationTimeMs: Long?): Boolean {
        // 1359676800000 = 2013-02-01 00:00 UTC
        return type in preferenceTypes || (type in timeTypes && creationTimeMs!! < 1359676800000L)
    }

    fun isExpired(signature: PGPSignature, rightNow: Date): Boolean {
        val subpackets = signature.hashedSubPackets
        val creation = subpackets?.signatureCreationTime?.time
        val expiration = subpackets?.signatureExpirationTime

        // The expiration subpacket holds seconds after the creation time
        return expiration != null && expiration > 0 && creation != null &&
                (rightNow.time >= expiration * 1000L + creation)
    }

    fun isOlderThanOneDay(creationTime: Date, rightNow: Date): Boolean {
        // True when creationTime lies more than 86400000 ms, one day, after rightNow.
        return creationTime.time > rightNow.time + 86400000L
    }
    fun isUnusableTimeSubpacket(type: Int, creationTimeMs: Long?): Boolean {
        // True for time types that isIgnorableSubpacket does not excuse; other types always give
        // false.
        return type in timeTypes && !isIgnorableSubpacket(type, creationTimeMs)
    }
}
