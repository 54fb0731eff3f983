/*
 * Turns two untyped arguments into a view-model action chosen by mode: a password change, an
 * export, a move of a fallback key up or down, or a keyed action given an int and an optional
 * password. Each branch first reads the key from viewModel.state and does nothing when it is null.
 * The work itself runs in coroutines on viewModelScope, and some branches write progress flags
 * into the state before launching them.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import app.adapter.KeyActionCoroutine2
import app.keyring3.KeyActionCoroutine
import kotlinx.coroutines.launch

class KeyActionHandler(
    val viewModel: KeyDetailViewModel,
    val mode: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // These casts throw ClassCastException if a caller passes other types; p1 is the
                // old password and p2 the new one, and the coroutine receives them as new, then
                // old.
                val oldPass = p1 as String
                val newPass = p2 as String

                val stateFlow = viewModel.state
                val keyToSave = stateFlow.value.key
                if (keyToSave != null) {
                    val updatedState = stateFlow.value.copy(
                        isChangingPassword = true,
                        passwordChangeError = null
                    )
                    // The state is set before launching so the UI shows progress and drops any
                    // earlier error before the coroutine starts its work.
                    stateFlow.value = updatedState
                    viewModel.viewModelScope.launch(block = KeyActionCoroutine(viewModel, keyToSave, newPass, oldPass, null))
                }
            }
            1 -> {
                val notations = p1 as List<Any?>
                val fingerprint = p2 as String?

                val stateFlow2 = viewModel.state
                val currentKeyDetail = stateFlow2.value.key
                if (currentKeyDetail != null) {
                    val updatedState = stateFlow2.value.copy(
                        isExporting = true,
                        exportAgree = null
                    )
                    stateFlow2.value = updatedState
                    viewModel.viewModelScope.launch(block = KeyActionCoroutine2(viewModel, currentKeyDetail, notations, fingerprint, null, 14, false))
                }
            }
            2 -> {
                val fp = p1 as String
                val direction = p2 as Int

                val stateFlow = viewModel.state
                val currentKeyDetail = stateFlow.value.key
                if (currentKeyDetail != null) {
                    val currentList = stateFlow.value.fallbackKeys.toMutableList()
                    // indexOfFirst gives -1 when no fallback key has this fingerprint, which fails
                    // the check below, so nothing happens.
                    val fromIndex = currentList.indexOfFirst { fallbackKey ->
                        fallbackKey.key.fingerprint == fp
                    }

                    if (fromIndex >= 0 && currentList[fromIndex].movable) {
                        // The direction is added to the index: fromIndex 2 with direction -1 gives
                        // toIndex 1. The move happens only when toIndex is in range and that item
                        // is movable too.
                        val toIndex = fromIndex + direction
                        if (toIndex in currentList.indices && currentList[toIndex].movable) {
                            // For [A, B, C] moving C up: removeAt(2) leaves [A, B], and add(1, C)
                            // gives [A, C, B].
                            val movingItem = currentList.removeAt(fromIndex)
                            currentList.add(toIndex, movingItem)

                            val originalFingerprint = currentKeyDetail.fingerprint
                            // Only the reordered copy is passed on; this branch does not write the
                            // new order into the state itself.
                            viewModel.viewModelScope.launch(block = KeyActionContinuation(viewModel, originalFingerprint, currentList, null, 0))
                        }
                    }
                }
            }
            else -> {
                val intValue = p1 as Int
                val passwordToSave = p2 as String?
                val currentKeyDetail = viewModel.state.value.key
                if (currentKeyDetail != null) {
                    // Unlike modes 0 and 1, this branch launches without setting any flags in the
                    // state first.
                    viewModel.viewModelScope.launch(block = KeyActionCoroutine(intValue, currentKeyDetail, viewModel, passwordToSave, null))
                }
            }
        }
        // Every mode returns Unit, whatever it did.
        return Unit
    }
}
