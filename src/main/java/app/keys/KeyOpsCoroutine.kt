/*
 * Suspend helpers that run key lookups, key loading, ZIP extraction, signature refresh, file
 * import and keyserver checks, then write their outcome into the state of the view model or
 * Compose state passed in. Most helpers move blocking work to Dispatchers.IO or
 * Dispatchers.Default and apply results through copy() on the state value, so each screen sees one
 * new snapshot per outcome. Several helpers reach the application through ZaldaViaApp.context()
 * for strings, preferences and the app scope, so that object must be initialised before any helper
 * runs.
 */
package app.keys

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPObjectFactory
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator
import org.bouncycastle.util.encoders.Hex
import app.decrypt2.DecryptUiState
import app.decrypt.DecryptedOutput
import app.decrypt2.EncDecViewModel
import app.entitlement.EntitlementChecker
import app.entitlement.EntitlementResult
import app.files.TempFiles
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyDetailViewModel2
import app.keydetail.KeyringUiState
import app.keys3.KeyConfirmationException
import app.keyring.KeyRepository
import app.keyring.KeyTarget
import app.keylookup.LookupFailed
import app.keylookup.LookupFound
import app.keylookup.LookupNotFound
import app.pgp.BindingStatus
import app.pgp.KeyCertifier
import app.pgp.KeyRingOptions
import app.pgp.KeySummary
import app.pgp.PgpPacketUtils
import app.pgp.RejectionException
import app.pgp.SafetyLimitException
import app.pgp.WkdUtils
import app.settings.AppPreferences
import app.settings.SigningOptions
import app.status.EntitlementStatus
import app.dorlelor.KeyServerCache
import app.dorlelor.TrustLevel
import app.ui.EncryptViewModel
import crypto.errors.ErrorMessages
import app.util.FileActions

/**
 * Suspend bodies launched from the encrypt, decrypt, keyring and key detail screens.
 */
internal object KeyOpsCoroutineBody {

    /**
     * Resolves an email address through Web Key Directory: it validates the address, hashes the
     * normalised local part, tries the advanced host first and falls back to the direct host only
     * when the first fetch allows it. Returns null for a malformed address, when no key is found
     * or when extraction fails.
     */
    suspend fun lookupWkd(email: String): KeyLookupResult? {
        val address = email.trim()
        val at = address.indexOf('@')
        val parts = if (at > 0 && at != address.length - 1) {
            val local = address.substring(0, at)
            val domain = address.substring(at + 1).lowercase(Locale.ROOT)
            if (local.isNotEmpty() && domain.isNotEmpty() && domain.contains('.')) Pair(local, domain) else null
        } else {
            null
        }
        if (parts == null) return null
        val local = parts.first
        val domain = parts.second
        // The hash input is the local part after WkdUtils normalisation, encoded as UTF-8 bytes,
        // not the raw text the user typed.
        val digest = MessageDigest.getInstance("SHA-1")
            .digest(WkdUtils.normalizeLocalPart(local).toByteArray(Charsets.UTF_8))
        // z-base-32 encoding of the SHA-1 hash, as used for WKD paths
        val hash = if (digest.isEmpty()) {
            ""
        } else {
            val builder = StringBuilder()
            // buffer collects digest bits and bits counts how many of them are still unread; only
            // the lowest bits+8 bits are ever read, so high bits shifted out of the Int do no
            // harm.
            var bits = 0
            var buffer = 0
            for (b in digest) {
                buffer = (buffer shl 8) or (b.toInt() and 0xff)
                bits += 8
                while (bits >= 5) {
                    bits -= 5
                    // Each group of 5 bits picks one alphabet character; a 20-byte SHA-1 digest
                    // holds 160 bits, giving exactly 32 characters with nothing left over.
                    builder.append("ybndrfg8ejkmcpqxot1uwisza345h769"[(buffer shr bits) and 0x1f])
                }
            }
            // Leftover bits, fewer than 5, are shifted up and padded with zero bits to form one
            // last character; this never fires for a 160-bit digest.
            if (bits > 0) {
                builder.append("ybndrfg8ejkmcpqxot1uwisza345h769"[(buffer shl (5 - bits)) and 0x1f])
            }
            builder.toString()
        }
        // URLEncoder turns spaces into '+', so they are rewritten to %20 for the query; the l
        // parameter carries the original local part, not the normalised one.
        val encodedLocal = URLEncoder.encode(local, Charsets.UTF_8.name()).replace("+", "%20")
        val advanced = WkdClient.fetch(
            "https://openpgpkey.$domain/.well-known/openpgpkey/$domain/hu/$hash?l=$encodedLocal",
        )
        val advancedBody = advanced.body
        if (advancedBody != null) {
            // Once the advanced host returns a body, its result is final: if extraction fails,
            // null is returned and the direct host is not tried.
            val armored = WkdClient.extractKey(email.trim(), advancedBody) ?: return null
            return KeyLookupResult(armored, KeySource.WKD_ADVANCED)
        }
        // The direct host is queried only when WkdClient marks the advanced failure as one that
        // allows fallback.
        if (!advanced.fallbackToDirect) return null
        val direct = WkdClient.fetch("https://$domain/.well-known/openpgpkey/hu/$hash?l=$encodedLocal")
        val directBody = direct.body ?: return null
        val armored = WkdClient.extractKey(email.trim(), directBody) ?: return null
        return KeyLookupResult(armored, KeySource.WKD_DIRECT)
    }

