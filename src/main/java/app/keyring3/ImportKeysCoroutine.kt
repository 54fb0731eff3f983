/*
 * Runs a two-step key import against the repository: it stores the key with the captured
 * fingerprint, timestamp, label, helper and flags, then confirms that fingerprint.
 */
package app.keyring3

import app.pgp.KeyHelper
import kotlinx.coroutines.CoroutineScope

internal class ImportKeysCoroutine(
    private val importer: KeyRepository,
    private val fingerprint: String,
    private val timestamp: Long?,
    private val label: String,
    private val keyStore: KeyHelper,
    private val flags: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        importer.storeImport(fingerprint, timestamp, label, keyStore, flags)
        importer.confirmImport(fingerprint)
    }

}
