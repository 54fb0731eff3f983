/*
 * Draws a passphrase prompt as a column. It shows a message built from prompt.messageRes and
 * label, followed by how long the passphrase will be kept, and then an optional wrong-passphrase
 * error. Below these come a text field bound to the passphrase state and, when showAction is set,
 * a button that runs a LaunchIntentAction. Typing and autofill both write to passphrase through
 * ValueSetter objects created once and reused via composer.K().
 */
package app.keys2

import android.content.Context
import android.content.Intent

import com.zaldavia.android.R

import common.ButtonIcon
import passphrase.PassphraseFieldKt
import app.batchsave.ValueSetter

import w1.d6_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2

class PassphraseCacheContent(
    @JvmField val prompt: PassphrasePrompt,
    @JvmField val label: String,
    @JvmField val wrongPassphrase: Boolean,
    @JvmField val focusRequester: r2.n_2,
    @JvmField val showAction: Boolean,
    @JvmField val context: Context,
    @JvmField val intent: Intent,
    @JvmField val keyId: Long,
    @JvmField val launcher: d.i_2<Intent>,
    @JvmField val passphrase: a2.c1_2<String>,
) : Function2<a2.p_2, Int, Unit> {
    override fun invoke(composer: a2.p_2, changed: Int) {
        // Same test as in KeyDetailContent: when changed and 3 equals 2 and composer.B() is true,
        // only composer.O() runs.
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val columnMeasure = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val columnKeyHash = composer.P
            val columnLocalMap = composer.m()
            val baseModifier = m2.n_2.a
            val columnModifier = m2.a_2.c(composer, baseModifier)
            val factory = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, columnMeasure, k3.j_2.f)
            a2.d_2.W(composer, columnLocalMap, k3.j_2.e)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, columnModifier, k3.j_2.d)
            // label is the only format argument passed to the prompt's message resource.
            val message = g6.d0_2.f0(prompt.messageRes, arrayOf<Any>(label), composer)
            // -1: kept until cleared, -2: kept until locked, otherwise a duration in seconds
            val timeout = ButtonIcon.remainingSeconds()
            composer.U(-157120946)
            val timeoutText: String
            if (timeout == -1) {
                timeoutText = f4.a_2.i(composer, 665999845, R.string.provider_passphrase_keep_until_cleared, composer, false)
            } else if (timeout == -2) {
                timeoutText = f4.a_2.i(composer, 666004868, R.string.provider_passphrase_keep_until_locked, composer, false)
            } else if (timeout >= 3600 && timeout % 3600 == 0) {
                composer.U(-828566995)
                val hours = timeout / 3600
                timeoutText = g6.d0_2.V(R.plurals.provider_passphrase_keep_hours, hours, arrayOf<Any>(hours), composer)
                composer.p(false)
            } else {
                composer.U(-828411437)
                // Round up to whole minutes, at least one
                var minutes = (timeout + 59) / 60
                // Examples: 61 gives (61+59)/60 = 2, and 3599 gives 60. A value of 0, or any
                // negative other than -1 and -2, gives 0 and is raised to 1.
                if (minutes < 1) {
                    minutes = 1
                }
                timeoutText = g6.d0_2.V(R.plurals.provider_passphrase_keep_minutes, minutes, arrayOf<Any>(minutes), composer)
                composer.p(false)
            }
            composer.p(false)
            // The message and the timeout text are joined with a single space and shown as one
            // Text.
            val txt = "$message $timeoutText"
            val localTypography = n9_2.a
            val bodyStyle = (composer.k(localTypography) as m9_2).k
            h9_2.b(txt, androidx.compose.foundation.layout.a_2.o(baseModifier, 0f, 0f, 0f, 12f, 7), 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65532)

            composer.U(1779013046)
            // The error line appears only when wrongPassphrase is set; otherwise the field follows
            // the message directly.
            if (wrongPassphrase) {
                val errorText = g6.d0_2.e0(R.string.provider_passphrase_wrong, composer)
                val errorStyle = (composer.k(localTypography) as m9_2).l
                val errorColor = (composer.k(w1.g1_2.a) as w1.e1_2).w
                h9_2.b(errorText, androidx.compose.foundation.layout.a_2.o(baseModifier, 0f, 0f, 0f, 8f, 7), errorColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, errorStyle, composer, 48, 0, 65528)
            }
            composer.p(false)
            val value = passphrase.value
            val visualTransformation = z3.s_2()
            val imeAction = n1.x0_2(7, 0, 123)
            val focusModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.a, focusRequester)
            composer.U(1779071984)
            var o = composer.K()
            val empty = a2.l_2.a
            // Both ValueSetter callbacks are created only when composer.K() returns the a2.l_2.a
            // marker, with no comparison of inputs.
            if (o === empty) {
                o = ValueSetter(passphrase, 1)
                composer.e0(o)
            }
            val onAutofill = o as (String) -> Unit
            composer.p(false)
            // The autofill callback, ValueSetter with 1, is attached through
            // PassphraseFieldKt.passwordAutofill around the focus modifier, and the result becomes
            // the field's modifier.
            val fieldModifier = PassphraseFieldKt.passwordAutofill(48, composer, focusModifier, onAutofill)
            composer.U(1779031472)
            var o2 = composer.K()
            if (o2 === empty) {
                o2 = ValueSetter(passphrase, 2)
                composer.e0(o2)
            }
            // Typing goes through a separate ValueSetter with 2, writing to the same passphrase
            // state.
            val onValueChange = o2 as (String) -> Unit
            composer.p(false)
            d6_2.a(value, onValueChange, fieldModifier, false, null, PassphraseComposables.fieldLabel, null, null, null, null, false,
                visualTransformation, imeAction, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8208312)

            composer.U(1779075490)
            if (showAction) {
                composer.U(1779077555)
                // All four comparisons run because Kotlin's or does not short-circuit, and a
                // change to any one rebuilds LaunchIntentAction.
                val changedAny = composer.h(context) or composer.h(intent) or composer.e(keyId) or composer.h(launcher)
                var o4 = composer.K()
                if (changedAny || o4 === empty) {
                    o4 = LaunchIntentAction(context, launcher, intent, keyId)
                    composer.e0(o4)
                }
                val onLaunch = o4 as () -> Unit
                composer.p(false)
                k4_2.n(onLaunch, androidx.compose.foundation.layout.a_2.o(baseModifier, 0f, 4f, 0f, 0f, 13), false, null, null,
                    null, PassphraseComposables.actionButtonContent, composer, 805306416, 508)
            }
            composer.p(false)
            // Matches the composer.Y() that opened the column; the text, error, field and button
            // all sit inside it.
            composer.p(true)
        }
    }
}
