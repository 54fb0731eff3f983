/*
 * Drives the share-target screen. It holds one immutable UI state in a state flow, and every
 * action replaces that state with a modified copy. Shared input is set first. Encrypt checks the
 * content and recipients, then launches work in the view model scope. Decryption results come back
 * through processInput, which verifies the signature, works out which own key decrypted the
 * message and publishes a MIME body, text or file bytes. The phase field decides which screen
 * shows, and most paths end in a result phase or in Error with a message. The companion helpers
 * build key lists and error texts from a state snapshot without writing to the flow, except
 * processInput, which runs as an extension on the view model.
 */
package app.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crypto.CryptoResult
import app.pgp.SignatureInfo
import app.keys.KeyOpsCoroutine
import app.keys3.KeyManager
import app.pairing2.FileNameBuilder
import app.pairing2.PairingScreens
import app.pairing2.ShareSource
import app.pairing2.isKnownFileFormat
import app.shared.PgpHelpers
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.util.encoders.Hex
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

/* ===================================================================== */
/*  ViewModel                                                      */
/* ===================================================================== */

class ShareTargetViewModel(
    private val keyStore: KeyManager,
) : ViewModel() {

    /**
     * Starting state: the pick-action phase, no input, empty key lists and blank secrets. Every
     * other field keeps its default from the state class.
     */
    private val _uiState =
        MutableStateFlow(
            ShareTargetUiState(
                phase = ShareAction.PickAction,
                content = ShareSource.EmptyInput,
                availableRecipients = emptyList(),
                availableKeyPairs = emptyList(),
                selectedRecipients = emptySet(),
                passphrase = "",
                cardPin = "",
                outputText = "",
            )
        )
    /**
     * Read-only view for the UI. Only this class and its companion extension write through the
     * mutable flow.
     */
    val uiState: StateFlow<ShareTargetUiState> = _uiState.asStateFlow()

    fun resetState() {
        // Clears everything tied to one operation (selection, secrets, outputs, signer and error
        // fields) but keeps the content and both key lists, so the same shared input can be
        // processed again from the pick-action screen.
        _uiState.update {
            it.copy(
                phase = ShareAction.PickAction,
                selectedRecipients = emptySet(),
                selectedDecryptKey = null,
                passphrase = "",
                cardPin = "",
                outputText = "",
                encryptedFileBytes = null,
                encryptedFileName = null,
                decryptedFileBytes = null,
                mimeAttachmentNote = null,
                decryptedFileName = null,
                signerName = null,
                signerKeyLine = null,
                keyLine = null,
                decryptedBy = null,
                verified = false,
                unknownSigner = false,
                errorMessage = null,
            )
        }
    }

    /* ---- Input setting ---- */

    fun setInput(source: ShareSource) {
        // The content is stored before the coroutine starts, so state read from the launched work
        // already holds the new source.
        _uiState.update { it.copy(content = source) }
        // Launched in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch { KeyOpsCoroutine(source) }
    }

    fun showError(message: String) {
        // Jumps straight to the Error phase. Other fields, including any earlier output, are left
        // as they were.
        _uiState.update { it.copy(phase = ShareAction.Error, errorMessage = message) }
    }

    /* ================================================================ */
    /*  Signature verification                                          */
    /* ================================================================ */

    /**
     * Verify the signature and summarize the signer for the UI.
     *
     * ### Parameters
     * - [clearData]: already parsed composite inline result, if any
     * - [compositeInlineBytes]: buffered composite inline payload, if any
     */
    private suspend fun verifySignature(
        ok: Boolean,
        recipProvided: String?,
        signedVerified: Boolean,
        compositeInline: Boolean,
        compositeInlineBytes: ByteArray?,
        fp: String?,
        recipProvidedFp: String?,
        clearData: CompositeInlineStreamReader.Result?,
        signingKeyFingerprint: String?,
    ): SignatureSummary {
        // The composite path needs both the flag and a payload, either the buffered bytes or an
        // already parsed result. A flag with neither falls through to the plain path.
        val hasComposite = compositeInline &&
            (compositeInlineBytes != null || clearData != null)

        if (!hasComposite) {
            val availableKeys = _uiState.value.availableRecipients

            // Fingerprints are compared after lowercasing and removing whitespace, so "AB CD"
            // matches "abcd". A null claimed fingerprint matches no key.
            val found = availableKeys.find { key ->
                val fingerprintBytes = recipProvidedFp
                    ?.lowercase()
                    ?.filterNot { it.isWhitespace() }
                fingerprintBytes != null &&
                    key.fingerprint.lowercase().filterNot { it.isWhitespace() } == fingerprintBytes
            }
            // With a verified signature, fall back to matching the signer's long key ID.
            val resolvedSignerUserId =
                found?.userID ?: if (ok && recipProvided != null) {
                    // The long key ID fallback applies only when verification succeeded and a
                    // signer key ID was supplied.
                    availableKeys.find { it.longKeyId.equals(recipProvided, ignoreCase = true) }?.userID
                } else {
                    // An unverified signature never gets a name from the key ID, only from a
                    // fingerprint match.
                    null
                }

            // unknownSigner marks a signed message whose signer key ID is missing. The key line is
            // built only for a verified signature.
            return SignatureSummary(
                verified = ok,
                signerUserId = resolvedSignerUserId,
                signerKeyId = recipProvided,
                unknownSigner = signedVerified && recipProvided == null,
                keyLine = if (ok) {
                    PgpHelpers.createKeyIdFromFingerprint(
                        signingKeyFingerprint, recipProvided, recipProvidedFp
                    )
                } else {
                    null
                },
            )
        }

        /*
         * ── COMPOSITE inline path ────────────────────────────────
         */
        val secretRings = withContext(Dispatchers.IO) { DecryptStateJob() }

        // Grading runs on the default dispatcher after the rings are read on the IO dispatcher. A
        // null result means nothing was graded and leads to the unknown-signer summary at the end.
        val graded = withContext(Dispatchers.Default) {
            SignatureVerifyJob(
                clearData,
                secretRings,
                compositeInlineBytes,
            )
        }

        /* Signer key ID from the graded result, else the last 16 digits of the claimed fingerprint. */
        val resolvedSignerFp = graded?.signerKeyID
            ?: fp?.takeLast(16)

        // Any graded result other than UNKNOWN_SIGNER, verified or not, is reported with the
        // signer's stored name. An unknown signer or a missing result falls through to the final
        // summary.
        if (graded != null &&
            graded.status != SignatureInfo.UNKNOWN_SIGNER
        ) {
            val sig = graded
            // certIndex picks the pair from the list read above. An index outside the list gives
            // null, which leaves the name and stored fingerprint empty instead of throwing.
            val signerKeyEntity = secretRings.getOrNull(sig.certIndex)?.first

            return SignatureSummary(
                verified = sig.verified,
                signerUserId = signerKeyEntity?.userID,
                signerKeyId = resolvedSignerFp,
                unknownSigner = false,
                keyLine = if (sig.verified) {
                    // Unlike the plain path, the first fingerprint argument is null here, and the
                    // stored fingerprint of the matched ring is passed as the last argument.
                    PgpHelpers.createKeyIdFromFingerprint(null, resolvedSignerFp, signerKeyEntity?.fingerprint)
                } else {
                    null
                },
            )
        }

        // Reached when grading gave no result or an unknown signer. The summary is unverified but
        // still shows the key ID resolved above, for example the last 16 digits of a 40-digit
        // claimed fingerprint.
        return SignatureSummary(
            verified = false,
            signerUserId = null,
            signerKeyId = resolvedSignerFp,
            unknownSigner = true,
            keyLine = null,
        )
    }

    /* ================================================================ */
    /*  Encrypt action handlers                                         */
    /* ================================================================ */

    fun encrypt() {
        // The snapshot is taken once. For buffered content, this same snapshot, with its
        // recipients and secrets, is handed to the launched encryption, so later state changes do
        // not affect that run.
        val state = _uiState.value
        val content = state.content
        val fileInput = content as? ShareSource.FileInput
        // A file whose bytes were not read into memory is encrypted from its URI. Every other
        // input, including a file that carries text, goes through the byte path below.
        if (fileInput != null && fileInput.bytes == null) {
            // File not buffered in memory: encrypt from its URI.
            val uri = fileInput.uri
            val fileName = fileInput.fileName
            val current = _uiState.value
            // Recipients are checked before the phase changes, so an empty selection never shows
            // the Processing phase.
            if (current.selectedRecipients.isNotEmpty()) {
                _uiState.update { it.copy(phase = ShareAction.Processing, errorMessage = null) }
                viewModelScope.launch { encryptFromUri(this@ShareTargetViewModel, current, fileName, uri) }
                return
            }
            // Without recipients this path sets the Error phase. The buffered path below only sets
            // a message and leaves the phase as it was.
            _uiState.update {
                it.copy(
                    phase = ShareAction.Error,
                    errorMessage = PgpHelpers.appContext()
                        .getString(R.string.share_target_encrypt_recipients_empty),
                )
            }
        } else {
            // A file counts as binary only when it has no text. A file with text is encrypted as
            // UTF-8 text with no names, the same as a text share.
            val asFile = content is ShareSource.FileInput && content.text == null
            val bytes: ByteArray
            val isFile: Boolean
            val sourceName: String?
            val outputName: String?
            when (content) {
                is ShareSource.TextInput -> {
                    bytes = content.text.toByteArray(Charsets.UTF_8)
                    isFile = false
                    sourceName = null
                    outputName = null
                }
                is ShareSource.FileInput -> if (asFile) {
                    // Missing bytes become an empty array. Output name example: "notes.pdf" gives
                    // "notes.pdf.gpg", and a null name gives "shared_file.gpg".
                    bytes = content.bytes ?: ByteArray(0)
                    sourceName = content.fileName
                    outputName = (sourceName ?: "shared_file") + ".gpg"
                    isFile = true
                } else {
                    bytes = (content.text ?: "").toByteArray(Charsets.UTF_8)
                    isFile = false
                    sourceName = null
                    outputName = null
                }
                // Empty input is rejected before recipients are checked, so the no-input message
                // takes precedence over the no-recipients one.
                ShareSource.EmptyInput -> {
                    _uiState.update {
                        it.copy(
                            phase = ShareAction.Error,
                            errorMessage = PgpHelpers.appContext()
                                .getString(R.string.share_target_error_no_input),
                        )
                    }
                    return
                }
            }
            if (state.selectedRecipients.isNotEmpty()) {
                // The Processing phase and a cleared error are set before launching, so the UI
                // shows progress before any work runs.
                _uiState.update { it.copy(phase = ShareAction.Processing, errorMessage = null) }
                viewModelScope.launch {
                    encryptBytes(this@ShareTargetViewModel, state, isFile, bytes, sourceName, outputName)
                }
                return
            }
            // Only the message is set here; the phase stays unchanged.
            _uiState.update {
                it.copy(
                    errorMessage = PgpHelpers.appContext()
                        .getString(R.string.share_target_encrypt_no_recipients_selected),
                )
            }
        }
    }

    /* ================================================================ */
    /*  Companion                                                       */
    /* ================================================================ */

    companion object {

        /* ============================================================ */
        /*  Helper functions                                             */
        /* ============================================================ */

        /** Raw bytes of the shared content, or null when there are none to use. */
        fun contentBytes(content: ShareSource): ByteArray? = when (content) {
            // Returns null for empty input, for plain text that is not armored and for a file
            // whose bytes were not buffered. Armored text is returned as UTF-8 bytes.
            ShareSource.EmptyInput -> null
            is ShareSource.TextInput -> if (content.isArmored) content.text.toByteArray(Charsets.UTF_8) else null
            is ShareSource.FileInput -> content.bytes
        }

        /** Format an error message for recipient verification failures. */
        internal fun getRecipientError(
            state: ShareTargetUiState,
            input: ProcessedInput,
        ): String? {
            return when {
                // Unusable fingerprints are checked before the empty-key check, so they are
                // reported even when other recipient keys are usable.
                input.unusableFingerprints.isNotEmpty() -> {
                    // The map is keyed by uppercase fingerprint, but each unusable fingerprint is
                    // looked up as given. Without a match, its key ID is built from that raw
                    // fingerprint.
                    val availableSet = state.availableRecipients
                        .associateBy { it.fingerprint.uppercase() }
                    val unavailable = input.unusableFingerprints.joinToString(", ") { fp ->
                        availableSet[fp]
                            ?.let { PgpHelpers.createKeyId(it.fingerprint) }
                            ?: PgpHelpers.createKeyId(fp)
                    }
                    PgpHelpers.appContext().getString(
                        R.string.share_target_encrypt_recipient_unusable_format,
                        unavailable,
                    )
                }
                // Applies only when both the classic and the composite key lists are empty.
                // Otherwise null means there is no recipient error.
                input.publicKeys.isEmpty() && input.compositeKeys.isEmpty() ->
                    PgpHelpers.appContext().getString(R.string.share_target_encrypt_recipients_empty)

                else -> null
            }
        }

        /** Describe which own key decrypted the message. */
        private fun buildSignerInfo(
            decryptKeyId: Long?,
            allDecryptKeys: List<PGPSecretKeyRing>,
            state: ShareTargetUiState,
        ): DecryptedBy? {
            // A key ID of zero is treated the same as no key ID, so no own key is reported.
            if (decryptKeyId == null || decryptKeyId == 0L) return null
            // The first ring holding a secret key with this ID wins, so the order of rings decides
            // which key is reported.
            return allDecryptKeys.firstOrNull { it.getSecretKey(decryptKeyId) != null }
                ?.let { ring ->
                    val rawFp = Hex.toHexString(ring.publicKey.fingerprint).uppercase()
                    // Match by normalized fingerprint.
                    val cachedKey = state.availableKeyPairs.find { key ->
                        FileNameBuilder.normalize(key.fingerprint) ==
                            FileNameBuilder.normalize(rawFp)
                    }
                    // Name (or e-mail) plus short fingerprint; falls back to the formatted fingerprint.
                    val label = cachedKey?.let { key ->
                        val name = key.userName.ifBlank { key.userEmail }
                        // When both the name and the e-mail are blank, the label is the short
                        // fingerprint alone, with no separator.
                        if (name.isBlank()) key.shortFingerprint else name + " \u00b7 " + key.shortFingerprint
                    } ?: PgpHelpers.normalizeFingerprint(rawFp) ?: return null
                    // Reached only when a label exists. If no cached key matches and the
                    // fingerprint cannot be normalized, the return above exits the whole function
                    // with null.
                    DecryptedBy(label, PgpHelpers.createKeyId(rawFp, decryptKeyId))
                }
        }

        /**
         * Collect secret key rings (selected decrypt key first, no duplicates)
         * and the raw secret key bytes of composite keys.
         */
        internal fun collectRecipientKeys(
            keyStore: KeyManager,
            state: ShareTargetUiState,
        ): Pair<List<PGPSecretKeyRing>, List<ByteArray>> {
            // Selected decrypt key goes first
            val orderedKeys = listOfNotNull(state.selectedDecryptKey) +
                state.availableKeyPairs.filter { it.fingerprint != state.selectedDecryptKey?.fingerprint }

            // Example: with selected key B and available keys A, B, C, the loop visits B, A, C, so
            // B's ring comes first in the result.
            val signerRings = mutableListOf<PGPSecretKeyRing>()
            val secretBytes = mutableListOf<ByteArray>()
            for (key in orderedKeys) {
                // A composite key with no direct secret ring falls back to its classical ring. Any
                // other key without a ring is skipped.
                val ring = keyStore.getSecretKeyRing(key.fingerprint)
                    ?: if (key.algorithm.isComposite()) keyStore.getClassicalSecretRing(key.fingerprint) else null
                // Rings are compared by public key fingerprint bytes, so two entries that resolve
                // to the same ring add it only once.
                if (ring != null && signerRings.none {
                        it.publicKey.fingerprint.contentEquals(ring.publicKey.fingerprint)
                    }) {
                    signerRings.add(ring)
                }
                // Raw secret bytes are collected for each composite key even when its ring was a
                // duplicate or missing. A null result adds nothing, so the two returned lists need
                // not match in length.
                if (key.algorithm.isComposite()) {
                    keyStore.getSecretKeyBytes(key.fingerprint)?.let { secretBytes.add(it) }
                }
            }
            return signerRings to secretBytes
        }

        /**
         * After the pipeline completes, publish the decrypted data
         * as MIME body text, plain text or a file.
        */
        internal suspend fun ShareTargetViewModel.processInput(
            input: CryptoResult.Decrypt,
            outFileName: String?,
            allDecryptKeys: List<PGPSecretKeyRing>,
            state: ShareTargetUiState,
        ) {
            // ── MIME body extraction ─────────────────────────
            // If MIME: extract body as text + attachment count.

            val mimeParts =
                withContext(Dispatchers.Default) { BackgroundTask(input) }

            // ── Verify signed ────────────────────────────
            // Verify GPG/PGP/COMPOSITE signature status.

            val signerInfo = verifySignature(
                input.signatureVerified, input.signerKeyId, input.hasSignature,
                input.compositeInline, input.compositeInlineBytes, input.compositeClaimedSignerFp,
                input.signerPrimaryFingerprint,
                null,
                input.signingKeyFingerprint,
            )

            // ── Resolve decrypting key ──────────────────────────
            // Resolve which own key decrypted the message.

            val decryptedByInfo = buildSignerInfo(input.keyId, allDecryptKeys, state)
            // Signature and decrypting-key details are resolved before any branch, so the MIME,
            // text and file results all carry the same signer fields.
            val resultBytes = input.data

            // ── Dispatch decrypted human-readable output ─────────
            // Deliver MIME body text (excluding attachments)
            if (mimeParts != null) {
                // A non-null MIME result takes priority over both text and file output, even when
                // the message carries a file name.
                val (bodyText, attachments) = mimeParts
                // Attachments are not delivered here; only their count goes into the note. For
                // example, three attachments give the note formatted with 3.
                val attachmentNote = if (attachments.isNotEmpty()) {
                    PgpHelpers.appContext().getString(R.string.share_target_mime_attachments_note_format, attachments.size)
                } else null
                _uiState.update {
                    it.copy(
                        phase = ShareAction.DecryptResult,
                        outputText = bodyText ?: "",
                        mimeAttachmentNote = attachmentNote,
                        signerName = signerInfo.signerUserId,
                        signerKeyLine = signerInfo.signerKeyId,
                        keyLine = signerInfo.keyLine,
                        decryptedBy = decryptedByInfo,
                        verified = signerInfo.verified,
                        unknownSigner = signerInfo.unknownSigner,
                    )
                }
                return
            }

            // A blank file name is treated as no file name.
            val fileName = input.filename?.takeIf { it.isNotBlank() }
            // Only output without a file name is tested as text. Named output always goes to the
            // file path, even when it is plain text.
            if (fileName == null) {
                // Without a file name, empty output or valid UTF-8 that is no known binary format is shown as text.
                val isText = resultBytes.isEmpty() || (
                    !isKnownFileFormat(resultBytes) &&
                        resultBytes.none { it == 0.toByte() } &&
                        try {
                            // Strict decoder: malformed or unmappable input throws instead of
                            // being replaced, so any invalid sequence marks the data as binary.
                            // Data containing a zero byte is rejected before decoding is tried.
                            Charsets.UTF_8.newDecoder()
                                .onMalformedInput(CodingErrorAction.REPORT)
                                .onUnmappableCharacter(CodingErrorAction.REPORT)
                                .decode(ByteBuffer.wrap(resultBytes))
                            true
                        } catch (_: CharacterCodingException) {
                            false
                        }
                    )
                if (isText) {
                    _uiState.update {
                        // The text shown is the plaintext field of the result, not a fresh decode
                        // of the bytes checked above.
                        it.copy(
                            phase = ShareAction.DecryptResult,
                            outputText = input.plaintext,
                            signerName = signerInfo.signerUserId,
                            signerKeyLine = signerInfo.signerKeyId,
                            keyLine = signerInfo.keyLine,
                            decryptedBy = decryptedByInfo,
                            verified = signerInfo.verified,
                            unknownSigner = signerInfo.unknownSigner,
                        )
                    }
                    return
                }
            }

            // ── Resolve file name ─────────────────────────────
            // Binary plaintext path: strip PGP extensions or derive a name from the detected type.

            val extension = PairingScreens.detectImageType(resultBytes)
            // Example: "report.txt.gpg" becomes "report.txt". With no names and a detected type of
            // "png", the name becomes "decrypted_file.png". Suffixes are stripped in the order
            // .pgp, .gpg, .asc, so "x.gpg.asc" becomes "x.gpg".
            val resolvedFileName = fileName
                ?: outFileName?.removeSuffix(".pgp")?.removeSuffix(".gpg")?.removeSuffix(".asc")
                ?: extension?.let { "decrypted_file.$it" }
                ?: "decrypted_file"

            // ── Publish decrypted bytes ────────────────────
            // Switch the phase to DecryptFileResult with the file bytes and name.

            _uiState.update {
                // Only the file fields and signer fields are replaced. outputText and the MIME
                // note keep whatever values the state already held.
                it.copy(
                    phase = ShareAction.DecryptFileResult,
                    decryptedFileBytes = input.data,
                    decryptedFileName = resolvedFileName,
                    signerName = signerInfo.signerUserId,
                    signerKeyLine = signerInfo.signerKeyId,
                    keyLine = signerInfo.keyLine,
                    decryptedBy = decryptedByInfo,
                    verified = signerInfo.verified,
                    unknownSigner = signerInfo.unknownSigner,
                )
            }
        }
    }
}
