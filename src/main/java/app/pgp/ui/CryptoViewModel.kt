/*
 * Holds the state of the encrypt and decrypt screens in two StateFlows and turns user actions into
 * checked state changes, key lookups and signature verification. Setters copy the current state
 * with the changed fields, usually clearing the error and any stale output. Action methods check
 * the input, expired keys and a running batchJob before they launch work on viewModelScope.
 * Signature results pass through resolveSignature or composite grading, then through attachTrust
 * or toCompositeResult, which add key names and trust from the repository. operationCounter works
 * as a generation stamp: a new operation increments it, and detached verification that is still
 * running drops its results.
 */
package app.pgp.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crypto.Armor
import app.crypto.ArmorClassifier
import app.pgp.DecryptResult
import app.crypto.FileDecryptResult
import app.crypto.FileNames
import app.crypto.NoMatchingKeyException
import app.crypto.NoSignature
import app.crypto.PgpEngine
import app.crypto.SignatureEngine
import app.crypto.SignatureInvalid
import app.crypto.SignatureStatus
import app.crypto.SignatureStatusMessages
import app.crypto.SignatureUnknownKey
import app.crypto.SignatureValid
import app.crypto.SignerRef
import app.crypto.SignerRefs
import app.crypto.VerificationResult
import app.errors.ErrorMessages
import app.export.ExportFile
import app.export.SaveProgress
import app.export.SaveRegistry
import app.keyring.PgpKeyRepository
import app.keyserver.KeyFetchState
import app.mime.SignedBundle
import app.notify.ProgressNotifications
import app.settings.PolicyStores
import app.trust.KeyTrust
import app.util.extractArmor
import app.util.extractArmorBytes
import app.util.parseSignedBundle
import app.warnings.RecipientWarning
import app.warnings.RecipientWarnings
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * Takes the key repository as its one constructor dependency; key lists, public and secret rings,
 * signing defaults and issuer lookups below all go through it, mostly inside
 * withContext(Dispatchers.IO).
 */
