/*
 * Runs the share-target flow for text sent by another app. The screen writes picks into the state
 * flow. validateAndProceed checks them, then either asks for a card PIN or starts processing.
 * launchProcessing hands a snapshot of the state to KeyActionContinuation on viewModelScope.
 * encryptMessage, decryptMessage and signMessage do their key work on the IO or Default
 * dispatchers, and resolveSigningKey may swap in a preferred signer. When encryptMessage needs a
 * user choice, it parks the text in pendingText and raises showPqcPrompt, and completeWithOverride
 * records the choice and relaunches.
 */
package app.sharetarget

import app.cards.ui.CardScreens
import app.keydetail.KeyActionContinuation
import app.keyring3.KeyRepository
import app.lock.ResumableTask
import app.pgp.ArmorParser
import app.pgp.NoSigningKeyException
import app.pgp.ui.KeyOperationCoroutine
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ComposeViewModel(
    val keyRepository: KeyRepository,
) : ViewModel() {

    /**
     * The flow starts in Loading with ENCRYPT mode and no text, keys, picks or signer, so
     * validateAndProceed reports the no-recipients message until the screen fills in recipients
     * and selections.
     */
    private val _state =
        MutableStateFlow(
            ProcessTextUiState(
                phase = KeyStage.Loading,
                mode = KeyAction.ENCRYPT,
                text = "",
                recipients = emptyList(),
                signers = emptyList(),
                selectedRecipients = emptySet(),
                signMessage = false,
                signer = null,
                passphrase = "",
                cardPin = "",
                errorMessage = null,
            ),
        )

    /**
     * This is a read-only view of the same flow that stateFlow exposes for writes, so both see
     * every update.
     */
    val state: StateFlow<ProcessTextUiState> = _state.asStateFlow()

    /** The state itself, for the screen's updates (recipient and signer picks, typed passphrase). */
    @JvmField
    val stateFlow: MutableStateFlow<ProcessTextUiState> = _state

    /**
     * This drops the typed passphrase, PIN, error and prompt, and returns to the pick step that
     * matches the mode: PickRecipients for ENCRYPT, and PickSigner for any other mode.
     */
    fun resetToPickStep() {
        _state.update {
            it.copy(
                passphrase = "",
                cardPin = "",
                errorMessage = null,
                showPqcPrompt = false,
                phase = if (it.mode == KeyAction.ENCRYPT) KeyStage.PickRecipients else KeyStage.PickSigner,
            )
        }
    }

    /** The text the calling app selected (PROCESS_TEXT). */
    fun setText(text: String) {
        _state.update { it.copy(text = text) }
    }

    /**
     * Unlike a validation failure, this moves the phase to Error as well as setting the message.
     */
    fun showError(message: String) {
        _state.update { it.copy(phase = KeyStage.Error, errorMessage = message) }
    }

    /**
     * The checks run in order and the first match wins. ENCRYPT with no selected recipients fails
     * first, then SIGN with no signer. Expiry is checked only when the allow_expired_keys
     * preference is false or unset.
     */
    fun validateAndProceed() {
        val current = _state.value
        val ctx = ZaldaViaApp.instance

        val validationError: String? =
            when {
                current.mode == KeyAction.ENCRYPT && current.selectedRecipients.isEmpty() -> {
                    ctx.getString(R.string.share_target_encrypt_no_recipients_selected)
                }
                current.mode == KeyAction.SIGN && current.signer == null -> {
                    ctx.getString(R.string.encdec_error_sign_no_signing_key)
                }
                // The expired-signer check covers SIGN and signed ENCRYPT. For ENCRYPT, every
                // expired selected recipient is listed in the message, for example "A, B".
                !preferences.value.getBoolean("allow_expired_keys", false) -> {
                    if ((current.mode == KeyAction.SIGN || current.signMessage) &&
                        current.signer != null && current.signer.isExpired
                    ) {
                        ctx.getString(R.string.encrypt_expired_signing_blocked)
                    } else if (current.mode == KeyAction.ENCRYPT) {
                        val selected = selectedRecipientKeys(current)
                        val expired = selected.filter { it.isExpired }
                        if (expired.isNotEmpty()) {
                            ctx.getString(
                                R.string.encrypt_expired_recipient_blocked,
                                expired.joinToString(", ") { it.userId },
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                else -> null
            }

        // The phase stays as it is, so the user can correct the picks and call this again.
        if (validationError != null) {
            _state.update { it.copy(errorMessage = validationError) }
            return
        }

        // This clears a choice left by an earlier completeWithOverride, so encryptMessage prompts
        // again if it needs to.
        currentAllowExpired = null

        val signer = current.signer
        val needsKeyOp =
            (current.mode == KeyAction.SIGN || current.signMessage) &&
                signer != null
        // signer!! cannot fail because needsKeyOp already requires a non-null signer. Only a
        // card-backed signer used for signing goes to CardPin; every other case starts processing
        // at once with no precomputed text.
        val needsPin = needsKeyOp && signer!!.isCardBacked

        if (!needsPin) {
            launchProcessing(null)
        } else {
            _state.update { it.copy(phase = KeyStage.CardPin, cardPin = "", errorMessage = null) }
        }
    }

    /**
     * Null means the user has not chosen yet. It is set only by completeWithOverride and read by
     * encryptMessage.
     */
    private var currentAllowExpired: Boolean? = null

    /**
     * The preferences object is created on the first read in validateAndProceed, not when the
     * ViewModel is constructed.
     */
    private val preferences = lazy { CardScreens.newPreferences(CardScreens.getContext()) }

    private var pendingText: String? = null

    /**
     * This consumes pendingText once, hides the prompt and reruns processing with the stored text,
     * so encryptMessage now sees a non-null choice.
     */
    fun completeWithOverride(allowExpired: Boolean) {
        currentAllowExpired = allowExpired
        val text = pendingText
        pendingText = null
        _state.update { it.copy(showPqcPrompt = false) }
        launchProcessing(text)
    }

    private fun launchProcessing(precomputedText: String?) {
        // The snapshot is taken before the update clears the passphrase, so the continuation still
        // receives what the user typed.
        val older = _state.value
        _state.update { it.copy(phase = KeyStage.Processing, passphrase = "", errorMessage = null) }
        viewModelScope.launch {
            KeyActionContinuation(older, this@ComposeViewModel, precomputedText)
        }
    }

    suspend fun encryptMessage(current: ProcessTextUiState, text: String?): String? {
        val resolution = withContext(Dispatchers.IO) { PgpWorkerCoroutine(current, this@ComposeViewModel) }
        val ctx = ZaldaViaApp.instance

        // Names are looked up by uppercased fingerprint, so each unusable fingerprint must be
        // uppercase to match. A blank or missing userId falls back to the compact fingerprint.
        if (resolution.unusable.isNotEmpty()) {
            val byFp = current.recipients.associateBy { it.fingerprint.uppercase() }
            throw CardRole(
                ctx.getString(
                    R.string.share_target_encrypt_recipient_unusable_format,
                    resolution.unusable.joinToString(", ") { fp ->
                        byFp[fp]?.userId?.takeIf { it.isNotBlank() } ?: ObleZaSheet.compactFingerprint(fp)
                    },
                ),
            )
        }

        if (resolution.noRecipients()) {
            throw CardRole(
                ctx.getString(R.string.share_target_encrypt_recipients_empty),
            )
        }

        // A signer is used only when signMessage is set. Its resolution uses the selected
        // recipients, so their PQC support decides which preferred signer applies.
        var signingKey = current.signer.takeIf { current.signMessage }
        if (signingKey != null) {
            val selected = selectedRecipientKeys(current)
            signingKey = resolveSigningKey(signingKey, selected, signOnly = false)
        }

        // A classical signer must yield a non-null ring, or NoSigningKeyException is thrown. A PQC
        // signer uses compositeInfo instead, and its ring stays null.
        val signingRing =
            if (signingKey != null && !signingKey.algorithm.isPqc()) {
                val ring = withContext(Dispatchers.IO) { KeyCacheUpdate(this@ComposeViewModel, signingKey) }
                ring ?: throw NoSigningKeyException()
            } else {
                null
            }

        val compositeInfo =
            if (signingKey != null && signingKey.algorithm.isPqc()) {
                withContext(Dispatchers.IO) { KeyInfoLoader(this@ComposeViewModel, signingKey.fingerprint, text) }
            } else {
                null
            }

        // A PQC signer always starts this flag as true. A true flag is then narrowed by
        // matchesKeys against the resolution's key IDs and session key.
        var missingSecrets = compositeInfo != null || withContext(Dispatchers.Default) { PgpWorkerCoroutine(ArmorParser, signingRing) }

        if (missingSecrets) missingSecrets = ArmorParser.matchesKeys(resolution.keyIds, emptyMap(), resolution.sessionKey)

        val userAllowedUnbound = currentAllowExpired
        // With no recorded choice, the text is parked, the prompt is shown and null is returned.
        // completeWithOverride resumes the work later.
        if (missingSecrets && userAllowedUnbound == null) {
            pendingText = text
            _state.update { it.copy(phase = KeyStage.PickRecipients, showPqcPrompt = true) }
            return null
        }
        // This is true only when the user explicitly answered false; a true answer or no need for
        // a choice passes false.
        val secrets = missingSecrets && userAllowedUnbound == false
        val bytes = withContext(Dispatchers.Default) { CancelledOutcome(ArmorParser, current, resolution, signingRing, text, compositeInfo, secrets) }
        return String(bytes, Charsets.UTF_8)
    }

    /** Decrypts the selected armored message with the key pairs, the picked one first (as the share target decrypts). */
    suspend fun decryptMessage(current: ProcessTextUiState, passphrase: String?): String {
        val message = app.pgp.detectPgpBlocks(current.text.orEmpty()).encryptedMessage
            ?: throw CardRole(ZaldaViaApp.instance.getString(R.string.share_target_error_not_pgp_for_decrypt))
        // The picked signer comes first, then every other signer without repeating its
        // fingerprint. For example, with signers A, B, C and pick B, the order is B, A, C. An
        // empty passphrase is used when none is given.
        val keys = listOfNotNull(current.signer) + current.signers.filter { it.fingerprint != current.signer?.fingerprint }
        return withContext(Dispatchers.IO) {
            app.decrypt2.PgpOperations.decryptBytes(app.decrypt2.DecryptUiState(passphrase = passphrase ?: ""), message.toByteArray(Charsets.UTF_8), keys)
        }.plaintext
    }

    suspend fun signMessage(current: ProcessTextUiState, text: String?): Any? {
        // Sign-only resolution ignores recipients and takes the sign-only preferred fingerprint.
        val signer = current.signer ?: throw NoSigningKeyException()
        val signingKey = resolveSigningKey(signer, emptyList(), signOnly = true)

        // Classical keys sign with the ring, which must be non-null. PQC keys sign current.text
        // with the composite suite and secret.
        return if (!signingKey.algorithm.isPqc()) {
            val secretRing =
                withContext(Dispatchers.IO) { KeyCacheUpdate(this@ComposeViewModel, signingKey) }
                    ?: throw NoSigningKeyException()
            withContext(Dispatchers.Default) { KeyOperationCoroutine(current, secretRing, text) }
        } else {
            val compositeInfo = withContext(Dispatchers.IO) { KeyInfoLoader(this@ComposeViewModel, signingKey.fingerprint, text) }
            withContext(Dispatchers.Default) {
                CompositeDocumentSigner.signCleartext(
                    compositeInfo.signingSuite,
                    compositeInfo.signingSecret!!,
                    compositeInfo.signingFingerprint,
                    current.text,
                )
            }
        }
    }

    /**
     * The selected key is returned unchanged unless a defaults entity exists, names a different
     * fingerprint, and that key is found, is a key pair, is not card-backed and is not revoked.
     */
    private suspend fun resolveSigningKey(
        selected: PGPKeyEntity,
        selectedRecipients: List<PGPKeyEntity>,
        signOnly: Boolean,
    ): PGPKeyEntity {
        val defaultsEntity =
            withContext(Dispatchers.IO) {
                ResumableTask(this@ComposeViewModel, selected)
            } ?: return selected

        val preferredFp: String? =
            when {
                signOnly -> defaultsEntity.signOnlySignerFingerprint
                // If any selected recipient lacks PQC support, the classical signer is chosen, and
                // the PQC signer only when all of them support it. With no recipients outside
                // sign-only mode, the classical signer is chosen.
                selectedRecipients.isNotEmpty() -> {
                    val anyNonSupporting = selectedRecipients.any { !it.algorithm.supportsPqc() }
                    if (anyNonSupporting) {
                        defaultsEntity.classicalSignerFingerprint
                    } else {
                        defaultsEntity.pqcSignerFingerprint
                    }
                }
                else -> defaultsEntity.classicalSignerFingerprint
            }

        if (preferredFp == null) return selected
        if (preferredFp == selected.fingerprint) return selected

        val preferred =
            withContext(Dispatchers.IO) {
                ResumableTask(this@ComposeViewModel, preferredFp)
            } ?: return selected

        if (!preferred.isKeyPair || preferred.isCardBacked || preferred.isRevoked) {
            return selected
        }

        return preferred
    }

    /**
     * This keeps the recipients' list order and returns only those whose fingerprint is in
     * selectedRecipients. Selected fingerprints absent from recipients are dropped.
     */
    private fun selectedRecipientKeys(current: ProcessTextUiState): List<PGPKeyEntity> {
        return current.recipients.filter { it.fingerprint in current.selectedRecipients }
    }
}
