/*
 * Renders one lazy-list row, picked by index from an untyped list, and chooses how to draw it from
 * kind. Kind 0 draws a key entry row followed by an indented divider. Any other kind draws a
 * device contact row. The extra value is cast differently in each branch, so callers must pair
 * kind with a matching list element type and extra type, or the casts fail at runtime.
 */
package app.keydetail

import app.applock.CopyTextAction
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.DeviceContact
import keys.KeyListEntry
import ui.DeviceContactRow
import ui.KeyListEntryRow

/** kind 0: extra — обработчик нажатия; иначе extra — состояние с выбранным значением. */
class KeyListItemContent(
    private val items: List<*>,
    private val extra: Any,
    private val kind: Int,
) {

    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        if (this.kind == 0) {
            val onClick = this.extra as (KeyListEntry) -> Unit
            // get throws if index is past the list end, and the cast throws if the element is not
            // a KeyListEntry.
            val entry = this.items.get(index) as KeyListEntry
            KeyListEntryRow(entry, { onClick(entry) })
            // The 60dp start padding indents the divider so it does not run under the row's
            // leading area.
            HorizontalDivider(
                modifier = Modifier.padding(start = 60.dp),
                color = MaterialTheme.colorScheme.surfaceVariant,
            )
        } else {
            val contact = this.items.get(index) as DeviceContact
            val profile = contact
            // The row is expanded when the shared selected value equals this contact's emails by
            // equality, so a single MutableState drives the expansion of every contact row.
            val isExpanded = (this.extra as MutableState<String>).value == profile.emails
            // The action is remembered with profile as its key, so a new CopyTextAction is built
            // only when the contact at this index changes, not on every recomposition.
            val sorted = remember(profile) { CopyTextAction(profile) }
            DeviceContactRow(profile, isExpanded, sorted)
        }
    }
}
