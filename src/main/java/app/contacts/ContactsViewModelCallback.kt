/*
 * Sends one callback argument to ContactsViewModel according to kind: 0 stores the search query, 1
 * handles a permission result, and any other kind marks an email as checked.
 */
package app.contacts

class ContactsViewModelCallback(val viewModel: ContactsViewModel, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) { when (kind) { 0 -> {
        val q = o as String
        viewModel.uiState.value = viewModel.uiState.value.copy(searchQuery = q)
    }
    1 -> {
        val granted = o as Boolean
        // A denied result changes no state.
        if (granted) {
            viewModel.uiState.value = viewModel.uiState.value.copy(isAuthorized = true)
            viewModel.refreshCheckedEmails()
            viewModel.loadContacts()
        }
    }
    else -> {
        viewModel.markEmailChecked(o as String)
    }} }
}
