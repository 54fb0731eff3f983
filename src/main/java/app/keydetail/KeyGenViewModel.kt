package app.keydetail

import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guard.KeySource
import app.keyring.ui2.KeyOperationTask
import app.keyring3.KeyRepository
import app.pgp.ArmorParser2
import app.pgp.CipherSuite
import app.pgp.ClassicalSuite
import app.pgp.PgpSignatures
import app.pgp.PqEncryption
import app.pgp.KeyAlgorithm
import app.pgp.PacketVersion
import app.pgp.PgpDefaults
import app.pgp.ui2.PgpKeyUi
import app.scanner.MetricsHolder
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeLibrePGPKeyMaterial
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

    /**
     * ViewModel for the keyring screen.
     *
     * Manages keyring state, key generation form state, import flow,
     * and QR scanning overlay.
     */
    class KeyGenViewModel(val repository: KeyRepository) : ViewModel() {

        val _state = MutableStateFlow(KeyringUiState())
        val state: MutableStateFlow<KeyringUiState> = _state
        val uiState: MutableStateFlow<KeyringUiState> get() = _state

        /**
         * Created lazily, but init reads it at once, so it opens when the ViewModel is built.
         */
        val prefs: SharedPreferences by lazy {
            ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", 0)
        }

        init {
            // Restore preferences from SharedPreferences
            val restoredSortMode = prefs.getString("keyring_sort_mode", null)?.let { name ->
                when (name) {
                    "MANUAL" -> SortMode.MANUAL
                    "ALPHA_ASC" -> SortMode.ALPHA_ASC
                    "ALPHA_DESC" -> SortMode.ALPHA_DESC
                    else -> SortMode.MANUAL
                }
                } ?: SortMode.MANUAL
                // Lists are stored newline-joined; blank entries are dropped, so an empty stored
                // string restores as an empty list.
                val restoredOrder = prefs.getString("keyring_manual_order", null)?.let { s ->
                s.split("\n").filter { !it.isBlank() }
                } ?: emptyList()
                val restoredHints = prefs.getString("keyring_regen_hint_dismissed", null)?.let { s ->
                s.split("\n").filter { !it.isBlank() }.toSet()
            } ?: emptySet()
                val restoredCollapsed = prefs.getString("keyring_collapsed_sections", null)?.let { s ->
                s.split("\n").filter { !it.isBlank() }.toSet()
            } ?: emptySet()

            // Restored before loadKeys runs, so the first key load already sees the saved sort and
            // section state.
            _state.value = _state.value.copy(
                sortMode = restoredSortMode,
                dragReorderEnabled = prefs.getBoolean("keyring_drag_reorder", true),
                manualOrder = restoredOrder,
                dismissedRegenHintFingerprints = restoredHints,
                collapsedSections = restoredCollapsed,
            )

            loadKeys()
        }

        fun loadKeys() {
            // A newer load replaces a running one, so an older read can never overwrite its keys.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                val startedAt = SystemClock.elapsedRealtime()
                val allKeys = withContext(Dispatchers.IO) { repository.getAllKeys() }
                // Keys in the recycle bin (deletedAt set) come last (false sorts before true); the
                // sort is stable, so repository order holds within each group.
                val sorted = allKeys.sortedWith(
                    compareBy<PGPKeyEntity> { it.deletedAt != null }
                )
                // The visible list holds only keys not in the recycle bin, while allKeys keeps
                // everything for lookups.
                val publicKeys = sorted.filter {
                    it.deletedAt == null
                }
                // Runs on the unsorted list; the result is a set of fingerprints, so order does
                // not matter.
                val needingRegen = findKeysNeedingRegeneration(this@KeyGenViewModel, allKeys)
                // The Settings drag switch is read again on each load, as the keyring screen reloads when shown.
                _state.value = _state.value.copy(allKeys = sorted, keys = publicKeys, legacyCompositeFingerprints = needingRegen,
                    dragReorderEnabled = prefs.getBoolean("keyring_drag_reorder", true))
                finishLoading(startedAt)
            }
        }

        /** The running load of [loadKeys]. */
        var loadJob: Job? = null

        /** Reads the keyring again and returns once the state holds it (callers read the state after it). */
        suspend fun loadKeyring() {
            loadKeys()
            loadJob?.join()
        }

        /** Keeps the loading indicator visible for at least 650 ms before hiding it. */
        suspend fun finishLoading(startedAt: Long) {
            // Example: started at 1000 ms and now 1200 ms gives 450 ms of delay; after 700 ms the
            // result is negative and the flag clears at once.
            val remaining = 650L - (SystemClock.elapsedRealtime() - startedAt)
            if (remaining > 0L) {
                delay(remaining)
            }
            _state.value = _state.value.copy(isLoading = false, hasLoaded = true)
        }

        // --- Key Generation Form ---

        fun setName(value: String) {
            _state.value = _state.value.copy(generateName = value)
        }

        fun setEmail(value: String) {
            _state.value = _state.value.copy(generateEmail = value)
        }

        fun setAlgorithm(value: KeyAlgorithm) {
            val s = _state.value
            val chosen = s.granularSubkeys
            val withAlgorithm = s.copy(generateAlgorithm = value)

            val updated = if (PgpDefaults.from(value) != null) {
                val version = PgpDefaults.from(value)
                val selectedEncryptSubkeys: List<CipherSuite> = if (version == null) {
                    chosen
                } else {
                    // A V4 key keeps only the first composite encryption choice
                    var compositeSeen = false
                    // Keeps only choices compatible with the packet version, in their original
                    // order; for V4 only the first composite choice survives.
                    chosen.filter { choice ->
                        if (PgpDefaults.isCompatible(version, choice)) {
                            if (version == PacketVersion.V4 && choice is PqEncryption) {
                                if (!compositeSeen) {
                                    compositeSeen = true
                                    true
                                } else {
                                    false
                                }
                            } else {
                                true
                            }
                        } else {
                            false
                        }
                    }
                }
                // Choices the filter dropped move to the extra subkey list. Example: V4 with [A,
                // C1, C2] where C1 and C2 are composite gives encrypt [A, C1] and extra [C2].
                // remove() takes one occurrence per kept choice, so a duplicate of a kept choice
                // also ends up in extras.
                val selectedExtraSubkeys = chosen.toMutableList()
                for (choice in selectedEncryptSubkeys) {
                    selectedExtraSubkeys.remove(choice)
                }
                withAlgorithm.copy(
                    granularIncludeDefaultEncryption = if (s.granularIncludeDefaultTouched) {
                        s.granularIncludeDefaultEncryption
                    } else {
                        defaultIncludeEncryption(selectedEncryptSubkeys)
                    },
                    granularSubkeys = selectedEncryptSubkeys,
                    granularDroppedSubkeys = selectedExtraSubkeys,
                )
            } else {
                // Algorithms without PgpDefaults support cannot carry granular subkeys, so the
                // granular selections and panel are cleared.
                withAlgorithm.copy(
                    granularSubkeys = emptyList(),
                    granularDroppedSubkeys = emptyList(),
                    generateAuthSubkey = false,
                )
            }

            _state.value = updated
        }

        /**
         * The default encryption subkey is included unless the user already chose encryption
         * subkeys of their own.
         */
        private fun defaultIncludeEncryption(chosen: List<CipherSuite>): Boolean = chosen.isEmpty()

        fun setExpiration(value: ExpirationOption) {
            _state.value = _state.value.copy(generateExpiration = value)
        }

        /** Whether the new key gets an authentication subkey usable for SSH. */
        fun setSshAuth(enabled: Boolean) {
            _state.value = _state.value.copy(generateAuthForSsh = enabled)
        }

        /** Adds [choice] to the granular subkeys of the new key. */
        fun addSubkey(choice: CipherSuite) {
            _state.value = _state.value.copy(granularSubkeys = _state.value.granularSubkeys + choice)
        }

        /** Drops the chosen granular subkey at [index]. */
        fun removeSubkey(index: Int) {
            _state.value = _state.value.copy(granularSubkeys = _state.value.granularSubkeys.filterIndexed { i, _ -> i != index })
        }

        fun setPassphrase(value: String) {
            _state.value = _state.value.copy(generatePassphrase = value)
        }

        fun setConfirmPassphrase(value: String) {
            _state.value = _state.value.copy(generateConfirmPassphrase = value)
        }

        fun setGranularMode(enabled: Boolean) {
            _state.value = _state.value.copy(generateGranular = enabled)
        }

        fun setIncludeDefaultEncryption(value: Boolean) {
            _state.value = _state.value.copy(
                granularIncludeDefaultEncryption = value,
                granularIncludeDefaultTouched = true,
            )
        }

        fun resetAdvancedOptions() {
            _state.value = _state.value.copy(
                generateExpiration = ExpirationOption.TWO_YEARS,
                generateGranular = false,
            )
        }

        fun shareKey() {
            val key = _state.value.keyToDelete ?: return
            viewModelScope.launch {
                repository.exportPublicKey(key.fingerprint)
            }
        }

        fun hideError() {
            _state.value = _state.value.copy(errorMessage = null)
        }

        fun clearInfoMessage() {
            _state.value = _state.value.copy(infoMessage = null)
        }

        fun clearSuccessMessage() {
            _state.value = _state.value.copy(successMessage = null)
        }

        fun refresh() = loadKeys()

        /** Drops the tab request once the app shell has navigated to it. */
        fun clearActiveTab() {
            _state.value = _state.value.copy(activeTab = null)
        }

        fun dismissConfirmation() {
            _state.value = _state.value.copy(pendingConfirmation = null)
        }

        /** The user said OK to [confirmation]; the screen opens its key. */
        fun acceptConfirmation(confirmation: KeyConfirmation) {
            _state.value = _state.value.copy(pendingConfirmation = null)
        }

        /** Backing up before a delete: the app shell opens the backup screen. */
        fun exportBackup(context: android.content.Context) {
            _state.value = _state.value.copy(keyToDelete = null, activeTab = "backup")
        }

        fun hideGenerateDialog() {
            _state.value = _state.value.copy(showGenerateSheet = false)
        }

        fun dismissCollisionDialog() {
            _state.value = _state.value.copy(duplicateImportResult = null)
        }

        fun setSearchQuery(value: String) {
            _state.value = _state.value.copy(searchQuery = value)
        }

        fun toggleSection(sectionName: String) {
            val collapsed = _state.value.collapsedSections
            val updated = if (sectionName in collapsed) collapsed - sectionName else collapsed + sectionName
            // commit = false writes asynchronously; the newline join matches the split used in
            // init.
            prefs.edit(commit = false) {
                putString("keyring_collapsed_sections", updated.joinToString("\n"))
            }
            _state.value = _state.value.copy(collapsedSections = updated)
        }

        /**
         * Changing the input method discards results and warnings from the previous method.
         */
        fun setInputMethod(method: AuthMethod) {
            _state.value = _state.value.copy(
                errorMessage = null,
                importMethod = method,
                importPreview = null,
                importLookupSource = null,
            )
        }

        fun setSortMode(mode: SortMode) {
            prefs.edit(commit = false) { putString("keyring_sort_mode", mode.name) }
            _state.value = _state.value.copy(sortMode = mode)
        }

        /**
         * Hides the regeneration hint for every key it lists now; the dismissed fingerprints are
         * kept newline-joined in the pref that init restores.
         */
        fun dismissHint() {
            val dismissed = _state.value.dismissedRegenHintFingerprints + _state.value.legacyKeys().map { it.fingerprint }
            prefs.edit(commit = false) { putString("keyring_regen_hint_dismissed", dismissed.joinToString("\n")) }
            _state.value = _state.value.copy(dismissedRegenHintFingerprints = dismissed)
        }

        /** The stored armored public keys of the selected fingerprints, one block after another. */
        suspend fun exportArmored(fingerprints: List<String>): String = withContext(Dispatchers.Default) {
            _state.value.allKeys
                .filter { it.fingerprint in fingerprints }
                .mapNotNull { it.armoredPublicKey }
                .joinToString("\n")
        }

        fun setManualOrder(order: List<String>) {
            prefs.edit(commit = false) { putString("keyring_manual_order", order.joinToString("\n")) }
            _state.value = _state.value.copy(manualOrder = order)
        }

        /**
         * A direct selection replaces the extra subkeys with an empty list.
         */
        fun setSelectedKeys(value: ArrayList<CipherSuite>) {
            val s = _state.value
            _state.value = s.copy(
                granularIncludeDefaultEncryption = if (s.granularIncludeDefaultTouched) {
                    s.granularIncludeDefaultEncryption
                } else {
                    defaultIncludeEncryption(value)
                },
                granularSubkeys = value,
                granularDroppedSubkeys = emptyList(),
            )
        }

        /**
         * Moves [key] into the recycle bin, from where it can be restored until it is purged;
         * public and secret material go together, whatever [deleteSecret] asked for.
         */
        fun deleteKey(key: PGPKeyEntity, deleteSecret: Boolean) {
            _state.value = _state.value.copy(keyToDelete = null)
            viewModelScope.launch {
                withContext(Dispatchers.IO) { repository.deleteKey(key.fingerprint) }
                loadKeys()
            }
        }

        /** Confirms the pending delete of a public key. */
        fun confirmDelete() {
            _state.value.keyToDelete?.let { deleteKey(it, false) }
        }

        fun clearDialogs() {
            _state.value = _state.value.copy(keyToDelete = null)
        }

        // --- Import ---

        fun openImportDialog() {
            // Every import field is reset so a reopened dialog starts in paste mode with no
            // earlier results.
            _state.value = _state.value.copy(
                errorMessage = null,
                showImportSheet = true,
                importArmoredText = "",
                importMethod = AuthMethod.PASTE,
                importUrl = "",
                isImporting = false,
                importPreview = null,
                importSearchQuery = "",
                isSearchingKeyServer = false,
                importSourceFilename = "",
                importLookupSource = null,
                showImportQRScanner = false,
            )
        }

        fun hideImportDialog() {
            _state.value = _state.value.copy(
                showImportSheet = false,
                importLookupSource = null,
                showImportQRScanner = false,
            )
        }

        fun setImportText(text: String) {
            _state.value = _state.value.copy(importArmoredText = text)
        }

        fun hideQrCodeScanner() {
            _state.value = _state.value.copy(showImportQRScanner = false)
        }

        // --- The import screen's methods (ImportContent / MethodDetails) ---

        /** Opens the document picker of the hosting activity; set by the screen that shows the import methods. */
        var openDocument: ((Array<String>, (android.net.Uri?) -> Unit) -> Unit)? = null

        /** The key server search text of the import screen (the keyring's own search is [setSearchQuery]). */
        fun setImportSearchQuery(value: String) {
            _state.value = _state.value.copy(importSearchQuery = value)
        }

        /** Looks the query (an e-mail address, fingerprint or key ID) up (WKD for an address, then the enabled key servers, then keys.openpgp.org) and imports the key found. */
        fun searchKeyserver() {
            val query = _state.value.importSearchQuery.trim()
            _state.value = _state.value.copy(isSearchingKeyServer = true, errorMessage = null, importPreview = null)
            viewModelScope.launch {
                // An address goes through WKD and the e-mail lookups; anything else is a fingerprint or key ID.
                val found = runCatching {
                    if (query.contains('@')) app.guard.KeyServerClient.lookupKeyWithFallbacks(query)
                    else app.guard.KeyServerClient.lookupKeyFromServers(query)
                }
                _state.value = _state.value.copy(isSearchingKeyServer = false)
                val result = found.getOrNull()
                if (result != null) {
                    importArmoredKey(result.armoredKey, source = result.source)
                } else {
                    _state.value = _state.value.copy(
                        errorMessage = found.exceptionOrNull()?.let {
                            ZaldaViaApp.instance.getString(R.string.keyring_error_search_failed_format, crypto.errors.ErrorMessages.describeError(it.message) ?: "")
                        } ?: ZaldaViaApp.instance.getString(R.string.keyring_error_no_key_data),
                    )
                }
            }
        }

        /**
         * Shows the camera scanner in place of the import sheet, once the hosting activity has the
         * camera permission (asked for if needed); without an activity the scanner shows at once.
         */
        suspend fun startQrScan(activity: com.zaldavia.android.MainActivity?, context: android.content.Context) {
            val granted = activity == null || kotlinx.coroutines.suspendCancellableCoroutine { cont ->
                activity.requestPermission(android.Manifest.permission.CAMERA) { cont.resumeWith(Result.success(it)) }
            }
            if (granted) _state.value = _state.value.copy(showImportQRScanner = true, errorMessage = null)
        }

        fun setGithubUser(value: String) {
            _state.value = _state.value.copy(importGitHubUser = value)
        }

        /** Fetches the GitHub user's exported keys and imports them (ImportKeyFromUrlCoroutine, mode 1). */
        fun lookupGithubUser() {
            viewModelScope.launch { ImportKeyFromUrlCoroutine(this@KeyGenViewModel, _state.value.importGitHubUser.trim(), 1)(this) }
        }

        fun setImportUrl(value: String) {
            _state.value = _state.value.copy(importUrl = value)
        }

        /** Fetches the key at the https URL and imports it (ImportKeyFromUrlCoroutine, mode 0). */
        fun fetchImportUrl() {
            viewModelScope.launch { ImportKeyFromUrlCoroutine(this@KeyGenViewModel, _state.value.importUrl.trim(), 0)(this) }
        }

        /** This version imports at once; the preview button imports the text. */
        fun previewArmoredText(text: String) = importArmoredKey(text)

        fun cancelPreview() {
            _state.value = _state.value.copy(importPreview = null)
        }

        fun confirmImport(preview: app.keyring3.ImportPreview, replaceSecrets: Boolean, passphrase: String) =
            importArmoredKey(preview.armoredText)

        fun importAndPairCard() {
            _state.value.importPreview?.let { importArmoredKey(it.armoredText) }
        }

        /** Reads the chosen file's text and imports it, naming the file as the source. */
        fun pickImportFile() {
            openDocument?.invoke(arrayOf("*/*")) { uri ->
                if (uri != null) viewModelScope.launch {
                    val text = withContext(Dispatchers.IO) {
                        runCatching { ZaldaViaApp.instance.contentResolver.openInputStream(uri)?.use { String(it.readBytes()) } }.getOrNull()
                    }
                    importArmoredKey(text ?: "", filename = uri.lastPathSegment)
                }
            }
        }

        /**
         * Validates generation form inputs and launches key generation.
         */
        fun validateAndGenerate() {
            val s = _state.value
            // Ignores repeated taps while a generation is running.
            if (s.isGenerating) return

            // Validate inputs
            if (s.generateName.isBlank()) {
                _state.value = s.copy(errorMessage = ZaldaViaApp.instance.getString(R.string.keyring_error_name_required))
                return
            }

            // An empty email is allowed; a non-empty one only has to contain "@".
            if (!s.generateEmail.isBlank() && !s.generateEmail.contains("@")) {
                _state.value = s.copy(errorMessage = ZaldaViaApp.instance.getString(R.string.keyring_error_email_invalid))
                return
            }

            // Two empty passphrases match and pass.
            if (s.generatePassphrase != s.generateConfirmPassphrase) {
                _state.value = s.copy(errorMessage = ZaldaViaApp.instance.getString(R.string.keyring_error_passphrase_mismatch))
                return
            }

            _state.value = _state.value.copy(isGenerating = true, errorMessage = null)

            viewModelScope.launch {
                try {
                    val key = withContext(Dispatchers.IO) {
                        // Uses the snapshot taken before launch, so form edits during generation
                        // do not change the request.
                        repository.generateNewKey(
                            name = s.generateName,
                            email = s.generateEmail,
                            algorithm = s.generateAlgorithm,
                            validityDuration = s.generateExpiration,
                            passphrase = s.generatePassphrase,
                            // The SSH switch adds the authentication subkey that goes with the primary.
                            encryptSubkeyTypes = s.granularSubkeys +
                                listOfNotNull(ClassicalSuite(PgpSignatures.authSubkeyTypeFor(s.generateAlgorithm, false)).takeIf { s.generateAuthForSsh }),
                            extraSubkeyTypes = s.granularDroppedSubkeys,
                        )
                    }
                    // Only name and email are cleared; passphrase and subkey choices stay in the
                    // form.
                    _state.value = _state.value.copy(isGenerating = false, generateName = "", generateEmail = "")
                    loadKeys()
                    // Publishing is offered after keygen (setting offer_publish_after_keygen, on unless
                    // set) only for a key with an e-mail; the keyring screen opens the publish sheet.
                    val offer = ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", 0).getBoolean("offer_publish_after_keygen", true)
                    if (offer && key.userEmail.isNotBlank()) _state.value = _state.value.copy(pendingPublishFingerprint = key.fingerprint)
                } catch (t: Exception) {
                    // errorMessage is null if the exception carries no message.
                    _state.value = _state.value.copy(isGenerating = false, errorMessage = t.message)
                }
            }
        }

        /**
         * Called when a QR code or barcode is scanned.
         * Automatically starts the key import flow — no "Next" button needed.
         *
         * @param scannedText The scanned armored key text.
         */
        fun onScanned(scannedText: String, metrics: MetricsHolder? = null) {
            // Hide the scanner and start import immediately
            _state.value = _state.value.copy(showImportQRScanner = false)
            importArmoredKey(scannedText, metrics = metrics)
        }

        /** Handle key import from text. */
        fun importArmoredKey(armoredText: String, source: KeySource? = null, filename: String? = null, url: String? = null, metrics: MetricsHolder? = null) {
            // If no key block is found, the raw text is used, trimmed.
            val cleanedText = (ArmorParser2.extractKeyBlocks(armoredText) ?: armoredText).trim()
            // Blank input reports an error and starts no import task.
            if (cleanedText.isBlank()) {
                _state.value = _state.value.copy(errorMessage = ZaldaViaApp.instance.getString(R.string.keyring_error_no_key_data))
                return
            }
            viewModelScope.launch {
                KeyOperationTask(
                    viewModel = this@KeyGenViewModel,
                    armoredText = cleanedText,
                    source = source,
                    filename = filename,
                    url = url,
                    metrics = metrics,
                ).run()
            }
        }

        /** Find the fingerprint pair for a colliding key to auto-resolve. */
        fun findFingerprintPair(id1: String, id2: String): Pair<String, String>? {
            // Identical ids are not a pair.
            if (id1 == id2) return null
            val keys = _state.value.allKeys
            val key1 = keys.firstOrNull { it.id == id1 }
            val key2 = keys.firstOrNull { it.id == id2 }
            // Returns null if either id is not in allKeys.
            if (key1 == null || key2 == null) return null
            // Both keys must be of the same kind
            if (PgpKeyUi.classifyKey(key1) != PgpKeyUi.classifyKey(key2)) return null
            return Pair(key1.fingerprint, key2.fingerprint)
        }

        /** Companion functions including key regeneration check. */
        companion object {
            /**
             * Returns the fingerprints of post-quantum, non-legacy keys whose armored
             * public key material needs to be regenerated.
             */
            fun findKeysNeedingRegeneration(
                viewModel: KeyGenViewModel,
                keys: List<PGPKeyEntity>,
            ): Set<String> {
                // Only post-quantum, non-legacy keys are checked.
                val postQuantumKeys = keys.filter { it.algorithm.isPostQuantum && !it.algorithm.isLegacy }
                val keyStrings = postQuantumKeys
                    .mapNotNull { key -> key.armoredPublicKey?.let { key.fingerprint to it } }
                val needingRegen = keyStrings
                    .filter { (_, armored) ->
                        CompositeLibrePGPKeyMaterial.keyNeedsRegeneration(armored)
                    }
                    .map { (fp, _) -> fp }
                    .toSet()

                return needingRegen
            }
        }
    }
