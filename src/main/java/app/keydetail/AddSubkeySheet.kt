/*
 * Builds the content of a sheet for adding a subkey to the key named keyName. The sheet has a
 * title, a subtitle that includes that name, an algorithm picker, an expiry picker, a date button
 * for custom expiry, a passphrase field, an optional error line and a row with dismiss and submit
 * buttons. Each choice lives in one of the a2.c1_2 holders passed in, and the callbacks given to
 * the pickers are built from those holders. The submit button hands onSubmit together with the
 * algorithm, expiry, expiry-millis and passphrase holders to SubmitActionLambda.
 */
package app.keydetail

import androidx.compose.foundation.layout.FillElement
import java.text.DateFormat
import java.util.Date

import com.zaldavia.android.R

import app.pgp.CipherSuite
import app.pairing2.KeyUiHelpers

import w1.h9_2
import w1.m9_2
import w1.n9_2

/**
 * Plain values such as isBusy and errorMessage are fixed for one instance, while the a2.c1_2
 * holders are read through .value each time invoke runs.
 */
internal class AddSubkeySheet(
        val keyName: String,
        val isPrimaryKey: Boolean,
        val isEditable: Boolean,
        val isBusy: Boolean,
        val errorMessage: String?,
        val algorithmState: a2.c1_2<CipherSuite>,
        val expiryState: a2.c1_2<ExpiryOption?>,
        val pickerVisible: a2.c1_2<Boolean>,
        val expiryMillis: a2.c1_2<Long?>,
        val passphraseState: a2.c1_2<String>,
        val onDismiss: () -> Unit,
        val onSubmit: (CipherSuite, Long?, String) -> Unit,
        val isSubmitEnabled: Boolean
) : Function3<f1.x_2, a2.p_2, Int, Unit> {
    override fun invoke(modalBottomSheetScope: f1.x_2, composer: a2.p_2, flags: Int) {
        // The full body runs when the low bit of flags is set, or when the masked value is 16 but
        // composer.B() is false; for example flags 0x11 masks to 17 and builds the sheet, while
        // flags 0x10 masks to 16 and defers to composer.B().
        if ((flags and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // fillWidth is reused for the column modifier, the date button, the passphrase field
            // and the button row.
            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.a_2.m(
                            f1.c_2.i(f1.c_2.g(g6.d0_2.l0(fillWidth, g6.d0_2.W(composer)))), 24f, 0.0f, 2
                    ),
                    0.0f, 0.0f, 0.0f, 32f, 7
            )

            // Vertical layout holding the whole sheet
            val columnPolicy = f1.u_2.a(f1.j_2.g(16f), m2.b_2.m, composer, 6)
            // The hash and locals are captured before Y is called, then written with the setters
            // below; the row repeats this same sequence further down.
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnContentModifier = m2.a_2.c(composer, columnModifier)
            val nodeFactory: k3.i_2 = k3.j_2.b
            composer.Y()
            // composer.O chooses between creating a node with nodeFactory and the h0 path, and the
            // row reuses the same factory and setters.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy: k3.h_2 = k3.j_2.f
            a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
            val setLocals: k3.h_2 = k3.j_2.e
            a2.d_2.W(composer, columnLocals, setLocals)
            val setCompositeHash: k3.h_2 = k3.j_2.g
            // The composite-hash setter is applied only when composer.O is set or composer.K()
            // differs from columnHash.
            if (composer.O || composer.K() != columnHash) {
                y0.c_2.h(columnHash, composer, columnHash, setCompositeHash)
            }
            val setModifier: k3.h_2 = k3.j_2.d
            a2.d_2.W(composer, columnContentModifier, setModifier)

            val title = g6.d0_2.e0(R.string.key_detail_add_subkey_sheet_title, composer)
            val typography = n9_2.a
            h9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).f, composer, 0, 0, 65534)
            // keyName is the single format argument of the subtitle string.
            val subtitle = g6.d0_2.f0(R.string.key_detail_add_subkey_sheet_subtitle, arrayOf<Any>(keyName), composer)
            val subtitleStyle: t3.h0_2 = (composer.k(typography) as m9_2).k
            val colorScheme = w1.g1_2.a
            h9_2.b(subtitle, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, subtitleStyle, composer, 0, 0, 65530)
            h9_2.b(g6.d0_2.e0(R.string.key_detail_add_subkey_type_label, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, (composer.k(typography) as m9_2).m, composer, 0, 0, 65534)

            val algorithm = algorithmState.value
            composer.U(-2049776114)
            var algorithmChange = composer.K()
            val emptySlot = a2.l_2.a
            // The algorithm callback is built only when composer.K() returns the emptySlot marker,
            // and is then passed to e0. Every other callback in this method is guarded by the same
            // comparison with emptySlot.
            if (algorithmChange === emptySlot) {
                algorithmChange = app.decrypt2.StateSetterLambda(algorithmState, 2)
                composer.e0(algorithmChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onAlgorithmChange = algorithmChange as (CipherSuite) -> Unit
            composer.p(false)
            // isPrimaryKey and isEditable go straight to the picker along with the current
            // CipherSuite.
            KeyUiHelpers.algorithmPicker(algorithm, isPrimaryKey, isEditable, onAlgorithmChange, composer, 3072)

            h9_2.b(g6.d0_2.e0(R.string.key_detail_add_subkey_expiry_label, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, (composer.k(typography) as m9_2).m, composer, 0, 0, 65534)
            val expiry = expiryState.value
            // A null expiry option marks a custom expiry: isCustomExpiry is true then, and the
            // date button block below is entered.
            val isCustomExpiry = expiryState.value == null
            composer.U(-2049764082)
            var expiryChange = composer.K()
            if (expiryChange === emptySlot) {
                expiryChange = app.decrypt2.StateSetterLambda(expiryState, 3)
                composer.e0(expiryChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onExpiryChange = expiryChange as (ExpiryOption?) -> Unit
            var customExpiry = org.bouncycastle.jcajce.provider.digest.a_2.f(-2049762338, composer, false)
            if (customExpiry === emptySlot) {
                // This is the only callback here built from both expiryState and pickerVisible.
                customExpiry = app.keys.scan.StateActionLambda(expiryState, pickerVisible, 7)
                composer.e0(customExpiry)
            }
            @Suppress("UNCHECKED_CAST")
            val onCustomExpiry = customExpiry as () -> Unit
            composer.p(false)
            KeyUiHelpers.expiryPicker(expiry, isCustomExpiry, onExpiryChange, onCustomExpiry, composer, 3456)

            // Date button, only when no preset expiry is selected
            composer.U(-2049757855)
            val selectedExpiry = expiryState.value
            // Only a null expiry shows the date button; for any preset ExpiryOption the whole
            // block is skipped.
            if (selectedExpiry == null) {
                val millis = expiryMillis.value
                var dateText: String?
                if (millis != null) {
                    // A stored millis value is formatted as a medium-style date in the default
                    // locale and time zone; for example 0L gives the epoch date, which in zones
                    // west of UTC reads as the last day of 1969.
                    dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis))
                } else {
                    dateText = null
                }
                composer.U(-2049756249)
                if (dateText == null) {
                    // With no millis stored yet, the button label falls back to the pick-date
                    // string resource.
                    dateText = g6.d0_2.e0(R.string.key_detail_expiry_pick_date, composer)
                }
                var pickDate = org.bouncycastle.jcajce.provider.digest.a_2.f(-2049748752, composer, false)
                if (pickDate === emptySlot) {
                    // The date button's callback is built from pickerVisible alone.
                    pickDate = app.decrypt2.ActionLambda(pickerVisible, 12)
                    composer.e0(pickDate)
                }
                @Suppress("UNCHECKED_CAST")
                val onPickDate = pickDate as () -> Unit
                composer.p(false)
                w1.k4_2.l(onPickDate, fillWidth, false, null, null, null, null,
                        i2.g_2.b(-1148286989, app.card.ui.TextContentLambda(dateText, 6), composer), composer, 805306422, 508)
            }
            composer.p(false)

            val passphrase = passphraseState.value
            val visualTransformation = z3.s_2()
            val keyboardOptions = n1.x0_2(7, 0, 123)
            val busy = isBusy
            // enabled is the inverse of isBusy and is passed to both the passphrase field and the
            // dismiss button. The submit button takes isSubmitEnabled instead, so with isBusy true
            // the other two get false while submit still follows its own flag.
            val enabled = !busy
            composer.U(-2049741398)
            var passphraseChange = composer.K()
            if (passphraseChange === emptySlot) {
                passphraseChange = app.decrypt2.StateSetterLambda(passphraseState, 4)
                composer.e0(passphraseChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onPassphraseChange = passphraseChange as (String) -> Unit
            composer.p(false)
            w1.d6_2.a(passphrase, onPassphraseChange, fillWidth, enabled, null, AddSubkeySheetComposables.label, null,
                    null, null, null, false, visualTransformation, keyboardOptions, null, true, 0, 0, null, null,
                    composer, 1573296, 12779520, 8208304)

            composer.U(-2049726227)
            val error = errorMessage
            // The error line is added only when errorMessage is non-null, using the l text style
            // and the w colour from the colour scheme.
            if (error != null) {
                val errorStyle: t3.h0_2 = (composer.k(typography) as m9_2).l
                h9_2.b(error, null, (composer.k(colorScheme) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, errorStyle, composer, 0, 0, 65530)
            }
            composer.p(false)

            // Horizontal row with the dismiss and submit buttons
            val rowPolicy = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowContentModifier = m2.a_2.c(composer, fillWidth)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
            a2.d_2.W(composer, rowLocals, setLocals)
            if (composer.O || composer.K() != rowHash) {
                y0.c_2.h(rowHash, composer, rowHash, setCompositeHash)
            }
            a2.d_2.W(composer, rowContentModifier, setModifier)
            val rowScope = f1.p1_2.a
            val baseModifier = m2.n_2.a
            // Both buttons get modifiers built from baseModifier with the same arguments, so they
            // are set up alike within the row.
            val dismissModifier = rowScope.a(baseModifier, 1.0f, true)
            val dismissContent: i2.b_2 = AddSubkeySheetComposables.dismissButtonContent
            w1.k4_2.l(onDismiss, dismissModifier, enabled, null, null, null, null, dismissContent, composer,
                    805306368, 504)
            val submitModifier = rowScope.a(baseModifier, 1.0f, true)
            composer.U(1037854490)
            val submitCallback = onSubmit
            val submitChanged = composer.f(submitCallback)
            var submitAction = composer.K()
            // Unlike the other callbacks, the submit action is also rebuilt when
            // composer.f(submitCallback) returns true. A newly passed onSubmit therefore replaces
            // the stored action, together with the holders given at that moment.
            if (submitChanged || submitAction === emptySlot) {
                val action = SubmitActionLambda(submitCallback, algorithmState, expiryState, expiryMillis,
                        passphraseState, 0)
                composer.e0(action)
                submitAction = action
            }
            @Suppress("UNCHECKED_CAST")
            val onSubmitClick = submitAction as () -> Unit
            composer.p(false)
            // The submit button's content is built from busy, so it can differ while the sheet is
            // busy.
            val submitContent = i2.g_2.b(548156666, app.card.ui.FlagContentLambda(busy, 1), composer)
            w1.k4_2.b(onSubmitClick, submitModifier, isSubmitEnabled, null, null, null, null, null, submitContent,
                    composer, 805306368, 504)
            composer.p(true)
            composer.p(true)
        }
    }
}
