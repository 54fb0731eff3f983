package app.keydetail

import app.guard.KeySource
import app.keyring3.ImportPreview
import app.pgp.KeyAlgorithm
import app.pgp.CipherSuite
import app.pgp.ui2.PgpKeyUi
import app.scanner.MetricsHolder
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Top-level UI state for the keyring screen.
 */
data class KeyringUiState(
    // Data State
    val allKeys: List<PGPKeyEntity> = emptyList(),
    // allKeys without the keys in the recycle bin: the list the keyring screen shows.
    val keys: List<PGPKeyEntity> = emptyList(),
    val deletedKeys: List<PGPKeyEntity> = emptyList(),

    // UI lifecycle state
    val isLoading: Boolean = false,
    val hasLoaded: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val infoMessage: String? = null,
    // A tab route the app shell navigates to once (AppScreens), then clears with clearActiveTab.
    val activeTab: String? = null,
    // A key the user is asked about (message, OK opens it), see KeyConfirmation.
    val pendingConfirmation: KeyConfirmation? = null,

    // Key generation form
    val showGenerateSheet: Boolean = false,
    val generateName: String = "",
    val generateEmail: String = "",
    val generateAlgorithm: KeyAlgorithm = KeyAlgorithm.RECOMMENDED,
    val generatePassphrase: String = "",
    val generateConfirmPassphrase: String = "",
    val generateExpiration: ExpirationOption = ExpirationOption.TWO_YEARS,
    val generateGranular: Boolean = false,
    val generateAuthSubkey: Boolean = false,
    val generateAuthForSsh: Boolean = false,
    val granularIncludeDefaultEncryption: Boolean = true,
    val granularSubkeys: List<CipherSuite> = emptyList(),
    val granularDroppedSubkeys: List<CipherSuite> = emptyList(),
    val granularCertifyOnly: Boolean = false,
    val granularIncludeDefaultTouched: Boolean = false,
    val isGenerating: Boolean = false,
    val pendingPublishFingerprint: String? = null,

    val showImportSheet: Boolean = false,
    val importArmoredText: String = "",
    val isImporting: Boolean = false,
    val importMethod: AuthMethod = AuthMethod.FILE,
    val importSearchQuery: String = "",
    val isSearchingKeyServer: Boolean = false,
    val isPreviewing: Boolean = false,
    val importLookupSource: KeySource? = null,
    val importSourceFilename: String? = null,
    // URL import state.
    val importUrl: String = "",
    val isFetchingUrl: Boolean = false,
    val importSourceUrl: String? = null,
    // GitHub import state.
    val importGitHubUser: String = "",
    val isFetchingGitHub: Boolean = false,
    val importPreview: ImportPreview? = null,
    val showImportQRScanner: Boolean = false,
    val qrPreviewTiming: MetricsHolder? = null,
    val duplicateImportResult: DuplicateImportOutcome? = null,

    val pendingEncryptToFingerprint: String? = null,

    // Delete confirmation
    val keyToDelete: PGPKeyEntity? = null,

    val sortMode: SortMode = SortMode.MANUAL,
    val dragReorderEnabled: Boolean = false,
    val manualOrder: List<String> = emptyList(),
    val legacyCompositeFingerprints: Set<String> = emptySet(),
    val dismissedRegenHintFingerprints: Set<String> = emptySet(),
    val searchQuery: String = "",
    val collapsedSections: Set<String> = emptySet()
) {
    fun matchesSearch(entity: PGPKeyEntity): Boolean {
        val q = searchQuery.trim().lowercase()
        // A blank or whitespace-only query matches every key.
        if (q.isEmpty()) return true
        // Spaces are stripped from the query so that a fingerprint typed in groups, such as "ab12
        // cd34", still matches the stored fingerprint once its spaces are removed too. Name, email
        // and notes are matched against the query with its spaces kept.
        val qCompact = q.replace(" ", "")
        return entity.userName.lowercase().contains(q) ||
            entity.userEmail.lowercase().contains(q) ||
            entity.fingerprint.lowercase().replace(" ", "").contains(qCompact) ||
            entity.longKeyId.lowercase().contains(qCompact) ||
            (entity.notes?.lowercase()?.contains(q) ?: false)
    }

    fun sortKeys(list: List<PGPKeyEntity>): List<PGPKeyEntity> {
        return when (sortMode) {
            // The user's drag order; keys not in manualOrder follow the ordered ones. sortedWith is
            // stable, so ties keep the input order.
            SortMode.MANUAL -> list.sortedWith(KeyEntityComparator(this, 1))
            // Case-insensitive, using the same fallback name the UI shows, so a key without a user
            // name sorts by its email or fingerprint.
            SortMode.ALPHA_ASC -> list.sortedWith(KeyEntityComparator(this, 0))
            SortMode.ALPHA_DESC -> list.sortedWith(KeyEntityComparator(this, 2))
        }
    }

    // Each section filters by category and the search query first, then applies the current sort
    // mode.
    fun contacts(): List<PGPKeyEntity> {
        return allKeys
            .filter { it.deletedAt == null && PgpKeyUi.classifyKey(it) == KeyCategory.CONTACT && matchesSearch(it) }
            .let { sortKeys(it) }
    }

    fun ownKeys(): List<PGPKeyEntity> {
        return allKeys
            .filter { it.deletedAt == null && PgpKeyUi.classifyKey(it) == KeyCategory.MINE && matchesSearch(it) }
            .let { sortKeys(it) }
    }

    fun publicKeys(): List<PGPKeyEntity> {
        return allKeys
            .filter { it.deletedAt == null && PgpKeyUi.classifyKey(it) == KeyCategory.PUBLIC && matchesSearch(it) }
            .let { sortKeys(it) }
    }

    /** Legacy-composite keys whose regeneration hint hasn't been dismissed. */
    fun legacyKeys(): ArrayList<PGPKeyEntity> {
        // Keeps the order of allKeys and ignores the search query and sort mode.
        return allKeys.filterTo(ArrayList()) {
            it.fingerprint in legacyCompositeFingerprints &&
                it.fingerprint !in dismissedRegenHintFingerprints
        }
    }

    /** Where the previewed key came from (keyserver results and WKD are marked; anything else shows as keys.openpgp.org). */
    val previewSource: KeySource get() = importLookupSource ?: KeySource.HAGRID
    val previewTitle: String get() = importPreview?.userName.orEmpty()
    val previewSubtitle: String get() = importPreview?.userEmail.orEmpty()

    fun displayName(key: PGPKeyEntity): String {
        // A blank user name falls back to the email, and a blank email falls back to the
        // fingerprint.
        return key.userName.ifBlank { key.userEmail.ifBlank { key.fingerprint } }
    }
}
