package app.pgp.ui

import androidx.compose.runtime.Composer
import app.compose.bridge.ComposeCalls
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.State
import callbacks.CallbackLambda
import render.RenderLambda

/**
 * Mode 0: top bar action of the encrypt screen; mode 1: encrypt mode selector;
 * other modes: top bar action of the decrypt screen.
 */
class TopBarContent(
    val viewModel: CryptoViewModel,
    val db2Data: State<*>,
    val mode: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Compared by identity with what K() returns, to tell an unfilled slot from a stored
        // lambda.
        val empty = Composer.Empty
        when (mode) {
            0 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // True only when bit 0x10 is set and bit 0x01 is clear, e.g. changed = 16; with
                // B() also true the whole body is skipped through O().
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // enabled as soon as any text or file is present
                    val enabled = !((db2Data.value as EncryptUiState).inputText.isBlank()
                            && (db2Data.value as EncryptUiState).outputText.isBlank()
                            && (db2Data.value as EncryptUiState).let { it.inputFile == null && it.outputFile == null })
                    composer.startReplaceGroup(2138223151)
                    val cacheInvalid = composer.changedInstance(viewModel)
                    var rememberedValue = composer.rememberedValue()
                    // The stored ActionLambda is reused unless h(viewModel) is true or the slot
                    // holds the empty marker, so the action keeps one instance across passes.
                    if (cacheInvalid || rememberedValue === empty) {
                        rememberedValue = ActionLambda(viewModel, 2)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(
                        rememberedValue as () -> Unit, null, enabled, null,
                        TopBarIcons.encryptActionIcon, composer, 196608, 26
                    )
                }
            }
            1 -> {
                val rowScope = p1 as SingleChoiceSegmentedButtonRowScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // With the low two bits unset, 4 or 2 is added from f(rowScope), so the 0x13 test
                // below always sees one of them.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(rowScope)) 4 else 2)
                }
                // Skips only when bits 0x10 and 0x02 are set and 0x01 is clear, e.g. changed = 18.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    EncryptMode.entries.forEachIndexed { index, encryptMode ->
                        val isSelected = (db2Data.value as EncryptUiState).mode == encryptMode
                        composer.startReplaceGroup(1309507952)
                        // Keyed on both viewModel and encryptMode, so each entry keeps its own
                        // CallbackLambda carrying its own mode.
                        val cacheInvalid = composer.changedInstance(viewModel) or composer.changed(encryptMode)
                        var rememberedValue = composer.rememberedValue()
                        if (cacheInvalid || rememberedValue === empty) {
                            rememberedValue = CallbackLambda(viewModel, 10, encryptMode)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        composer.endReplaceGroup()
                        // index and entries.size give each item its position in the row; only bits
                        // 0x2, 0x4 and 0x8 of changed are passed on.
                        app.compose.bridge.ChoiceCalls.SegmentedButton(
                            rowScope, isSelected, rememberedValue as () -> Unit,
                            app.compose.bridge.ChoiceCalls.itemShape(index, EncryptMode.entries.size, composer), null, false, null, null, null,
                            ComposeCalls.rememberComposableLambda(-1952562563, RenderLambda(1, encryptMode), composer), composer, changed and 0xe
                        )
                    }
                }
            }
            else -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Enabled when either text fails N0 or a file is present; the encrypt branch
                    // applies the same rule written as a negated conjunction.
                    val enabled = !(db2Data.value as DecryptUiState).inputText.isBlank()
                            || !(db2Data.value as DecryptUiState).outputText.isBlank()
                            || (db2Data.value as DecryptUiState).hasFile()
                    composer.startReplaceGroup(-1275345849)
                    val cacheInvalid = composer.changedInstance(viewModel)
                    var rememberedValue = composer.rememberedValue()
                    if (cacheInvalid || rememberedValue === empty) {
                        rememberedValue = ActionLambda(viewModel, 8)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(
                        rememberedValue as () -> Unit, null, enabled, null,
                        TopBarIcons.decryptActionIcon, composer, 196608, 26
                    )
                }
            }
        }
        return Unit
    }
}
