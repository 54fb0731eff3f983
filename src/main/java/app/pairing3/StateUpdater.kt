/*
 * Runs one background task, then repeatedly runs a PGP task on the IO dispatcher and passes each
 * result to a shared reducer along with every UI state holder. The loop ends after the reducer has
 * handled the finishing result. Cancellation propagates unchanged, while any other exception is
 * reported through the callback.
 */
package app.pairing3

import app.compose.runtime.c1_2
import app.compose.runtime.g1_2
import app.share.BackgroundTask
import app.share.PgpTask
import app.pairing.PairingFinished
import app.pairing.SecureSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pairing2.PairingScreens
import java.util.concurrent.ConcurrentHashMap

class StateUpdater(
		private val callback: (List<*>, String?, Boolean) -> Unit,
		private val store: SecureSession,
		private val sessions: ConcurrentHashMap<*, *>,
		private val keys: ConcurrentHashMap<*, *>,
		private val statusFlow: c1_2<VerificationStatus?>,
		private val events: ic.e_2,
		private val haptic: ca.g_2,
		private val labelFlow: c1_2<String?>,
		private val busyFlow: c1_2<Boolean>,
		private val errorFlow: c1_2<String?>,
		private val progressFlow: c1_2<Int>,
		private val itemsFlow: c1_2<List<*>>,
		private val selectionFlow: g1_2<Any?>,
		private val refreshFlow: k2.r_2<*>,
		private val loadingFlow: k2.r_2<*>,
		private val coordinator: PairingClient,
) {

	suspend operator fun invoke() {
		try {
			withContext(Dispatchers.IO, BackgroundTask(store, null, 9))
			var result2 = withContext(Dispatchers.IO, PgpTask(
				store,
				sessions,
				keys,
				statusFlow,
				null,
				10
			))
			while (true) {
				// Cleared before each result is reduced, so a status from the previous round does
				// not carry over.
				statusFlow.value = null
				PairingScreens.reduceEvent(
					events,
					keys,
					sessions,
					haptic,
					callback,
					labelFlow,
					busyFlow,
					errorFlow,
					progressFlow,
					itemsFlow,
					selectionFlow,
					refreshFlow,
					statusFlow,
					store,
					loadingFlow,
					coordinator,
					result2
				)
				// The finishing result still reaches reduceEvent once before the loop ends; any
				// other result starts another PGP task.
				if (result2 == PairingFinished) break
				result2 = withContext(Dispatchers.IO, PgpTask(
					store,
					sessions,
					keys,
					statusFlow,
					null,
					10
				))
			}
		} catch (e: CancellationException) {
			// Rethrown so that cancelling the coroutine is not reported through the callback as a
			// failure.
			throw e
		} catch (e: Exception) {
			// Reports the failure with the items and label as last set, passing true as the flag.
			callback(
				itemsFlow.value,
				labelFlow.value,
				true
			)
		}
	}
}
