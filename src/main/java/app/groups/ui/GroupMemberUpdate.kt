/*
 * Deferred member changes for a recipient group, each a suspend function. When invoked, it fetches
 * the key server source from the view model and calls it. Create makes a group with the given
 * fingerprints, and Replace sets an existing group's members to them. Nothing runs until invoke,
 * so the caller controls timing and context.
 */
package app.groups.ui

sealed class GroupMemberUpdate : suspend () -> Unit {
    abstract override suspend operator fun invoke()

    class Create(
        val repository: KeyServerViewModel,
        val groupId: String,
        val fingerprints: Collection<String>,
    ) : GroupMemberUpdate() {

        override suspend operator fun invoke() {
            KeyServerViewModel.getKeyServerSource(repository).createGroup(groupId, fingerprints)
        }
    }

    class Replace(
        val repository: KeyServerViewModel,
        val groupId: String,
        val fingerprints: Collection<String>,
    ) : GroupMemberUpdate() {

        override suspend operator fun invoke() {
            KeyServerViewModel.getKeyServerSource(repository).setMembers(groupId, fingerprints)
        }
    }
}
