/*
 * Loads key bytes for a pass store reference, finds the secret keys in them, and turns the outcome
 * into a UI state written to resultState. invoke is a suspend function, so it must run in a
 * coroutine. Its steps go in order: a missing source fails at once; otherwise the bytes come from
 * bytesState or a read on the IO dispatcher; then the PgpKeyResolver result picks between starting
 * the entry load, an idle or fallback state, and an error state. A result type not covered by the
 * three cases throws InvalidEnumException.
 */
package app.passentry

import app.pairing2.PassEntryComposables
import app.store.model.PassFailure
import app.store.model.PassFallback
import app.store.model.PassStoreRef
import app.store.model.PassStoreReader
import app.store.model.PgpKeyResolver
import app.store.model.Software
import app.ui3.KeyRepository
import app.ui3.InvalidEnumException
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the key bytes (cached in bytesState) and publishes the outcome to resultState
class PassLoader(
    val passSource: PassStoreRef?,
    val passId: String,
    val defaultMessage: String,
    val parser: KeyRepository,
    val showEmptyState: Boolean,
    val fallbackMessage: String,
    val errorMessage: String,
    val resultState: MutableState<Any?>,
    val bytesState: MutableState<ByteArray?>,
    val passConfig: PassStoreReader,
    val cacheKey: String,
    val listState: MutableState<ArrayList<*>>,
) {
    suspend fun invoke() {
        val backend = passSource
        if (backend == null) {
            // With no source, the failure carries passId as its message instead of one of the
            // message fields.
            resultState.value = PassEntryFailed(passId)
            return
        }
        
        // Bytes already in bytesState are reused, so the store is read only while that state is
        // still null.
        val keyBytes = bytesState.value ?: run {
            // withContext(Dispatchers.IO) runs the blocking read off the caller's dispatcher and
            // resumes with its result.
            val bytes = withContext(Dispatchers.IO) { passConfig.read(backend, cacheKey) }
            if (bytes == null) {
                resultState.value = PassEntryFailed(defaultMessage)
                // This returns from invoke itself, because run is inline, and leaves bytesState
                // null so the next call reads again.
                return
            }
            bytes
        }
        
        // Writes the bytes back so a later invoke skips the read.
        bytesState.value = keyBytes
        val secret = PgpKeyResolver.instance.findSecretKeys(parser, keyBytes)
        
        when (secret) {
            is Software -> {
                // The rings must be in listState before the async load, which receives listState.
                listState.value = secret.rings
                PassEntryComposables.loadPassEntryAsync(bytesState, listState, resultState, null)
            }
            is app.store.model.PassFallback -> {
                // showEmptyState chooses IdleState over a failure that shows fallbackMessage.
                resultState.value = if (showEmptyState) IdleState else PassEntryFailed(fallbackMessage)
            }
            is app.store.model.PassFailure -> {
                resultState.value = PassEntryFailed(errorMessage)
            }
            else -> throw InvalidEnumException(0)
        }
    }
}
