/*
 * Loads the detail state for one key into the view model's UI state, writing that state twice. The
 * first write marks loading and clears any action error. The key is then fetched by fingerprint
 * and passed through the repository's backfill and refresh steps, and the resulting entity feeds
 * every field of the second write. If any step of that chain returns null, the key is marked not
 * found, lists are empty, flags are false, and nullable details stay null. After both writes, the
 * view model refreshes its card status.
 */
package app.keydetail

import app.keyring.KeyServerCheckStore
import com.zaldavia.android.data.PGPKeyEntity
import app.prefs.PrefsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Takes the view model, whose uiState and keyRepository are used throughout, and the string passed
 * to getByFingerprint.
 */
internal class SigningDefaultsLoader(
  private val x: KeyDetailViewModel,
  private val y: String,
) {
  /**
   * Each withContext call suspends until its IO work finishes, so the lookups below run one after
   * another rather than in parallel.
   */
  suspend fun CoroutineScope.load() {
    val uiState = x.uiState
    val keyRepository = x.keyRepository
    // Writing isLoading first lets the UI show progress while the suspending lookups run;
    // actionError is reset so a stale error is not shown with the new key.
    var loadedKey = uiState.value.copy(
      isLoading = true,
      actionError = null,
    )
    uiState.value = loadedKey
    // Load the key, then let the repository backfill its stored metadata twice over
    // before any details are read from it.
    val metadataKey: PGPKeyEntity? =
      loadedKey
        .let { keyRepository.keyLookup.getByFingerprint(y) }
        ?.let { keyRepository.startMetadataBackfillIfNeeded(it) }
        ?.let { keyRepository.refreshKeyMetadata(it) }

    // Keys are published only when the lookup chain produced an entity. For example, when
    // getByFingerprint returns null, this is skipped and keyNotFound becomes true.
    if (metadataKey != null) {
      x.publishKeys(metadataKey.fingerprint)
    }
    // The state snapshot is taken before the details below are loaded.
    uiState.value = uiState.value.copy(
      key = metadataKey,
      isLoading = false,
      keyNotFound = metadataKey == null,
      userIds = if (metadataKey == null) emptyList() else (x.loadUserIdEntries(metadataKey) ?: emptyList()),
      subkeys = if (metadataKey == null) emptyList() else (x.persistSubkeyInfos(metadataKey) ?: emptyList()),
      cardDetails = metadataKey?.let { entityKey -> x.loadCardDetails(entityKey) },
      relatedKeys = if (metadataKey == null) emptyList() else (x.collectRelatedKeys(metadataKey) ?: emptyList()),
      isStrictFallback = metadataKey?.fingerprint?.let { fp ->
        PrefsProvider.getPrefs()?.readBoolean("fallback_strict_$fp", false) == true
      } ?: false,
      hasEncryptionSubkeyFlag = metadataKey
        ?.takeIf { it.isKeyPair }
        ?.let { entityKey ->
          withContext(Dispatchers.IO) { x.hasEncryptionSubkeyFlag(entityKey) }
        } ?: false,
      hasSigningSubkeyFlag = metadataKey
        ?.takeIf { it.isKeyPair }
        ?.let { entityKey ->
          withContext(Dispatchers.IO) { x.hasSigningSubkeyFlag(entityKey) }
        } ?: false,
      primarySignerIdState = metadataKey
        ?.takeIf { it.isKeyPair }
        ?.let { entityKey ->
          withContext(Dispatchers.IO) { x.loadPrimarySignerStatus(entityKey) }
        },
      isDirectOnly = metadataKey
        ?.let { entityKey ->
          withContext(Dispatchers.IO) { x.checkDirectOnly(entityKey) }
        } ?: false,
      isPosted = metadataKey?.let { entityKey -> x.checkKeyCertified(entityKey) } ?: false,
      keyServerCheck = metadataKey?.let { entityKey ->
        KeyServerCheckStore.loadKeyServerCheck(entityKey.fingerprint)
      },
      certificationCount = metadataKey?.let { entityKey ->
        withContext(Dispatchers.IO) { x.computeCertificationCount(entityKey) }
      },
      // A failed lookup leaves the list empty instead of failing the whole load.
      signingUids = metadataKey
        ?.let { entityKey ->
          runCatching { keyRepository.loadSigningUids(entityKey.fingerprint) }.getOrNull()
        }
        ?: emptyList(),
      isKeyCardVisible = metadataKey
        ?.let { entityKey -> withContext(Dispatchers.IO) { x.resolveTwoStepAssessment(entityKey) } }
        ?: false,
      signingDefaults = metadataKey?.takeIf { it.isKeyPair }?.fingerprint?.let { fingerprint ->
        keyRepository.signingDefaultsDao?.forKey(fingerprint)
      },
      localKeyPairs = metadataKey
        ?.takeIf { it.isKeyPair }
        ?.let { x.loadLocalKeyPairs() }
        ?: emptyList(),
      orphanUserIds = metadataKey
        ?.let { entityKey -> withContext(Dispatchers.IO) { x.findOrphanUserIds(entityKey) } }
        ?: emptyList(),
      canonicalPdpSignCapable = metadataKey
        ?.takeIf { it.isKeyPair }
        ?.let { entityKey ->
          withContext(Dispatchers.IO) { x.isPdpSignCapable(entityKey) }
        } ?: false,
      isForwardCapable = false,
    )
    // Called after the final state write on both the found and not-found paths.
    x.refreshCardStatus()
  }
}
