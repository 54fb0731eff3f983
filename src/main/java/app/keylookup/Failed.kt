/*
 * Lookup outcome for a failed search, carrying only its message text.
 */
package app.keylookup

import results.FindCertifierResult

data class Failed(val message: String) : FindCertifierResult()
