package app.pgp

/**
 * A revocation with a null reason also holds at every time, unless REASON_REVOKED contains null.
 */
internal data class Revocation(val createdMs: Long, val sigExpiresAtMs: Long?,
                               val reason: Int?) {
    // A revocation whose reason is in REASON_REVOKED holds only from its creation
    // until its signature expires; any other reason holds at every time.
    fun isActiveAt(signTimeMs: Long): Boolean = when {
        reason !in PacketUtil.REASON_REVOKED -> true
        // Start is inclusive and expiry exclusive: created 1000 and expiring 5000 holds for times
        // 1000 through 4999.
        createdMs <= signTimeMs && (sigExpiresAtMs == null || signTimeMs < sigExpiresAtMs) -> true
        else -> false
    }
}
