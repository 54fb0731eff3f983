package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sshkeys.KeyEncryptionException
import app.sshkeys.KeyNotFoundException
import app.sshkeys.MalformedKeyException
import app.sshkeys.PassphraseRequiredException
import app.sshkeys.UnreadableKeyException
import app.sshkeys.UnsupportedKeyTypeException
import app.sshkeys.WrongPassphraseException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class SshKeyImportViewModel : ViewModel() {
    data class UiState(
        val loadFailed: Boolean = false,
        val loading: Boolean = false,
        val keys: List<SshKeyItem> = emptyList(),
        val working: Boolean = false,
        /** Snackbar content: a success notice or an import error. */
        val message: String? = null,
        /** Non-null while the passphrase prompt is on screen. */
        val importPrompt: ImportPrompt? = null,
    )

    private val uiState = MutableStateFlow(UiState())
    val state = uiState.asStateFlow()

    /** Raw key held while the passphrase prompt is shown. */
    private var pendingKeyBytes: ByteArray? = null
    private var importJob: Job? = null

    init {
        viewModelScope.launch { loadKeys() }
    }

    override fun onCleared() {
        // Zeroes a key still held for a passphrase prompt when the view model goes away.
        wipePendingKey()
    }

    /**
     * Imports [keyBytes] off the main thread. The passphrase is always zeroed afterwards; the key bytes
     * are zeroed unless they are kept for a passphrase retry.
     */
    suspend fun importKey(keyBytes: ByteArray, passphrase: CharArray?) {
        val result = try {
            withContext(Dispatchers.IO) { CachedKeyIds.importKey(keyBytes, passphrase) }
        } catch (e: Exception) {
            if (!coroutineContext.isActive) {
                keyBytes.fill(0)
                throw e
            }
            // The key bytes are kept for a retry on a passphrase error and zeroed on any other
            // failure.
            onImportFailed(keyBytes, e)
            return
        } finally {
            passphrase?.fill('\u0000')
        }
        // The key is zeroed before the cancellation check, so a cancelled caller still leaves no
        // raw key behind.
        keyBytes.fill(0)
        if (!coroutineContext.isActive) return
        // Drops any key held from an earlier passphrase prompt now that the import went through.
        wipePendingKey()
        loadKeys()
        uiState.value = uiState.value.copy(importPrompt = null)
        // setError also clears the working flag, so the success notice goes through the same path
        // as errors.
        setError(string(if (result.imported) R.string.ssh_keys_imported else R.string.ssh_keys_already_held))
    }

    /** Claims the import worker slot; returns false if one is already running. */
    fun requestPassphrase(): Boolean {
        if (uiState.value.working) return false
        uiState.value = uiState.value.copy(working = true)
        return true
    }

    /**
     * The passphrase prompt's answer: the held key is imported again under [passphrase]. With no
     * key held the prompt just closes; while another import runs the answer is dropped.
     */
    fun submitImportPassphrase(passphrase: String) {
        val chars = passphrase.toCharArray()
        val held = pendingKeyBytes
        if (held == null) {
            chars.fill('\u0000')
            uiState.value = uiState.value.copy(importPrompt = null)
        } else if (!requestPassphrase()) {
            chars.fill('\u0000')
        } else {
            importJob = viewModelScope.launch { importKey(held, chars) }
        }
    }

    /** Closes the passphrase prompt and zeroes the key it held. */
    fun cancelImportPrompt() {
        val job = importJob
        if (job?.isActive == true) {
            // The running import zeroes the held key itself once it stops.
            job.cancel()
            pendingKeyBytes = null
            uiState.value = uiState.value.copy(working = false)
        } else {
            wipePendingKey()
        }
        uiState.value = uiState.value.copy(importPrompt = null)
    }

    /** Zeroes and forgets any pending raw key. */
    private fun wipePendingKey() {
        pendingKeyBytes?.fill(0)
        pendingKeyBytes = null
    }

    /** Shows [error] (keeping the current message when null) and clears the working flag. */
    internal fun setError(error: String?) {
        uiState.value = uiState.value.copy(
            working = false,
            message = error ?: uiState.value.message,
        )
    }

    private fun onImportFailed(keyBytes: ByteArray, e: Exception) = when (e) {
        is WrongPassphraseException -> {
            // Not zeroed here: the bytes are kept so the retry can reuse them; wipePendingKey or
            // onCleared zeroes them later.
            pendingKeyBytes = keyBytes
            uiState.value =
                uiState.value.copy(working = false, importPrompt = ImportPrompt(true))
        }

        is PassphraseRequiredException -> {
            pendingKeyBytes = keyBytes
            uiState.value =
                uiState.value.copy(working = false, importPrompt = ImportPrompt(false))
        }

        else -> {
            // Both the held key and this call's bytes are zeroed, since no retry follows.
            wipePendingKey()
            keyBytes.fill(0)
            uiState.value = uiState.value.copy(importPrompt = null)
            setError(errorMessage(e, R.string.ssh_keys_error_malformed))
        }
    }

    internal suspend fun loadKeys() {
        val outcome = withContext(Dispatchers.IO) {
            // Listing errors become loadFailed in the state instead of throwing out of the
            // coroutine.
            runCatching { CachedKeyIds.listKeys() }
        }
        outcome.fold(
            onSuccess = {
                uiState.value = uiState.value.copy(loadFailed = false, loading = false, keys = it)
            },
            onFailure = {
                uiState.value = uiState.value.copy(loadFailed = true, loading = false)
            },
        )
    }

    fun showMessage(text: String) {
        uiState.value = uiState.value.copy(message = text)
    }

    companion object {
        /** Maps an import failure to a user-facing message, falling back to [fallbackRes]. */
        fun errorMessage(e: Exception, fallbackRes: Int): String = when (e) {
            is UnsupportedKeyTypeException -> string(R.string.ssh_keys_error_wrong_type, formatLabel(e.format))
            is KeyEncryptionException -> string(R.string.ssh_keys_error_encryption, formatLabel(e.format))
            is MalformedKeyException -> string(R.string.ssh_keys_error_malformed)
            is WrongPassphraseException -> string(R.string.provider_passphrase_wrong)
            is KeyNotFoundException -> string(R.string.ssh_keys_error_not_found)
            is UnreadableKeyException -> string(R.string.ssh_keys_error_unreadable)
            else -> string(fallbackRes)
        }

        fun string(resId: Int, vararg args: Any): String =
            if (args.isEmpty()) {
                ZaldaViaApp.instance.getString(resId)
            } else {
                ZaldaViaApp.instance.getString(resId, *args)
            }
    }
}
