/*
 * Builds a lazy-list item that renders the UI state's notations section, passing each action on to
 * delete.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tb.a_2

fun KeyListItem2(
    uiState: KeyDetailUiState,
    isPrivate: Boolean,
    delete: a_2,
): @Composable LazyItemScope.() -> Unit = {
    KeyDetailHelpers.NotationsSection(
        notations = uiState.notations,
        isPrivate = isPrivate,
        onAction = delete,
    )
}
