/*
 * Single-call group edits that share one shape: a view model, a group id and one string argument
 * whose meaning depends on the subclass. Invoking an edit dispatches on its subclass to the key
 * server source. FINGERPRINT adds the string as fingerprints, FIELD removes it as a member through
 * the dao, and DESCRIPTION uses it as the new group name.
 */
package app.groups.ui

import java.util.Locale

sealed class RecipientGroupActions(
    val repository: KeyServerViewModel,
    val groupId: String,
    val fingerprint: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Only FIELD normalizes its argument, so "AB 12" is removed as "ab12". The add and rename
        // branches pass the string as given.
        when (this) {
            is FINGERPRINT -> KeyServerViewModel.getKeyServerSource(this.repository).addFingerprints(this.groupId, this.fingerprint)
            // The fingerprint is lower-cased and stripped of whitespace before the member is removed
            is FIELD -> KeyServerViewModel.getKeyServerSource(this.repository).dao.removeMember(this.groupId, this.fingerprint.lowercase(Locale.ROOT).filterNot { it.isWhitespace() })
            is DESCRIPTION -> KeyServerViewModel.getKeyServerSource(this.repository).renameGroup(this.groupId, this.fingerprint)
        }
    }

    class FINGERPRINT(
        repository: KeyServerViewModel,
        groupId: String,
        fingerprint: String,
    ) : RecipientGroupActions(repository, groupId, fingerprint)

    class FIELD(
        repository: KeyServerViewModel,
        groupId: String,
        fingerprint: String,
    ) : RecipientGroupActions(repository, groupId, fingerprint)

    class DESCRIPTION(
        repository: KeyServerViewModel,
        groupId: String,
        fingerprint: String,
    ) : RecipientGroupActions(repository, groupId, fingerprint)
}
