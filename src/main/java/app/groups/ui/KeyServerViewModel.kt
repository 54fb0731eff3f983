/*
 * Keeps the state of the group and key-server screens and runs repository work on the IO
 * dispatcher. Changes go through runAction. On success it reloads groups, keys and member facts
 * into the state flow; on failure it only sets a save-error message. Lookups by fingerprint
 * normalise the fingerprint first, so it matches the keys of the facts map.
 */
package app.groups.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.keyring2.GroupValidationError
import app.keyring2.KeyStatus
import app.keyring2.KeyringUtils
import app.keyring2.RecipientGroupRepository
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyServerViewModel : ViewModel() {
    /**
     * This is read through the app singleton on every access, not cached, so each call sees the
     * repository's current value.
     */
    private val keyServerSource: RecipientGroupRepository
        get() = ZaldaViaApp.instance.groupRepository.value
    private val uiState = MutableStateFlow(UiState(false, false, emptyList(), emptyList(), emptyMap(), null))
    val uiStateFlow = uiState.asStateFlow()


    /**
     * Exceptions thrown by the action are caught. A failure sets the message and skips the reload.
     */
    fun runAction(action: suspend () -> Unit) {
        viewModelScope.launch {
            runCatching { withContext(Dispatchers.IO) { action() } }
                .onSuccess { refreshKeyServers() }
                .onFailure { showSaveError() }
        }
    }

    fun removeKeyServer(id: String, fingerprint: String) {
        runAction { keyServerSource.removeMember(id, fingerprint) }
    }

    fun addKeyServer(id: String, fingerprint: String) {
        runAction { keyServerSource.addMember(id, fingerprint) }
    }

    /**
     * Falls back to the formatted fingerprint when there are no facts or no label, for example
     * before the first successful load.
     */
    fun getKeyServerUrl(fingerprint: String): String {
        val normalized = KeyringUtils.normalizeFingerprint(fingerprint)
        val facts = uiState.value.facts[normalized]
        return facts?.label ?: KeyringUtils.formatFingerprint(normalized)
    }

    fun getKeyServerStatus(fingerprint: String): KeyStatus? =
        KeyringUtils.keyStatus(uiState.value.facts[KeyringUtils.normalizeFingerprint(fingerprint)])

    /**
     * All three reads share one runCatching, so if any read fails the other results are dropped
     * too.
     */
    suspend fun refreshKeyServers() {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                Triple(keyServerSource.getGroups(), keyServerSource.getKeys(), keyServerSource.getMemberFacts())
            }
        }
        result.getOrNull()?.let { (groups, keys, facts) ->
            uiState.value = uiState.value.copy(
                loaded = true,
                loadFailed = false,
                groups = groups,
                keys = keys,
                facts = facts,
            )
        }
        // On failure the earlier groups, keys and facts are kept, but loaded becomes false and
        // loadFailed becomes true.
        if (result.isFailure) {
            uiState.value = uiState.value.copy(loaded = false, loadFailed = true)
        }
    }

    /**
     * The reload runs even when the action returns a validation error. If the action throws, the
     * reload is skipped and the exception reaches the caller.
     */
    suspend fun fetchKeyServerInfo(action: suspend () -> GroupValidationError?): GroupValidationError? {
        val result = withContext(Dispatchers.IO) { action() }
        refreshKeyServers()
        return result
    }

    private fun showSaveError() {
        uiState.value = uiState.value.copy(
            message = ZaldaViaApp.instance.getString(R.string.groups_error_save),
        )
    }

    /** Reports a failed save (the message the group actions show). */
    internal fun reportSaveError() = showSaveError()

    companion object {
        /** The group repository [viewModel] works on; the group actions run against it. */
        fun getKeyServerSource(viewModel: KeyServerViewModel): RecipientGroupRepository = viewModel.keyServerSource
    }
}
