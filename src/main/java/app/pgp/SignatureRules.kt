package app.pgp

import java.util.Date
import org.bouncycastle.openpgp.PGPSignature

/** Hash-algorithm and expiry rules for signatures. */
object SignatureRules {
    /** Hash algorithms accepted at any time: SHA-224, SHA-256, SHA-384, SHA-512, SHA3-256, SHA3-512. */
    private val strongTypes: Set<Int> = setOf(11, 8, 9, 10, 12, 14)

    /** SHA-1 and RIPEMD-160: accepted only on signatures made before a cutoff. */
    private val weakTypes: Set<Int> = setOf(2, 3)

    /**
     * Whether the hash is strong, or weak on a signature made before
     * 2023-02-01 UTC or of unknown creation time.
     */
    fun isAcceptable(
        hashTag: Int,
        creationTimeMs: Long?,
    ): Boolean =
        hashTag in strongTypes ||
            (hashTag in weakTypes && (creationTimeMs == null || creationTimeMs < 1675209600000L))

    /** Whether the hash is strong, or weak on a signature made before 2013-02-01 UTC. */
    fun isRejected(
        hashTag: Int,
        creationTimeMs: Long?,
    ): Boolean =
        hashTag in strongTypes ||
            (hashTag in weakTypes && creationTimeMs != null && creationTimeMs < 1359676800000L)

    /** Whether the signature's own expiration has passed at [date]. */
    fun isSignatureExpired(
        sig: PGPSignature,
        date: Date,
    ): Boolean {
        val hashed = sig.hashedSubPackets
        // Without hashed subpackets or a creation time, the signature counts as never expiring.
        if (hashed != null) {
            val created = hashed.signatureCreationTime
            if (created != null) {
                // Expiration is counted in seconds from creation; 0 means it never expires.
                val expirySeconds = hashed.signatureExpirationTime
                // Example: created at 1,000,000 ms with a 60 s expiration, it is expired from
                // 1,060,000 ms on, that instant included.
                return expirySeconds > 0L && date.time >= expirySeconds * 1000L + created.time
            }
        }
        return false
    }

    /** Whether [date] lies more than one day after [reference]. */
    fun isMoreThanADayAfter(
        date: Date,
        reference: Date,
    ): Boolean = date.time > reference.time + 86400000L

    /** Whether the hash is a weak one that is not acceptable for this creation time. */
    fun isWeakAndUnacceptable(
        hashTag: Int,
        creationTimeMs: Long?,
    ): Boolean = hashTag in weakTypes && !isAcceptable(hashTag, creationTimeMs)
}
