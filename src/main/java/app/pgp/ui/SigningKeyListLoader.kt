/*
 * Builds the crypto screen's key selection state from the repository's key list. load reads every
 * key and derives non-revoked candidate sets. It picks a signer by preferred fingerprint, then by
 * the default flag, then by list order, and resolves recipients, including a pending fingerprint
 * request. It writes one copy into viewModel.uiState and a sorted signing list into
 * viewModel.inputState. The pending recipient fingerprint and pendingPassphrase are cleared once
 * read, so a later load will not apply them again.
 */
package app.pgp.ui

import app.pgp.settings.getDefaultRecipientFingerprint
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads and configures signing key list.
 */
class SigningKeyListLoader(private val viewModel: CryptoViewModel) {

    /**
     * Loads signing keys from repository, applies filtering/sorting,
     * auto-selects the default or first key, and optionally auto-selects
     * recipients.
     */
    suspend fun load() {
        // The local named uiState holds viewModel.inputState, while compositeState holds
        // viewModel.uiState; later steps use these local names.
        val uiState = viewModel.inputState
        val compositeState = viewModel.uiState
        val repo = viewModel.repository

        // -- 1. Fetch all keys ------------------------------------------------
        val allKeys = repo.getAllKeys()
        // load suspends until the IO-dispatcher work finishes, so cachedFiles is set before any
        // key sets are built.
        viewModel.cachedFiles = withContext(Dispatchers.IO) {
            KeyListSuspendLambda(allKeys, viewModel).invoke()
        }

        // -- 2. Precompute convenience sets -----------------------------------
        val localKeysWithPrivate = allKeys.filter { it.isKeyPair() }

        // These non-revoked keys become encryptionKeys and the pool for recipient lookups; a
        // card-backed key qualifies only when it has an armored public key.
        val signingKeys: List<PGPKeyEntity> = allKeys
            .filter { key -> !key.isRevoked() && (!key.isCardBacked() || key.getArmoredPublicKey() != null) }
            .let { f0.e_2.L(it) }

        val signingCandidatesNoSpecial = localKeysWithPrivate.filter { !it.isRevoked() }
        val cardKeysWithPublicNoSpecial = allKeys.filter {
            !it.isRevoked() && it.isCardBacked() && !it.isKeyPair() && it.getArmoredPublicKey() != null
        }
        // The two parts cannot overlap, because the card list excludes key pairs.
        val signingCandidates = signingCandidatesNoSpecial + cardKeysWithPublicNoSpecial

        // -- 3. Auto-select default signer ------------------------------------
        val prefs = viewModel.getAppPrefs()
        val defaultSignerFpr = prefs.getString("zaldavia_default_signer_fpr", "") ?: ""

        // If the preferred fingerprint matches no candidate, the first key flagged default wins,
        // then the first candidate; with no candidates the signer is null.
        val autoSignKey = signingCandidates.firstOrNull { it.fingerprint == defaultSignerFpr }
            ?: signingCandidates.firstOrNull { it.isDefault() }
            ?: signingCandidates.firstOrNull()

        // When true, step 5 clears the signing subkeys and the selected subkey id, and step 6
        // imports the new key; two null keys compare equal.
        val cardBackedSelectionChanged = autoSignKey?.fingerprint != compositeState.value.signingKey?.fingerprint

        // -- 4. Handle recipients ---------------------------------------------
        val currentRecipients = if (compositeState.value.selectedRecipients.isEmpty()) {
            // With nothing selected, the preferred default recipient is used only if it is present
            // in signingKeys; otherwise the list stays empty.
            getDefaultRecipientFingerprint(viewModel.getAppPrefs())?.let { fpr ->
                signingKeys.firstOrNull { it.fingerprint == fpr }?.let { listOf(it) } ?: emptyList()
            } ?: emptyList()
        } else {
            compositeState.value.selectedRecipients
        }

        // A recipient requested by fingerprint is added to the still available selection
        val requestedFpr = viewModel.pendingRecipientFingerprint
        val requestedRecipient = if (requestedFpr != null) {
            signingKeys.firstOrNull { pb.s_2.s0(true, it.fingerprint, requestedFpr) }
        } else {
            null
        }
        // Cleared whether or not a key matched, so each request is used once.
        viewModel.pendingRecipientFingerprint = null

        // Example: selected [A, B], B no longer in signingKeys, C requested gives [A, C]; if C
        // were already selected it is not added twice.
        val recipients = if (requestedRecipient != null) {
            val stillAvailable = compositeState.value.selectedRecipients.filter { selected ->
                signingKeys.any { it.fingerprint == selected.fingerprint }
            }
            if (stillAvailable.any { it.fingerprint == requestedRecipient.fingerprint }) {
                stillAvailable
            } else {
                stillAvailable + requestedRecipient
            }
        } else {
            currentRecipients
        }

        val recipientGroups = viewModel.loadRecipientGroups()

        // -- 5. Apply signing key state and recipients --------------------
        compositeState.value = compositeState.value.copy(
            selectedRecipients = recipients,
            encryptionKeys = signingKeys,
            recipientGroups = recipientGroups,
            signingKey = autoSignKey,
            signingSubkeys = if (cardBackedSelectionChanged) emptyList() else compositeState.value.signingSubkeys,
            selectedSigningSubkeyId = if (cardBackedSelectionChanged) null else compositeState.value.selectedSigningSubkeyId,
            signingCandidates = signingCandidates,
            suggestedSignerFingerprint = defaultSignerFpr
        )

        // -- 6. If the signing key selection changed, apply the new key -------
        if (cardBackedSelectionChanged) {
            viewModel.importCardSigningKey(autoSignKey)
        }

            // -- 7. Update signing keys list ----------------------------------
            val signingKeysForList = localKeysWithPrivate +
                allKeys.filter { it.isCardBacked() && !it.isKeyPair() && it.getArmoredPublicKey() != null }

            // Default keys sort first, then non-card before card-backed, then by lowercase name,
            // with fingerprint breaking ties; unlike signingCandidates, revoked keys are not
            // filtered out here.
            val sorted = signingKeysForList.sortedWith(
                compareByDescending<PGPKeyEntity> { it.isDefault() }
                    .thenBy { it.isCardBacked() }
                    .thenBy { it.userName.lowercase() }
                    .thenBy { it.fingerprint }
            )

        // Pre-select first signing key if none selected
        val existingSigningSelect = uiState.value.selectedSigningKeyFingerprint
        // An existing selection is kept as is, even if its key is absent from sorted.
        val preselectFpr = if (existingSigningSelect == null) {
            sorted.firstOrNull()?.fingerprint
        } else {
            existingSigningSelect
        }

        uiState.value = uiState.value.copy(
            availableSigningKeys = sorted,
            selectedSigningKeyFingerprint = preselectFpr
        )

        // -- 8. Select the signing key requested by fingerprint, if any -------
        val pendingPassphrase = viewModel.pendingPassphrase
        if (pendingPassphrase != null) {
            viewModel.pendingPassphrase = null
            // The pending value is matched against fingerprints with the same pb.s_2.s0 call used
            // for recipients, and it is cleared before the match.
            val matchedKey = sorted.firstOrNull { pb.s_2.s0(true, it.fingerprint, pendingPassphrase) }
            if (matchedKey != null) {
                viewModel.updateSelectedSigningKeyFingerprint(matchedKey.fingerprint)
            }
        }

        // -- 9. Refresh when a requested recipient was found ------------------
        if (requestedRecipient != null) {
            // Runs only when a requested recipient matched a key.
            viewModel.refreshSigningKeys()
        }
    }
}
