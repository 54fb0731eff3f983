/*
 * Implements one function object that serves five unrelated callbacks, picked by the state code
 * each constructor sets: handling a PIN check result, signing and encrypting a message with a
 * security card, dispatching key-detail menu actions, assembling multi-part QR scans, and saving a
 * new app-lock PIN. Every constructor stores its arguments in the same seven untyped fields, and
 * invoke casts them back according to state, so the layout in a constructor and the casts in its
 * branch must agree. The argument to invoke also changes type by state: a PinResult, a
 * CardSession, an action label, scanned text or a PIN string.
 */
package app.keys.scan

import actions.KeyServerJob
import actions.SecurityKeyJob
import actions.StreamCallback

import android.app.Activity
import android.content.Context
import android.os.SystemClock

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import applock.PinSetupCallback

import openpgp.card.CardException
import card.CardSession
import card.findKeyByFingerprint

import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R

import encrypt.EncryptViewModel
import encrypt.ExportJob
import encrypt.OffsetProgressListener
import encrypt.ProgressListener

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import keydetail.KeyDetailJob
import keydetail.KeyDetailViewModel
import keydetail.PermissionCallback
import keydetail.ShareKeyJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import mime.MimePart
import mime.writeMimeBundle

import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing

import pin.PinCheckResult
import pin.validatePin

import qrscan.ParsedChunk
import qrscan.ScanCache
import qrscan.ScanComplete
import qrscan.ScanInProgress
import qrscan.ScanInvalid
import qrscan.ScanNotPgpony
import qrscan.ScanProgress
import qrscan.ScanRestarted

import recipient.resolveRecipientKeys

import security.savePin

import storage.cacheFile

import ui.RefreshKeyJob

import app.batchsave.ProgressInputStream
import util.ScanFeedback

import w1.a8_2

/**
 * Behaviour is fixed at construction; invoke returns Unit in every branch except state 1, which
 * returns the armored message text.
 */
class ActionHandler : (Any?) -> Any? {
    // Selects which of the handlers in invoke runs for this instance.
    val state: Int
    /**
     * These slots have no meaning of their own. Each constructor fills them in its own order and
     * invoke casts them back, so a constructor and its branch must change together. For example,
     * with state 3, context holds the onScanned function and activity holds the Context.
     */
    val callback: Any?
    val primary: Any?
    val secondary: Any?
    val extra: Any?
    val holder: Any?
    val context: Any?
    val activity: Any?

    constructor(context: Context, activity: Activity, primary: MutableState<String?>, secondary: MutableState<Boolean>, callback: () -> Unit, extra: MutableState<Boolean>, holder: MutableState<Boolean>) {
        // Used for saving a new PIN. The else branch of invoke handles it, and that branch also
        // catches any state outside 0 to 3.
        this.state = 4
        this.context = context
        this.activity = activity
        this.primary = primary
        this.secondary = secondary
        this.callback = callback
        this.extra = extra
        this.holder = holder
    }

