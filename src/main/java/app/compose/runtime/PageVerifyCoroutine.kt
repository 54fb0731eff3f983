/*
 * Collects coroutine helpers used by the Compose screens: a flow over snapshot state, a
 * priority-ordered mutex, and a flow over a global settings value. It also holds suspend routines
 * that act on incoming shares, decryption, file sharing, key generation, key-detail edits,
 * keyserver refresh, backup restore and duress PIN checks. Most routines report back by writing
 * new copies of view-model state (decryptState, encryptState, uiState) or caller-supplied
 * MutableState holders rather than returning values. Busy flags such as sharing, restoring and the
 * in-progress fields are cleared on both success and failure paths, so the screens can watch them
 * directly.
 */
package app.compose.runtime

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.internal.Mutator
import androidx.compose.material3.internal.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.backup.BackupManager
import app.backup.RestoreResult
import app.backup.readSelectedBackup
import app.decrypt2.Attachment
import app.decrypt2.DecryptFinished
import app.decrypt2.DecryptMode
import app.decrypt2.EncDecViewModel
import app.decrypt2.EncryptMode
import app.decrypt2.UiMessage
import app.fileenc.exportForShare
import app.fileenc.isZipResult
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyImportViewModel
import app.keydetail.UserIdActionRequest
import app.keys.KeyRepository
import app.lock.AppLockManager
import app.lock.PinCheckResult
import app.lock.confirmDuressPin
import app.nav.Screen
import app.pgp.InvalidSignature
import app.pgp.KeyAlgorithm
import app.pgp.KeyEditOptions
import app.pgp.PgpException
import app.pgp.PgpPolicyException
import app.pgp.RevocationException
import app.pgp.SignedMessage
import app.pgp.UnknownSigner
import app.pgp.Unsigned
import app.share.ConfirmShare
import app.share.DecryptFileShare
import app.share.DecryptFilesShare
import app.share.DecryptTextNowShare
import app.share.DecryptTextShare
import app.share.EncryptBundleShare
import app.share.EncryptFileShare
import app.share.EncryptTextShare
import app.share.ImportKeyShare
import app.share.NoPendingShare
import app.share.PendingShare
import app.share.RestoreBackupShare
import app.share.VerifySignatureShare
import app.util.runOnMainThread
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeKeyGen
import com.zaldavia.android.crypto.pqc.CompositeSuite
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.RefreshFailed
import com.zaldavia.android.data.RefreshMerged
import com.zaldavia.android.data.RefreshMismatch
import com.zaldavia.android.data.RefreshNotFound
import com.zaldavia.android.data.RefreshRevoked
import com.zaldavia.android.data.RefreshSkipped
import com.zaldavia.android.data.RefreshUpToDate
import app.dorlelor.RevocationReason
import app.dorlelor.TrustLevel
import crypto.errors.ErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Turns a block that reads snapshot state into a cold flow. The first value is emitted at once,
 * and later values only when a state object the block read has been changed by an applied snapshot
 * and the block's new result is not equal to the last emitted one.
 */
