package app.restore2

import androidx.lifecycle.ViewModel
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
}
