/*
 * Builds the top bar's action row. A first button always calls the view model's
 * clearKeyPendingState. Once the state holds a key, a second button opens a dropdown whose items
 * come from TopBarDetailsLambda, built from the view model, state, context, clipboard, scope and
 * host objects held here.
 */
package app.keydetail

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import kotlinx.coroutines.CoroutineScope

/** Top-bar action block. */
class TopBarContent(
    private val viewModel: KeyDetailViewModel,
    private val keyState: MutableState<KeyDetailState>,
    private val onAction: (KeyScreenAction) -> Unit,
    private val context: Context,
    private val clipboardManager: ClipboardManager,
    private val scope: CoroutineScope,
    private val hostState: w1.z7_2,
    private val pinnedState: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        val key = keyState.value.key
        // The open flag survives recompositions and starts closed. Tapping the more button sets
        // it, and dismissing the menu clears it.
        val menuExpanded = remember { mutableStateOf(false) }
        IconButton(onClick = { viewModel.clearKeyPendingState() }, content = TopBarIcons.action)
        // The overflow menu is only offered once a key is loaded.
        if (key != null) {
            IconButton(onClick = { menuExpanded.value = true }, content = TopBarIcons.more)
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                // The key read at the top of this composition is passed in, not re-read from
                // keyState, together with the menu's open flag.
                TopBarDetailsLambda(
                    key,
                    onAction,
                    viewModel,
                    context,
                    menuExpanded,
                    keyState,
                    clipboardManager,
                    scope,
                    hostState,
                    pinnedState,
                )
            }
        }
    }
}