    constructor(callback: ScanCache, holder: ScanFeedback, onScanned: (String) -> Unit, context: Context, primary: MutableState<Boolean>, secondary: MutableState<String>, extra: MutableState<String?>) {
        // Used for QR scanning. The slots are shifted: onScanned goes into context and the Context
        // goes into activity, and handleScannedText reads them back in that order.
        this.state = 3
        this.callback = callback
        this.holder = holder
        this.context = onScanned
        this.activity = context
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    constructor(noSigningKeyMessage: String, keyNotFoundMessage: String, context: Context, list: List<Any?>, recipientErrorMessage: String, viewModel: EncryptViewModel, pin: String) {
        // Used for card signing. Branch 1 reads all seven values and uses the three message
        // strings as CardException or recipient error texts.
        this.state = 1
        this.callback = noSigningKeyMessage
        this.primary = keyNotFoundMessage
        this.secondary = context
        this.extra = list
        this.holder = recipientErrorMessage
        this.context = viewModel
        this.activity = pin
    }

    constructor(callback: () -> Unit, primary: MutableState<String>, secondary: MutableState<Boolean>, extra: MutableState<Boolean>, holder: MutableLongState, ctx: MutableState<Boolean>, ctx2: MutableState<Boolean>) {
        // Used for a PIN check result. The lockout timestamp holder sits in activity, and the two
        // dialog flags go into holder and context.
        this.state = 0
        this.callback = callback
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
        this.activity = holder
        this.holder = ctx
        this.context = ctx2
    }

    constructor(viewModel: KeyDetailViewModel, context: Context, scope: CoroutineScope, callback: () -> Unit, activity: MainActivity?, host: a8_2, primary: MutableState<Boolean>) {
        // Used for key-detail menu actions. activity may be null, in which case permission
        // requests are skipped.
        this.state = 2
        this.secondary = viewModel
        this.extra = context
        this.holder = scope
        this.callback = callback
        this.context = activity
        this.activity = host
        this.primary = primary
    }

    override fun invoke(arg: Any?): Any? {
        when (this.state) {
            0 -> {
                val onAccepted = this.callback as () -> Unit
                val input = this.primary as MutableState<String>
                val verifying = this.secondary as MutableState<Boolean>
                val lockedOut = this.extra as MutableState<Boolean>
                val lockoutUntil = this.activity as MutableLongState
                val showRejected = this.holder as MutableState<Boolean>
                val showUnavailable = this.context as MutableState<Boolean>
                val result = arg as PinResult
                // The input and the verifying flag are reset before the result is examined, so
                // every outcome, acceptance included, leaves an empty field.
                input.value = ""
                verifying.value = false
                when (result) {
                    PinAccepted -> onAccepted()
                    PinLocked -> lockedOut.value = true
                    is PinLockedTemporarily -> {
                        lockedOut.value = true
                        // elapsedRealtime is a monotonic clock, so the deadline ignores wall-clock
                        // changes. A delay of 30000 ms at clock 1000000 gives 1030000.
                        lockoutUntil.longValue = SystemClock.elapsedRealtime() + result.delayMillis
                    }
                    PinRejected -> showRejected.value = true
                    PinUnavailable -> showUnavailable.value = true
                }
                return Unit
            }
            1 -> {
                val noSigningKeyMessage = this.callback as String
                val keyNotFoundMessage = this.primary as String
                val context = this.secondary as Context
                val list = this.extra as List<Any?>
                val recipientErrorMessage = this.holder as String
                val viewModel = this.context as EncryptViewModel
                val pin = this.activity as String
                val session = arg as CardSession
                // The session is opened before any card query. Nothing in this branch catches
                // exceptions, so failures here or below propagate out of invoke.
                session.open()
                // If the card has no signing key, or the matching public ring is not stored
                // locally, the branch stops with a CardException carrying the matching message.
                val fingerprint = session.cardInfo().signingFingerprint ?: throw CardException(noSigningKeyMessage, null)
                val ring: PGPPublicKeyRing = ZaldaViaApp.instance.keyStore.findPublicKeyRing(fingerprint) ?: throw CardException(keyNotFoundMessage, null)
                val pair = resolveRecipientKeys(context, list, recipientErrorMessage)
                val recipientRings = pair.first
                val v4Recipients = pair.second
                val pinBytes = pin.toByteArray(Charsets.UTF_8)
                // The signing subkey is looked up inside the ring by the same fingerprint the card
                // reported.
                val key: PGPPublicKey = findKeyByFingerprint(ring, fingerprint)
                val uiState = viewModel.uiState
                val value = uiState.value
                val iterator = value.attachments.iterator()
                var totalSize = 0L
                while (iterator.hasNext()) {
                    var size = iterator.next().size
                    // Negative attachment sizes count as 0, so they cannot shrink the total.
                    if (size < 0) {
                        size = 0
                    }
                    totalSize += size
                }
                // Estimate until the real bundle size is known.
                uiState.value = uiState.value.copy(progressBytes = 0L, totalBytes = 4 * totalSize / 3 + totalSize + 1024)
                val file = cacheFile(ZaldaViaApp.instance, "bundle.mime", "encrypt")
                try {
                    // The bundle is fully written and closed before its length is read below. Each
                    // part gets a reference to the attachment's openStream rather than an opened
                    // stream.
                    BufferedOutputStream(FileOutputStream(file), 8192).use { bufferedOutputStream ->
                        var messageText: String? = value.messageText
                        // A blank message becomes null, so the bundle is written with its
                        // attachments only.
                        if (messageText.isBlank()) {
                            messageText = null
                        }
                        val parts = value.attachments.map { attachment ->
                            MimePart(attachment.name, attachment.mimeType, attachment::openStream)
                        }
                        writeMimeBundle(bufferedOutputStream, messageText, parts, ProgressListener(viewModel, 0))
                    }
                    // Once the bundle exists, the estimate is replaced by attachment bytes plus
                    // the real bundle length. The encryption listener below is given totalSize,
                    // which matches the first term.
                    uiState.value = uiState.value.copy(totalBytes = totalSize + file.length())
                    val messageFile = File(file.parentFile, "message.asc")
                    try {
                        // Encryption reads the bundle through a counting stream and writes
                        // ASCII-armored output to a second cache file beside it. It signs with the
                        // card session, the PIN bytes and the key found above.
                        val progressInput = ProgressInputStream(FileInputStream(file), StreamCallback(15), OffsetProgressListener(viewModel, totalSize, 0))
                        progressInput.use { input ->
                            BufferedOutputStream(FileOutputStream(messageFile), 8192).use { output ->
                                viewModel.engine.encrypt(input, output, recipientRings, fileName = null, armor = true, session = session, pin = pinBytes, signingKey = key, v4Recipients = v4Recipients)
                            }
                        }
                        // The armored file is read back as the branch result; this String is the
                        // only non-Unit value invoke produces.
                        val armored = messageFile.readText(Charsets.UTF_8)
                        return armored
                    } finally {
                        // Deleting inside runCatching keeps a delete failure from replacing the
                        // result or an earlier exception. This finally runs even after the return
                        // above, and before the outer finally removes the bundle.
                        runCatching { messageFile.delete() }
                    }
                } finally {
                    // The bundle file is removed whether writing, encryption or reading failed.
                    runCatching { file.delete() }
                }
            }
            2 -> {
                val viewModel = this.secondary as KeyDetailViewModel
                val uiState = viewModel.uiState
                val context = this.extra as Context
                val scope = this.holder as CoroutineScope
                val onChangeCardPin = this.callback as () -> Unit
                val activity = this.context as MainActivity?
                val host = this.activity as a8_2
                val showUpload = this.primary as MutableState<Boolean>
                // Dispatch matches exact menu labels. A label that changes elsewhere without
                // changing here falls through to pendingAction.
                when (val actionId = arg as String) {
                    "Change Trust Level" -> uiState.value = uiState.value.copy(showTrustDialog = true)
                    "Edit notes", "Add notes" -> uiState.value = uiState.value.copy(showNotesDialog = true)
                    "Export Private Key" -> uiState.value = uiState.value.copy(showExportPrivateKeyDialog = true)
                    "Export Revocation Certificate" -> {
                        // This job runs in the caller's scope rather than viewModelScope.
                        scope.launch(block = ExportJob(viewModel, host, context, null, 11))
                        return Unit
                    }
                    "Auto-match by email" -> {
                        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the
                        // request goes through the activity with a callback; if the activity is
                        // null, nothing happens.
                        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0) {
                            viewModel.autoMatchByEmail()
                            return Unit
                        }
                        if (activity != null) {
                            activity.requestPermission("android.permission.READ_CONTACTS", PermissionCallback(viewModel, 5))
                            return Unit
                        }
                        return Unit
                    }
                    "Link to Contact" -> {
                        // This is the same permission flow as auto-match. A granted permission
                        // leads to contact picking instead, and the callback is built with 4
                        // instead of 5.
                        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0) {
                            viewModel.pickContact()
                            return Unit
                        }
                        if (activity != null) {
                            activity.requestPermission("android.permission.READ_CONTACTS", PermissionCallback(viewModel, 4))
                            return Unit
                        }
                        return Unit
                    }
                    "Unlink Contact" -> uiState.value = uiState.value.copy(showUnlinkDialog = true)
                    "Set as Default Key" -> {
                        val key = uiState.value.key
                        // Only a loaded key that is a key pair can become the default; otherwise
                        // the action is ignored.
                        if (key == null || !key.isKeyPair()) {
                            return Unit
                        }
                        viewModel.viewModelScope.launch(block = KeyDetailJob(viewModel, key, null, 1))
                        return Unit
                    }
                    "Refresh from Key Server" -> {
                        val key = uiState.value.key
                        // The action is skipped while a refresh is running, so repeated taps do
                        // not launch parallel jobs.
                        if (key == null || uiState.value.isRefreshing) {
                            return Unit
                        }
                        viewModel.viewModelScope.launch(block = RefreshKeyJob(viewModel, key, null))
                        return Unit
                    }
                    "Upload to Key Server" -> {
                        // Upload only opens a dialog through the caller's state; no job starts
                        // here.
                        showUpload.value = true
                        return Unit
                    }
                    "Move to Security Key" -> {
                        val key = uiState.value.key
                        // Security-key moves, like key-server checks below, need a loaded key and
                        // are silently ignored without one.
                        if (key == null) {
                            return Unit
                        }
                        viewModel.viewModelScope.launch(block = SecurityKeyJob(viewModel, key, null, 3))
                        return Unit
                    }
                    "Change Card PIN" -> {
                        onChangeCardPin()
                        return Unit
                    }
                    "Delete Key" -> uiState.value = uiState.value.copy(showDeleteDialog = true)
                    "Share Public Key" -> {
                        // A cached armored key is shared at once. Only on a cache miss is a job
                        // launched in the caller's scope.
                        val armored = viewModel.cachedPublicKey()
                        if (armored != null) {
                            viewModel.sharePublicKey(armored)
                            return Unit
                        }
                        scope.launch(block = ShareKeyJob(host, context, null, 8))
                        return Unit
                    }
                    "Check Key Server" -> {
                        val key = uiState.value.key
                        if (key == null) {
                            return Unit
                        }
                        viewModel.viewModelScope.launch(block = KeyServerJob(viewModel, key, null, 26))
                        return Unit
                    }
                    "Revoke Key" -> {
                        // Revocation is handed straight to the view model, and this branch opens
                        // no dialog for it.
                        viewModel.revokeKey()
                        return Unit
                    }
                    "Change Passphrase" -> uiState.value = uiState.value.copy(showChangePassphraseDialog = true, passphraseError = null)
                    else -> {
                        // Any label not matched above is recorded in pendingAction instead of
                        // being dropped.
                        uiState.value = uiState.value.copy(pendingAction = actionId)
                    }
                }
                return Unit
            }
            3 -> return this.handleScannedText(arg)
            else -> {
                val context = this.context as Context
                val activity = this.activity as Activity
                val errorText = this.primary as MutableState<String?>
                val busy = this.secondary as MutableState<Boolean>
                val onDone = this.callback as () -> Unit
                val completionState = this.extra as MutableState<Boolean>
                val failureState = this.holder as MutableState<Boolean>
                val pin = arg as String
                // An invalid PIN only shows the error text; busy stays unchanged and nothing is
                // saved.
                if (validatePin(pin) != PinCheckResult.OK) {
                    errorText.value = context.getString(R.string.applock_wrong_pin)
                    return Unit
                }
                // busy is set and the old error cleared before savePin is called. The callback
                // receives onDone and the same state holders.
                busy.value = true
                errorText.value = null
                savePin(context, activity, pin, PinSetupCallback(onDone, context, busy, completionState, failureState, errorText))
                return Unit
            }
        }
    }

    /**
     * Collects QR codes into one text while scanning is on; input arriving while scanning is off
     * is ignored. Text without the expected prefix is passed through as-is and ends scanning.
     * Prefixed text is parsed into a chunk, stored by index in the shared cache, and joined once
     * every index from 1 to the expected count is present. Returns Unit.
     */
    private fun handleScannedText(arg: Any?): Any? {
        val cache = this.callback as ScanCache
        val feedback = this.holder as ScanFeedback
        val onScanned = this.context as (String) -> Unit
        val context = this.activity as Context
        val scanning = this.primary as MutableState<Boolean>
        val scannedText = this.secondary as MutableState<String>
        val progressText = this.extra as MutableState<String?>
        val text = arg as String
        if (scanning.value) {
            val chunks = cache.chunks
            val result: Any
            // Unprefixed text is treated as ordinary content rather than an error, so a single
            // plain code completes the scan at once.
            if (!text.startsWith("ZALDAVIA1:")) {
                result = ScanNotPgpony
            } else {
                // Chunk format: ZALDAVIA1:<index>:<total>:<8 hex digit id>:<data>
                val chunk: ParsedChunk? = run parse@{
                    if (text.startsWith("ZALDAVIA1:")) {
                        // 10 is the length of "ZALDAVIA1:".
                        val body = text.substring(10)
                        val firstColon = body.indexOf(':')
                        // Each check requires a non-empty field. Only the first three colons split
                        // the text, so the data may be empty or contain colons. For example,
                        // "ZALDAVIA1:2:3:0a1b2c3d:xyz" gives index 2, total 3, id "0a1b2c3d" and
                        // data "xyz".
                        if (firstColon > 0) {
                            val totalStart = firstColon + 1
                            val secondColon = body.indexOf(':', totalStart)
                            if (secondColon > totalStart) {
                                val idStart = secondColon + 1
                                val thirdColon = body.indexOf(':', idStart)
                                if (thirdColon > idStart) {
                                    // toIntOrNull rejects non-numeric fields, so a malformed index
                                    // or total yields null instead of throwing.
                                    val index = body.substring(0, firstColon).toIntOrNull()
                                    if (index != null) {
                                        val total = body.substring(totalStart, secondColon).toIntOrNull()
                                        if (total != null) {
                                            val id = body.substring(idStart, thirdColon)
                                            val data = body.substring(thirdColon + 1)
                                            // Accepted ranges are 1 <= index <= total <= 32, and
                                            // the id must be exactly 8 lowercase hex digits, so
                                            // uppercase fails. Index 4 with total 3, or a total of
                                            // 33, both yield ScanInvalid.
                                            if (index >= 1 && total >= 1 && index <= total && total <= 32 && id.length == 8
                                                && id.all { it in "0123456789abcdef" }) {
                                                return@parse ParsedChunk(index, total, id, data)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    null
                }
                if (chunk == null) {
                    result = ScanInvalid
                } else {
                    val total = chunk.total
                    val id = chunk.id
                    val currentId = cache.currentId
                    // A chunk from another code sequence starts the collection over.
                    val restarted = currentId != null && (id != currentId || total != cache.expectedCount)
                    if (restarted) {
                        cache.currentId = null
                        cache.expectedCount = 0
                        chunks.clear()
                    }
                    // On the first chunk, or right after a restart, the incoming chunk's id and
                    // total define the sequence.
                    if (cache.currentId == null) {
                        cache.currentId = id
                        cache.expectedCount = total
                    }
                    // put returns the previous data at that index, so null means the index is new.
                    // A repeated index overwrites its data and counts as not added.
                    val added = chunks.put(chunk.index, chunk.data) == null
                    // Indices are limited to 1..total, and total always equals expectedCount here,
                    // so a matching size means every index is present. With total 3 and chunks
                    // arriving as 2, 1, 3, the third one completes the set, and the parts are
                    // joined in order 1, 2, 3.
                    if (chunks.size == cache.expectedCount) {
                        val builder = StringBuilder()
                        val count = cache.expectedCount
                        for (i in 1..count) {
                            builder.append(chunks[i])
                        }
                        result = ScanComplete(builder.toString())
                    } else if (restarted) {
                        result = ScanRestarted(chunks.size, cache.expectedCount)
                    } else if (added) {
                        result = ScanProgress(chunks.size, cache.expectedCount)
                    } else {
                        // A repeated chunk yields ScanInProgress, which triggers no feedback
                        // below.
                        result = ScanInProgress(chunks.size, cache.expectedCount)
                    }
                }
            }
            when (result) {
                is ScanNotPgpony -> {
                    // Both completing results stop scanning and pass the final text to onScanned
                    // after the feedback call; only ScanComplete clears the progress text.
                    scanning.value = false
                    scannedText.value = text
                    feedback.onComplete()
                    onScanned(text)
                }
                is ScanComplete -> {
                    scanning.value = false
                    scannedText.value = result.text
                    progressText.value = null
                    feedback.onComplete()
                    onScanned(result.text)
                }
                is ScanProgress -> {
                    feedback.onProgress()
                    // The progress text shows the received and expected counts, such as 2 and 3.
                    val format = context.getString(R.string.qr_scan_progress_format, result.received, result.total)
                    progressText.value = format
                }
                is ScanRestarted -> {
                    feedback.onProgress()
                    progressText.value = context.getString(R.string.qr_scan_restarted)
                }
                is ScanInProgress -> {
                    // no-op
                }
                is ScanInvalid -> {
                    // no-op
                }
            }
        }
        return Unit
    }
}
