/*
 * Builds lazy-list row content from one of two constructor shapes that share a kind tag and
 * untyped slots. Each public constructor fills the private slots, and invoke casts them back to
 * their real types by kind on every composition.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keyring.cards.keyEntityCard
import app.keyring.ui2.ButtonComposables
import app.keyring.ui2.LocalColors
import app.pgp.actions.EntrySelectAction
import app.pgp.icons.openableEntryIcon
import app.pgp.icons.selectableEntryIcon
import app.pgp.model.ListEntry
import app.pgp.model.OpenableEntry
import app.pgp.model.SelectableEntry
import app.pgp.rows.entryRow
import app.platform.EntryOpener
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Row content for lazy lists: kind 0 draws a key card followed by an indented divider,
 * kind 1 draws an icon row for an entry with its click action.
 */
class KeyItemContent private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val text: String,
    private val target: Any?,
    private val handler: Any?,
) : Object() {

    /**
     * Kind 0 stores the fingerprint in text, selectedKey in target and the callback in handler.
     */
    constructor(
        keys: ArrayList<PGPKeyEntity>,
        fingerprint: String,
        selectedKey: PGPKeyEntity?,
        onKeyPicked: (PGPKeyEntity) -> Unit,
    ) : this(0, keys, fingerprint, selectedKey, onKeyPicked)

    /**
     * Kind 1 stores onEntry in target and opener in handler; invoke casts those slots in the same
     * order, so the two must stay in step.
     */
    constructor(
        entries: List<ListEntry>,
        onEntry: (String, SelectableEntry) -> Unit,
        query: String,
        opener: EntryOpener,
    ) : this(1, entries, query, onEntry, opener)

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (this.kind) {
            0 -> {
                val keys = this.items as ArrayList<PGPKeyEntity>
                val fingerprint = this.text
                val selectedKey = this.target as PGPKeyEntity?
                val onKeyPicked = this.handler as (PGPKeyEntity) -> Unit
                val key = keys[index]
                // An empty fingerprint falls back to each key's own isDefault flag; otherwise only
                // the key whose fingerprint equals it is the default. For example, with
                // fingerprint empty and key.isDefault true, the result is true.
                val isDefault = if (fingerprint.isEmpty()) key.isDefault else fingerprint == key.fingerprint
                // A null selectedKey makes the left side null, so no key that has a fingerprint is
                // marked selected.
                val isSelected = selectedKey?.fingerprint == key.fingerprint
                // The click lambda is remembered per callback and key, so recomposition reuses it
                // instead of allocating a new one.
                keyEntityCard(
                    key,
                    isSelected,
                    isDefault,
                    remember(onKeyPicked, key) { { onKeyPicked(key) } }
                )
                // ButtonIcon with a 60 dp start inset and the divider colour draws the indented
                // divider under each card.
                ButtonComposables.ButtonIcon(
                    Modifier.padding(start = 60.dp), color = LocalColors.current.dividerColor
                )
            }

            else -> {
                val onEntry = this.target as (String, SelectableEntry) -> Unit
                // Only OpenableEntry and SelectableEntry are handled; an entry of any other type
                // draws nothing.
                when (val entry = this.items[index] as ListEntry) {
                    is OpenableEntry -> {
                        val opener = this.handler as EntryOpener
                        val onClick = remember(entry) { EntryOpenAction(opener, 4, entry) }
                        entryRow(openableEntryIcon(), entry.label, onClick)
                    }

                    is SelectableEntry -> {
                        val query = this.text
                        // The action is rebuilt whenever the callback, query or entry changes, so
                        // a click always carries the current query.
                        val onClick = remember(onEntry, query, entry) { EntrySelectAction(onEntry, query, entry) }
                        entryRow(selectableEntryIcon(), entry.label, onClick)
                    }
                }
            }
        }
    }

}
