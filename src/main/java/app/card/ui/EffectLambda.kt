/*
 * EffectLambda packs seven unrelated screen callbacks into one function object. Each constructor
 * stores its six arguments in the generic fields and fixes [branch], and invoke casts those fields
 * back in the matching case, so a field's meaning depends on the branch. The cases cover:
 * finishing a key import (0), starting a card connection over USB or NFC (1), saving decrypted
 * output to a Uri (2), exporting a secret key (3 and 4), merging chosen file items (5), and
 * handling an app-lock unlock result (any other value). Results reach the UI by writing Compose
 * MutableState values or by launching coroutines on the stored scope.
 */
package app.card.ui

import android.content.Context
import android.hardware.usb.UsbManager
import android.net.Uri
import androidx.compose.runtime.MutableState
import anim.AnimationConfig
import app.keys2.MultiCaseLambda
import openpgp.card.CardLinkAvailability
import openpgp.card.CardStatus
import openpgp.card.OperationResult
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.decrypt2.DecryptingState
import app.decrypt2.KeyringSuspendLambda
import crypto.errors.ErrorMessages
import app.pairing2.FileNameBuilder
import app.pairing2.KeyDetailScreens
import app.compose.runtime.PgpSuspendTask
import app.keydetail.ClipboardCopyLambda
import keydetail.KeyDetailViewModel
import app.keydetail.KeyGenViewModel
import app.pairing3.KeyListHolder
import app.keys3.KeyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.tasks.AppLockState
import app.ui2.ValueMapperLambda
import app.pairing.FileItem
import app.pairing.SecureSession
import app.keys.ActionRouter
import app.batchsave.SafeSave
import scopes.AppCoroutineScope
import app.keys.scan.DataEvent
import app.keys.scan.FailedState
import app.keys.scan.UnlockSuccess
import app.keys.scan.UnlockUnavailable
import app.keys.scan.WaitState
import app.keys.scan.WrongPin
import usb.UsbExecutors
import usb.UsbPermissionManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** One callback shared by several screens; [branch] selects which one runs. */
class EffectLambda : (Any?) -> Any? {
    /**
     * These slots are positional: a constructor may put a map, scope or view model in any of them,
     * so only the branch's own case in invoke knows what each holds.
     */
    val context: Any?
    val extra: Any?
    val payload: Any?
    val scope: Any?
    val stateHolder: Any?
    val branch: Int

    /**
     * Branch 2 stores both a File and a ByteArray; the save step uses the file when present and
     * falls back to the bytes.
     */
    constructor(file: File?, context: Context, name: String, bytes: ByteArray?, progressState: MutableState<*>, resultState: MutableState<*>) {
        this.branch = 2
        this.context = context
        this.stateHolder = progressState
        this.scope = file
        this.payload = bytes
        this.key = name
        this.extra = resultState
    }
    /**
     * Branch 6 has no explicit case in invoke, so it is served by the else case; any branch other
     * than 0 to 5 would take that path too.
     */
    constructor(onUnlocked: () -> Unit, context: Context, busyState: MutableState<*>, unlockedState: MutableState<*>, pendingState: MutableState<*>, messageState: MutableState<*>) {
        this.branch = 6
        this.context = context
        this.stateHolder = busyState
        this.scope = onUnlocked
        this.payload = unlockedState
        this.key = pendingState
        this.extra = messageState
    }
    /**
     * Here context holds the value map rather than a Context, and key holds the item map; case 5
     * casts them as mutable maps.
     */
    constructor(keyListHolder: KeyListHolder, appCoroutineScope: AppCoroutineScope, valueMap: ConcurrentHashMap<*, *>, itemMap: ConcurrentHashMap<*, *>, selectionState: MutableState<*>, secureSession: SecureSession) {
        this.branch = 5
        this.context = valueMap
        this.stateHolder = selectionState
        this.scope = appCoroutineScope
        this.payload = keyListHolder
        this.key = itemMap
        this.extra = secureSession
    }

    /**
     * pendingExtra is handed to the activity during an NFC unlock and is also passed to the
     * returned ActivityCallback.
     */
    constructor(cardLinkAvailability: CardLinkAvailability, mainActivity: MainActivity?, context: Context, usbPermissionManager: UsbPermissionManager, cardState: MutableState<*>, pendingExtra: Any?) {
        this.branch = 1
        this.context = context
        this.stateHolder = cardState
        this.scope = cardLinkAvailability
        this.payload = mainActivity
        this.key = usbPermissionManager
        this.extra = pendingExtra
    }
    /**
     * Branches 3 and 4 take similar arguments, but payload and extra are swapped between them:
     * here payload is the AnimationConfig and extra is the entity, and in branch 4 it is the
     * reverse.
     */
    constructor(keyDetailViewModel: KeyDetailViewModel, coroutineScope: CoroutineScope, context: Context, animationConfig: AnimationConfig, baseName: String, entity: PGPKeyEntity) {
        this.branch = 3
        this.context = context
        this.stateHolder = keyDetailViewModel
        this.scope = coroutineScope
        this.payload = animationConfig
        this.key = baseName
        this.extra = entity
    }
    constructor(keyGenViewModel: KeyGenViewModel, entity: PGPKeyEntity, appCoroutineScope: AppCoroutineScope, context: Context, animationConfig: AnimationConfig, baseName: String) {
        this.branch = 4
        this.context = context
        this.stateHolder = keyGenViewModel
        this.scope = appCoroutineScope
        this.payload = entity
        this.key = baseName
        this.extra = animationConfig
    }

