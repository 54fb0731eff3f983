/*
 * Runs one of ten coroutine bodies chosen by an integer kind: a pointer-input handler, a full wipe
 * of app data, decryption of on-screen text, decryption to a file, key certification, a key expiry
 * change, decryption of one batch item, encryption of a shared file, import of a card scan, and a
 * session-lock check. Each constructor places its arguments into eight untyped slots and sets any
 * leading slots it doesn't take to null. Each body casts the slots it reads back to concrete
 * types, so a caller must put every argument in the slot that its kind expects. Heavy work runs
 * through withContext with separate task objects. Results reach the UI as new values written to
 * MutableState holders or to a view model's uiState.
 */
package c1

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.work.WorkManager
import appearance.AppearanceSettings
import batch.BatchDecryptor
import batch.DecryptFileTask
import batch.ItemStatus
import card.CardCache
import cardscan.CardScanResult
import cardscan.ImportFailed
import clipboard.ClipboardTimer
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.PassphraseHoldService
import decrypt.DecryptCompleted
import decrypt.DecryptTask
import app.pgp.ui.DecryptUiState
import decrypt.DecryptViewModel
import decrypt.FailureReason
import decrypt.KeyMatchTask
import decrypt.ResultContentTask
import decrypt.VerificationKeysTask
import errors.ErrorMessages
import files.FileBytes
import files.FileEvent
import files.FileEventSink
import files.FileItem
import app.pgp.ui2.u
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyStore
import java.util.concurrent.CancellationException
import keydetail.EventTask
import keydetail.KeyDetailViewModel
import keyfiles.KeyArtifacts
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mime.MimeContent
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import passphrase.cache.PassphraseCache
import passphrasehold.HeldKeyRegistry
import passphrasehold.UnlockedKeys
import pgp.DecryptionResult
import pgp.ExpirySelection
import pgp.NoSecretKeyException
import app.pgp.PassphraseRequiredException
import pgp.PgpEngine
import pgp.SignatureStore
import pgp.UserFacingException
import pgp.WrongPassphraseException
import prefs.SettingsStore
import prefs.settingsDataStore
import repository.CertificationRequest
import repository.CertifyKeyTask
import repository.KeyRepository
import results.BatchResults
import screenshot.ScreenshotPolicy
import session.LockMode
import session.SessionConfig
import session.SessionConfigLoader
import session.SessionPolicy
import settings.SecuritySettings
import settings.WipeMode
import share.ShareOptions
import share.ShareViewModel
import source.StreamOpener

/**
 * The slot names mark positions only, and one slot holds different types under different kinds.
 * For example, seventh is a Context for the wipe, a DecryptViewModel for text decryption and a
 * ShareOptions for shared-file encryption.
 */
