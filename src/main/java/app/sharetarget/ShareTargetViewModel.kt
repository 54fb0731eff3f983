/*
 * Coordinates a share-target screen: one immutable UI state lives in a state flow, and every
 * change is a copy update of it. The entry methods (setContent, encrypt, sign) check the current
 * state, switch to the Processing phase where work starts, and launch coroutine task objects that
 * receive this view model and a snapshot of the state. The companion helpers take the view model
 * explicitly and read or write its state and repository. They unlock signing keys, gather
 * decryption keys, decide whether to ask about signing, map passphrase errors, and turn a decrypt
 * result into text, MIME or file output. pendingOutputName and signRequested carry the signing
 * decision across the sign prompt.
 */
package app.sharetarget

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import com.zaldavia.android.data.PGPKeyEntity
import filetype.FileTypes
import app.adapter.KeyActionCoroutine
import app.keydetail.KeyDetailUtils
import app.pgp.ui.KeyOperationCoroutine
import keyops.RecipientLabel
import keys.EncryptShareTask
import app.keyring3.KeyRepository
import loading.ShareContentLoader
import mime.MimeContent
import passphrase.cache.PassphraseCache
import app.pgp.DecryptResult
import app.pgp.IncorrectPassphraseException
import app.pgp.IncorrectSigningKeyPassphraseException
import pgp.KeyFormatting
import app.pgp.NoSigningKeyException
import app.pgp.PassphraseRequiredException
import pgp.SignatureStatus
import pgp.SigningPolicy
import app.pgp.UnlockPassphraseRequiredException
import sharecontent.ShareContent
import shareinput.NoContent
import shareinput.SharedInput
import shareinput.SharedText
import signing.SignFileCoroutine
import util.FingerprintUtils
import workers.CryptoWorker
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CharsetDecoder
import java.nio.charset.CodingErrorAction
import java.util.Arrays
import java.util.Locale
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.util.encoders.Hex

/**
 * The repository is used by the companion helpers to unlock signing keys and to load secret rings
 * and KEM public keys.
 */
class ShareTargetViewModel(val keyRepository: KeyRepository) : ViewModel() {

    /**
     * The state starts in PickAction with NoContent and empty collections. The arguments are
     * positional, so their order must follow the ShareTargetUiState constructor. The flow is
     * public so that companion helpers can update it through a view model reference.
     */
    val _uiState = MutableStateFlow(
        ShareTargetUiState(
            CoroutinePhase.PickAction, NoContent, emptyList(), emptyList(), emptySet(), null, "", null, null, "", "",
            null, null, null, null, null, null, null, null, null, null, null, false, false, emptyList(), "", null, true,
            "", false, null, null, null,
        )
    )
    /**
     * Read-only view of the same flow for observers.
     */
    val uiStateView: StateFlow<ShareTargetUiState> = _uiState.asStateFlow()

    /**
     * prepareSigning stores the resolved passphrase here while the sign prompt is open and reads
     * it back on the next run. reset and dismissSignPrompt clear it.
     */
    var pendingOutputName: String? = null
    /**
     * Null until onSignChoice records an answer. A new signing key, reset or dismissing the prompt
     * clears it again.
     */
    var signRequested: Boolean? = null

    /**
     * The content is stored before the loader starts, so anything that reads the state sees the
     * new content right away.
     */
    fun setContent(content: ShareContent) {
        _uiState.update { it.copy(content = content) }
        viewModelScope.launch(block = ShareContentLoader(this, content, null, 6))
    }

    fun showError(message: String) = _uiState.update {
        it.copy(outputPhase = CoroutinePhase.Error, message = message)
    }

    /**
     * Picking another key discards any earlier sign answer and the typed passphrase, so the new
     * key is unlocked and prompted for on its own.
     */
    fun selectSigningKey(entity: PGPKeyEntity?) {
        signRequested = null
        _uiState.update { it.copy(signingKey = entity, signingKeyPassphrase = "", message = null) }
    }

    fun setPassphrase(passphrase: String) = _uiState.update { it.copy(signingKeyPassphrase = passphrase) }

    /**
     * Passing the explicit answer into encrypt gives prepareSigning a non-null signChoice, so the
     * prompt is not raised a second time.
     */
    fun onSignChoice(sign: Boolean) {
        _uiState.update { it.copy(showSignPrompt = false) }
        signRequested = sign
        encrypt(sign)
    }