    /**
     * Loads every key and every key pair, picks the signing key off the main thread and publishes
     * them together in one state update with the error cleared.
     */
    suspend fun loadEncryptKeys(viewModel: EncryptViewModel, options: SigningOptions) {
        val repository = viewModel.repository
        val allKeys = repository.keyDao.getAllKeys()
        val keyPairs = repository.keyDao.getKeyPairs()
        val signer = withContext(Dispatchers.Default) { viewModel.pickSigningKey(options, allKeys) }
        val prefs = ZaldaViaApp.context().getSharedPreferences("zaldavia_prefs", 0)
        val savedRecipient = AppPreferences.defaultRecipient(prefs)
            ?.takeIf { fp -> allKeys.any { it.fingerprint == fp } }
        viewModel.state.update { current ->
            current.copy(
                errorMessage = null,
                allKeys = allKeys,
                keyPairs = keyPairs,
                recipients = if (current.recipients.isEmpty() && savedRecipient != null) {
                    listOf(savedRecipient)
                } else {
                    current.recipients
                },
                signerFingerprint = signer?.fingerprint,
                signerUserId = signer?.userID,
            )
        }
    }

    /**
     * Checks entitlement for a key and reports a status on the main thread, or, when ownership is
     * unclear, starts a background recheck and reports nothing.
     */
    suspend fun refreshEntitlement(
        context: Context?,
        key: String,
        activity: Activity,
        onStatus: (EntitlementStatus) -> Unit,
    ) {
        val result = try {
            EntitlementChecker.check(context!!, key)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Any other failure from the check maps to Unavailable below.
            null
        }
        val status = when (result) {
            null -> EntitlementStatus.Unavailable
            EntitlementResult.Active -> EntitlementStatus.Active
            // NotOwned and Pending produce no status; they lead to the recheck branch.
            EntitlementResult.NotOwned, is EntitlementResult.Pending -> null
            is EntitlementResult.Owned ->
                if (result.validUntil > 0L) EntitlementStatus.Until(result.validUntil) else EntitlementStatus.Permanent
            is EntitlementResult.Grace -> EntitlementStatus.Until(result.until)
            EntitlementResult.Revoked -> EntitlementStatus.Revoked
        }
        if (status == null) {
            val applicationContext = context!!.applicationContext
            // The recheck runs on the app-wide scope so it outlives the calling screen; onStatus
            // is not called in this case.
            ZaldaViaApp.context().appScope.launch { EntitlementChecker.recheck(applicationContext, activity) }
            return
        }
        withContext(Dispatchers.Main) { onStatus(status) }
    }

    /**
     * Scans an encrypted message for recipient key IDs and returns the first card-backed key with
     * a stored public key whose ring matches one of them, or null.
     */
    suspend fun findCardKeyForMessage(
        viewModel: EncDecViewModel,
        message: ByteArray,
        onScanned: (Boolean) -> Unit,
    ): PGPKeyEntity? {
        return try {
            val scan = viewModel.engine.scanRecipients(message)
            // onScanned is called before the keyring search; if a later step throws, it is called
            // again with false.
            onScanned(scan.isEncrypted)
            val keyIds = scan.keyIds
            // A message with no recipient key IDs cannot match any card key.
            if (keyIds.isEmpty()) return null
            viewModel.repository.keyDao.getAllKeys()
                .filter { it.isCardBacked && it.armoredPublicKey != null }
                .firstOrNull { entity ->
                    val ring = viewModel.repository.getPublicKeyRing(entity.fingerprint)
                    ring != null && EncDecViewModel.ringMatchesRecipients(ring, keyIds)
                }
        } catch (e: Exception) {
            onScanned(false)
            null
        }
    }

