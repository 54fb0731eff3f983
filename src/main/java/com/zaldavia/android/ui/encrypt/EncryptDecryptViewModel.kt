/*
 * Drives an encrypt screen and a decrypt screen through two separate UI states, each a private
 * MutableStateFlow exposed read-only as a StateFlow. Construction and refreshKeys load keys from
 * the repository and seed both states. Setters change state at once. encrypt and decrypt first
 * check the current snapshot, then load key rings in viewModelScope, call the shared crypto
 * service and write back either the result or an error message. When decryption needs a
 * passphrase, a dialog flag is raised, and a later decrypt call retries with the passphrase then
 * held in state.
 */
package com.zaldavia.android.ui.encrypt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldavia.android.crypto.PGPCryptoError
import com.zaldavia.android.crypto.PGPCryptoService
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.repository.KeyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.text.Charsets
import kotlin.text.isBlank

class EncryptDecryptViewModel(
    private val repo: KeyRepository
) : ViewModel() {

    private val crypto = PGPCryptoService.shared

    private val _encryptState = MutableStateFlow(EncryptUiState())
    val encryptState: StateFlow<EncryptUiState> = _encryptState.asStateFlow()

    private val _decryptState = MutableStateFlow(DecryptUiState())
    val decryptState: StateFlow<DecryptUiState> = _decryptState.asStateFlow()

    /**
     * Key lists stay at their defaults until this launched load finishes, so early UI frames may
     * show no keys.
     */
    init {
        loadKeys()
    }

    private fun loadKeys() {
        viewModelScope.launch {
            val allKeys = repo.getAllKeys()
            // Only entries flagged as key pairs are offered for signing and decryption, while
            // every stored key can still be picked as a recipient.
            val keyPairs = allKeys.filter { it.isKeyPair }
            _encryptState.value = _encryptState.value.copy(
                availableKeys = allKeys,
                signingKey = keyPairs.find { it.isDefault } ?: keyPairs.firstOrNull(),
                availablePrivateKeys = keyPairs
            )
            // An existing decrypt selection survives a refresh; the first key pair is used only
            // when nothing was selected yet.
            _decryptState.value = _decryptState.value.copy(
                availableKeys = keyPairs,
                selectedKeyFingerprint = _decryptState.value.selectedKeyFingerprint
                    ?: keyPairs.firstOrNull()?.fingerprint
            )
        }
    }

    // ── Encrypt ──

    fun updateEncryptInput(text: String) {
        // Any edit clears the previous output and error so ciphertext for older text is never
        // shown beside new input.
        _encryptState.value = _encryptState.value.copy(inputText = text, outputText = "", errorMessage = null)
    }

    fun toggleRecipient(key: PGPKeyEntity) {
        val current = _encryptState.value.selectedRecipients.toMutableList()
        // Matching by fingerprint rather than instance means a different copy of the same key
        // still toggles it off, and removeAll drops any duplicates too.
        if (current.any { it.fingerprint == key.fingerprint }) {
            current.removeAll { it.fingerprint == key.fingerprint }
        } else {
            current.add(key)
        }
        _encryptState.value = _encryptState.value.copy(selectedRecipients = current)
    }

    fun setSigningKey(key: PGPKeyEntity?) {
        _encryptState.value = _encryptState.value.copy(signingKey = key)
    }

    fun toggleSign(enabled: Boolean) {
        _encryptState.value = _encryptState.value.copy(signMessage = enabled)
    }

    /**
     * The optional passphrase is handed to the crypto service with the signing ring; validation
     * runs synchronously on the snapshot before any work is launched.
     */
    fun encrypt(passphrase: String? = null) {
        val state = _encryptState.value
        if (state.inputText.isBlank()) {
            _encryptState.value = state.copy(errorMessage = "Enter a message to encrypt")
            return
        }
        if (state.selectedRecipients.isEmpty()) {
            _encryptState.value = state.copy(errorMessage = "Select at least one recipient")
            return
        }

        viewModelScope.launch {
            _encryptState.value = _encryptState.value.copy(isEncrypting = true, errorMessage = null)
            try {
                // Recipients whose public ring fails to load are silently dropped: with three
                // selected and one missing, the message is encrypted to two.
                val recipientRings = state.selectedRecipients.mapNotNull { entity ->
                    repo.loadPublicKeyRing(entity.fingerprint)
                }
                // A signing ring is loaded only when signing is on and a signer is set; otherwise
                // null is passed.
                val signingRing = if (state.signMessage && state.signingKey != null) {
                    repo.loadSecretKeyRing(state.signingKey!!.fingerprint)
                } else null

                val plaintext = state.inputText.toByteArray(Charsets.UTF_8)
                val encrypted = crypto.encrypt(
                    data = plaintext,
                    recipientKeys = recipientRings,
                    signingKey = signingRing,
                    passphrase = passphrase,
                    filename = state.filename,
                    armor = true
                )
                // The coroutine worked from the captured snapshot, so if the user edited the input
                // meanwhile, the new ciphertext is discarded and the output cleared by
                // updateEncryptInput stays.
                val current = _encryptState.value
                _encryptState.value = current.copy(
                    isEncrypting = false,
                    outputText = if (current.inputText == state.inputText) String(encrypted, Charsets.UTF_8) else current.outputText
                )
            } catch (e: Exception) {
                _encryptState.value = _encryptState.value.copy(
                    isEncrypting = false,
                    errorMessage = "Encryption failed: ${e.message}"
                )
            }
        }
    }

    // ── Decrypt ──

    fun updateDecryptInput(text: String) {
        // Resetting signatureVerified keeps an earlier verification result from appearing next to
        // a new message.
        _decryptState.value = _decryptState.value.copy(
            inputText = text,
            outputText = "",
            outputData = null,
            errorMessage = null,
            signatureVerified = false
        )
    }

    fun updatePassphrase(pp: String) {
        _decryptState.value = _decryptState.value.copy(passphrase = pp)
    }

    fun selectDecryptKey(fingerprint: String) {
        _decryptState.value = _decryptState.value.copy(selectedKeyFingerprint = fingerprint)
    }

    fun decrypt() {
        val state = _decryptState.value
        if (state.inputText.isBlank()) {
            _decryptState.value = state.copy(errorMessage = "Paste an encrypted message")
            return
        }

        viewModelScope.launch {
            _decryptState.value = _decryptState.value.copy(isDecrypting = true, errorMessage = null)
            try {
                // Try the selected key first, then the remaining private keys
                val orderedKeys = if (state.selectedKeyFingerprint != null) {
                    // For available keys A, B, C with B selected, the order becomes B, A, C.
                    val selected = state.availableKeys.filter { it.fingerprint == state.selectedKeyFingerprint }
                    val rest = state.availableKeys.filter { it.fingerprint != state.selectedKeyFingerprint }
                    selected + rest
                } else {
                    state.availableKeys
                }

                val allPrivateRings = orderedKeys.mapNotNull { entity ->
                    repo.loadSecretKeyRing(entity.fingerprint)
                }
                // Public rings come from every stored key, including those without secret
                // material, not just the key pairs tried for decryption.
                val allPublicRings = repo.getAllKeys().mapNotNull { entity ->
                    repo.loadPublicKeyRing(entity.fingerprint)
                }

                val result = crypto.decryptArmored(
                    encryptedText = state.inputText,
                    secretKeys = allPrivateRings,
                    passphrase = state.passphrase.ifBlank { null },
                    publicKeys = allPublicRings
                )

                // Success also hides a passphrase dialog raised by an earlier attempt.
                _decryptState.value = _decryptState.value.copy(
                    isDecrypting = false,
                    outputText = result.plaintext,
                    outputData = result.data,
                    showPassphraseDialog = false,
                    signatureVerified = result.signatureVerified,
                    signerKeyID = result.signerKeyID,
                    filename = result.filename
                )
            } catch (e: PGPCryptoError.PassphraseRequired) {
                // These specific catches must stay ahead of the generic Exception catch, or they
                // would never be reached; here the error is cleared so the dialog, not a message,
                // prompts for a passphrase.
                _decryptState.value = _decryptState.value.copy(
                    isDecrypting = false,
                    errorMessage = null,
                    showPassphraseDialog = true
                )
            } catch (e: PGPCryptoError.InvalidPassphrase) {
                // The wrong passphrase stays in state, so the user edits it rather than retyping
                // from scratch.
                _decryptState.value = _decryptState.value.copy(
                    isDecrypting = false,
                    errorMessage = "Incorrect passphrase"
                )
            } catch (e: Exception) {
                _decryptState.value = _decryptState.value.copy(
                    isDecrypting = false,
                    errorMessage = "Decryption failed: ${e.message}"
                )
            }
        }
    }

    fun dismissPassphraseDialog() {
        // Only the flag is cleared; a passphrase already entered remains and will be used by the
        // next decrypt.
        _decryptState.value = _decryptState.value.copy(showPassphraseDialog = false)
    }

    fun clearEncryptError() {
        _encryptState.value = _encryptState.value.copy(errorMessage = null)
    }

    fun clearDecryptError() {
        _decryptState.value = _decryptState.value.copy(errorMessage = null)
    }

    fun refreshKeys() {
        loadKeys()
    }
}
