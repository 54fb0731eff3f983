/*
 * Adds a subkey to a stored key and brings the key-detail view model's state up to date, and runs
 * a block under exclusive, priority-ordered ownership. A generated key pair leaves through the
 * key-error prompt, bundled with the view model's callbacks. A repository-added subkey is followed
 * by a re-read of the key and one rebuild of uiState. Failures end in an error message with
 * processing cleared. The exclusive runner first claims ownership through an atomic reference,
 * cancelling any earlier owner, and only then waits on the shared mutex.
 */
package app.export

import app.callbacks.PromptCallback
import app.camera.showKeyError
import app.errors.ErrorMessages
import app.keydetail.KeyDetailCallback
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyringTask
import app.pgp.ArmorParseException
import app.pgp.ClassicalKey
import app.pgp.CompositeEncryptChoice
import app.pgp.CompositeSignChoice
import app.pgp.CurveName
import app.pgp.PgpKeyUtils
import app.prompt.PromptHost
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPKeyPair

/**
 * Every method acts through the one view model given here, reading and replacing its uiState and
 * calling its repository.
 */
class SubkeyAddCoroutine(
    private val vm: KeyDetailViewModel
) {
    suspend fun addSubkeyPair(
        generateKeyPairStringPrefix: String,
        keyType: CurveName,
        primaryFingerprint: String,
        keyCreationTime: Long?,
        activity: MainActivity,
        requestCode: String,
        promptHost: PromptHost,
        staleDivisionTime: String
    ) {
        // Generation runs on Dispatchers.Default, off the caller's thread; if it throws, the error
        // goes to vm.showError and no prompt is shown.
        val pair: PGPKeyPair = try {
            // Generate key pair
            withContext(Dispatchers.Default) {
                PgpKeyGeneratorSignerVerifier.generateKeyPair(keyType)
            }
        } catch (e: Exception) {
            vm.showError(e)
            return
        }

        // The new pair travels inside KeyringTask together with the fingerprint and creation time,
        // so whatever the callbacks do next works on this pair.
        showKeyError(
            activity,
            requestCode,
            promptHost,
            staleDivisionTime,
            generateKeyPairStringPrefix,
            PromptCallback(9),
            KeyDetailCallback(vm, 26),
            KeyDetailCallback(vm, 27),
            KeyringTask(keyType, primaryFingerprint, keyCreationTime, pair)
        )
    }


    suspend fun addSubkeyFlow(
        choice: PgpKeyUtils,
        key: PGPKeyEntity,
        keyCreationTime: Long?,
        passphrase: String
    ) {
        try {
            // A choice that matches none of the three branches adds nothing, yet the state below
            // is still rebuilt.
            when (choice) {
                is ClassicalKey -> {
                    vm.keyRepository.addClassicalSubkey(
                        key.fingerprint,
                        choice.type,
                        keyCreationTime,
                        passphrase
                    )
                }
                is CompositeEncryptChoice -> {
                    vm.keyRepository.addCompositeEncryptSubkey(
                        key.fingerprint,
                        choice.type,
                        keyCreationTime,
                        passphrase
                    )
                }
                is CompositeSignChoice -> {
                    vm.keyRepository.addCompositeSignSubkey(
                        key.fingerprint,
                        choice.type,
                        keyCreationTime,
                        passphrase
                    )
                }
            }

            // The key is re-read after the write so the state holds the repository's copy; if the
            // lookup yields null, the passed key is kept, the subkeys stay as they were and
            // cardDetails becomes null.
            val currentKey = vm.keyRepository.keyLookup.getByFingerprint(key.fingerprint)
            val updatedKey = currentKey ?: key
            val currentState = vm.uiState.value

            // When persistSubkeyInfos returns null, the subkeys already shown are kept.
            val updatedSubkeys = if (currentKey != null) {
                val subkeys = vm.persistSubkeyInfos(currentKey)
                subkeys ?: vm.uiState.value.subkeys
            } else {
                vm.uiState.value.subkeys
            }

            val freshCardDetails = if (currentKey != null) {
                vm.loadCardDetails(currentKey)
            } else {
                null
            }

            // One copy sets every field at once, closing the dialog and clearing isProcessing
            // together; card status is refreshed only after that.
            vm.uiState.value = currentState.copy(
                key = updatedKey,
                cardDetails = freshCardDetails,
                showAddSubkeyDialog = false,
                isProcessing = false,
                subkeys = updatedSubkeys
            )

            vm.refreshCardStatus()

        } catch (e: ArmorParseException) {
            // Both catch branches build the same state: the parsed message, or the generic
            // add-subkey string when the parser returns null.
            val currentState = vm.uiState.value
            vm.uiState.value = currentState.copy(
                isProcessing = false,
                errorMessage = ErrorMessages.parseCryptographyErrorMessage(e.message)
                    ?: ZaldaViaApp.instance.getString(R.string.key_detail_add_subkey_failed)
            )
        } catch (e: Exception) {
            val currentState = vm.uiState.value
            vm.uiState.value = currentState.copy(
                isProcessing = false,
                errorMessage = ErrorMessages.parseCryptographyErrorMessage(e.message)
                    ?: ZaldaViaApp.instance.getString(R.string.key_detail_add_subkey_failed)
            )
        }
    }

    suspend fun <T, R> CoroutineScope.runExclusive(
        priority: MutatePriority,
        mutatorMutex: MutatorMutex,
        receiver: T,
        block: suspend (T) -> R
    ): R {
        // The caller's coroutine must carry a Job, or the !! throws before any ownership is taken.
        val mutator = Mutator(priority, this.coroutineContext[Job]!!)

        // ---------- 1. Take ownership (atomically) ----------
        while (true) {
            val previous = mutatorMutex.currentMutator.get()

            // If a higher-priority mutation is owning the gate, give up
            if (previous != null && mutator.priority < previous.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }

            // The compareAndSet fails if another mutator changed the owner since the get, so the
            // loop retries with a fresh read.
            if (mutatorMutex.currentMutator.compareAndSet(previous, mutator)) {
                // Cancel the previously running mutation (if any)
                previous?.job?.cancel(MutationInterruptedException("Mutation interrupted", 0))
                break
            }
        }

        // ---------- 2. Acquire Mutex ----------
        val mutex = mutatorMutex.mutex
        // Ownership is claimed before locking, so a newcomer preempts the running block instead of
        // queuing silently behind it.
        mutex.lock()

        try {
            return block(receiver)
        } finally {
            // ---------- 3. Release ownership ONLY ----------
            while (true) {
                // Ownership is cleared only if it still belongs to this mutator; if a newer one
                // has claimed it, the claim is left in place.
                if (mutatorMutex.currentMutator.compareAndSet(mutator, null)) {
                    break
                }
                // If someone else took over, we must NOT clear it.
                if (mutatorMutex.currentMutator.get() != mutator) {
                    break
                }
            }

            // ---------- 4. Unlock Mutex ----------
            mutex.unlock()
        }
    }
}
