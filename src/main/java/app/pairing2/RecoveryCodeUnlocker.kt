/*
 * Imports a pending backup with the recovery code typed into codeState, records the outcome in
 * listState and reports an ItemResult over pairSession. On success it appends an ADDED entry,
 * refreshes prefs and sends status 12. A wrong passphrase puts the pending item back at the front
 * of session and returns without calling onDone or sending, so the user can retry. Any other
 * failure appends a FAILED entry and sends status 8 with the reason.
 */
package app.pairing2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import backup.WrongPassphraseException
import com.zaldavia.android.R
import data.KeyListRefresher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import protocol.ItemResult
import protocol.PairConnection
import app.pairing3.PairItem
import ui.Pairing
import util.ErrorMessages

internal class RecoveryCodeUnlocker(
    private val pairer: PairingConnector,
    private val repository: PairItem,
    private val pendingRestore: PendingImport,
    private val prefs: KeyListRefresher,
    private val session: SnapshotStateList<PendingImport>,
    private val onDone: () -> Unit,
    private val codeState: MutableState<String>,
    private val listState: MutableState<List<Any>>,
    private val errorState: MutableState<String?>,
    private val pairSession: PairConnection
) {
    suspend fun unlock() {
        val result: ItemResult
        try {
            // The returned keySet becomes the detail of the ADDED status entry.
            val keySet = pairer.importItem(
                repository,
                pendingRestore.bytes,
                codeState.value
            )
            listState.value = listState.value +
                Pairing.statusEntry(
                    repository,
                    pendingRestore.keyInfo,
                    ImportStatus.ADDED,
                    keySet
                )
            // The refresh runs only on success; both failure paths skip it.
            prefs.refresh()
            result = ItemResult(repository.id, 12, null, true)
        } catch (e: WrongPassphraseException) {
            // Put the item back so the user can try another code
            errorState.value = Pairing.resString(R.string.err_that_recovery_code_didn_t_unlock)
            // Index 0 puts the item first in the list, ahead of other pending imports.
            session.add(0, pendingRestore)
            return
        } catch (e: Exception) {
            // When humanize returns null, the exception's simple class name, such as
            // "IOException", is used as the reason.
            val reason: String = ErrorMessages.humanize(e.message) ?: e.javaClass.simpleName
            listState.value = listState.value +
                Pairing.statusEntry(
                    repository,
                    pendingRestore.keyInfo,
                    ImportStatus.FAILED,
                    reason
                )
            result = ItemResult(repository.id, 8, reason, false)
        }
        // Reached on success and on non-passphrase failure; the error is cleared and onDone runs
        // before the result is sent.
        errorState.value = null
        onDone.invoke()
        // A failure to send is ignored, since the local state has already been updated.
        runCatching {
            withContext(Dispatchers.IO) { pairSession.send(result) }
        }
    }
}