    /**
     * Only outputs, selections and signing input are cleared. The shared content and the recipient
     * and key lists are kept, so the user can pick another action on the same input.
     */
    fun reset() {
        signRequested = null
        _uiState.update {
            it.copy(
                outputPhase = CoroutinePhase.PickAction,
                selectedRecipients = emptySet(),
                selectedDecryptKey = null,
                recipientFilter = "",
                encryptedText = "",
                decryptedText = "",
                encryptedBytes = null,
                outputFileName = null,
                decryptedBytes = null,
                attachmentsNote = null,
                decryptedFileName = null,
                signerUserId = null,
                signerKeyId = null,
                signatureDetails = null,
                decryptedBy = null,
                signatureVerified = false,
                signerUnknown = false,
                signingKey = null,
                signingKeyPassphrase = "",
                showSignPrompt = false,
                savedOutputUri = null,
                signatureText = null,
                message = null,
            )
        }
        pendingOutputName = null
    }

    /**
     * Clearing pendingOutputName also drops the passphrase that was held while the prompt was
     * open.
     */
    fun dismissSignPrompt() {
        pendingOutputName = null
        signRequested = null
        _uiState.update { it.copy(showSignPrompt = false) }
    }

    /**
     * b is the sign choice handed to the task, and null means it is not decided yet. Input that is
     * still only a URI goes to KeyActionCoroutine. In-memory text or bytes go to EncryptShareTask.
     */
    fun encrypt(b: Boolean?) {
        val value = _uiState.value
        val content = value.content
        val sharedInput = content as? SharedInput

        // Shared input that is still only a URI: the encryption task reads it itself
        if (sharedInput != null && sharedInput.data == null) {
            val uri = sharedInput.uri
            val fileName = sharedInput.fileName
            val current = _uiState.value
            // On this path, empty recipients move the screen to the Error phase. On the in-memory
            // path below, only a message is set and the phase stays the same.
            if (current.selectedRecipients.isEmpty()) {
                _uiState.update {
                    it.copy(
                        outputPhase = CoroutinePhase.Error,
                        message = ZaldaViaApp.instance.getString(R.string.share_target_encrypt_recipients_empty)
                    )
                }
                return
            }

            // An expired signing key blocks before any work starts. The message is set and the
            // phase is left unchanged.
            val expiredBlock = expiredKeyMessage(current.signingKey)
            if (expiredBlock != null) {
                _uiState.update { it.copy(message = expiredBlock) }
                return
            }

            // current was captured before this update, so the task still sees the typed passphrase
            // even though the visible state no longer holds it.
            _uiState.update { it.copy(outputPhase = CoroutinePhase.Processing, signingKeyPassphrase = "", message = null) }
            viewModelScope.launch(block = KeyActionCoroutine(this, current, b, fileName, uri, null, 10))
            return
        }

        // A SharedInput without text is treated as a file. Its data is not null here, because the
        // URI-only case has already returned.
        val isFile = content is SharedInput && content.text == null
        val asFile: Boolean
        val fileName: String?
        val outputName: String?
        val bytes: ByteArray
        when (content) {
            is SharedText -> {
                bytes = content.text.toByteArray(Charsets.UTF_8)
                asFile = false
                fileName = null
                outputName = null
            }
            is SharedInput -> if (isFile) {
                bytes = content.data ?: ByteArray(0)
                fileName = content.fileName
                // For example, fileName "report.pdf" gives "report.pdf.gpg", and a null name gives
                // "shared_file.gpg".
                outputName = (fileName ?: "shared_file") + ".gpg"
                asFile = true
            } else {
                // A SharedInput that carries text is encrypted as UTF-8 text, just like
                // SharedText, with no file names.
                bytes = (content.text ?: "").toByteArray(Charsets.UTF_8)
                asFile = false
                fileName = null
                outputName = null
            }
            is NoContent -> {
                _uiState.update {
                    it.copy(
                        outputPhase = CoroutinePhase.Error,
                        message = ZaldaViaApp.instance.getString(R.string.share_target_error_no_input)
                    )
                }
                return
            }
        }

        // Missing recipients only set a message here, so the user stays on the current phase to
        // pick some.
        if (value.selectedRecipients.isEmpty()) {
            _uiState.update {
                it.copy(message = ZaldaViaApp.instance.getString(R.string.share_target_encrypt_no_recipients_selected))
            }
            return
        }

        val expiredBlock = expiredKeyMessage(value.signingKey)
        if (expiredBlock != null) {
            _uiState.update { it.copy(message = expiredBlock) }
            return
        }

        // The typed passphrase is cleared from the visible state, while the value snapshot passed
        // to the task keeps it.
        _uiState.update { it.copy(outputPhase = CoroutinePhase.Processing, signingKeyPassphrase = "", message = null) }
        viewModelScope.launch(block = EncryptShareTask(this, value, b, asFile, bytes, fileName, outputName, null))
    }