    /**
     * In branch 0, fallbackMessage is the text shown when no error description can be produced.
     */
    constructor(importState: MutableState<*>, appCoroutineScope: AppCoroutineScope, keyManager: KeyManager, context: Context, name: String, fallbackMessage: String) {
        this.branch = 0
        this.context = context
        this.stateHolder = importState
        this.scope = appCoroutineScope
        this.payload = keyManager
        this.key = name
        this.extra = fallbackMessage
    }

    /**
     * key is declared after the constructors, yet every constructor assigns it, as Kotlin requires
     * for a val without an initializer.
     */
    val key: Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Each case casts fields to the types its constructor stored. Pairing a field layout with
        // a different branch would throw ClassCastException.
        when (this.branch) {
            0 -> {
                val importState = this.stateHolder as MutableState<Any?>
                val appCoroutineScope = this.scope as AppCoroutineScope
                val keyManager = this.payload as KeyManager
                val context = this.context as Context
                val name = this.key as String
                val fallbackMessage = this.extra as String
                // The input is expected to be a Result, and only one of the success and failure
                // paths below runs for a given result.
                val result = input as Result<OperationResult>
                result.onSuccess { operationResult ->
                    importState.value = DuplicateImportResult
                    // On success the state is set first, then the PgpSuspendTask launched on the
                    // app scope receives the same importState and can overwrite it later.
                    appCoroutineScope.launch(block = PgpSuspendTask(keyManager, operationResult, importState, context, name, null, 10))
                }
                // On failure, ErrorMessages.describe turns the exception message into text; if it
                // returns null, fallbackMessage is shown instead.
                val error = result.exceptionOrNull()
                if (error != null) {
                    val message = ErrorMessages.describe(context, error.message)
                    importState.value = ErrorState(message ?: fallbackMessage)
                }
                return Unit
            }
            1 -> {
                val cardLinkAvailability = this.scope as CardLinkAvailability
                val mainActivity = this.payload as MainActivity?
                val context = this.context as Context
                val usbPermissionManager = this.key as UsbPermissionManager
                val cardState = this.stateHolder as MutableState<Any?>
                val pendingExtra = this.extra
                // The preferred transport chooses the path. A null transport starts nothing, but
                // the method still returns the callback below.
                when (cardLinkAvailability.preferredTransport) {
                    CardStatus.USB -> {
                        // "usb" is the USB system-service name. If the manager or a first device
                        // is missing, cardState is left unchanged.
                        val usbManager = context.getSystemService("usb") as? UsbManager
                        if (usbManager != null) {
                            val firstDevice = usbPermissionManager.firstDevice()
                            if (firstDevice != null) {
                                // The ready state is set before the background USB work starts, so
                                // CardResultCallback's later writes to cardState come after it.
                                cardState.value = UsbReadyState
                                UsbExecutors.runInBackground(usbManager, firstDevice, ValueMapperLambda(9), CardResultCallback(cardState, context, 3))
                            }
                        }
                    }
                    CardStatus.NFC -> {
                        if (mainActivity != null) {
                            val multiCaseLambda = MultiCaseLambda(mainActivity, cardState, context, 2)
                            // The new AppLockState and pendingExtra are attached to the activity
                            // before requestUnlock, so both are in place while the unlock runs. If
                            // the request does not start, both are cleared; only a started request
                            // marks appLockActive.
                            val appLockState = AppLockState(mainActivity)
                            mainActivity.appLockState = appLockState
                            mainActivity.pendingExtra = pendingExtra
                            val started = appLockState.requestUnlock(ActionRouter(12), multiCaseLambda, 0L, null)
                            if (!started) {
                                mainActivity.appLockState = null
                                mainActivity.pendingExtra = null
                            }
                            if (started) {
                                mainActivity.appLockActive = true
                            }
                        }
                    }
                    null -> {}
                }
                // An ActivityCallback is returned on every path, including when no transport was
                // started.
                return ActivityCallback(mainActivity, pendingExtra, 4)
            }
            2 -> {
                val file = this.scope as File?
                val context = this.context as Context
                val name = this.key as String
                val bytes = this.payload as ByteArray?
                val progressState = this.stateHolder as MutableState<Any?>
                val resultState = this.extra as MutableState<Any?>
                // A null Uri leaves both states untouched. Otherwise progress is set to
                // DecryptingState before the save runs.
                val uri = input as Uri?
                if (uri != null) {
                    progressState.value = DecryptingState
                    // If both file and bytes are null, no save happens and resultState is set to
                    // null.
                    var saveResult: Any? = null
                    if (file != null) {
                        saveResult = SafeSave.saveFile(context, "decrypt", uri, name, file)
                    } else if (bytes != null) {
                        saveResult = SafeSave.saveBytes(context, "decrypt", uri, name, bytes)
                    }
                    resultState.value = saveResult
                }
                return Unit
            }
            3 -> {
                val passphrase = input as String
                val keyDetailViewModel = this.stateHolder as KeyDetailViewModel
                val coroutineScope = this.scope as CoroutineScope
                val context = this.context as Context
                val animationConfig = this.payload as AnimationConfig
                val baseName = this.key as String
                val entity = this.extra as PGPKeyEntity
                // exportKey returns null when the export fails. That path launches
                // ClipboardCopyLambda with code 4 instead of saving; success writes a file named
                // from baseName, the short fingerprint and "_private".
                val exportKey = keyDetailViewModel.exportKey(passphrase)
                if (exportKey == null) {
                    coroutineScope.launch(block = ClipboardCopyLambda(animationConfig, context, null, 4))
                } else {
                    KeyDetailScreens.saveArmoredKey(context, coroutineScope, animationConfig, exportKey, FileNameBuilder.buildName(baseName, entity.shortFingerprint, "_private"))
                }
                return Unit
            }
            4 -> {
                val passphrase = input as String
                val keyGenViewModel = this.stateHolder as KeyGenViewModel
                val entity = this.payload as PGPKeyEntity
                val appCoroutineScope = this.scope as AppCoroutineScope
                val context = this.context as Context
                val animationConfig = this.extra as AnimationConfig
                val baseName = this.key as String
                // Entities that are not key pairs never reach the repository and take the same
                // path as a failed export, launching ClipboardCopyLambda with code 11.
                val exportSecretKey = if (entity.isKeyPair) keyGenViewModel.repository.exportSecretKey(entity.fingerprint, passphrase) else null
                if (exportSecretKey == null) {
                    appCoroutineScope.launch(block = ClipboardCopyLambda(animationConfig, context, null, 11))
                } else {
                    KeyDetailScreens.saveArmoredKey(context, appCoroutineScope, animationConfig, exportSecretKey, FileNameBuilder.buildName(baseName, entity.shortFingerprint, "_private"))
                }
                return Unit
            }
            5 -> {
                // The input is the list of accepted ids. Each item is tested with contains on that
                // list, so the cost grows with items times accepted ids.
                val accept = input as List<Any?>
                val keyListHolder = this.payload as KeyListHolder
                val appCoroutineScope = this.scope as AppCoroutineScope
                val valueMap = this.context as MutableMap<Any?, Any?>
                val itemMap = this.key as MutableMap<Any?, Any?>
                val selectionState = this.stateHolder as MutableState<Any?>
                val secureSession = this.extra as SecureSession
                val items = keyListHolder.wrapper.items
                val selected = ArrayList<FileItem>()
                val size = items.size
                // Selected items keep the holder's order, not the order of the accepted ids.
                for (index in 0 until size) {
                    val fileItem = items[index] as FileItem
                    if (accept.contains(fileItem.id)) {
                        selected.add(fileItem)
                    }
                }
                val selectedSize = selected.size
                for (index in 0 until selectedSize) {
                    val fileItem = selected[index]
                    // Both maps are keyed by item id, so an id that is already present has its
                    // entry overwritten.
                    valueMap.put(fileItem.id, fileItem.value)
                    itemMap.put(fileItem.id, fileItem)
                }
                // The selection is cleared before the keyring coroutine is launched with the
                // selected items.
                selectionState.value = null
                appCoroutineScope.launch(block = KeyringSuspendLambda(secureSession, selected, null, 26))
                return Unit
            }
            else -> {
                val result = input as DataEvent
                val onUnlocked = this.scope as () -> Unit
                val context = this.context as Context
                val busyState = this.stateHolder as MutableState<Any?>
                val unlockedState = this.payload as MutableState<Any?>
                val pendingState = this.key as MutableState<Any?>
                val messageState = this.extra as MutableState<Any?>
                // Busy is cleared first, whatever the outcome; only UnlockSuccess changes
                // unlockedState.
                busyState.value = false
                when (result) {
                    UnlockSuccess -> {
                        unlockedState.value = true
                        // The pending action is read and cleared before anything runs, so it fires
                        // at most once, and it runs after onUnlocked.
                        val pendingAction = pendingState.value as (() -> Unit)?
                        pendingState.value = null
                        onUnlocked()
                        if (pendingAction != null) {
                            pendingAction()
                        }
                    }
                    WrongPin -> {
                        messageState.value = context.getString(R.string.applock_wrong_pin)
                    }
                    is WaitState -> {
                        // The remaining milliseconds are rounded up to whole seconds: 1500 ms
                        // gives (1500+999)/1000 = 2, 1000 ms gives 1, 1 ms gives 1 and 0 ms gives
                        // 0.
                        messageState.value = context.getString(R.string.applock_wait_format, ((result.remainingMs + 999L) / 1000L).toInt())
                    }
                    UnlockUnavailable -> {
                        messageState.value = context.getString(R.string.applock_unavailable)
                    }
                    FailedState -> {
                        messageState.value = context.getString(R.string.applock_check_failed)
                    }
                }
                return Unit
            }
        }
    }
}
