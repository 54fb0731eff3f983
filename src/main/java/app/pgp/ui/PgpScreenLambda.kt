/*
 * Draws one of six screen bodies from a single Function2, picked by the kind field fixed at
 * construction. Four dedicated constructors set kind to 0, 3, 4 or 5, and the seven-argument
 * constructor takes kind directly, which is the only way to get kinds 1 and 2. Each constructor
 * puts its arguments into the untyped slots first to fifth plus state. On every invoke the branch
 * for kind casts those slots back to the types it expects, emits its layout nodes and text fields,
 * and caches its click and text callbacks between passes. Slot meanings differ per kind, so each
 * constructor and its branch must agree on which argument sits where.
 */
package app.pgp.ui

import actions.ConfirmLambda
import actions.SubmitLambda
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.MainScreenState
import appbar.TopBarLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import export.ExportSingletons
import export.PassphraseError
import keydetail.DialogActionLambda
import keydetail.FabActionLambda
import keydetail.FabToggleLambda
import keydetail.KeyDetailCallbackLambda
import keydetail.KeyDetailComponents
import keydetail.KeyDetailSingletons
import keydetail.KeyDetailViewModel
import keydetail.KeyListSingletons
import keydetail.KeyListViewModel
import keydetail.ObleZa
import keydetail.RefreshSignaturesState
import keydetail.StateContentLambda
import keydetail.StateSetterLambda
import keys.KeyChoice
import keys.KeyChoiceOptions
import main.MainContentLambda
import sshkeys.TextStateSetterLambda
import w1.l9_2
import w1.m9_2

/**
 * Several composable lambda bodies in one class; [kind] selects the body that runs.
 */