fun <T> snapshotFlow(block: () -> T): Flow<T> = flow {
    // Filled by readObserver with every state object the block read during its last run; an
    // applied change matters only if it touches one of these.
    val readSet = MutableScatterSet<Any>()
    val readObserver: (Any) -> Unit = { readSet.add(it) }
    // Unlimited capacity, so trySend from the apply observer never fails for lack of space and no
    // change set is lost while the collector is busy.
    val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
    val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
        appliedChanges.trySend(changed)
    }
    try {
        // Running the block inside a read-only snapshot with readObserver attached is what records
        // its reads; dispose in the finally releases the snapshot even if the block throws.
        var lastValue = Snapshot.takeSnapshot(readObserver).run {
            try {
                enter(block)
            } finally {
                dispose()
            }
        }
        emit(lastValue)
        while (true) {
            var found = false
            // Suspends until at least one snapshot has been applied anywhere.
            var changedObjects = appliedChanges.receive()
            // Drain every pending change set before re-reading the block.
            while (true) {
                // Once a match is found the remaining sets are still drained, just not checked, so
                // several applies that arrive together cause only one re-read.
                if (!found) found = readSet.any { it in changedObjects }
                // Every received set is checked before the next tryReceive, so the last set is
                // tested before the loop breaks on an empty channel.
                changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
            }
            if (found) {
                // Cleared before re-running so reads the block no longer makes stop triggering
                // updates; if nothing matched, the old read set is kept.
                readSet.clear()
                val newValue = Snapshot.takeSnapshot(readObserver).run {
                    try {
                        enter(block)
                    } finally {
                        dispose()
                    }
                }
                // Uses equals, so a re-read that yields an equal value emits nothing; for example
                // a block returning a list with the same contents stays silent.
                if (newValue != lastValue) {
                    lastValue = newValue
                    emit(newValue)
                }
            }
        }
    } finally {
        // Runs when collection ends or is cancelled, so the global apply observer does not outlive
        // the collector.
        unregisterApplyObserver.dispose()
    }
}

/**
 * Runs block with exclusive access through mutatorMutex, first cancelling any running mutation of
 * equal or lower priority. A higher-priority running mutation makes this call fail with
 * CancellationException instead.
 */
suspend fun <R> mutate(
    priority: MutatePriority,
    mutatorMutex: MutatorMutex,
    block: suspend () -> R,
): R = coroutineScope {
    // Ties the mutator to the job of this coroutineScope, so a later caller with equal or higher
    // priority can cancel this block through oldMutator.job.
    val mutator = Mutator(priority, coroutineContext[Job]!!)
    while (true) {
        val oldMutator = mutatorMutex.currentMutator.get()
        // MutatePriority is compared by enum declaration order; an equal priority does not throw,
        // so the newer caller replaces the older one.
        if (oldMutator != null && mutator.priority < oldMutator.priority) {
            throw CancellationException("Current mutation had a higher priority")
        }
        // compareAndSet retries the loop if another caller installed itself between the get and
        // the swap, so exactly one mutator wins each round.
        if (mutatorMutex.currentMutator.compareAndSet(oldMutator, mutator)) {
            oldMutator?.job?.cancel()
            break
        }
    }
    // The cancelled older mutator may still hold the mutex; this waits for it to unwind before
    // running block.
    mutatorMutex.mutex.withLock {
        try {
            block()
        } finally {
            // Clears the slot only if it still holds this mutator, so a newer mutator that already
            // replaced it is not removed.
            mutatorMutex.currentMutator.compareAndSet(mutator, null)
        }
    }
}

/**
 * Emits the global animator duration scale once for each element received from changes, defaulting
 * to 1.0 when the setting is absent. Nothing is emitted until changes delivers something.
 */
fun animationScaleFlow(
    resolver: ContentResolver,
    uri: Uri,
    observer: ContentObserver,
    changes: Channel<Unit>,
    context: Context,
): Flow<Float> = flow {
    // Registered with notifyForDescendants false, so only the exact uri is observed; the observer
    // stays registered for as long as collection runs.
    resolver.registerContentObserver(uri, false, observer)
    try {
        // Suspends between elements and ends only when changes is closed or the collector is
        // cancelled; the element value itself is ignored.
        for (unused in changes) {
            val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            emit(scale)
        }
    } finally {
        // Unregisters on every exit path, including cancellation, so the observer is not leaked
        // when the collector stops.
        resolver.unregisterContentObserver(observer)
    }
}

/**
 * Applies one pending share by loading its content into the matching view model and navigating to
 * its screen. Each handled branch then resets pendingShare to NoPendingShare so the same share is
 * not applied again.
 */
