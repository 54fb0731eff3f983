/*
 * Holds two values and acts on them later when invoked with no arguments. Depending on caseIndex,
 * it calls a stored function with the second value, launches a KeyDetailJob in the view model's
 * scope, writes into a MutableState, or adds to an EntryBuffer. All casts are unchecked. A pair
 * with the wrong types for its index throws ClassCastException only when invoked.
 */
package app.pgp.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.contacts.ContactEntry
import app.keydetail.KeyDetailJob
import app.keydetail.KeyGenViewModel
import app.keyring2.RecipientGroup
import app.pass.store.PassStoreEntry
import app.pass.store.PassStoreRef
import app.state.EntryBuffer
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

class DeferredCall(val first: Any?, val caseIndex: Int, val second: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> (first as (Any?) -> Any?).invoke(second as RecipientGroup?)
            1 -> (first as (Any?) -> Any?).invoke(second as ContactEntry?)
            2 -> {
                val viewModel = first as KeyGenViewModel
                val entity = second as PGPKeyEntity
                // The job is tied to viewModelScope, so it is cancelled along with the view model.
                viewModel.viewModelScope.launch(block = KeyDetailJob(viewModel, entity, null, 1))
            }
            // Here the roles swap: second is the state holder and first is the value written into
            // it. The fallback branch does the same.
            3 -> (second as MutableState<Any?>).value = first as PGPKeyEntity?
            4 -> (first as EntryBuffer).add(second as PassStoreEntry?)
            // Only the ref's id is passed on, not the ref itself.
            5 -> (first as (Any?) -> Any?).invoke((second as PassStoreRef).id)
            else -> (second as MutableState<Any?>).value = first as PassStoreRef?
        }
        return Unit
    }
}
