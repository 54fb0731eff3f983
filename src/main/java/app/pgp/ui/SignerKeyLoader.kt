/*
 * Runs the signer-key steps of CryptoViewModel for one fingerprint, each writing its outcome into
 * vm.inputState by copying the current value. loadSignerKey adds the key, reports it, refreshes
 * and then resumes any pending verify or decrypt work. loadCardMatch records which card or
 * software key can sign, and resolveTrust imports and rates the key.
 */
package app.pgp.ui

import app.ui.util.AppHelpers
import app.pgp.errors.ErrorMessages
import app.keyring.TrustStore
import app.pgp.ui.common.ErrorMessage
import app.pgp.ui.common.InfoMessage
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignerKeyLoader(
    private val vm: CryptoViewModel,
    private val fingerprint: String,
) {

    suspend fun loadSignerKey() {
        @Suppress("NAME_SHADOWING") val vm = vm
        val repository = vm.repository
        val _state = vm.inputState
        try {
            val key = repository.addKeyIfAbsent(fingerprint)
            vm.inputState.value =
                _state.value.copy(
                    pendingMessage = InfoMessage(key.userID),
                )
            vm.refreshState()
            // Read after refreshState so both checks below see the refreshed state; both can run
            // in one call.
            val st = _state.value
            if (st.mode == DecryptMode.VERIFY && st.verifyPairs.isNotEmpty()) {
                vm.processSelectedFiles()
            }
            if (!st.inputText.isBlank()) {
                vm.startDecryptInput()
            }
        } catch (e: Exception) {
            @Suppress("NAME_SHADOWING") val vm = vm
            val _state = vm.inputState
            vm.inputState.value =
                _state.value.copy(
                    pendingMessage = ErrorMessage(
                        AppHelpers.getInstance().getString(
                            R.string.encdec_error_signer_import_failed_format,
                            ErrorMessages.messageOf(e.message) ?: "",
                        )
                    )
                )
        }
    }

    suspend fun findKeyByFingerprint() = vm.repository.keyDao.getByFingerprint(fingerprint)

    suspend fun loadCardMatch() {
        // Card-backed keys are left out of the candidates; detection then runs on the Default
        // dispatcher.
        val candidates = vm.inputState.value.availableKeys.filter { !it.isCardBacked }
        val detection = withContext(Dispatchers.Default) {
            vm.findCardSuppliedSignerByFingerprint(fingerprint, candidates)
        }
        val cardMatch = detection.cardMatch
        val hiddenDetection = detection.hiddenCard
        // Only apply the result if the input has not changed in the meantime
        if (vm.inputState.value.inputText == fingerprint) {
            // Selection prefers the card match, then the software match, then keeps the current
            // choice; names fall back from user name to email.
            vm.inputState.value =
                vm.inputState.value.copy(
                    cardSupportsSigning = cardMatch != null,
                    cardSigningFingerprint = cardMatch?.fingerprint,
                    cardSigningName = cardMatch?.let { it.userName.ifBlank { it.userEmail } },
                    hiddenCardDetected = detection.hidden,
                    hiddenCardSigningFingerprint = hiddenDetection?.fingerprint,
                    hiddenCardSigningName = hiddenDetection?.let { it.userName.ifBlank { it.userEmail } },
                    passwordMessageMode = detection.isPassword,
                    selectedKeyFingerprint = cardMatch?.fingerprint ?: detection.softwareMatchFp ?: vm.inputState.value.selectedKeyFingerprint,
                )
        }
    }

    suspend fun resolveTrust(): Enum<*>? {
        // Imports first so the scan below can find a key that was not stored yet; the match
        // ignores case, and null means no key has this fingerprint.
        vm.repository.importKeys(listOf(fingerprint))
        val key = vm.repository.allKeys().find { k ->
            k.fingerprint.equals(fingerprint, ignoreCase = true)
        }
        if (key != null) {
            return TrustStore.computeTrustLevel(key)
        }
        return null
    }
}
