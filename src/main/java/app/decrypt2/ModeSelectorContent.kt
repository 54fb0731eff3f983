/*
 * Supplies four three-argument bodies chosen by kind. Two are alike: each draws two options in a
 * row scope that compare state.fileEncryptMethod with RECIPIENTS and PASSWORD. Another is one
 * entry per selected recipient, labelled by name, name plus e-mail, e-mail or short fingerprint.
 * The last is a two-option choice bound to signFileArmor. Every body reads a change mask from p3,
 * may run only composer.O(), and otherwise reuses or rebuilds ActionCallback or ActionRunner
 * objects that carry viewModel and a numeric code.
 */
package app.decrypt2

import app.share.ActionRunner
import app.share.ComposeTextContent

/**
 * kind fixes which branch every invoke takes, and any value other than 0, 1 or 2 takes the armor
 * branch; state is the snapshot captured at construction.
 */
class ModeSelectorContent(
    @JvmField val state: BundleSummaryState,
    @JvmField val viewModel: DecryptViewModel,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * p1 is read only by kinds 0 and 1, as a w1.t7_2. p2 is always cast to a2.p_2, and p3 must be
     * a Number, otherwise the casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val rowScope = p1 as w1.t7_2
                val composer = p2 as a2.p_2
                var changed = (p3 as Number).toInt()
                // A bit is folded in for rowScope when neither of the two low flag bits is set:
                // changed 0 becomes 4 or 2 depending on composer.f(rowScope), while 0x12 already
                // has bit 2 and is left alone.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(rowScope)) 4 else 2
                }
                // Only when the masked bits are exactly 0x12 and B() returns true does the body
                // reduce to composer.O(); for example 0x12 qualifies, but 0x16 masks to 0x12 too,
                // while 0x02 does not.
                if ((changed and 0x13) == 0x12 && composer.B()) {
                    composer.O()
                } else {

                val recipientsSelected = (state.fileEncryptMethod == EncryptMode.RECIPIENTS)
                composer.U(-760590715)
                val onSelectReal = composer.h(viewModel)
                var callback = composer.K()
                // A fresh ActionCallback is built when h(viewModel) is true or K() returns the
                // a2.l_2.a marker, compared by identity, and handed to e0; otherwise the object
                // from K() is reused.
                if (onSelectReal || callback === a2.l_2.a) {
                    callback = ActionCallback(this.viewModel, 6)
                    composer.e0(callback)
                }
                composer.p(false)
                // changed and 0xe keeps only bits 1 to 3, so 0x16 passes 6. The index pair (0, 2)
                // here and (1, 2) below places the options first and second of two.
                w1.i7_2.a(
                    rowScope, recipientsSelected, callback as () -> Unit, w1.e7_2.c(0, 2, composer),
                    null, false, null, null, null, EncryptLabels.recipientsSegmentLabel, composer, changed and 0xe
                )

                val passwordSelected = (state.fileEncryptMethod == EncryptMode.PASSWORD)
                composer.U(-760578653)
                val onSelectPassword = composer.h(viewModel)
                var passwordCallback = composer.K()
                if (onSelectPassword || passwordCallback === a2.l_2.a) {
                    passwordCallback = ActionCallback(this.viewModel, 7)
                    composer.e0(passwordCallback)
                }
                composer.p(false)
                w1.i7_2.a(
                    rowScope, passwordSelected, passwordCallback as () -> Unit, w1.e7_2.c(1, 2, composer),
                    null, false, null, null, null, EncryptLabels.passwordSegmentLabel, composer, changed and 0xe
                )

                }
            }
            // Same layout as kind 0, differing only in the U keys, the callback codes 15 and 16,
            // and the tab labels.
            1 -> {
                val rowScope = p1 as w1.t7_2
                val composer = p2 as a2.p_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(rowScope)) 4 else 2
                }
                if ((changed and 0x13) == 0x12 && composer.B()) {
                    composer.O()
                } else {

                val recipientsSelected = (state.fileEncryptMethod == EncryptMode.RECIPIENTS)
                composer.U(-982536252)
                val onSelectReal = composer.h(viewModel)
                var callback = composer.K()
                if (onSelectReal || callback === a2.l_2.a) {
                    callback = ActionCallback(this.viewModel, 15)
                    composer.e0(callback)
                }
                composer.p(false)
                w1.i7_2.a(
                    rowScope, recipientsSelected, callback as () -> Unit, w1.e7_2.c(0, 2, composer),
                    null, false, null, null, null, EncryptLabels.recipientsTabLabel, composer, changed and 0xe
                )

                val passwordSelected = (state.fileEncryptMethod == EncryptMode.PASSWORD)
                composer.U(-982524638)
                val onSelectPassword = composer.h(viewModel)
                var passwordCallback = composer.K()
                if (onSelectPassword || passwordCallback === a2.l_2.a) {
                    passwordCallback = ActionCallback(this.viewModel, 16)
                    composer.e0(passwordCallback)
                }
                composer.p(false)
                w1.i7_2.a(
                    rowScope, passwordSelected, passwordCallback as () -> Unit, w1.e7_2.c(1, 2, composer),
                    null, false, null, null, null, EncryptLabels.passwordTabLabel, composer, changed and 0xe
                )

                }
            }
            2 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                // Without a row scope bit, the short path needs the masked value to equal 16: 16
                // or 0x30 qualify, but 17 draws in full.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Names are trimmed and lowercased before counting, so "Alice", " alice" and
                    // "Bob" give alice=2 and bob=1, and both Alice entries count as duplicates.
                    val counts = state.selectedRecipients.groupingBy { it.userName.trim().lowercase() }.eachCount()
                    for (pgpKey in state.selectedRecipients) {

                    // The e-mail is only added when another recipient carries the same name.
                    val showEmail = if (pgpKey.userName.isNotBlank()) {
                        val normalizedName = pgpKey.userName.trim().lowercase()
                        (counts[normalizedName] ?: 0) > 1 && pgpKey.userEmail.isNotBlank()
                    } else false
                    // When no e-mail is appended, the label falls back from name to e-mail, and to
                    // shortFingerprint if both are blank.
                    val displayName = if (showEmail) {
                        "${pgpKey.userName} (${pgpKey.userEmail})"
                    } else {
                        when {
                            pgpKey.userName.isNotBlank() -> pgpKey.userName
                            pgpKey.userEmail.isNotBlank() -> pgpKey.userEmail
                            else -> pgpKey.shortFingerprint
                        }
                    }
                    composer.U(1311348275)
                    // Uses the non-short-circuit or, so both h(viewModel) and f(pgpKey) are
                    // evaluated; each entry's ActionRunner holds its own pgpKey with code 20.
                    val onRemoveRecipientReal = composer.h(viewModel) or composer.f(pgpKey)
                    var callback = composer.K()
                    if (onRemoveRecipientReal || callback === a2.l_2.a) {
                        callback = ActionRunner(this.viewModel, 20, pgpKey)
                        composer.e0(callback)
                    }
                    composer.p(false)
                    // The same displayName goes into two ComposeTextContent objects, codes 11 and
                    // 12, each wrapped by i2.g_2.b with its own key.
                    w1.d1_2.a(
                        callback as () -> Unit,
                        i2.g_2.b(-636187826, ComposeTextContent(displayName, 11), composer),
                        null,
                        false,
                        i2.g_2.b(460892618, ComposeTextContent(displayName, 12), composer),
                        null,
                        null,
                        null,
                        null,
                        composer,
                        196656
                    )
                }

                }
            }
            else -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {

                // The second option uses the negation of this value, so exactly one of the two is
                // selected at any time; their callbacks carry codes 17 and 18.
                val selected = state.signFileArmor
                composer.U(1345132868)
                val onSelectReal = composer.h(viewModel)
                var callback = composer.K()
                if (onSelectReal || callback === a2.l_2.a) {
                    callback = ActionCallback(this.viewModel, 17)
                    composer.e0(callback)
                }
                composer.p(false)
                w1.d1_2.c(
                    selected,
                    callback as () -> Unit,
                    EncryptLabels.armorOnLabel,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    384,
                    4088
                )

                val unselected = (!state.signFileArmor)
                composer.U(1345141061)
                val onUnselectReal = composer.h(viewModel)
                var unselectCallback = composer.K()
                if (onUnselectReal || unselectCallback === a2.l_2.a) {
                    unselectCallback = ActionCallback(this.viewModel, 18)
                    composer.e0(unselectCallback)
                }
                composer.p(false)
                w1.d1_2.c(
                    unselected,
                    unselectCallback as () -> Unit,
                    EncryptLabels.armorOffLabel,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    384,
                    4088
                )

                }
            }
        }
    }
}
