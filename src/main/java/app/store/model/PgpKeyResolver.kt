package app.store.model

import app.keyring3.KeyRepository
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import java.io.ByteArrayInputStream

object PgpKeyResolver {

    /**
     * Finds the secret key rings that can decrypt [encryptedData]:
     * - software key pairs whose public ring holds one of the recipient keys,
     * - else [PassResult.CardFallback] when a card-backed key matches,
     * - else [PassResult.Failure].
     *
     * A recipient key ID of 0 matches every key.
     */
    suspend fun findSecretKeys(
        keyManager: KeyRepository,
        encryptedData: ByteArray
    ): PassResult {
        val recipientKeyIds = extractRecipientKeyIds(encryptedData)
        // Key ID 0 is the OpenPGP wildcard for a hidden recipient, so any stored key might decrypt
        // and every ring passes the check.
        val hasAnyPassphrase = 0L in recipientKeyIds

        val allKeys = keyManager.keyDao.getAllKeys()
        // Only key pairs with a stored public ring that matches a recipient are kept; mapNotNull
        // drops a null secret ring.
        val softwareRings = allKeys.filter { it.isKeyPair }.mapNotNull { key ->
            val pub = keyManager.findPublicKeyRing(key.fingerprint) ?: return@mapNotNull null
            if (!hasUsableKey(hasAnyPassphrase, recipientKeyIds, pub)) return@mapNotNull null
            keyManager.getSecretKeyRing(key.fingerprint)
        }
        // Software rings win over card-backed keys even when both match.
        if (softwareRings.isNotEmpty()) {
            return Software(ArrayList(softwareRings))
        }

        // Card-backed keys are only checked when no software ring matched.
        val cardBackeds = allKeys.filter { it.isCardBacked }
        val cardCanDecrypt = cardBackeds.any { key ->
            keyManager.findPublicKeyRing(key.fingerprint)?.let { pub ->
                hasUsableKey(hasAnyPassphrase, recipientKeyIds, pub)
            } ?: false
        }
        if (cardCanDecrypt) return PassFallback

        return PassFailure
    }

    /**
     * Returns `true` when [hasAnyPassphrase] is set or [publicKeyRing]
     * holds a key whose ID appears in [recipientKeyIds].
     */
    fun hasUsableKey(
        hasAnyPassphrase: Boolean,
        recipientKeyIds: List<Long>,
        publicKeyRing: PGPPublicKeyRing,
    ): Boolean {
        if (hasAnyPassphrase) return true
        // Data that couldn't be parsed yields no IDs, so no ring matches and the result becomes
        // Failure unless 0 was present.
        if (recipientKeyIds.isEmpty()) return false
        return recipientKeyIds.any { keyId -> publicKeyRing.getPublicKey(keyId) != null }
    }

    // Key IDs of the public-key encrypted packets; empty when the data can't be parsed.
    private fun extractRecipientKeyIds(data: ByteArray): List<Long> {
        return try {
            val stream = PGPUtil.getDecoderStream(ByteArrayInputStream(data))
            val objectFactory = JcaPGPObjectFactory(stream)
            var obj = objectFactory.nextObject()
            // Only the first encrypted data list in the stream is read.
            while (obj != null && obj !is PGPEncryptedDataList) {
                obj = objectFactory.nextObject()
            }
            val list = obj as? PGPEncryptedDataList ?: return emptyList()
            list.encryptedDataObjects
                .asSequence()
                .filterIsInstance<PGPPublicKeyEncryptedData>()
                .map { it.keyID }
                .toList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