    /**
     * Applies the result of decryptZipPayload on the main thread: it clears zipJob, then either
     * shows the error string or points the input at the extracted file and starts decryption.
     */
    fun finishZipExtraction(
        viewModel: EncDecViewModel,
        errorRes: Int,
        file: File,
        fileName: String?,
        passphrase: String?,
    ) {
        viewModel.zipJob = null
        val state = viewModel.state
        // A non-zero errorRes is a string resource ID; zero means success.
        if (errorRes != 0) {
            state.value = state.value.copy(
                isBusy = false,
                errorMessage = ZaldaViaApp.context().getString(errorRes),
            )
        } else {
            state.value = state.value.copy(
                isBusy = false,
                errorMessage = null,
                inputFileName = fileName,
                inputFileSize = file.length(),
                inputFileBytes = null,
                inputFileUri = Uri.fromFile(file),
            )
            viewModel.decryptPendingFile(passphrase)
        }
    }

    /**
     * Extracts the single OpenPGP payload from a ZIP input into a temp file, then hands off to
     * finishZipExtraction on the main thread; any failure deletes the temp file and calls
     * onZipExtractionFailed.
     */
    suspend fun decryptZipPayload(viewModel: EncDecViewModel, input: DecryptUiState, passphrase: String?) {
        viewModel.state.value = viewModel.state.value.copy(isBusy = true, errorMessage = null)
        var output: File? = null
        try {
            val tempFile = TempFiles.create(ZaldaViaApp.context(), "zip-payload", "decrypt-zip")
            output = tempFile
            var payloadCount = 0
            var firstName: String? = null
            val zipBytes = input.inputFileBytes
            // The ZIP is read from in-memory bytes when present, otherwise from the content URI.
            val raw: InputStream? = if (zipBytes != null) {
                ByteArrayInputStream(zipBytes)
            } else {
                val fmt = ZaldaViaApp.context().contentResolver
                fmt.openInputStream(input.inputFileUri!!)
            }
            // If the resolver returns no stream, the loop is skipped, firstName stays null and the
            // no-payload error is reported.
            raw?.use { stream ->
                ZipInputStream(stream).use { zis ->
                    var zipEntry = zis.nextEntry
                    var zipLoopCount = 0
                    // Directories count toward the limit as well, so the 1001st entry of any kind
                    // throws.
                    val zipLoopLimit = 1000
                    while (zipEntry != null) {
                        zipLoopCount++
                        if (zipLoopCount > zipLoopLimit) {
                            // The plural string needs a context from ErrorMessages; without one, a
                            // plain English message is used.
                            val zipMsg = run {
                                val c = ErrorMessages.context()
                                c?.resources?.getQuantityString(
                                    R.plurals.util_zip_error_too_many_entries,
                                    zipLoopLimit,
                                    zipLoopLimit,
                                ) ?: "zip has more than $zipLoopLimit entries"
                            }
                            // This throw is caught below, so the temp file is deleted and
                            // onZipExtractionFailed runs.
                            throw SafetyLimitException(zipMsg)
                        }
                        val name = zipEntry.name
                        if (!zipEntry.isDirectory) {
                            val lower = name.lowercase(Locale.ROOT)
                            // The extension check ignores case, so "MSG.GPG" counts as a payload.
                            val isPayload = listOf(".gpg", ".pgp", ".asc").any { lower.endsWith(it) }
                            if (isPayload) {
                                payloadCount++
                                if (firstName == null) {
                                    // The stored name drops any directory path inside the archive:
                                    // "docs/a.pgp" becomes "a.pgp".
                                    firstName = name.substringAfterLast('/')
                                    FileOutputStream(tempFile).use { zis.copyTo(it) }
                                }
                            }
                        }
                        zis.closeEntry()
                        zipEntry = zis.nextEntry
                    }
                }
            }
            // No payload gives decrypt_zip_no_pgp; two or more give decrypt_zip_multiple even
            // though the first was already extracted; exactly one gives 0.
            val errorRes = when {
                firstName == null -> R.string.decrypt_zip_no_pgp
                payloadCount > 1 -> R.string.decrypt_zip_multiple
                else -> 0
            }
            if (errorRes != 0) {
                // On either error the extracted file is removed before reporting.
                tempFile.delete()
            }
            val extractedName = firstName
            withContext(Dispatchers.Main) {
                finishZipExtraction(viewModel, errorRes, tempFile, extractedName, passphrase)
            }
        } catch (t: Throwable) {
            // output is set only after the temp file exists, so a failure in TempFiles.create
            // leaves nothing to delete.
            output?.delete()
            withContext(Dispatchers.Main) { viewModel.onZipExtractionFailed() }
        }
    }

