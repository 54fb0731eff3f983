/*
 * Revokes a subkey through the repository with the given reason and identity fields, then marks
 * that fingerprint used.
 */
package app.keys3

import app.dorlelor.RevocationReason
import app.keyring3.KeyRepository

class KeyImportRun (
    private val importer: KeyRepository, private val fingerprint: String,
    private val userId: String,
    private val settings: RevocationReason,
    private val userName: String,
    private val userEmail: String,
    private val hasPrivate: Boolean
) {

    suspend fun run() {

        // If the revocation throws, markKeyUsed is skipped.
        importer.revokeSubkey(fingerprint, userId, settings, userName, userEmail, hasPrivate )

        // marking the key as "used"
        importer.markKeyUsed(fingerprint)


    }



}
