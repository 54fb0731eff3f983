/*
 * Lookup outcome for a search with no match, keeping the searched fingerprint.
 */
package app.keylookup

import results.FindCertifierResult

data class NotFound(val searchedFingerprint: String) : FindCertifierResult()