    suspend fun loadDetachedSignature(
        viewModel: EncDecViewModel,
        pickedName: String?,
        fallbackName: String?,
        uri: Uri,
    ) {
        // A null result from readUriBytes is reported as "not a signature" rather than as a read
        // error.
        val bytes = withContext(Dispatchers.IO) { viewModel.readUriBytes(uri) }
        if (bytes == null) {
            val state = viewModel.state
            state.value = state.value.copy(
                errorMessage = ZaldaViaApp.context().getString(R.string.verify_file_error_sig_not_signature),
            )
        } else {
            // The name falls back from the picked name to fallbackName and then to "signature".
            viewModel.setDetachedSignature(pickedName ?: fallbackName ?: "signature", bytes)
        }
    }

    suspend fun saveDecryptedOutput(
        context: Context,
        uri: Uri,
        output: DecryptedOutput,
        message: MutableState<String?>,
    ) {
        // Only the save runs on the IO dispatcher; the note is set on the caller's dispatcher.
        val saved = withContext(Dispatchers.IO) { FileActions.saveOutput(context, uri, output) }
        message.value = context.getString(if (saved) R.string.result_save_saved_note else R.string.result_save_failed_note)
    }

    suspend fun notifyAlreadyInKeyring(
        state: State<KeyringUiState>,
        vm: KeyDetailViewModel2,
        status: SnackbarHostState,
        ctx: Context,
    ) {
        // Nothing happens unless the last import found a duplicate; the status is cleared before
        // the snackbar, which suspends until it is dismissed.
        if (state.value.duplicateKey != null) {
            vm.clearStatus()
            status.showSnackbar(ctx.getString(R.string.import_result_already_in_keyring))
        }
    }

    /**
     * Builds the list of local keys that can certify another key: usable key pairs whose secret
     * ring can certify come first, followed by keys from loadCertifyingKeys that are not already
     * listed.
     */
    suspend fun collectUsableKeyPairs(keyRing: KeyRepository, excludedFingerprint: String): List<PGPKeyEntity> {
        val keyPairs = keyRing.keyDao.getAllKeys().filter {
            it.isKeyPair && !it.isRevoked && !it.isExpired &&
                it.trustLevel != TrustLevel.DONT_USE &&
                !it.algorithm.isWeak &&
                !it.fingerprint.equals(excludedFingerprint, ignoreCase = true)
        }
        val certifiers = keyPairs.filter { pair ->
            val secretRing = keyRing.getSecretKeyRing(pair.fingerprint)
            secretRing != null && KeyCertifier.canCertifyWith(secretRing)
        }
        val others = keyRing.loadCertifyingKeys(excludedFingerprint)
        // Duplicates are dropped by entity id, and the order is kept: own certifiers first.
        return certifiers + others.filter { other -> certifiers.none { it.id == other.id } }
    }

    suspend fun getKeyCountOrZero(keyRing: KeyRepository, target: KeyTarget, fingerprint: String): Int {
        // Any failure while counting yields 0.
        return runCatching {
            keyRing.countSubkeyMatches(target.fingerprint, fingerprint)
        }.getOrDefault(0)
    }