suspend fun handlePendingShare(
    pending: PendingShare,
    navController: NavHostController,
    viewModel: EncDecViewModel,
    pendingShare: MutableState<PendingShare>,
    keyImportViewModel: KeyImportViewModel,
    backupUri: MutableState<Uri?>,
    confirmShare: MutableState<ConfirmShare?>,
) {
    // Waits for the first back-stack entry before any navigate call, so navigation runs only once
    // the controller reports a current destination; NoPendingShare skips the wait.
    if (pending !is NoPendingShare) {
        navController.currentBackStackEntryFlow.first()
    }
    when (pending) {
        is EncryptTextShare -> {
            viewModel.setEncryptInput(pending.text)
            // launchSingleTop stops a second copy of the destination being pushed when it is
            // already on top of the back stack.
            navController.navigate(Screen.Encrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is DecryptTextShare -> {
            viewModel.setDecryptInput(pending.text)
            navController.navigate(Screen.Decrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is DecryptTextNowShare -> {
            viewModel.setDecryptInput(pending.text)
            navController.navigate(Screen.Decrypt.route) { launchSingleTop = true }
            // Decryption starts only after the input is set and the screen is requested, so the
            // screen opens with the text it is decrypting.
            viewModel.decrypt()
            pendingShare.value = NoPendingShare
        }
        is ImportKeyShare -> {
            keyImportViewModel.resetImport()
            keyImportViewModel.importFromText(pending.text)
            navController.navigate(Screen.Keys.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is DecryptFileShare -> {
            viewModel.setDecryptMode(DecryptMode.FILE)
            val name = pending.name
            val uri = pending.uri
            val bytes = pending.bytes
            // In-memory bytes take priority over a uri. If both are null, only the mode is
            // switched before navigating, and no file is attached.
            if (bytes != null) {
                val fileName = name ?: "encrypted_file"
                // Builds the state copy directly, clearing any earlier error, result and uri,
                // because bytes go in without a uri.
                viewModel.decryptState.value = viewModel.decryptState.value.copy(
                    error = null,
                    fileName = fileName,
                    fileSize = bytes.size.toLong(),
                    fileBytes = bytes,
                    fileUri = null,
                    decryptedFile = null,
                    fileError = null,
                )
                // Launched in viewModelScope, so format detection keeps running after this
                // function returns and is not cancelled with the caller.
                viewModel.viewModelScope.launch { viewModel.detectFileFormat(bytes) }
            } else if (uri != null) {
                val fileName = name ?: "encrypted_file"
                val resolver = ZaldaViaApp.instance.contentResolver
                val size = querySize(resolver, uri)
                // -1 marks an unknown size when the provider gives none.
                viewModel.setDecryptFile(fileName, size ?: -1L, uri)
            }
            navController.navigate(Screen.Decrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is EncryptFileShare -> {
            viewModel.setEncryptMode(EncryptMode.FILE)
            val name = pending.name
            val uri = pending.uri
            val bytes = pending.bytes
            // Mirrors the decrypt branch, with "shared_file" as the default name and no format
            // detection afterwards.
            if (bytes != null) {
                val fileName = name ?: "shared_file"
                viewModel.encryptState.value = viewModel.encryptState.value.copy(
                    error = null,
                    fileName = fileName,
                    fileSize = bytes.size.toLong(),
                    fileBytes = bytes,
                    fileUri = null,
                    encryptedFile = null,
                    fileError = null,
                )
            } else if (uri != null) {
                val fileName = name ?: "shared_file"
                val resolver = ZaldaViaApp.instance.contentResolver
                val size = querySize(resolver, uri)
                viewModel.setEncryptFile(fileName, size ?: -1L, uri)
            }
            navController.navigate(Screen.Encrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is EncryptBundleShare -> {
            // Resets the text, note and file list before adding, so files from an earlier bundle
            // are not mixed into this one.
            viewModel.encryptState.value = viewModel.encryptState.value.copy(
                text = "",
                mode = EncryptMode.BUNDLE,
                bundleNote = "",
                bundleFiles = mutableListOf(),
            )
            for (file in pending.files) {
                viewModel.addBundleFile(file.name, file.uri, file.size, file.mimeType)
            }
            navController.navigate(Screen.Encrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is DecryptFilesShare -> {
            viewModel.setDecryptMode(DecryptMode.FILE)
            // The remaining Attachment fields keep their defaults; only name, uri, size and
            // mimeType are carried over from the share.
            val attachments = pending.files.map {
                Attachment(it.name, it.uri, it.size, mimeType = it.mimeType)
            }
            viewModel.setDecryptFiles(attachments)
            navController.navigate(Screen.Decrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is ConfirmShare -> {
            // Does not navigate; the share is moved into confirmShare for the UI to act on, and
            // the pending slot is cleared.
            confirmShare.value = pending
            pendingShare.value = NoPendingShare
        }
        is VerifySignatureShare -> {
            // Clears every signature, data and verification field first, so setSignatureFile
            // starts from an empty verify state rather than from a previous check.
            viewModel.decryptState.value = viewModel.decryptState.value.copy(
                error = null,
                mode = DecryptMode.VERIFY,
                signatureFileName = null,
                signatureBytes = null,
                dataFileName = null,
                dataFileUri = null,
                verifyResult = null,
                isVerifying = false,
            )
            viewModel.setSignatureFile(pending.name ?: "signature.asc", pending.data)
            navController.navigate(Screen.Decrypt.route) { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        is RestoreBackupShare -> {
            backupUri.value = pending.uri
            // Uses the literal route string "backup" rather than a Screen constant.
            navController.navigate("backup") { launchSingleTop = true }
            pendingShare.value = NoPendingShare
        }
        NoPendingShare -> Unit
    }
}

/**
 * Reads the "_size" column of the first row. It returns null when the query yields no cursor or no
 * rows, when the column is null, or when any exception is thrown, so callers fall back to -1. use
 * closes the cursor on every path.
 */
private fun querySize(resolver: ContentResolver, uri: Uri): Long? =
    try {
        resolver.query(uri, arrayOf("_size"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        }
    } catch (e: Exception) {
        null
    }

/**
 * Tries decryption first and, if tryDecrypt returns null, treats the input as a signed message:
 * verification keys are loaded on the IO dispatcher and checked on the Default dispatcher. The
 * outcome is written into decryptState, and DecryptFinished is emitted afterwards.
 */
suspend fun EncDecViewModel.decryptAndVerify(input: String) {
    decryptState.value = decryptState.value.copy(isLoading = true, error = null)
    var result = tryDecrypt(input)
    if (result == null) {
        val keys = withContext(Dispatchers.IO) { loadVerificationKeys() }
        result = withContext(Dispatchers.Default) { verifySigned(input, keys) }
    }
    // The signed variants may carry null text, which becomes an empty string; Unsigned text is
    // used as it is.
    val output = when (result) {
        is SignedMessage -> result.text ?: ""
        is InvalidSignature -> result.text ?: ""
        is UnknownSigner -> result.text ?: ""
        is Unsigned -> result.text
    }
    val unknownSignerKeyId = (result as? UnknownSigner)?.keyId
    val current = decryptState.value
    val verification = resolveSigner(result)
    // Only a valid signature counts as signed; InvalidSignature and UnknownSigner still fill
    // signer but leave isSigned false.
    val signed = result is SignedMessage
    decryptState.value = current.copy(
        output = output,
        isLoading = false,
        error = null,
        isSigned = signed,
        signer = when (result) {
            is SignedMessage -> result.signerInfo
            is UnknownSigner -> result.signerInfo
            is InvalidSignature -> result.signerInfo
            else -> null
        },
        verification = verification,
        unknownSignerKeyId = unknownSignerKeyId,
    )
    // tryEmit does not suspend; it reports the finish without waiting for a collector.
    events.tryEmit(DecryptFinished)
}

/**
 * Exports the encrypted data to a shareable uri and opens the system share chooser. Any failure is
 * turned into a UiMessage, and sharing is reset in the finally block on success, failure and
 * cancellation alike.
 */
suspend fun shareEncryptedFile(
    context: Context,
    fileName: String,
    file: File,
    data: ByteArray,
    resultState: MutableState<*>,
    message: MutableState<UiMessage?>,
    sharing: MutableState<Boolean>,
) {
    try {
        val uri = withContext(Dispatchers.IO) { exportForShare(context, fileName, file, data, resultState) }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The MIME type follows the result: zip output is shared as application/zip,
            // everything else as application/pgp-encrypted.
            type = if (isZipResult(resultState)) "application/zip" else "application/pgp-encrypted"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the receiving app could not open the exported content uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.file_enc_result_share_chooser_title)
            )
        )
    } catch (e: Exception) {
        // Falls back to the generic failure string when friendlyMessage has nothing for this
        // exception message.
        val text = ErrorMessages.friendlyMessage(context, e.message)
            ?: context.getString(R.string.file_enc_result_share_failed_default)
        message.value = UiMessage(text)
    } finally {
        sharing.value = false
    }
}

/**
 * Generates a key pair for the chosen algorithm, stores its public and secret rings, caches the
 * passphrase, and inserts a new entity with ULTIMATE trust. The entity is returned.
 */
suspend fun KeyRepository.generateKey(
    algorithm: KeyAlgorithm,
    name: String,
    email: String,
    expiry: Long?,
    passphrase: String,
): PGPKeyEntity {
    // These two checks run before the ordinal switch, so the composite and hybrid v4 algorithms
    // never reach it.
    if (algorithm.isPqcComposite()) {
        return generatePqcKey(name, email, algorithm, expiry, passphrase)
    }
    if (algorithm == KeyAlgorithm.MLKEM768_X25519_V4) {
        return generateHybridV4Key(name, email, passphrase, expiry)
    }
    val userId = PGPKeyEntity.buildUserId(name, email)
    val date = Date()
    // Branches on KeyAlgorithm.ordinal, so reordering the enum changes which generator each
    // algorithm gets. Ordinal 0 uses RSA 2048 and ordinal 2 uses RSA 4096. The later cases start
    // from a V6 or ECC base ring and add a composite subkey, then derive the public ring from the
    // combined secret ring.
    val (secretRing, publicRing) = when (algorithm.ordinal) {
        0 -> {
            val generator = keyGenerator.rsaGenerator(userId, 2048, passphrase, date, expiry)
            Pair(generator.generateSecretKeyRing(), generator.generatePublicKeyRing())
        }
        2 -> {
            val generator = keyGenerator.rsaGenerator(userId, 4096, passphrase, date, expiry)
            Pair(generator.generateSecretKeyRing(), generator.generatePublicKeyRing())
        }
        4 -> {
            val generator = keyGenerator.eccGenerator(userId, passphrase, date, expiry, null)
            Pair(generator.generateSecretKeyRing(), generator.generatePublicKeyRing())
        }
        5 -> keyGenerator.generateV6(userId, passphrase, date, expiry)
        9 -> {
            val base = keyGenerator.generateV6(userId, passphrase, date, expiry)
            val secret = CompositeKeyGen.addCompositeSubkey(
                base.first, CompositeKeyGen.Scheme.IETF_V6, passphrase,
                creationTime = date, expiry = expiry,
            )
            Pair(secret, CompositeKeyGen.publicRingOf(secret))
        }
        11 -> {
            val base = keyGenerator.eccGenerator(userId, passphrase, date, expiry, null).generateSecretKeyRing()
            val secret = CompositeKeyGen.addCompositeSubkey(
                base, CompositeKeyGen.Scheme.LIBREPGP_V5, passphrase, creationTime = date,
            )
            Pair(secret, CompositeKeyGen.publicRingOf(secret))
        }
        12 -> {
            val base = keyGenerator.generateV6(userId, passphrase, date, expiry)
            val secret = CompositeKeyGen.addCompositeSubkey(
                base.first, CompositeSuite.IETF_1024, passphrase,
                creationTime = date, expiry = expiry,
            )
            Pair(secret, CompositeKeyGen.publicRingOf(secret))
        }
        13 -> {
            val base = keyGenerator.eccGenerator(userId, passphrase, date, expiry, null).generateSecretKeyRing()
            val secret = CompositeKeyGen.addCompositeSubkey(
                base, CompositeSuite.LIBREPGP_1024, passphrase, creationTime = date,
            )
            Pair(secret, CompositeKeyGen.publicRingOf(secret))
        }
        24 -> {
            val base = keyGenerator.eccGenerator(userId, passphrase, date, expiry, null).generateSecretKeyRing()
            val secret = CompositeKeyGen.addCompositeSubkey(
                base, CompositeSuite.LIBREPGP_768_BP256, passphrase, creationTime = date,
            )
            Pair(secret, CompositeKeyGen.publicRingOf(secret))
        }
        else -> {
            // Any ordinal not listed fails with a PgpException before anything is stored.
            val msg = "Cannot generate ${algorithm.displayName} keys \u2014 import only"
            throw PgpException("Key generation failed: $msg")
        }
    }
    val fingerprint = keyGenerator.fingerprintOf(publicRing.publicKey)
    val keySummary = keyGenerator.describe(publicRing)
    // The secret ring is checked before either ring is written to keyStore, so a ring that fails
    // the check is never persisted.
    keyGenerator.checkSecretRing(secretRing)
    val publicBytes = publicRing.encoded
    val secretBytes = secretRing.encoded
    keyStore.storePublicKey(fingerprint, publicBytes)
    keyStore.storeSecretKey(fingerprint, secretBytes)
    cachePassphrase(fingerprint, passphrase)
    // Reads the expiry back from the encoded public ring instead of trusting the expiry argument.
    val primaryKey = keyGenerator.parse(publicBytes).publicRing?.publicKey
    val expiresAt = if (primaryKey != null) {
        val validSeconds = primaryKey.validSeconds
        // validSeconds 0 means no expiry, giving null. For example validSeconds 86_400 with a
        // creation time of 1_000_000 ms gives 86_400_000 + 1_000_000 = 87_400_000 ms.
        if (validSeconds > 0L) validSeconds * 1000 + primaryKey.creationTime.time else null
    } else {
        null
    }
    // If re-parsing the secret bytes fails, the key is still saved, just without a revocation
    // certificate.
    val parsedSecret: PGPSecretKeyRing? = try {
        keyGenerator.parse(secretBytes).secretRing
    } catch (e: Exception) {
        null
    }
    val revocationCertificate = if (parsedSecret != null) {
        try {
            // The revocation certificate is made up front with NO_REASON; a RevocationException
            // leaves it null and does not stop the key from being saved.
            revocationBuilder.createRevocationCertificate(parsedSecret, RevocationReason.NO_REASON, null, passphrase)
        } catch (e: RevocationException) {
            null
        }
    } else {
        null
    }
    val storedUserId = PGPKeyEntity.buildUserId(name, email)
    // Name and email are taken from the parsed stored user ID, so the entity matches what
    // buildUserId actually produced.
    val (parsedName, parsedEmail) = PGPKeyEntity.parseUserId(storedUserId)
    val entity = PGPKeyEntity(
        id = UUID.randomUUID().toString(),
        fingerprint = fingerprint,
        userId = storedUserId,
        name = parsedName,
        email = parsedEmail,
        algorithm = algorithm,
        hasSecretKey = true,
        trustLevel = TrustLevel.ULTIMATE,
        createdAt = System.currentTimeMillis(),
        expiresAt = expiresAt,
        keySummary = keySummary,
        revocationCertificate = revocationCertificate,
    )
    // The database row is inserted only after both rings and the passphrase cache are written.
    dao.insert(entity)
    return entity
}

/**
 * Applies a revoke, set-primary or remove action to one user ID. It then reloads the key and its
 * user IDs into uiState, or on failure clears the in-progress flag and records a readable error.
 */
suspend fun KeyDetailViewModel.applyUserIdAction(
    request: UserIdActionRequest,
    key: PGPKeyEntity,
    passphrase: String,
) {
    try {
        // Ordinals 0, 1 and 2 map to revoke, set primary and remove. Any other ordinal changes
        // nothing but still runs the reload below.
        when (request.action.ordinal) {
            0 -> repository.revokeUserId(key.fingerprint, request.userId, RevocationReason.NO_REASON, passphrase)
            1 -> repository.setPrimaryUserId(key.fingerprint, request.userId, passphrase)
            2 -> repository.removeUserId(key.fingerprint, request.userId)
        }
        val refreshed = repository.dao.getByFingerprint(key.fingerprint)
        val current = uiState.value
        // If the row is no longer found, the passed-in key and the current user ID list are kept.
        val updatedKey = refreshed ?: key
        val userIds = if (refreshed != null) loadUserIds(refreshed) else null
        uiState.value = current.copy(
            key = updatedKey,
            pendingUserIdAction = null,
            userIdActionInProgress = false,
            userIds = userIds ?: uiState.value.userIds,
        )
    } catch (e: PgpPolicyException) {
        val text = ErrorMessages.friendlyMessageOrNull(e.message)
            ?: ZaldaViaApp.instance.getString(R.string.key_detail_userid_action_failed)
        uiState.value = uiState.value.copy(userIdActionInProgress = false, userIdActionError = text)
    } catch (e: Exception) {
        val text = ErrorMessages.friendlyMessageOrNull(e.message)
            ?: ZaldaViaApp.instance.getString(R.string.key_detail_userid_action_failed)
        uiState.value = uiState.value.copy(userIdActionInProgress = false, userIdActionError = text)
    }
}

/**
 * Applies a key edit and then refreshes the key and subkeys in uiState. Any exception from the
 * edit or the reload ends the edit and is shown through errorMessageFor.
 */
suspend fun KeyDetailViewModel.applyKeyEdit(
    key: PGPKeyEntity,
    passphrase: String,
    edit: KeyEditOptions,
) {
    try {
        repository.editKey(key.fingerprint, passphrase, edit)
        val refreshed = repository.dao.getByFingerprint(key.fingerprint)
        val current = uiState.value
        val updatedKey = refreshed ?: key
        // Wrapped in runCatching so a failed subkey load keeps the previous subkeys instead of
        // failing an edit that already succeeded.
        val subkeys = runCatching { repository.loadSubkeys(key.fingerprint) }
        uiState.value = current.copy(
            key = updatedKey,
            subkeys = subkeys.getOrDefault(uiState.value.subkeys),
            pendingKeyEdit = null,
            keyEditInProgress = false,
        )
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(keyEditInProgress = false, keyEditError = errorMessageFor(e))
    }
}

/**
 * Refreshes one key from a keyserver and stores the outcome in uiState. Every outcome except
 * RefreshSkipped replaces the key with the refreshed copy and reloads its user IDs.
 */
suspend fun KeyDetailViewModel.refreshFromKeyserver(key: PGPKeyEntity) {
    uiState.value = uiState.value.copy(isRefreshing = true)
    val context = ZaldaViaApp.instance
    // Up-to-date, merged, revoked and not-found outcomes go to refreshMessage, while mismatch and
    // failure go to refreshError; every branch clears isRefreshing.
    when (val result = refresher.refresh(key.fingerprint)) {
        is RefreshUpToDate -> uiState.value = uiState.value.copy(
            key = result.key,
            refreshMessage = context.getString(R.string.kd_vm_refresh_up_to_date),
            userIds = loadUserIds(result.key),
            isRefreshing = false,
        )
        is RefreshMerged -> uiState.value = uiState.value.copy(
            key = result.key,
            refreshMessage = context.getString(R.string.kd_vm_refresh_merged),
            userIds = loadUserIds(result.key),
            isRefreshing = false,
        )
        is RefreshRevoked -> uiState.value = uiState.value.copy(
            key = result.key,
            refreshMessage = context.getString(R.string.kd_vm_refresh_revoked),
            userIds = loadUserIds(result.key),
            isRefreshing = false,
        )
        is RefreshNotFound -> uiState.value = uiState.value.copy(
            key = result.key,
            refreshMessage = context.getString(R.string.kd_vm_check_not_found),
            userIds = loadUserIds(result.key),
            isRefreshing = false,
        )
        is RefreshMismatch -> uiState.value = uiState.value.copy(
            key = result.key,
            refreshError = context.getString(R.string.kd_vm_refresh_mismatch),
            userIds = loadUserIds(result.key),
            isRefreshing = false,
        )
        is RefreshFailed -> {
            val current = uiState.value
            val userIds = loadUserIds(result.key)
            // If refreshErrorText has no text for this message, the raw result message is placed
            // into the format string instead.
            val reason = ErrorMessages.refreshErrorText(result.message)
            uiState.value = current.copy(
                key = result.key,
                refreshError = context.getString(R.string.kd_vm_refresh_failed_format, reason ?: result.message),
                userIds = userIds,
                isRefreshing = false,
            )
        }
        // Only the busy flag changes; key, messages and user IDs stay as they were.
        RefreshSkipped -> uiState.value = uiState.value.copy(isRefreshing = false)
    }
}

/**
 * Reads the selected backup, restores it, and reports through onSuccess or onError. Results and
 * errors are delivered only while the receiver scope is still active, and restoring is cleared on
 * every path.
 */
suspend fun CoroutineScope.restoreBackup(
    onSuccess: (RestoreResult) -> Unit,
    onError: (Exception) -> Unit,
    selectedBackup: MutableState<*>,
    invalidBackup: MutableState<Boolean>,
    backupManager: BackupManager,
    restoring: MutableState<Boolean>,
) {
    try {
        val backup = withContext(Dispatchers.IO) { readSelectedBackup(selectedBackup) }
        if (backup == null) {
            // An unreadable or absent backup is reported through invalidBackup, not onError.
            invalidBackup.value = true
        } else {
            var restored: RestoreResult? = null
            val result = try {
                // NonCancellable lets the restore run to completion once started; also saves the
                // result before withContext returns, so the catch below can still recover it.
                withContext(Dispatchers.IO + NonCancellable) { backupManager.restore(backup).also { restored = it } }
            } catch (e: CancellationException) {
                // The restore finished but the caller was cancelled meanwhile; keep its result.
                restored ?: throw e
            }
            // Checks the receiver scope, not the restore, so a result produced after the caller
            // left is released rather than handed to onSuccess.
            if (!isActive) {
                // The caller is gone; release the result on the main thread instead of delivering it.
                runOnMainThread { result.release() }
            } else {
                onSuccess(result)
            }
        }
    } catch (e: Exception) {
        // A rethrown CancellationException also lands here; once the scope is inactive, errors are
        // dropped silently.
        if (isActive) {
            onError(e)
        }
    } finally {
        restoring.value = false
    }
}

/**
 * Checks the entered PIN and hands the result, the same-as-PIN message and a confirm action to
 * onResult. The confirm action runs confirmDuressPin with the given callbacks only if onResult
 * invokes it.
 */
suspend fun checkDuressPin(
    context: Context,
    pin: String,
    onResult: (PinCheckResult, String, () -> Unit) -> Unit,
    onSave: (String) -> Unit,
    onDone: () -> Unit,
    attempts: a2.g1_2,
    pinInput: MutableState<String>,
) {
    val result = AppLockManager.checkPin(context, pin)
    val sameAsPin = context.getString(R.string.applock_duress_same_as_pin)
    onResult(result, sameAsPin) { confirmDuressPin(onSave, onDone, attempts, pinInput) }
}
