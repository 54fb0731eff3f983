/*
 * Pairs a text label with a key line, which may be null.
 */
package app.share

import app.pgp.KeyLine

data class DecryptedBy(val label: String, val line: KeyLine?)
