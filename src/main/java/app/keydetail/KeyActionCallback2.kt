/*
 * Holds two unrelated one-argument callbacks in one class. The constructor used sets switchId, and
 * invoke reads the three untyped fields differently for each value. With switchId 0, it takes a
 * SignedEdit and launches a KeyImportCoroutine on the view model's scope. With switchId 1, it may
 * call the stored clear callback, depending on the visibility flag and the current input text.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.keyring3.KeyImportCoroutine
import app.pgp.SignedEdit
import kotlinx.coroutines.launch

class KeyActionCallback2 : (Any?) -> Any? {
    val switchId: Int
    val keyVisible: Boolean
    val clearInput: Any?
    val input: Any?

    constructor(input: MutableState<String>, clearInput: () -> Unit, keyVisible: Boolean) {
        this.switchId = 1
        this.keyVisible = keyVisible
        this.clearInput = clearInput
        this.input = input
    }

    constructor(viewModel: KeyDetailViewModel, targetKey: String, keysToRemove: Boolean) {
        this.switchId = 0
        this.clearInput = viewModel
        this.input = targetKey
        this.keyVisible = keysToRemove
    }

    override fun invoke(p1: Any?): Any? = when(this.switchId) {
        0 -> {
            // In this branch clearInput holds the view model, input the target key and keyVisible
            // the keysToRemove flag, as set by the second constructor.
            val viewModel = this.clearInput as KeyDetailViewModel
            val targetKey: String = this.input as String
            val keysToRemove: Boolean = this.keyVisible
            val signedEdit = p1 as SignedEdit
            val keyView = viewModel.uiState.value
            val key = keyView.key
            // The key is read from uiState at call time, so if the state has no key yet, the edit
            // is dropped and nothing is launched.
            if (key != null) {
                viewModel.viewModelScope.launch(block = KeyImportCoroutine(viewModel, key, signedEdit, keysToRemove, targetKey))
            }
            Unit
        }
        else -> {
            val callback = this.clearInput as () -> Unit
            val focusClearer = this.input as State<String>
            // The callback runs only when keyVisible is false and the text is non-empty, so empty
            // input never triggers it.
            if(!this.keyVisible) {
                if(focusClearer.value.length > 0) {
                    callback()
                }
            }
            Unit
        }
    }
}
