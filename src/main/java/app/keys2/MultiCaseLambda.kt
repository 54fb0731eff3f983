/*
 * Packs many small callbacks into one function type: each instance holds a case number and three
 * captured values, and each call casts those captures and the single argument to the types that
 * case expects, then acts on them. Most cases write results into Compose MutableState objects that
 * the caller owns and reads. Others return a value, such as a BouncyCastle signature generator, a
 * verification result or an overlap test. Some start work on a CoroutineScope that the caller
 * passes in. The captures must match the case, because a wrong type fails with ClassCastException
 * at the first cast.
 */
package app.keys2

import activity.compat.ActionObserver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import app.ble.repackIntPair
import app.batchsave.BatchSaver
import app.batchsave.TaskRunnable
import app.contacts.ContactItemContent
import app.core.AppGraph
import app.geometry.offsetOf
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyMappers
import app.keydetail.KeyringUiState
import app.keys.KeyOpsCoroutine
import app.keys.ui.KeyLookupAction
import app.keys.ui.KeyRowActions
import app.lazykeys.LazyItemKey
import app.lazyrows.KeyFn
import app.lazytypes.LazyKeyFn
import app.lock.AppUnlockTask
import app.mappers.KeyDetailMappers
import app.onboarding.CountdownCoroutine
import app.card.ui.KeygenResult
import app.pairing.PairingSession
import app.scan.ui.Failed
import app.card.ui.Found
import app.scan.ui.ScanVetState
import app.decrypt2.EncDecViewModel
import app.decrypt2.EncryptUiState
import app.decrypt2.FileOrBytesWriter
import app.decrypt2.UriImporter
import app.share.NotesUpdateTask
import app.store.model.PassStorePrefs
import app.store.model.PassStoreReader
import app.store.model.PassStoreRef
import crypto.errors.ErrorMessages
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.link.receive.rectFromOffsetAndSize
import net.util.axis.FocusBounds
import openpgp.card.CardInfo
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import java.io.File
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher

/**
 * Function object whose behaviour is chosen by [caseIndex]; the captured
 * values are interpreted differently by each case.
 */
