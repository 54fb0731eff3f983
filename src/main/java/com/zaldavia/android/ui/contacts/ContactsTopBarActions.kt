/*
 * Adds a menu button and its dropdown to a top bar row, only while the contacts state is
 * authorized; tapping the button opens the menu and dismissal closes it.
 */
package com.zaldavia.android.ui.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun RowScope.ContactsTopBarActions(
    state: State<ContactsUiState>,
    viewModel: ContactsViewModel
) {
    val uiState = state.value
    // When unauthorized nothing is emitted, so the remembered flag leaves composition and the menu
    // starts closed again later.
    if (uiState.isAuthorized) {
        // The menu content gets the state holder itself so it can close the menu.
        val menuExpandedState = remember { mutableStateOf(false) }
        // The delegate writes the same holder the content receives, so either side can close the
        // menu.
        var menuExpanded by menuExpandedState
        IconButton(
            onClick = { menuExpanded = true }
        ) {
            ContactsMenuIcon()
        }
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            content = { ContactsMenuContent(viewModel, menuExpandedState, state) }
        )
    }
}
