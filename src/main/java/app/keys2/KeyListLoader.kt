/*
 * Loads every key from the key DAO and keeps usable ones: key pairs or card-backed keys that are
 * not revoked, optionally matched by fingerprint, validated and matched by email. It then sorts
 * them and publishes the list through result.
 */
package app.keys2

import androidx.lifecycle.q_2
import app.compose.runtime.ResultState
import app.keys3.KeyManager
import collections.CollectionUtils
import com.zaldavia.android.data.PGPKeyEntity
import dc.CoroutineLauncher
import dc.k0_2
import util.collections.FingerprintMatcher
import util.collections.StringUtils

suspend fun loadKeyList(
    keyManager: KeyManager,
    keyFilterId: String?,
    validate: Boolean,
    filterByEmail: Boolean,
    emailFilter: String?,
    result: ResultState<List<PGPKeyEntity>>
) {
    val allKeys = keyManager.keyDao.getAllKeys()
        .filter { it.isKeyPair || it.isCardBacked }
        .filter { !it.isRevoked }
        .filter { keyFilterId == null || FingerprintMatcher.matches(true, it.fingerprint, keyFilterId) }
        .let { list ->
            val validKeys = mutableListOf<PGPKeyEntity>()
            for (key in list) {
                // Each key is checked one after another in its own withContext call; when validate
                // is false, short-circuiting skips the call entirely.
                if (!validate || CoroutineLauncher.withContext(k0_2.a, q_2(keyManager, key, null, 3)) as Boolean) {
                    validKeys.add(key)
                }
            }
            validKeys
        }
        .filter { key ->
            !(filterByEmail && emailFilter != null && !StringUtils.isBlank(emailFilter) && !FingerprintMatcher.matches(true, key.userEmail, emailFilter))
        }

    // Sort order: KeyEmailComparator kind 0 first, then isDefault reversed, then the lowercased
    // userName.
    result.setValue(CollectionUtils.sortedWith(allKeys, KeyComparator(0, KeyComparator(1, KeyEmailComparator(emailFilter, 0)))))
}
