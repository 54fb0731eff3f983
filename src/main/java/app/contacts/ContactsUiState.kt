/*
 * Holds one snapshot of the contacts screen, covering the loaded contacts, bulk scan counters,
 * messages, search text and checked emails; the two derived lists split contacts by whether any
 * key is linked, and the companion filter decides which contacts match the search.
 */
package app.contacts

import app.flow.ContactWithKeys

data class ContactsUiState(
    val isAuthorized: Boolean,
    val isLoading: Boolean,
    val contactsList: List<ContactWithKeys>,
    val bulkScanActive: Boolean,
    val bulkScanProgress: Int,
    val bulkScanTotal: Int,
    val bulkScanFound: Int,
    val bulkScanFinished: Boolean,
    val discoveringEmail: String?,
    val errorMessage: String?,
    val successMessage: String?,
    val searchQuery: String,
    val checkedEmails: Set<String>
) {
    /**
     * Contacts with linked keys.
     */
    val contactsWithKeys: List<ContactWithKeys>
        get() = contactsList.filter { it.linkedKeys.isNotEmpty() }

    /**
     * Contacts without linked keys.
     */
    val contactsWithoutKeys: List<ContactWithKeys>
        get() = contactsList.filter { it.linkedKeys.isEmpty() }

    companion object {
        /**
         * Matching ignores letter case and accepts a substring of the name or of any email, so the
         * query "ann" matches a contact named "Joanne". An empty query matches every contact.
         */
        fun matchesQuery(contact: ContactWithKeys, query: String): Boolean {
            val q = query.lowercase()
            if (contact.displayName.lowercase().contains(q)) {
                return true
            }
            return contact.emails.any {
                it.lowercase().contains(q)
            }
        }
    }
}
