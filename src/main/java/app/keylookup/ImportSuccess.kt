/*
 * Lookup outcome after an import, keeping only a user ID preview string.
 */
package app.keylookup

import results.FindCertifierResult

data class ImportSuccess(val previewUserId: String) : FindCertifierResult()
