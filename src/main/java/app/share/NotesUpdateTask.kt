/*
 * Runs one of many short background jobs, chosen by an integer kind, on up to three untyped
 * captured values that each job casts to the types it needs. A caller builds the task with the
 * values and a kind, then calls invoke with a coroutine scope. The when over kind does the work
 * and returns a result for that job, or Unit when the job only changes shared state. The jobs
 * cover smart-card key lookup, key preselection, writes to URIs, passphrase encryption that
 * updates UI state, signature reads and checks, peer transfer framing, password-store reads, a
 * camera permission request, saving the lock config and PIN checking with lockout. Several jobs
 * report back only by writing Compose MutableState objects that the caller also holds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator

import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

import crypto.DetachedSignatures
import app.keys3.KeyManager
import crypto.PgpEngine
import crypto.SignatureReader

import device.Payloads
import device.SecurityKeyConnection

import app.decrypt2.EncryptUiState
import encrypt.EncryptViewModel
import encrypt.EncryptionFinished

import errors.ErrorMessages

import gesture.GestureNode
import gesture.GestureTask

import input.InputState

import java.io.File

import keylist.KeyListState

import keys.KeyRingRepository
import keys.SignerKey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import lock.AttemptTime
import lock.AttemptsExhausted
import lock.ConstantTime
import lock.DuressUnlocked
import lock.KdfParams
import lock.LockConfig
import lock.LockStore
import lock.LockedOut
import lock.MissingKdfParams
import lock.PinCheck
import lock.PinHasher
import lock.PinLock
import lock.Unlocked
import lock.WrongPin

import passwordstore.PasswordStoreReader
import passwordstore.StoreRef

import platform.AppContext

import share.PendingTransfer
import share.PeerReady
import share.PermissionResultHandler
import share.ShareState
import share.WaitingForPeer

import transfer.Frames
import transfer.PeerInfo
import transfer.PeerMessage
import transfer.PeerRequest
import transfer.TransferItem
import transfer.TransferSession

/**
 * Background jobs started from the screens; [kind] selects which job runs on the captured values.
 */
class NotesUpdateTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) {
    /**
     * Sets first to null, for jobs whose branch never reads first, such as kinds 5, 11, 13 and 20.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(null, second, third, kind)

    /**
     * Each branch casts the captured values without checks, so a kind paired with values of the
     * wrong types fails with a ClassCastException. Some branches return early from invoke itself
     * rather than yielding a value from the when.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val lookup = first as CardKeyLookup
                // A null result from the card read skips the lookup, and invoke returns null.
                val cardData = CardKeyLookup.readCardData(second as SecurityKeyConnection)
                if (cardData != null) {
                    try {
                        val cardKeyIds = PgpEngine.parseKeyIds(cardData)
                        // Any exception while parsing or searching the key rings is swallowed, so
                        // a bad card or key ring also gives null.
                        if (cardKeyIds.isNotEmpty()) {
                            // Only card-backed entities that have an armored public key are
                            // candidates.
                            val candidates = (third as List<PGPKeyEntity>).filter {
                                it.isCardBacked && it.armoredPublicKey != null
                            }
                            // This returns from invoke with the first candidate whose public key
                            // ring holds a key ID read from the card. For example, if the card
                            // lists one ID and the second candidate's ring has a subkey with that
                            // ID, the second entity is returned.
                            return candidates.firstOrNull { entity ->
                                val ring = lookup.keyStore.findPublicKeyRing(entity.fingerprint)
                                ring != null && ring.publicKeys.asSequence().any { cardKeyIds.contains(it.keyID) }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                null
            }
            1 -> {
                val selection = second as MutableState<Set<String>?>
                val keyList = first as KeyListState?
                if (keyList != null && selection.value == null) {
                    // This runs only while the selection is still null, so it sets the initial
                    // selection once and later user edits are not overwritten.
                    val selected = keyList.selectedFingerprint
                    val initial = if (selected != null) setOf(selected) else emptySet()
                    val wantedIds = third as Set<Long>
                    // Each key's longKeyId is parsed as unsigned hex. For example, "1234" becomes
                    // 0x1234 and matches if that ID is wanted. An ID that fails to parse becomes
                    // null and never matches.
                    val matching = keyList.keys.filter { key ->
                        val keyId = runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull()
                        (wantedIds as Iterable<Long?>).contains(keyId)
                    }
                    // The result is the currently selected fingerprint, if there is one, plus the
                    // fingerprints of every matching key.
                    selection.value = initial + matching.map { it.fingerprint }
                }
                Unit
            }
            2 -> {
                // A null stream from the resolver is turned into an exception carrying the
                // localized backup error message.
                val stream = (first as ContentResolver).openOutputStream(second as Uri)
                    ?: throw IllegalStateException(
                        AppContext.get().getString(R.string.backup_error_open_for_writing)
                    )
                val data = third as ByteArray
                // use closes the stream even if the write throws.
                stream.use {
                    it.write(data)
                    it.flush()
                }
                Unit
            }
            3 -> {
                val state = second as InputState
                val node = third as GestureNode
                // Both gesture tasks share the same state and node. UNDISPATCHED starts each one
                // at once in the caller's frame until its first suspension. The branch yields the
                // Job of the second launch.
                scope.launch(start = CoroutineStart.UNDISPATCHED) { GestureTask(state, node, 1).invoke(this) }
                scope.launch(start = CoroutineStart.UNDISPATCHED) { GestureTask(state, node, 2).invoke(this) }
            }
            4 -> {
                val viewModel = first as EncryptViewModel
                val engine = viewModel.pgpEngine
                val data = second as ByteArray
                val state = third as EncryptUiState
                // The false flag here, against true in kind 5, gives the output format the caller
                // wants for this data. The result is returned to the caller as it is.
                engine.encryptWithPassphrase(
                    data,
                    state.passphrase,
                    state.fileName,
                    false,
                    viewModel.preferences.getBoolean("use_argon2", false),
                )
            }
            5 -> {
                val viewModel = second as EncryptViewModel
                val uiState = viewModel.uiStateFlow
                // Marking processing and clearing the old error before encrypting lets the UI show
                // progress right away.
                uiState.value = uiState.value.copy(isProcessing = true, errorMessage = null)
                try {
                    val engine = viewModel.pgpEngine
                    val state = third as EncryptUiState
                    val message = state.message
                    val passphrase = state.passphrase
                    val useArgon2 = viewModel.preferences.getBoolean("use_argon2", false)
                    // The message is encrypted as UTF-8 bytes with no file name.
                    val encrypted = engine.encryptWithPassphrase(
                        message.toByteArray(Charsets.UTF_8),
                        passphrase,
                        null,
                        true,
                        useArgon2,
                    )
                    // The encrypted bytes are read back as UTF-8 text to form the armored output.
                    val armored = String(encrypted, Charsets.UTF_8)
                    // The file-output fields are reset so the screen treats the result as armored
                    // text, not as a file to save.
                    uiState.value = uiState.value.copy(
                        outputText = armored,
                        isProcessing = false,
                        showResult = true,
                        outputFileName = "",
                        outputMimeType = "",
                        isFileOutput = false,
                        isArmoredOutput = true,
                        isOutputSaved = false,
                    )
                    // tryEmit does not suspend, and it drops the event if the flow cannot accept
                    // it.
                    viewModel.events.tryEmit(EncryptionFinished)
                } catch (e: Throwable) {
                    val context = AppContext.get()
                    runCatching {
                        // Whatever is left in the cache scratch/encrypt directory is removed, and
                        // a failure to delete is ignored.
                        val scratch = File(File(context.cacheDir, "scratch"), "encrypt")
                        if (scratch.exists()) {
                            scratch.deleteRecursively()
                        }
                    }
                    // The state is updated only while the scope is still active, so an error is
                    // not shown for a job that was cancelled.
                    if (scope.isActive) {
                        // OutOfMemoryError is caught here as a Throwable and mapped to the
                        // file-too-large message. Any other error is shown with its sanitized
                        // message, or an empty string if there is none.
                        val error = if (e is OutOfMemoryError) {
                            AppContext.get().getString(R.string.encdec_error_file_too_large)
                        } else {
                            AppContext.get().getString(
                                R.string.encdec_error_encryption_failed_format,
                                ErrorMessages.sanitize(e.message) ?: "",
                            )
                        }
                        uiState.value = uiState.value.copy(
                            isProcessing = false,
                            errorMessage = error,
                            processedBytes = 0L,
                            totalBytes = 0L,
                        )
                    }
                }
                Unit
            }
            6 -> {
                val keyManager = (first as EncryptViewModel).keyManager
                keyManager.matchKeys(second as String, third as List<*>)
            }
            // The branch yields true when the stream opened and the write finished, because use
            // returns a non-null Unit. It yields false when openOutputStream returns null or any
            // exception is thrown. Null output bytes are written as an empty file.
            7 -> try {
                (first as Context).contentResolver.openOutputStream(second as Uri)?.use { stream ->
                    stream.write((third as EncryptUiState).outputBytes ?: ByteArray(0))
                    stream.flush()
                } != null
            } catch (e: Exception) {
                false
            }
            8 -> {
                val data = second as ByteArray
                val signature = third as ByteArray?
                runCatching { SignatureReader.readSigners(data, signature!!) }.getOrDefault(emptyList())
            }
            9 -> (first as KeyRingRepository).lookupKey(second as String, third as String)
            10 -> DetachedSignatures.verify(first as ByteArray, second as ByteArray, (third as SignerKey).keyData)
            11 -> {
                val repository = second as KeyRingRepository
                val fingerprint = third as String
                // A missing secret key ring or any failure gives an empty list instead of null or
                // an exception.
                runCatching {
                    repository.findSecretKeyRing(fingerprint)?.let { repository.pgpEngine.listSubkeys(it, false) }
                }.getOrNull() ?: emptyList()
            }
            // Same pattern as kind 7: true when the UTF-8 text was written, and false when no
            // stream opened or an exception was thrown.
            12 -> try {
                (first as Context).contentResolver.openOutputStream(second as Uri)?.use { stream ->
                    stream.write((third as String).toByteArray(Charsets.UTF_8))
                    stream.flush()
                } != null
            } catch (e: Exception) {
                false
            }
            13 -> {
                val key = second as PGPKeyEntity
                val note = third as String
                // The Result is returned, so a failure to save the note reaches the caller as a
                // value rather than as a thrown exception.
                runCatching { KeyManager.shared.setKeyNote(key.fingerprint, note) }
            }
            14 -> {
                val transitionInProgress = (first as State<Set<NavBackStackEntry>>).value
                val dialogNavigator = second as DialogNavigator
                val dialogsToDispose = third as SnapshotStateList<NavBackStackEntry>
                // A dialog entry still in transition is completed only if it has left the dialog
                // back stack and is not already queued for disposal, so entries still shown or
                // about to be disposed are left alone.
                for (entry in transitionInProgress) {
                    if (!dialogNavigator.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                        dialogNavigator.onTransitionComplete(entry)
                    }
                }
                Unit
            }
            15 -> {
                val shareState = third as MutableState<ShareState>
                val current = shareState.value
                // The reference check ignores a peer answer that belongs to an older request once
                // the state has moved to a new request or left WaitingForPeer.
                if (current is WaitingForPeer && current.request === first as PeerRequest) {
                    val peer = second as PeerInfo?
                    shareState.value = PeerReady(Payloads.encode(PeerMessage(peer!!, "")))
                }
                Unit
            }
            16 -> {
                val session = first as TransferSession
                val id = (second as TransferItem).id
                val bytes = (third as PendingTransfer).payloads.getValue(id)
                // Locking the session keeps the frames of one item together when other items are
                // sent at the same time.
                synchronized(session) {
                    // Payloads larger than 67108864 bytes throw IllegalArgumentException before
                    // any frame is sent.
                    require(bytes.size <= 67108864)
                    // The item id is written as a 4-byte big-endian prefix, so id 258 becomes 00
                    // 00 01 02. Every frame of the item carries this prefix.
                    val header = byteArrayOf(
                        (id ushr 24).toByte(),
                        (id ushr 16).toByte(),
                        (id ushr 8).toByte(),
                        id.toByte(),
                    )
                    // Frame type 32 opens the item with its encoded payload length.
                    session.sendFrame(32.toByte(), header + Frames.encodeLength(bytes.size))
                    // The payload goes out in chunks of at most 1048556 bytes
                    var offset = 0
                    while (offset < bytes.size) {
                        // end is offset plus the smaller of the chunk size and the bytes left. For
                        // 2,500,000 bytes the chunks are 1048556, 1048556 and 402888. An empty
                        // payload sends no type-33 frames.
                        val end = Math.min(1048556, bytes.size - offset) + offset
                        session.sendFrame(33.toByte(), header + bytes.copyOfRange(offset, end))
                        offset = end
                    }
                    // Frame type 34 closes the item with a checksum of the whole payload.
                    session.sendFrame(34.toByte(), header + Frames.checksum(bytes))
                }
                Unit
            }
            17 -> {
                // Both states must already hold values. The branch returns only the output of the
                // encryption result.
                val data = (second as MutableState<ByteArray?>).value!!
                val recipients = (third as MutableState<List<*>?>).value!!
                PgpEngine.encrypt(data, recipients, first as String, null, emptyList<Any?>()).output
            }
            18 -> {
                val reader = first as PasswordStoreReader
                val ref = second as StoreRef
                val path = third as String
                var dir = reader.openRoot(ref) ?: return null
                // The last path segment is the entry name and the others are directories. For
                // example, "web/mail/site" walks web, then mail, then opens site.gpg. A missing or
                // non-directory segment, or a missing file, returns null from invoke.
                val parts = path.split("/")
                for (i in 0 until parts.size - 1) {
                    dir = dir.findFile(parts[i])?.takeIf { it.isDirectory } ?: return null
                }
                val file = dir.findFile(parts.last() + ".gpg")?.takeIf { it.isFile } ?: return null
                try {
                    // A read failure gives null, the same as a missing entry.
                    reader.context.contentResolver.openInputStream(file.uri)?.use { it.readBytes() }
                } catch (e: Exception) {
                    null
                }
            }
            19 -> {
                val granted = third as MutableState<Boolean>
                // If the camera permission is already granted, the state is set at once. Otherwise
                // a request goes through the activity, and PermissionResultHandler receives the
                // granted state. A null activity leaves the state unchanged.
                if (ContextCompat.checkSelfPermission(first as Context, "android.permission.CAMERA")
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    granted.value = true
                } else {
                    (second as MainActivity?)?.requestPermission(
                        "android.permission.CAMERA",
                        PermissionResultHandler(granted, 3),
                    )
                }
                Unit
            }
            20 -> {
                val store = second as LockStore
                val config = third as LockConfig
                // The save result is returned as a Result, so a failed save does not throw here.
                runCatching { store.save(config) }
            }
            else -> {
                val verifier = PinLock.verifier
                val config = first as LockConfig
                val storedDuressHash = config.duressHash
                val pin = second as String
                val now = third as AttemptTime
                var failedAttempts = config.failedAttempts
                val maxAttempts = config.maxAttempts
                // A positive remaining lockout ends the check before any hashing, so a locked-out
                // PIN is never compared.
                val remaining = verifier.remainingLockout(config, now)
                if (remaining > 0L) {
                    var updated: LockConfig? = null
                    // Without an attempt limit, the delay grows with failures: 0 ms up to 4
                    // failures, then 30000, 60000 and 120000 ms, and 300000 ms from 8 failures on.
                    // For example, 6 failures give 60000.
                    if (maxAttempts <= 0) {
                        val delay = when {
                            failedAttempts <= 4 -> 0L
                            failedAttempts == 5 -> 30000L
                            failedAttempts == 6 -> 60000L
                            failedAttempts == 7 -> 120000L
                            else -> 300000L
                        }
                        // Failure times are written again only for a nonzero delay that is not yet
                        // recorded for this moment. Otherwise no updated config is returned.
                        if (delay != 0L && !verifier.isLockoutRecorded(config, now)) {
                            updated = config.copy(
                                lastFailureElapsed = now.elapsedRealtime,
                                lastFailureWallClock = now.wallClock,
                            )
                        }
                    }
                    return PinCheck(LockedOut(remaining), updated)
                }
                // Without stored KDF params the PIN cannot be hashed, so the result is
                // MissingKdfParams with no config change.
                val params = verifier.paramsLookup(config.keyId) as KdfParams?
                    ?: return PinCheck(MissingKdfParams, null)

                val pinBytes = pin.toByteArray(bc.a_2.b)
                val pinHash: ByteArray
                val duressHash: ByteArray
                try {
                    var derivedDuress: ByteArray? = null
                    var hashError: Throwable? = null
                    // The duress hash is derived on a second thread while the PIN hash is derived here
                    val thread = Thread {
                        try {
                            // This variable is written on the worker thread and read only after
                            // join, which orders the write before the read.
                            derivedDuress = verifier.hashDuressPin(pinBytes, config, params)
                        } catch (e: Throwable) {
                            hashError = e
                        }
                    }
                    thread.start()
                    try {
                        pinHash = (verifier.hasher as PinHasher).hash(pinBytes, config.salt, params)
                    } finally {
                        // Joining in finally means that even when the PIN hash throws, the worker
                        // is finished before pinBytes is zeroed below.
                        thread.join()
                    }
                    // An error from the duress thread is thrown again on this thread, and the
                    // outer finally still zeroes the PIN bytes.
                    hashError?.let { throw it }
                    duressHash = derivedDuress ?: throw IllegalStateException("duress hash missing")
                } finally {
                    pinBytes.fill(0)
                }

                // Both comparisons take constant time, and both run before any early return.
                val pinMatches = ConstantTime.areEqual(pinHash, config.pinHash)
                // Non-short-circuit `and` so the comparison runs even without a stored duress hash
                val duressMatches = ConstantTime.areEqual(
                    duressHash,
                    storedDuressHash ?: ByteArray(duressHash.size),
                ) and (storedDuressHash != null)
                pinHash.fill(0)
                duressHash.fill(0)
                if (pinMatches) {
                    // A matching PIN unlocks and clears the failure state. The PIN is checked
                    // before duress, so it wins if both would match.
                    return PinCheck(Unlocked, verifier.clearFailures(config))
                }
                if (duressMatches) {
                    // A duress match returns no updated config, so the failure count and failure
                    // times stay as they were.
                    return PinCheck(DuressUnlocked, null)
                }
                // Every non-matching PIN raises the count and records the time of this failure.
                failedAttempts++
                val updated = config.copy(
                    failedAttempts = failedAttempts,
                    lastFailureElapsed = now.elapsedRealtime,
                    lastFailureWallClock = now.wallClock,
                )
                // With a positive limit, reaching it returns AttemptsExhausted. For example, the
                // 5th failure with a limit of 5 does this.
                if (maxAttempts > 0 && failedAttempts >= maxAttempts) {
                    return PinCheck(AttemptsExhausted(failedAttempts), updated)
                }
                // Without a limit the delay follows the same steps as in the lockout check. For
                // example, going from 4 to 5 failures returns WrongPin(5, 30000).
                val delay = if (maxAttempts <= 0 && failedAttempts > 4) {
                    when (failedAttempts) {
                        5 -> 30000L
                        6 -> 60000L
                        7 -> 120000L
                        else -> 300000L
                    }
                } else {
                    0L
                }
                PinCheck(WrongPin(failedAttempts, delay), updated)
            }
        }
    }
}
