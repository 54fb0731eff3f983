/*
 * Supplies toolbar content for the decrypt screens as composable lambdas taking a scope, the
 * Composer and change flags, with kind picking one of three bodies: a decrypt action button, a row
 * of mode segmented buttons, or a summary action button. Each body reads screen state from the
 * shared State holder and skips when the flags mark its inputs unchanged and the composer allows
 * skipping. Each body also remembers its click action keyed on the view model, so a new action
 * object is made only when the view model instance changes or nothing is remembered yet.
 */
package app.decrypt2

import androidx.compose.material3.IconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import app.share.ActionRunner
import app.share.ContentLambda

/**
 * uiState must hold a DecryptState for kinds 0 and 1 and a BundleSummaryState otherwise, because
 * each body casts its value.
 */
internal class ToolbarContent(
    private val viewModel: DecryptViewModel,
    private val uiState: StateHolder,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (kind) {
        0 -> {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // nothing to recompose when the inputs are unchanged
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Reading value during composition subscribes this body to later state changes.
                val state = uiState.value as DecryptState
                // The button is enabled while any of input text, output text, input file or output
                // file is present; whitespace-only text counts as empty because isBlank is used.
                val enabled = !(state.inputText.isBlank() && state.outputText.isBlank() && state.inputFile == null && state.outputFile == null)
                composer.startReplaceGroup(2137788367)
                val invalid = composer.changedInstance(viewModel)
                var action = composer.rememberedValue()
                if (invalid || action === Composer.Empty) {
                    action = StateAction(viewModel, 2)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                IconButton(action as () -> Unit, null, enabled, null, ToolbarSingletons.decryptActionIcon, composer, 196608, 26)
            }
            Unit
        }
        1 -> {
            val scope = p1 as SingleChoiceSegmentedButtonRowScope
            val composer = p2 as Composer
            var changed = (p3 as Number).toInt()
            // When the caller passed no change information for the scope, it is compared here,
            // giving 4 if it changed and 2 if not.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(scope)) 4 else 2
            }
            if ((changed and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // One button per mode; passing the index and the total entry count lets itemShape
                // shape the outer ends of the row differently from the inner buttons.
                DecryptMode.entries.forEachIndexed { index, mode ->
                    val state = uiState.value as DecryptState
                    val selected = state.mode == mode
                    composer.startReplaceGroup(1309053488)
                    // Keyed on both the view model and the mode, so each button keeps its own
                    // runner for its mode.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(mode)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = ActionRunner(viewModel, 18, mode)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    scope.SegmentedButton(
                        selected,
                        action as () -> Unit,
                        SegmentedButtonDefaults.itemShape(index, DecryptMode.entries.size, composer),
                        null,
                        false,
                        null,
                        null,
                        null,
                        rememberComposableLambda(-1952562563, ContentLambda(11, mode), composer),
                        composer,
                        changed and 0xe,
                    )
                }
            }
            Unit
        }
        else -> {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // nothing to recompose when the inputs are unchanged
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val state = uiState.value as BundleSummaryState
                // Enabled when either text is non-blank or a file is selected.
                val enabled = !state.inputText.isBlank() || !state.outputText.isBlank() || state.hasSelectedFile()
                composer.startReplaceGroup(-1275354617)
                val invalid = composer.changedInstance(viewModel)
                var action = composer.rememberedValue()
                if (invalid || action === Composer.Empty) {
                    action = StateAction(viewModel, 8)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                IconButton(action as () -> Unit, null, enabled, null, ToolbarSingletons.summaryActionIcon, composer, 196608, 26)
            }
            Unit
        }
    }
}

/**
 * Type-erased holder; each body casts its value to the state type it expects.
 */
private typealias StateHolder = State<*>
