/*
 * Builds trailing top bar controls for the key detail screen: one action button that is always
 * shown, plus an overflow button and dropdown that appear only once the UI state holds a key. The
 * dropdown's open flag lives in remembered local state that the toggle button, the dismiss handler
 * and the menu content all receive. The menu content also gets the view model, key state, snackbar
 * host and dialog flag to act on.
 */
package app.keydetail

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import app.decrypt2.FlagSetter
import app.keydetail.KeyMenuContent
import kotlinx.coroutines.CoroutineScope

@Composable
fun RowScope.KeyDetailTopBar(
    viewModel: KeyDetailViewModel,
    keyState: MutableState<KeyDetailUiState>,
    onNavigateUp: (Context?) -> Unit,
    context: Context,
    navController: ClipboardManager,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    dialogState: MutableState<Boolean>
) {
    // Reading keyState.value here subscribes this composable to that state, so a key that arrives
    // later causes a recomposition that shows the menu.
    val pGPKeyEntity = keyState.value.key
    val menuExpanded = remember { mutableStateOf(false) }
    IconButton(onClick = KeyDetailActions2(viewModel, 2), content = KeyDetailComposables.actionIcon)
    if (pGPKeyEntity != null) {
        // Opens the overflow menu
        IconButton(onClick = FlagSetter(menuExpanded, 23), content = KeyDetailComposables.menuIcon)
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = FlagSetter(menuExpanded, 24)
        ) {
            KeyMenuContent(
                pGPKeyEntity,
                onNavigateUp,
                viewModel,
                context,
                menuExpanded,
                keyState,
                navController,
                coroutineScope,
                snackbarHostState,
                dialogState
            )
        }
    }
}
