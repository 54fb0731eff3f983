/*
 * Lookup outcome holding the armored key plus user ID, fingerprint and algorithm preview strings.
 */
package app.keylookup

import results.FindCertifierResult

data class Found(
    val armoredKey: String,
    val previewUserId: String,
    val previewFingerprint: String,
    val previewAlgorithm: String,
) : FindCertifierResult()
