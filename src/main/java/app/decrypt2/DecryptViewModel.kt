/*
 * Backs the encrypt and decrypt screens. UI state lives in two StateFlows. Public methods validate
 * that state, launch coroutines in viewModelScope that call PgpOperations on the IO or Default
 * dispatcher, and write back the result or a humanized error with copy or update. Decryption sends
 * input to a verifier by its kind (composite inline, encrypted, clear-signed, detached or
 * unknown), and each verification produced in this class passes through withTrustLevel before it
 * is shown. Single-file and batch work share batchJob, so the entry points that check it refuse to
 * start while one runs, and batchGeneration lets a dismissed or replaced batch ignore late
 * callbacks.
 */
package app.decrypt2

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import mime.MimeMessage as ParsedBundle
import app.keyring3.KeyRepository as KeyManager
import app.pgp.ui.Attachment
import app.guard.KeyServerClient
import app.lookup.LookupStatus
import app.pgp.DecryptResult
import app.pgp.DecryptStreamResult
import app.pgp.FileNameSanitizer
import app.pgp.InvalidSignature
import app.pgp.KeyNotFoundException
import app.pgp.KeyRingParser
import app.pgp.MessageKind
import app.pgp.PgpSignatures
import app.pgp.SignatureStatus
import app.pgp.SignatureStatusMessages
import app.pgp.SignerKeyRef
import app.pgp.UnknownSigner
import app.pgp.Unsigned
import app.pgp.VerificationResult
import app.pgp.VerifiedSignature
import app.keyring2.RecipientGroup
import app.pgp.settings.getDefaultRecipientFingerprint
import app.save.SaveCenter
import app.save.SaveItem
import app.save.SaveProgress
import app.prefs.SharedPrefsProvider
import crypto.errors.ErrorMessages
import app.mime.extractEncryptedMessage
import app.mime.parseMimeMessage
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentVerifier
import com.zaldavia.android.crypto.pqc.CompositeSigPacket
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * Takes its key store as the only constructor argument. Preferences, string resources, the
 * notification service and the save center are reached through the application instance and
 * singletons instead.
 */
class DecryptViewModel(private val repository: KeyManager) : ViewModel() {

    private var decryptOutputName: String? = null
    private var decryptOutputMime: String? = null
    /**
     * Holds the armor choice from continueAfterPassphrase, which encryptText reads; null leaves
     * the choice to PgpOperations. It stays set after encryptText reads it. Only
     * cancelPassphrasePrompt or an unmatched tab in continueAfterPassphrase clears it.
     */
    private var pendingEncryptArmor: Boolean? = null
    /**
     * Consumed once by continueAfterPassphrase, which reads it and sets it back to null before
     * dispatching; cancelPassphrasePrompt also clears it.
     */
    private var pendingSignPassphrase: String? = null
    /**
     * Shared by batch runs, encryptFile, encryptBundle and the streamed decryptFile path. Those
     * entry points return early while it is active, and cancelBatch and dismissBatch cancel it.
     * encryptText, decryptText and signText do not store their jobs here, so they neither wait for
     * it nor get cancelled through it.
     */
    private var batchJob: Job? = null
    /**
     * Passphrase reused across batch runs. An empty string passed in is stored as null, a null
     * argument keeps the earlier value, and a fresh batch or dismissBatch resets it.
     */
    private var batchPassphrase: String? = null
    private var batchSignerUnlocked: Boolean? = null
    /**
     * Counter that invalidates the work of an earlier batch or save: each callback compares the
     * value it captured with the current one. Example: a batch starts with 3 captured and
     * dismissBatch raises the counter to 4, so the batch's isCancelled lambda returns true and a
     * late save callback changes nothing.
     */
    private var batchGeneration = 0

