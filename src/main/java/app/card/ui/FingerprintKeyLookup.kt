package app.card.ui

import com.zaldavia.android.data.PGPKeyEntity
import app.keys3.KeyManager

/**
 * Returns the first stored key whose card signature-slot fingerprint or
 * primary fingerprint equals [fingerprint], ignoring case; null if none does.
 */
suspend fun findKeyByCardOrFingerprint(repository: KeyManager,
        fingerprint: String): PGPKeyEntity? {
    // Every stored key is loaded and scanned in list order, so the first entity matching either
    // fingerprint wins.
    val all = repository.keyDao.getAllKeys()
    val byId = all.firstOrNull { entity ->
        entity.cardSigFingerprint.equals(fingerprint, ignoreCase = true) ||
            entity.fingerprint.equals(fingerprint, ignoreCase = true)
    }
    return byId
}

/**
 * Returns the first stored key that holds [fingerprint] in one of its card
 * slots (signature, decryption or authentication), ignoring case; otherwise
 * asks the repository for a key with that fingerprint.
 */
suspend fun findKeyByCardSlot(
    repository: KeyManager,
    fingerprint: String,
): PGPKeyEntity? {
    val all = repository.keyDao.getAllKeys()
    val bySub =
        all.firstOrNull { entity ->
            entity.cardSigFingerprint.equals(
                fingerprint,
                ignoreCase = true,
            ) ||
                entity.cardDecFingerprint.equals(
                    fingerprint,
                    ignoreCase = true,
                ) ||
                entity.cardAuthFingerprint.equals(
                    fingerprint,
                    ignoreCase = true,
                )
        }
    // The scan checks only the card slots, not primary fingerprints. Those are left to the
    // repository lookup, which runs only when no slot matches.
    return bySub ?: repository.findKeyByFingerprints(listOf(fingerprint))
}