class PgpScreenLambda : Function2<Any?, Any?, Unit> {
    /**
     * Fixed per instance. Values 0 to 4 each have their own branch in invoke. Every other value,
     * including the 5 set by the top-bar constructor, falls to the final else branch.
     */
    val kind: Int
    /**
     * The one slot with a fixed type. Kinds 0 and 3 read its value as a Boolean, kind 1 as a
     * RefreshSignaturesState and kind 4 as a String. Kind 2 hands it to StateSetterLambda 14, and
     * the else branch hands it to MainContentLambda.
     */
    val state: a2.c1_2
    /**
     * The slots first to fifth are untyped, and each branch casts them itself. A constructor
     * argument of the wrong type is therefore only caught as a ClassCastException when invoke
     * reaches that cast, not when the object is built.
     */
    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        menuExpanded: a2.c1_2,
        progress: a2.u2_2,
        onFirstAction: Function0<*>,
        viewModel: KeyListViewModel,
        actionsShown: a2.c1_2,
        onCollapse: Function0<*>
    ) {
        // Constructor for the floating menu (kind 3). progress goes to first and is later read as
        // a Number. viewModel, the two callbacks and actionsShown are only captured by the click
        // handlers that branch builds.
        kind = 3
        state = menuExpanded
        first = progress
        third = onFirstAction
        second = viewModel
        fourth = actionsShown
        fifth = onCollapse
    }

    /**
     * p1 must be an a2.p_2 and p2 a Number, or these casts throw before any branch runs. Every
     * branch starts with the same test: when the low two bits of changed equal 2 and composer.B()
     * is true, only composer.O() runs and nothing is emitted. Kind 3 is the one branch that casts
     * a slot (first) before that test.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as a2.p_2
        val changed = (p2 as Number).toInt()

        when (kind) {
            0 -> {
                // Kind 0 draws the passphrase prompt column: an optional card for the key, an
                // explainer text, the passphrase field, and the error text when the
                // PassphrasePromptState has one.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // key may be null. The card and the spacer after it are then skipped, but the
                    // U(2105725814)/p(false) pair around them is still emitted, so the same groups
                    // open on both paths.
                    val key = first as PGPKeyEntity?
                    val vm = second as PassphrasePromptState
                    val onSubmit = third as Function0<*>
                    val focusRequester = fourth as r2.n_2
                    val promptModel = fifth as PassphrasePromptViewModel
                    val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val modifierCompanion = m2.n_2.a
                    val nodeModifier = m2.a_2.c(composer, modifierCompanion)
                    val nodeFactory = k3.j_2.b
                    // Emit the column's layout node
                    composer.Y()
                    // composer.O decides between building the node from k3.j_2.b and calling h0().
                    // The same flag also forces the key-hash setter below, even when K() already
                    // equals keyHash.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    // Setters are applied in one fixed order: measure policy, then locals, then
                    // the key hash when needed, then the modifier. Every node this class emits
                    // uses that same order.
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    // The key hash is written on an O pass, or when K() differs from the
                    // composer.P value read before Y(). Otherwise it is left alone.
                    if (composer.O || composer.K() != keyHash) {
                        x1.i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, nodeModifier)
                    composer.U(2105725814)
                    if (key != null) {
                        // Picks the first of userName and userEmail for which pb.l_2.N0 returns
                        // false, and falls back to shortFingerprint. Example: N0(userName) true
                        // and N0(userEmail) false shows userEmail; both true shows
                        // shortFingerprint.
                        val displayName = if (!pb.l_2.N0(key.userName)) key.userName
                        else if (!pb.l_2.N0(key.userEmail)) key.userEmail else key.shortFingerprint
                        val shape = (composer.k(w1.m7_2.a) as w1.l7_2).b
                        // The card color comes from the h1_2 scheme's r color passed with 0.5f
                        // through t2.u_2.b. The card's content is KeyContentLambda kind 0, built
                        // from displayName and the same key.
                        val containerColor = t2.u_2.b(0.5f, (composer.k(w1.h1_2.a) as w1.f1_2).r)
                        w1.k8_2.a(
                            androidx.compose.foundation.layout.d_2.a, shape, containerColor, 0L, 0.0f, 0.0f,
                            i2.g_2.b(159896393, KeyContentLambda(displayName, key, 0), composer), composer,
                            12582918, 120
                        )
                        // This 12 spacer only follows a shown card, so without a key the explainer
                        // text opens the column.
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 12f))
                    }
                    composer.p(false)
                    val explainer = nb.r_2.Q(R.string.decrypt_passphrase_explainer, composer)
                    val typographyLocal = m9_2.a
                    w1.g9_2.b(
                        explainer, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyLocal) as l9_2).l, composer, 0, 0, 65534
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 12f))

                    val obs = vm.passphrase
                    val keyboardOptions = n1.w0_2(0, 7, 7, 115)
                    composer.U(2105834127)
                    // This uses or rather than ||, so h(vm) and f(onSubmit) are both called on
                    // every pass. The SubmitLambda is rebuilt when either returns true or K()
                    // yields a2.l_2.a. Otherwise the instance cached through e0 on an earlier pass
                    // is reused.
                    val submitChanged = composer.h(vm) or composer.f(onSubmit)
                    var submitAction = composer.K()
                    val empty = a2.l_2.a
                    if (submitChanged || submitAction === empty) {
                        submitAction = SubmitLambda(vm, 8, onSubmit)
                        composer.e0(submitAction)
                    }
                    val onDone = submitAction as Function1<*, *>
                    composer.p(false)
                    // Submitting reaches the field only through the n1.v0_2 keyboard actions. The
                    // column has no separate submit button.
                    val keyboardActions = n1.v0_2(62, onDone)
                    val passphraseVisible = state
                    // Switches between z3.g0_2.a and a new z3.s_2 based on the Boolean in state.
                    // The visibility toggle given to the field below is bound to that same state.
                    val visualTransformation: z3.h0_2 =
                        if (passphraseVisible.value as Boolean) z3.g0_2.a else z3.s_2()
                    // The field fills the width through d_2.a and is tied to the focusRequester
                    // passed into the constructor as fourth.
                    val focusModifier = androidx.compose.ui.focus.a_2.a(
                        h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a), focusRequester
                    )
                    composer.U(2105854939)
                    // Both PromptCallbackLambda handlers depend only on promptModel, and each is
                    // rebuilt only when h(promptModel) returns true or nothing is cached. Variant
                    // 0 goes into g0.g_2.s as onKeyEvent together with focusModifier. Variant 1
                    // becomes onValueChange.
                    val keyHandlerChanged = composer.h(promptModel)
                    var keyHandler = composer.K()
                    if (keyHandlerChanged || keyHandler === empty) {
                        keyHandler = PromptCallbackLambda(promptModel, 0)
                        composer.e0(keyHandler)
                    }
                    val onKeyEvent = keyHandler as Function1<*, *>
                    composer.p(false)
                    val fieldModifier = g0.g_2.s(0, composer, onKeyEvent, focusModifier)
                    composer.U(2105821467)
                    val changeHandlerChanged = composer.h(promptModel)
                    var changeHandler = composer.K()
                    if (changeHandlerChanged || changeHandler === empty) {
                        changeHandler = PromptCallbackLambda(promptModel, 1)
                        composer.e0(changeHandler)
                    }
                    val onValueChange = changeHandler as Function1<*, *>
                    composer.p(false)
                    // Shows vm.passphrase with the ScreenSingletons label, and with
                    // VisibilityToggleLambda kind 0 over passphraseVisible. Flipping that state
                    // changes visualTransformation on the next pass.
                    w1.c6_2.a(
                        obs, onValueChange, fieldModifier, false, null, ScreenSingletons.passphraseLabel, null, null,
                        i2.g_2.b(678621480, VisibilityToggleLambda(0, passphraseVisible), composer), null, false,
                        visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer,
                        806879232, 12779520, 8142264
                    )

                    // errorMessage is read once per pass. When it is null, neither the 8 spacer
                    // nor the text is emitted, but the U(2105868445)/p(false) pair still is.
                    val errMsg = vm.errorMessage
                    composer.U(2105868445)
                    if (errMsg != null) {
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 8f))
                        // The error text uses the scheme's w color and the typography's l style,
                        // like the explainer's style above.
                        w1.g9_2.b(
                            errMsg, null, (composer.k(w1.h1_2.a) as w1.f1_2).w, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composer.k(typographyLocal) as l9_2).l, composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)
                    // p(true) closes the column node opened by Y(). The p(false) just before it
                    // closes the error group.
                    composer.p(true)
                }
            }
            1 -> {
                // Kind 1 draws the refresh-signatures body. It shows a body text, an optional hash
                // choice, then a card PIN field or a passphrase field (or neither), and the error
                // text from RefreshSignaturesState.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = f1.j_2.g(12f)
                    val viewModel = first as KeyDetailViewModel
                    // keyboardOptions and keyboardActions come from the caller, and both the PIN
                    // and passphrase fields use them. input also serves both fields, so the two
                    // fields share one text value.
                    val keyboardOptions = second as n1.w0_2
                    val keyboardActions = third as n1.v0_2
                    val input = fourth as a2.c1_2
                    val inputVisible = fifth as a2.c1_2
                    val columnPolicy = f1.t_2.a(spacing, m2.b_2.m, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val nodeModifier = m2.a_2.c(composer, m2.n_2.a)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        x1.i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, nodeModifier)
                    w1.g9_2.b(
                        nb.r_2.Q(R.string.key_detail_refresh_sigs_body_hash_choice, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    composer.U(-1522554376)
                    // state holds a RefreshSignaturesState and is read through value at each check
                    // rather than once. Every condition therefore sees whatever value is current
                    // at that point of the pass.
                    val dialogState: a2.u2_2 = state
                    val hashChoiceHidden = (dialogState.value as RefreshSignaturesState).hashChoiceHidden
                    val empty = a2.l_2.a
                    // The hash choice needs both hashChoiceHidden and isCardKey to be false.
                    // Example: hashChoiceHidden false with isCardKey true skips it, while the
                    // U(-1522554376)/p(false) pair is still emitted.
                    if (!hashChoiceHidden && !(dialogState.value as RefreshSignaturesState).isCardKey) {
                        val hashIndex = (dialogState.value as RefreshSignaturesState).hashIndex
                        // While inProgress is true the hash choice is passed enabled = false. The
                        // PIN and passphrase fields below use the same rule.
                        val enabled = !(dialogState.value as RefreshSignaturesState).inProgress
                        composer.U(-1522546240)
                        val viewModelChanged = composer.h(viewModel)
                        var hashHandler = composer.K()
                        // KeyDetailCallbackLambda 25 is rebuilt only when h(viewModel) returns
                        // true or nothing is cached. HashAlgorithmChoice hands it the selected
                        // index.
                        if (viewModelChanged || hashHandler === empty) {
                            hashHandler = KeyDetailCallbackLambda(viewModel, 25)
                            composer.e0(hashHandler)
                        }
                        val onHashSelected = hashHandler as Function1<*, *>
                        composer.p(false)
                        KeyDetailComponents.HashAlgorithmChoice(hashIndex, enabled, onHashSelected, composer, 0, 0)
                    }
                    composer.p(false)
                    // isCardKey is tested before needsPassphrase. A card key that also needs a
                    // passphrase therefore gets only the PIN field.
                    if ((dialogState.value as RefreshSignaturesState).isCardKey) {
                        composer.U(45975805)
                        val focusRequester = q8.v_2.k(composer)
                        val value = input.value as String
                        val pinTransformation = z3.s_2()
                        val enabled = !(dialogState.value as RefreshSignaturesState).inProgress
                        val fieldModifier = androidx.compose.ui.focus.a_2.a(
                            h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a), focusRequester
                        )
                        composer.U(-1522527180)
                        var changeHandler = composer.K()
                        // StateSetterLambda 8 is built only when K() yields a2.l_2.a, with no
                        // check on input. It keeps the input captured on the first pass.
                        if (changeHandler === empty) {
                            changeHandler = StateSetterLambda(8, input)
                            composer.e0(changeHandler)
                        }
                        val onValueChange = changeHandler as Function1<*, *>
                        composer.p(false)
                        w1.c6_2.a(
                            value, onValueChange, fieldModifier, enabled, null, KeyDetailSingletons.cardPinLabel,
                            null, null, null, null, false, pinTransformation, keyboardOptions, keyboardActions, true,
                            0, 0, null, null, composer, 1572912, 12779520, 8142768
                        )
                        // Example: while inProgress is true the hint reads card_decrypt_hold_card,
                        // otherwise key_detail_expiry_card_hint. It uses the scheme's s color and
                        // the l style.
                        val hint = nb.r_2.Q(
                            if ((dialogState.value as RefreshSignaturesState).inProgress) R.string.card_decrypt_hold_card
                            else R.string.key_detail_expiry_card_hint,
                            composer
                        )
                        val hintStyle = (composer.k(m9_2.a) as l9_2).l
                        w1.g9_2.b(
                            hint, null, (composer.k(w1.h1_2.a) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, hintStyle, composer, 0, 0, 65530
                        )
                        composer.p(false)
                    } else if ((dialogState.value as RefreshSignaturesState).needsPassphrase) {
                        composer.U(47374773)
                        val focusRequester = q8.v_2.k(composer)
                        val value = input.value as String
                        val visualTransformation: z3.h0_2 =
                            if (inputVisible.value as Boolean) z3.g0_2.a else z3.s_2()
                        val enabled = !(dialogState.value as RefreshSignaturesState).inProgress
                        val fieldModifier = androidx.compose.ui.focus.a_2.a(
                            h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a), focusRequester
                        )
                        composer.U(-1522484684)
                        var changeHandler = composer.K()
                        if (changeHandler === empty) {
                            // StateSetterLambda 9 writes into the same input state as the PIN
                            // setter. It too is built only when nothing is cached.
                            changeHandler = StateSetterLambda(9, input)
                            composer.e0(changeHandler)
                        }
                        val onValueChange = changeHandler as Function1<*, *>
                        composer.p(false)
                        w1.c6_2.a(
                            value, onValueChange, fieldModifier, enabled, null, KeyDetailSingletons.passphraseLabel,
                            null, null, i2.g_2.b(-1756155952, VisibilityToggleLambda(24, inputVisible), composer),
                            null, false, visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null,
                            null, composer, 806879280, 12779520, 8142256
                        )
                        composer.p(false)
                    } else {
                        // When neither field applies, an empty U/p(false) pair is still emitted,
                        // so every path through this chain opens one group here.
                        composer.U(48402082)
                        composer.p(false)
                    }
                    // The error text shows whenever errorMessage is non-null, whichever field
                    // branch was taken. It uses the w color.
                    val errorMessage = (dialogState.value as RefreshSignaturesState).errorMessage
                    composer.U(-1522457711)
                    if (errorMessage != null) {
                        w1.g9_2.b(
                            errorMessage, null, (composer.k(w1.h1_2.a) as w1.f1_2).w, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composer.k(m9_2.a) as l9_2).l, composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)
                    // The last p(false) closes the error group, and p(true) closes the column
                    // opened by Y().
                    composer.p(true)
                }
            }
            2 -> {
                // Kind 2 draws a key-choice dialog body. The column is padded by 16 and holds the
                // key list, then a row with a cancel button and a confirm button.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 16f
                    val modifierCompanion = m2.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, padding)
                    val spacing = f1.j_2.g(12f)
                    val selectedKey = first as KeyChoice?
                    val keys = second as List<*>
                    val options = third as KeyChoiceOptions
                    val viewModel = fourth as KeyListViewModel
                    val dialogVisible = fifth as a2.c1_2
                    val columnPolicy = f1.t_2.a(spacing, m2.b_2.m, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, paddedModifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, columnLocals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != columnKeyHash) {
                        x1.i0_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, columnModifier)
                    composer.U(1602128520)
                    val empty = a2.l_2.a
                    // The list is emitted only when selectedKey is non-null. The outer
                    // U(1602128520) pair is emitted either way, while the inner handler group
                    // exists only inside this block.
                    if (selectedKey != null) {
                        composer.U(1602132376)
                        val selection = state
                        // This checks state with f rather than h. StateSetterLambda 14 writes the
                        // picked choice back into state, and the caller builds selectedKey from
                        // that state.
                        val selectionChanged = composer.f(selection)
                        var selectHandler = composer.K()
                        if (selectionChanged || selectHandler === empty) {
                            selectHandler = StateSetterLambda(14, selection)
                            composer.e0(selectHandler)
                        }
                        val onSelect = selectHandler as Function1<*, *>
                        composer.p(false)
                        ObleZa.KeyChoiceList(keys, selectedKey, options, onSelect, false, composer, 0, 16)
                    }
                    composer.p(false)

                    // Button row
                    val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                    // The row shares nodeFactory and the setter references with the column and
                    // applies them in the same order, with 8 spacing and m2.b_2.j alignment.
                    val rowPolicy = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, fillWidth)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    a2.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowKeyHash) {
                        x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, rowModifier)
                    composer.U(414109147)
                    // DialogActionLambda 25 only captures dialogVisible, so it is built once and
                    // then reused from K().
                    var dismissHandler = composer.K()
                    if (dismissHandler === empty) {
                        dismissHandler = DialogActionLambda(25, dialogVisible)
                        composer.e0(dismissHandler)
                    }
                    val onDismiss = dismissHandler as Function0<*>
                    composer.p(false)
                    val rowScope = f1.p1_2.a
                    // Both buttons get the same rowScope.a(modifierCompanion, 1.0f, true)
                    // modifier. Cancel comes first and confirm second.
                    w1.m4_2.l(
                        onDismiss, rowScope.a(modifierCompanion, 1.0f, true), false, null, null, null, null,
                        KeyListSingletons.cancelContent, composer, 805306374, 508
                    )
                    // Confirm is enabled only with a selection. Example: a null selectedKey leaves
                    // the list out and disables confirm, while cancel stays usable.
                    val confirmEnabled = selectedKey != null
                    val confirmModifier = rowScope.a(modifierCompanion, 1.0f, true)
                    composer.U(414116156)
                    // The handler is rebuilt when h(selectedKey) or h(viewModel) returns true, and
                    // both checks always run. dialogVisible is captured by ConfirmLambda 15 but is
                    // not checked here.
                    val confirmChanged = composer.h(selectedKey) or composer.h(viewModel)
                    var confirmHandler = composer.K()
                    if (confirmChanged || confirmHandler === empty) {
                        confirmHandler = ConfirmLambda(selectedKey, viewModel, dialogVisible, 15)
                        composer.e0(confirmHandler)
                    }
                    val onConfirm = confirmHandler as Function0<*>
                    composer.p(false)
                    w1.m4_2.b(
                        onConfirm, confirmModifier, confirmEnabled, null, null, null, null, null,
                        KeyListSingletons.confirmContent, composer, 805306368, 504
                    )
                    // The first p(true) closes the row and the second closes the column, matching
                    // the two Y() calls in this branch.
                    composer.p(true)
                    composer.p(true)
                }
            }
            3 -> {
                // progress is cast before the skip test, so this cast runs on every pass of kind
                // 3, even a skipped one.
                val progress = first as a2.u2_2
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val menuExpanded = state
                    // Example: menuExpanded false with progress 0.3 still draws the menu, while
                    // menuExpanded false with progress 0.0 draws nothing. In that case no Y()
                    // runs, and the p(true) below is inside the same if.
                    if (menuExpanded.value as Boolean || (progress.value as Number).toFloat() > 0.0f) {
                        val endAlignment = m2.b_2.p
                        val progressValue = (progress.value as Number).toFloat()
                        val modifierCompanion = m2.n_2.a
                        // The column's modifier comes from KeyDetailComponents.progressModifier
                        // fed the current progress. Its children are aligned with m2.b_2.p.
                        val menuModifier = KeyDetailComponents.progressModifier(modifierCompanion, progressValue)
                        val onFirstAction = third as Function0<*>
                        val viewModel = second as KeyListViewModel
                        val actionsShown = fourth as a2.c1_2
                        val onCollapse = fifth as Function0<*>
                        val columnPolicy = f1.t_2.a(f1.j_2.c, endAlignment, composer, 48)
                        val keyHash = composer.P
                        val locals = composer.m()
                        val nodeModifier = m2.a_2.c(composer, menuModifier)
                        val nodeFactory = k3.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                        a2.d_2.W(composer, k3.j_2.e, locals)
                        val setKeyHash = k3.j_2.g
                        if (composer.O || composer.K() != keyHash) {
                            x1.i0_2.n(keyHash, composer, keyHash, setKeyHash)
                        }
                        a2.d_2.W(composer, k3.j_2.d, nodeModifier)
                        composer.U(1631640454)
                        val showActions = actionsShown.value as Boolean
                        val empty = a2.l_2.a
                        // The three action buttons appear only while actionsShown holds true. Each
                        // is followed by an 8 spacer, including the last one, so the toggle button
                        // below is always separated from them.
                        if (showActions) {
                            composer.U(1631642575)
                            val firstActionChanged = composer.f(onFirstAction)
                            var firstHandler = composer.K()
                            // ConfirmLambda 18 captures onCollapse, onFirstAction and
                            // actionsShown, but it is rebuilt only when f(onFirstAction) returns
                            // true or nothing is cached.
                            if (firstActionChanged || firstHandler === empty) {
                                firstHandler = ConfirmLambda(onCollapse, onFirstAction, actionsShown, 18)
                                composer.e0(firstHandler)
                            }
                            val firstClick = firstHandler as Function0<*>
                            composer.p(false)
                            val colorSchemeLocal = w1.h1_2.a
                            w1.x3_2.b(
                                firstClick, null, null, (composer.k(colorSchemeLocal) as w1.f1_2).h, 0L, null,
                                KeyListSingletons.firstActionIcon, composer, 12582912
                            )
                            val gap = 8f
                            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, gap))
                            composer.U(1631655321)
                            val secondChanged = composer.h(viewModel)
                            var secondHandler = composer.K()
                            if (secondChanged || secondHandler === empty) {
                                // FabActionLambda variants 0 and 1 capture the same onCollapse,
                                // viewModel and actionsShown. They differ only in their variant
                                // number and are rebuilt only when h(viewModel) returns true.
                                secondHandler = FabActionLambda(onCollapse, viewModel, actionsShown, 0)
                                composer.e0(secondHandler)
                            }
                            val secondClick = secondHandler as Function0<*>
                            composer.p(false)
                            w1.x3_2.b(
                                secondClick, null, null, (composer.k(colorSchemeLocal) as w1.f1_2).h, 0L, null,
                                KeyListSingletons.secondActionIcon, composer, 12582912
                            )
                            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, gap))
                            composer.U(1631668661)
                            val thirdChanged = composer.h(viewModel)
                            var thirdHandler = composer.K()
                            if (thirdChanged || thirdHandler === empty) {
                                thirdHandler = FabActionLambda(onCollapse, viewModel, actionsShown, 1)
                                composer.e0(thirdHandler)
                            }
                            val thirdClick = thirdHandler as Function0<*>
                            composer.p(false)
                            w1.x3_2.b(
                                thirdClick, null, null, (composer.k(colorSchemeLocal) as w1.f1_2).h, 0L, null,
                                KeyListSingletons.thirdActionIcon, composer, 12582912
                            )
                            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, gap))
                        }
                        // The toggle handler comes from x1.i0_2.i and is built only when that
                        // yields a2.l_2.a. FabToggleLambda captures onCollapse, menuExpanded and
                        // actionsShown.
                        var toggleHandler = x1.i0_2.i(1631686208, composer, false)
                        if (toggleHandler === empty) {
                            toggleHandler = FabToggleLambda(onCollapse, menuExpanded, actionsShown)
                            composer.e0(toggleHandler)
                        }
                        val onToggle = toggleHandler as Function0<*>
                        composer.p(false)
                        // The toggle button is emitted whenever the column is, with or without the
                        // action buttons. It has a fixed t2.k0_2.d color, and its content is
                        // StateContentLambda 0 over actionsShown.
                        w1.x3_2.a(
                            onToggle, null, null, t2.k0_2.d(4287323382L), 0L, null,
                            i2.g_2.b(310406179, StateContentLambda(0, actionsShown), composer), composer,
                            12585990, 118
                        )
                        composer.p(true)
                    }
                }
            }
            4 -> {
                // Kind 4 draws the export passphrase body: a body text, a passphrase field, a
                // confirmation field, and an error line whose flags depend on showErrors and
                // passphraseError.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = f1.j_2.g(8f)
                    val passphraseError = first as PassphraseError?
                    val visualTransformation = second as z3.h0_2
                    val showErrors: a2.u2_2 = third as a2.c1_2
                    val passphraseVisible = fourth as a2.c1_2
                    val confirmation = fifth as a2.c1_2
                    val columnPolicy = f1.t_2.a(spacing, m2.b_2.m, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val nodeModifier = m2.a_2.c(composer, m2.n_2.a)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        x1.i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, nodeModifier)
                    val body = nb.r_2.Q(R.string.ssh_keys_export_body, composer)
                    val typographyLocal = m9_2.a
                    w1.g9_2.b(
                        body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyLocal) as l9_2).k, composer, 0, 0, 65534
                    )
                    val passphrase = state
                    val value = passphrase.value as String
                    // Example: showErrors true with MISMATCH flags only the confirmation field,
                    // while EMPTY flags only the passphrase field. With showErrors false, neither
                    // field is flagged.
                    val passphraseIsError = showErrors.value as Boolean && passphraseError == PassphraseError.EMPTY
                    val baseModifier = h6.f0_2.v0()
                    val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                    val passphraseModifier = baseModifier.g(fillWidth)
                    composer.U(1963928871)
                    var passphraseHandler = composer.K()
                    val empty = a2.l_2.a
                    if (passphraseHandler === empty) {
                        // TextStateSetterLambda 27 and, further down, 28 only capture their state,
                        // so each is built once when K() yields a2.l_2.a.
                        passphraseHandler = TextStateSetterLambda(27, passphrase)
                        composer.e0(passphraseHandler)
                    }
                    val onPassphraseChange = passphraseHandler as Function1<*, *>
                    composer.p(false)
                    w1.c6_2.a(
                        value, onPassphraseChange, passphraseModifier, false, null, ExportSingletons.passphraseLabel,
                        null, null, i2.g_2.b(-1641038659, StateContentLambda(15, passphraseVisible), composer), null,
                        passphraseIsError, visualTransformation, null, null, true, 0, 0, null, null, composer,
                        806879280, 12582912, 8232376
                    )
                    val confirmValue = confirmation.value as String
                    val confirmIsError = showErrors.value as Boolean && passphraseError == PassphraseError.MISMATCH
                    // a1.j_2.q receives fillWidth with the group key 1963947972, and the confirm
                    // handler read from K() follows it.
                    val confirmModifier = a1.j_2.q(fillWidth, composer, 1963947972)
                    var confirmHandler = composer.K()
                    if (confirmHandler === empty) {
                        confirmHandler = TextStateSetterLambda(28, confirmation)
                        composer.e0(confirmHandler)
                    }
                    val onConfirmChange = confirmHandler as Function1<*, *>
                    composer.p(false)
                    w1.c6_2.a(
                        confirmValue, onConfirmChange, confirmModifier, false, null,
                        ExportSingletons.confirmPassphraseLabel, null, null, null, null, confirmIsError,
                        visualTransformation, null, null, true, 0, 0, null, null, composer, 1572912, 12582912, 8232888
                    )
                    composer.U(1963961532)
                    // Example: showErrors true with EMPTY shows encdec_error_password_required.
                    // Any other non-null error shows export_passphrase_mismatch. A null error, or
                    // showErrors false, shows no message.
                    if (showErrors.value as Boolean && passphraseError != null) {
                        val message = nb.r_2.Q(
                            if (passphraseError == PassphraseError.EMPTY) R.string.encdec_error_password_required
                            else R.string.export_passphrase_mismatch,
                            composer
                        )
                        val messageStyle = (composer.k(typographyLocal) as l9_2).l
                        w1.g9_2.b(
                            message, null, (composer.k(w1.h1_2.a) as w1.f1_2).w, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, messageStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)
                    // p(false) closes the message group, and p(true) closes the column opened by
                    // Y().
                    composer.p(true)
                }
            }
            else -> {
                // The else branch handles kind 5 and any other kind value. It emits no node of its
                // own and passes two content lambdas to w1.y6_2.a.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val topBarAction = third as Function0<*>
                    // The top bar is TopBarLambda 24 around the callback stored in third.
                    val topBar = i2.g_2.b(179177505, TopBarLambda(topBarAction, 24), composer)
                    val mainState = first as MainScreenState
                    val activity = second as MainActivity
                    val context = fourth as Context
                    val keyboard = fifth as l3.j1_2
                    val screenState = state
                    // The content lambda takes mainState, activity, context, the state slot and
                    // keyboard in that order. Note that the constructor stores these in first,
                    // second, fourth, state and fifth.
                    w1.y6_2.a(
                        null, topBar, null, null, null, 0, 0L, 0L, null,
                        i2.g_2.b(
                            -852936522,
                            MainContentLambda(mainState, activity, context, screenState, keyboard),
                            composer
                        ),
                        composer, 805306416, 509
                    )
                }
            }
        }
    }

    /**
     * Constructor for kind 0. The prompt state goes to second and the view model to fifth, while
     * state holds the Boolean that branch reads to pick the visual transformation.
     */
    constructor(
        key: PGPKeyEntity?,
        promptState: PassphrasePromptState,
        onSubmit: Function0<*>,
        focusRequester: r2.n_2,
        promptModel: PassphrasePromptViewModel,
        passphraseVisible: a2.c1_2
    ) {
        kind = 0
        first = key
        second = promptState
        third = onSubmit
        fourth = focusRequester
        fifth = promptModel
        state = passphraseVisible
    }

    /**
     * Constructor for kind 5. topBarAction goes to third and keyboard to fifth, and the else
     * branch casts keyboard back as l3.j1_2.
     */
    constructor(
        topBarAction: Function0<*>,
        mainState: MainScreenState,
        activity: MainActivity,
        context: Context,
        screenState: a2.c1_2,
        keyboard: l3.j1_2
    ) {
        kind = 5
        third = topBarAction
        first = mainState
        second = activity
        fourth = context
        state = screenState
        fifth = keyboard
    }

    /**
     * Constructor used for kinds 1 and 2 (and any kind value). state is the fourth parameter,
     * fourth the fifth and fifth the sixth. For kind 1, first is the KeyDetailViewModel and second
     * and third the keyboard options and actions. For kind 2, first is the KeyChoice, second the
     * list, third the options and fourth the KeyListViewModel.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        state: a2.c1_2,
        fourth: Any?,
        fifth: a2.c1_2,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.state = state
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Constructor for kind 4. The passphrase state goes to state, and showErrors to third,
     * passphraseVisible to fourth and confirmation to fifth, the order in which that branch reads
     * them.
     */
    constructor(
        passphraseError: PassphraseError?,
        visualTransformation: z3.h0_2,
        passphrase: a2.c1_2,
        showErrors: a2.c1_2,
        passphraseVisible: a2.c1_2,
        confirmation: a2.c1_2
    ) {
        kind = 4
        first = passphraseError
        second = visualTransformation
        state = passphrase
        third = showErrors
        fourth = passphraseVisible
        fifth = confirmation
    }
}
