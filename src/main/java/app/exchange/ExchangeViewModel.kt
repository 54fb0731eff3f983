/*
 * Drives the exchange screen and keeps the user's key pairs in a state flow. fetchKey exports a
 * chosen public key, sizes it for QR under the current policy, and stores a renderer, a too-large
 * notice or an error. A request counter lets only the newest fetch write its result. Upload runs
 * through a callback holding the same state flow, and the keyserver search writes its result
 * directly.
 */
package app.exchange

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import androidx.lifecycle.viewModelScope

import com.zaldavia.android.data.PGPKeyEntity

import app.keyring3.KeyRepository2

import app.scanner.QrRenderer

import app.scanner.TooLargeInfo

import app.guard.KeyServerClient

import kotlinx.coroutines.CancellationException

import kotlinx.coroutines.Job

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.flow.StateFlow

import kotlinx.coroutines.flow.asStateFlow

import kotlinx.coroutines.launch

class ExchangeViewModel(
    private val keyRepository: KeyRepository2,
    private val keyServer: KeyServerClient
) : ViewModel() {

    /**
     * Internal so the handler classes in this package can write it directly.
     */
    internal val _state = MutableStateFlow(ExchangeUiState())
    val state: StateFlow<ExchangeUiState> = _state.asStateFlow()
    /**
     * The running fetchKey coroutine; a new fetch and onCleared cancel it.
     */
    private var uploadJob: Job? = null
    /**
     * Raised on each fetchKey; a coroutine whose id no longer matches drops its result.
     */
    private var requestId = 0L
    /**
     * The key the Keyring tab opened (appNavGraph's detail callback); AppNavHost shows its detail
     * (route keyring/{fingerprint}) and clears it.
     */
    var selectedKey by mutableStateOf<PGPKeyEntity?>(null)

    init {
        viewModelScope.launch {
            // Each emission of the repository's key-pair flow replaces myKeyPairs for as long as
            // viewModelScope lives.
            keyRepository.getMyKeyPairs().collect { keys ->
                _state.value = _state.value.copy(myKeyPairs = keys)
            }
        }
    }

    fun setSection(section: BatchJob) {
        _state.value = _state.value.copy(section = section)
    }

    fun fetchKey(entity: PGPKeyEntity) {
        uploadJob?.let { h -> h.cancel(null) }
        // Example: two quick fetches take ids 1 and 2; if the first finishes late, its id checks
        // fail and only the second key's result lands.
        val id = ++requestId
        // Read now, so the policy at call time is the one used for this request.
        val policy = _state.value.qrPolicy
        _state.value.qrStore?.clearCache()
        _state.value = _state.value.copy(
            qrStore = null,
            qrError = null,
            qrTooLarge = false,
            qrTooLargeInfo = null
        )
        uploadJob = viewModelScope.launch {
            try {
                val pubBytes = KeyRingSnapshot(keyRepository, entity, policy).`export`()
                if (id != requestId) return@launch
                // Never log key material.
                val plan: Any = QrSizing(policy, pubBytes).partition()
                if (id != requestId) return@launch
                // A QrSplitPlan marks the key too large, and a QrSplitFailure becomes an error
                // string. Any other result is taken as the renderer, and qrStore is null if it is
                // not one.
                when (plan) {
                    is QrSplitPlan -> {
                        if (id == requestId) {
                            _state.value = _state.value.copy(
                                qrStore = null,
                                qrError = null,
                                qrTooLarge = true,
                                qrTooLargeInfo = TooLargeInfo(
                                    plan.expectedFrameCount,
                                    plan.frameLimit, false
                                ),
                                armoredPublicKey = plan.armored,
                                isUploading = false
                            )
                        }
                    }
                    is QrSplitFailure -> {
                        if (id == requestId) {
                            // Joins two limit debug fields and the fallback flag with '|'; empty
                            // armored text is stored as null.
                            _state.value = _state.value.copy(
                                qrStore = null,
                                qrError = "${plan.mbLimit.debugInfo}|${plan.mbLimit.fallbackEnabled}|${plan.badMb.debugInfo}",
                                armoredPublicKey = plan.armored.ifEmpty { null }
                            )
                        }
                    }
                    else -> {
                        if (id != requestId) return@launch
                        // armoredPublicKey is the exported bytes decoded as UTF-8.
                        _state.value = _state.value.copy(
                            qrStore = plan as? QrRenderer,
                            qrError = null,
                            qrTooLarge = false,
                            qrTooLargeInfo = null,
                            armoredPublicKey = pubBytes.decodeToString()
                        )
                    }
                }
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                // Cancellation is swallowed above; other failures set a fixed error key, and only
                // for the newest request.
                if (id == requestId) {
                    _state.value = _state.value.copy(
                        qrStore = null,
                        qrError = "qr_encode_failed",
                        armoredPublicKey = null
                    )
                }
            }
        }
    }

    /**
     * The key server section's upload button: [entity]'s public key goes to the keyservers that
     * publish (ExchangeUploadJob's upload; isUploading, then the uploaded or failure message).
     */
    fun uploadKey(entity: PGPKeyEntity) {
        // Not kept in uploadJob, so a new fetchKey does not cancel it.
        viewModelScope.launch { ExchangeUploadJob(1, BatchCallback(_state, keyRepository), entity).run() }
    }

    fun setSearchQuery(query: String) {
        _state.value = _state.value.copy(searchQuery = query)
    }

    /**
     * The key server section's search: the query (an e-mail address) is looked up on the
     * keyserver list; the armored key found is searchResult (null when none has it).
     */
    fun searchKeyServer() {
        val query = _state.value.searchQuery.trim()
        // Clears the previous result and error, so none shows during the lookup.
        _state.value = _state.value.copy(isSearching = true, searchResult = null, errorMessage = null)
        viewModelScope.launch {
            // A thrown lookup error becomes errorMessage; a null lookup or missing armored key
            // gives a null result without error.
            val found = runCatching { keyServer.lookupKeyserversByEmail(query)?.armoredKey }
            _state.value = _state.value.copy(
                isSearching = false,
                searchResult = found.getOrNull(),
                errorMessage = found.exceptionOrNull()?.message,
            )
        }
    }

    override fun onCleared() {
        // Stops a pending QR fetch and frees the renderer's cache.
        uploadJob?.cancel(null)
        _state.value.qrStore?.clearCache()
    }
}
