/*
 * Reads the message (kind 0) or the notice (other kinds) from settingsState and returns at once if
 * it is null. Otherwise it passes the text to z7_2.b, then sets that field to null in viewModel's
 * uiState rather than in settingsState.
 */
package app.keyring.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import w1.z7_2

// Shows the pending text of the state in the snackbar, then clears that text.
class KeyServerLookupTask(
    val settingsState: MutableState<ContactScanState>,
    val repository: z7_2,
    val viewModel: KeyGroup,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    lateinit var holder: KeyGroup

    override suspend fun invoke(scope: CoroutineScope) {
        val query =
            if (kind == 0) settingsState.value.message ?: return else settingsState.value.notice ?: return
        holder = viewModel
        z7_2.b(repository, query, null, 14)
        holder.uiState.value =
            if (kind == 0) holder.uiState.value.copy(message = null) else holder.uiState.value.copy(notice = null)
    }
}