    private val keyRingParser = KeyRingParser
    /**
     * Opened on first access, which init triggers at once by reading sign_by_default.
     */
    private val appPrefs: SharedPreferences by lazy { ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE) }
    private val formatDetector = PgpSignatures
    private val bundleLazy = lazy { CompositeKeyBundle() }

    /**
     * Encrypt-screen state. Every writer replaces the whole value with a copy, so collectors
     * always see a consistent snapshot.
     */
    private val _encryptState = MutableStateFlow(EncryptUiState())
    val encryptState: StateFlow<EncryptUiState> = _encryptState.asStateFlow()

    /**
     * Decrypt-screen state. It also holds the key list that refreshKeys loads and the progress of
     * a decrypt batch.
     */
    private val _decryptState = MutableStateFlow(DecryptUiState())
    val decryptState: StateFlow<DecryptUiState> = _decryptState.asStateFlow()

    private var pendingKeysRefreshed: List<PGPKeyEntity> = emptyList()
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val sessionEvents: SharedFlow<String> = _events.asSharedFlow()

    /**
     * refreshKeys only launches a coroutine, so the keys arrive later. The sign-by-default
     * preference is applied synchronously, so the first state a collector sees already has
     * signMessage set.
     */
    init {
        refreshKeys()
        if (appPrefs.getBoolean("sign_by_default", false)) {
            _encryptState.value = _encryptState.value.copy(signMessage = true)
        }
    }

    /**
     * Source files of the current decrypt batch, matched by index to the batch items.
     * runDecryptBatch only runs while both lists have the same size, and dismissBatch empties this
     * list.
     */
    private var decryptBatchAttachments: List<Attachment> = emptyList()

    /**
     * Runs the encrypt batch on the IO dispatcher. PgpOperations calls onItemDone with an item's
     * index after finishing that item. The callback marks the item done and records its output as
     * outputDir plus the name at the same index of outputNames, so both lists must line up with
     * the attachments.
     */
    private suspend fun encryptBatchFiles(
        isCancelled: () -> Boolean,
        outputDir: File,
        recipients: List<PGPKeyEntity>,
        passphrase: String?,
        attachments: List<Attachment>,
        outputNames: List<String>,
        signer: PGPKeyEntity?,
    ): Any? {
        val onItemDone: (Int) -> Unit = { index ->
            updateEncryptBatch { batch -> updateBatchItem(batch, index) { it.copy(outputFile = File(outputDir, outputNames[index])).markDone() } }
        }
        return withContext(Dispatchers.IO) {
            PgpOperations.encryptBatch(isCancelled, onItemDone, outputDir, recipients, passphrase, attachments, outputNames, signer)
        }
    }

    /**
     * Moves the call to the IO dispatcher and reorders the named parameters into the positional
     * order PgpOperations.signFile takes. The defaults let signSelectedFile pass only what the
     * sign-file mode has.
     */
    private suspend fun signFile(
        dataUri: Uri,
        fileName: String?,
        recipients: List<PGPKeyEntity>,
        secretRing: PGPSecretKeyRing,
        passphrase: String,
        outputName: String,
        comment: String,
        signingKeyId: Long? = null,
        extraRecipients: List<PGPKeyEntity> = emptyList(),
        fileSize: Long,
        compositeSuite: CompositeSignSuite? = null,
        pqcPrivateKey: ByteArray? = null,
        pqcPublicKey: ByteArray? = null,
        armor: Boolean = true,
        headers: Map<String, String> = emptyMap(),
    ): Any? = withContext(Dispatchers.IO) {
        PgpOperations.signFile(
            fileName, dataUri, fileSize, recipients, secretRing, passphrase, outputName, comment, signingKeyId,
            headers, extraRecipients, compositeSuite, pqcPrivateKey, pqcPublicKey, armor,
        )
    }

    /**
     * Turns a graded composite result into a VerificationResult. The signer's entity is taken from
     * certs at graded.certIndex, so certs must be the same list, in the same order, that was
     * graded. An index outside that list gives no entity and no names. Blank names and emails
     * become null.
     */
    private fun toVerificationResult(
        graded: CompositeSignerGate.Graded,
        certs: List<Pair<PGPKeyEntity, *>>,
        content: String?,
    ): VerificationResult {
        val entity = certs.getOrNull(graded.certIndex)?.first
        val userName = entity?.userName?.let { if (it.isBlank()) null else it }
        val userEmail = entity?.userEmail?.let { if (it.isBlank()) null else it }
        val result = CompositeSignerGate.toVerificationResult(graded, userName, userEmail, entity?.trustLevel, content)
        return when (result) {
            is VerifiedSignature -> if (entity != null) result.copy(signerFingerprint = entity.fingerprint) else result
            is InvalidSignature -> {
                // An invalid result without a status gets the generic composite-invalid message
                // and keeps its key ID, detail, hint and fingerprint. One with a status keeps its
                // own message.
                if (result.status == null) {
                    InvalidSignature(
                        ZaldaViaApp.instance.getString(R.string.encdec_verify_composite_invalid),
                        result.keyId, result.detail, result.status, result.signerHint, result.signerFingerprint,
                    )
                } else {
                    result
                }
            }
            else -> result
        }
    }

    private fun showBatchError(message: String) {
        _encryptState.value = _encryptState.value.copy(isWorking = false, errorMessage = message)
    }

    /**
     * Checks in a fixed order: out of memory, then a missing key, then the humanized exception
     * message. Only when that message is null or blank is a generic failure text used. Example: an
     * exception whose message is null gives the generic text unless it is a KeyNotFoundException.
     */
    private fun friendlyError(error: Throwable): String {
        val context: Context = ZaldaViaApp.instance
        if (error is OutOfMemoryError) {
            return context.getString(R.string.encdec_error_file_too_large)
        }
        if (error is KeyNotFoundException) {
            return context.getString(R.string.batch_error_no_matching_key)
        }
        val message = ErrorMessages.humanize(error.message)
        if (message != null && !message.isBlank()) {
            return message
        }
        return context.getString(R.string.batch_item_failed_unknown)
    }

    // Verification of a decrypted message, going through the composite path when a composite signature is attached.
    private suspend fun verificationFor(result: DecryptResult): VerificationResult {
        // With no inline composite signature, or with the flag set but no bytes, the classic
        // signer fields of the decrypt result are mapped, and the plaintext is kept for an
        // unsigned result. Otherwise the signature is graded on the Default dispatcher against
        // every key that has a public ring.
        val signature = result.compositeInlineBytes
        if (!result.compositeInline || signature == null) {
            return buildVerificationResult(
                result.signerStatus, result.hasSignature, result.signerKeyID, result.signatureKeyIDRaw,
                result.signingKeyFingerprint, result.signerPrimaryFingerprint, result.signerWeakKey, result.plaintext,
            )
        }
        val certs = loadCompositeCerts()
        val graded = withContext(Dispatchers.Default) { PgpOperations.gradeDetached(certs, signature) }
        return toVerificationResult(graded, certs, null)
    }

    /**
     * Handles three cases. A composite signature already graded while streaming is mapped directly
     * without grading it again. Inline composite bytes are graded here. Anything else uses the
     * classic signer fields with empty plaintext, matching the empty output text the streamed
     * decrypt path shows.
     */
    private suspend fun verificationFor(result: DecryptStreamResult): VerificationResult {
        val inline = result.compositeStreamed
        if (inline == null) {
            val signature = result.compositeInlineBytes
            if (result.compositeInline && signature != null) {
                val certs = loadCompositeCerts()
                val graded = withContext(Dispatchers.Default) { PgpOperations.gradeDetached(certs, signature) }
                return toVerificationResult(graded, certs, null)
            }
            return buildVerificationResult(
                result.signerStatus, result.hasSignature, result.signerKeyID, result.signatureKeyIDRaw,
                result.signingKeyFingerprint, result.signerPrimaryFingerprint, result.signerWeakKey, "",
            )
        }
        val certs = loadCompositeCerts()
        return toVerificationResult(inline, certs, null)
    }

    /**
     * Returns null for text that is not composite cleartext, which makes launchClearsignedVerify
     * fall back to the classic clear-signed verifier. The shown text is the content the grading
     * returned, decoded as UTF-8; if grading returned none, it is the content cut directly out of
     * the cleartext.
     */
    private suspend fun verifyCompositeCleartext(text: String): VerificationResult? {
        if (!CompositeDocumentVerifier.isCompositeCleartext(text)) {
            return null
        }
        val certs = loadCompositeCerts()
        val graded = withContext(Dispatchers.Default) { PgpOperations.gradeCleartext(certs, text) }
        val content = graded.content
        val shownText = if (content != null) String(content, Charsets.UTF_8)
        else CompositeDocumentVerifier.cleartextContent(text)
        return toVerificationResult(graded, certs, shownText)
    }

    /**
     * Returns a result only for composite signatures; null sends verifyDetachedFile to the classic
     * verifier. Damaged armor is reported as an invalid signature at once, so such input never
     * reaches the classic path. A failure inside the composite check itself is read as not
     * composite.
     */
    private suspend fun verifyCompositeDetached(signature: ByteArray, dataUri: Uri?): VerificationResult? {
        val packet = try {
            CompositeDocumentVerifier.rawSignaturePacket(signature)
        } catch (e: CompositeSigPacket.DamagedArmorException) {
            val message = ZaldaViaApp.instance.getString(R.string.verify_error_signature_damaged)
            return InvalidSignature(message, null, null, null, null, null)
        }
        val isComposite = runCatching { CompositeDocumentVerifier.isCompositeSignature(packet) }.getOrDefault(false)
        if (!isComposite) {
            return null
        }
        val certs = loadCompositeCerts()
        val graded = withContext(Dispatchers.IO) { PgpOperations.gradeDetachedUri(dataUri, certs, signature) }
        // A null grade means the signed file behind dataUri could not be read.
        if (graded == null) {
            val message = ZaldaViaApp.instance.getString(R.string.sign_verify_error_file_unreadable)
            return InvalidSignature(message, null, null, null, null, null)
        }
        return toVerificationResult(graded, certs, null)
    }

    /**
     * Builds the text for a failed decryption. It first checks whether the selected key's secret
     * ring holds any of the message's recipient key IDs. If it holds none, that mismatch is
     * reported, naming the key by user name or else email, before the failure kind is looked at.
     */
    private suspend fun describeDecryptFailure(
        state: DecryptUiState,
        message: ByteArray,
        failure: DecryptFailure,
        fallbackMessage: String,
    ): String {
        val app = ZaldaViaApp.instance
        val selectedFingerprint = state.selectedKeyFingerprint
        val keyLabel: String? = if (selectedFingerprint != null) {
            val entity = state.availableKeys.firstOrNull { it.fingerprint == selectedFingerprint }
            if (entity != null) {
                var label = entity.userName
                if (label.isBlank()) label = entity.userEmail
                if (label.isBlank()) null else label
            } else {
                null
            }
        } else {
            null
        }
        // A recipient list that cannot be parsed becomes empty, which skips the mismatch check
        // below.
        val recipientIds = try {
            keyRingParser.recipientKeyIds(message)
        } catch (e: Exception) {
            emptyList()
        }
        val fingerprint = state.selectedKeyFingerprint
        val ring = if (fingerprint != null) {
            withContext(Dispatchers.IO) { repository.findSecretKeyRing(fingerprint) }
        } else {
            null
        }
        // A key ID of 0 marks a hidden recipient, which any key could be, so a mismatch is only
        // claimed when every recipient is listed. Example: recipients [A1] and ring IDs {B2, C3},
        // with a label, give the not-a-recipient message. Recipients [A1, 0] go on to the failure
        // kind.
        if (ring != null && recipientIds.isNotEmpty() && !recipientIds.contains(0L)) {
            val ownKeyIds = ring.secretKeys.asSequence().map { it.keyID }.toSet()
            if (recipientIds.none { ownKeyIds.contains(it) } && keyLabel != null) {
                return app.getString(R.string.encdec_error_selected_key_not_recipient_format, keyLabel)
            }
        }
        // Without a usable key label, the passphrase branch uses the label-free message. OTHER
        // passes the caller's fallback text through.
        return when (failure) {
            DecryptFailure.WRONG_PASSPHRASE -> {
                if (keyLabel != null) {
                    app.getString(R.string.encdec_error_incorrect_passphrase_for_format, keyLabel)
                } else {
                    app.getString(R.string.encdec_error_incorrect_passphrase)
                }
            }
            DecryptFailure.OTHER -> fallbackMessage
        }
    }

    // Looks for a smart-card key that can decrypt the message, including hidden recipients.
    private suspend fun findCardKeyFor(text: String, fallbackKeys: ArrayList<PGPKeyEntity>): CardKeyMatch {
        // Finds the key for a pasted message in three steps. First, a card-backed key whose public
        // ring holds a visible recipient ID. Failing that, a software key from fallbackKeys whose
        // ring does, to preselect it. For a hidden recipient with no card match, the first card
        // key that has any encryption-capable public key.
        try {
            val bytes = normalizeArmor(text).toByteArray(Charsets.UTF_8)
            val scan = keyRingParser.scanRecipients(bytes)
            val hasHiddenRecipient = scan.keyIds.contains(0L)
            val visibleIds = scan.visibleKeyIds()
            // A message with no recipient IDs at all returns only the scan summary.
            if (visibleIds.isEmpty() && !hasHiddenRecipient) {
                return CardKeyMatch(summary = scan.summary())
            }
            // Card keys without an armored public key are left out, because the ID match needs
            // their public ring.
            val cardKeys = repository.getAllKeys().filter { it.isCardBacked && it.armoredPublicKey != null }
            var cardKey: PGPKeyEntity? = null
            var softwareFingerprint: String? = null
            if (visibleIds.isNotEmpty()) {
                cardKey = cardKeys.firstOrNull { key ->
                    val ring = repository.findPublicKeyRing(key.fingerprint)
                    ring != null && ringHasAnyKey(ring, visibleIds)
                }
                if (cardKey == null) {
                    val softwareKey = fallbackKeys.firstOrNull { key ->
                        val ring = repository.findPublicKeyRing(key.fingerprint)
                        ring != null && ringHasAnyKey(ring, visibleIds)
                    }
                    softwareFingerprint = softwareKey?.fingerprint
                }
            }
            var hiddenCardKey: PGPKeyEntity? = null
            if (hasHiddenRecipient && cardKey == null) {
                for (key in cardKeys) {
                    val ring = repository.findPublicKeyRing(key.fingerprint) ?: continue
                    if (ring.publicKeys.asSequence().any { it.isEncryptionKey }) {
                        hiddenCardKey = key
                        break
                    }
                }
            }
            // Any exception during the scan or the key lookup ends in an empty match. Input that
            // cannot be parsed therefore leaves the card state cleared instead of reporting an
            // error.
            return CardKeyMatch(cardKey, softwareFingerprint, scan.summary(), hasHiddenRecipient, hiddenCardKey)
        } catch (e: Exception) {
        }
        return CardKeyMatch()
    }

    /**
     * Orders keys for decryption: the selected key first, then its fallback keys, then every other
     * key, each fingerprint once. Example: selected S with fallbacks F1 and F2 gives [S, F1, F2,
     * rest...]. With the strict option set for S, only [S, F1, F2] is returned, unless none of
     * them is in the keyring; then all keys are tried.
     */
    private suspend fun candidateDecryptKeys(state: DecryptUiState): ArrayList<PGPKeyEntity> {
        // The keys the keyring holds, also while the screen's first load of them is still running.
        val availableKeys = repository.getAllKeys()
        val byFingerprint = availableKeys.associateBy { it.fingerprint }
        val result = ArrayList<PGPKeyEntity>()
        val selected = state.selectedKeyFingerprint
        if (selected != null) {
            byFingerprint[selected]?.let { addUnique(it, result) }
            for (fingerprint in repository.fallbackFingerprints(selected)) {
                byFingerprint[fingerprint]?.let { addUnique(it, result) }
            }
            // The strict flag is stored per selected fingerprint. Missing preferences read as not
            // strict.
            val strict = SharedPrefsProvider.getPreferences()?.getBoolean("fallback_strict_$selected", false) ?: false
            if (strict && result.isNotEmpty()) {
                return result
            }
        }
        for (key in availableKeys) {
            addUnique(key, result)
        }
        return result
    }

    /**
     * Only messages whose armor header contains the given word, in any case, are handed on. The
     * import runs in its own coroutine and is not awaited, so the decrypted output is shown
     * without waiting for it, and a failure in it does not reach the caller.
     */
    private fun maybeImportDorlelor(header: String?, data: ByteArray?) {
        if (header != null && header.contains("Dorlelor", ignoreCase = true)) {
            val body = if (data != null) String(data, Charsets.UTF_8) else null
            viewModelScope.launch { PgpOperations.importDorlelor(header, body) }
        }
    }

    /**
     * Finds the secret ring that holds keyId and labels its key as the user name, or the email if
     * the name is blank, followed by a middle dot and the short fingerprint. With both blank, only
     * the short fingerprint is returned. Returns null when the ID is null, no ring holds it, or
     * the ring has no entity.
     */
    private fun signerLabel(keyId: Long?, rings: List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>): String? {
        if (keyId == null) return null
        val pair = rings.firstOrNull { it.second.getSecretKey(keyId) != null } ?: return null
        val entity = pair.first ?: return null
        var label = entity.userName
        if (label.isBlank()) {
            label = entity.userEmail
        }
        if (label.isBlank()) {
            return entity.shortFingerprint
        }
        return label + " \u00b7 " + entity.shortFingerprint
    }

    /**
     * Uses the same ring search as signerLabel and returns a reference built from the owning key's
     * fingerprint and the subkey ID.
     */
    private fun signerRef(keyId: Long?, rings: List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>): SignerKeyRef? {
        if (keyId == null) return null
        val pair = rings.firstOrNull { it.second.getSecretKey(keyId) != null } ?: return null
        val entity = pair.first ?: return null
        return SignerKeyRef.of(entity.fingerprint, keyId)
    }

    /**
     * Keys with no secret ring, classic or composite, are dropped, so the result can be shorter
     * than keys.
     */
    private suspend fun loadSecretRings(keys: List<PGPKeyEntity>): List<Pair<PGPKeyEntity?, PGPSecretKeyRing>> =
        withContext(Dispatchers.IO) {
            keys.mapNotNull { key -> secretRingFor(key)?.let { ring -> Pair<PGPKeyEntity?, PGPSecretKeyRing>(key, ring) } }
        }

    /**
     * Applies only to a hidden-recipient message that is not yet in card mode and has a card key
     * found for it. Then it selects that card key, switches to card mode with an explanatory error
     * and returns true. Otherwise the state is untouched and it returns false.
     */
    private fun showHiddenRecipientCardPrompt(): Boolean {
        val value = _decryptState.value
        if (value.isHiddenRecipientMessage && !value.isCardMessage) {
            val cardFingerprint = value.hiddenRecipientCardFingerprint
            if (cardFingerprint != null) {
                val ownerName = value.hiddenRecipientCardName
                    ?: ZaldaViaApp.instance.getString(R.string.decrypt_card_message_fallback_name)
                _decryptState.value = value.copy(
                    selectedKeyFingerprint = cardFingerprint,
                    isProcessing = false,
                    errorMessage = ZaldaViaApp.instance.getString(R.string.decrypt_hidden_recipient_no_software_key),
                    isCardMessage = true,
                    cardKeyFingerprint = cardFingerprint,
                    cardKeyName = ownerName,
                )
                return true
            }
        }
        return false
    }

    // Picks the signer configured in the signing defaults for this kind of operation.
    private suspend fun resolveDefaultSigner(
        current: PGPKeyEntity,
        recipients: List<PGPKeyEntity>,
        signOnly: Boolean,
    ): PGPKeyEntity {
        // Without stored defaults for the current key, the current key stays the signer.
        val defaults: SigningDefaultsEntity = withContext(Dispatchers.IO) {
            repository.signingDefaultsFor(current.fingerprint)
        } ?: return current
        // Sign-only uses its own default. With recipients, the post-quantum default is used only
        // if every recipient is post-quantum or composite; otherwise the classical one is used.
        // With no recipients, the classical one is used. Example: one composite and one classical
        // recipient pick the classical default.
        val fingerprint = when {
            signOnly -> defaults.signOnlySignerFingerprint
            recipients.isNotEmpty() -> {
                if (recipients.all { it.algorithm.isPostQuantum() || it.algorithm.isComposite() }) {
                    defaults.pqcSignerFingerprint
                } else {
                    defaults.classicalSignerFingerprint
                }
            }
            else -> defaults.classicalSignerFingerprint
        } ?: return current
        if (fingerprint == current.fingerprint) {
            return current
        }
        val candidate = withContext(Dispatchers.IO) { repository.keyByFingerprint(fingerprint) }
        // A configured signer is used only while it is a key pair, not card-backed and not
        // revoked; otherwise the current key is kept.
        if (candidate != null && candidate.isKeyPair && !candidate.isCardBacked && !candidate.isRevoked) {
            return candidate
        }
        return current
    }

    /**
     * Looks up the classic secret ring first. Only composite keys without one fall back to the
     * composite ring; other keys give null.
     */
    private fun secretRingFor(entity: PGPKeyEntity): PGPSecretKeyRing? {
        val ring = repository.findSecretKeyRing(entity.fingerprint)
        if (ring == null) {
            if (entity.algorithm.isComposite()) {
                return repository.compositeSecretKeyRing(entity.fingerprint)
            }
            return null
        }
        return ring
    }

    /**
     * Rebuilds the item list with only the item at index transformed. An index outside the list
     * leaves every item as it was.
     */
    private fun updateBatchItem(batch: BatchState, index: Int, transform: (BatchItem) -> BatchItem): BatchState {
        val items = batch.items.mapIndexed { i, item -> if (i == index) transform(item) else item }
        return batch.copy(items = items)
    }

    /**
     * Adds the stored trust level, found by fingerprint, to a verified signature that has none
     * yet. Other results, results that already carry trust, and blank fingerprints pass through
     * unchanged.
     */
    private suspend fun withTrustLevel(result: VerificationResult): VerificationResult {
        if (result !is VerifiedSignature) return result
        if (result.signerTrust != null) return result
        val fingerprint = result.signerFingerprint
        if (fingerprint.isBlank()) return result
        val trustLevel = withContext(Dispatchers.IO) { repository.keyByFingerprint(fingerprint)?.trustLevel }
        return result.copy(signerTrust = trustLevel)
    }

    /**
     * An attachment with the same name and size as one already listed is ignored, so picking a
     * file twice adds it once. An unknown MIME type is stored as application/octet-stream.
     */
    fun addBundleAttachment(name: String, mimeType: String?, size: Long, uri: Uri) {
        val attachments = _encryptState.value.bundleAttachments
        for (attachment in attachments) {
            if (attachment.name == name && attachment.size == size) {
                return
            }
        }
        _encryptState.value = _encryptState.value.copy(
            errorMessage = null,
            bundleAttachments = attachments + Attachment(name, mimeType ?: "application/octet-stream", size, uri = uri),
        )
    }

    /**
     * Setting in-memory output bytes clears any output uri, so the state points to one output at a
     * time.
     */
    fun setDecryptOutputFile(name: String?, bytes: ByteArray?) {
        _decryptState.value = _decryptState.value.copy(
            errorMessage = null,
            outputFileName = name,
            outputFileBytes = bytes,
            outputFileUri = null,
        )
    }

    /**
     * The pending passphrase is read before it is cleared. The action is then chosen by the tab's
     * ordinal, which ties this code to EncryptTab's declaration order: 0 encrypts text, 2 a file
     * and 5 a bundle. Any other tab drops the armor choice.
     */
    fun continueAfterPassphrase(armor: Boolean) {
        val pendingPassphrase = pendingSignPassphrase
        pendingSignPassphrase = null
        _encryptState.value = _encryptState.value.copy(showPassphrasePrompt = false)
        pendingEncryptArmor = armor
        when (_encryptState.value.mode.ordinal) {
            0 -> encryptText(pendingPassphrase)
            2 -> encryptFile(pendingPassphrase)
            5 -> encryptBundle(pendingPassphrase)
            else -> pendingEncryptArmor = null
        }
    }

    /**
     * The expiry check runs before the input checks, so an expired signer is reported even with
     * empty input. The key actually used can differ from the selected one, because
     * resolveDefaultSigner may swap in the sign-only default. Its secret ring, possibly null, goes
     * to PgpOperations together with the passphrase.
     */
    fun signText(passphrase: String?) {
        val value = _encryptState.value
        val expiredError = expiredKeyError(value.signingKey, emptyList())
        if (expiredError != null) {
            _encryptState.value = _encryptState.value.copy(isWorking = false, errorMessage = expiredError)
            return
        }
        if (value.inputText.isBlank()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_sign_no_input),
            )
            return
        }
        val signingKey = value.signingKey
        if (signingKey == null) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_sign_no_signing_key),
            )
            return
        }
        viewModelScope.launch {
            _encryptState.update { it.copy(isWorking = true, errorMessage = null) }
            try {
                val signer = resolveDefaultSigner(signingKey, emptyList(), true)
                val ring = withContext(Dispatchers.IO) { secretRingFor(signer) }
                val output = withContext(Dispatchers.IO) { PgpOperations.signText(value, ring, passphrase) }
                _encryptState.update { it.copy(isWorking = false, outputText = output) }
            } catch (e: Exception) {
                _encryptState.update { it.copy(isWorking = false, errorMessage = friendlyError(e)) }
            }
        }
    }

    /**
     * Cancels the running job and removes the "encrypt" and "decrypt" notifications with ID 0. It
     * resets the progress and busy flags of both screens and marks the pending items of whichever
     * batches exist as cancelled, with the same message.
     */
    fun cancelBatch() {
        batchJob?.cancel(null)
        batchJob = null
        ZaldaViaApp.instance.getSystemService(NotificationManager::class.java)?.cancel("encrypt", 0)
        ZaldaViaApp.instance.getSystemService(NotificationManager::class.java)?.cancel("decrypt", 0)
        _encryptState.value = _encryptState.value.copy(isWorking = false, bytesProcessed = 0L, totalBytes = 0L)
        _decryptState.value = _decryptState.value.copy(isProcessing = false, bytesProcessed = 0L, totalBytes = 0L)
        val message = ZaldaViaApp.instance.getString(R.string.batch_item_cancelled)
        val markCancelled: (BatchState) -> BatchState = { it.cancelPending(message) }
        updateEncryptBatch(markCancelled)
        updateDecryptBatch(markCancelled)
    }

    /**
     * Only the waiting items of the chosen screen's batch are marked skipped. Nothing here starts
     * or stops a job.
     */
    fun skipBatchPassphrase(decrypt: Boolean) {
        val message = ZaldaViaApp.instance.getString(R.string.batch_item_skipped_passphrase)
        val markSkipped: (BatchState) -> BatchState = { it.skipPending(message) }
        if (decrypt) {
            updateDecryptBatch(markSkipped)
            return
        }
        updateEncryptBatch(markSkipped)
    }

    fun resetDecrypt() {
        _decryptState.value = DecryptUiState()
        refreshKeys()
    }

    /**
     * Does nothing while a job runs or when there are no files. Otherwise it wipes the scratch
     * batch directory and clears the stored batch passphrase. It then shows a new batch with one
     * item per attachment, in the same order, before runDecryptBatch starts it with no passphrase.
     */
    fun startDecryptBatch(attachments: ArrayList<Attachment>) {
        val job = batchJob
        if (job != null && job.isActive || attachments.isEmpty()) {
            return
        }
        val context: Context = ZaldaViaApp.instance
        runCatching {
            val dir = File(File(context.cacheDir, "scratch"), "batch")
            if (dir.exists()) {
                dir.deleteRecursively()
            }
        }
        batchPassphrase = null
        decryptBatchAttachments = attachments
        val value = _decryptState.value
        val items = attachments.map { BatchItem(it.name, it.size) }
        _decryptState.value = value.copy(
            errorMessage = null,
            batch = BatchState(BatchOperation.DECRYPT, items, false, false, null, false, null),
        )
        runDecryptBatch(null)
    }

    fun resetEncrypt() {
        _encryptState.value = EncryptUiState()
        refreshKeys()
    }

    /**
     * Runs only while the preference is on; its default is true. It deletes the scratch encrypt
     * directory and empties the text, file, password and bundle inputs and outputs. Recipients,
     * signer and mode stay as they are.
     */
    fun clearInputsAfterEncrypt() {
        if (appPrefs.getBoolean("clear_inputs_after_encrypt", true)) {
            val context: Context = ZaldaViaApp.instance
            runCatching {
                val dir = File(File(context.cacheDir, "scratch"), "encrypt")
                if (dir.exists()) {
                    dir.deleteRecursively()
                }
            }
            _encryptState.value = _encryptState.value.copy(
                inputText = "",
                outputText = "",
                fileName = null,
                fileSize = null,
                fileBytes = null,
                selectedFileUri = null,
                encryptedFileUri = null,
                password = "",
                confirmPassword = "",
                showPassword = false,
                bundleText = "",
                bundleAttachments = emptyList(),
            )
        }
    }

    /**
     * Pairs every key that has a public ring with that ring and skips keys without one. Composite
     * grading reports the matching signer as an index into this list, so the same list must be
     * passed to toVerificationResult.
     */
    private suspend fun loadCompositeCerts(): List<Pair<PGPKeyEntity, PGPPublicKeyRing>> =
        withContext(Dispatchers.IO) {
            repository.getAllKeys().mapNotNull { key ->
                repository.findPublicKeyRing(key.fingerprint)?.let { ring -> key to ring }
            }
        }

    fun togglePasswordVisibility() {
        _encryptState.value = _encryptState.value.copy(showPassword = !_encryptState.value.showPassword)
    }

    /**
     * Armored data that parses as an inline composite message is caught before the kind detection
     * and goes to the composite verifier. The rest is sorted by detectMessageKind: the encrypted
     * kind is decrypted and clear-signed text is verified. Detached signatures and unknown text
     * only set an error.
     */
    fun decryptText() {
        val value = _decryptState.value
        val text = value.inputText
        if (text.isBlank()) {
            _decryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_no_decrypt_input),
            )
            return
        }
        // Text that fails to dearmor is not treated as composite and goes on to the kind
        // detection.
        val inlineBytes = if (text.contains("-----BEGIN PGP MESSAGE-----")) {
            try {
                CompositeSigPacket.dearmor(text)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (inlineBytes != null && CompositeDocumentVerifier.isCompositeInline(inlineBytes)) {
            launchCompositeInlineVerify(inlineBytes)
            return
        }
        when (formatDetector.detectMessageKind(text)) {
            MessageKind.ENCRYPTED -> viewModelScope.launch {
                _decryptState.update { it.copy(isProcessing = true, errorMessage = null) }
                try {
                    // Keys are ordered by candidateDecryptKeys. The state captured before launch
                    // carries the input and the passphrase.
                    val keys = candidateDecryptKeys(value)
                    val result = withContext(Dispatchers.IO) { PgpOperations.decryptText(value, keys) }
                    val verification = withTrustLevel(verificationFor(result))
                    _decryptState.update {
                        it.copy(isProcessing = false, outputText = result.plaintext, verification = verification)
                    }
                    // The armor headers are read again from the input with BouncyCastle's
                    // ArmoredInputStream. The first header containing the word, in any case, is
                    // passed on with the decrypted bytes; when there is none, null is passed.
                    maybeImportDorlelor(org.bouncycastle.bcpg.ArmoredInputStream(text.byteInputStream()).armorHeaders?.find { it.contains("Dorlelor", true) }, result.data)
                } catch (e: Exception) {
                    _decryptState.update { it.copy(isProcessing = false, errorMessage = friendlyError(e)) }
                }
            }
            MessageKind.CLEAR_SIGNED -> launchClearsignedVerify(text)
            MessageKind.DETACHED_SIGNATURE -> _decryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_detached_signature),
            )
            MessageKind.UNKNOWN -> _decryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_not_pgp_message),
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Grades the bytes against all stored public rings on the Default dispatcher and shows the
     * signed content as UTF-8 text. The output is empty when grading returned no content.
     */
    private fun launchCompositeInlineVerify(bytes: ByteArray) {
        viewModelScope.launch {
            _decryptState.update { it.copy(isProcessing = true, errorMessage = null) }
            val certs = loadCompositeCerts()
            val graded = withContext(Dispatchers.Default) { PgpOperations.gradeInlineBytes(certs, bytes) }
            val content = graded.content?.let { String(it, Charsets.UTF_8) }
            val verification = withTrustLevel(toVerificationResult(graded, certs, content))
            _decryptState.update {
                it.copy(isProcessing = false, outputText = content ?: "", verification = verification)
            }
        }
    }

    /**
     * The composite check comes first. Only when it returns null does the classic clear-signed
     * verifier run on the IO dispatcher. Only the verification is written; the output text is left
     * as it was.
     */
    private fun launchClearsignedVerify(text: String) {
        viewModelScope.launch {
            _decryptState.update { it.copy(isProcessing = true, errorMessage = null) }
            val result = verifyCompositeCleartext(text)
                ?: withContext(Dispatchers.IO) { PgpOperations.verifyClearsigned(text) }
            val verification = withTrustLevel(result)
            _decryptState.update { it.copy(isProcessing = false, verification = verification) }
        }
    }

    /**
     * Membership is decided by fingerprint, so a second entity for the same key removes the first
     * instead of being added. Afterwards the signer is resolved again, because the recipients'
     * kinds decide between the classical and post-quantum defaults.
     */
    fun toggleRecipient(key: PGPKeyEntity) {
        val recipients = _encryptState.value.selectedRecipients.toMutableList()
        if (recipients.any { it.fingerprint == key.fingerprint }) {
            recipients.removeAll { it.fingerprint == key.fingerprint }
        } else {
            recipients.add(key)
        }
        _encryptState.value = _encryptState.value.copy(selectedRecipients = recipients)
        checkRecipients()
    }

    /** A recipient group used as recipients: its usable keys join the chosen ones (each once). */
    fun addRecipientGroup(group: RecipientGroup) {
        viewModelScope.launch {
            // The group is resolved on the IO dispatcher. Only the PGPKeyEntity instances in its
            // usable list are added.
            val pick = withContext(Dispatchers.IO) { ZaldaViaApp.instance.groupRepository.value.pickRecipients(group) }
            val recipients = _encryptState.value.selectedRecipients.toMutableList()
            for (key in pick.usable.filterIsInstance<PGPKeyEntity>()) {
                if (recipients.none { it.fingerprint == key.fingerprint }) recipients.add(key)
            }
            _encryptState.value = _encryptState.value.copy(selectedRecipients = recipients)
            checkRecipients()
        }
    }

    /**
     * Takes one of four paths. A ZIP is unpacked and its entry decrypted through a recursive call.
     * In-memory armored data that is clear-signed, a detached signature or inline composite is
     * verified or rejected. Other in-memory bytes are decrypted and written to a target file. A
     * file known only by uri is streamed as a cancellable job.
     */
    fun decryptFile(passphrase: String?) {
        val value = _decryptState.value
        val job = batchJob
        if (job != null && job.isActive) {
            return
        }
        val bytes = value.fileBytes
        val uri = value.fileUri
        if (bytes == null && uri == null) {
            _decryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_no_file_to_decrypt),
            )
            return
        }
        // Stored before `current` is read again below, so the operations get the new passphrase;
        // `value` was captured earlier and does not have it.
        if (passphrase != null) {
            _decryptState.value = value.copy(passphrase = passphrase)
        }
        val lowerName = value.fileName?.lowercase(Locale.ROOT)
        // A file counts as a ZIP by a .zip name or, for bytes in memory, by its first four bytes
        // matching the fixed values tested here. A file held only by uri without a .zip name is
        // never taken as a ZIP.
        val isZip = (lowerName != null && lowerName.endsWith(".zip")) ||
            (bytes != null && bytes.size >= 4 && bytes[0] == 80.toByte() && bytes[1] == 75.toByte() &&
                bytes[2] == 3.toByte() && bytes[3] == 4.toByte())
        if (!isZip) {
            if (bytes != null) {
                // Only the first 64 bytes, or fewer for shorter data, are searched for the armor
                // marker. Armor preceded by more than 64 bytes of other text is therefore handled
                // as binary.
                val armored = if (bytes.isNotEmpty() &&
                    String(bytes, 0, minOf(64, bytes.size), Charsets.US_ASCII).contains("-----BEGIN PGP")
                ) {
                    try {
                        String(bytes, Charsets.UTF_8)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (armored != null) {
                    val kind = formatDetector.detectMessageKind(armored)
                    if (kind == MessageKind.CLEAR_SIGNED) {
                        launchClearsignedVerify(armored)
                        return
                    }
                    if (kind == MessageKind.DETACHED_SIGNATURE) {
                        _decryptState.value = _decryptState.value.copy(
                            errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_detached_signature),
                        )
                        return
                    }
                    val inlineBytes = if (armored.contains("-----BEGIN PGP MESSAGE-----")) {
                        try {
                            CompositeSigPacket.dearmor(armored)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    if (inlineBytes != null && CompositeDocumentVerifier.isCompositeInline(inlineBytes)) {
                        launchCompositeInlineVerify(inlineBytes)
                        return
                    }
                }
            }
            if (bytes != null) {
                val current = _decryptState.value
                viewModelScope.launch {
                    _decryptState.update { it.copy(isProcessing = true, errorMessage = null) }
                    try {
                        val keys = candidateDecryptKeys(current)
                        val result = withContext(Dispatchers.IO) { PgpOperations.decryptBytes(current, bytes, keys) }
                        // The decrypted bytes are written to the file that decryptTarget gives,
                        // and that file's uri is shown alongside the plaintext.
                        val target = withContext(Dispatchers.IO) { PgpOperations.decryptTarget(current).apply { writeBytes(result.data) } }
                        val verification = withTrustLevel(verificationFor(result))
                        _decryptState.update {
                            it.copy(isProcessing = false, outputText = result.plaintext, decryptedUri = Uri.fromFile(target), verification = verification)
                        }
                    } catch (e: Exception) {
                        _decryptState.update { it.copy(isProcessing = false, errorMessage = friendlyError(e)) }
                    }
                }
                return
            }
            val current = _decryptState.value
            val fileUri = uri!!
            // Stored in batchJob, so cancelBatch can stop a long streamed decryption and other
            // starts wait for it. The output text stays empty because the content goes to the
            // target file.
            batchJob = viewModelScope.launch {
                _decryptState.update { it.copy(isProcessing = true, errorMessage = null) }
                try {
                    val keys = candidateDecryptKeys(current)
                    val result = withContext(Dispatchers.IO) { PgpOperations.decryptUri(current, fileUri, keys) }
                    val verification = withTrustLevel(verificationFor(result))
                    _decryptState.update {
                        it.copy(isProcessing = false, outputText = "", decryptedUri = Uri.fromFile(PgpOperations.decryptTarget(current)), verification = verification)
                    }
                } catch (e: Exception) {
                    _decryptState.update { it.copy(isProcessing = false, errorMessage = friendlyError(e)) }
                }
            }
            return
        }
        // A ZIP (as "wrap output in ZIP" saves one) holds one encrypted file: it is taken out and
        // decrypted as a picked file is. No encrypted entry, or several, is an error.
        val current = _decryptState.value
        viewModelScope.launch {
            // A failure inside zipPayloads becomes null and is shown as a failed ZIP. Empty and
            // multi-entry archives also stop here. Example: two encrypted entries give
            // decrypt_zip_multiple and nothing is decrypted.
            val payloads = withContext(Dispatchers.IO) { runCatching { PgpOperations.zipPayloads(current) }.getOrNull() }
            val error = when {
                payloads == null -> R.string.decrypt_zip_failed
                payloads.isEmpty() -> R.string.decrypt_zip_no_pgp
                payloads.size > 1 -> R.string.decrypt_zip_multiple
                else -> null
            }
            if (error != null) {
                _decryptState.update { it.copy(errorMessage = ZaldaViaApp.instance.getString(error)) }
                return@launch
            }
            val payload = payloads!!.single()
            // The extracted entry replaces the picked file, with no bytes in memory. The recursive
            // call therefore takes the streamed uri path, unless the entry's own name ends in
            // .zip.
            _decryptState.update { it.copy(fileName = payload.name, fileBytes = null, fileUri = Uri.fromFile(payload)) }
            decryptFile(passphrase)
        }
    }

    fun setSignMessage(enabled: Boolean) {
        _encryptState.value = _encryptState.value.copy(signMessage = enabled)
    }

    /**
     * Cancels only a running batch, but always raises batchGeneration so that a save still in
     * progress stops updating state. It then clears the scratch batch directory, the batch
     * passphrase and the signer state, and removes the batch. The batch was read beforehand, so
     * for encryption the inputs are cleared only if at least one item had completed.
     */
    fun dismissBatch(decrypt: Boolean) {
        val batch = if (decrypt) _decryptState.value.batch else _encryptState.value.batch
        if (batch != null && batch.isRunning) {
            batchJob?.cancel(null)
            batchJob = null
        }
        batchGeneration++
        val context: Context = ZaldaViaApp.instance
        runCatching {
            val dir = File(File(context.cacheDir, "scratch"), "batch")
            if (dir.exists()) {
                dir.deleteRecursively()
            }
        }
        batchPassphrase = null
        batchSignerUnlocked = null
        if (decrypt) {
            decryptBatchAttachments = emptyList()
            _decryptState.value = _decryptState.value.copy(
                isProcessing = false,
                bytesProcessed = 0L,
                totalBytes = 0L,
                batch = null,
            )
            return
        }
        _encryptState.value = _encryptState.value.copy(
            isWorking = false,
            bytesProcessed = 0L,
            totalBytes = 0L,
            batch = null,
        )
        if ((batch?.completedCount() ?: 0) > 0) {
            clearInputsAfterEncrypt()
        }
    }

    fun setBundleText(text: String) {
        _encryptState.value = _encryptState.value.copy(errorMessage = null, bundleText = text)
    }

    fun dismissDecryptOutput() {
        _decryptState.value = _decryptState.value.copy(showOutput = false)
    }

    /**
     * Does nothing while no decrypt batch exists, so callbacks arriving after dismissBatch cannot
     * bring a batch back.
     */
    fun updateDecryptBatch(transform: (BatchState) -> BatchState) {
        val batch = _decryptState.value.batch ?: return
        _decryptState.value = _decryptState.value.copy(batch = transform(batch))
    }

    fun cancelPassphrasePrompt() {
        pendingEncryptArmor = null
        pendingSignPassphrase = null
        _encryptState.value = _encryptState.value.copy(showPassphrasePrompt = false)
    }

    /**
     * Any edit clears the previous output and verification. Text without the message marker only
     * resets the card and hidden-recipient fields, and skips even that write when none of them is
     * set. Text with the marker is scanned in the background for a matching card or software key.
     */
    fun onDecryptInputChanged(text: String) {
        _decryptState.value = _decryptState.value.copy(
            inputText = text,
            outputText = "",
            outputInfo = null,
            errorMessage = null,
            hasOutput = false,
            verification = null,
        )
        if (!text.contains("BEGIN PGP MESSAGE")) {
            val value = _decryptState.value
            if (!value.isCardMessage && value.cardKeyFingerprint == null && !value.needsCardKey &&
                !value.isHiddenRecipientMessage
            ) {
                return
            }
            _decryptState.value = value.copy(
                isCardMessage = false,
                cardKeyFingerprint = null,
                cardKeyName = null,
                isHiddenRecipientMessage = false,
                hiddenRecipientCardFingerprint = null,
                hiddenRecipientCardName = null,
                needsCardKey = false,
            )
            return
        }
        viewModelScope.launch {
            val match = findCardKeyFor(text, ArrayList(_decryptState.value.availableKeys))
            val cardKey = match.cardKey
            val hiddenCardKey = match.hiddenCardKey
            _decryptState.update {
                it.copy(
                    selectedKeyFingerprint = match.softwareKeyFingerprint ?: it.selectedKeyFingerprint,
                    isCardMessage = cardKey != null,
                    cardKeyFingerprint = cardKey?.fingerprint,
                    cardKeyName = cardKey?.userName,
                    isHiddenRecipientMessage = match.hasHiddenRecipient,
                    hiddenRecipientCardFingerprint = hiddenCardKey?.fingerprint,
                    hiddenRecipientCardName = hiddenCardKey?.userName,
                )
            }
        }
    }

    fun clearEncryptPassphrase() {
        _encryptState.value = _encryptState.value.copy(signPassphrase = "", signPassphraseInvalid = false)
    }

    fun updateEncryptBatch(transform: (BatchState) -> BatchState) {
        val batch = _encryptState.value.batch ?: return
        _encryptState.value = _encryptState.value.copy(batch = transform(batch))
    }

    fun onEncryptInputChanged(text: String) {
        _encryptState.value = _encryptState.value.copy(inputText = text, outputText = "", errorMessage = null)
    }

    /**
     * Checks in order: the expiry of the recipients and, when signing, of the signer; then blank
     * input; then no recipients. The first recipient's fingerprint is saved as the last recipient
     * before encryption starts, so it is saved even if encryption then fails.
     */
    fun encryptText(passphrase: String?) {
        val value = _encryptState.value
        val recipients = value.selectedRecipients
        val expiredError = expiredKeyError(if (value.signMessage) value.signingKey else null, recipients)
        if (expiredError != null) {
            _encryptState.value = _encryptState.value.copy(isWorking = false, errorMessage = expiredError)
            return
        }
        if (value.inputText.isBlank()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_encrypt_no_input),
            )
            return
        }
        if (recipients.isEmpty()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_no_recipients),
            )
            return
        }
        val prefs = appPrefs
        val fingerprint = recipients.firstOrNull()?.fingerprint
        if (!fingerprint.isNullOrBlank()) {
            prefs.edit().putString("last_recipient_fp", fingerprint).apply()
        }
        viewModelScope.launch {
            _encryptState.update { it.copy(isWorking = true, errorMessage = null) }
            try {
                val output = withContext(Dispatchers.IO) {
                    PgpOperations.encryptText(value, passphrase, pendingEncryptArmor)
                }
                _encryptState.update { it.copy(isWorking = false, outputText = output) }
            } catch (e: Exception) {
                _encryptState.update { it.copy(isWorking = false, errorMessage = friendlyError(e)) }
            }
        }
    }

    fun setDecryptPassphrase(pp: String) {
        _decryptState.value = _decryptState.value.copy(passphrase = pp)
    }

    /**
     * Each-file mode hands over to encryptFilesBatch before any check here, since that method runs
     * its own checks. Otherwise everything goes into one encrypted output, and the expiry check
     * comes before the busy-job check.
     */
    fun encryptBundle(passphrase: String?) {
        val value = _encryptState.value
        val mode = value.bundleMode
        val attachments = value.bundleAttachments
        val recipients = value.selectedRecipients
        if (mode == BundleMode.EACH_FILE) {
            encryptFilesBatch(passphrase)
            return
        }
        val expiredError = expiredKeyError(if (value.signMessage) value.signingKey else null, recipients)
        if (expiredError != null) {
            _encryptState.value = _encryptState.value.copy(isWorking = false, errorMessage = expiredError)
            return
        }
        val job = batchJob
        if (job != null && job.isActive) {
            return
        }
        if (recipients.isEmpty()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_no_recipients),
            )
            return
        }
        if (value.bundleText.isBlank() && attachments.isEmpty()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_bundle_empty),
            )
            return
        }
        val prefs = appPrefs
        val fingerprint = recipients.firstOrNull()?.fingerprint
        if (!fingerprint.isNullOrBlank()) {
            prefs.edit().putString("last_recipient_fp", fingerprint).apply()
        }
        // Unknown sizes, stored as negative numbers, count as 0 toward the progress total.
        // Example: sizes 100, -1 and 50 give a total of 150.
        var totalSize = 0L
        for (attachment in attachments) {
            var size = attachment.size
            if (size < 0L) {
                size = 0L
            }
            totalSize += size
        }
        batchJob = viewModelScope.launch {
            _encryptState.update { it.copy(isWorking = true, errorMessage = null, totalBytes = totalSize) }
            try {
                val output = withContext(Dispatchers.IO) { PgpOperations.encryptBundle(value, passphrase, totalSize) }
                _encryptState.update { it.copy(isWorking = false, encryptedFileUri = output) }
            } catch (e: Exception) {
                _encryptState.update { it.copy(isWorking = false, errorMessage = friendlyError(e)) }
            }
        }
    }

    fun setConfirmPassword(pp: String) {
        _encryptState.value = _encryptState.value.copy(errorMessage = null, confirmPassword = pp)
    }

    fun encryptFilesBatch(passphrase: String?) {
        val value = _encryptState.value
        val job = batchJob
        if (job != null && job.isActive) {
            return
        }
        val app = ZaldaViaApp.instance
        val attachments = value.bundleAttachments
        if (attachments.isEmpty()) {
            showBatchError(app.getString(R.string.batch_error_no_files))
            return
        }
        // "Sign also" signs each file, as it signs the one bundle.
        val mode = if (value.filesMode == FilesMode.ENCRYPT && value.signMessage) FilesMode.ENCRYPT_AND_SIGN else value.filesMode
        val needsSigner = mode != FilesMode.ENCRYPT
        // The signer is used only while signMessage is set. Example: sign-only with signMessage
        // off leaves no signer and ends at the pick-signer error. setFilesMode turns signMessage
        // on for those modes, but setSignMessage can turn it off again.
        val signer = if (needsSigner && value.signMessage) value.signingKey else null
        if (needsSigner && signer == null) {
            showBatchError(app.getString(R.string.batch_error_pick_signer))
            return
        }
        // Card-backed signers are refused for batches.
        if (signer != null && signer.isCardBacked) {
            showBatchError(app.getString(R.string.batch_card_signing_unavailable))
            return
        }
        val recipients = if (mode == FilesMode.SIGN_ONLY) emptyList() else value.selectedRecipients
        if (mode != FilesMode.SIGN_ONLY && recipients.isEmpty()) {
            showBatchError(app.getString(R.string.encdec_error_no_recipients))
            return
        }
        val expiredError = expiredKeyError(signer, recipients)
        if (expiredError != null) {
            showBatchError(expiredError)
            return
        }
        if (recipients.isNotEmpty()) {
            val prefs = appPrefs
            val fingerprint = recipients.first().fingerprint
            if (!fingerprint.isNullOrBlank()) {
                prefs.edit().putString("last_recipient_fp", fingerprint).apply()
            }
        }
        // Relies on FilesMode's declaration order being ENCRYPT, ENCRYPT_AND_SIGN and SIGN_ONLY.
        val operation = when (mode.ordinal) {
            0 -> BatchOperation.ENCRYPT
            1 -> BatchOperation.ENCRYPT_AND_SIGN
            2 -> BatchOperation.SIGN_ONLY
            else -> throw NoWhenBranchMatchedException()
        }
        // An earlier batch is resumed only when it allows resuming and has the same operation and
        // the same number of items; otherwise a new batch starts.
        var resumable = value.batch
        if (resumable == null || !resumable.canResume || resumable.operation != operation ||
            resumable.items.size != attachments.size
        ) {
            resumable = null
        }
        // Only a fresh start wipes earlier outputs and the remembered passphrase and signer state;
        // a resumed batch keeps them.
        if (resumable == null) {
            runCatching {
                val dir = File(File(app.cacheDir, "scratch"), "batch")
                if (dir.exists()) {
                    dir.deleteRecursively()
                }
            }
            batchPassphrase = null
            batchSignerUnlocked = null
        }
        if (passphrase != null) {
            batchPassphrase = if (passphrase.isEmpty()) null else passphrase
        }
        val currentPassphrase = batchPassphrase
        // Each output name is the sanitized source name, or "file" when sanitizing gives null,
        // plus .sig for sign-only and .gpg otherwise. BatchNaming.uniqueName then makes each name
        // distinct from those already taken, in attachment order.
        val outputNames = attachments.map { attachment ->
            val baseName = FileNameSanitizer.sanitizeFileName(attachment.name) ?: "file"
            if (mode == FilesMode.SIGN_ONLY) baseName + ".sig" else baseName + ".gpg"
        }
        val usedNames = HashSet<String>()
        val uniqueNames = outputNames.map { name ->
            val unique = BatchNaming.uniqueName(name, usedNames)
            usedNames.add(unique)
            unique
        }
        // A resumed batch keeps its own items with their statuses, while the output names are
        // recomputed from the current attachments.
        val batch = resumable ?: BatchState(
            operation,
            attachments.mapIndexed { index, attachment -> BatchItem(attachment.name, attachment.size, uniqueNames[index]) },
            false, false, null, false, null,
        )
        // Captured so that the isCancelled lambda passed on turns true once dismissBatch or
        // saveBatchOutputs raises the counter.
        val generation = batchGeneration
        batchJob = viewModelScope.launch {
            _encryptState.update { it.copy(errorMessage = null, batch = batch.copy(isRunning = true)) }
            try {
                val outputDir = File(File(app.cacheDir, "scratch"), "batch")
                encryptBatchFiles(
                    { generation != batchGeneration },
                    outputDir,
                    recipients,
                    currentPassphrase,
                    attachments,
                    uniqueNames,
                    signer,
                )
                updateEncryptBatch { it.copy(isRunning = false, canResume = false) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val message = friendlyError(e)
                // A failure keeps the batch resumable, so the next call with the same files
                // continues it.
                updateEncryptBatch { it.copy(isRunning = false, canResume = true, error = message) }
            }
        }
    }

    fun setPassword(pp: String) {
        _encryptState.value = _encryptState.value.copy(errorMessage = null, password = pp)
    }

    fun setSignPassphrase(passphrase: String) {
        _encryptState.value = _encryptState.value.copy(signPassphrase = passphrase)
    }

    /**
     * The expiry check runs before the busy-job check. Whichever of the in-memory bytes and the
     * uri is set goes to PgpOperations. The first recipient is remembered as the last recipient
     * before the job starts.
     */
    fun encryptFile(passphrase: String?) {
        val value = _encryptState.value
        val recipients = value.selectedRecipients
        val expiredError = expiredKeyError(if (value.signMessage) value.signingKey else null, recipients)
        if (expiredError != null) {
            _encryptState.value = _encryptState.value.copy(isWorking = false, errorMessage = expiredError)
            return
        }
        val job = batchJob
        if (job != null && job.isActive) {
            return
        }
        val fileBytes = value.fileBytes
        val fileUri = value.selectedFileUri
        if (fileBytes == null && fileUri == null) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_no_file_to_encrypt),
            )
            return
        }
        if (recipients.isEmpty()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_no_recipients),
            )
            return
        }
        val prefs = appPrefs
        val fingerprint = recipients.firstOrNull()?.fingerprint
        if (!fingerprint.isNullOrBlank()) {
            prefs.edit().putString("last_recipient_fp", fingerprint).apply()
        }
        batchJob = viewModelScope.launch {
            _encryptState.update { it.copy(isWorking = true, errorMessage = null) }
            try {
                val output = withContext(Dispatchers.IO) {
                    PgpOperations.encryptFile(fileUri, value, passphrase, fileBytes)
                }
                _encryptState.update { it.copy(isWorking = false, encryptedFileUri = output) }
            } catch (e: Exception) {
                _encryptState.update { it.copy(isWorking = false, errorMessage = friendlyError(e)) }
            }
        }
    }

    /**
     * Encrypts the input text with a password. It needs no recipients or signer, only a non-empty
     * password equal to its confirmation; a password made of spaces is accepted.
     */
    fun encryptWithPassword() {
        val value = _encryptState.value
        val text = value.inputText
        val password = value.password
        if (text.isBlank()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_encrypt_no_input),
            )
            return
        }
        if (password.isEmpty()) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_password_required),
            )
            return
        }
        if (password != value.confirmPassword) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.encdec_error_password_mismatch),
            )
            return
        }
        viewModelScope.launch {
            _encryptState.update { it.copy(isWorking = true, errorMessage = null) }
            try {
                val output = withContext(Dispatchers.IO) { PgpOperations.encryptWithPassword(value) }
                _encryptState.update { it.copy(isWorking = false, outputText = output) }
            } catch (e: Exception) {
                _encryptState.update { it.copy(isWorking = false, errorMessage = friendlyError(e)) }
            }
        }
    }

    /**
     * Both checks are skipped when expired keys are allowed. The signer is checked first. Then
     * every expired recipient is listed by user name, or by short fingerprint when the name is
     * blank, joined by commas. Example: expired recipients named X and one with a blank name give
     * "X, " followed by that key's short fingerprint.
     */
    fun expiredKeyError(signer: PGPKeyEntity?, recipients: List<PGPKeyEntity>): String? {
        if (!appPrefs.getBoolean("allow_expired_keys", false)) {
            if (signer != null && signer.isExpired) {
                return ZaldaViaApp.instance.getString(R.string.encrypt_expired_signing_blocked)
            }
            val expired = recipients.filter { it.isExpired }
            if (expired.isNotEmpty()) {
                return ZaldaViaApp.instance.getString(
                    R.string.encrypt_expired_recipient_blocked,
                    expired.joinToString(", ") { it.userName.ifBlank { it.shortFingerprint } },
                )
            }
        }
        return null
    }

    private suspend fun buildVerificationResult(
        status: SignatureStatus,
        hasSignature: Boolean,
        signerKeyId: String?,
        issuerKeyId: Long?,
        signerHint: String?,
        signerFingerprint: String?,
        hashAlgorithm: String?,
        plaintext: String,
    ): VerificationResult {
        // The issuer ID becomes 16 uppercase hex digits. Example: 0x1A2B gives 0000000000001A2B. A
        // negative Long prints as its two's complement, using all 16 digits.
        val issuerHex = if (issuerKeyId != null) String.format("%016X", issuerKeyId) else null
        // The signer key ID string, when present, is preferred over the issuer ID.
        val keyId = signerKeyId ?: issuerHex
        when (status) {
            SignatureStatus.NONE -> {
                // A signature that was present but got status NONE is shown as coming from an
                // unknown signer rather than as unsigned.
                if (hasSignature) {
                    return UnknownSigner(keyId ?: "", null, null)
                }
                return Unsigned(plaintext)
            }
            SignatureStatus.VERIFIED -> {
                // The stored key is looked up by fingerprint, or else by the hint as a fingerprint
                // suffix. Without a match, the given fingerprint is shown, or an empty string when
                // there is none.
                val entity = findKeyByFingerprint(signerFingerprint, signerHint)
                val fingerprint = entity?.fingerprint ?: signerFingerprint ?: ""
                val userName = entity?.userName?.let { if (it.isBlank()) null else it }
                val userEmail = entity?.userEmail?.let { if (it.isBlank()) null else it }
                return VerifiedSignature(
                    keyId ?: "", fingerprint, userName, userEmail, null, entity?.trustLevel, signerHint, hashAlgorithm,
                )
            }
            // These statuses share one branch. Its message comes from SignatureStatusMessages, and
            // the status, hint and fingerprint are kept.
            SignatureStatus.KEY_REVOKED, SignatureStatus.KEY_EXPIRED, SignatureStatus.SIGNATURE_EXPIRED,
            SignatureStatus.NOT_SIGNING_CAPABLE, SignatureStatus.PREDATES_KEY -> {
                val message = SignatureStatusMessages.messageFor(status)
                return InvalidSignature(message, keyId, null, status, signerHint, signerFingerprint)
            }
            // Unlike keyId above, the issuer hex is preferred here over the signer key ID string.
            SignatureStatus.UNKNOWN_SIGNER -> return UnknownSigner(issuerHex ?: signerKeyId ?: "", null, null)
            SignatureStatus.INVALID -> {
                val message = SignatureStatusMessages.messageFor(SignatureStatus.INVALID)
                return InvalidSignature(message, keyId, null, null, null, null)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun refreshKeys() {
        viewModelScope.launch {
            // The key list goes to the decrypt state first. Recipients and signers are then
            // checked against the same list.
            val keys = withContext(Dispatchers.IO) { repository.getAllKeys() }
            _decryptState.update { it.copy(availableKeys = keys) }
            // Chosen recipients stay chosen while the keyring holds them, a chosen signer while it holds it as a key pair (a deleted key is no longer listed).
            val held = { k: PGPKeyEntity? -> k?.takeIf { keys.any { p -> p.isKeyPair && p.fingerprint == k.fingerprint } } }
            _encryptState.update { s -> s.copy(selectedRecipients = s.selectedRecipients.filter { r -> keys.any { it.fingerprint == r.fingerprint } }, signingKey = held(s.signingKey), signFileKey = held(s.signFileKey)) }
            // With no recipient chosen, Encrypt starts with the default recipient of the settings.
            val defaultFingerprint = getDefaultRecipientFingerprint(appPrefs)
            if (defaultFingerprint != null && _encryptState.value.selectedRecipients.isEmpty()) {
                // The default recipient is applied only if it is not revoked and, when
                // card-backed, only if its public key is stored.
                keys.firstOrNull { key ->
                    key.fingerprint == defaultFingerprint && !key.isRevoked && (!key.isCardBacked || key.armoredPublicKey != null)
                }?.let { key -> _encryptState.update { it.copy(selectedRecipients = listOf(key)) } }
            }
        }
    }

    /**
     * The query is the missing signer's fingerprint when known, otherwise the unknown signer's key
     * ID if it is not blank. With neither, there is nothing to look up.
     */
    fun lookupMissingSigner() {
        val value = _decryptState.value
        val fingerprint = value.missingSignerFingerprint
        val unknownSigner = value.verification as? UnknownSigner
        var query = unknownSigner?.signerKeyID
        if (query == null || query.isBlank()) {
            query = null
        }
        if (fingerprint == null) {
            if (query == null) {
                return
            }
        } else {
            query = fingerprint
        }
        _decryptState.value = _decryptState.value.copy(
            isLookingUpKey = true,
            lookupStatus = LookupStatus.SEARCHING,
        )
        viewModelScope.launch {
            // A signer not in the keyring is fetched from the keyservers by fingerprint or key ID and imported.
            val entity = findKeyByFingerprint(fingerprint, query)
                ?: runCatching { KeyServerClient.lookupKeyFromServers(query)?.let { repository.importKey(it.armoredKey, false) } }.getOrNull()
            _decryptState.update {
                // A lookup failure gives null and keeps the earlier missing fingerprint; a found
                // or imported key replaces it.
                it.copy(isLookingUpKey = false, lookupStatus = null, missingSignerFingerprint = entity?.fingerprint ?: it.missingSignerFingerprint)
            }
        }
    }

    fun showDecryptError(message: String) {
        _decryptState.value = _decryptState.value.copy(isProcessing = false, errorMessage = message)
    }

    fun showEncryptError(message: String) {
        _encryptState.value = _encryptState.value.copy(isWorking = false, errorMessage = message)
    }

    /**
     * Reads the recipients now but the signer inside the coroutine. Without a signer nothing
     * changes. A different resolved default becomes the selected signer, which also reloads its
     * subkeys.
     */
    fun checkRecipients() {
        val recipients = _encryptState.value.selectedRecipients
        viewModelScope.launch {
            val signer = _encryptState.value.signingKey ?: return@launch
            val resolved = resolveDefaultSigner(signer, recipients, false)
            if (resolved.fingerprint != signer.fingerprint) {
                selectSigningKey(resolved)
            }
        }
    }

    /**
     * Blank or null fingerprints and unknown keys change nothing.
     */
    fun loadSignerByFingerprint(fingerprint: String?) {
        if (fingerprint != null && !fingerprint.isBlank()) {
            viewModelScope.launch {
                val entity = withContext(Dispatchers.IO) { repository.keyByFingerprint(fingerprint) }
                if (entity != null) {
                    selectSigningKey(entity)
                }
            }
        }
    }

    /**
     * Only software key pairs are loaded. The list holds the IDs of the secret ring's
     * signing-capable keys, and is empty when no ring is found. For other keys the list stays as
     * the caller left it.
     */
    fun loadSigningSubkeys(entity: PGPKeyEntity?) {
        if (entity != null && entity.isKeyPair && !entity.isCardBacked) {
            viewModelScope.launch {
                val ring = withContext(Dispatchers.IO) { secretRingFor(entity) }
                val subkeyIds = ring?.secretKeys?.asSequence()?.filter { it.isSigningKey }?.map { it.keyID }?.toList()
                _encryptState.update { it.copy(signingSubkeys = subkeyIds ?: emptyList()) }
            }
        }
    }

    /**
     * With no fingerprint, the key ID hint is matched, ignoring case, as the end of a stored
     * fingerprint. The found or given fingerprint is then compared lowercased with whitespace
     * removed. Example: "AB CD 12" and "abcd12" match.
     */
    private suspend fun findKeyByFingerprint(fingerprint: String?, keyIdHint: String?): PGPKeyEntity? {
        var target = fingerprint
        if (target == null) {
            target = if (keyIdHint == null) {
                null
            } else {
                withContext(Dispatchers.Default) { repository.getAllKeys().firstOrNull { it.fingerprint.endsWith(keyIdHint, ignoreCase = true) }?.fingerprint }
            }
            if (target == null) {
                return null
            }
        }
        val wanted = target.lowercase(Locale.ROOT).filterNot { it.isWhitespace() }
        for (key in repository.getAllKeys()) {
            val candidate = key.fingerprint.lowercase(Locale.ROOT).filterNot { it.isWhitespace() }
            if (candidate == wanted) {
                return key
            }
        }
        return null
    }

    /**
     * Starts only when no job is active and the batch items and stored attachments line up. The
     * passphrase rule is the same as in encryptFilesBatch. Keys are ordered inside the job, and
     * PgpOperations reports progress through updateDecryptBatch.
     */
    fun runDecryptBatch(passphrase: String?) {
        val job = batchJob
        if (job == null || !job.isActive) {
            val attachments = decryptBatchAttachments
            val batch = _decryptState.value.batch
            if (batch != null && batch.items.size == attachments.size) {
                if (passphrase != null) {
                    batchPassphrase = if (passphrase.isEmpty()) null else passphrase
                }
                val app = ZaldaViaApp.instance
                batchJob = viewModelScope.launch {
                    val keys = candidateDecryptKeys(_decryptState.value)
                    PgpOperations.decryptBatch(app, batch, attachments, keys, batchPassphrase, ::updateDecryptBatch)
                }
            }
        }
    }

    /** The file the sign-file mode signs. */
    fun selectSignFile(name: String?, uri: Uri) {
        // A new file clears the previous signature result and the saved flag.
        _encryptState.value = _encryptState.value.copy(
            errorMessage = null,
            signFileName = name,
            signFileUri = uri,
            signFileResult = null,
            signFileSaved = false,
        )
    }

    fun signSelectedFile() {
        val value = _encryptState.value
        // A picked file wins over typed text. Typed text is turned into a uri by
        // PgpOperations.textToSign, and empty text with no file gives the pick-file error.
        val uri = value.signFileUri ?: value.signFileText.ifEmpty { null }?.let(PgpOperations::textToSign)
        val key = value.signFileKey
        if (uri == null) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.sign_file_error_pick_file),
            )
            return
        }
        if (key == null) {
            _encryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.sign_file_error_pick_key),
            )
            return
        }
        val expiredError = expiredKeyError(key, emptyList())
        if (expiredError != null) {
            _encryptState.value = value.copy(errorMessage = expiredError, isSigningFile = false)
            return
        }
        _encryptState.value = value.copy(errorMessage = null, isSigningFile = true)
        viewModelScope.launch {
            try {
                // A key without a secret ring is reported as a missing key and never reaches the
                // signer.
                val ring = withContext(Dispatchers.IO) { secretRingFor(key) }
                if (ring == null) {
                    _encryptState.update {
                        it.copy(isSigningFile = false, errorMessage = friendlyError(KeyNotFoundException()))
                    }
                    return@launch
                }
                // Passes no recipients, no comment, a file size of 0, and "file" as the name when
                // the picked file has none. Armor follows the sign-file option.
                val result = signFile(
                    uri, value.signFileName, emptyList(), ring, value.signPassphrase, value.signFileName ?: "file",
                    "", fileSize = 0L, armor = value.signFileArmor,
                )
                _encryptState.update { it.copy(isSigningFile = false, signFileResult = result) }
            } catch (e: Exception) {
                _encryptState.update { it.copy(isSigningFile = false, errorMessage = friendlyError(e)) }
            }
        }
    }

    /**
     * Does nothing while the batch runs or saves. Only done items with an output file are saved,
     * and savable maps each save position back to its item. Example: items 0 done, 1 failed and 2
     * done give savable [0, 2], so position 1 marks item 2. The save runs in the application's
     * scope rather than viewModelScope, so clearing this ViewModel does not cancel it.
     */
    fun saveBatchOutputs(decrypt: Boolean, treeUri: Uri) {
        val batch = if (decrypt) _decryptState.value.batch else _encryptState.value.batch
        if (batch != null) {
            val items = batch.items
            if (!batch.isRunning && !batch.isSaving) {
                val update: ((BatchState) -> BatchState) -> Unit =
                    if (decrypt) ::updateDecryptBatch else ::updateEncryptBatch
                val app = ZaldaViaApp.instance
                val savable = items.indices.filter { index ->
                    val item = items[index]
                    item.status is BatchItemDone && item.outputFile != null
                }
                val saveItems = savable.map { index ->
                    val item = items[index]
                    val file = item.outputFile!!
                    val name: String = item.outputName ?: file.name
                    SaveItem(file, name)
                }
                // A new generation makes the callbacks of any earlier save do nothing. This save's
                // own callbacks stop once dismissBatch raises the counter again.
                val generation = batchGeneration + 1
                batchGeneration = generation
                update { it.startSaving() }
                val onStarted: () -> Unit = { }
                val onItemSaved: (Int) -> Unit = { position ->
                    if (generation == batchGeneration) {
                        update { batchState -> updateBatchItem(batchState, savable[position]) { it.markSaved() } }
                    }
                }
                val onFinished: (String?) -> Unit = { error ->
                    if (generation == batchGeneration) {
                        update { it.finishSaving(error) }
                    }
                }
                val applicationContext = app.applicationContext
                val label = applicationContext.getString(R.string.save_progress_saving)
                val progress = SaveProgress("batch", label, 0L)
                // Registered under "batch", replacing the progress entry of any earlier batch
                // save.
                SaveCenter.jobs["batch"] = progress
                ZaldaViaApp.instance.scope.launch {
                    SaveCenter.saveToTree(applicationContext, treeUri, progress, saveItems, onStarted, onFinished, onItemSaved)
                }
            }
        }
    }

    /**
     * A card-backed key switches to card mode, named by its user name, or by email when the name
     * is blank. Any other fingerprint, including one not in the list, is selected as a software
     * key and card mode is cleared.
     */
    fun selectDecryptKey(fingerprint: String) {
        val entity = _decryptState.value.availableKeys.firstOrNull { it.fingerprint == fingerprint }
        if (entity != null && entity.isCardBacked) {
            val value = _decryptState.value
            val userName = entity.userName
            _decryptState.value = value.copy(
                selectedKeyFingerprint = fingerprint,
                isCardMessage = true,
                cardKeyFingerprint = fingerprint,
                cardKeyName = if (userName.isBlank()) entity.userEmail else userName,
            )
            return
        }
        _decryptState.value = _decryptState.value.copy(
            selectedKeyFingerprint = fingerprint,
            isCardMessage = false,
            cardKeyFingerprint = null,
            cardKeyName = null,
        )
    }

    fun setBundleMode(mode: BundleMode) {
        _encryptState.value = _encryptState.value.copy(errorMessage = null, bundleMode = mode)
    }

    /**
     * Takes a detached signature (a picked file, or a shared .sig) for the verify mode; an earlier
     * detached result and error are cleared.
     */
    fun setDetachedSignature(name: String, bytes: ByteArray) {
        _decryptState.value = _decryptState.value.copy(
            errorMessage = null,
            verifyFileSigName = name,
            verifyFileSigBytes = bytes,
            verifyFileResult = null,
        )
    }

    /** The signed file a detached signature is checked against (verify mode). */
    fun selectVerifySignedFile(name: String?, uri: Uri) {
        _decryptState.value = _decryptState.value.copy(
            errorMessage = null,
            verifyFileSignedName = name,
            verifyFileSignedUri = uri,
            verifyFileResult = null,
        )
    }

    /**
     * Checks the detached signature against the signed file: a composite signature on the
     * composite path; for any other (verifyCompositeDetached gives null) the classic verifier.
     */
    fun verifyDetachedFile() {
        val value = _decryptState.value
        val signature = value.verifyFileSigBytes
        val uri = value.verifyFileSignedUri
        if (signature == null || uri == null) {
            _decryptState.value = value.copy(
                errorMessage = ZaldaViaApp.instance.getString(R.string.verify_file_error_pick_both),
            )
            return
        }
        // The earlier result is cleared at once, so an old verdict is not shown while the new
        // check runs.
        _decryptState.value = value.copy(errorMessage = null, verifyFileResult = null, verifyFileProcessing = true)
        viewModelScope.launch {
            val result = try {
                verifyCompositeDetached(signature, uri)
                    ?: withContext(Dispatchers.IO) { PgpOperations.verifyDetached(signature, uri) }
            } catch (e: Exception) {
                // Any exception from either verifier is shown as an invalid signature carrying the
                // humanized message.
                InvalidSignature(friendlyError(e), null, null)
            }
            val graded = withTrustLevel(result)
            _decryptState.update { it.copy(verifyFileProcessing = false, verifyFileResult = graded) }
        }
    }

    /**
     * Clears everything a previous result left, such as output text, output file, image preview,
     * signer and verification, while inputs and keys stay. It also deletes the scratch decrypt
     * directory.
     */
    fun setDecryptMode(m: DecryptMode) {
        _decryptState.value = _decryptState.value.copy(
            outputText = "",
            outputInfo = null,
            errorMessage = null,
            hasOutput = false,
            signerInfo = null,
            isCardMessage = false,
            cardKeyFingerprint = null,
            cardKeyName = null,
            recipientLabels = emptyList(),
            signatureData = null,
            verification = null,
            mode = m,
            decryptedUri = null,
            decryptedName = null,
            isImageOutput = false,
            imagePreview = null,
            imageMimeType = null,
            outputFileName = null,
            outputFileBytes = null,
            outputFileUri = null,
            isSavingOutput = false,
        )
        val context: Context = ZaldaViaApp.instance
        runCatching {
            val dir = File(File(context.cacheDir, "scratch"), "decrypt")
            if (dir.exists()) {
                dir.deleteRecursively()
            }
        }
    }

    /**
     * Saves the key as the default signer in preferences. The selected subkey and its list stay
     * only when the key is already the signer; a different key clears both and reloads its
     * subkeys.
     */
    fun setDefaultSigner(key: PGPKeyEntity) {
        appPrefs.edit().putString("zaldavia_default_signer_fpr", key.fingerprint).apply()
        val currentSigner = _encryptState.value.signingKey
        val sameKey = currentSigner?.fingerprint == key.fingerprint
        val value = _encryptState.value
        val fingerprint = key.fingerprint
        val subkeyId = if (!sameKey) null else _encryptState.value.selectedSigningKeyId
        _encryptState.value = value.copy(
            signingKey = key,
            signingSubkeys = if (!sameKey) emptyList() else _encryptState.value.signingSubkeys,
            selectedSigningKeyId = subkeyId,
            defaultSignerFingerprint = fingerprint,
        )
        if (!sameKey) {
            loadSigningSubkeys(key)
        }
    }

    fun setCipher(cipher: SymmetricCipher) {
        _encryptState.value = _encryptState.value.copy(errorMessage = null, cipher = cipher)
    }

    fun selectDecryptFile(name: String?, size: Long, uri: Uri) {
        _decryptState.value = _decryptState.value.copy(
            errorMessage = null,
            fileName = name,
            fileSize = size,
            fileBytes = null,
            fileUri = uri,
            decryptedUri = null,
            decryptedName = null,
            outputText = "",
            verification = null,
        )
        // Files over 4194304 bytes (4 MiB) are not read into memory. Only a header is read, into
        // signerInfo, and decryption later streams from the uri.
        if (size > 4194304L) {
            viewModelScope.launch {
                val header = withContext(Dispatchers.IO) { PgpOperations.readHeader(uri) }
                // The result is dropped when another file was picked in the meantime. Example: if
                // the user picks A and then B, and A's read finishes last, B stays in place.
                _decryptState.update { if (it.fileUri == uri) it.copy(signerInfo = header) else it }
            }
            return
        }
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) { readUriBytes(uri, 4194304L) }
            // readUriBytes gives null for unreadable data. fileBytes may then stay null, and
            // decryptFile streams from the uri.
            _decryptState.update { if (it.fileUri == uri) it.copy(fileBytes = bytes) else it }
        }
    }

    fun selectEncryptFile(name: String?, size: Long, uri: Uri) {
        _encryptState.value = _encryptState.value.copy(
            errorMessage = null,
            fileName = name,
            fileSize = size,
            fileBytes = null,
            selectedFileUri = uri,
            encryptedFileName = null,
            encryptedFileUri = null,
        )
        // Large files stay uri-only and are encrypted from the stream.
        if (size > 4194304L) {
            return
        }
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) { readUriBytes(uri, 4194304L) }
            _encryptState.update { if (it.selectedFileUri == uri) it.copy(fileBytes = bytes) else it }
        }
    }

    /**
     * Switching tabs clears the output and the sign-file selection. Entering the sign-file tab
     * takes the current signer as the sign-file key.
     */
    fun selectTab(tab: EncryptTab) {
        _encryptState.value = _encryptState.value.copy(
            outputText = "",
            errorMessage = null,
            mode = tab,
            signFileName = null,
            signFileUri = null,
            signFileKey = if (tab == EncryptTab.SIGN_FILE) _encryptState.value.signingKey else _encryptState.value.signFileKey,
            signFileSaved = false,
            signFileText = "",
        )
    }

    /**
     * Modes other than ENCRYPT always sign, so the sign option is forced on; ENCRYPT keeps it as
     * it was.
     */
    fun setFilesMode(mode: FilesMode) {
        val value = _encryptState.value
        _encryptState.value = value.copy(
            signMessage = if (mode == FilesMode.ENCRYPT) value.signMessage else true,
            errorMessage = null,
            filesMode = mode,
        )
    }

    /**
     * A changed armor choice invalidates the earlier signature output.
     */
    fun setSignFileArmor(armor: Boolean) {
        _encryptState.value = _encryptState.value.copy(
            signFileArmor = armor,
            signFileResult = null,
            signFileOutputUri = null,
        )
    }

    fun setSignFileText(text: String) {
        _encryptState.value = _encryptState.value.copy(signFileText = text)
    }

    /**
     * The subkey choice is reset and reloaded for the new key. A null or card-backed key leaves
     * the list empty.
     */
    fun selectSigningKey(entity: PGPKeyEntity?) {
        _encryptState.value = _encryptState.value.copy(
            signingKey = entity,
            // The sign-file mode signs with its own key (signFileKey): a signer chosen while it is open is that key.
            signFileKey = if (_encryptState.value.mode == EncryptTab.SIGN_FILE) entity else _encryptState.value.signFileKey,
            signingSubkeys = emptyList(),
            selectedSigningKeyId = null,
        )
        loadSigningSubkeys(entity)
    }

    /**
     * Null leaves the choice of signing subkey to the signer.
     */
    fun selectSigningSubkey(keyId: Long?) {
        _encryptState.value = _encryptState.value.copy(selectedSigningKeyId = keyId)
    }

    companion object {

        /**
         * Matches .pgp, .gpg and .asc in any case and drops only the suffix, keeping the name's
         * own casing. Example: "Report.TXT.GPG" gives "Report.TXT". A name without one of these
         * suffixes gives null.
         */
        fun stripPgpExtension(name: String): String? {
            for (extension in listOf(".pgp", ".gpg", ".asc")) {
                val lower = name.lowercase(Locale.ROOT)
                if (lower.endsWith(extension)) {
                    return name.dropLast(extension.length)
                }
            }
            return null
        }

        /**
         * Pulls the encrypted message out of the surrounding text when one is found; otherwise the
         * input is used as it is.
         */
        fun normalizeArmor(raw: String): String {
            return extractEncryptedMessage(raw) ?: raw
        }

        /**
         * Deduplicates by fingerprint, so the first entity for a fingerprint keeps its position.
         */
        private fun addUnique(entity: PGPKeyEntity, list: MutableList<PGPKeyEntity>) {
            if (list.none { it.fingerprint == entity.fingerprint }) {
                list.add(entity)
            }
        }

        /**
         * Only MIME messages with at least one attachment count. Null input, parse errors and
         * messages without attachments give null.
         */
        fun parseBundle(bytes: ByteArray?): ParsedBundle? {
            if (bytes != null) {
                try {
                    val bundle = parseMimeMessage(bytes)
                    if (bundle != null && bundle.attachments.isNotEmpty()) {
                        return bundle
                    }
                } catch (e: Exception) {
                }
            }
            return null
        }

        // Reads the whole content behind the uri, or null when it is larger than maxBytes or unreadable.
        fun readUriBytes(uri: Uri, maxBytes: Long): ByteArray? {
            return try {
                val input = ZaldaViaApp.instance.contentResolver.openInputStream(uri) ?: return null
                input.use { stream ->
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(65536)
                    var total = 0L
                    while (true) {
                        val read = stream.read(buffer)
                        // Example with maxBytes 4194304 and 65536-byte reads: 64 full reads reach
                        // the limit exactly and are kept. One more byte pushes the total past the
                        // limit and null is returned, so data of exactly maxBytes is accepted.
                        if (read <= 0) {
                            break
                        }
                        total += read.toLong()
                        if (total > maxBytes) {
                            return null
                        }
                        output.write(buffer, 0, read)
                    }
                    output.toByteArray()
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Returns true as soon as any public key of the ring, primary or subkey, has an ID in
         * keyIds.
         */
        private fun ringHasAnyKey(ring: PGPPublicKeyRing, keyIds: List<Long>): Boolean {
            val publicKeys = ring.publicKeys
            while (publicKeys.hasNext()) {
                if (keyIds.contains(publicKeys.next().keyID)) {
                    return true
                }
            }
            return false
        }
    }
}
