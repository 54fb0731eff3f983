/*
 * Gates a key import on a validator. When the two entered strings pass, the importing flag is
 * raised and importKeyFromUri runs in the given scope with the stored callbacks and prompt states.
 */
package app.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Check if name is valid and initiate import.
 */
class NameCheckAction(
    private val validator: (String, String) -> Boolean,
    private val scope: CoroutineScope,
    private val importingState: MutableState<Boolean>,
    private val context: Context,
    private val importer: (Any?, Any?, Any?) -> Unit,
    private val notifyMessage: (String) -> Unit,
    private val dismissNamePrompt: () -> Unit,
    private val importParamsState: MutableState<KeyImportParams?>,
    private val passwordPromptState: MutableState<PasswordPromptState?>,
) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        // A rejected pair returns before importingState is touched, so no import starts.
        if (!validator(first, second)) return
        importingState.value = true
        scope.launch {
            // Only first is passed on; second is used just for validation.
            importKeyFromUri(context, first, importer, notifyMessage, dismissNamePrompt, importParamsState, passwordPromptState)
        }
    }
}
