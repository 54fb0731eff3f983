/*
 * Fills the detail screen state for one fingerprint when called as a suspend function. It sets the
 * loading flag, fetches the key through the repository's DAO, then passes it through the
 * expiration update and the used-marking steps. Every detail field is then derived from that key
 * in one copy of the view model's state. Checks wrapped in withContext run on the IO dispatcher. A
 * missing key yields empty lists, false flags and keyMissing set.
 */
package app.keydetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dorlelor.KeyServerCache
import app.prefs.SharedPrefsProvider

/**
 * Pairs the view model whose state is written with the single fingerprint this instance loads.
 */
class KeyStateCoroutine(
    val viewModel: KeyDetailViewModel,
    val fingerprint: String
) {

    // Loads the key by fingerprint, refreshes it and rebuilds the detail state from it.
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        val repo = viewModel.keyRepository

        // Loading is shown while the lookups below suspend; the final copy clears it.
        state.value = state.value.copy(isLoading = true)

        // A null from the DAO or from either refresh step stops the chain and leaves key null.
        val key = repo.keyDao.getByFingerprint(fingerprint)
            ?.let { repo.updateExpiration(it) }
            ?.let { repo.markKeyUsed(it) }

        // The state snapshot is taken before the loads below; all results are applied to it at once.
        state.value = state.value.copy(
            subkeyList = key?.let { viewModel.loadSubkeys(it) } ?: emptyList(),
            userIdList = key?.let { viewModel.loadUserIds(it) } ?: emptyList(),
            keyInfo = key?.let { viewModel.loadKeyInfo(it) },
            signatureList = key?.let { viewModel.loadSignatures(it) } ?: emptyList(),
            fallbackStrict = key?.let {
                // The flag is stored under a name built from the fingerprint; absent preferences
                // or entry give false.
                SharedPrefsProvider.preferences()?.getBoolean("fallback_strict_${it.fingerprint}", false) ?: false
            } ?: false,
            hasSigning = key?.takeIf { it.isKeyPair }?.let {
                // Signing, stub, defaults, signers and passphrase fields are computed only for key
                // pairs; other keys get false, null or empty.
                withContext(Dispatchers.IO) { viewModel.canSign(it) }
            } ?: false,
            primaryStub = key?.takeIf { it.isKeyPair }?.let {
                withContext(Dispatchers.IO) { viewModel.loadPrimaryStub(it) }
            },
            checkResult = key?.let { KeyServerCache.lookup(it.fingerprint) },
            subkeyMatches = key?.let {
                withContext(Dispatchers.IO) { viewModel.countSubkeyMatches(it) }
            },
            history = key?.let { runCatching { repo.getHistory(it.fingerprint) }.getOrNull() } ?: emptyList(),
            hasExpired = key?.let {
                withContext(Dispatchers.IO) { viewModel.isExpired(it) }
            } ?: false,
            signingDefaults = key?.takeIf { it.isKeyPair }?.let { repo.signingDefaultsDao?.forKey(it.fingerprint) },
            signers = key?.takeIf { it.isKeyPair }?.let { viewModel.loadSigners() } ?: emptyList(),
            certifications = key?.let {
                withContext(Dispatchers.IO) { viewModel.loadCertifications(it) }
            } ?: emptyList(),
            hasPassphrase = key?.takeIf { it.isKeyPair }?.let {
                withContext(Dispatchers.IO) { viewModel.hasPassphrase(it) }
            } ?: false,
            key = key,
            isLoading = false,
            keyMissing = key == null
        )

        // Called only after the new state has been assigned.
        viewModel.refreshAfterLoad()
    }
}
