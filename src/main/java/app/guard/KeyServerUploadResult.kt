/*
 * Holds an upload outcome: token, fingerprint, per-address statuses and verification flag.
 */
package app.guard

data class KeyServerUploadResult(
    val token: String?,
    val status: String = "ok",
    val keyFingerprint: String,
    val emailStatuses: Map<String, String>,
    val verificationRequested: Boolean
)
