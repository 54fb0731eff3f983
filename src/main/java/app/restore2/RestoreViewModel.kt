package app.restore2

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.restore.BackupException
import com.zaldavia.android.R
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import app.restore.BackupFormat
import com.zaldavia.android.ZaldaViaApp
import app.text.normalizeBase32Input
import app.util.DorlelorKeyImporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RestoreViewModel : ViewModel() {
    val repo: DorlelorKeyImporter = run {
        DorlelorKeyImporter(ZaldaViaApp.instance.keyRepository)
    }

    val _uiState = MutableStateFlow(RestoreUiState())
    val uiState: StateFlow<RestoreUiState> = _uiState.asStateFlow()

    var passphrase: String = ""
        private set

    private var backupBytes: ByteArray? = null

    fun loadFile(fileBytes: ByteArray) {
        backupBytes = fileBytes
        // Only the first 400 bytes are inspected to detect the backup format.
        val header = String(fileBytes.copyOf(minOf(400, fileBytes.size)), Charsets.UTF_8)
        // Order matters: "ZaldaVia Backup" wins even if OpenKeychain markers are also present.
        // Otherwise either marker alone, matched case-insensitively, means OpenKeychain, and a
        // header with neither is UNKNOWN.
        val format = when {
            header.contains("ZaldaVia Backup", ignoreCase = true) -> BackupFormat.ZALDAVIA
            !header.contains("Passphrase-Format", ignoreCase = true) &&
                !header.contains("numeric", ignoreCase = true) -> BackupFormat.UNKNOWN
            else -> BackupFormat.OPENKEYCHAIN
        }
        val okcBackup = format == BackupFormat.OPENKEYCHAIN
        // This builds a new state rather than copying, so any earlier error, report or input is
        // dropped on every load.
        _uiState.value = RestoreUiState(
            phase = RestoreStatus.EnterCode,
            okcBackup = okcBackup,
        )
    }

    /**
     * An empty passphrase is never valid. The typed input is normalized before the exact
     * comparison.
     */
    fun isPassphraseValid(): Boolean {
        return passphrase.isNotEmpty() &&
            normalizeBase32Input(_uiState.value.confirmInput) == passphrase
    }

    fun allowSkip() {
        _uiState.value = _uiState.value.copy(confirmMismatch = true)
    }

    /** The recovery code of the backup being made, as the backup screen's actions name [passphrase]. */
    var recoverySecret: String
        get() = passphrase
        set(value) {
            passphrase = value
        }

    fun updateConfirm(text: String) {
        _uiState.value = _uiState.value.copy(confirmInput = text, error = null)
    }

    fun updateRestoreCode(text: String) {
        _uiState.value = _uiState.value.copy(restoreCode = text, error = null)
    }

    /** Restores the loaded backup with the entered code; the report or the error lands in the state. */
    fun runRestore() {
        val bytes = backupBytes ?: return
        _uiState.value = _uiState.value.copy(working = true, error = null)
        viewModelScope.launch { RestoreWorker(0, _uiState.value.okcBackup, this@RestoreViewModel, bytes).execute() }
    }

    /** Writes a backup made with the recovery code to [uri], the document the user picked to save it in. */
    fun saveBackup(resolver: ContentResolver, uri: Uri) {
        _uiState.value = _uiState.value.copy(working = true, error = null)
        viewModelScope.launch {
            try {
                val backup = repo.exportBackup(passphrase)
                withContext(Dispatchers.IO) {
                    val out = resolver.openOutputStream(uri)
                        ?: throw IOException(ZaldaViaApp.instance.getString(R.string.backup_error_open_for_writing))
                    out.use { it.write(backup) }
                }
                // The step is marked done only after the backup has been written.
                _uiState.value = _uiState.value.copy(phase = RestoreStatus.BackupDone, working = false)
            } catch (e: BackupException) {
                _uiState.value = _uiState.value.copy(working = false, error = ErrorMessages.describe(e.message))
            } catch (e: Exception) {
                val message = ErrorMessages.describe(e.message)
                    ?: ZaldaViaApp.instance.getString(R.string.backup_error_backup_failed)
                _uiState.value = _uiState.value.copy(working = false, error = message)
            }
        }
    }

    /** The restore result's "apply settings": puts back the settings the restored backup holds. */
    fun applySettings() {
        val report = _uiState.value.report ?: return
        val pending = report.pendingSettings ?: return
        _uiState.value = _uiState.value.copy(working = true)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { repo.applySettings(pending) }
                _uiState.value = _uiState.value.copy(working = false, report = report.copy(settingsApplied = true, pendingSettings = null))
            } catch (e: Exception) {
                val message = ErrorMessages.describe(e.message) ?: e.toString()
                _uiState.value = _uiState.value.copy(working = false, error = message)
            }
        }
    }

    /** The restore result's "skip settings": the restored settings are dropped. */
    fun skipSettings() {
        val report = _uiState.value.report ?: return
        _uiState.value = _uiState.value.copy(report = report.copy(pendingSettings = null))
    }

    /** Back to the menu with nothing loaded. */
    fun reset() {
        passphrase = ""
        backupBytes = null
        _uiState.value = RestoreUiState()
    }
}