    /**
     * Re-issues self-signatures on a local key pair and returns how many subkeys were copied back
     * into the public ring first. It throws when the key is unknown, is not a key pair or either
     * ring cannot be loaded.
     */
    suspend fun refreshSelfSignatures(keyRing: KeyRepository, fingerprint: String, highlightUserId: String?): Int {
        val entity = keyRing.keyDao.getByFingerprint(fingerprint)
            ?: throw KeyConfirmationException(fingerprint)
        if (!entity.isKeyPair) {
            throw RejectionException("Self-signatures can be refreshed only on a key pair whose primary key is on this phone")
        }
        val secretRing = keyRing.getSecretKeyRing(fingerprint)
            ?: throw RejectionException("Secret key ring could not be loaded for $fingerprint")
        val existingPublicRing = keyRing.getPublicKeyRing(fingerprint)
            ?: throw RejectionException("Public key ring could not be loaded for $fingerprint")
        val refresher = keyRing.signatureRefresher
        val backfilled = mutableListOf<String>()
        // This ring is built from the public halves of the secret ring, so it lists every subkey
        // the secret ring has.
        val secretPublic = PGPPublicKeyRing(secretRing.publicKeys.asSequence().toList())
        var publicRing = existingPublicRing
        // Fingerprints of subkeys whose binding packets are marked WEAK_HASH, in upper case for
        // comparison with fp.
        val sha1SubkeyFps = PgpPacketUtils.splitPacketBodies(secretPublic.encoded)
            .filter { it.type == BindingStatus.WEAK_HASH }
            .map { it.fingerprint.value.uppercase() }
            .toSet()
        for (key in secretPublic.publicKeys) {
            if (key.isMasterKey) continue
            val fp = Hex.toHexString(key.fingerprint).uppercase()
            val sha1Listed = fp in sha1SubkeyFps
            val present = publicRing.getPublicKey(key.fingerprint) != null
            // Only subkeys that are flagged as weak-hash and missing from the stored public ring
            // are backfill candidates.
            if (sha1Listed && !present) {
                val secretKey = secretRing.getSecretKey(key.keyID) ?: continue
                val s2k = secretKey.s2K
                // GNU S2K extension (type 101): modes 1 and 2 carry no usable secret material
                val hasNoSecret = if (s2k != null && s2k.type == 101) {
                    val mode = s2k.protectionMode
                    // Other GNU S2K modes fall back to the library's empty-private-key check.
                    if (mode == 1 || mode == 2) true else secretKey.isPrivateKeyEmpty
                } else {
                    secretKey.isPrivateKeyEmpty
                }
                // Subkeys without secret material are not copied, so they get no refreshed
                // binding.
                if (!hasNoSecret) {
                    publicRing = PGPPublicKeyRing.insertPublicKey(publicRing, key)
                    backfilled.add(fp)
                }
            }
        }
        val options = KeyRingOptions.default
        // The refresh works on the backfilled public ring, so newly inserted subkeys get fresh
        // bindings too.
        val certified = refresher.refreshSelfSignatures(secretRing, publicRing, null, highlightUserId, options)
        keyRing.saveKeyRings(entity, certified.publicRing, certified.secretRing, null, options)
        keyRing.markKeyUsed(fingerprint)
        // The count covers inserted subkeys only, not every signature that was refreshed.
        return backfilled.size
    }

    /**
     * Stores notation data and a trust note for a key, then marks it as used, in that order.
     */
    suspend fun saveAndRefreshKeyring(
        keyRing: KeyRepository,
        savedFp: String,
        notationPayload: List<String>,
        trustNote: String?,
    ) {
        keyRing.updateNotationData(savedFp, notationPayload, trustNote)
        keyRing.markKeyUsed(savedFp)
    }

