/*
 * Turns UI callbacks from the key detail screen into changes on a KeyDetailViewModel. The
 * constructor's kind picks one branch of invoke, and that branch casts the argument to the type it
 * expects. A wrong type, or null where a non-null type is expected, makes the cast throw. Most
 * branches read viewModel.state.value.key first and do nothing while no key is loaded. The rest
 * either replace state.value with a copy, call a view model method, or launch a coroutine in
 * viewModelScope.
 */
package app.keydetail

import app.keys.KeyOpsCoroutine
import app.keys.PgpTaskCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.flow.DeviceContact
import app.keylookup.LookupStatus
import app.decrypt2.KeyringSuspendLambda
import app.dorlelor.TrustLevel
import app.keys3.CertificationRow
import app.prefs.SharedPrefsProvider
import java.util.Locale

class KeyDetailActions3(val viewModel: KeyDetailViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            // Kind 0 passes the action string and the loaded key to PgpTaskCoroutine.
            0 -> {
                val action = p0 as String
                val viewModel = viewModel
                val key = viewModel.state.value.key
                if (key != null) {
                    viewModel.viewModelScope.launch(block = PgpTaskCoroutine(key, action, viewModel))
                }
            }
            // Kind 1 needs both a loaded key and a pending operation, and does nothing if either
            // is missing.
            1 -> {
                val input = p0 as String?
                val viewModel = viewModel
                val state = viewModel.state
                val key = state.value.key
                if (key != null) {
                    val operation = state.value.pendingOperation
                    if (operation != null) {
                        // The state is set to processing, with any old error cleared, before the
                        // coroutine is launched, so the screen shows progress before the work
                        // starts.
                        state.value = state.value.copy(isProcessing = true, operationError = null)
                        viewModel.viewModelScope.launch(block = a2.r2_2(operation, viewModel, key, input))
                    }
                }
            }
            2 -> viewModel.setTrustLevel(p0 as TrustLevel)
            // Kind 3 and the else branch both launch KeyInputCoroutine with the same key and
            // nullable input. They differ only in the first argument, 0 here and 1 there.
            3 -> {
                val input = p0 as String?
                val viewModel = viewModel
                val key = viewModel.state.value.key
                if (key != null) {
                    viewModel.viewModelScope.launch(block = KeyInputCoroutine(0, key, input, viewModel))
                }
            }
            // Kind 4 maps a switch state: checked activates the option and unchecked deactivates
            // it.
            4 -> {
                val isChecked = p0 as Boolean
                val viewModel = viewModel
                if (isChecked) {
                    viewModel.activateOption()
                } else {
                    viewModel.deactivateOption()
                }
            }
            // When checked, kind 5 calls activateAlternative. When unchecked, it calls the same
            // deactivateOption as kind 4.
            5 -> {
                val isChecked = p0 as Boolean
                val viewModel = viewModel
                if (isChecked) {
                    viewModel.activateAlternative()
                } else {
                    viewModel.deactivateOption()
                }
            }
            // Kind 6 hands the contact and the constant 15 to KeyringSuspendLambda along with the
            // key.
            6 -> {
                val contact = p0 as DeviceContact
                val viewModel = viewModel
                val key = viewModel.state.value.key
                if (key != null) {
                    viewModel.viewModelScope.launch(block = KeyringSuspendLambda(viewModel, key, contact, 15))
                }
            }
            7 -> {
                val certRow = p0 as CertificationRow
                val viewModel = viewModel
                val current = viewModel.state.value
                // The new row is selected and any earlier certRowAction is cleared in a single
                // state write.
                viewModel.state.value = current.copy(selectedCertRow = certRow, certRowAction = null)
            }
            // Kind 8 starts a lookup of the key that issued the chosen certification.
            8 -> {
                val certRow = p0 as CertificationRow
                val viewModel = viewModel
                val certification = certRow.certification
                // Without a fingerprint, the issuer key ID is shown as 16 uppercase hex digits.
                // toULong stops a negative ID from getting a minus sign, so -1 becomes
                // FFFFFFFFFFFFFFFF. padStart turns 0x1A into 000000000000001A.
                val issuerFp: String = certification.issuerFingerprint
                    ?: certification.issuerKeyId.toULong().toString(16).uppercase(Locale.ROOT).padStart(16, '0')
                val viewModel2 = viewModel
                // The state is set to IN_PROGRESS before the launch. The coroutine receives both
                // the original nullable fingerprint and the resolved string.
                viewModel2.state.value = viewModel2.state.value.copy(
                    issuerLookupStatus = LookupStatus.IN_PROGRESS,
                    selectedIssuerFp = issuerFp
                )
                viewModel2.viewModelScope.launch(
                    block = KeyOpsCoroutine(certification.issuerFingerprint, viewModel2, issuerFp)
                )
            }
            9 -> viewModel.selectSubkey(p0 as SubkeyDisplayInfo)
            10 -> {
                val subkeyInfo = p0 as SubkeyDisplayInfo
                val viewModel = viewModel
                // Kind 10 stores the subkey whose expiry is to be changed.
                val current = viewModel.state.value
                viewModel.state.value = current.copy(subChangeExpire = subkeyInfo)
            }
            11 -> {
                val subkeyInfo = p0 as SubkeyDisplayInfo
                val viewModel = viewModel
                // Opening the usage dialog also clears the previous changeUsageError.
                viewModel.state.value = viewModel.state.value.copy(
                    changeUsageVisible = true,
                    showChangeUsageDialog = subkeyInfo,
                    changeUsageError = null
                )
            }
            // Kinds 12 to 14 send the user ID string with MAKE_PRIMARY, REVOKE or REMOVE.
            12 -> viewModel.applyUidAction(p0 as String, UidAction.MAKE_PRIMARY)
            13 -> viewModel.applyUidAction(p0 as String, UidAction.REVOKE)
            14 -> viewModel.applyUidAction(p0 as String, UidAction.REMOVE)
            // Kind 15 flips the enabled flag of the fallback key with the given fingerprint. It
            // works on a mutable copy and does nothing if no entry matches.
            15 -> {
                val fp = p0 as String
                val viewModel = viewModel
                val key = viewModel.state.value.key
                if (key != null) {
                    val current = viewModel.state.value.fallbackKeys.toMutableList()
                    val idx = current.indexOfFirst { it.key.fingerprint == fp }
                    if (idx >= 0) {
                        val entry = current.removeAt(idx)
                        // The toggled entry is re-inserted at the start of the disabled section
                        if (entry.enabled) {
                            // The index is searched after removal. Example: toggling A in [A on, B
                            // on, C off] gives [B on] then index 1, so the result is [B on, A off,
                            // C off].
                            val disabledIdx = current.indexOfFirst { !it.enabled }
                            val insertIdx = if (disabledIdx < 0) current.size else disabledIdx
                            current.add(insertIdx, entry.copy(enabled = false))
                        } else {
                            // The same search places a newly enabled entry at the end of the
                            // enabled block. Example: toggling C in [A on, B on, C off] leaves no
                            // disabled entry, so C goes to the end as [A on, B on, C on].
                            val disabledIdx = current.indexOfFirst { !it.enabled }
                            val insertIdx = if (disabledIdx < 0) current.size else disabledIdx
                            current.add(insertIdx, entry.copy(enabled = true))
                        }
                        val mainFp = key.fingerprint
                        // The reordered list is passed with the main key's fingerprint and the
                        // constant 13. The state is not changed here.
                        viewModel.viewModelScope.launch(block = KeyringSuspendLambda(viewModel, mainFp, current, 13))
                    }
                }
            }
            16 -> {
                val isStrict = p0 as Boolean
                val viewModel = viewModel
                val key = viewModel.state.value.key
                if (key != null) {
                    val fp = key.fingerprint
                    // The strict flag is persisted per key fingerprint
                    val prefsManager = SharedPrefsProvider.instance()
                    // If no prefs provider is available, the value is not saved, but the state
                    // below is still updated. apply writes the preference in the background.
                    if (prefsManager != null) {
                        val pref = "fallback_strict_$fp"
                        prefsManager.prefs.edit().putBoolean(pref, isStrict).apply()
                    }
                    val currentState = viewModel.state.value
                    // The dialog flag takes the same value as the strict setting that was just
                    // stored.
                    viewModel.state.value = currentState.copy(showFallbackStrictDialog = isStrict)
                }
            }
            else -> {
                val input = p0 as String?
                val viewModel = viewModel
                val key = viewModel.state.value.key
                if (key != null) {
                    viewModel.viewModelScope.launch(block = KeyInputCoroutine(1, key, input, viewModel))
                }
            }
        }
    }
}
