/*
 * Holds a label and a KeyLineInfo that may be null.
 */
package app.sharetarget

import app.pgp.KeyLineInfo

data class DecryptedBy(
    val label: String,
    val line: KeyLineInfo?
)