class CryptoViewModel(
    private val repository: PgpKeyRepository
) : ViewModel() {

    private var pendingText: String? = null
    private var pendingLabel: String? = null
    /**
     * Answer from the confirmation dialog, set in onConfirmDialogResult just before the encrypt
     * call is run again, and cleared by dismissConfirmDialog or by a mode that has no encrypt
     * call.
     */
    private var confirmAnswer: Boolean? = null
    /**
     * Passphrase held while the confirmation dialog is open; onConfirmDialogResult reads it once
     * and clears it before dispatching, so a second answer never reuses it.
     */
    private var pendingPassphrase: String? = null
    /**
     * One job slot shared by file encryption, bundle and per-file batches and file or batch
     * decryption; those entry points return early while it is active, so only one such job runs at
     * a time.
     */
    private var batchJob: Job? = null
    /**
     * Passphrase reused across the items of a batch; the batch starters store an empty string as
     * null, and a null argument keeps the stored value.
     */
    private var batchPassphrase: String? = null
    private var batchFlag: Boolean? = null
    /**
     * Incremented by resetBatch and by saveBatchToTree, which keeps its new value as the stamp of
     * the save it starts.
     */
    private var batchGeneration = 0
    /**
     * Generation stamp for detached verification: verifyAllDetached captures it, and
     * verifyDetachedItems stops writing results once setOperationStarted has moved it on. Int
     * overflow only wraps, and the check is plain equality.
     */
    private var operationCounter = 0
    private var pendingSecret: String? = null
    private var pendingSignerPassphrase: String? = null

    private val pgpEngine = PgpEngine
    private val signatureEngine = SignatureEngine

    /**
     * Lazily opened private preferences file named "app"; it holds sign_by_default,
     * clear_inputs_after_encrypt, allow_expired_keys, last_recipient_fp and the default signer
     * fingerprint used below.
     */
    private val appPrefs: SharedPreferences by lazy {
        ZaldaViaApp.instance.getSharedPreferences("app", Context.MODE_PRIVATE)
    }

    private val armorClassifier = ArmorClassifier

    private val noBackupDir: File by lazy {
        ZaldaViaApp.instance.noBackupFilesDir
    }

    private val encryptState = MutableStateFlow(EncryptUiState())
    val encryptUiState: StateFlow<EncryptUiState> = encryptState.asStateFlow()

    private val decryptState = MutableStateFlow(DecryptUiState())
    val decryptUiState: StateFlow<DecryptUiState> = decryptState.asStateFlow()

    private var cachedFiles: List<PickedFile> = emptyList()

    /**
     * Up to four events can sit in the buffer with no collector, so tryEmit does not fail until
     * the buffer is full.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    /**
     * Keys load as soon as the ViewModel exists, and the sign_by_default preference (false when
     * unset) turns signing on in the initial encrypt state.
     */
    init {
        loadKeys()
        if (appPrefs.getBoolean("sign_by_default", false)) {
            encryptState.value = encryptState.value.copy(signMessage = true)
        }
    }

    // Files of the current decrypt batch, index-aligned with the batch items
    private var decryptBatchFiles: List<PickedFile> = emptyList()

    /**
     * Verifies the listed detached items one by one and writes each result back into decryptState.
     * The generation is checked before and after each verification, so a new operation that bumps
     * operationCounter stops the loop and keeps a late result from overwriting the new state. Key
     * pairs load only when the first item needs them and are then cached for the rest of the loop.
     * Items whose signature or data URI has gone are skipped.
     */
    private suspend fun verifyDetachedItems(indices: List<Int>, generation: Int) {
        var cachedKeys: List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>? = null
        val loadKeys: suspend () -> List<Pair<PGPKeyEntity?, PGPSecretKeyRing>> = {
            cachedKeys ?: loadKeyPairs().also { cachedKeys = it }
        }
        for (index in indices) {
            if (generation != operationCounter) return
            val item = decryptState.value.detachedItems.getOrNull(index) ?: continue
            val signature = item.signatureBytes ?: continue
            val dataUri = item.dataUri ?: continue
            val result: VerificationResult = try {
                verifyDetached(signature, dataUri, loadKeys)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SignatureInvalid(
                    ZaldaViaApp.instance.getString(R.string.sign_verify_error_file_unreadable),
                    null, null, null, null, null
                )
            }
            if (generation != operationCounter) return
            val value = decryptState.value
            // The list may have been replaced while verification ran, so the index is checked
            // against the current list before the item is copied.
            if (index >= 0 && index < value.detachedItems.size) {
                val items = value.detachedItems.toMutableList()
                items[index] = items[index].copy(result = result, isVerifying = false)
                decryptState.value = value.copy(detachedItems = items)
            }
        }
    }

    /**
     * Returns a copy of the batch in which only the item at index is transformed; an index outside
     * the list leaves every item unchanged.
     */
    private fun updateBatchItem(
        batch: BatchOperation,
        index: Int,
        transform: (BatchItem) -> BatchItem
    ): BatchOperation =
        batch.copy(items = batch.items.mapIndexed { i, item -> if (i == index) transform(item) else item })

    /**
     * Converts a composite grade into a VerificationResult. The signer entity is found by
     * graded.certIndex in the same keyPairs list used for grading, and getOrNull yields no entity
     * when the index is out of range. Blank names and emails pass as null. A valid result takes
     * the stored entity's fingerprint, and an invalid result with no status gets the generic
     * composite-invalid message.
     */
    private fun toCompositeResult(
        graded: CompositeSignerGate.Graded,
        keyPairs: List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>,
        content: String?
    ): VerificationResult {
        val entity = keyPairs.getOrNull(graded.certIndex)?.first
        val result = CompositeSignerGate.toVerificationResult(
            graded,
            entity?.userName?.takeUnless { it.isBlank() },
            entity?.userEmail?.takeUnless { it.isBlank() },
            entity?.let { KeyTrust.describe(it) },
            content
        )
        return when (result) {
            is SignatureValid -> if (entity != null) result.copy(fingerprint = entity.fingerprint) else result
            is SignatureInvalid -> if (result.status == null) {
                result.copy(message = ZaldaViaApp.instance.getString(R.string.encdec_verify_composite_invalid))
            } else {
                result
            }
            is SignatureUnknownKey, is NoSignature -> result
        }
    }

    private suspend fun encryptToFile(
        onStarted: () -> Unit,
        output: File,
        recipients: List<PGPKeyEntity>,
        passphrase: String?,
        signers: List<PGPKeyEntity>,
        extraFiles: List<PickedFile>
    ) = withContext(Dispatchers.IO) { }

    private suspend fun processUri(
        uri: Uri,
        outputName: String,
        recipients: List<PGPKeyEntity>,
        secretRing: PGPSecretKeyRing?,
        passphrase: String?,
        signerFingerprint: String?,
        mimeType: String?,
        signerKeyId: Long? = null,
        extraSigners: List<PGPKeyEntity> = emptyList(),
        totalSize: Long,
        compositeSuite: CompositeSignSuite? = null,
        compositeSecret: ByteArray? = null,
        compositePublic: ByteArray? = null,
        armor: Boolean = true,
        notations: Map<String, String> = emptyMap()
    ) = withContext(Dispatchers.IO) { }

    /**
     * Removes the first matching extension of .pgp, .gpg or .asc, compared without regard to case,
     * and keeps the original case of the rest: "Report.PDF.GPG" gives "Report.PDF". Returns null
     * when none of them matches.
     */
    fun stripPgpExtension(name: String): String? {
        for (ext in listOf(".pgp", ".gpg", ".asc")) {
            if (name.lowercase(Locale.ROOT).endsWith(ext)) {
                return name.dropLast(ext.length)
            }
        }
        return null
    }

    /**
     * Cuts the armored block out of raw text when extractArmor finds one, and otherwise normalizes
     * the whole input.
     */
    fun normalizeArmor(raw: String): String {
        val extracted = extractArmor(raw)
        return Armor.normalize(extracted ?: raw)
    }

    /**
     * Clears isProcessing together with setting the message, so the UI leaves its busy state on
     * every early exit from a batch.
     */
    private fun setBatchError(message: String) {
        encryptState.value = encryptState.value.copy(isProcessing = false, error = message)
    }

    /**
     * Deduplicates by fingerprint and keeps the first occurrence, which keeps the order in which
     * keys were added; each call scans the whole list.
     */
    private fun addUnique(entity: PGPKeyEntity, list: MutableList<PGPKeyEntity>) {
        if (list.none { it.fingerprint == entity.fingerprint }) {
            list.add(entity)
        }
    }

    /**
     * Picks the message in a fixed order: out of memory first, then a missing matching key, then a
     * translated, non-blank exception message, and last a generic failure string.
     */
    private fun batchErrorMessage(error: Throwable): String {
        val context = ZaldaViaApp.instance
        if (error is OutOfMemoryError) {
            return context.getString(R.string.encdec_error_file_too_large)
        }
        if (error is NoMatchingKeyException) {
            return context.getString(R.string.batch_error_no_matching_key)
        }
        val translated = ErrorMessages.translate(error.message)?.takeUnless { it.isBlank() }
        if (translated != null) return translated
        return context.getString(R.string.batch_item_failed_unknown)
    }

    /**
     * Plain OpenPGP signatures go through resolveSignature with the decrypted text as the content.
     * Composite signatures are graded against every local key pair on Dispatchers.Default, because
     * grading runs on the CPU rather than on I/O.
     */
    private suspend fun verifyDecryptedText(result: DecryptResult): VerificationResult {
        val signature = result.compositeSignature
        if (!result.isCompositeSigned || signature == null) {
            return resolveSignature(
                result.signatureStatus,
                result.hasSignature,
                result.signerKeyIdText,
                result.signerKeyId,
                result.issuerHint,
                result.issuerFingerprint,
                result.signatureInfo,
                result.text
            )
        }
        val keyPairs = loadKeyPairs()
        val graded = withContext(Dispatchers.Default) {
            CompositeSignerGate.gradeSignature(signature, keyPairs)
        }
        return toCompositeResult(graded, keyPairs, null)
    }

    private suspend fun loadRecipientWarnings(): List<RecipientWarning> =
        withContext(Dispatchers.IO) { RecipientWarnings.pending() }

    /**
     * There are three paths: no inline result with a composite signature is graded as a signature;
     * no inline result without one falls back to resolveSignature with empty content; an inline
     * result is graded with gradeInline. All composite paths pass null content to
     * toCompositeResult.
     */
    private suspend fun verifyDecryptedFile(result: FileDecryptResult): VerificationResult {
        val inline = result.inlineResult
        if (inline == null) {
            val signature = result.compositeSignature
            if (result.isCompositeSigned && signature != null) {
                val keyPairs = loadKeyPairs()
                val graded = withContext(Dispatchers.Default) {
                    CompositeSignerGate.gradeSignature(signature, keyPairs)
                }
                return toCompositeResult(graded, keyPairs, null)
            }
            return resolveSignature(
                result.signatureStatus,
                result.hasSignature,
                result.signerKeyIdText,
                result.signerKeyId,
                result.issuerHint,
                result.issuerFingerprint,
                result.signatureInfo,
                ""
            )
        }
        val keyPairs = loadKeyPairs()
        val graded = withContext(Dispatchers.Default) {
            CompositeSignerGate.gradeInline(inline, keyPairs)
        }
        return toCompositeResult(graded, keyPairs, null)
    }

    private fun resetDecryptPassphrase() {
        decryptState.value = decryptState.value.copy(passphrase = "")
    }

    /**
     * Returns the bundle text only when parsing succeeds and there are no attachments; parse
     * errors are swallowed and give null. signedBundle below covers the opposite case.
     */
    fun signedBundleText(bytes: ByteArray?): String? {
        if (bytes != null) {
            try {
                val bundle = parseSignedBundle(bytes)
                if (bundle != null && bundle.attachments.isEmpty()) {
                    return bundle.text
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Returns null for text that is not composite cleartext, so the caller can use the ordinary
     * path. The shown content is the graded content decoded as UTF-8, or else the content pulled
     * out of the cleartext.
     */
    private suspend fun verifyCompositeCleartext(text: String): VerificationResult? {
        if (!CompositeDocumentVerifier.isCompositeCleartext(text)) {
            return null
        }
        val keyPairs = loadKeyPairs()
        val graded = withContext(Dispatchers.Default) {
            CompositeSignerGate.gradeCleartext(text, keyPairs)
        }
        val content = graded.content?.let { String(it, Charsets.UTF_8) }
            ?: CompositeDocumentVerifier.cleartextContent(text)
        return toCompositeResult(graded, keyPairs, content)
    }

    /**
     * Returns the parsed bundle only when it has at least one attachment; null bytes, a failed
     * parse or an attachment-free bundle all give null.
     */
    fun signedBundle(bytes: ByteArray?): SignedBundle? {
        if (bytes != null) {
            try {
                val bundle = parseSignedBundle(bytes)
                if (bundle != null && bundle.attachments.isNotEmpty()) {
                    return bundle
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Builds the message for a failed decryption. The selected key's name falls back to its email,
     * and is null when both are blank or no key is selected. When the selected secret ring holds
     * none of the message's recipient key IDs, a "selected key is not a recipient" message wins
     * over the failure kind.
     */
    private suspend fun decryptFailureMessage(
        state: DecryptUiState,
        bytes: ByteArray,
        failure: DecryptFailure,
        otherMessage: String
    ): String {
        val app = ZaldaViaApp.instance
        val selected = state.selectedFingerprint
        val selectedName: String? = if (selected != null) {
            val entity = state.keys.firstOrNull { it.fingerprint == selected }
            if (entity != null) {
                val name = if (entity.userName.isBlank()) entity.userEmail else entity.userName
                name?.takeUnless { it.isBlank() }
            } else {
                null
            }
        } else {
            null
        }
        // A message whose recipients cannot be read gives an empty list, which turns off the
        // recipient check below.
        val keyIds: List<Long> = try {
            pgpEngine.encryptedKeyIds(bytes)
        } catch (e: Exception) {
            emptyList()
        }
        var ring: PGPSecretKeyRing? = null
        val fingerprint = state.selectedFingerprint
        if (fingerprint != null) {
            ring = withContext(Dispatchers.IO) { repository.secretRing(fingerprint) }
        }
        // A zero key ID is treated elsewhere in this class as a hidden recipient, so no claim is
        // made that the key is not a recipient when one is present.
        if (ring != null && keyIds.isNotEmpty() && !keyIds.contains(0L)) {
            val secretIds = ring.secretKeys.asSequence().map { it.keyID }.toSet()
            if (keyIds.none { it in secretIds } && selectedName != null) {
                return app.getString(R.string.encdec_error_selected_key_not_recipient_format, selectedName)
            }
        }
        // Failure ordinal 0 gives an incorrect-passphrase message, named after the key when
        // possible; ordinal 1 passes the caller's message through.
        return when (failure.ordinal) {
            0 -> if (selectedName != null) {
                app.getString(R.string.encdec_error_incorrect_passphrase_for_format, selectedName)
            } else {
                app.getString(R.string.encdec_error_incorrect_passphrase)
            }
            1 -> otherMessage
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Finds which key can decrypt a message. Card-backed keys with a public key are tried first
     * against the explicit recipient IDs; if none matches, the software candidates are tried and
     * only a fingerprint is kept. For a hidden recipient with no card match, the first card key
     * that has an encryption subkey is offered. Any exception gives an empty CardMatch.
     */
    private suspend fun findCardKeyForMessage(text: String, candidates: ArrayList<PGPKeyEntity>): CardMatch {
        try {
            val bytes = normalizeArmor(text).toByteArray(Charsets.UTF_8)
            val recipients = pgpEngine.inspectMessage(bytes)
            val hasHidden = recipients.allKeyIds.contains(0L)
            val keyIds = recipients.specificKeyIds()
            // A message with neither explicit nor hidden recipients returns just the summary; no
            // keys are searched.
            if (keyIds.isEmpty() && !hasHidden) {
                return CardMatch(summary = recipients.summary())
            }
            val cardKeys = repository.getAllKeys().filter { it.isCardBacked && it.armoredPublicKey != null }
            var cardKey: PGPKeyEntity? = null
            var softwareFingerprint: String? = null
            if (keyIds.isNotEmpty()) {
                cardKey = cardKeys.firstOrNull { key ->
                    val ring = repository.publicRing(key.fingerprint)
                    ring != null && ringMatchesKeyIds(ring, keyIds)
                }
                if (cardKey == null) {
                    softwareFingerprint = candidates.firstOrNull { key ->
                        val ring = repository.publicRing(key.fingerprint)
                        ring != null && ringMatchesKeyIds(ring, keyIds)
                    }?.fingerprint
                }
            }
            var hiddenCardKey: PGPKeyEntity? = null
            if (hasHidden && cardKey == null) {
                hiddenCardKey = cardKeys.firstOrNull { key ->
                    val ring = repository.publicRing(key.fingerprint)
                    ring != null && ring.publicKeys.asSequence().any { it.isEncryptionKey }
                }
            }
            return CardMatch(cardKey, softwareFingerprint, recipients.summary(), hasHidden, hiddenCardKey)
        } catch (e: Exception) {
            return CardMatch()
        }
    }

    /**
     * Byte counterpart of normalizeArmor: extracts the armored part of the bytes, then normalizes
     * it.
     */
    private fun normalizeArmorBytes(bytes: ByteArray): ByteArray =
        Armor.normalizeBytes(extractArmorBytes(bytes))

    /**
     * Copies the URI's content into memory in 64 KiB reads and stops as soon as the running total
     * passes maxBytes. For example, with maxBytes 100000 and full reads, the total is 65536 after
     * the first read and 131072 after the second, so ReadTooLarge is returned before the second
     * chunk is written. A null stream gives ReadFailed(null). An exception gives its message, or
     * its class name when the message is blank.
     */
    fun readUriBytes(uri: Uri, maxBytes: Long): ReadResult {
        return try {
            val stream = ZaldaViaApp.instance.contentResolver.openInputStream(uri)
                ?: return ReadFailed(null)
            stream.use { input ->
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(65536)
                var total = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) break
                    total += read.toLong()
                    if (total > maxBytes) return ReadTooLarge
                    out.write(buffer, 0, read)
                }
                ReadBytes(out.toByteArray())
            }
        } catch (e: Exception) {
            ReadFailed(e.message?.takeUnless { it.isBlank() } ?: e.javaClass.simpleName)
        }
    }

    /**
     * Orders the keys to try for decryption: the selected key, then its repository fallbacks, then
     * every other key, all deduplicated by fingerprint. Fallback fingerprints not in state.keys
     * are skipped. With keys A, B, C, B selected and C as fallback, the order is B, C, A. When the
     * policy sets fallback_strict for the selected key, only B, C are returned, unless that list
     * is empty.
     */
    private suspend fun orderedDecryptKeys(state: DecryptUiState): List<PGPKeyEntity> {
        val byFingerprint = LinkedHashMap<String, PGPKeyEntity>()
        for (key in state.keys) byFingerprint[key.fingerprint] = key
        val ordered = ArrayList<PGPKeyEntity>()
        val selected = state.selectedFingerprint
        if (selected != null) {
            byFingerprint[selected]?.let { addUnique(it, ordered) }
            for (fp in repository.fallbackFingerprints(selected)) {
                byFingerprint[fp]?.let { addUnique(it, ordered) }
            }
            val strict = PolicyStores.current()?.getBoolean("fallback_strict_$selected", false) ?: false
            if (strict && ordered.isNotEmpty()) {
                return ordered
            }
        }
        for (key in state.keys) addUnique(key, ordered)
        return ordered
    }

    /**
     * Same card filter as findCardKeyForMessage: the first card-backed key with a public key whose
     * ring has an encryption subkey, or null.
     */
    private suspend fun firstCardEncryptionKey(): PGPKeyEntity? {
        val cardKeys = repository.getAllKeys().filter { it.isCardBacked && it.armoredPublicKey != null }
        for (key in cardKeys) {
            val ring = repository.publicRing(key.fingerprint)
            if (ring != null && ring.publicKeys.asSequence().any { it.isEncryptionKey }) {
                return key
            }
        }
        return null
    }

    /**
     * True when any key in the ring, primary or subkey, has one of the given IDs; this is a linear
     * search both over the ring and over the list.
     */
    fun ringMatchesKeyIds(ring: PGPPublicKeyRing, keyIds: List<Long>): Boolean {
        val entries = ring.getPublicKeys()
        while (entries.hasNext()) {
            if (entries.next().keyID in keyIds) return true
        }
        return false
    }

    /**
     * Only headers that contain "Dorlelor" in any letter case go further; the bytes are then
     * decoded as UTF-8.
     */
    private fun importDorlelor(header: String?, bytes: ByteArray?) {
        if (header != null && header.contains("Dorlelor", ignoreCase = true)) {
            val text = bytes?.let { String(it, Charsets.UTF_8) }
            viewModelScope.launch { }
        }
    }

    /**
     * Finds the key pair whose secret ring holds keyId and labels it "name · short fingerprint".
     * The name falls back to the email, and the label is the short fingerprint alone when both are
     * blank. With name "N" and short fingerprint "F" the result is "N · F". Returns null when no
     * ring holds the ID or the pair has no entity.
     */
    private fun signerLabel(keyId: Long?, keyPairs: List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>): String? {
        if (keyId == null) return null
        val pair = keyPairs.firstOrNull { it.second.getSecretKey(keyId) != null } ?: return null
        val entity = pair.first ?: return null
        var name = entity.userName
        if (name.isBlank()) name = entity.userEmail
        if (name.isBlank()) return entity.shortFingerprint
        return "$name \u00b7 ${entity.shortFingerprint}"
    }

    /**
     * Same lookup as signerLabel, but it returns a reference built from the entity's fingerprint
     * and the matched key ID.
     */
    private fun signerRef(keyId: Long?, keyPairs: List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>): SignerRef? {
        if (keyId == null) return null
        val pair = keyPairs.firstOrNull { it.second.getSecretKey(keyId) != null } ?: return null
        val entity = pair.first ?: return null
        return SignerRefs.create(entity.fingerprint, keyId)
    }

    /**
     * Pairs each key with its signing ring on Dispatchers.IO and drops keys with no ring, so the
     * result can be shorter than keys.
     */
    private suspend fun secretRingsFor(keys: List<PGPKeyEntity>) = withContext(Dispatchers.IO) {
        keys.mapNotNull { key -> loadSigningRing(key)?.let { key to it } }
    }

    /**
     * When the message's hidden recipient was matched to a card key and card mode is not yet on,
     * switches decryptState to that card key, with an explanatory error, and returns true so the
     * caller stops. Returns false, changing nothing, in every other case, including a missing card
     * fingerprint.
     */
    private fun promptHiddenRecipientCard(): Boolean {
        val value = decryptState.value
        if (value.hiddenRecipientOnCard && !value.useCard) {
            val fingerprint = value.hiddenCardFingerprint
            if (fingerprint != null) {
                val name = value.hiddenCardName
                    ?: ZaldaViaApp.instance.getString(R.string.decrypt_card_message_fallback_name)
                decryptState.value = value.copy(
                    selectedFingerprint = fingerprint,
                    isProcessing = false,
                    error = ZaldaViaApp.instance.getString(R.string.decrypt_hidden_recipient_no_software_key),
                    useCard = true,
                    cardFingerprint = fingerprint,
                    cardName = name
                )
                return true
            }
        }
        return false
    }

    /**
     * Replaces the chosen signer with the per-key default when one is set. Sign-only uses
     * signOnlySignerFingerprint; recipients that all use PQC algorithms use pqcSignerFingerprint;
     * mixed, classical or no recipients use classicalSignerFingerprint. Missing defaults or a
     * missing fingerprint keep the original signer.
     */
    private suspend fun resolveSigner(
        signer: PGPKeyEntity,
        recipients: List<PGPKeyEntity>,
        signOnly: Boolean
    ): PGPKeyEntity {
        val defaults: SigningDefaultsEntity = withContext(Dispatchers.IO) {
            repository.signingDefaults(signer.fingerprint)
        } ?: return signer
        val fingerprint = when {
            signOnly -> defaults.signOnlySignerFingerprint
            recipients.isNotEmpty() -> if (recipients.all { it.algorithm.isPqc }) {
                defaults.pqcSignerFingerprint
            } else {
                defaults.classicalSignerFingerprint
            }
            else -> defaults.classicalSignerFingerprint
        } ?: return signer
        if (fingerprint == signer.fingerprint) return signer
        val candidate = withContext(Dispatchers.IO) { repository.keyByFingerprint(fingerprint) }
        // The stored default is used only if it still exists as a software key pair that is not
        // revoked; otherwise the original signer stands.
        if (candidate != null && candidate.isKeyPair && !candidate.isCardBacked && !candidate.isRevoked) {
            return candidate
        }
        return signer
    }

    /**
     * The regular secret ring is preferred; the composite secret ring is tried only when the
     * regular one is missing and the key's algorithm is composite.
     */
    private fun loadSigningRing(entity: PGPKeyEntity): PGPSecretKeyRing? {
        val ring = repository.secretRing(entity.fingerprint)
        if (ring == null) {
            if (entity.algorithm.isComposite) {
                return repository.compositeSecretRing(entity.fingerprint)
            }
            return null
        }
        return ring
    }

    fun setSymmetricCipher(choice: SymmetricCipherChoice) {
        encryptState.value = encryptState.value.copy(error = null, symmetricCipher = choice)
    }

    /**
     * Clears every field that belongs to the previously chosen file, so that output of the old
     * file is not shown against the new one. Files larger than 4194304 bytes take a separate
     * branch from smaller ones.
     */
    fun onDecryptFileSelected(name: String?, size: Long, uri: Uri) {
        decryptState.value = decryptState.value.copy(
            error = null,
            fileName = name,
            fileSize = size,
            fileBytes = null,
            fileUri = uri,
            fileOutput = null,
            fileOutputName = null,
            fileOutputUri = null
        )
        if (size > 4194304L) {
            viewModelScope.launch { }
            return
        }
        viewModelScope.launch { }
    }

    /**
     * Ignores a file whose name and size match one already picked, so choosing the same file twice
     * adds it once; two different files with equal name and size also count as one.
     */
    fun addPickedFile(name: String, mimeType: String?, size: Long, uri: Uri) {
        val files = encryptState.value.pickedFiles
        if (files.any { it.name == name && it.size == size }) {
            return
        }
        encryptState.value = encryptState.value.copy(
            error = null,
            pickedFiles = files + PickedFile(name = name, mimeType = mimeType, size = size, uri = uri)
        )
    }

    /**
     * Resets the previous result and keeps the URI. Files over 4194304 bytes return before
     * anything else is launched, which leaves selectedFileBytes null, and encryptFile then works
     * from selectedFileUri.
     */
    fun onFileSelected(name: String?, size: Long, uri: Uri) {
        encryptState.value = encryptState.value.copy(
            error = null,
            selectedFileName = name,
            selectedFileSize = size,
            selectedFileBytes = null,
            selectedFileUri = uri,
            fileResult = null,
            fileResultName = null
        )
        if (size > 4194304L) {
            return
        }
        viewModelScope.launch { }
    }

    /**
     * Closes the dialog, records the answer and runs the encrypt call again for the current mode
     * with the held passphrase: mode ordinal 0 runs encryptText, 2 runs encryptFile and 5 runs
     * encryptBundle. Other modes drop the answer.
     */
    fun onConfirmDialogResult(confirmed: Boolean) {
        val pending = pendingPassphrase
        pendingPassphrase = null
        encryptState.value = encryptState.value.copy(confirmDialogVisible = false)
        confirmAnswer = confirmed
        when (encryptState.value.mode.ordinal) {
            0 -> encryptText(pending)
            2 -> encryptFile(pending)
            5 -> encryptBundle(pending)
            else -> confirmAnswer = null
        }
    }

    /**
     * Changing mode clears output and all sign-file progress. The sign-file key is seeded from the
     * signing key only when entering SIGN_FILE; other modes keep the old sign-file key.
     */
    fun setMode(mode: EncryptDecryptMode) {
        val value = encryptState.value
        encryptState.value = value.copy(
            outputText = "",
            error = null,
            mode = mode,
            signFileName = null,
            signFileUri = null,
            signFileKey = if (mode == EncryptDecryptMode.SIGN_FILE) value.signingKey else value.signFileKey,
            signFileSucceeded = false,
            signFileStatus = "",
            signFileOutput = null,
            signFileOutputName = null,
            isSigningFile = false
        )
    }

    /**
     * Cancels the shared job and both progress notifications, zeroes progress on both screens, and
     * marks any batch on either screen as no longer in progress with a "cancelled" note. Screens
     * with no batch are left alone, because updateEncryptBatch and updateDecryptBatch do nothing
     * when fileBatch is null.
     */
    fun cancelOperation() {
        batchJob?.cancel()
        batchJob = null
        ProgressNotifications.cancel(ZaldaViaApp.instance, "encrypt")
        ProgressNotifications.cancel(ZaldaViaApp.instance, "decrypt")
        encryptState.value = encryptState.value.copy(isProcessing = false, progressBytes = 0L, totalBytes = 0L)
        decryptState.value = decryptState.value.copy(isProcessing = false, progressBytes = 0L, totalBytes = 0L)
        val message = ZaldaViaApp.instance.getString(R.string.batch_item_cancelled)
        val markCancelled: (BatchOperation) -> BatchOperation = { batch ->
            batch.copy(inProgress = false, note = message)
        }
        updateEncryptBatch(markCancelled)
        updateDecryptBatch(markCancelled)
    }

    /**
     * Every action other than ENCRYPT forces signing on; ENCRYPT keeps whatever sign setting was
     * there.
     */
    fun setFileAction(action: EncryptAction) {
        val value = encryptState.value
        encryptState.value = value.copy(
            signMessage = if (action == EncryptAction.ENCRYPT) value.signMessage else true,
            error = null,
            fileAction = action
        )
    }

    /**
     * The counter is bumped before the state is replaced, so detached verification still running
     * sees a new generation and drops its results.
     */
    fun resetState() {
        setOperationStarted()
        decryptState.value = DecryptUiState()
        loadKeys()
    }

    fun setSignFileDetached(detached: Boolean) {
        encryptState.value = encryptState.value.copy(
            signFileDetached = detached,
            signFileOutput = null,
            signFileOutputName = null
        )
    }

    /**
     * Unlike resetState, this does not bump operationCounter.
     */
    fun clearState() {
        encryptState.value = EncryptUiState()
        loadKeys()
    }

    fun setSignFileStatus(text: String) {
        encryptState.value = encryptState.value.copy(signFileStatus = text)
    }

    /**
     * Runs only when clear_inputs_after_encrypt is on, which is also the default. It deletes the
     * cache/scratch/encrypt folder, ignoring failures, and blanks the inputs, password fields,
     * bundle text and picked files.
     */
    fun clearScratchAndInputs() {
        if (appPrefs.getBoolean("clear_inputs_after_encrypt", true)) {
            val context = ZaldaViaApp.instance
            runCatching {
                val scratch = File(File(context.cacheDir, "scratch"), "encrypt")
                if (scratch.exists()) scratch.deleteRecursively()
            }
            encryptState.value = encryptState.value.copy(
                inputText = "",
                outputText = "",
                selectedFileName = null,
                selectedFileSize = null,
                selectedFileBytes = null,
                selectedFileUri = null,
                fileResultName = null,
                password = "",
                passwordConfirm = "",
                isHiddenPassphrase = false,
                bundleText = "",
                pickedFiles = emptyList()
            )
        }
    }

    /**
     * Subkeys and the chosen subkey ID are cleared before the new key's subkeys are loaded, so a
     * subkey ID from the previous key does not carry over.
     */
    fun selectSigningKey(keyEntity: PGPKeyEntity?) {
        encryptState.value = encryptState.value.copy(
            signingKey = keyEntity,
            signingSubkeys = emptyList(),
            selectedKeyId = null
        )
        loadSigningSubkeys(keyEntity)
    }

    /**
     * Returns a damaged-signature result when the armor cannot be unpacked; null when the packet
     * is not composite or the check throws, so verifyDetached falls back to the standard engine;
     * an unreadable-file result when the data URI gives no stream; otherwise the graded result.
     * Other exceptions from unpacking reach the caller.
     */
    private suspend fun verifyCompositeDetached(signature: ByteArray, dataUri: Uri): VerificationResult? {
        val packet: ByteArray = try {
            CompositeDocumentVerifier.rawSignaturePacket(signature)
        } catch (e: CompositeSigPacket.DamagedArmorException) {
            return SignatureInvalid(
                ZaldaViaApp.instance.getString(R.string.verify_error_signature_damaged),
                null, null, null, null, null
            )
        }
        val composite = runCatching { CompositeDocumentVerifier.isCompositeSignature(packet) }.getOrDefault(false)
        if (!composite) {
            return null
        }
        val keyPairs = loadKeyPairs()
        val graded = withContext(Dispatchers.IO) {
            ZaldaViaApp.instance.contentResolver.openInputStream(dataUri)?.use { stream ->
                CompositeSignerGate.gradeDetached(stream, signature, keyPairs)
            }
        }
        if (graded == null) {
            return SignatureInvalid(
                ZaldaViaApp.instance.getString(R.string.sign_verify_error_file_unreadable),
                null, null, null, null, null
            )
        }
        return toCompositeResult(graded, keyPairs, null)
    }

    fun setSelectedKeyId(keyId: Long?) {
        encryptState.value = encryptState.value.copy(selectedKeyId = keyId)
    }

    /**
     * Loads on Dispatchers.IO the signing ring of every key pair; key pairs with no regular or
     * composite secret ring are left out. The entity is typed nullable to match the grading API.
     */
    private suspend fun loadKeyPairs(): List<Pair<PGPKeyEntity?, PGPSecretKeyRing>> =
        withContext(Dispatchers.IO) {
            repository.getAllKeys()
                .filter { it.isKeyPair }
                .mapNotNull { key -> loadSigningRing(key)?.let { Pair<PGPKeyEntity?, PGPSecretKeyRing>(key, it) } }
        }

    /**
     * Starting a new signature selection bumps the generation and clears the previous per-item
     * results.
     */
    fun setDetachedSignature(name: String?, bytes: ByteArray?) {
        setOperationStarted()
        decryptState.value = decryptState.value.copy(
            error = null,
            signatureFileName = name,
            signatureBytes = bytes,
            signatureSummary = null,
            detachedItems = emptyList()
        )
    }

    /**
     * Checks run in this order: expired signer, blank input, missing signer. A null signer passes
     * the expiry check, because checkExpiredKeys only tests a non-null signer.
     */
    fun signText(passphrase: String?) {
        val value = encryptState.value
        val expired = checkExpiredKeys(value.signingKey, emptyList())
        if (expired != null) {
            encryptState.value = encryptState.value.copy(isProcessing = false, error = expired)
            return
        }
        if (value.inputText.isBlank()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_sign_no_input)
            )
            return
        }
        val signer = value.signingKey
        if (signer == null) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_sign_no_signing_key)
            )
            return
        }
        viewModelScope.launch { }
    }

    /**
     * A composite inline message is recognised before the generic classifier runs: the input is
     * dearmored only when it contains a PGP MESSAGE header, and a dearmor failure just falls
     * through. The classifier's ordinal then picks the path; 2 reports a detached signature and 3
     * reports that the input is not a PGP message.
     */
    fun decryptText() {
        val value = decryptState.value
        val input = value.inputText
        if (input.isBlank()) {
            decryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_no_decrypt_input)
            )
            return
        }
        val packet: ByteArray? = if (input.contains("-----BEGIN PGP MESSAGE-----")) {
            try {
                CompositeSigPacket.dearmor(normalizeArmor(input))
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (packet != null && CompositeDocumentVerifier.isCompositeInline(packet)) {
            viewModelScope.launch { }
            return
        }
        when (armorClassifier.classify(input).ordinal) {
            0 -> viewModelScope.launch { }
            1 -> viewModelScope.launch { }
            2 -> decryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_detached_signature)
            )
            3 -> decryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_not_pgp_message)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The whole batch, not one item, is marked as no longer in progress with a "skipped for
     * passphrase" note.
     */
    fun skipBatchItem(decrypt: Boolean) {
        val message = ZaldaViaApp.instance.getString(R.string.batch_item_skipped_passphrase)
        val markSkipped: (BatchOperation) -> BatchOperation = { batch ->
            batch.copy(inProgress = false, note = message)
        }
        if (decrypt) updateDecryptBatch(markSkipped) else updateEncryptBatch(markSkipped)
    }

    /**
     * Sorts the chosen file into one of several paths: a ZIP archive, armored text that the
     * classifier marks as kind 1, an armored detached signature (reported as an error), a
     * composite inline message, in-memory bytes, or the file URI alone. A running shared job makes
     * the call a no-op, and a non-null passphrase is stored before any path is chosen.
     */
    fun decryptFile(passphrase: String?) {
        val value = decryptState.value
        if (batchJob?.isActive == true) return
        val bytes = value.fileBytes
        val uri = value.fileUri
        if (bytes == null && uri == null) {
            decryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_no_file_to_decrypt)
            )
            return
        }
        if (passphrase != null) {
            decryptState.value = value.copy(passphrase = passphrase)
        }
        val lowerName = value.fileName?.lowercase(Locale.ROOT)
        // ZIP archives are recognised by extension or by the "PK\u0003\u0004" header
        val isZip = (lowerName != null && lowerName.endsWith(".zip")) ||
            (bytes != null && bytes.size >= 4 && bytes[0].toInt() == 80 && bytes[1].toInt() == 75 &&
                bytes[2].toInt() == 3 && bytes[3].toInt() == 4)
        if (isZip) {
            val current = decryptState.value
            batchJob = viewModelScope.launch(Dispatchers.IO) { }
            return
        }
        if (bytes != null) {
            // Only bytes that contain an armor header are decoded as text; binary input skips the
            // classification below and goes straight to the bytes path.
            val text: String? = if (bytes.isNotEmpty() && Armor.indexOf("-----BEGIN PGP", bytes) >= 0) {
                try {
                    String(bytes, Charsets.UTF_8)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (text != null) {
                val kind = armorClassifier.classify(text).ordinal
                if (kind == 1) {
                    viewModelScope.launch { }
                    return
                }
                if (kind == 2) {
                    decryptState.value = decryptState.value.copy(
                        error = ZaldaViaApp.instance.getString(R.string.encdec_error_detached_signature)
                    )
                    return
                }
                val packet: ByteArray? = if (text.contains("-----BEGIN PGP MESSAGE-----")) {
                    try {
                        CompositeSigPacket.dearmor(text)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (packet != null && CompositeDocumentVerifier.isCompositeInline(packet)) {
                    viewModelScope.launch { }
                    return
                }
            }
        }
        if (bytes != null) {
            val current = decryptState.value
            viewModelScope.launch { }
            return
        }
        val current = decryptState.value
        // uri cannot be null here, because the check above returned when bytes and uri were both
        // null, and the bytes path has already returned.
        val fileUri = uri!!
        batchJob = viewModelScope.launch { }
    }

    /**
     * Starts a new decrypt batch: clears the batch scratch folder and the stored passphrase,
     * builds one item per file in the same order as decryptBatchFiles, and runs it with no
     * passphrase. Empty input, or a job already running, does nothing.
     */
    fun beginBatchDecrypt(files: ArrayList<PickedFile>) {
        if (batchJob?.isActive == true || files.isEmpty()) {
            return
        }
        val context = ZaldaViaApp.instance
        runCatching {
            val scratch = File(File(context.cacheDir, "scratch"), "batch")
            if (scratch.exists()) scratch.deleteRecursively()
        }
        batchPassphrase = null
        decryptBatchFiles = files
        val value = decryptState.value
        val items = files.map { BatchItem(name = it.name, size = it.size) }
        decryptState.value = value.copy(
            error = null,
            fileBatch = BatchOperation(BatchKind.DECRYPT, items, false, false, null, false, null)
        )
        runDecryptBatch(null)
    }

    /**
     * Composite signatures are handled first. Otherwise keys come from the caller's loader, which
     * verifyDetachedItems caches, the engine verifies on Dispatchers.IO, and trust is added to a
     * valid result.
     */
    private suspend fun verifyDetached(
        signature: ByteArray,
        dataUri: Uri,
        loadKeys: suspend () -> List<Pair<PGPKeyEntity?, PGPSecretKeyRing>>
    ): VerificationResult {
        val composite = verifyCompositeDetached(signature, dataUri)
        if (composite != null) {
            return composite
        }
        val keys = loadKeys()
        val result = withContext(Dispatchers.IO) {
            pgpEngine.verifyDetached(dataUri, signature, keys)
        }
        return attachTrust(result)
    }

    /**
     * Cancels the shared job only while this screen's batch is in progress; because the job is
     * shared, that also cancels work started from the other screen. It always bumps
     * batchGeneration, deletes the batch scratch folder and forgets the batch passphrase and flag.
     * An encrypt batch with at least one success also clears the encrypt inputs.
     */
    fun resetBatch(decrypt: Boolean) {
        val batch = if (decrypt) decryptState.value.fileBatch else encryptState.value.fileBatch
        if (batch != null && batch.inProgress) {
            batchJob?.cancel()
            batchJob = null
        }
        batchGeneration++
        val context = ZaldaViaApp.instance
        runCatching {
            val scratch = File(File(context.cacheDir, "scratch"), "batch")
            if (scratch.exists()) scratch.deleteRecursively()
        }
        batchPassphrase = null
        batchFlag = null
        if (decrypt) {
            decryptBatchFiles = emptyList()
            decryptState.value = decryptState.value.copy(
                isProcessing = false,
                progressBytes = 0L,
                totalBytes = 0L,
                fileBatch = null
            )
            return
        }
        encryptState.value = encryptState.value.copy(
            isProcessing = false,
            progressBytes = 0L,
            totalBytes = 0L,
            fileBatch = null
        )
        if ((batch?.succeededCount() ?: 0) > 0) {
            clearScratchAndInputs()
        }
    }

    fun clearPassphrasePrompt() {
        decryptState.value = decryptState.value.copy(passphrase = "", passphraseInvalid = false)
    }

    fun dismissConfirmDialog() {
        confirmAnswer = null
        pendingPassphrase = null
        encryptState.value = encryptState.value.copy(confirmDialogVisible = false)
    }

    fun toggleHiddenPassphrase() {
        encryptState.value = encryptState.value.copy(isHiddenPassphrase = !encryptState.value.isHiddenPassphrase)
    }

    fun clearSignPassphrase() {
        encryptState.value = encryptState.value.copy(signPassphrase = "")
    }

    /**
     * Toggles the key by fingerprint, removing it if already selected and adding it otherwise,
     * then rechecks recipient warnings.
     */
    fun addRecipient(key: PGPKeyEntity) {
        val list = encryptState.value.selectedRecipients.toMutableList()
        if (list.any { it.fingerprint == key.fingerprint }) {
            list.removeAll { it.fingerprint == key.fingerprint }
        } else {
            list.add(key)
        }
        encryptState.value = encryptState.value.copy(selectedRecipients = list)
        checkRecipients()
    }

    fun setOperationStarted() {
        operationCounter++
    }

    fun setEncryptSignFlag(sign: Boolean) {
        encryptState.value = encryptState.value.copy(signMessage = sign)
    }

    fun setBundleText(text: String) {
        encryptState.value = encryptState.value.copy(error = null, bundleText = text)
    }

    /**
     * Checks run in order: expired keys (the signer counts only when signing is on), blank input,
     * no recipients. The first recipient's fingerprint is saved as last_recipient_fp, unless it is
     * blank, before the work is launched.
     */
    fun encryptText(passphrase: String?) {
        val value = encryptState.value
        val recipients = value.selectedRecipients
        val expired = checkExpiredKeys(if (value.signMessage) value.signingKey else null, recipients)
        if (expired != null) {
            encryptState.value = encryptState.value.copy(isProcessing = false, error = expired)
            return
        }
        if (value.inputText.isBlank()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_encrypt_no_input)
            )
            return
        }
        if (recipients.isEmpty()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_no_recipients)
            )
            return
        }
        val fingerprint = recipients.firstOrNull()?.fingerprint
        if (!fingerprint.isNullOrBlank()) {
            appPrefs.edit().putString("last_recipient_fp", fingerprint).apply()
        }
        viewModelScope.launch { }
    }

    /**
     * Does nothing when the decrypt screen has no batch.
     */
    private fun updateDecryptBatch(transform: (BatchOperation) -> BatchOperation) {
        val batch = decryptState.value.fileBatch ?: return
        decryptState.value = decryptState.value.copy(fileBatch = transform(batch))
    }

    /**
     * In EACH_FILE mode the call goes straight to encryptEachFile, which does its own checks.
     * Otherwise the order is expired keys, running job, recipients, and then an empty bundle,
     * meaning blank text and no files. Negative file sizes count as zero in the total: sizes 100,
     * -1 and 50 give 150.
     */
    fun encryptBundle(passphrase: String?) {
        val value = encryptState.value
        val files = value.pickedFiles
        val recipients = value.selectedRecipients
        if (value.bundleMode == BundleMode.EACH_FILE) {
            encryptEachFile(passphrase)
            return
        }
        val expired = checkExpiredKeys(if (value.signMessage) value.signingKey else null, recipients)
        if (expired != null) {
            encryptState.value = encryptState.value.copy(isProcessing = false, error = expired)
            return
        }
        if (batchJob?.isActive == true) {
            return
        }
        if (recipients.isEmpty()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_no_recipients)
            )
            return
        }
        if (value.bundleText.isBlank() && files.isEmpty()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_bundle_empty)
            )
            return
        }
        val fingerprint = recipients.firstOrNull()?.fingerprint
        if (!fingerprint.isNullOrBlank()) {
            appPrefs.edit().putString("last_recipient_fp", fingerprint).apply()
        }
        var totalSize = 0L
        for (file in files) {
            totalSize += file.size.coerceAtLeast(0L)
        }
        batchJob = viewModelScope.launch { }
    }

    /**
     * Any edit clears the previous output, passphrase and verification. Text without the "BEGIN
     * PGP MESSAGE" marker also clears the card and hidden-recipient flags; the copy is skipped
     * when none of them is set.
     */
    fun setDecryptText(text: String) {
        decryptState.value = decryptState.value.copy(
            inputText = text,
            outputText = "",
            outputFileName = null,
            passphrase = "",
            error = null,
            outputSaved = false,
            verification = null
        )
        if (!text.contains("BEGIN PGP MESSAGE")) {
            val value = decryptState.value
            if (!value.useCard && value.cardFingerprint == null && !value.hiddenRecipientPending &&
                !value.hiddenRecipientOnCard
            ) {
                return
            }
            decryptState.value = value.copy(
                useCard = false,
                cardFingerprint = null,
                cardName = null,
                hiddenRecipientOnCard = false,
                hiddenCardFingerprint = null,
                hiddenCardName = null,
                hiddenRecipientPending = false
            )
            return
        }
        viewModelScope.launch { }
    }

    /**
     * Encrypts, signs, or encrypts and signs each picked file on its own. Checks run in order:
     * running job, no files, missing signer when the action signs, card-backed signer, missing
     * recipients except for SIGN_ONLY, and expired keys. Every failure goes through setBatchError,
     * so the busy state is cleared.
     */
    fun encryptEachFile(passphrase: String?) {
        val value = encryptState.value
        if (batchJob?.isActive == true) {
            return
        }
        val app = ZaldaViaApp.instance
        val files = value.pickedFiles
        if (files.isEmpty()) {
            setBatchError(app.getString(R.string.batch_error_no_files))
            return
        }
        val action = value.fileAction
        // A signing action whose sign toggle is off leaves signer null and so fails the next
        // check; setFileAction normally keeps the toggle on for such actions.
        val signs = action != EncryptAction.ENCRYPT
        val signer = if (signs && value.signMessage) value.signingKey else null
        if (signs && signer == null) {
            setBatchError(app.getString(R.string.batch_error_pick_signer))
            return
        }
        if (signer != null && signer.isCardBacked) {
            setBatchError(app.getString(R.string.batch_card_signing_unavailable))
            return
        }
        val recipients = if (action == EncryptAction.SIGN_ONLY) emptyList() else value.selectedRecipients
        if (action != EncryptAction.SIGN_ONLY && recipients.isEmpty()) {
            setBatchError(app.getString(R.string.encdec_error_no_recipients))
            return
        }
        val expired = checkExpiredKeys(signer, recipients)
        if (expired != null) {
            setBatchError(expired)
            return
        }
        if (recipients.isNotEmpty()) {
            val fingerprint = recipients.first().fingerprint
            if (!fingerprint.isNullOrBlank()) {
                appPrefs.edit().putString("last_recipient_fp", fingerprint).apply()
            }
        }
        // Action ordinals 0, 1 and 2 map to ENCRYPT, ENCRYPT_AND_SIGN and SIGN_ONLY batches.
        val kind = when (action.ordinal) {
            0 -> BatchKind.ENCRYPT
            1 -> BatchKind.ENCRYPT_AND_SIGN
            2 -> BatchKind.SIGN_ONLY
            else -> throw NoWhenBranchMatchedException()
        }
        // A batch interrupted earlier can be resumed when it matches the current request
        val previous = value.fileBatch?.takeIf {
            it.resumable && it.kind == kind && it.items.size == files.size
        }
        // A new batch starts from a clean scratch folder and forgets the stored passphrase and
        // flag; a resumed batch keeps them.
        if (previous == null) {
            runCatching {
                val scratch = File(File(app.cacheDir, "scratch"), "batch")
                if (scratch.exists()) scratch.deleteRecursively()
            }
            batchPassphrase = null
            batchFlag = null
        }
        // A null argument keeps the stored passphrase, and an empty one clears it.
        if (passphrase != null) {
            batchPassphrase = passphrase.ifEmpty { null }
        }
        val currentPassphrase = batchPassphrase
        // Output names are the base name plus ".sig" for SIGN_ONLY or ".gpg" otherwise, with
        // "file" when there is no base name.
        val outputNames = files.map { file ->
            if (action == EncryptAction.SIGN_ONLY) {
                (FileNames.baseName(file.name) ?: "file") + ".sig"
            } else {
                (FileNames.baseName(file.name) ?: "file") + ".gpg"
            }
        }
        // Each name is made unique against those already given out, so two inputs with the same
        // base name do not end up with the same output name.
        val taken = HashSet<String>()
        val uniqueNames = ArrayList<String>(outputNames.size)
        for (name in outputNames) {
            val unique = BatchNames.uniqueName(name, taken)
            taken.add(unique)
            uniqueNames.add(unique)
        }
        // A resumed batch keeps its own items and output names; the freshly computed names are
        // used only for a new batch.
        val batch = previous ?: BatchOperation(
            kind,
            files.mapIndexed { i, file -> BatchItem(name = file.name, size = file.size, outputName = uniqueNames[i]) },
            false,
            false,
            null,
            false,
            null
        )
        batchJob = viewModelScope.launch { }
    }

    /**
     * Does nothing when the encrypt screen has no batch.
     */
    private fun updateEncryptBatch(transform: (BatchOperation) -> BatchOperation) {
        val batch = encryptState.value.fileBatch ?: return
        encryptState.value = encryptState.value.copy(fileBatch = transform(batch))
    }

    fun setEncryptText(text: String) {
        encryptState.value = encryptState.value.copy(inputText = text, outputText = "", error = null)
    }

    /**
     * The expiry check runs before the running-job check, so expired keys are reported even while
     * a job is active. Either in-memory bytes or a URI is enough; large files only carry the URI.
     */
    fun encryptFile(passphrase: String?) {
        val value = encryptState.value
        val recipients = value.selectedRecipients
        val expired = checkExpiredKeys(if (value.signMessage) value.signingKey else null, recipients)
        if (expired != null) {
            encryptState.value = encryptState.value.copy(isProcessing = false, error = expired)
            return
        }
        if (batchJob?.isActive == true) {
            return
        }
        val bytes = value.selectedFileBytes
        val uri = value.selectedFileUri
        if (bytes == null && uri == null) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_no_file_to_encrypt)
            )
            return
        }
        if (recipients.isEmpty()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_no_recipients)
            )
            return
        }
        val fingerprint = recipients.firstOrNull()?.fingerprint
        if (!fingerprint.isNullOrBlank()) {
            appPrefs.edit().putString("last_recipient_fp", fingerprint).apply()
        }
        batchJob = viewModelScope.launch { }
    }

    fun setDecryptPassphrase(pp: String) {
        decryptState.value = decryptState.value.copy(passphrase = pp)
    }

    /**
     * The password must be non-empty, not just non-blank, so a password of spaces is accepted, and
     * it must match the confirmation exactly.
     */
    fun encryptWithPassword() {
        val value = encryptState.value
        val input = value.inputText
        val password = value.password
        if (input.isBlank()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_encrypt_no_input)
            )
            return
        }
        if (password.isEmpty()) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_password_required)
            )
            return
        }
        if (password != value.passwordConfirm) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.encdec_error_password_mismatch)
            )
            return
        }
        viewModelScope.launch { }
    }

    fun setPasswordConfirm(pp: String) {
        encryptState.value = encryptState.value.copy(error = null, passwordConfirm = pp)
    }

    /**
     * Returns null when allow_expired_keys is on, which is off by default. Otherwise an expired
     * signer is reported first; after that, every expired recipient is named in one message by
     * user name, joined by ", ", so recipients "A" and "B" appear as "A, B".
     */
    fun checkExpiredKeys(signer: PGPKeyEntity?, recipients: List<PGPKeyEntity>): String? {
        if (!appPrefs.getBoolean("allow_expired_keys", false)) {
            if (signer != null && signer.isExpired) {
                return ZaldaViaApp.instance.getString(R.string.encrypt_expired_signing_blocked)
            }
            val expired = recipients.filter { it.isExpired }
            if (expired.isNotEmpty()) {
                return ZaldaViaApp.instance.getString(
                    R.string.encrypt_expired_recipient_blocked,
                    expired.joinToString(", ") { it.userName }
                )
            }
        }
        return null
    }

    fun setPassword(pp: String) {
        encryptState.value = encryptState.value.copy(error = null, password = pp)
    }

    fun setSignPassphrase(passphrase: String) {
        encryptState.value = encryptState.value.copy(signPassphrase = passphrase)
    }

    /**
     * Only a valid result with no trust yet and a non-blank fingerprint is looked up; a
     * fingerprint not found in the repository gives a null trust.
     */
    private suspend fun attachTrust(result: VerificationResult): VerificationResult {
        if (result !is SignatureValid) {
            return result
        }
        if (result.trust != null) {
            return result
        }
        val fingerprint = result.fingerprint
        if (fingerprint.isBlank()) {
            return result
        }
        val trust = withContext(Dispatchers.IO) {
            repository.keyByFingerprint(fingerprint)?.let { KeyTrust.describe(it) }
        }
        return result.copy(trust = trust)
    }

    /**
     * Maps an engine status to a VerificationResult by ordinal. The text key ID wins over the
     * 16-digit uppercase hex form of the numeric ID, except for ordinal 5, which prefers the hex;
     * the ID 0x1234 formats as "0000000000001234", and a negative ID as its unsigned
     * two's-complement hex. Ordinal 0 is an unknown key when a signature exists, and otherwise no
     * signature; ordinal 1 goes on to the valid result; 6 is reported as INVALID with no status
     * details.
     */
    private suspend fun resolveSignature(
        status: SignatureStatus,
        hasSignature: Boolean,
        keyIdText: String?,
        signerKeyId: Long?,
        issuerHint: String?,
        issuerFingerprint: String?,
        signatureInfo: String?,
        content: String
    ): VerificationResult {
        val keyIdHex = signerKeyId?.let { String.format("%016X", it) }
        val keyId = keyIdText ?: keyIdHex
        when (status.ordinal) {
            0 -> return if (hasSignature) {
                SignatureUnknownKey(keyId ?: "", null, null)
            } else {
                NoSignature(content)
            }
            1 -> {}
            2, 3, 4, 7, 8, 9, 10, 11, 12 -> return SignatureInvalid(
                SignatureStatusMessages.messageFor(status),
                keyId,
                null,
                status,
                issuerHint,
                issuerFingerprint
            )
            5 -> return SignatureUnknownKey(keyIdHex ?: keyIdText ?: "", null, null)
            6 -> return SignatureInvalid(
                SignatureStatusMessages.messageFor(SignatureStatus.INVALID),
                keyId,
                null,
                null,
                null,
                null
            )
            else -> throw NoWhenBranchMatchedException()
        }
        // The signer's key is resolved from the issuer fingerprint or hint and marked as used; a
        // signature from a key not found locally still counts as valid, with the issuer
        // fingerprint or "" and no name.
        val entity = findKeyByFingerprint(issuerFingerprint, issuerHint)
        if (entity != null) {
            repository.touchKeys(listOf(entity.fingerprint))
        }
        return SignatureValid(
            keyId ?: "",
            entity?.fingerprint ?: issuerFingerprint ?: "",
            entity?.userName?.takeUnless { it.isBlank() },
            entity?.userEmail?.takeUnless { it.isBlank() },
            null,
            entity?.let { KeyTrust.describe(it) },
            issuerHint,
            signatureInfo
        )
    }

    fun loadKeys() {
        viewModelScope.launch { }
    }

    /**
     * The lookup term is, in order of preference, the current fetch query, the non-blank keyId
     * argument, then the key ID of an unknown-key verification result. With none of them the call
     * returns without entering the loading state.
     */
    fun fetchMissingKey(keyId: String?) {
        val value = decryptState.value
        val query = value.keyFetchQuery
        val requested = keyId?.takeUnless { it.isBlank() }
            ?: (value.verification as? SignatureUnknownKey)?.keyId?.takeUnless { it.isBlank() }
        val lookup = query ?: requested ?: return
        decryptState.value = decryptState.value.copy(
            keyFetchInProgress = true,
            keyFetchState = KeyFetchState.LOADING
        )
        viewModelScope.launch { }
    }

    fun setDecryptError(message: String) {
        decryptState.value = decryptState.value.copy(isProcessing = false, error = message)
    }

    fun setSignError(message: String) {
        encryptState.value = encryptState.value.copy(isProcessing = false, error = message)
    }

    fun checkRecipients() {
        val recipients = encryptState.value.selectedRecipients
        viewModelScope.launch { }
    }

    /**
     * Null or blank text is ignored.
     */
    fun importKeyFromText(text: String?) {
        if (text != null && !text.isBlank()) {
            viewModelScope.launch { }
        }
    }

    /**
     * Subkeys are loaded only for software key pairs; card-backed keys and public-only keys are
     * skipped.
     */
    fun loadSigningSubkeys(entity: PGPKeyEntity?) {
        if (entity != null && entity.isKeyPair && !entity.isCardBacked) {
            viewModelScope.launch { }
        }
    }

    /**
     * Marks only items that have both a signature and a data URI as verifying, and passes just
     * their indices, with the current generation, to verifyDetachedItems. No ready item means no
     * state change.
     */
    fun verifyAllDetached() {
        val items = decryptState.value.detachedItems
        val ready = items.indices.filter { items[it].signatureBytes != null && items[it].dataUri != null }
        if (ready.isEmpty()) {
            return
        }
        val value = decryptState.value
        val updated = items.map { item ->
            if (item.signatureBytes != null && item.dataUri != null) item.copy(isVerifying = true) else item
        }
        decryptState.value = value.copy(error = null, detachedItems = updated)
        val generation = operationCounter
        viewModelScope.launch { verifyDetachedItems(ready, generation) }
    }

    /**
     * The fingerprint is preferred; otherwise the issuer hint is resolved to one through the
     * repository. Both sides are normalized, so spacing and letter case do not matter when
     * matching.
     */
    private suspend fun findKeyByFingerprint(fingerprint: String?, issuerHint: String?): PGPKeyEntity? {
        val resolved = fingerprint
            ?: issuerHint?.let { hint ->
                withContext(Dispatchers.Default) { repository.fingerprintForIssuer(hint) }
            }
            ?: return null
        val normalized = normalizeFingerprint(resolved)
        return repository.getAllKeys().firstOrNull { normalizeFingerprint(it.fingerprint) == normalized }
    }

    /**
     * Lowercases without regard to locale and strips all whitespace, so "AB CD 12" becomes
     * "abcd12".
     */
    fun normalizeFingerprint(fpr: String): String = fpr.lowercase().filterNot { it.isWhitespace() }

    /**
     * Runs only when no job is active and the batch items line up with decryptBatchFiles in count;
     * otherwise the call does nothing. An empty passphrase clears the stored one, and null keeps
     * it.
     */
    fun runDecryptBatch(passphrase: String?) {
        if (batchJob?.isActive == true) return
        val files = decryptBatchFiles
        val batch = decryptState.value.fileBatch
        if (batch != null && batch.items.size == files.size) {
            if (passphrase != null) {
                batchPassphrase = passphrase.ifEmpty { null }
            }
            val app = ZaldaViaApp.instance
            batchJob = viewModelScope.launch { }
        }
    }

    /**
     * Checks run in order: no file, no key, expired key. On success the error and status are
     * cleared and isSigningFile is set before the work is launched.
     */
    fun signSelectedFile() {
        val value = encryptState.value
        val uri = value.signFileUri
        val signer = value.signFileKey
        if (uri == null) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.sign_file_error_pick_file)
            )
            return
        }
        if (signer == null) {
            encryptState.value = value.copy(
                error = ZaldaViaApp.instance.getString(R.string.sign_file_error_pick_key)
            )
            return
        }
        val expired = checkExpiredKeys(signer, emptyList())
        if (expired != null) {
            encryptState.value = value.copy(error = expired, isSigningFile = false)
            return
        }
        encryptState.value = value.copy(error = null, signFileStatus = "", isSigningFile = true)
        viewModelScope.launch { }
    }

    /**
     * Exports only finished items that have an output file, each under its output name or else the
     * file's own name. Nothing happens while the batch is running or already saving. The save gets
     * a new batchGeneration value, marks the batch as saving, registers progress under the "batch"
     * key and is launched on the application's scope rather than viewModelScope.
     */
    fun saveBatchToTree(decrypt: Boolean, treeUri: Uri) {
        val batch = (if (decrypt) decryptState.value.fileBatch else encryptState.value.fileBatch) ?: return
        val items = batch.items
        if (batch.inProgress || batch.saving) {
            return
        }
        val update: ((BatchOperation) -> BatchOperation) -> Unit =
            if (decrypt) ::updateDecryptBatch else ::updateEncryptBatch
        val app = ZaldaViaApp.instance
        val savable = items.indices.filter { items[it].status is BatchItemDone && items[it].outputFile != null }
        val exports = savable.map { index ->
            val item = items[index]
            val file = item.outputFile!!
            ExportFile(file, item.outputName ?: file.name)
        }
        val generation = batchGeneration + 1
        batchGeneration = generation
        update { it.copy(saving = true) }
        val applicationContext = app.applicationContext
        val progress = SaveProgress("batch", applicationContext.getString(R.string.save_progress_saving), 0L)
        SaveRegistry.jobs["batch"] = progress
        app.applicationScope.launch { }
    }

    /**
     * Returns the warning for the given text and selected recipients when there is one. Otherwise
     * it refreshes the state's list of pending recipient warnings and returns null.
     */
    suspend fun checkRecipientWarning(text: String): RecipientWarning? {
        val fingerprints = encryptState.value.selectedRecipients.map { it.fingerprint }
        val warning = withContext(Dispatchers.IO) { RecipientWarnings.check(text, fingerprints) }
        if (warning != null) {
            return warning
        }
        val state = encryptState.value
        val warnings = loadRecipientWarnings()
        encryptState.value = state.copy(recipientWarnings = warnings)
        return warning
    }

    /**
     * A card-backed key turns on card mode, named by user name or else email; any other
     * fingerprint, including one not in the key list, turns card mode off.
     */
    fun selectDecryptKey(fingerprint: String) {
        val entity = decryptState.value.keys.firstOrNull { it.fingerprint == fingerprint }
        if (entity != null && entity.isCardBacked) {
            val value = decryptState.value
            decryptState.value = value.copy(
                selectedFingerprint = fingerprint,
                useCard = true,
                cardFingerprint = fingerprint,
                cardName = entity.userName.ifBlank { entity.userEmail }
            )
            return
        }
        decryptState.value = decryptState.value.copy(
            selectedFingerprint = fingerprint,
            useCard = false,
            cardFingerprint = null,
            cardName = null
        )
    }

    fun setBundleMode(mode: BundleMode) {
        encryptState.value = encryptState.value.copy(error = null, bundleMode = mode)
    }

    /**
     * Bumps the generation so verification still running is dropped, clears every output,
     * attachment, card and signature field, and deletes the cache/scratch/decrypt folder, ignoring
     * failures.
     */
    fun setDecryptInputMode(m: DecryptInputMode) {
        setOperationStarted()
        decryptState.value = decryptState.value.copy(
            outputText = "",
            outputFileName = null,
            error = null,
            outputSaved = false,
            outputMime = null,
            useCard = false,
            cardFingerprint = null,
            cardName = null,
            attachments = emptyList(),
            signedBundle = null,
            verification = null,
            inputMode = m,
            fileOutput = null,
            fileOutputName = null,
            fileOutputUri = null,
            showAttachments = false,
            extractedFiles = null,
            extractedFolder = null,
            signatureFileName = null,
            signatureBytes = null,
            signatureSummary = null,
            signatureVerifying = false,
            detachedItems = emptyList()
        )
        val context = ZaldaViaApp.instance
        runCatching {
            val scratch = File(File(context.cacheDir, "scratch"), "decrypt")
            if (scratch.exists()) scratch.deleteRecursively()
        }
    }

    /**
     * Saves the default signer fingerprint and makes it the signing key. Subkeys and the chosen
     * subkey ID are kept only when the key did not change; a different key clears them and loads
     * its subkeys.
     */
    fun setDefaultSigner(key: PGPKeyEntity) {
        appPrefs.edit().putString("zaldavia_default_signer_fpr", key.fingerprint).apply()
        val current = encryptState.value.signingKey
        val same = current?.fingerprint == key.fingerprint
        val value = encryptState.value
        encryptState.value = value.copy(
            signingKey = key,
            signingSubkeys = if (!same) emptyList() else value.signingSubkeys,
            selectedKeyId = if (!same) null else value.selectedKeyId,
            defaultSignerFingerprint = key.fingerprint
        )
        if (!same) {
            loadSigningSubkeys(key)
        }
    }
}
