/*
 * Immutable snapshot of the groups screen: load flags, the group list, keys, per-member facts
 * keyed by string, and an optional message.
 */
package app.groups.ui

import app.keyring2.GroupMemberFacts
import app.keyring2.RecipientGroup

data class UiState(
    val loaded: Boolean,
    val loadFailed: Boolean,
    val groups: List<RecipientGroup>,
    val keys: kotlin.collections.List<Any>,
    val facts: kotlin.collections.Map<String, GroupMemberFacts>,
    val message: String?,
)