class e0_2 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val eighth: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * This constructor suits kinds 4 and 5: it puts viewModel into fourth and key into fifth,
     * which is where refreshKeyEntry and updateKeyExpiry cast them back.
     */
    constructor(
        viewModel: KeyDetailViewModel,
        key: PGPKeyEntity,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : this(kind, null, null, null, viewModel, key, sixth, seventh, eighth)

    /**
     * This constructor keeps all eight slots in order. importCardScan is the only body here that
     * reads first.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth, sixth, seventh, eighth)

    /**
     * This constructor leaves first null, so it fits only kinds whose body never reads first.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : this(kind, null, second, third, fourth, fifth, sixth, seventh, eighth)

    /**
     * This constructor leaves first and second null. It fits bodies such as copySharedFile and
     * checkSessionLock, which read from third onward.
     */
    constructor(
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : this(kind, null, null, third, fourth, fifth, sixth, seventh, eighth)

    /**
     * This constructor fills only seventh and eighth, which is all that wipeData and
     * decryptMessage read.
     */
    constructor(
        seventh: Any?,
        eighth: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : this(kind, null, null, null, null, null, null, seventh, eighth)

    /**
     * Any kind outside 0 to 8 runs the session-lock check. The result is Unit except in three
     * cases: wipeData returns the first error or null, decryptToFile returns whatever decryptFile
     * returns, and copySharedFile returns a Pair.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> handlePointerInput(scope)
        1 -> wipeData()
        2 -> decryptMessage()
        3 -> decryptToFile()
        4 -> refreshKeyEntry()
        5 -> updateKeyExpiry()
        6 -> decryptBatchItem()
        7 -> copySharedFile()
        8 -> importCardScan()
        else -> checkSessionLock()
    }

    /* ── Drag gesture input ── */

    private suspend fun handlePointerInput(scope: CoroutineScope): Any? {
        // node is read before the try so that the cancellation handler below can still reach it.
        val node = second as k0_2
        try {
            val orientation = node.q
            val pointerScope = third as e3.g0_2
            d0_2.a
            val ref = kotlin.jvm.internal.v_2()
            pointerScope.u(
                b0_2(
                    seventh as f0_2,
                    ref,
                    orientation,
                    fourth as a1.z_2,
                    eighth as a1.x_2,
                    sixth as f0_2,
                    fifth as a1.r_2,
                    null,
                )
            )
        } catch (cancellation: CancellationException) {
            // On cancellation, t is called on node.u when u is non-null. The exception is rethrown
            // only when the enclosing scope is no longer active; otherwise it is swallowed and the
            // body returns Unit.
            node.u?.t(q_2.a)
            if (!scope.isActive) throw cancellation
        }
        return Unit
    }

    /* ── Wipe app data; returns the first failure, if any ── */

    private suspend fun wipeData(): Any? {
        // Every cleanup step below has its own try. One failing step never stops the later ones:
        // failures collect in errors, and only the first is returned, or null when every step
        // succeeds.
        val context = (seventh as Context).applicationContext
        val app = ZaldaViaApp.instance
        val errors = ArrayList<Exception>()
        try {
            app.secretStore.clear()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // The inner catch logs keystore failures and swallows them, so a missing or unreadable
            // biometric key never reaches errors; only a failure of the logging itself would.
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // An AndroidKeyStore instance must be loaded, here with no parameter, before
                // containsAlias or deleteEntry can be used.
                keyStore.load(null)
                if (keyStore.containsAlias("zaldavia_applock_biometric")) {
                    keyStore.deleteEntry("zaldavia_applock_biometric")
                }
            } catch (e: Exception) {
                Log.w("AppLockBiometricKey", "Could not delete the fingerprint key: " + e.message)
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            val keys = app.keyRepository.getAllKeys()
            val deletedKeys = app.keyRepository.keyDao.getDeletedKeys()
            // Active keys and keys in the deleted list are combined, so one call removes artifacts
            // for both.
            KeyArtifacts.deleteAll(context, keys + deletedKeys)
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            NotificationManagerCompat.from(context).cancelAll()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            withContext(
                rb.j0_2.c,
                a1.p0_2(app.keyRepository, null, 20) as suspend CoroutineScope.() -> Any?,
            )
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            val auditLog = app.auditLog
            // The buffer is reset while holding auditLog.lock, so any writer that synchronizes on
            // the same lock can't interleave with the reset.
            synchronized(auditLog.lock) {
                auditLog.buffer.reset()
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            app.database.clearAllTables()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // Mode 0 is MODE_PRIVATE. commit() writes synchronously and so finishes before the
            // next step, unlike apply().
            context.getSharedPreferences("zaldavia_prefs", 0).edit().clear().commit()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            SecuritySettings.getInstance(context).reset()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            SettingsStore.getInstance(context).context.settingsDataStore
                .edit(a2.v1_2(2, null, 3) as suspend (MutablePreferences) -> Unit)
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // Both the policy file and its temporary sibling are removed, so a half-written copy
            // is not left behind.
            File(context.filesDir, "session_policy").delete()
            File(context.filesDir, "session_policy.tmp").delete()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            SessionPolicy.reset(context)
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // runCatching covers a failing ZaldaViaApp.instance access; the step is then skipped
            // rather than recorded.
            val filesDir = runCatching { ZaldaViaApp.instance.filesDir }.getOrNull()
            // A null filesDir skips the step silently. Only an exception from delete itself is
            // recorded.
            if (filesDir != null) {
                File(filesDir, "signing_pins").delete()
                File(filesDir, "signing_pins.tmp").delete()
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            val filesDir = runCatching { ZaldaViaApp.instance.filesDir }.getOrNull()
            if (filesDir != null) {
                File(filesDir, "ssh_auth_pins").delete()
                File(filesDir, "ssh_auth_pins.tmp").delete()
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            val directory = SignatureStore.directory()
            // When SignatureStore.directory() returns null, the step is skipped without recording
            // anything.
            if (directory != null) {
                File(directory, "signature_hash").delete()
                File(directory, "signature_hash.tmp").delete()
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            UnlockedKeys.clear()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            PassphraseCache.clear()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            CardCache.card = null
            // cachedAt goes back to 0 together with card, so no timestamp remains for the cleared
            // card.
            CardCache.cachedAt = 0L
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            HeldKeyRegistry.clear()
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            PassphraseHoldService.stop(context)
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // runCatching absorbs failures during the recursive delete, so this step and the next
            // one almost never add to errors.
            runCatching {
                val scratch = File(context.cacheDir, "scratch")
                if (scratch.exists()) {
                    scratch.deleteRecursively()
                }
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            runCatching {
                File(context.cacheDir, "exports").listFiles()?.forEach { it.deleteRecursively() }
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // listFiles() returns null when the directory is missing, so the forEach is skipped.
            // Only top-level files with the zaldavia_cardenc_ prefix are removed from cacheDir.
            File(context.cacheDir, "provider_hold").listFiles()?.forEach { it.delete() }
            // Only top-level files in cacheDir are tested. Directories and files without the
            // prefix are left untouched.
            context.cacheDir.listFiles()?.forEach { file ->
                if (file.isFile && file.name.startsWith("zaldavia_cardenc_")) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            val resolver = context.contentResolver
            for (permission in resolver.persistedUriPermissions) {
                // read = 1, write = 2
                var flags = if (permission.isReadPermission) 1 else 0
                if (permission.isWritePermission) {
                    flags = flags or 2
                }
                // Each release is wrapped on its own, so one stale or revoked grant doesn't stop
                // the remaining grants from being released.
                runCatching { resolver.releasePersistableUriPermission(permission.uri, flags) }
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            // The countdown job is cancelled and the remaining seconds zeroed before the clip is
            // cleared, so the timer won't act on the clipboard afterwards.
            ClipboardTimer.job?.cancel(null)
            ClipboardTimer.job = null
            ClipboardTimer.remainingSeconds.value = 0
            val manager = context.getSystemService("clipboard") as? ClipboardManager
            if (manager != null) {
                // clearPrimaryClip exists from API 28. Older versions overwrite the clip with an
                // empty plain-text clip.
                if (Build.VERSION.SDK_INT >= 28) {
                    manager.clearPrimaryClip()
                } else {
                    manager.setPrimaryClip(ClipData.newPlainText("", ""))
                }
            }
        } catch (e: Exception) {
            errors.add(e)
        }
        try {
            WorkManager.getInstance(context).cancelUniqueWork("zaldavia_key_refresh")
        } catch (e: Exception) {
            errors.add(e)
        }
        // eighth must be a WipeMode, or the cast throws here outside any try. Only CLEAR_ALL_DATA
        // runs the three extra resets below.
        if (eighth as WipeMode == WipeMode.CLEAR_ALL_DATA) {
            try {
                AppearanceSettings.reset(context)
            } catch (e: Exception) {
                errors.add(e)
            }
            try {
                // The screenshot state is read again after the appearance reset, so observers see
                // the value isAllowed() reports once the reset is done.
                ScreenshotPolicy.state.value = ScreenshotPolicy.isAllowed()
            } catch (e: Exception) {
                errors.add(e)
            }
            try {
                t1.b_2.g(context)
            } catch (e: Exception) {
                errors.add(e)
            }
        }
        // A caller can treat null as a complete wipe. A non-null result reports only the earliest
        // failure, even if several steps failed.
        return errors.firstOrNull()
    }

    /* ── Decrypt visible-screen text ── */

    private suspend fun decryptMessage(): Any? {
        val request = eighth as DecryptUiState
        val viewModel = seventh as DecryptViewModel
        t1.h_2.k()
        // The earlier error and decryption-key details are cleared and isDecrypting is set before
        // any work starts, so the screen doesn't show stale results during the run.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isDecrypting = true,
            error = null,
            decryptionKeyLabel = null,
            decryptionKey = null,
        )
        val keyId = request.keyId
        // A typed passphrase wins unless it is blank. For example, with "  " typed and keyId K,
        // the passphrase cached under K is used; with no keyId, passphrase is null.
        val passphrase = request.passphrase.takeUnless { it.isBlank() }
            ?: keyId?.let { PassphraseCache.get(it) }
        // This test uses length rather than blankness, so a whitespace-only entry still counts as
        // provided, even though the lookup above replaced it.
        if (request.passphrase.length > 0) {
            viewModel.onPassphraseProvided()
        }
        try {
            val candidates = viewModel.findRecipientKeys(request)
            // Kind 1 of KeyMatchTask yields pairs whose first element is a secret key ring. The
            // same matches list is used later to label and find the key that decrypted the
            // message.
            val matches = withContext(
                rb.j0_2.b(),
                KeyMatchTask(candidates, viewModel, null, 1) as suspend CoroutineScope.() -> Any?,
            ) as List<Pair<*, *>>
            val secretKeyRings = matches.map { it.first as PGPSecretKeyRing }
            val publicKeyRings = withContext(
                rb.j0_2.b(),
                KeyMatchTask(candidates, viewModel, null, 0) as suspend CoroutineScope.() -> Any?,
            ) as List<*>
            val verificationKeys = withContext(
                rb.j0_2.b(),
                VerificationKeysTask(viewModel, null, 1) as suspend CoroutineScope.() -> Any?,
            ) as List<*>
            // Decryption runs on a different dispatcher from the key lookups, with the secret
            // rings, the resolved passphrase, the verification keys and the public rings.
            val result = withContext(
                rb.j0_2.a(),
                DecryptTask(
                    viewModel,
                    secretKeyRings,
                    request,
                    passphrase,
                    verificationKeys,
                    publicKeyRings,
                    null,
                ) as suspend CoroutineScope.() -> Any?,
            ) as DecryptionResult
            val signatureStatus = viewModel.verifySignature(result)
            // MIME parsing is tried first. Plain text is extracted only when there is no MIME
            // content, so at most one of the two is set.
            val mime = withContext(
                rb.j0_2.a(),
                ResultContentTask(viewModel, result, null, 1) as suspend CoroutineScope.() -> Any?,
            ) as MimeContent?
            val text = if (mime != null) {
                null
            } else {
                withContext(
                    rb.j0_2.a(),
                    ResultContentTask(viewModel, result, null, 0) as suspend CoroutineScope.() -> Any?,
                ) as String?
            }
            val current = viewModel.uiState.value
            val keyLabel = viewModel.describeDecryptionKey(result.keyId, matches)
            val decryptionKey = viewModel.findDecryptionKey(result.keyId, matches)
            viewModel.uiState.value = current.copy(
                outputText = text ?: result.text,
                outputBytes = result.data,
                passphraseRequired = false,
                isDecrypting = false,
                isBinary = result.isBinary,
                mimeType = result.mimeType,
                decryptionKeyLabel = keyLabel,
                decryptionKey = decryptionKey,
                mimeBody = mime?.text,
                mimeAttachments = mime?.attachments ?: emptyList(),
                isMime = mime != null,
                fileName = result.fileName,
                signatureStatus = signatureStatus,
            )
            viewModel.events.trySend(DecryptCompleted)
            viewModel.rememberDecryption(request.input, result.data)
            viewModel.rememberLastKey(request.keyId)
            // The passphrase is cached only after a successful decryption with both a keyId and a
            // non-empty passphrase, so a wrong passphrase never gets cached.
            if (keyId != null && passphrase != null && passphrase.length != 0) {
                PassphraseCache.put(keyId, passphrase)
            }
        } catch (e: PassphraseRequiredException) {
            // A missing passphrase is not an error: the UI is asked for one and any earlier error
            // is cleared.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                passphraseRequired = true,
                isDecrypting = false,
                error = null,
            )
        } catch (e: WrongPassphraseException) {
            if (keyId != null) {
                // Removing the cached entry means the next attempt won't silently reuse the
                // passphrase that just failed.
                PassphraseCache.remove(keyId)
            }
            val state = viewModel.uiState
            val current = viewModel.uiState.value
            // The failure is recorded against the normalized input encoded as UTF-8, not against
            // the raw input.
            val bytes = viewModel.normalizeInput(request.input).toByteArray(Charsets.UTF_8)
            val message = ZaldaViaApp.instance.getString(R.string.encdec_error_incorrect_passphrase)
            val error = viewModel.recordFailure(request, bytes, FailureReason.PASSPHRASE, message)
            state.value = current.copy(isDecrypting = false, error = error)
        } catch (e: NoSecretKeyException) {
            // A failure is recorded and shown only when handleMissingKey returns false; otherwise
            // the state is left as handleMissingKey left it.
            if (!viewModel.handleMissingKey()) {
                val state = viewModel.uiState
                val current = viewModel.uiState.value
                val bytes = viewModel.normalizeInput(request.input).toByteArray(Charsets.UTF_8)
                val message = ZaldaViaApp.instance.getString(
                    R.string.encdec_error_decryption_failed_format,
                    ErrorMessages.detailOf(e.message) ?: "",
                )
                val error = viewModel.recordFailure(request, bytes, FailureReason.NO_KEY, message)
                state.value = current.copy(isDecrypting = false, error = error)
            }
        } catch (e: Exception) {
            val current = viewModel.uiState.value
            // A UserFacingException message goes through userMessage. Any other error is formatted
            // into the generic failure string, with an empty detail when detailOf returns null.
            val error = if (e is UserFacingException) {
                ErrorMessages.userMessage(e.message)
            } else {
                ZaldaViaApp.instance.getString(
                    R.string.encdec_error_decryption_failed_format,
                    ErrorMessages.detailOf(e.message) ?: "",
                )
            }
            viewModel.uiState.value = current.copy(isDecrypting = false, error = error)
        }
        return Unit
    }

    /* ── Decrypt a file into the cache ── */

    private suspend fun decryptToFile(): Any? {
        val output = lc.d_2.t(ZaldaViaApp.instance, first as String, "decrypt")
        (second as Ref.ObjectRef<File>).element = output
        val resolver = ZaldaViaApp.instance.contentResolver
        val viewModel = third as DecryptViewModel
        val opener = StreamOpener(resolver, 3, eighth as Uri)
        return viewModel.decryptFile(
            opener,
            output,
            fourth as List<*>,
            fifth as String?,
            sixth as List<*>,
            seventh as List<*>,
        )
    }

    /* ── Certify a key and reload its details ── */

    private suspend fun refreshKeyEntry(): Any? {
        val key = fifth as PGPKeyEntity
        val viewModel = fourth as KeyDetailViewModel
        val repository = viewModel.repository
        val state = viewModel.uiState
        try {
            val signer = sixth as PGPKeyEntity
            val request = eighth as CertificationRequest
            val level = request.level
            // The flag passed is the inverse of level.exportable, so an exportable certification
            // level passes false.
            withContext(
                rb.j0_2.a,
                CertifyKeyTask(
                    !level.exportable,
                    repository,
                    signer.fingerprint,
                    key.fingerprint,
                    seventh as String,
                    level.id,
                    null,
                ) as suspend CoroutineScope.() -> Any?,
            )
            val stored = repository.keyDao.getByFingerprint(key.fingerprint)
            val current = state.value
            // If the repository has no row for the fingerprint, the key passed in is kept.
            val refreshed = stored ?: key
            // If loading the certifications fails, the list already in the state is kept instead
            // of failing the whole update.
            val certifications = runCatching { viewModel.loadCertifications(key.fingerprint) }
                .getOrElse { state.value.certifications }
            state.value = current.copy(
                key = refreshed,
                certifications = certifications,
                pendingCertification = null,
                isCertifying = false,
            )
        } catch (e: Exception) {
            // On failure only isCertifying and certifyError change; pendingCertification stays as
            // it was.
            state.value = state.value.copy(
                isCertifying = false,
                certifyError = KeyDetailViewModel.errorMessage(e),
            )
        }
        return Unit
    }

    /* ── Change key expiry and reload its details ── */

    private suspend fun updateKeyExpiry(): Any? {
        val key = fifth as PGPKeyEntity
        val viewModel = fourth as KeyDetailViewModel
        val repository = viewModel.repository
        val state = viewModel.uiState
        try {
            withContext(
                rb.j0_2.a,
                a2.x1_2(
                    repository,
                    key.fingerprint,
                    sixth as PGPPublicKeyRing,
                    seventh as Long?,
                    eighth as ExpirySelection,
                    null,
                    10,
                ) as suspend CoroutineScope.() -> Any?,
            )
            val stored = repository.keyDao.getByFingerprint(key.fingerprint)
            val current = state.value
            // The current subkeys are kept when no stored row exists or when loadSubkeys returns
            // null.
            val subkeys = (if (stored != null) viewModel.loadSubkeys(stored) else null)
                ?: state.value.subkeys
            state.value = current.copy(
                key = stored ?: key,
                showExpiryDialog = false,
                expiryDraft = null,
                isUpdatingExpiry = false,
                subkeys = subkeys,
            )
            // refresh runs only after the dialog state is cleared and the new key is stored, and
            // only on success.
            viewModel.refresh()
        } catch (e: Exception) {
            // When userMessage gives null, the generic expiry-failure string is shown.
            val message = ErrorMessages.userMessage(e.message)
                ?: ZaldaViaApp.instance.getString(R.string.key_detail_expiry_failed)
            state.value = state.value.copy(isUpdatingExpiry = false, expiryError = message)
        }
        return Unit
    }

    /* ── Decrypt one item of a batch ── */

    private suspend fun decryptBatchItem(): Any? {
        val item = fourth as FileItem
        try {
            val results = second as k2.r_2
            val decryptor = third as BatchDecryptor
            val bytes = (fifth as FileBytes).bytes
            val decrypted = withContext(
                rb.j0_2.c,
                DecryptFileTask(item, bytes, decryptor, null) as suspend CoroutineScope.() -> Any?,
            )
            // Only successful items go into results. Failures are reported through the entries
            // list and an event instead.
            results.add(decrypted)
        } catch (e: Exception) {
            // A null message falls back to the exception's simple class name; for example, a bare
            // IOException gives "IOException".
            val message = e.message ?: e.javaClass.simpleName
            val entries = sixth as MutableState<List<Any?>>
            // A new list is assigned instead of the old one being changed, so the MutableState
            // sees a new value and its readers update.
            entries.value = entries.value + BatchResults.entry(item, null, ItemStatus.FAILED, message)
            val scope = seventh as CoroutineScope
            val sink = eighth as FileEventSink
            val event = FileEvent(item.id, 8, message, false)
            // The event is launched on the scope held in seventh instead of being awaited, so this
            // body returns without waiting for the sink.
            scope.launch(block = EventTask(12, sink, event, null, false) as suspend CoroutineScope.() -> Unit)
        }
        return Unit
    }

    /* ── Encrypt a shared file into a temp file ── */

    private suspend fun copySharedFile(): Any? {
        val uri = fourth as Uri
        val destination = lc.d_2.t(ZaldaViaApp.instance, third as String, "quick")
        val probe = ZaldaViaApp.instance.contentResolver.openInputStream(uri)
        // The first stream exists only to get a skip count from t1.i_2.j, and use closes it. If
        // the stream can't be opened, toSkip is -1 and the skip loop below never runs.
        var toSkip = if (probe != null) probe.use { t1.i_2.j(it) } else -1L
        // The Uri is opened a second time because the first stream has already been read and
        // closed.
        val input = ZaldaViaApp.instance.contentResolver.openInputStream(uri)
            ?: throw IOException(ZaldaViaApp.instance.getString(R.string.share_target_error_open_shared_file))
        val publicKeys = try {
            // skip() may stop early, so fall back to reading single bytes
            while (toSkip > 0L) {
                val skipped = input.skip(toSkip)
                // skip may return 0 before the end of the stream. For example, with toSkip 10 and
                // a skip result of 0, one byte is read and toSkip drops to 9; a read of -1 ends
                // the loop.
                if (skipped <= 0L) {
                    if (input.read() < 0) break
                    toSkip -= 1L
                } else {
                    toSkip -= skipped
                }
            }
            withContext(
                rb.j0_2.c,
                a1.i0_2(fifth as ShareViewModel, null, 15) as suspend CoroutineScope.() -> Any?,
            ) as List<*>
        } catch (e: Throwable) {
            // Until the use block below takes over, this handler is what closes input on any
            // failure, including a failure while loading the public keys.
            input.close()
            throw e
        }
        val recipients = sixth as List<*>
        val options = seventh as ShareOptions
        val signers = eighth as List<*>
        // input.use closes the source after encryption. The inner use flushes and closes the
        // 8192-byte buffered file stream before the Pair is built.
        return input.use {
            val result = BufferedOutputStream(FileOutputStream(destination), 8192).use { output ->
                PgpEngine.encrypt(
                    input,
                    output,
                    recipients,
                    options.signingPassphrase.ifEmpty { null },
                    publicKeys,
                    signers,
                    false,
                    null,
                )
            }
            Pair(destination, result)
        }
    }

    /* ── Import NFC card scan ── */

    private suspend fun importCardScan(): Any? {
        val context = sixth as Context
        val busy = eighth as MutableState<Boolean>
        try {
            try {
                val repository = first as KeyRepository
                // The success flag is set and the snackbar shown only after importCard returns.
                // showSnackbar suspends until the snackbar is dismissed, so busy stays true until
                // then.
                repository.importCard((second as CardScanResult).card)
                (seventh as MutableState<Boolean>).value = true
                (third as SnackbarHostState).showSnackbar(fourth as String)
            } catch (e: Exception) {
                val failure = fifth as MutableState<Any?>
                // If no localized message is found, the generic import-failure string is used.
                val message = ErrorMessages.localizedMessage(context, e.message)
                    ?: context.getString(R.string.card_scan_import_failed)
                failure.value = ImportFailed(message)
            }
        } finally {
            // busy is cleared on every path, including when the catch block itself throws.
            busy.value = false
        }
        return Unit
    }

    /* ── Session lock check ── */

    private suspend fun checkSessionLock(): Any? {
        val context = third as Context
        val config = withContext(
            rb.j0_2.c,
            SessionConfigLoader(context, null, 2) as suspend CoroutineScope.() -> Any?,
        ) as SessionConfig?
        val lockMode = when (config?.mode) {
            1 -> LockMode.IMMEDIATE
            2 -> LockMode.DELAYED
            else -> null
        }
        if (config != null && lockMode != null) {
            // With verifyOnResume set, the Boolean from a2.c0_2 decides the outcome: true sets the
            // flag in sixth, false calls the callback in fourth. The lock timer below is scheduled
            // either way.
            if (config.verifyOnResume) {
                val verified = withContext(
                    rb.j0_2.c,
                    a2.c0_2(2, null, 11) as suspend CoroutineScope.() -> Any?,
                ) as Boolean
                if (verified) {
                    (sixth as MutableState<Boolean>).value = true
                } else {
                    (fourth as () -> Unit).invoke()
                }
            }
            val delay = SessionPolicy.timer.millisUntilLock(config, SessionPolicy.loadState(context))
            // The deadline is absolute on the elapsedRealtime clock. For example, a delay of 30000
            // ms schedules at now + 30000; a delay of zero or less schedules nothing.
            if (delay > 0L) {
                (seventh as a2.h1_2).f(SystemClock.elapsedRealtime() + delay)
            }
        } else {
            (fifth as MutableState<Boolean>).value = true
        }
        // Any failure of this last call is ignored, so the check still returns Unit.
        runCatching { (eighth as r2.n_2).b() }
        return Unit
    }
}
