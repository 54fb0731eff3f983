/*
 * Draws the body of an expiry-date bottom sheet as a function of a scope, a composer and a change
 * mask. It reads and writes the state holders passed in (selected keys, the date-picking flag, the
 * expiry date, the also-subkeys flag and two text inputs). From these it emits one column: title
 * and subtitle, a key picker, an optional date button, an optional also-subkeys row, one of two
 * secret fields, an optional footer, a button row and an optional card hint. The first button
 * calls onConfirm directly. The second runs an ExpiryConfirmAction that gets the same state
 * holders plus both change callbacks.
 */
package app.keydetail

import androidx.compose.foundation.layout.FillElement
import app.common.KeyPickerButton
import app.keys.scan.LoadKeysAction
import app.decrypt2.FlagSetter
import app.decrypt2.StateSetterLambda
import app.keydetail.LabelContent
import app.widgets.LockedLabelContent
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date
import w1.h9_2

class ExpiryBottomSheet(
    val subkeyId: String?,
    val primaryUserId: String?,
    val showAlsoSubkeys: Boolean,
    val isLocked: Boolean,
    val isCardKey: Boolean,
    val footerText: String?,
    val keyInfoState: a2.c1_2<EncryptedKeys?>,
    val dateSelectionState: a2.c1_2<Long?>,
    val expiryDateState: a2.c1_2<Long?>,
    val alsoSubkeysState: a2.c1_2<Boolean>,
    val cardNumberInput: a2.c1_2<String>,
    val cardNumberLockedInput: a2.c1_2<String>,
    val onConfirm: () -> Unit,
    val onSubkeyExpiryChange: (String, Long?, String) -> Unit,
    val onCardChange: (String, Long?, String) -> Unit,
    val isEnabled: Boolean,
) : (f1.x_2, a2.p_2, Int) -> Unit {
    override fun invoke(scope: f1.x_2, composer: a2.p_2, changed: Int) {
        // With changed = 16, masking with 0x11 gives 16, so if composer.B() is also true only
        // composer.O() runs and nothing is emitted. With 17 or 0 the mask differs from 16, and the
        // else branch builds the whole sheet.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // This one value is the modifier for the date button, both text fields and the button
            // row, and the base of the column and checkbox-row modifiers.
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val columnModifier: m2.q_2 = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.a_2.m(
                    f1.c_2.i(f1.c_2.g(g6.d0_2.l0(fillMaxWidth, g6.d0_2.W(composer)))), 24f, 0.0f, 2
                ),
                0.0f, 0.0f, 0.0f, 32f, 7
            )
            val spacing: f1.g_2 = f1.j_2.g(16f)
            val start: m2.g_2 = m2.b_2.m
            val columnPolicy: f1.w_2 = f1.u_2.a(spacing, start, composer, 6)
            // Hash and locals are read before Y(). Then l(nodeFactory) or h0() is chosen by
            // composer.O, and policy, locals and modifier are written through W. The hash is
            // written only when O is true or K() differs from it. The checkbox row, its text
            // column and the button row repeat this sequence.
            val columnHash = composer.P
            val columnLocals: a2.n1_2 = composer.m()
            val columnMaterialized: m2.q_2 = m2.a_2.c(composer, columnModifier)
            val nodeFactory: k3.i_2 = k3.j_2.b
            // Emit the sheet's column node
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy: k3.h_2 = k3.j_2.f
            a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
            val setLocals: k3.h_2 = k3.j_2.e
            a2.d_2.W(composer, columnLocals, setLocals)
            val setHash: k3.h_2 = k3.j_2.g
            if (composer.O || composer.K() != columnHash) {
                y0.c_2.h(columnHash, composer, columnHash, setHash)
            }
            val setModifier: k3.h_2 = k3.j_2.d
            a2.d_2.W(composer, columnMaterialized, setModifier)

            // The title switches to the subkey string whenever subkeyId is non-null; the subtitle
            // below follows the same test.
            h9_2.b(
                g6.d0_2.e0(
                    if (subkeyId != null) R.string.key_detail_expiry_sheet_title_subkey
                    else R.string.key_detail_expiry_sheet_title,
                    composer
                ),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, w1.k4_2.u(composer).f, composer, 0, 0, 65534
            )
            val subtitle: String
            if (subkeyId != null) {
                composer.U(1945105559)
                // The subkey subtitle is formatted with subkeyId, while the other branch formats
                // with primaryUserId. Each branch opens U with its own number and ends with
                // p(false).
                subtitle = g6.d0_2.f0(R.string.key_detail_expiry_sheet_subtitle_subkey, arrayOf<Any?>(subkeyId), composer)
                composer.p(false)
            } else {
                composer.U(1945108722)
                subtitle = g6.d0_2.f0(R.string.key_detail_expiry_sheet_subtitle, arrayOf<Any?>(primaryUserId), composer)
                composer.p(false)
            }
            val subtitleStyle: t3.h0_2 = w1.k4_2.u(composer).k
            h9_2.b(subtitle, null, w1.k4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)

            // Key picker
            val selectedKey = keyInfoState.value
            // noKeySelected is true only when keyInfoState holds null, and the picker receives
            // both this flag and the current value.
            val noKeySelected = keyInfoState.value == null
            composer.U(1945120577)
            var onKeySelected = composer.K()
            val empty: a2.w0_2 = a2.l_2.a
            // The callback is built only when K() returns the sentinel a2.l_2.a, and it is then
            // passed to e0. Any other result is cast and used unchanged. The later callbacks
            // follow the same check, except that submit also rebuilds when invalid is true.
            if (onKeySelected == empty) {
                onKeySelected = StateSetterLambda(keyInfoState, 19)
                composer.e0(onKeySelected)
            }
            val onKeySelectedAction = onKeySelected as (EncryptedKeys?) -> Unit
            var onPickerAction = org.bouncycastle.jcajce.provider.digest.a_2.f(1945122321, composer, false)
            if (onPickerAction == empty) {
                // The picker action is given both keyInfoState and dateSelectionState, with code
                // 8.
                onPickerAction = LoadKeysAction(keyInfoState, dateSelectionState, 8)
                composer.e0(onPickerAction)
            }
            val onPicker = onPickerAction as () -> Unit
            composer.p(false)
            KeyPickerButton(selectedKey, noKeySelected, onKeySelectedAction, onPicker, composer, 3456)

            // Date button, only while no key is picked
            composer.U(1945126836)
            // The date button exists only while keyInfoState is null, so once the picker yields a
            // value the button is no longer emitted.
            if (keyInfoState.value == null) {
                val expiryMillis = expiryDateState.value
                var dateLabel: String? = if (expiryMillis != null) {
                    // 2 is DateFormat.MEDIUM, so a stored millisecond value is shown as a
                    // medium-length date in the default locale.
                    DateFormat.getDateInstance(2).format(Date(expiryMillis))
                } else {
                    null
                }
                composer.U(1945128442)
                // When no expiry is set, the label falls back to the pick-date string.
                if (dateLabel == null) {
                    dateLabel = g6.d0_2.e0(R.string.key_detail_expiry_pick_date, composer)
                }
                var onPickDateAction = org.bouncycastle.jcajce.provider.digest.a_2.f(1945135939, composer, false)
                if (onPickDateAction == empty) {
                    // Tapping the date button only runs FlagSetter on dateSelectionState with code
                    // 17; this code never writes expiryDateState.
                    onPickDateAction = FlagSetter(dateSelectionState, 17)
                    composer.e0(onPickDateAction)
                }
                val onPickDate = onPickDateAction as () -> Unit
                composer.p(false)
                w1.k4_2.l(
                    onPickDate, fillMaxWidth, false, null, null, null, null,
                    i2.g_2.b(430254079, LabelContent(dateLabel, 7), composer), composer, 805306422, 508
                )
            }
            composer.p(false)

            // "Also subkeys" checkbox row
            composer.U(1945141731)
            val companion: m2.n_2 = m2.n_2.a
            // The also-subkeys row appears only for the primary key (subkeyId null) and only when
            // showAlsoSubkeys is true.
            if (subkeyId == null && showAlsoSubkeys) {
                val centerVertically: m2.h_2 = m2.b_2.k
                val alsoSubkeys: Boolean = alsoSubkeysState.value
                // enabled is the inverse of isLocked. The same rule gates both text fields and the
                // first button, while the submit button uses isEnabled instead.
                val enabled = !isLocked
                val checkboxRole: r3.h_2 = org.bouncycastle.jcajce.provider.digest.a_2.q(1, 1945156165, composer)
                var onToggleAction = composer.K()
                if (onToggleAction == empty) {
                    onToggleAction = StateSetterLambda(alsoSubkeysState, 20)
                    composer.e0(onToggleAction)
                }
                val onToggle = onToggleAction as (Boolean) -> Unit
                composer.p(false)
                // onToggle is supplied only to this row modifier, together with the current value,
                // enabled and the role. The checkbox call below passes null as its second
                // argument.
                val rowModifier: m2.q_2 = androidx.compose.foundation.selection.b_2.d(fillMaxWidth, alsoSubkeys, enabled, checkboxRole, onToggle)
                val rowPolicy: f1.n1_2 = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                val rowHash = composer.P
                val rowLocals: a2.n1_2 = composer.m()
                val rowMaterialized: m2.q_2 = m2.a_2.c(composer, rowModifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                a2.d_2.W(composer, rowLocals, setLocals)
                if (composer.O || composer.K() != rowHash) {
                    y0.c_2.h(rowHash, composer, rowHash, setHash)
                }
                a2.d_2.W(composer, rowMaterialized, setModifier)
                w1.q0_2.a(alsoSubkeysState.value, null, null, enabled, null, composer, 48, 52)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(companion, 8f))
                val textPolicy: f1.w_2 = f1.u_2.a(f1.j_2.c, start, composer, 0)
                val textHash = composer.P
                val textLocals: a2.n1_2 = composer.m()
                val textMaterialized: m2.q_2 = m2.a_2.c(composer, companion)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, textPolicy, setMeasurePolicy)
                a2.d_2.W(composer, textLocals, setLocals)
                if (composer.O || composer.K() != textHash) {
                    y0.c_2.h(textHash, composer, textHash, setHash)
                }
                a2.d_2.W(composer, textMaterialized, setModifier)
                h9_2.b(
                    g6.d0_2.e0(R.string.key_detail_expiry_also_subkeys, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, null, w1.k4_2.u(composer).k, composer, 0, 0, 65534
                )
                val alsoSubkeysHint = g6.d0_2.e0(R.string.key_detail_expiry_also_subkeys_hint, composer)
                val hintStyle: t3.h0_2 = w1.k4_2.u(composer).l
                h9_2.b(alsoSubkeysHint, null, w1.k4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530)
                // These two p(true) calls follow the two nested Y() openings, the text column and
                // then the row.
                composer.p(true)
                composer.p(true)
            }
            composer.p(false)

            // Secret input field
            if (isCardKey) {
                composer.U(171101718)
                val cardValue = cardNumberInput.value
                val transformation = z3.s_2()
                val keyboardOptions = n1.x0_2(7, 0, 123)
                val enabled = !isLocked
                composer.U(1945184630)
                var onCardValueAction = composer.K()
                if (onCardValueAction == empty) {
                    onCardValueAction = StateSetterLambda(cardNumberInput, 21)
                    composer.e0(onCardValueAction)
                }
                val onCardValueChange = onCardValueAction as (String) -> Unit
                composer.p(false)
                w1.d6_2.a(
                    cardValue, onCardValueChange, fillMaxWidth, enabled, null, ExpirySheetSingletons.cardInputLabel, null, null, null, null,
                    false, transformation, keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208304
                )
                val cardHint = g6.d0_2.e0(R.string.key_detail_expiry_card_hint, composer)
                val cardHintStyle: t3.h0_2 = w1.k4_2.u(composer).l
                h9_2.b(cardHint, null, w1.k4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, cardHintStyle, composer, 0, 0, 65530)
                composer.p(false)
            } else {
                composer.U(171927868)
                val lockedValue = cardNumberLockedInput.value
                val transformation = z3.s_2()
                val keyboardOptions = n1.x0_2(7, 0, 123)
                val enabled = !isLocked
                composer.U(1945211741)
                var onLockedValueAction = composer.K()
                if (onLockedValueAction == empty) {
                    onLockedValueAction = StateSetterLambda(cardNumberLockedInput, 22)
                    composer.e0(onLockedValueAction)
                }
                val onLockedValueChange = onLockedValueAction as (String) -> Unit
                composer.p(false)
                val lockedLabel: i2.b_2 = ExpirySheetSingletons.lockedInputLabel
                w1.d6_2.a(
                    lockedValue, onLockedValueChange, fillMaxWidth, enabled, null, lockedLabel, null, null, null, null,
                    false, transformation, keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208304
                )
                composer.p(false)
            }

            composer.U(1945228128)
            // The footer is emitted only when footerText is non-null, using a different color
            // entry than the other secondary texts.
            if (footerText != null) {
                val footerStyle: t3.h0_2 = w1.k4_2.u(composer).l
                h9_2.b(footerText, null, w1.k4_2.s(composer).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, footerStyle, composer, 0, 0, 65530)
            }
            composer.p(false)

            // Button row
            val buttonRowPolicy: f1.n1_2 = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
            val buttonRowHash = composer.P
            val buttonRowLocals: a2.n1_2 = composer.m()
            val buttonRowMaterialized: m2.q_2 = m2.a_2.c(composer, fillMaxWidth)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, buttonRowPolicy, setMeasurePolicy)
            a2.d_2.W(composer, buttonRowLocals, setLocals)
            if (composer.O || composer.K() != buttonRowHash) {
                y0.c_2.h(buttonRowHash, composer, buttonRowHash, setHash)
            }
            a2.d_2.W(composer, buttonRowMaterialized, setModifier)
            val rowScope: f1.p1_2 = f1.p1_2.a
            // Both buttons get rowScope.a(companion, 1.0f, true) with identical arguments.
            val cancelModifier: m2.q_2 = rowScope.a(companion, 1.0f, true)
            val cancelContent: i2.b_2 = ExpirySheetSingletons.cancelContent
            // The first button runs onConfirm, is drawn with cancelContent and is enabled only
            // while isLocked is false.
            w1.k4_2.l(onConfirm, cancelModifier, !isLocked, null, null, null, null, cancelContent, composer, 805306368, 504)
            val submitModifier: m2.q_2 = rowScope.a(companion, 1.0f, true)
            composer.U(-1524539927)
            // Kotlin's infix or does not short-circuit, so all five f/g calls run on every pass.
            // The five checks cover subkeyId, showAlsoSubkeys, isCardKey and both callbacks.
            val invalid = composer.f(subkeyId) or composer.g(showAlsoSubkeys) or composer.g(isCardKey) or
                composer.f(onSubkeyExpiryChange) or composer.f(onCardChange)
            var onSubmitAction = composer.K()
            // A new ExpiryConfirmAction is built when invalid is true or K() returned the
            // sentinel. The state holders it captures are not part of invalid.
            if (invalid || onSubmitAction == empty) {
                val action = ExpiryConfirmAction(
                    subkeyId, showAlsoSubkeys, isCardKey, onSubkeyExpiryChange, onCardChange,
                    keyInfoState, expiryDateState, alsoSubkeysState, cardNumberInput, cardNumberLockedInput
                )
                composer.e0(action)
                onSubmitAction = action
            }
            val onSubmit = onSubmitAction as () -> Unit
            composer.p(false)
            val submitContent: i2.b_2 = i2.g_2.b(1109036696, LockedLabelContent(isLocked, 5), composer)
            // The submit label is LockedLabelContent(isLocked, 5), but whether the button is
            // enabled depends on isEnabled alone.
            w1.k4_2.b(onSubmit, submitModifier, isEnabled, null, null, null, null, null, submitContent, composer, 805306368, 504)
            composer.p(true)

            composer.U(1945280493)
            // The hold-card text is shown only when isCardKey and isLocked are both true, for
            // example not for a locked non-card key.
            if (isCardKey && isLocked) {
                val holdCard = g6.d0_2.e0(R.string.card_decrypt_hold_card, composer)
                val holdCardStyle: t3.h0_2 = w1.k4_2.u(composer).l
                h9_2.b(holdCard, null, w1.k4_2.s(composer).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, holdCardStyle, composer, 0, 0, 65530)
            }
            composer.p(false)
            // This final p(true) follows the outer column's Y(), after the button row and hint.
            composer.p(true)
        }
    }
}
