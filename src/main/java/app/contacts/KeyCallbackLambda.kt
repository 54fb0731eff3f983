/*
 * Callbacks that bind a contact or a key to an action.
 */
package app.contacts

import androidx.lifecycle.viewModelScope
import app.flow.ContactWithKeys
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

internal class KeyCallbackLambda(
    private val viewModel: ContactsViewModel,
    private val contact: ContactWithKeys
) : (String) -> Unit {
    override fun invoke(email: String) {
        // Each call launches a separate lookup in viewModelScope, which lives until the view model
        // is cleared.
        viewModel.viewModelScope.launch {
            viewModel.lookupKey(email, contact.displayName)
        }
    }
}

private class KeyCheckedCallback(
    private val onToggle: (String) -> Unit,
    private val key: PGPKeyEntity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // The checked flag is ignored, and only the fingerprint is passed on.
        onToggle(key.fingerprint)
    }
}