    /**
     * Imports a key file: armored text goes straight to import; binary OpenPGP is wrapped in armor
     * first; anything else shows a diagnostic with a printable sample.
     */
    suspend fun loadAndParseKeyFile(vm: KeyDetailViewModel2, fallbackName: String?, context: Context, sourceUri: Uri) {
        val state = vm.state
        val read = withContext(Dispatchers.IO) { FileActions.readKeyFile(context, sourceUri) }
        // The size limit is checked before the bytes, so an oversized file shows the size error
        // even without data.
        if (read.tooLarge) {
            state.value = state.value.copy(
                errorMessage = ZaldaViaApp.context().getString(R.string.keyring_error_file_too_large),
            )
            return
        }
        val bytes = read.bytes
        val sourceName = read.displayName ?: fallbackName
        val sizeHint = read.size
        if (bytes == null) {
            state.value = state.value.copy(
                errorMessage = ZaldaViaApp.context().getString(R.string.keyring_error_file_read),
            )
            return
        }
        val asText = String(bytes, Charsets.UTF_8)
        // The armor header may appear anywhere in the text, not only at the start.
        if (asText.contains("-----BEGIN PGP")) {
            vm.importArmored(asText, displayName = sourceName)
            return
        }
        val wrapped = try {
            val baos = ByteArrayOutputStream()
            // Raw bytes are wrapped in ASCII armor so they can use the same armored import path.
            ArmoredOutputStream(baos).use { armor -> armor.write(bytes) }
            baos.toString("UTF-8")
        } catch (e: Exception) {
            null
        }
        val parsed = try {
            val objectFactory = PGPObjectFactory(
                PGPUtil.getDecoderStream(ByteArrayInputStream(bytes)),
                JcaKeyFingerprintCalculator(),
            )
            // Only the first object is decoded; any non-null object counts as OpenPGP data, and a
            // parse exception means it is not.
            objectFactory.nextObject()
        } catch (e: Exception) {
            null
        }
        if (parsed != null) {
            if (wrapped != null) {
                vm.importArmored(wrapped, displayName = sourceName)
            } else {
                vm.importArmored("")
            }
            return
        }
        // Up to 48 characters are shown; control characters and anything at or above U+007F,
        // including the replacement character from invalid UTF-8, are shown as a middle dot.
        val sample = asText.take(48).map {
            if (' ' > it || it >= '\u007f') '\u00b7' else it
        }.joinToString("")
        // The diagnostic includes the name, the bytes read and the reported size, or "?" when the
        // size is unknown.
        state.value = state.value.copy(
            errorMessage = ZaldaViaApp.context().getString(
                R.string.keyring_error_parse_diag2,
                sourceName,
                bytes.size,
                sizeHint?.toString() ?: "?",
                sample,
            ),
        )
    }

    suspend fun showRecoveryPrompt(
        status: SnackbarHostState,
        ctx: Context,
        vm: KeyDetailViewModel,
        uiState: State<KeyDetailUiState>,
    ) {
        // The prompt appears only when recovery is needed and no recovery error has been recorded.
        if (!uiState.value.needsRecovery || uiState.value.recoveryError) return
        val result = status.showSnackbar(
            message = ctx.getString(R.string.key_detail_recovery_snackbar),
            actionLabel = ctx.getString(R.string.key_detail_recovery_restore),
            duration = SnackbarDuration.Short,
        )
        if (result == SnackbarResult.ActionPerformed) {
            val state = vm.state
            // Choosing the action requests a restore and clears any earlier failure flag.
            state.value = state.value.copy(restoreRequested = true, restoreFailed = false)
        }
    }

    /**
     * Saves a note on the IO dispatcher and reports success or failure in a snackbar.
     */
    suspend fun saveTextNote(status: SnackbarHostState, ctx: Context, uri: Uri, note: String?) {
        val ok = withContext(Dispatchers.IO) { FileActions.saveNote(ctx, uri, note) }
        status.showSnackbar(ctx.getString(if (ok) R.string.result_save_saved_note else R.string.result_save_failed_note))
    }

    /**
     * Links a keyring entry to the one account whose user IDs contain the email, ignoring case;
     * with zero or several matches, for example two accounts sharing the address, it opens the
     * picker with every account instead.
     */
    suspend fun updateLinkedKeyStatus(vm: KeyDetailViewModel, keyringEntry: PGPKeyEntity, email: String) {
        val state = vm.state
        val accounts = vm.accountSource.accounts()
        val matching = accounts.filter { key ->
            key.userIds.any { it.equals(email, ignoreCase = true) }
        }
        if (matching.size != 1) {
            state.value = state.value.copy(
                showLinkPicker = true,
                linkEmail = email,
                linkCandidates = accounts,
                isLinking = false,
            )
            return
        }
        val key = matching.single()
        vm.repository.updateLinked(keyringEntry.fingerprint, key.userId, key.protonEmail, key.customEmailDomain)
        // The entry is re-read after linking; if the read returns null, the old entry stays in the
        // state.
        val refreshed = vm.repository.keyDao.getByFingerprint(keyringEntry.fingerprint)
        state.value = state.value.copy(
            key = refreshed ?: keyringEntry,
            statusMessage = ZaldaViaApp.context().getString(R.string.kd_vm_status_linked_to_format, key.protonEmail),
        )
    }

