/*
 * Acts as a two-argument callback whose action is chosen by kind: 0 changes the passphrase, 1
 * updates notations, 2 moves a fallback entry, and any other value sets expiry. Each branch reads
 * the current key from uiState and does nothing when it is null. The work itself runs in actions
 * launched on viewModelScope. Arguments are cast without checks, so a wrong type throws
 * ClassCastException. The result is always Unit.
 */
package app.keydetail

import actions.UpdateNotationsAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tasks.FallbackOrderAction

class KeyEditCallbacks(
    val viewModel: KeyDetailViewModel,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val oldPassphrase = first as String
                // The action takes the new passphrase before the old one, the reverse of this
                // callback's argument order.
                val newPassphrase = second as String
                val b = viewModel
                val currentKey = b.uiState.value.key
                if (currentKey != null) {
                    // The in-progress flag is set and the old error cleared before launching, so
                    // the UI updates before the coroutine runs.
                    b.uiState.value = b.uiState.value.copy(passOpsInProgress = true, passOpsError = null)
                    b.viewModelScope.launch(block = ChangePassphraseAction(b, currentKey, newPassphrase, oldPassphrase, null, 1))
                }
            }
            1 -> {
                val requestedNotations = first as List<*>
                val passphrase = second as String
                val b = viewModel
                val currentKey = b.uiState.value.key
                if (currentKey != null) {
                    b.uiState.value = b.uiState.value.copy(notationOpsInProgress = true, notationOpsError = null)
                    b.viewModelScope.launch(block = UpdateNotationsAction(b, currentKey, requestedNotations, passphrase, null, 25))
                }
            }
            2 -> {
                val sourceFingerprint = first as String
                val offset = second as Int
                val b = viewModel
                val currentKey = b.uiState.value.key
                if (currentKey != null) {
                    val items = b.uiState.value.fallbackKeys.toMutableList()
                    // indexOfFirst gives -1 when no fingerprint matches, which skips the move.
                    val currentIndex = items.indexOfFirst { it.key.fingerprint == sourceFingerprint }
                    // Only enabled entries can be moved, and only onto another enabled entry.
                    if (currentIndex >= 0 && items[currentIndex].enabled) {
                        // For example, currentIndex 2 with offset -1 gives target 1, and
                        // currentIndex 0 with offset -1 gives -1, which is rejected.
                        val targetIndex = currentIndex + offset
                        if (targetIndex >= 0 && targetIndex < items.size && items[targetIndex].enabled) {
                            // Removing the item and then inserting it works in both directions:
                            // [a,b,c] moving b by +1 becomes [a,c] and then [a,c,b].
                            items.add(targetIndex, items.removeAt(currentIndex))
                            // The reordered copy goes to the action; uiState.fallbackKeys itself
                            // is not changed here.
                            b.viewModelScope.launch(block = FallbackOrderAction(b, currentKey.fingerprint, items, null, 13))
                        }
                    }
                }
            }
            else -> {
                val days = first as Int
                val passphrase = second as String
                val b = viewModel
                val currentKey = b.uiState.value.key
                if (currentKey != null) {
                    // Unlike branches 0 and 1, no in-progress flag or error reset is set before
                    // launching.
                    b.viewModelScope.launch(block = ExpiryUpdateAction(days, currentKey, passphrase, null, b))
                }
            }
        }
        return Unit
    }
}
