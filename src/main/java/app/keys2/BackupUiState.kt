/*
 * Draws one of four composable bodies, chosen by kind. Kind 0 shows a consent text formatted with
 * two strings. Kind 1 lists notations with an optional save button. Kind 2 shows a toggle row
 * backed by shared preferences, and any other kind shows a save button whose enabled state depends
 * on a numeric state. In each branch, captured and second are cast to different types, so a caller
 * must pair kind with matching argument types or the casts throw ClassCastException. Every branch
 * first tests the changed bits and, when composer.B() also agrees, calls composer.O() instead of
 * emitting content.
 */
package app.keys2

import app.compose.runtime.c1_2
import app.compose.runtime.d_2
import app.compose.runtime.l_2
import app.compose.runtime.p_2
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import app.pgp.Notation
import app.screens.ScreenLambdas
import app.screens.StateButtonLabel
import app.ui.PreferenceToggleHandler
import app.widgets.WrappedAction
import com.zaldavia.android.R
import g6.d0_2
import i2.g_2
import t3.h0_2
import w1.a4_2
import w1.b0_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2

class BackupUiState(
    val captured: Any?,
    val flag: Boolean,
    val second: Any?,
    val kind: Int
) : Function2<p_2, Int, Unit> {

    /**
     * Differs only in argument order and forwards to the primary constructor with flag and
     * captured swapped back.
     */
    constructor(flag: Boolean, captured: Any?, second: Any?, kind: Int) : this(captured, flag, second, kind)

    override fun invoke(composer: p_2, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the low two bits of changed equal 2 and
                // composer.B() returns true; any other bit pattern always emits.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The SSH variant of the consent string is picked when flag is set, and
                    // captured then second fill its two format arguments, so both must be Strings.
                    h9_2.b(
                        d0_2.f0(
                            if (flag) R.string.provider_consent_ssh_body else R.string.provider_consent_body,
                            arrayOf<Any?>(captured as String, second as String),
                            composer
                        ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ((composer.k(n9_2.a) as m9_2).k),
                        composer, 0, 0, 65534
                    )
                }
            }
            1 -> {
                // The cast is unchecked because of erasure, so a list of another element type
                // fails only when the loop reads an item as Notation.
                val items = captured as List<Notation>
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // An empty list shows only the notations-empty string, but the save button
                    // further down can still appear.
                    if (items.isEmpty()) {
                        // Each branch opens with its own number passed to composer.U and closes
                        // with composer.p(false) after its content.
                        composer.U(-1469479795)
                        h9_2.b(
                            d0_2.e0(R.string.key_detail_notations_empty, composer),
                            androidx.compose.foundation.layout.a_2.l(m2.n_2.a, 16f, 8f),
                            (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            ((composer.k(n9_2.a) as m9_2).l),
                            composer, 48, 0, 65528
                        )
                        composer.p(false)
                    } else {
                        composer.U(-1469135199)
                        // One column per notation: its name, then its value
                        for (item in items) {
                            val itemRowModifier = androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.layout.c_2.a, 16f, 8f
                            )
                            val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                            val keyHash = composer.P
                            val localMap = composer.m()
                            val materializedModifier = m2.a_2.c(composer, itemRowModifier)
                            val nodeFactory = k3.j_2.b
                            // Every node in this file is emitted with the same sequence: Y(), then
                            // l(nodeFactory) when composer.O is true or h0() otherwise, then the
                            // measure policy, local map, key hash and modifier are written through
                            // d_2.W with the k3.j_2 setters.
                            composer.Y()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.h0()
                            }
                            d_2.W(composer, columnPolicy, k3.j_2.f)
                            d_2.W(composer, localMap, k3.j_2.e)
                            val setKeyHash = k3.j_2.g
                            // The key hash is written only when composer.O is set or the stored
                            // K() value differs from P, so an unchanged hash is not written again.
                            if (composer.O || composer.K() != keyHash) {
                                y0.c_2.h(keyHash, composer, keyHash, setKeyHash)
                            }
                            d_2.W(composer, materializedModifier, k3.j_2.d)
                            // The name uses a copy of the l text style built by h0_2.a with
                            // y3.o_2.c as one override, while the value below uses the k style.
                            val nameStyle = h0_2.a(
                                (composer.k(n9_2.a) as m9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null, 16777183
                            )
                            h9_2.b(
                                item.name, null, ((composer.k(g1_2.a) as e1_2)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                nameStyle,
                                composer, 0, 0, 65530
                            )
                            h9_2.b(
                                item.value, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 0, false, 0, 0, null,
                                ((composer.k(n9_2.a) as m9_2)).k,
                                composer, 196608, 0, 65502
                            )
                            // Closes the column opened for this notation, giving one column per
                            // item.
                            composer.p(true)
                        }
                        composer.p(false)
                    }
                    // The button appears only when flag is true and second is a non-null callback;
                    // a non-null second of another type fails this cast.
                    if (flag) {
                        val onSaveClick = second as Function0<Unit>?
                        if (onSaveClick != null) {
                            val saveButtonModifier = androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.layout.c_2.a, 8f, 4f
                            )
                            k4_2.n(
                                onSaveClick, saveButtonModifier, false, null, null, null,
                                ScreenLambdas.notationsButtonLabel, composer, 805306416, 508
                            )
                        }
                    }
                }
            }
            2 -> {
                // In this branch, captured must be SharedPreferences and second the state that
                // holds the current Boolean.
                val context = captured as SharedPreferences
                val state = second as c1_2
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.c_2.a
                    val isChecked = state.getValue() as Boolean
                    val toggleRole = r3.h_2(2)
                    composer.U(1596651623)
                    // The toggle handler is rebuilt only when composer.h(context) returns true or
                    // the slot still holds l_2.a; otherwise the stored instance from K() is
                    // reused.
                    val shouldRecreateChecker = composer.h(context)
                    var newChecker = composer.K()
                    if (shouldRecreateChecker || newChecker == l_2.a) {
                        newChecker = PreferenceToggleHandler(context, state, 2)
                        composer.e0(newChecker)
                    }
                    val onToggle = newChecker as (Boolean) -> Unit
                    composer.p(false)

                    // Toggle row: icon, title/subtitle column and the toggle control
                    val toggleModifier = androidx.compose.foundation.selection.b_2.d(
                        rowModifier, isChecked, flag, toggleRole, onToggle
                    )
                    // The same 12 serves as the second padding argument to a_2.l and as the value
                    // passed to c_2.q for the element after the icon.
                    val spacing = 12f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.l(toggleModifier, 16f, spacing)
                    val verticalAlignment = m2.b_2.k
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowMaterializedModifier = m2.a_2.c(composer, paddedModifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    d_2.W(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = k3.j_2.e
                    d_2.W(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    d_2.W(composer, rowMaterializedModifier, setModifier)

                    val lockIcon = t1.j_2.v()
                    val iconTint = t2.k0_2.d(4287323382L)
                    a4_2.b(lockIcon, null, androidx.compose.foundation.layout.c_2.m(m2.n_2.a, 28f), iconTint, composer, 3504, 0)

                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(m2.n_2.a, spacing))

                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val weightMessage = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(weightMessage.toString())
                    }
                    // Weight 1 with fill true gives the text column the row width left after the
                    // icon and spacer.
                    val columnModifier = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true
                    )
                    val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnMaterializedModifier = m2.a_2.c(composer, columnModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    d_2.W(composer, columnPolicy, setMeasurePolicy)
                    d_2.W(composer, columnLocalMap, setLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    d_2.W(composer, columnMaterializedModifier, setModifier)

                    val toggleTitle = d0_2.e0(R.string.onboarding_page_biometric_toggle_title, composer)
                    h9_2.b(
                        toggleTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ((composer.k(n9_2.a) as m9_2).j),
                        composer, 0, 0, 65534
                    )
                    val toggleSubtitle = d0_2.e0(R.string.onboarding_page_biometric_toggle_subtitle, composer)
                    h9_2.b(
                        toggleSubtitle, null, ((composer.k(g1_2.a) as e1_2)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ((composer.k(n9_2.a) as m9_2).l),
                        composer, 0, 0, 65530
                    )
                    // Closes the title column; the next p(true) after the switch closes the whole
                    // row.
                    composer.p(true)

                    // The switch reads the same state as the toggle modifier, and flag is passed
                    // to both the row modifier and the switch call.
                    val isSwitchEnabled = state.getValue() as Boolean
                    val toggleDescription = MinimumInteractiveModifier.a
                    androidx.compose.material3.a_2.a(isSwitchEnabled, toggleDescription, flag, null, composer, 25008, 104)
                    composer.p(true)
                }
            }
            else -> {
                val state = second as c1_2
                val onSaveClick = captured as Function0<Unit>?
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(198299513)
                    // The wrapper is rebuilt only when composer.f reports a change in onSaveClick
                    // or the slot holds l_2.a; a null callback is still wrapped and passed to the
                    // button.
                    val shouldRecreateClick = composer.f(onSaveClick)
                    var newSaveClick = composer.K()
                    if (shouldRecreateClick || newSaveClick == l_2.a) {
                        newSaveClick = WrappedAction(onSaveClick, 7)
                        composer.e0(newSaveClick)
                    }
                    val rememberedSaveClick = newSaveClick as Function0<Unit>
                    composer.p(false)

                    // The button is enabled only when flag is true and the state's number is
                    // exactly 0; for example, a state of 1 disables it even with flag set.
                    val isEnabled = flag && (state.getValue() as Number).toInt() == 0
                    // The label lambda is built from the same flag and state under the key
                    // 814392205 passed to g_2.b.
                    k4_2.n(
                        rememberedSaveClick, null, isEnabled, null,
                        b0_2.f((composer.k(g1_2.a) as e1_2).w, composer),
                        null,
                        g_2.b(814392205, StateButtonLabel(flag, state, 1), composer),
                        composer,
                        805306368,
                        490
                    )
                }
            }
        }
    }
}