    /**
     * Looks up a key on the keyserver, caches whether it was found and refreshes the entry;
     * isCheckingKeyserver is reset on both the success and failure paths.
     */
    suspend fun checkKeyserverStatus(vm: KeyDetailViewModel, currentEntry: PGPKeyEntity) {
        val state = vm.state
        val keyring = vm.repository
        state.value = state.value.copy(isCheckingKeyserver = true)
        try {
            val lookup = vm.keyLookup
            val fp = currentEntry.fingerprint
            val result = withContext(Dispatchers.IO) { lookup.findOnKeyserver(fp) }
            // Only found or not found is cached, and the state reads the status back from the
            // cache.
            KeyServerCache.cacheResult(currentEntry.fingerprint, result != null)
            keyring.touchKey(currentEntry.fingerprint)
            val refreshed = keyring.keyDao.getByFingerprint(currentEntry.fingerprint)
            state.value = state.value.copy(
                key = refreshed ?: currentEntry,
                keyserverStatus = KeyServerCache.getCachedResult(currentEntry.fingerprint),
                statusMessage = ZaldaViaApp.context().getString(
                    if (result != null) R.string.kd_vm_check_found_on else R.string.kd_vm_check_not_found_on,
                    "keys.openpgp.org",
                ),
                isCheckingKeyserver = false,
            )
        } catch (e: Exception) {
            // The key is touched and re-read on failure too, so both outcomes leave the entry
            // updated.
            keyring.touchKey(currentEntry.fingerprint)
            val refreshed = keyring.keyDao.getByFingerprint(currentEntry.fingerprint)
            val reason = ErrorMessages.describe(e.message)
            state.value = state.value.copy(
                key = refreshed ?: currentEntry,
                errorMessage = ZaldaViaApp.context().getString(R.string.kd_vm_check_failed_format, reason ?: ""),
                isCheckingKeyserver = false,
            )
        }
    }

    /**
     * Looks up a key by its armored text when given, otherwise by fingerprint on the servers, and
     * sets keyserverLookup to found, not found or failed.
     */
    suspend fun lookupKeyserverKey(vm: KeyDetailViewModel, primaryFp: String, asciiArmor: String?) {
        val state = vm.state
        val armored = try {
            val lookup = vm.keyLookup
            val result = if (asciiArmor != null) lookup.lookupKey(asciiArmor) else lookup.lookupKeyFromServers(primaryFp)
            result?.armored
        } catch (e: Exception) {
            // Network errors use a described message when one exists, otherwise a generic network
            // error string.
            val message = ErrorMessages.describeNetwork(e.message)
                ?: ZaldaViaApp.context().getString(R.string.encdec_error_keyserver_network)
            state.value = state.value.copy(keyserverLookup = LookupFailed(message))
            return
        }
        // A null or blank armored result counts as not found.
        if (armored == null || armored.isBlank()) {
            state.value = state.value.copy(keyserverLookup = LookupNotFound(primaryFp))
            return
        }
        val parsed = runCatching {
            // Parsing runs on Dispatchers.Default, and runCatching turns a parse error into the
            // failure handled below.
            withContext(Dispatchers.Default) { KeySummary.parse(armored) }
        }
        val failure = parsed.exceptionOrNull()
        if (failure == null) {
            val summary = parsed.getOrThrow()
            state.value = state.value.copy(
                keyserverLookup = LookupFound(armored, summary.primaryUserId, summary.fingerprint, summary.algorithm.label),
            )
            return
        }
        val reason = ErrorMessages.describe(failure.message)
        val message = ZaldaViaApp.context().getString(R.string.encdec_error_keyserver_parse_format, reason ?: "")
        state.value = state.value.copy(keyserverLookup = LookupFailed(message))
    }

    suspend fun saveSelectedKeyResult(
        status: SnackbarHostState,
        ctx: Context,
        items: List<PGPKeyEntity>,
        savedLocation: MutableState<String?>,
    ) {
        // writeExport runs on the IO dispatcher and returns the saved location, or null on
        // failure, which shows a snackbar instead.
        val saved = withContext(Dispatchers.IO) { FileActions.writeExport(items) }
        if (saved != null) {
            savedLocation.value = saved
        } else {
            status.showSnackbar(ctx.getString(R.string.result_save_failed_note))
        }
    }
}
