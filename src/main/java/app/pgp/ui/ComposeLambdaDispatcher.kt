/*
 * Runs one of 29 numbered content bodies, or a fallback body for any other index, all working on
 * the single state object passed to the constructor. invoke casts its first argument to a2.p_2 and
 * its second to Number; every body first masks that number with 3 and checks composer.B() to
 * choose between a lone composer.O() call and the full body. Twenty-five bodies derive a checked
 * flag from state, fetch or build a per-branch action through the U, K, e0, p(false) sequence, and
 * pass both to ToggleRows.toggleRow. Four bodies pass such an action to w1.m4_2.n, and index 3
 * lays out a message text above an input field.
 */
package app.pgp.ui

import actions.StateAction
import com.zaldavia.android.R
import components.ToggleRows
import helpers.ComposeHelpers
import modifiers.ModifierFactory
import options.OptionComposableSingletons
import options.OptionStateAction
import settings.SettingDefaults
import settings.SettingStateAction
import settings.SettingStates
import settings.SettingsComposableSingletons
import settings.SettingsDialogComposableSingletons
import settings.SettingsListComposableSingletons
import state.StateReaders

/**
 * Several composable lambdas merged into one class; [index] selects the one that runs.
 */
class ComposeLambdaDispatcher(
    val index: Int,
    val state: a2.c1_2
) : hb.e_2 {
    /**
     * Both parameters are untyped. A composerArg that is not an a2.p_2 throws a
     * ClassCastException, and a changedFlags that is null or not a Number throws before any body
     * runs. The result is Unit on every path, so the work happens only through calls on the
     * composer and the helpers.
     */
    override fun invoke(composerArg: Any?, changedFlags: Any?): Any? {
        // Read once per call and compared by identity in every branch. A cached slot counts as
        // unfilled only when K() returns this exact object.
        val empty: a2.w0_2 = a2.l_2.a
        // index is fixed at construction, so one instance always runs the same body. Indices 0 to
        // 28 have their own case, and every other value, negative ones included, reaches the else
        // body.
        when (index) {
            0 -> {
                val composer = composerArg as a2.p_2
                // Skip when nothing changed and the composer allows skipping
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    // The mask keeps only the low two bits. For example, 2 and 6 both mask to 2,
                    // so B() is then consulted; 0, 1 and 3 mask to 0, 1 and 3, so B() is never
                    // called and the full body runs. The same test opens every branch below.
                    composer.O()
                } else {
                    // A non-Boolean state value throws a ClassCastException here, before U is
                    // called.
                    val checked = state.value as Boolean
                    // Each branch passes its own constant to U and no two branches share one. K(),
                    // the optional e0 and p(false) must stay between U and p(false) in this order,
                    // because the cached action is read and written inside that span.
                    composer.U(215632170)
                    var cached = composer.K()
                    // The action is built only when the slot holds the sentinel. After that, later
                    // calls reuse the stored object, so the action keeps the state reference it
                    // was created with.
                    if (cached === empty) {
                        // The number selects the action variant. This instance's state is passed
                        // along so that the action works on the same object that supplied checked.
                        cached = StateAction(16, state)
                        composer.e0(cached)
                    }
                    // The cast assumes that whatever is stored in this slot is an hb.a_2. An
                    // object of another type in the slot would throw here.
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    // The callback and the flag come from the steps above. The leading 48 is
                    // passed unchanged to toggleRow, as in most toggle branches.
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            1 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Unlike branch 0, the flag comes from StateReaders.isChecked rather than a
                    // direct cast of state.value, so any conversion rule lives in that helper.
                    val checked = StateReaders.isChecked(state)
                    composer.U(-230192968)
                    var cached = composer.K()
                    if (cached === empty) {
                        // Same caching pattern as branch 0 with action variant 19. Only the U key
                        // and this number tell the branch apart from branch 2.
                        cached = StateAction(19, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            2 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Reads the flag the same way as branch 1. The branch differs only in its U
                    // key and in building action variant 20.
                    val checked = StateReaders.isChecked(state)
                    composer.U(-230326344)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = StateAction(20, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            3 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Index 3 is the only branch that builds a layout node. The measure policy,
                    // key hash, local map and materialized modifier are all computed before Y() is
                    // called.
                    val measurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = m2.n_2.a
                    val materializedModifier = m2.a_2.c(composer, modifier)
                    val factory = k3.j_2.b
                    // Layout node: create it when inserting, otherwise reuse the existing one
                    composer.Y()
                    // composer.O is read here as a property, which is separate from the O() method
                    // used in the skip path. When it is true, the factory is passed to l();
                    // otherwise h0() is called.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    // The three W calls pass the measure policy, then the local map, then the
                    // modifier, each under its own k3.j_2 key. The key-hash step sits between the
                    // second and the third.
                    a2.d_2.W(composer, k3.j_2.f, measurePolicy)
                    a2.d_2.W(composer, k3.j_2.e, localMap)
                    val setCompositeKeyHash = k3.j_2.g
                    // updateCompositeKeyHash runs when O is true, or when K() returns a value that
                    // is not equal to the hash read before Y(). Otherwise that step is skipped.
                    if (composer.O || composer.K() != compositeKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materializedModifier)
                    // The message comes from the card_sign_dialog_message string resource. The
                    // style argument is the k field of the w1.l9_2 value obtained by
                    // composer.k(w1.m9_2.a), and that cast throws if another type comes back.
                    w1.g9_2.b(nb.r_2.Q(R.string.card_sign_dialog_message, composer), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, (composer.k(w1.m9_2.a) as w1.l9_2).k, composer, 0, 0, 65534)
                    // The field text is derived from state through spacedStateValue, using the
                    // same base modifier and the number 12. The result must be a String, or the
                    // cast throws.
                    val text = ComposeHelpers.spacedStateValue(modifier, 12, composer, state) as String
                    // The keyboard options, the visual transformation and the field modifier are
                    // created fresh on every run of this body. Only the change callback below is
                    // cached.
                    val keyboardOptions = n1.w0_2(0, 7, 0, 123)
                    val visualTransformation = z3.s_2()
                    val fieldModifier = ModifierFactory.base().g(androidx.compose.foundation.layout.d_2.a)
                    composer.U(-1274251617)
                    var cached = composer.K()
                    if (cached === empty) {
                        // This is the only branch that builds a TextStateAction. Like the others,
                        // it is created only when the slot holds the sentinel.
                        cached = TextStateAction(4, state)
                        composer.e0(cached)
                    }
                    // The callback is cast to hb.c_2 rather than the hb.a_2 used by the toggle and
                    // button branches, because it is the value-change callback of an input field.
                    val onValueChange = cached as hb.c_2
                    composer.p(false)
                    // The label is the shared CardComposableSingletons.fieldLabel. Text, callback,
                    // modifier, transformation and keyboard options come from the locals above.
                    w1.c6_2.a(text, onValueChange, fieldModifier, false, null, CardComposableSingletons.fieldLabel, null, null, null, null, false, visualTransformation, keyboardOptions, null, true,
                            0, 0, null, null, composer, 1572912, 12779520, 8208312)
                    // p(true) is the last call of this body and comes after the field. Every other
                    // branch calls p only once, with false, right after its cache step.
                    composer.p(true)
                }
            }
            4 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same structure as branch 0 with its own U key and action variant 22.
                    val checked = state.value as Boolean
                    composer.U(-51811166)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = StateAction(22, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            5 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // This button body reads nothing from state. State reaches it only through the
                    // cached StateAction built below.
                    composer.U(1864599316)
                    var cached = composer.K()
                    if (cached === empty) {
                        // Variant 29 is the highest StateAction number used in this class.
                        cached = StateAction(29, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    // The button content is the shared OptionComposableSingletons.buttonContent.
                    // Branches 9 and 18 make the same call with other content, and branch 23 makes
                    // it with another constant as well.
                    w1.m4_2.n(onClick, null, false, null, null, null, OptionComposableSingletons.buttonContent, composer, 805306374, 510)
                }
            }
            6 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val values: Set<*> = SettingStates.values
                    val checked = state.value as Boolean
                    composer.U(1038026518)
                    var cached = composer.K()
                    if (cached === empty) {
                        // From here on, branches build OptionStateAction variants instead of
                        // StateAction. The variant number rises with the index, but it skips some
                        // values, for example 11 to 14.
                        cached = OptionStateAction(7, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            7 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The flag comes from SettingStates.isEnabled instead of a Boolean cast, so
                    // this toggle shows whatever that helper reports for the state.
                    val enabled = SettingStates.isEnabled(state)
                    composer.U(1037966556)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(8, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, enabled)
                }
            }
            8 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Reads the flag like branch 7 but caches OptionStateAction variant 9 under
                    // its own U key.
                    val enabled = SettingStates.isEnabled(state)
                    composer.U(1038001724)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(9, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, enabled)
                }
            }
            9 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Like branch 5, this button has no flag. Its action is OptionStateAction
                    // variant 10, and its content is SettingsComposableSingletons.buttonContent.
                    composer.U(-1944558542)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(10, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    w1.m4_2.n(onClick, null, false, null, null, null, SettingsComposableSingletons.buttonContent, composer, 805306374, 510)
                }
            }
            10 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Branches 10 to 17 share one shape. Each casts state.value to Boolean and
                    // caches its own OptionStateAction variant: 11, 14, 15, 16, 17, 18, 19 and 22
                    // in order.
                    val checked = state.value as Boolean
                    composer.U(1427346005)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(11, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            11 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Variant 14 follows variant 11 of branch 10. Changing either number changes
                    // which action the toggle fires.
                    val checked = state.value as Boolean
                    composer.U(-222997244)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(14, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            12 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The flag cast throws a ClassCastException if state holds anything other than
                    // a Boolean, the same as in the neighbouring branches.
                    val checked = state.value as Boolean
                    composer.U(-1508219256)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(15, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            13 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same body as branch 12 apart from the U key and variant 16.
                    val checked = state.value as Boolean
                    composer.U(-1508195648)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(16, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            14 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same body as branch 12 apart from the U key and variant 17.
                    val checked = state.value as Boolean
                    composer.U(-1508172696)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(17, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            15 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same body as branch 12 apart from the U key and variant 18.
                    val checked = state.value as Boolean
                    composer.U(-2019705440)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(18, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            16 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same body as branch 12 apart from the U key and variant 19.
                    val checked = state.value as Boolean
                    composer.U(-2019683090)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(19, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            17 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Variant 22 follows variant 19 of branch 16.
                    val checked = state.value as Boolean
                    composer.U(-1524482705)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(22, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            18 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Third button body, using OptionStateAction variant 23 and
                    // SettingsDialogComposableSingletons.buttonContent.
                    composer.U(970444709)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(23, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    w1.m4_2.n(onClick, null, false, null, null, null, SettingsDialogComposableSingletons.buttonContent, composer, 805306374, 510)
                }
            }
            19 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Branches 19 to 22 continue the OptionStateAction toggles with variants 24,
                    // 25, 26 and 27.
                    val checked = state.value as Boolean
                    composer.U(-1449285355)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(24, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            20 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val defaultValue = SettingDefaults.value
                    // The flag passed on is the Boolean cast of state.value.
                    val checked = state.value as Boolean
                    composer.U(-153402669)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(25, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            21 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val defaultValue = SettingDefaults.value
                    // Same as branch 20 apart from the U key and variant 26.
                    val checked = state.value as Boolean
                    composer.U(-153379039)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(26, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            22 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    // Variant 27 is the last OptionStateAction variant built here.
                    composer.U(649190094)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = OptionStateAction(27, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            23 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-1522765726)
                    // f(state) is called on every run, before K(). This ordering comes first in
                    // branch 23.
                    val changed = composer.f(state)
                    var cached = composer.K()
                    // Unlike most branches, the action is rebuilt whenever f reports true, not
                    // only when the slot is empty. A fresh SettingStateAction then replaces the
                    // stored one.
                    if (changed || cached === empty) {
                        cached = SettingStateAction(4, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    // The content is SettingsListComposableSingletons.buttonContent. The last
                    // integer but one is 805306368, where the other three button calls pass
                    // 805306374.
                    w1.m4_2.n(onClick, null, false, null, null, null, SettingsListComposableSingletons.buttonContent, composer, 805306368, 510)
                }
            }
            24 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    composer.U(-112187225)
                    var cached = composer.K()
                    if (cached === empty) {
                        // Branches 24 to 28 and the fallback build SettingStateAction variants 5,
                        // 6, 7, 8, 26 and 27.
                        cached = SettingStateAction(5, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            25 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    composer.U(-2011947548)
                    // Like branch 23, this toggle calls f(state) before K(). Its action is
                    // therefore rebuilt both when the slot is empty and when f returns true.
                    val changed = composer.f(state)
                    var cached = composer.K()
                    if (changed || cached === empty) {
                        cached = SettingStateAction(6, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    // This is the only toggle that passes 0 instead of 48 as the first argument.
                    ToggleRows.toggleRow(0, composer, onClick, checked)
                }
            }
            26 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    composer.U(-111072031)
                    var cached = composer.K()
                    if (cached === empty) {
                        // Back to the plain cache-on-sentinel rule, with variant 7.
                        cached = SettingStateAction(7, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            27 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    composer.U(-110880795)
                    var cached = composer.K()
                    if (cached === empty) {
                        // Same as branch 26 apart from the U key and variant 8.
                        cached = SettingStateAction(8, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            28 -> {
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    composer.U(90472038)
                    var cached = composer.K()
                    if (cached === empty) {
                        // Variant 26 follows variant 8 of branch 27.
                        cached = SettingStateAction(26, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
            else -> {
                // Any index not matched above lands here, so an out-of-range index still renders a
                // toggle with SettingStateAction variant 27.
                val composer = composerArg as a2.p_2
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val checked = state.value as Boolean
                    composer.U(90498380)
                    var cached = composer.K()
                    if (cached === empty) {
                        cached = SettingStateAction(27, state)
                        composer.e0(cached)
                    }
                    val onClick = cached as hb.a_2
                    composer.p(false)
                    ToggleRows.toggleRow(48, composer, onClick, checked)
                }
            }
        }
        // Unit is returned no matter which body ran or whether the O() path was taken.
        return Unit
    }
}
