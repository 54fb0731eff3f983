/*
 * Maps a numeric id to one action of the keyring view model, so one class can stand in for many
 * single-argument callbacks. The caller fixes the id when it builds the handler. Each invoke casts
 * the argument to the type that branch expects and either calls a view model method or replaces
 * one field of the view model's state.
 */
package app.exchange

import app.keydetail.KeyringViewModel

import app.pgp.KeyAlgorithm

// Single-argument callbacks of the keyring screen, selected by [id].
class ExchangeActionHandler(val viewModel: KeyringViewModel, val id: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // An argument of the wrong type for the id throws ClassCastException. Any id outside 0 to
        // 16, including a negative one, falls through to setSearchQuery.
        when (id) {
            // Ids 0 and 5 both pass the text on as a scan with no timing.
            0 -> viewModel.onScanned(o as String, null)
            1 -> {
                // Ids 1, 3, 4, 6, 8 and 14 skip the setters and assign a copy of _state with one
                // field changed.
                val state = viewModel._state
                state.value = state.value.copy(importText = o as String)
            }
            2 -> viewModel.setName(o as String)
            3 -> {
                val state = viewModel._state
                state.value = state.value.copy(expiry = o as String)
            }
            4 -> {
                val state = viewModel._state
                state.value = state.value.copy(keyserverQuery = o as String)
            }
            5 -> viewModel.onScanned(o as String, null)
            6 -> {
                val state = viewModel._state
                state.value = state.value.copy(hideSubkeys = o as Boolean)
            }
            7 -> viewModel.setShowAdvancedOptions(o as Boolean)
            8 -> {
                val state = viewModel._state
                state.value = state.value.copy(showPassphrase = o as Boolean)
            }
            9 -> viewModel.onScanError()
            10 -> viewModel.setEmail(o as String)
            11 -> viewModel.setComment(o as String)
            12 -> viewModel.setAlgorithm(o as KeyAlgorithm)
            13 -> viewModel.setShowAdvancedOptions(o as Boolean)
            14 -> {
                val state = viewModel._state
                val value = state.value
                state.value = value.copy(protectWithPassphrase = o as Boolean)
            }
            15 -> viewModel.setPassphrase(o as String)
            16 -> viewModel.setPassphraseConfirm(o as String)
            else -> viewModel.setSearchQuery(o as String)
        }
    }
}
