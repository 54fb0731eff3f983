/*
 * Holds the contact-scan screen state as a StateFlow and keeps the keyserver-checked e-mail
 * addresses in SharedPreferences. saveCheckedEmail writes that set, then updateState copies it
 * into the state, so uiState observers see it.
 */
package app.keyring.ui

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.keyring3.KeyRepository
import app.contacts.ContactSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class KeyserverViewModel(
    private val prefs: SharedPreferences,
    val keyserverService: KeyRepository,
    val contactsService: ContactSource
) : ViewModel() {

    private val _state = MutableStateFlow(
        ContactScanState(false, false, emptyList(), false, 0, 0, 0, false, null, null, null, "", emptySet())
    )
    val uiState: StateFlow<ContactScanState> = _state.asStateFlow()

    var job: Job? = null

    fun updateState() {
        val checked = prefs.getStringSet("zaldavia_keyserver_checked_emails", emptySet()) ?: emptySet()
        _state.value = _state.value.copy(checkedEmails = checked)
    }

    fun saveCheckedEmail(email: String) {
        // The set is copied first, because the set that getStringSet returns must not be changed
        // in place.
        val checked = prefs.getStringSet("zaldavia_keyserver_checked_emails", emptySet())?.toMutableSet() ?: mutableSetOf()
        checked.add(email.lowercase().trim())
        prefs.edit().putStringSet("zaldavia_keyserver_checked_emails", checked).apply()
        // apply updates the in-memory prefs at once, so updateState already reads the new address.
        updateState()
    }

    fun refresh() {
        viewModelScope.launch(block = KeyserverTask(this, null, 1))
    }

}