class MultiCaseLambda private constructor(
    val caseIndex: Int,
    val stateHolder: Any?,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes the case at 5. The parameter names map straight onto the stored fields, so the first
     * argument becomes stateHolder, and case 5 then reads it as the auto-import result.
     */
    constructor(
        stateHolder: MutableState<*>,
        firstCapture: MutableState<*>,
        secondCapture: MutableState<*>,
    ) : this(5, stateHolder, firstCapture, secondCapture)

    /**
     * The argument order differs from the primary constructor: the first argument is stored as
     * firstCapture and the second as stateHolder, so callers must pass the value the chosen case
     * expects in each slot.
     */
    constructor(
        firstCapture: Any?,
        stateHolder: MutableState<*>,
        secondCapture: Context,
        caseIndex: Int,
    ) : this(caseIndex, stateHolder, firstCapture, secondCapture)

    /**
     * A general form for cases whose captures have no shared type. Arguments go in firstCapture,
     * secondCapture, stateHolder order and are rearranged into the primary constructor's order.
     */
    constructor(
        firstCapture: Any?,
        secondCapture: Any?,
        stateHolder: Any?,
        caseIndex: Int,
    ) : this(caseIndex, stateHolder, firstCapture, secondCapture)

    /**
     * Dispatch is by caseIndex alone. Any index outside 0 to 16, including a negative one, falls
     * to the else branch.
     */
    override fun invoke(input: Any?): Any? = when (caseIndex) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val selectedFingerprints = firstCapture as Set<String>
            val encryptKey = secondCapture as PGPKeyEntity
            @Suppress("UNCHECKED_CAST")
            val state = stateHolder as MutableState<Set<String>>
            val isSelected = input as Boolean
            // The new set is built from the captured set, not from state.value. Adding a
            // fingerprint that is already present, or removing one that is absent, leaves the set
            // unchanged. For example, a captured {A} with input true for B gives {A, B}.
            state.value = if (isSelected) {
                selectedFingerprints + encryptKey.fingerprint
            } else {
                selectedFingerprints - encryptKey.fingerprint
            }
            Unit
        }
        1 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            @Suppress("UNCHECKED_CAST")
            val onStart = secondCapture as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val onDispose = stateHolder as MutableState<(() -> Unit)?>
            val observer = ActionObserver(onStart, 1, onDispose)
            // The observer is registered as soon as the lambda is invoked, and the TaskRunnable
            // built from the same owner and observer is what this case returns.
            lifecycleOwner.lifecycle.addObserver(observer)
            TaskRunnable(lifecycleOwner, 4, observer)
        }
        2 -> {
            val activity = firstCapture as MainActivity?
            @Suppress("UNCHECKED_CAST")
            val bundleState = stateHolder as MutableState<ScanVetState>
            val context = secondCapture as Context
            val result = input as Result<*>
            result.onSuccess { cardInfo ->
                bundleState.value = Found(cardInfo as CardInfo)
            }
            // A failure is handled separately from success. A message that ErrorMessages cannot
            // localize, or a null message, falls back to the generic card_scan_read_failed string.
            val error = result.exceptionOrNull()
            if (error != null) {
                val readableError = ErrorMessages.localized(context, error.message)
                    ?: context.getString(R.string.card_scan_read_failed)
                bundleState.value = Failed(readableError)
            }
            // The scan-in-progress flag is cleared after both success and failure, so another scan
            // can start. Nothing is cleared when there is no activity or no handler.
            if (activity != null) {
                activity.cardScanHandler?.let { (it.scanInProgress as AtomicBoolean).set(false) }
            }
            Unit
        }
        3 -> {
            val contentSignerBuilder = firstCapture as BcPGPContentSignerBuilder
            val secretKeyForSignature = secondCapture as PGPSecretKey
            val privateKey = stateHolder as PGPPrivateKey
            val signatureType = input as Int
            // Returns the generator already initialised with the private key, so the caller only
            // has to feed it data. signatureType is one of the PGPSignature type constants, such
            // as BINARY_DOCUMENT.
            PGPSignatureGenerator(
                contentSignerBuilder, secretKeyForSignature.publicKey,
            ).also { it.init(signatureType, privateKey) }
        }
        4 -> {
            val verificationSignature = firstCapture as PGPSignature
            val dataBytes = secondCapture as ByteArray
            @Suppress("UNCHECKED_CAST")
            val exceptionHolder = stateHolder as Ref.ObjectRef<Exception?>
            val keyToCheck = input as PGPPublicKey
            // Returns the boolean from verify(). Any exception from init, update or verify is
            // stored in exceptionHolder and yields false, so the caller can tell "no match" apart
            // from "could not check" by inspecting the holder.
            try {
                verificationSignature.init(
                    BcPGPContentVerifierBuilderProvider(),
                    keyToCheck,
                )
                verificationSignature.update(dataBytes)
                verificationSignature.verify()
            } catch (e: Exception) {
                exceptionHolder.element = e
                false
            }
        }
        5 -> {
            @Suppress("UNCHECKED_CAST")
            val autoImportResult = stateHolder as MutableState<String?>
            @Suppress("UNCHECKED_CAST")
            val isImporting = firstCapture as MutableState<Boolean>
            @Suppress("UNCHECKED_CAST")
            val dismissed = secondCapture as MutableState<Boolean>
            val key = input as String
            // Stores the imported key text and resets both flags to false in one call.
            autoImportResult.value = key
            isImporting.value = false
            dismissed.value = false
            Unit
        }
        6 -> {
            val context = firstCapture as Context
            @Suppress("UNCHECKED_CAST")
            val biometricCallback = secondCapture as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val errorCallback = stateHolder as () -> Unit
            val cryptoObject = input as Cipher?
            // A failing or empty doFinal counts as a failed unlock.
            val unlocked = cryptoObject != null && try {
                cryptoObject.doFinal(ByteArray(16)).isNotEmpty()
            } catch (e: Exception) {
                false
            }
            // Only a successful trial doFinal unlocks. The unlock task runs on the
            // application-wide scope with the application context, so it is not tied to the
            // calling screen's lifetime.
            if (unlocked) {
                val applicationContext = context.applicationContext
                AppGraph.get().applicationScope.launch(block = AppUnlockTask(applicationContext, null, 0))
                biometricCallback()
            } else {
                errorCallback()
            }
            Unit
        }
        7 -> {
            val saveResultContext = firstCapture as Context
            val outText = secondCapture as EncryptUiState
            @Suppress("UNCHECKED_CAST")
            val saveSuccessMessage = stateHolder as MutableState<String?>
            val encOutputUri = input as Uri?
            if (encOutputUri != null) {
                try {
                    saveResultContext.contentResolver.openOutputStream(encOutputUri)?.use { outputStream ->
                        outputStream.write(outText.output.toByteArray(Charsets.UTF_8))
                        outputStream.flush()
                    } ?: error("No output stream")
                    saveSuccessMessage.value = saveResultContext.getString(R.string.result_save_message_saved_note)
                } catch (e: Exception) {
                    saveSuccessMessage.value = saveResultContext.getString(R.string.result_save_failed_note)
                }
            }
            Unit
        }
        8 -> {
            val attachmentTypeKey = firstCapture as String
            val sourceBytes = secondCapture as ByteArray
            val sourceFile = stateHolder as File
            val outputStream = input as OutputStream
            BatchSaver.writeEntry(
                outputStream,
                attachmentTypeKey,
                FileOrBytesWriter(sourceBytes, sourceFile, 0),
            )
            Unit
        }
        9 -> {
            val encDecUiState = firstCapture as EncryptUiState
            val encDecViewModel = secondCapture as EncDecViewModel
            @Suppress("UNCHECKED_CAST")
            val signerNeedsPassphrase = stateHolder as MutableState<Boolean>
            val pgpKeyEntity = input as PGPKeyEntity
            // Advanced options are switched on before the signer is set, and only when they are
            // hidden, so the signer choice is visible. The passphrase prompt flag is then cleared.
            if (!encDecUiState.showAdvanced) {
                encDecViewModel.setShowAdvanced(true)
            }
            encDecViewModel.setSigner(pgpKeyEntity)
            signerNeedsPassphrase.value = false
            Unit
        }
        10 -> {
            val activity = firstCapture as MainActivity?
            val appContext = secondCapture as Context
            val encVM = stateHolder as EncDecViewModel
            @Suppress("UNCHECKED_CAST")
            val mimeTypes = input as Array<String>
            // Nothing happens when the activity is null. The picked document is passed to a
            // UriImporter bound to this view model.
            activity?.pickDocument(mimeTypes, UriImporter(appContext, encVM, 0))
            Unit
        }
        11 -> {
            val filteredKeysFromState = firstCapture as ArrayList<*>
            val selectedFingerprints = secondCapture as List<*>
            @Suppress("UNCHECKED_CAST")
            val selectionHandler = stateHolder as (Any?) -> Any?
            val lazyListScope = input as LazyListScope
            val keyMapper = KeyDetailMappers(12)
            // The item count comes from the captured list, so rows reflect the list as it was when
            // this lambda was built.
            lazyListScope.items(
                filteredKeysFromState.size,
                LazyItemKey(keyMapper, 10, filteredKeysFromState),
                LazyKeyFn(filteredKeysFromState, 6),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ContactItemContent(
                        filteredKeysFromState, selectedFingerprints, selectionHandler, 1,
                    ),
                ),
            )
            Unit
        }
        12 -> {
            val applicationScope = firstCapture as CoroutineScope
            val keyringViewModel = secondCapture as KeyGenViewModel
            val appContext = stateHolder as Context
            val importedKeyUri = input as Uri?
            if (importedKeyUri != null) {
                // The file name is the text after the last '/'. For example, if lastPathSegment
                // decodes to "primary:Download/keys/me.asc", the name is "me.asc". If
                // lastPathSegment is null, the whole Uri string is used instead. A string with no
                // '/' is kept whole.
                val importedKeyFileName = importedKeyUri.lastPathSegment?.substringAfterLast('/')
                    ?: importedKeyUri.toString().substringAfterLast('/')
                applicationScope.launch(
                    block = KeyOpsCoroutine(
                        keyringViewModel,
                        importedKeyFileName,
                        appContext,
                        importedKeyUri,
                        null,
                        22,
                    ),
                )
            }
            Unit
        }
        13 -> {
            @Suppress("UNCHECKED_CAST")
            val screenState = firstCapture as State<KeyringUiState>
            val keyringViewModel = secondCapture as KeyGenViewModel
            @Suppress("UNCHECKED_CAST")
            val onOpenDetails = stateHolder as MutableState<((String) -> Unit)?>
            val lazyListScope = input as LazyListScope
            // Reads the current keyring state at each invocation, so the item count matches the
            // keys list at that moment.
            val keyList = screenState.value.keys
            val keyMapper2 = KeyMappers(4)
            lazyListScope.items(
                keyList.size,
                LazyItemKey(keyMapper2, 21, keyList),
                KeyFn(keyList, 4),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ContactItemContent(keyList, keyringViewModel, onOpenDetails, 2),
                ),
            )
            Unit
        }
        14 -> {
            val applicationScope = firstCapture as CoroutineScope
            @Suppress("UNCHECKED_CAST")
            val autoClosePaused = stateHolder as MutableState<Boolean>
            val safeContext = secondCapture as Context
            val pauseState = input as Boolean
            // The pause flag is written before the countdown coroutine is launched with the same
            // value, so the UI state and the coroutine agree.
            autoClosePaused.value = pauseState
            applicationScope.launch(
                block = CountdownCoroutine(safeContext, pauseState, null),
            )
            Unit
        }
        15 -> {
            val applicationScope = firstCapture as CoroutineScope
            val session = secondCapture as PairingSession
            @Suppress("UNCHECKED_CAST")
            val pendingDeleteKey = stateHolder as MutableState<KeygenResult?>
            val keygenResult = input as KeygenResult
            // Work for the keygen result runs on the supplied scope along with the pairing session
            // and the pending-delete state.
            applicationScope.launch(
                block = NotesUpdateTask(session, keygenResult, pendingDeleteKey, null, 15),
            )
            Unit
        }
        16 -> {
            val passStoreReader = firstCapture as PassStoreReader
            val prefs = secondCapture as SharedPreferences?
            @Suppress("UNCHECKED_CAST")
            val passStoreRefState = stateHolder as MutableState<PassStoreRef?>
            val pickedUri = input as Uri?
            if (pickedUri != null) {
                try {
                    // The read permission is made persistable before the Uri is resolved, so the
                    // stored reference stays readable later. Any failure here, including a null
                    // prefs, leaves passStoreRefState unchanged.
                    passStoreReader.context.contentResolver.takePersistableUriPermission(
                        pickedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                    val pickedRef = passStoreReader.resolve(pickedUri)
                    passStoreRefState.value = PassStorePrefs.store(prefs!!, pickedRef)
                } catch (e: Exception) {
                    // A pick that can't be used is ignored.
                }
            }
            Unit
        }
        else -> {
            val itemPlacer = firstCapture as KeyRowActions
            val keyRowContext = secondCapture as FocusBounds
            @Suppress("UNCHECKED_CAST")
            val checkerForKey = stateHolder as (Any?) -> Any?
            val petInfo = input as KeyLookupAction
            // The offset is packed as two ints: x in the high 32 bits, y in the low 32 bits.
            val packedOffset = petInfo.offset()
            // Worked example: a packed offset of 0x0000000A_00000014 gives x = 10 and y = 20. A
            // low half of 0xFFFFFFFF becomes y = -1 through toInt().
            val itemBounds = rectFromOffsetAndSize(
                offsetOf((packedOffset shr 32).toInt(), (packedOffset and 0xffffffffL).toInt()),
                repackIntPair(petInfo.size()),
            )
            // The checks run in order and stop at the first false result, so checkerForKey is
            // called only for rows that overlap the target and whose key is in draggableKeys.
            itemPlacer.overlaps(keyRowContext, itemBounds) as Boolean &&
                petInfo.info.key in itemPlacer.draggableKeys &&
                checkerForKey(petInfo) as Boolean
        }
    }
}
