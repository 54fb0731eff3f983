/*
 * Writes an edited key's rings back to the store and refreshes the cached armor on its row, then
 * signals the update. The row must already exist. The optional mode skips a missing secret ring,
 * while the strict mode requires the secret ring and also recomputes hasSecretKey.
 */
package app.keyring3

import app.pgp.ArmorParseException
import app.pgp.KeyHelper
import app.pgp.SignedEdit

/** Writes a key's public ring and its secret ring back to the store and
 *  refreshes the stored row. Unless [secretRingOptional] is set, the secret
 *  ring must be present. */
class SecretKeyImporter(
    private val m: KeyRepository,
    private val fp: String,
    private val material: SignedEdit.SignedResult,
    private val secretRingOptional: Boolean,
) {
    suspend fun run() {
        val dao = m.dao
        // A missing row throws before any ring is written.
        val row = dao.getByFingerprint(fp) ?: throw KeyImportException(fp, 1)
        // In this mode a null secret ring is skipped and hasSecretKey is left as stored.
        if (secretRingOptional) {
            m.storePublicRing(fp, material.publicRing.encoded)
            material.secretRing?.let { m.storeSecretRing(fp, it.encoded) }
            dao.update(
                row.copy(
                    armored = m.cacheArmored(fp, m.armor.armored(material.publicRing)),
                ),
            )
        } else {
            val secret = material.secretRing
                ?: throw ArmorParseException("Secret key ring could not be loaded for $fp", null)
            m.storePublicRing(fp, material.publicRing.encoded)
            m.storeSecretRing(fp, secret.encoded)
            // Stays true if the row was already a key pair, so this step never clears the flag.
            val hasSecret = row.isKeyPair || secret.secretKeys.asSequence().any { !KeyHelper.lacksSecret(it) }
            dao.update(
                row.copy(
                    hasSecretKey = hasSecret,
                    armored = m.cacheArmored(fp, m.armor.armored(material.publicRing)),
                ),
            )
        }
        // Runs only after both rings and the row have been written.
        m.onKeyUpdated(fp)
    }
}
