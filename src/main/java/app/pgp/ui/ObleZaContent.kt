/*
 * Draws one of four rows of the encrypt form, chosen by mode when invoke is called. Modes 0 and 1
 * draw a recipients entry and a password entry, marking selected whichever matches state.tab. Mode
 * 2 draws one button per key in state.keys. Any other mode draws two mutually exclusive options.
 * Each click handler is an ActionRunner or ActionLambda bound to the view model with a numeric
 * code, and is kept in a composer slot. The slot is rebuilt when composer.h(repository) is true or
 * composer.K() returns a2.l_2.a.
 */
package app.pgp.ui

import app.adapter.p_2
import app.keyring.ui.ActionLambda
import com.zaldavia.android.data.PGPKeyEntity
import f1.r0_2
import labels.ButtonLabel
import w1.d7_2
import w1.e1_2
import w1.h7_2
import w1.s7_2

/** Row contents of the encrypt form; [mode] selects which row is drawn. */
class ObleZaContent(
    val state: EncryptUiState,
    val repository: EncryptViewModel,
    val mode: Int
) : hb.f_2<Any?, Any?, Any?, Any?> {
    /**
     * The scope must be an s7_2 for modes 0 and 1 and an r0_2 otherwise, and changed must be a
     * Number, or a cast throws ClassCastException; the result is Unit in every mode.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (mode) {
            0 -> EncryptFormsPart1OperationsScreen(scope as s7_2, composer as p_2, (changed as Number).toInt())
            1 -> EncryptFormsPart1OperationsScreen_1(scope as s7_2, composer as p_2, (changed as Number).toInt())
            2 -> EncryptFormsPart3EncryptScreen(scope as r0_2, composer as p_2, (changed as Number).toInt())
            else -> EncryptFormsPart3EncryptScreen_1(scope as r0_2, composer as p_2, (changed as Number).toInt())
        }
        return Unit
    }

    private fun EncryptFormsPart1OperationsScreen(it: s7_2, composer: p_2, i: Int) {
        var i = i
        // When values 2 and 4 are both clear, i gains 4 or 2 from composer.f(it). The 0x13 test
        // then returns early only when value 16 is set, 1 is clear, 2 is set and composer.B() is
        // true.
        if ((i and 6) == 0) {
            i = i or if (composer.f(it)) 4 else 2
        }
        if ((i and 0x13) == 18 && composer.B()) {
            composer.O()
            return
        }
        // If state.tab is neither RECIPIENTS nor PASSWORD, both entries are drawn unselected.
        var selected = if (state.tab == DialogTab.RECIPIENTS) true else false
        composer.U(-760443739)
        val changed = composer.h(repository)
        var remembered: Any? = composer.K()
        if (changed || remembered === a2.l_2.a) {
            remembered = ActionRunner(repository, 6)
            composer.e0(remembered)
        }
        val onRecipients = remembered as hb.a_2<*>
        composer.p(false)
        // i and 0xe passes on only values 2, 4 and 8 of the flags.
        h7_2.a(it, selected, onRecipients, d7_2.c(0, 2, composer), null, false, null, null, null, ComposableLambdas.recipientsTabLabel, composer, i and 0xe)
        if (state.tab == DialogTab.PASSWORD) selected = true else selected = false
        composer.U(-760431677)
        val changed2 = composer.h(repository)
        var remembered2: Any? = composer.K()
        if (changed2 || remembered2 === a2.l_2.a) {
            remembered2 = ActionRunner(repository, 7)
            composer.e0(remembered2)
        }
        val onPassword = remembered2 as hb.a_2<*>
        composer.p(false)
        h7_2.a(it, selected, onPassword, d7_2.c(1, 2, composer), null, false, null, null, null, ComposableLambdas.passwordTabLabel, composer, i and 0xe)
    }

    /**
     * This works like mode 0 but uses action codes 15 and 16 and the mode labels instead of 6 and
     * 7 and the tab labels.
     */
    private fun EncryptFormsPart1OperationsScreen_1(it: s7_2, composer: p_2, i: Int) {
        var i = i
        if ((i and 6) == 0) {
            i = i or if (composer.f(it)) 4 else 2
        }
        if ((i and 0x13) == 18 && composer.B()) {
            composer.O()
            return
        }
        var selected = if (state.tab == DialogTab.RECIPIENTS) true else false
        composer.U(-982387740)
        val changed = composer.h(repository)
        var remembered: Any? = composer.K()
        if (changed || remembered === a2.l_2.a) {
            remembered = ActionRunner(repository, 15)
            composer.e0(remembered)
        }
        val onRecipients = remembered as hb.a_2<*>
        composer.p(false)
        h7_2.a(it, selected, onRecipients, d7_2.c(0, 2, composer), null, false, null, null, null, ComposableLambdas.recipientsModeLabel, composer, i and 0xe)
        if (state.tab == DialogTab.PASSWORD) selected = true else selected = false
        composer.U(-982376126)
        val changed2 = composer.h(repository)
        var remembered2: Any? = composer.K()
        if (changed2 || remembered2 === a2.l_2.a) {
            remembered2 = ActionRunner(repository, 16)
            composer.e0(remembered2)
        }
        val onPassword = remembered2 as hb.a_2<*>
        composer.p(false)
        h7_2.a(it, selected, onPassword, d7_2.c(1, 2, composer), null, false, null, null, null, ComposableLambdas.passwordModeLabel, composer, i and 0xe)
    }

    private fun EncryptFormsPart3EncryptScreen(it: r0_2, composer: p_2, i: Int) {
        // The early return needs value 16 set, value 1 clear and composer.B() true.
        if ((i and 0x11) == 16 && composer.B()) {
            composer.O()
            return
        }
        val c = state.keys
        // The result is read below as a map from a lowercased name to an Int.
        val sourceList = t1.c_2.l(IterableHolder(c, 0))
        for (pGPKeyEntity: PGPKeyEntity in state.keys) {
            val nameRepeated: Boolean
            if (!pb.l_2.N0(pGPKeyEntity.userName)) {
                val strLowerCase = pb.l_2.i1(pGPKeyEntity.userName).toString().lowercase()
                // A missing entry counts as 0, and only a count above 1 marks the name as
                // repeated.
                val num = (sourceList as Map<*, *>)[strLowerCase] as Int?
                nameRepeated = (if (num != null) num.toInt() else 0) > 1
            } else {
                nameRepeated = false
            }
            val nameAndEmail: String
            // The label falls back from name to email to shortFingerprint. The email is appended
            // only for a repeated name with an email. For example, if the map gives 2 for "alice",
            // a key named Alice with email e is labeled "Alice (e)".
            if (!nameRepeated || pb.l_2.N0(pGPKeyEntity.userEmail)) {
                if (!pb.l_2.N0(pGPKeyEntity.userName)) {
                    nameAndEmail = pGPKeyEntity.userName
                } else if (!pb.l_2.N0(pGPKeyEntity.userEmail)) {
                    nameAndEmail = pGPKeyEntity.userEmail
                } else {
                    nameAndEmail = pGPKeyEntity.shortFingerprint
                }
            } else {
                nameAndEmail = pGPKeyEntity.userName + " (" + pGPKeyEntity.userEmail + ")"
            }
            composer.U(1311377747)
            // Each key has its own slot, rebuilt when the repository or that key passes its
            // composer check; its action uses code 12 with the key.
            val changed = composer.h(repository) or composer.f(pGPKeyEntity)
            var remembered: Any? = composer.K()
            if (changed || remembered === a2.l_2.a) {
                remembered = ActionLambda(repository, 12, pGPKeyEntity)
                composer.e0(remembered)
            }
            val onClick = remembered as hb.a_2<*>
            composer.p(false)
            // The same label text fills two slots, through ButtonLabel variants 4 and 5.
            e1_2.a(
                onClick, i2.g_2.b(-636187826, ButtonLabel(nameAndEmail, 4), composer), null, false, null,
                i2.g_2.b(460892618, ButtonLabel(nameAndEmail, 5), composer), null, null, null, null, composer, 196656, 2012
            )
        }
    }

    private fun EncryptFormsPart3EncryptScreen_1(it: r0_2, composer: p_2, i: Int) {
        if ((i and 0x11) == 16 && composer.B()) {
            composer.O()
            return
        }
        // The first option shows firstOptionSelected and the second its negation, so exactly one
        // is drawn selected; they use codes 17 and 18.
        var selected = state.firstOptionSelected
        composer.U(1345361508)
        val changed = composer.h(repository)
        var remembered: Any? = composer.K()
        if (changed || remembered === a2.l_2.a) {
            remembered = ActionRunner(repository, 17)
            composer.e0(remembered)
        }
        val onFirst = remembered as hb.a_2<*>
        composer.p(false)
        e1_2.c(selected, onFirst, ComposableLambdas.firstOptionLabel, null, false, null, null, null, null, null, null, composer, 384, 4088)
        selected = !state.firstOptionSelected
        composer.U(1345369701)
        val changed2 = composer.h(repository)
        var remembered2: Any? = composer.K()
        if (changed2 || remembered2 === a2.l_2.a) {
            remembered2 = ActionRunner(repository, 18)
            composer.e0(remembered2)
        }
        val onSecond = remembered2 as hb.a_2<*>
        composer.p(false)
        e1_2.c(selected, onSecond, ComposableLambdas.secondOptionLabel, null, false, null, null, null, null, null, null, composer, 384, 4088)
    }
}
