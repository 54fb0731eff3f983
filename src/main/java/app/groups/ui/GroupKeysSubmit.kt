/*
 * Submit callback that replaces a group's members with the given fingerprint set by handing a
 * Replace update to the view model's runAction.
 */
package app.groups.ui

import app.keyring2.RecipientGroup

class GroupKeysSubmit(
    val repository: KeyServerViewModel,
    val group: RecipientGroup,
) : suspend (String, Set<String>) -> Unit {
    override suspend operator fun invoke(text: String, members: Set<String>) {
        repository.runAction(GroupMemberUpdate.Replace(repository, group.id, members))
    }
}
