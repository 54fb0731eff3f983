/*
 * Holds one certification over a user ID: who issued it, its level, its timing, whether it is
 * exportable, its verification status, whether it is revoked, and optional trust values. equals
 * compares all twelve properties one by one and stops at the first difference. hashCode folds the
 * same twelve properties in the same order with the usual 31 multiplier, so two equal
 * certifications also hash equal.
 */
package app.pgp

import pgp.SignatureType
import pgp.VerificationStatus

class Certification(
    val userId: String,
    val issuerFingerprint: String?,
    val issuerKeyId: Long,
    val level: SignatureType,
    val createdMs: Long,
    val expiresMs: Long?,
    val exportable: Boolean,
    val status: VerificationStatus,
    val revoked: Boolean,
    val trustDepth: Int?,
    val trustAmount: Int?,
    val trustLimited: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Certification -> false
            userId != other.userId -> false
            issuerFingerprint != other.issuerFingerprint -> false
            issuerKeyId != other.issuerKeyId -> false
            level != other.level -> false
            createdMs != other.createdMs -> false
            expiresMs != other.expiresMs -> false
            exportable != other.exportable -> false
            status != other.status -> false
            revoked != other.revoked -> false
            trustDepth != other.trustDepth -> false
            trustAmount != other.trustAmount -> false
            trustLimited != other.trustLimited -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // Each nullable property adds 0 when absent, so a certification known only by its
        // issuerKeyId still hashes the same way on every call.
        result = 31 * result + (issuerFingerprint?.hashCode() ?: 0)
        result = 31 * result + issuerKeyId.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + createdMs.hashCode()
        result = 31 * result + (expiresMs?.hashCode() ?: 0)
        result = 31 * result + exportable.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + revoked.hashCode()
        result = 31 * result + (trustDepth?.hashCode() ?: 0)
        result = 31 * result + (trustAmount?.hashCode() ?: 0)
        result = 31 * result + trustLimited.hashCode()
        return result
    }
    override fun toString(): String {
        return "Certification(userId=$userId, issuerFingerprint=$issuerFingerprint, issuerKeyId=$issuerKeyId, level=$level, createdMs=$createdMs, expiresMs=$expiresMs, exportable=$exportable, status=$status, revoked=$revoked, trustDepth=$trustDepth, trustAmount=$trustAmount, trustLimited=$trustLimited)"
    }
}
