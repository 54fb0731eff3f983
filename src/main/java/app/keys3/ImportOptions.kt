/*
 * Holds import settings: an optional passphrase, key statuses and a verification flag.
 */
package app.keys3

class ImportOptions (
    val passphrase: CharArray? = null,
    val sameImport: Set<KeyStatus> = emptySet(),
    val verifySignatures: Boolean = false,
) {}
