/*
 * Imports a record's bytes into a target item and shows the outcome as a chat message. A
 * successful import gives a positive result and a failed import gives a negative one, and either
 * way the result is saved in the background. A wrong recovery code instead shows an error and
 * queues the record again.
 */
package app.pairing3

import app.compose.runtime.c1_2
import com.zaldavia.android.R
import app.pairing.FileItem
import app.pairing.ImportResult
import app.pairing.SecureSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.restore.WrongRecoveryCodeException
import app.pairing2.PairingScreens
import crypto.errors.ErrorMessages

class RecoveryCodeUnlock(
		private val client: PairingClient,
		private val target: FileItem,
		private val record: PairingRecord,
		private val events: ca.g_2,
		private val history: k2.r_2<PairingRecord>,
		private val onDone: () -> Unit,
		private val statusState: c1_2<String?>,
		private val itemsState: c1_2<List<Any?>>,
		private val errorState: c1_2<String?>,
		private val store: SecureSession
) {
	suspend operator fun invoke() {
		val item = record.identity
		val result = try {
			val message = client.importPairingData(
				target,
				record.bytes,
				statusState.value
			)
			itemsState.value = itemsState.value +
				PairingScreens.toChatMessage(target, item, SessionTransfer.ADDED, message)
			events.a()
			ImportResult(null, target.id, true)
		} catch (e: WrongRecoveryCodeException) {
			errorState.value = PairingScreens.getFormattedString(R.string.err_that_recovery_code_didn_t_unlock)
			// Reinserting the record at index 0 lets it be retried; the return then skips the
			// error reset, onDone and the save.
			history.add(
				0,
				record
			)
			return
		} catch (e2: Exception) {
			// Falls back to the class name when describe returns null, so an unmapped IOException
			// appears as "IOException".
			val it = ErrorMessages.describe(e2.message) ?: e2.javaClass.simpleName
			itemsState.value = itemsState.value +
				PairingScreens.toChatMessage(target, item, SessionTransfer.FAILED, it)
			ImportResult(it, target.id, false)
		}
		errorState.value = null
		onDone()
		// runCatching discards any save failure, and onDone has already run by then.
		runCatching {
			withContext(Dispatchers.IO, SaveImportResult(store, result, null, 0))
		}
	}
}
