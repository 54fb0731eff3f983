/*
 * Supplies two lazy-list item bodies for the keyring screen, chosen by `$kind`, which the two
 * public constructors set through the order of their arguments. Kind 0 draws a full-width
 * OutlinedTextField bound to state.value.searchQuery, with a KeyringCallback of kind 17 as its
 * change handler. Kind 1 draws KeySortActions with the count of filtered keys and a
 * KeySortClickHandler. Both read the State during composition, so a change to KeyringUiState
 * recomposes the item. Both also cache their callback, so recomposition reuses it until its keys
 * change.
 */
package app.keydetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.keylist.KeyringCallback
import app.keylist.KeyringComposableContent

class KeyListItemContent3 private constructor(
    val `$kind`: Int,
    val state: State<KeyringUiState>,
    val viewModel: KeyringViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * Passing (state, viewModel) builds the sort row, kind 1. Passing (viewModel, state) builds
     * the search field, kind 0, so swapping the arguments swaps which row appears.
     */
    constructor(state: State<KeyringUiState>, viewModel: KeyringViewModel) : this(1, state, viewModel)

    constructor(viewModel: KeyringViewModel, state: State<KeyringUiState>) : this(0, state, viewModel)

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        when (this.`$kind`) {
            0 -> {
                val composer = p2
                val flags = p3
                // The body runs unless the flags show unchanged inputs and the composer allows
                // skipping; in that case skipToGroupEnd keeps the previous output.
                if ((flags and 17) != 16 || !composer.skipping) {
                    val query = state.value.searchQuery
                    // The replace group brackets the cache call so its slot keeps a stable
                    // position, and it must be closed by the matching endReplaceGroup.
                    composer.startReplaceGroup(-1948202949)
                    // The query callback is rebuilt only when a different view model instance is
                    // passed.
                    val onQueryChange = composer.cache(composer.changedInstance(viewModel)) {
                        KeyringCallback(viewModel, 17)
                    }
                    composer.endReplaceGroup()
                    // The arguments are positional and end with the composer and integer masks, so
                    // they must stay in step with OutlinedTextField's parameter order.
                    OutlinedTextField(
                        query,
                        onQueryChange,
                        Modifier.fillMaxWidth(),
                        false,
                        null,
                        null,
                        SettingKeys2.searchPlaceholder,
                        SettingKeys2.searchLeadingIcon,
                        composableLambda(
                            composer,
                            1739795770,
                            true,
                            KeyringComposableContent(viewModel, state, 1)
                        ),
                        null,
                        false,
                        null,
                        null,
                        null,
                        true, 0,
                        0,
                        null,
                        null,
                        composer,
                        918552960, 12582912,
                        8256632
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            else -> {
                val composerB = p2
                val flags2 = p3
                if ((flags2 and 17) != 16 || !composerB.skipping) {
                    // The count is recomputed from filteredKeys on every recomposition of this
                    // item.
                    val size = state.value.filteredKeys().size
                    composerB.startReplaceGroup(-1948142611)
                    // The sort handler is rebuilt when either the State object or the view model
                    // instance changes.
                    val onSort = composerB.cache(composerB.changed(state) or composerB.changedInstance(viewModel)) {
                        KeySortClickHandler(state, viewModel)
                    }
                    composerB.endReplaceGroup()
                    KeySortActions(
                        size,
                        onSort,
                        composerB,
                        0
                    )
                } else {
                    composerB.skipToGroupEnd()
                }
                return
            }
        }
    }

}