    /**
     * Signing works only on SharedInput content. SharedText and NoContent both get the no-input
     * error. A signing key must be chosen and must pass the expiry check.
     */
    fun sign() {
        val s3 = _uiState.value
        val ctx = (s3.content as? SharedInput) ?: run {
            _uiState.update {
                it.copy(
                    outputPhase = CoroutinePhase.Error,
                    message = ZaldaViaApp.instance.getString(R.string.share_target_error_no_input)
                )
            }
            return
        }

        val key = s3.signingKey ?: run {
            _uiState.update { it.copy(message = ZaldaViaApp.instance.getString(R.string.sign_file_error_pick_key)) }
            return
        }

        val expiredBlock = expiredKeyMessage(key)
        if (expiredBlock != null) {
            _uiState.update { it.copy(message = expiredBlock) }
            return
        }

        _uiState.update { it.copy(outputPhase = CoroutinePhase.Processing, signingKeyPassphrase = "", message = null) }
        viewModelScope.launch(block = SignFileCoroutine(this, s3, key, ctx, null))
    }

    /**
     * There are two paths. Plain OpenPGP results are matched to a known key by fingerprint, then
     * by long key ID. Composite results load signer certificates on the IO dispatcher and grade
     * them on the Default dispatcher.
     */
    suspend fun verifySignature(
        signatureValid: Boolean,
        signerKeyId: String?,
        isSigned: Boolean,
        hasCompositeSignature: Boolean,
        compositeSignature: ByteArray?,
        compositeSignerFingerprint: String?,
        signerFingerprint: String?,
        inlineResult: CompositeInlineStreamReader.Result?,
        signatureDate: String?,
    ): SignatureResult {
        // By precedence this reads as !hasCompositeSignature || (compositeSignature == null &&
        // inlineResult == null). A composite flag with neither the bytes nor an inline result
        // therefore falls back to the plain path.
        if (!hasCompositeSignature || compositeSignature == null && inlineResult == null) {
            val keys = _uiState.value.availableRecipients
            // Fingerprints are compared case-insensitively and without whitespace
            val entity = if (signerFingerprint != null) {
                // For example, "AB12 cd34" and "ab12cd34" both normalise to "ab12cd34".
                val wanted = signerFingerprint.lowercase(Locale.ROOT).filterNot { it.isWhitespace() }
                keys.firstOrNull { key ->
                    key.fingerprint.lowercase(Locale.ROOT).filterNot { it.isWhitespace() } == wanted
                }
            } else {
                null
            }
            var userID = entity?.userID
            if (userID == null) {
                // The long key ID lookup runs only when no entity matched the fingerprint and the
                // signature is valid.
                userID = if (signatureValid && signerKeyId != null) {
                    keys.firstOrNull { it.longKeyId.equals(signerKeyId, ignoreCase = true) }?.userID
                } else {
                    null
                }
            }
            // signerUnknown is true only when the data is signed but no key ID was reported. A key
            // ID that matches no local key leaves it false and userID null.
            val signerUnknown = isSigned && signerKeyId == null
            return SignatureResult(
                signatureValid, userID, signerKeyId, signerUnknown,
                if (signatureValid) KeyFormatting.buildSignatureDetails(signatureDate, signerKeyId, signerFingerprint) else null
            )
        }

        val certs = withContext(Dispatchers.IO, SignerCertLoader(this, null))
        val graded: CompositeSignerGate.Graded? =
            withContext(Dispatchers.Default, SignatureGrader(inlineResult, certs, compositeSignature, null))
        // If the grader gives no key ID, the last 16 characters of the composite fingerprint are
        // used. A 40-character fingerprint yields its final 16 characters.
        val keyId = graded?.signerKeyID ?: compositeSignerFingerprint?.takeLast(16)
        if (graded != null && graded.status != SignatureStatus.UNKNOWN_SIGNER) {
            // getOrNull keeps an out-of-range certIndex from throwing; in that case the signer
            // name and fingerprint come out null.
            val signer = certs.getOrNull(graded.certIndex)?.first
            return SignatureResult(
                graded.verified, signer?.userID, keyId, false,
                if (graded.verified) KeyFormatting.buildSignatureDetails(null, keyId, signer?.fingerprint) else null
            )
        }
        // A missing grade or an UNKNOWN_SIGNER status is reported as unverified with signerUnknown
        // set.
        return SignatureResult(false, null, keyId, true, null)
    }

