/*
 * Runs one pairing session's receive loop. It connects on the IO dispatcher, then reads one
 * message at a time and passes it to Pairing.handleMessage along with every shared Compose state,
 * both concurrent maps and the session. The loop ends only after the ConnectionClosed message has
 * itself gone through handleMessage. Cancellation is rethrown, and any other exception reports the
 * current keys and message through resultCallback with the flag set to true.
 */
package app.pairing2

import app.adapter.g1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import data.KeyListRefresher
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import protocol.ConnectionClosed
import protocol.PairConnection
import state.PairState
import ui.Pairing

internal class KeyListLoader(
    private val resultCallback: (List<Any>, String, Boolean) -> Unit,
    private val session: PairConnection,
    private val pendingKeys: ConcurrentHashMap<Any, Any>,
    private val keyCache: ConcurrentHashMap<Any, Any>,
    private val valueState: MutableState<Any?>,
    private val dataSource: PairState,
    private val repository: KeyListRefresher,
    private val messageState: MutableState<String>,
    private val listState: MutableState<List<Any>>,
    private val busyState: MutableState<Boolean>,
    private val statusState: MutableState<Any?>,
    private val keysState: MutableState<List<Any>>,
    private val fingerprintStore: g1_2,
    private val settingsStore: SnapshotStateList<PendingImport>,
    private val preferences: SnapshotStateList<PendingImport>,
    private val pairer: PairingConnector
) {
    suspend fun load() {
        try {
            // A failure while connecting skips the loop and lands in the generic catch below.
            withContext(Dispatchers.IO) { session.connect() }
            // Handle incoming messages until the connection reports that it has closed
            while (true) {
                val message = withContext(Dispatchers.IO) {
                    // The two maps and valueState passed to receive are the same instances that
                    // handleMessage gets below.
                    session.receive(pendingKeys, keyCache, valueState)
                }
                // valueState is reset to null after every received message, before handleMessage
                // sees it.
                valueState.value = null
                Pairing.handleMessage(
                    dataSource,
                    keyCache,
                    pendingKeys,
                    repository,
                    resultCallback,
                    messageState,
                    listState,
                    busyState,
                    statusState,
                    keysState,
                    fingerprintStore,
                    settingsStore,
                    valueState,
                    session,
                    preferences,
                    pairer,
                    message
                )
                // ConnectionClosed is handled like any other message first; without this break the
                // loop would call receive again on a closed session.
                if (message == ConnectionClosed) break
            }
        } catch (cause: CancellationException) {
            // This must come before the Exception catch, or a cancelled coroutine would be
            // swallowed and reported as a failed load.
            throw cause
        } catch (cause: Exception) {
            // Reports whatever keys and message the states hold at the moment of failure, not a
            // fresh result.
            resultCallback(keysState.value, messageState.value, true)
        }
    }
}
