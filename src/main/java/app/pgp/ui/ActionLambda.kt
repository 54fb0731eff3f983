/*
 * Adapts several one-argument UI callbacks to a single class: a constructor stores its captured
 * values in six untyped slots plus an id, and invoke casts the slots back and runs the branch that
 * id selects. The branches cover file decryption from a picked Uri, private-key export from two
 * view models, user-ID edits, accepting paired items, app-lock results, card connection results
 * and starting a USB or NFC card transport. Each constructor puts its values in its own slot
 * layout, which must match the casts in its branch. Ids 0 and 4 can only come from the general
 * constructor.
 */
package app.pgp.ui

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.applock.ui.AppLockResult
import app.applock.ui.CheckFailed
import app.applock.ui.Unavailable
import app.applock.ui.Unlocked
import app.applock.ui.WaitState
import app.applock.ui.WrongPin
import app.callbacks.PermissionDeniedHandler
import app.card.CardConnecting
import app.card.CardLoading
import app.card.FailedOperation
import app.card.NfcReaderRelease
import app.errors.ErrorMessages
import app.files.FileNames
import app.hardware.CardController
import app.keydetail.AcceptItemsCoroutine
import app.keydetail.KeyDetailCallback
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyScreenAction
import app.keydetail.SnackbarCoroutine
import app.keydetail.UserIdActionRequest
import app.keydetail.UserIdOp
import app.keyring.ui.ActionDispatcher3
import app.nfc.NfcCardReader
import app.openpgp.card.CardConnection
import app.openpgp.card.CardTransportState
import app.openpgp.card.Transport
import app.pairing2.PairSessionHolder
import app.pairing3.PairItem
import app.pairing3.PairTransfer
import app.pgp.io.CryptoFiles
import app.qrscan.ActionDispatcher
import app.tags.TagFilter
import app.tasks.CardOperationCoroutine
import app.tasks.UserIdUpdateCoroutine
import app.usb.UsbDeviceMonitor
import app.usb.UsbPermissions
import app.usbcard.UsbGrantedHandler
import app.camera.UiHelpers
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the captured values of one of several UI callbacks; [id] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda : (Any?) -> Any {
    /**
     * Selects the branch in invoke; any value other than 0 to 6, including the 7 set by the
     * transport constructor, runs the final else branch.
     */
    val id: Int
    /**
     * The six slots hold different types per id, so their meaning is set only by the constructor
     * used and the branch that reads them.
     */
    val state: Any?
    val model: Any?
    val extra: Any?
    val context: Any?
    val text: Any?
    val payload: Any?

    constructor(
        state: MutableState<*>,
        scope: CoroutineScope,
        controller: CardController,
        context: Context,
        text: String,
        fallbackMessage: String
    ) {
        // Card connection result handler: the coroutine scope goes in model, the controller in
        // extra and the fallback error text in payload.
        id = 6
        this.state = state
        model = scope
        extra = controller
        this.context = context
        this.text = text
        payload = fallbackMessage
    }

    /**
     * The argument's type depends on the id: a Uri, a passphrase or entered text, a list of item
     * ids, an AppLockResult or a Result. A slot layout that does not match the branch fails with
     * ClassCastException at the first cast.
     */
    override fun invoke(input: Any?): Any {
        when (id) {
            0 -> {
                // Either the file or the byte array may be null; the branch below decides which
                // source is decrypted.
                val file = model as File?
                val context = context as Context
                val name = text as String
                val bytes = extra as ByteArray?
                val progress = state as MutableState<Any?>
                val output = payload as MutableState<Any?>
                val uri = input as Uri?
                if (uri != null) {
                    // Progress is marked started before the decryption call, which runs on the
                    // calling thread.
                    progress.value = DecryptStarted
                    var result: Any? = null
                    // A non-null file takes precedence over the bytes; when both are null the
                    // output is still set, to null, after DecryptStarted.
                    if (file != null) {
                        result = CryptoFiles.decryptFile(context, "decrypt", uri, name, file)
                    } else if (bytes != null) {
                        result = CryptoFiles.decryptBytes(context, "decrypt", uri, name, bytes)
                    }
                    output.value = result
                }
                return Unit
            }
            1 -> {
                val viewModel = model as KeyDetailViewModel
                val scope = extra as CoroutineScope
                val context = context as Context
                val snackbarHostState = state as SnackbarHostState
                val prefix = text as String
                val key = payload as PGPKeyEntity
                // A null passphrase is passed through unchanged; a null result sends a snackbar
                // instead of an export.
                val armored = viewModel.exportPrivateKey(input as String?)
                if (armored == null) {
                    scope.launch(block = SnackbarCoroutine(snackbarHostState, context, null, 5))
                } else {
                    // The file name is built from the text prefix, the key's short fingerprint, a
                    // "_private" marker and the user's email.
                    UiHelpers.exportArmoredKey(
                        context, scope, snackbarHostState, armored,
                        FileNames.buildKeyFileName(prefix, key.shortFingerprint, "_private", key.userEmail)
                    )
                }
                return Unit
            }
            2 -> {
                val request = model as UserIdActionRequest
                val viewModel = context as KeyDetailViewModel
                val uiState = state as MutableState<KeyDetailUiState>
                val activity = extra as MainActivity
                val title = text as String
                val subtitle = payload as String
                val enteredText = input as String?
                if (uiState.value.cardPrimaryEdits && request.kind != UserIdOp.REMOVE) {
                    UiHelpers.showCardPinDialog(
                        activity, title, uiState, subtitle, enteredText ?: "",
                        KeyScreenAction(viewModel, 0), KeyDetailCallback(viewModel, 11),
                        ActionDispatcher(viewModel, 16, request), ActionDispatcher3(1, request)
                    )
                } else {
                    // The direct path reads and writes the view model's own mutable state, not the
                    // uiState passed in, and does nothing unless both a key and a pending user-ID
                    // action exist.
                    val flow = viewModel.mutableUiState
                    val key = flow.value.key
                    if (key != null) {
                        val action = flow.value.userIdAction
                        if (action != null) {
                            // The dialog is closed and the busy flag set before the coroutine
                            // starts, so the screen shows progress while the update runs.
                            flow.value = flow.value.copy(userIdDialog = null, userIdBusy = true)
                            viewModel.viewModelScope.launch(
                                block = UserIdUpdateCoroutine(action, viewModel, key, enteredText, null)
                            )
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val viewModel = model as KeyGenViewModel
                val key = extra as PGPKeyEntity
                val scope = state as CoroutineScope
                val context = context as Context
                val snackbarHostState = payload as SnackbarHostState
                val prefix = text as String
                val passphrase = input as String?
                val armored: String? = if (key.isKeyPair) {
                    viewModel.repository.exportPrivateKey(key.fingerprint, passphrase)
                } else {
                    null
                }
                if (armored == null) {
                    scope.launch(block = SnackbarCoroutine(snackbarHostState, context, null, 12))
                } else {
                    UiHelpers.exportArmoredKey(
                        context, scope, snackbarHostState, armored,
                        FileNames.buildKeyFileName(prefix, key.shortFingerprint, "_private", key.userEmail)
                    )
                }
                return Unit
            }
            4 -> {
                val holder = model as PairSessionHolder
                val scope = context as CoroutineScope
                val contents = text as ConcurrentHashMap<String, Any?>
                val items = extra as ConcurrentHashMap<String, PairItem>
                val dialog = state as MutableState<Any?>
                val transfer = payload as PairTransfer
                val acceptedIds = input as List<*>
                // Session items whose ids appear in the accepted list are kept in session order;
                // repeated ids in the list select an item only once.
                val accepted = holder.session.items.filter { acceptedIds.contains(it.id) }
                // Both maps are keyed by item id, so accepting an id again replaces the earlier
                // entry.
                for (item in accepted) {
                    contents[item.id] = item.content
                    items[item.id] = item
                }
                // The dialog is dismissed before the accept coroutine is launched on the given
                // scope.
                dialog.value = null
                scope.launch(block = AcceptItemsCoroutine(11, transfer, accepted, null, false))
                return Unit
            }
            5 -> {
                val onUnlocked = model as () -> Unit
                val context = context as Context
                val verifying = state as MutableState<Boolean>
                val unlocked = payload as MutableState<Boolean>
                val pendingAction = text as MutableState<(() -> Unit)?>
                val errorMessage = extra as MutableState<String?>
                val result = input as AppLockResult
                // Verification ends on every result, so the busy state clears even when unlocking
                // fails.
                verifying.value = false
                // For a WaitState with 1500 ms remaining, (1500 + 999) / 1000 gives 2 seconds;
                // exactly 1000 ms gives 1.
                when (result) {
                    Unlocked -> {
                        unlocked.value = true
                        // The pending action is read and cleared before either callback runs, so
                        // it runs at most once for this unlock, after onUnlocked.
                        val pending = pendingAction.value
                        pendingAction.value = null
                        onUnlocked()
                        pending?.invoke()
                    }
                    // Each failure result only sets the error text; unlocked stays as it was.
                    WrongPin -> errorMessage.value = context.getString(R.string.applock_wrong_pin)
                    // Remaining wait time is rounded up to whole seconds
                    is WaitState -> errorMessage.value = context.getString(
                        R.string.applock_wait_format,
                        ((result.remainingMillis + 999L) / 1000L).toInt()
                    )
                    Unavailable -> errorMessage.value = context.getString(R.string.applock_unavailable)
                    CheckFailed -> errorMessage.value = context.getString(R.string.applock_check_failed)
                }
                return Unit
            }
            6 -> {
                val status = state as MutableState<Any?>
                val scope = model as CoroutineScope
                val controller = extra as CardController
                val context = context as Context
                val label = text as String
                val fallbackMessage = payload as String
                val outcome = input as Result<*>
                // A Result holds either a value or an error, so exactly one of the two handlers
                // below runs.
                outcome.onSuccess { value ->
                    val connection = value as CardConnection
                    // The status moves to loading before the card operation coroutine starts with
                    // the connection.
                    status.value = CardLoading
                    scope.launch(block = CardOperationCoroutine(controller, connection, status, context, label, null, 27))
                }
                outcome.onFailure { error ->
                    val friendly = ErrorMessages.friendlyMessage(context, error.message)
                    val message = friendly ?: fallbackMessage
                    status.value = FailedOperation(message)
                }
                return Unit
            }
            else -> {
                // This branch starts the card transport selected in the state; a null transport
                // starts nothing.
                val cardState = model as CardTransportState
                val activity = text as MainActivity?
                val context = context as Context
                val usbMonitor = extra as UsbDeviceMonitor
                val status = state as MutableState<Any?>
                when (cardState.transport) {
                    null -> {}
                    Transport.USB -> {
                        // The safe cast yields null when the USB service is not a UsbManager, and
                        // the branch then does nothing.
                        val manager = context.getSystemService("usb") as? UsbManager
                        if (manager != null) {
                            // Without a currently attached device the status is left unchanged and
                            // no permission is requested.
                            val device: UsbDevice? = usbMonitor.currentDevice()
                            if (device != null) {
                                // The status shows connecting before the permission request, whose
                                // granted handler receives the status and context.
                                status.value = CardConnecting
                                UsbPermissions.request(
                                    manager, device, PermissionDeniedHandler(13),
                                    UsbGrantedHandler(status, context, 9)
                                )
                            }
                        }
                    }
                    Transport.NFC -> {
                        // NFC needs the activity; with a null activity nothing is started.
                        if (activity != null) {
                            val onTag = CapturedAction(21, context, activity, status)
                            val reader = NfcCardReader(activity)
                            // The reader and its owner are stored on the activity before start, so
                            // they are already set while start runs.
                            activity.nfcReader = reader
                            activity.nfcOwner = payload
                            val started = reader.start(TagFilter(1), onTag, 0L, null)
                            // The reader is only kept on the activity when it could be started
                            if (!started) {
                                activity.nfcReader = null
                                activity.nfcOwner = null
                            }
                            if (started) {
                                activity.nfcActive = true
                            }
                        }
                    }
                }
                // Every path in this branch returns an NfcReaderRelease built from the activity
                // and payload, whatever the transport and whether anything started.
                return NfcReaderRelease(activity, payload, 4)
            }
        }
    }

    constructor(
        viewModel: KeyDetailViewModel,
        scope: CoroutineScope,
        context: Context,
        snackbarHostState: SnackbarHostState,
        text: String,
        key: PGPKeyEntity
    ) {
        // Key detail export: the view model goes in model, the scope in extra, the snackbar host
        // in state and the key in payload.
        id = 1
        model = viewModel
        extra = scope
        this.context = context
        state = snackbarHostState
        this.text = text
        payload = key
    }

    constructor(
        viewModel: KeyGenViewModel,
        key: PGPKeyEntity,
        scope: CoroutineScope,
        context: Context,
        snackbarHostState: SnackbarHostState,
        text: String
    ) {
        // Key generation export uses a different layout from id 1: the key goes in extra, the
        // scope in state and the snackbar host in payload.
        id = 3
        model = viewModel
        extra = key
        state = scope
        this.context = context
        payload = snackbarHostState
        this.text = text
    }

    constructor(
        request: UserIdActionRequest,
        viewModel: KeyDetailViewModel,
        state: MutableState<*>,
        activity: MainActivity,
        text: String,
        subtitle: String
    ) {
        // User-ID edit: the request goes in model and the view model in context, the slot that
        // branch 2 casts back to KeyDetailViewModel.
        id = 2
        model = request
        context = viewModel
        this.state = state
        extra = activity
        this.text = text
        payload = subtitle
    }

    constructor(
        onUnlocked: () -> Unit,
        context: Context,
        verifying: MutableState<*>,
        unlocked: MutableState<*>,
        pendingAction: MutableState<*>,
        errorMessage: MutableState<*>
    ) {
        // App-lock handler: the pending-action state goes in the text slot and the error-message
        // state in extra.
        id = 5
        model = onUnlocked
        this.context = context
        state = verifying
        payload = unlocked
        text = pendingAction
        extra = errorMessage
    }

    constructor(
        model: Any?,
        context: Any?,
        text: Serializable?,
        extra: Serializable?,
        state: MutableState<*>?,
        payload: Any?,
        id: Int
    ) {
        // Stores every slot as given, with no check that the types match what the branch for this
        // id casts them to.
        this.id = id
        this.model = model
        this.context = context
        this.text = text
        this.extra = extra
        this.state = state
        this.payload = payload
    }

    constructor(
        cardState: CardTransportState,
        activity: MainActivity?,
        context: Context,
        usbMonitor: UsbDeviceMonitor,
        state: MutableState<*>,
        payload: Any?
    ) {
        // Transport start: the activity goes in the text slot and the payload is stored on the
        // activity as the NFC owner.
        id = 7
        model = cardState
        text = activity
        this.context = context
        extra = usbMonitor
        this.state = state
        this.payload = payload
    }
}