    companion object {
        @JvmStatic
        fun contentBytes(content: ShareContent): ByteArray? = when (content) {
            is SharedText -> if (content.isPgpData) content.text.toByteArray(Charsets.UTF_8) else null
            is SharedInput -> content.data
            is NoContent -> null
        }

        @JvmStatic
        fun expiredKeyMessage(entity: PGPKeyEntity?): String? {
            if (entity?.isExpired == true) {
                val allow = ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                    .getBoolean("allow_expired_keys", false)
                if (!allow) return ZaldaViaApp.instance.getString(R.string.encrypt_expired_signing_blocked)
            }
            return null
        }

        @JvmStatic
        fun unlockSigningKey(viewModel: ShareTargetViewModel, entity: PGPKeyEntity, passphrase: String?): KeyUpdatedResult {
            val repo = viewModel.keyRepository
            if (entity.algorithm.isComposite) {
                // Any other unlock failure than an I/O error is mapped by whether a passphrase was
                // given: a non-empty one means it was wrong, none or empty means one is required. A
                // null result from the repository means there is no signing key.
                val info = try {
                    repo.unlockCompositeKey(entity.fingerprint, passphrase?.toCharArray())
                } catch (e: IOException) {
                    // I/O errors are rethrown unchanged, so storage failures are never reported as
                    // passphrase problems.
                    throw e
                } catch (e: Exception) {
                    throw if (passphrase != null && passphrase.isNotEmpty()) {
                        IncorrectSigningKeyPassphraseException()
                    } else {
                        UnlockPassphraseRequiredException()
                    }
                } ?: throw NoSigningKeyException()
                // The key unlocked, but there is no signing secret, so it counts as needing a
                // passphrase.
                return CompositeKeyState(info, info.signingSecret ?: throw UnlockPassphraseRequiredException())
            }
            val ring = repo.getSecretKeyRing(entity.fingerprint) ?: throw NoSigningKeyException()
            return SecretKeyRingState(ring)
        }

        @JvmStatic
        fun findDecryptedBy(keyId: Long?, rings: List<PGPSecretKeyRing>, state: ShareTargetUiState): DecryptedBy? {
            keyId ?: return null
            if (keyId == 0L) return null
            val ring = rings.firstOrNull { it.getSecretKey(keyId) != null } ?: return null
            // Both sides are passed through FingerprintUtils.normalize before comparing, so the
            // casing of this hex string does not decide the match.
            val fp = Hex.toHexString(ring.publicKey.fingerprint).uppercase()
            val entity = state.availableKeyPairs.find {
                FingerprintUtils.normalize(it.fingerprint) == FingerprintUtils.normalize(fp)
            }
            // The label prefers the user name, then the email. For example, name "N" gives "N · "
            // followed by the short fingerprint. With both blank, only the short fingerprint is
            // shown.
            val shortText = (if (entity != null) {
                var userName = entity.userName
                if (userName.isBlank()) userName = entity.userEmail
                if (userName.isBlank()) entity.shortFingerprint
                else "$userName · ${entity.shortFingerprint}"
            } else {
                null
            }) ?: KeyFormatting.formatShortFingerprint(fp) ?: return null
            return DecryptedBy(
                label = shortText,
                line = KeyFormatting.formatKeyDetail(fp, keyId)
            )
        }

        @JvmStatic
        fun handlePassphraseError(
            viewModel: ShareTargetViewModel,
            error: Throwable,
            state: ShareTargetUiState,
            phase: CoroutinePhase,
        ): Boolean {
            val entity = state.signingKey ?: return false
            val resId = when (error) {
                is UnlockPassphraseRequiredException,
                is PassphraseRequiredException -> R.string.sign_file_error_passphrase_required
                is IncorrectSigningKeyPassphraseException,
                is IncorrectPassphraseException -> {
                    // The cached passphrase is evicted so that a wrong cached value is not tried
                    // again on the next attempt.
                    PassphraseCache.evict(entity.fingerprint)
                    R.string.encdec_error_incorrect_passphrase
                }
                else -> return false
            }
            viewModel._uiState.update {
                it.copy(
                    outputPhase = phase,
                    message = ZaldaViaApp.instance.getString(resId)
                )
            }
            return true
        }

        @JvmStatic
        fun collectDecryptionKeys(
            viewModel: ShareTargetViewModel,
            state: ShareTargetUiState,
        ): Pair<List<PGPSecretKeyRing>, List<ByteArray>> {
            val keyRepository = viewModel.keyRepository
            val selectedRings = mutableListOf<PGPSecretKeyRing>()
            val kemKeys = mutableListOf<ByteArray>()
            // The preferred decryption key is tried first
            val allKeys = listOfNotNull(state.selectedDecryptKey) +
                state.availableKeyPairs.filter { it.fingerprint != state.selectedDecryptKey?.fingerprint }
            allKeys.forEach { key ->
                var ring = keyRepository.getSecretKeyRing(key.fingerprint)
                // A composite key with no plain secret ring falls back to its composite ring.
                if (ring == null && key.algorithm.isComposite) {
                    ring = keyRepository.getCompositeSecretKeyRing(key.fingerprint)
                }
                if (ring != null) {
                    val keyFingerprint = ring.publicKey.fingerprint
                    // Rings are de-duplicated by public key fingerprint bytes, so two entries that
                    // resolve to the same ring add it only once. KEM keys are not de-duplicated.
                    val alreadyAdded = selectedRings.any { selectedRing ->
                        Arrays.equals(selectedRing.publicKey.fingerprint, keyFingerprint)
                    }
                    if (!alreadyAdded) {
                        selectedRings.add(ring)
                    }
                }
                if (key.algorithm.isComposite) {
                    val kemKey = keyRepository.getCompositeKemPublicKey(key.fingerprint)
                    if (kemKey != null) {
                        kemKeys.add(kemKey)
                    }
                }
            }
            return Pair(selectedRings, kemKeys)
        }

        @JvmStatic
        suspend fun prepareSigning(
            viewModel: ShareTargetViewModel,
            state: ShareTargetUiState,
            selection: RecipientSelection,
            signChoice: Boolean?,
        ): Any {
            val entity = state.signingKey ?: return NoSigning
            val passphrase = state.signingKeyPassphrase.ifEmpty { null }
                ?: viewModel.pendingOutputName
                ?: PassphraseCache.getCached(entity.fingerprint)
            // Cleared right after reading, so a held-over passphrase is used by one run only
            // unless it is stored again below.
            viewModel.pendingOutputName = null

            val unlocked: KeyUpdatedResult =
                withContext(Dispatchers.IO, KeyOperationCoroutine(viewModel, entity, passphrase, null))
            val canSign = when (unlocked) {
                is CompositeKeyState -> true
                is SecretKeyRingState -> withContext(Dispatchers.Default, CryptoWorker(unlocked, null, 11)) as Boolean
            }
            val offerSigning = canSign &&
                SigningPolicy.isSigningAllowed(selection.recipientKeys, emptyMap(), selection.options)

            // Signing is possible but not decided yet: ask first
            if (offerSigning && signChoice == null) {
                // The passphrase is kept so that the rerun after onSignChoice can unlock without
                // asking again, since encrypt has already cleared the typed one.
                viewModel.pendingOutputName = passphrase
                viewModel._uiState.update {
                    it.copy(outputPhase = CoroutinePhase.PickRecipients, showSignPrompt = true)
                }
                return AwaitingSignChoice
            }
            // NoSigning is returned only when signing was offered and the answer was false. An
            // answer of true, or no offer at all, returns SigningReady with the unlocked material.
            if (!offerSigning || signChoice != false) {
                return when (unlocked) {
                    is CompositeKeyState ->
                        SigningReady(entity.fingerprint, passphrase, null, unlocked.info, unlocked.secret)
                    is SecretKeyRingState ->
                        SigningReady(entity.fingerprint, passphrase, unlocked.ring, null, null)
                }
            }
            return NoSigning
        }

        @JvmStatic
        internal suspend fun showDecryptResult(
            viewModel: ShareTargetViewModel,
            result: DecryptResult,
            sourceName: String?,
            rings: List<PGPSecretKeyRing>,
            state: ShareTargetUiState,
        ) {
            val mime = withContext(Dispatchers.Default, CryptoWorker(result, null, 12)) as MimeContent?
            val signature = viewModel.verifySignature(
                result.signatureValid, result.signerKeyId, result.isSigned, result.hasCompositeSignature,
                result.compositeSignature, result.compositeSignerFingerprint, result.signerFingerprint, null,
                result.signatureDate
            )
            val decryptedBy = findDecryptedBy(result.decryptionKeyId, rings, state)
            val data = result.data

            if (mime != null) {
                val attachments = mime.attachments
                viewModel._uiState.update {
                    it.copy(
                        outputPhase = CoroutinePhase.DecryptResult,
                        decryptedText = mime.text ?: "",
                        attachmentsNote = if (attachments.isNotEmpty()) {
                            ZaldaViaApp.instance.getString(
                                R.string.share_target_mime_attachments_note_format,
                                attachments.size
                            )
                        } else {
                            null
                        },
                        signerUserId = signature.signerUserId,
                        signerKeyId = signature.signerKeyId,
                        signatureDetails = signature.details,
                        decryptedBy = decryptedBy,
                        signatureVerified = signature.verified,
                        signerUnknown = signature.signerUnknown,
                    )
                }
                return
            }

            var fileName = result.fileName
            // A blank name is treated like a missing one.
            if (fileName == null || fileName.isBlank()) fileName = null

            if (fileName == null) {
                // Without a file name, data that is valid UTF-8 text without NUL bytes is shown as text
                val isText = when {
                    // Empty data counts as text, so an empty message is shown as empty text rather
                    // than as a file.
                    data.isEmpty() -> true
                    KeyDetailUtils.looksBinary(data) -> false
                    data.any { it == 0.toByte() } -> false
                    else -> try {
                        val decoder: CharsetDecoder = Charsets.UTF_8.newDecoder()
                        val action = CodingErrorAction.REPORT
                        // The REPORT action makes decode throw on malformed or unmappable input
                        // instead of substituting characters, so any invalid UTF-8 sends the data
                        // to the file output.
                        decoder.onMalformedInput(action).onUnmappableCharacter(action).decode(ByteBuffer.wrap(data))
                        true
                    } catch (e: CharacterCodingException) {
                        false
                    }
                }
                if (isText) {
                    viewModel._uiState.update {
                        it.copy(
                            outputPhase = CoroutinePhase.DecryptResult,
                            decryptedText = result.text,
                            signerUserId = signature.signerUserId,
                            signerKeyId = signature.signerKeyId,
                            signatureDetails = signature.details,
                            decryptedBy = decryptedBy,
                            signatureVerified = signature.verified,
                            signerUnknown = signature.signerUnknown,
                        )
                    }
                    return
                }
            }

            // The extension is only used when neither the result nor the source supplies a name.
            val extension = FileTypes.extensionFor(data)
            if (fileName == null) {
                // Each suffix is removed at most once, in this order. For example,
                // "report.pdf.asc" gives "report.pdf", and "a.asc.gpg" gives "a".
                fileName = sourceName?.removeSuffix(".pgp")?.removeSuffix(".gpg")?.removeSuffix(".asc")
                if (fileName == null) {
                    // For example, a detected extension "pdf" gives "decrypted_file.pdf".
                    fileName = if (extension != null) "decrypted_file.$extension" else "decrypted_file"
                }
            }
            viewModel._uiState.update {
                it.copy(
                    outputPhase = CoroutinePhase.DecryptFileResult,
                    decryptedBytes = result.data,
                    decryptedFileName = fileName,
                    signerUserId = signature.signerUserId,
                    signerKeyId = signature.signerKeyId,
                    signatureDetails = signature.details,
                    decryptedBy = decryptedBy,
                    signatureVerified = signature.verified,
                    signerUnknown = signature.signerUnknown,
                )
            }
        }

        @JvmStatic
        fun recipientProblem(
            viewModel: ShareTargetViewModel,
            state: ShareTargetUiState,
            selection: RecipientSelection,
        ): String? {
            if (selection.unusableFingerprints.isNotEmpty()) {
                val byFingerprint = state.availableRecipients.associateBy { it.fingerprint.uppercase(Locale.ROOT) }
                return ZaldaViaApp.instance.getString(
                    R.string.share_target_encrypt_recipient_unusable_format,
                    selection.unusableFingerprints.joinToString(", ", transform = RecipientLabel(byFingerprint, 8))
                )
            }
            if (selection.hasNoRecipients()) {
                return ZaldaViaApp.instance.getString(R.string.share_target_encrypt_recipients_empty)
            }
            return null
        }
    }
}
