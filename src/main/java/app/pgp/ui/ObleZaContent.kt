@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.pgp.ui

import androidx.compose.runtime.Composer
import app.keyring.ui.ActionLambda
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.foundation.layout.FlowRowScope
import labels.ButtonLabel
import app.compose.bridge.ChoiceCalls
import app.compose.bridge.ComposeCalls
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope

/** Row contents of the encrypt form; [mode] selects which row is drawn. */
class ObleZaContent(
    val state: EncryptUiState,
    val repository: EncryptViewModel,
    val mode: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Modes 0 and 1 draw a pair of tab rows, 2 draws one button per key, and any other value draws
     * the two option rows. The casts throw ClassCastException if the scope type does not match the
     * mode.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (mode) {
            0 -> EncryptFormsPart1OperationsScreen(scope as SingleChoiceSegmentedButtonRowScope, composer as Composer, (changed as Number).toInt())
            1 -> EncryptFormsPart1OperationsScreen_1(scope as SingleChoiceSegmentedButtonRowScope, composer as Composer, (changed as Number).toInt())
            2 -> EncryptFormsPart3EncryptScreen(scope as FlowRowScope, composer as Composer, (changed as Number).toInt())
            else -> EncryptFormsPart3EncryptScreen_1(scope as FlowRowScope, composer as Composer, (changed as Number).toInt())
        }
        return Unit
    }

    private fun EncryptFormsPart1OperationsScreen(it: SingleChoiceSegmentedButtonRowScope, composer: Composer, i: Int) {
        var i = i
        // When bits 1-2 (mask 6) of i are both clear, one is set from composer.f(it): 4 when true,
        // otherwise 2.
        if ((i and 6) == 0) {
            i = i or if (composer.changed(it)) 4 else 2
        }
        // The row is not drawn when i masked with 0x13 equals 18 (bit 1 and bit 4 set, bit 0
        // clear) and composer.B() is true. Example: i = 18 returns early whenever composer.B()
        // holds.
        if ((i and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // At most one of the two rows is selected, and neither is when the tab is neither
        // RECIPIENTS nor PASSWORD.
        var selected = if (state.tab == DialogTab.RECIPIENTS) true else false
        composer.startReplaceGroup(-760443739)
        val changed = composer.changedInstance(repository)
        var remembered: Any? = composer.rememberedValue()
        // The handler is rebuilt only when composer.h(repository) is true or the slot holds
        // a2.l_2.a. Otherwise the stored ActionRunner is reused.
        if (changed || remembered === Composer.Empty) {
            remembered = ActionRunner(repository, 6)
            composer.updateRememberedValue(remembered)
        }
        val onRecipients = remembered as () -> Unit
        composer.endReplaceGroup()
        ChoiceCalls.SegmentedButton(it, selected, onRecipients, ChoiceCalls.itemShape(0, 2, composer), null, false, null, null, null, ComposableLambdas.recipientsTabLabel, composer, i and 0xe)
        if (state.tab == DialogTab.PASSWORD) selected = true else selected = false
        composer.startReplaceGroup(-760431677)
        val changed2 = composer.changedInstance(repository)
        var remembered2: Any? = composer.rememberedValue()
        if (changed2 || remembered2 === Composer.Empty) {
            remembered2 = ActionRunner(repository, 7)
            composer.updateRememberedValue(remembered2)
        }
        val onPassword = remembered2 as () -> Unit
        composer.endReplaceGroup()
        ChoiceCalls.SegmentedButton(it, selected, onPassword, ChoiceCalls.itemShape(1, 2, composer), null, false, null, null, null, ComposableLambdas.passwordTabLabel, composer, i and 0xe)
    }

    /**
     * Same layout as the tab rows above, but it uses ActionRunner ids 15 and 16 and the mode
     * labels.
     */
    private fun EncryptFormsPart1OperationsScreen_1(it: SingleChoiceSegmentedButtonRowScope, composer: Composer, i: Int) {
        var i = i
        if ((i and 6) == 0) {
            i = i or if (composer.changed(it)) 4 else 2
        }
        if ((i and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        var selected = if (state.tab == DialogTab.RECIPIENTS) true else false
        composer.startReplaceGroup(-982387740)
        val changed = composer.changedInstance(repository)
        var remembered: Any? = composer.rememberedValue()
        if (changed || remembered === Composer.Empty) {
            remembered = ActionRunner(repository, 15)
            composer.updateRememberedValue(remembered)
        }
        val onRecipients = remembered as () -> Unit
        composer.endReplaceGroup()
        ChoiceCalls.SegmentedButton(it, selected, onRecipients, ChoiceCalls.itemShape(0, 2, composer), null, false, null, null, null, ComposableLambdas.recipientsModeLabel, composer, i and 0xe)
        if (state.tab == DialogTab.PASSWORD) selected = true else selected = false
        composer.startReplaceGroup(-982376126)
        val changed2 = composer.changedInstance(repository)
        var remembered2: Any? = composer.rememberedValue()
        if (changed2 || remembered2 === Composer.Empty) {
            remembered2 = ActionRunner(repository, 16)
            composer.updateRememberedValue(remembered2)
        }
        val onPassword = remembered2 as () -> Unit
        composer.endReplaceGroup()
        ChoiceCalls.SegmentedButton(it, selected, onPassword, ChoiceCalls.itemShape(1, 2, composer), null, false, null, null, null, ComposableLambdas.passwordModeLabel, composer, i and 0xe)
    }

    private fun EncryptFormsPart3EncryptScreen(it: FlowRowScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val c = state.keys
        // The lookup below casts this result to a Map from a lowercased name to its count.
        val sourceList = t1.c_2.l(IterableHolder(c, 0))
        for (pGPKeyEntity: PGPKeyEntity in state.keys) {
            val nameRepeated: Boolean
            if (!pGPKeyEntity.userName.isBlank()) {
                val strLowerCase = pGPKeyEntity.userName.trim().lowercase()
                // A name counts as repeated only when its count is above 1. Example: a count of 2
                // for "alice" marks every key with that name.
                val num = (sourceList as Map<*, *>)[strLowerCase] as Int?
                nameRepeated = (if (num != null) num.toInt() else 0) > 1
            } else {
                nameRepeated = false
            }
            val nameAndEmail: String
            // The label is "name (email)" only for a repeated name that has an email. Otherwise it
            // falls back from name to email to shortFingerprint.
            if (!nameRepeated || pGPKeyEntity.userEmail.isBlank()) {
                if (!pGPKeyEntity.userName.isBlank()) {
                    nameAndEmail = pGPKeyEntity.userName
                } else if (!pGPKeyEntity.userEmail.isBlank()) {
                    nameAndEmail = pGPKeyEntity.userEmail
                } else {
                    nameAndEmail = pGPKeyEntity.shortFingerprint
                }
            } else {
                nameAndEmail = pGPKeyEntity.userName + " (" + pGPKeyEntity.userEmail + ")"
            }
            composer.startReplaceGroup(1311377747)
            // The key entity is part of the check, so each button's handler carries its own key.
            val changed = composer.changedInstance(repository) or composer.changed(pGPKeyEntity)
            var remembered: Any? = composer.rememberedValue()
            if (changed || remembered === Composer.Empty) {
                remembered = ActionLambda(repository, 12, pGPKeyEntity)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            ComposeCalls.AssistChip(
                onClick, ComposeCalls.rememberComposableLambda(-636187826, ButtonLabel(nameAndEmail, 4), composer), null, false, null,
                ComposeCalls.rememberComposableLambda(460892618, ButtonLabel(nameAndEmail, 5), composer), null, null, null, null, composer, 196656, 2012
            )
        }
    }

    private fun EncryptFormsPart3EncryptScreen_1(it: FlowRowScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        var selected = state.firstOptionSelected
        composer.startReplaceGroup(1345361508)
        val changed = composer.changedInstance(repository)
        var remembered: Any? = composer.rememberedValue()
        if (changed || remembered === Composer.Empty) {
            remembered = ActionRunner(repository, 17)
            composer.updateRememberedValue(remembered)
        }
        val onFirst = remembered as () -> Unit
        composer.endReplaceGroup()
        ComposeCalls.FilterChip(selected, onFirst, ComposableLambdas.firstOptionLabel, null, false, null, null, null, null, null, null, composer, 384, 4088)
        // Exactly one of the two options is selected at any time, because this is the negation of
        // the first.
        selected = !state.firstOptionSelected
        composer.startReplaceGroup(1345369701)
        val changed2 = composer.changedInstance(repository)
        var remembered2: Any? = composer.rememberedValue()
        if (changed2 || remembered2 === Composer.Empty) {
            remembered2 = ActionRunner(repository, 18)
            composer.updateRememberedValue(remembered2)
        }
        val onSecond = remembered2 as () -> Unit
        composer.endReplaceGroup()
        ComposeCalls.FilterChip(selected, onSecond, ComposableLambdas.secondOptionLabel, null, false, null, null, null, null, null, null, composer, 384, 4088)
    }
}
