/*
 * Holds one keyserver upload response and compares, hashes and prints it by its four constructor
 * values, treating the status as the fixed text "ok".
 */
package app.keys

class KeyServerUploadResult(
    val token: String?,
    val keyFingerprint: String,
    val emailStatuses: Map<*, *>,
    val verificationRequested: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyServerUploadResult) return false
        if (this.token != other.token) return false
        if (this.keyFingerprint != other.keyFingerprint) return false
        if (this.emailStatuses != other.emailStatuses) return false
        if (this.verificationRequested != other.verificationRequested) return false
        return true
    }

    override fun hashCode(): Int {
        // A null token contributes 0 as the starting hash.
        var result = this.token?.hashCode() ?: 0
        // status is always "ok"
        result = result * 31 + "ok".hashCode()
        result = result * 31 + this.keyFingerprint.hashCode()
        result = result * 31 + this.emailStatuses.hashCode()
        result = result * 31 + this.verificationRequested.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyServerUploadResult(token=" + this.token + ", status=ok, keyFingerprint=" + this.keyFingerprint + ", emailStatuses=" + this.emailStatuses + ", verificationRequested=" + this.verificationRequested + ")"
    }
}
