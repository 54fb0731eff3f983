/*
 * Renders one of eleven bodies selected by the integer variant. The bodies are menu entries, chip
 * rows, a key row, a sort menu, state-dependent list screens and a drag-handle modifier. Each body
 * casts p1 to the scope type it expects, p2 to the p_2 composer and p3 to a Number that carries
 * change flags, so a caller must pass arguments of exactly those types for the variant it built.
 * The three fields hold whatever that variant needs, assigned by one of three constructors. Every
 * variant except the fallback returns Unit; the fallback returns a modifier.
 */
package app.contacts

import app.compose.runtime.c1_2
import app.compose.runtime.l_2
import app.compose.runtime.p_2
import app.compose.runtime.u2_2
import app.compose.runtime.w0_2
import app.compose.runtime.z_2

import app.common.ActionLambda
import app.common.BinaryCallbackLambda
import app.common.CallbackLambda
import app.share.ContentLambda
import app.common.DragStartLambda
import app.common.ItemContentLambda
import app.common.PairCallbackLambda
import app.common.TripleActionLambda

import app.encrypt.EncryptMode
import app.decrypt2.EncryptUiState
import app.encrypt.EncryptViewModel
import app.encrypt.MenuItemAction

import app.keyring.ChipAction
import app.keyring.ChipLabelContent
import app.keyring.ImportMethod
import app.keydetail.ImportMethodContent
import app.keyring.ImportScreen
import app.keyring.KeyItemState
import app.keyring.KeyListItem
import app.keyring.KeySortOrder
import app.keyring.KeyringAction
import app.keyring.KeyringIcons
import app.keyring.KeyringMenuAction
import app.keyring.KeyringMenuContent
import app.keyring.KeyringOption
import app.keydetail.KeyringUiState
import app.keyring.KeyringViewModel

import app.keys.KeysScreenContent

import app.model.FilterOption

import app.screens.ListContentLambda

import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

import f1.f1_2
import f1.h1_2
import f1.r0_2
import f1.u_2
import f1.x_2

import g6.d0_2

import app.ui.e0_2

import w1.d1_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.n_2
import w1.o6_2

/**
 * Composable lambda body shared by several screens; [variant] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Values 0 through 9 pick an explicit branch of invoke; any other value, including negatives,
     * runs the fallback branch, which builds the drag modifier.
     */
    val variant: Int
    /**
     * The three fields are untyped slots whose meaning changes per variant. For example,
     * keysProvider holds a view model in variants 0, 1 and 7, a list in 2, 4 and 6, a key entity
     * in 5, a state holder in 9 and the item scope in the fallback, so each branch casts it back.
     */
    val keysProvider: Any?
    val listState: Any?
    val horizontalPadding: Any?

    constructor(first: Any?, second: Any?, state: c1_2, variant: Int) {
        // Because the third parameter is typed c1_2, a call whose third argument is a c1_2
        // resolves to this overload, which stores the second argument in listState; the Any?
        // overload below would store it in horizontalPadding instead.
        this.variant = variant
        keysProvider = first
        listState = second
        horizontalPadding = state
    }

    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        // This overload swaps where the second and third arguments land compared with the one
        // above, so the same argument order yields different field contents depending on the
        // static type of the third argument.
        this.variant = variant
        keysProvider = first
        horizontalPadding = second
        listState = third
    }

    constructor(
        onShowAddKeyModal: Function0<Unit>,
        keysProvider: KeyListViewModel,
        focusRequester: c1_2,
    ) {
        // The variant is fixed to 1, and the callback goes into listState, where variant 1 reads
        // it as the action handed to the not-ready content.
        variant = 1
        listState = onShowAddKeyModal
        this.keysProvider = keysProvider
        horizontalPadding = focusRequester
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each branch casts the fields and parameters without checks, so a variant paired with the
        // wrong field contents fails with a ClassCastException at the first cast.
        when (variant) {
            0 -> {
                // The cast result is unused, but it still throws if p1 is not an x_2.
                p1 as x_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                val menuState = horizontalPadding as c1_2
                val viewModel = keysProvider as KeyListViewModel
                // Only bits 0 and 4 of changed are tested: with changed = 16 the masked value is
                // 16, so when composer.B() is true the body is replaced by composer.O(); with
                // changed = 17 or 0 the body always runs.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The four entries follow one pattern: open a keyed group, reuse or rebuild
                    // the action, close the group, then pass text, action and icon to n_2.b.
                    val firstText = KeyMenuContent.firstItemText
                    composer.U(1693791279)
                    val firstChanged = composer.h(viewModel)
                    var firstAction = composer.K()
                    val empty = l_2.a
                    // A new KeyMenuAction is built only when composer.h(viewModel) is true or K()
                    // returned l_2.a; otherwise the object K() returned is reused, so the index
                    // argument (0 to 3) is what tells the four actions apart.
                    if (firstChanged || firstAction === empty) {
                        firstAction = KeyMenuAction(viewModel, menuState, 0)
                        composer.e0(firstAction)
                    }
                    composer.p(false)
                    // Only this first entry passes a value derived from state in the sixth
                    // argument: the negation of isBusy, read fresh from the state holder in
                    // listState. The other three entries pass the constant false there.
                    n_2.b(
                        firstText, firstAction as Function0<Unit>, null, KeyMenuContent.firstItemIcon, null,
                        !((listState as c1_2).getValue() as KeyListUiState).isBusy, null, null, composer, 3078, 468,
                    )
                    val secondText = KeyMenuContent.secondItemText
                    composer.U(1693804878)
                    val secondChanged = composer.h(viewModel)
                    var secondAction = composer.K()
                    if (secondChanged || secondAction === empty) {
                        secondAction = KeyMenuAction(viewModel, menuState, 1)
                        composer.e0(secondAction)
                    }
                    composer.p(false)
                    n_2.b(
                        secondText, secondAction as Function0<Unit>, null, KeyMenuContent.secondItemIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    val thirdText = KeyMenuContent.thirdItemText
                    composer.U(1693816209)
                    val thirdChanged = composer.h(viewModel)
                    var thirdAction = composer.K()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = KeyMenuAction(viewModel, menuState, 2)
                        composer.e0(thirdAction)
                    }
                    composer.p(false)
                    n_2.b(
                        thirdText, thirdAction as Function0<Unit>, null, KeyMenuContent.thirdItemIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    // The k4_2.i call sits between the third and fourth entries, splitting the
                    // first three from the last.
                    k4_2.i(null, 0.0f, 0L, composer, 0, 7)
                    val fourthText = KeyMenuContent.fourthItemText
                    composer.U(1693829172)
                    val fourthChanged = composer.h(viewModel)
                    var fourthAction = composer.K()
                    if (fourthChanged || fourthAction === empty) {
                        fourthAction = KeyMenuAction(viewModel, menuState, 3)
                        composer.e0(fourthAction)
                    }
                    composer.p(false)
                    n_2.b(
                        fourthText, fourthAction as Function0<Unit>, null, KeyMenuContent.fourthItemIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                }
                return Unit
            }

            1 -> {
                val padding = p1 as f1_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                val viewModel = keysProvider as KeyListViewModel
                val state: u2_2 = horizontalPadding as c1_2
                // The low dirty bits are filled only when changed leaves bits 1 and 2 clear. For
                // example, changed = 16 with composer.f(padding) false gives 16 or 2 = 18; then 18
                // and 0x13 = 18, so the body may be skipped. If composer.f returns true, the
                // result is 20 and 20 and 0x13 = 16, so the body runs.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else if (!(state.getValue() as KeyListUiState).isReady) {
                    composer.U(1137537422)
                    // listState holds the callback stored by the three-argument constructor and is
                    // passed through unchanged, so this branch never builds an action of its own.
                    val onAction = listState as Function0<Unit>
                    KeysScreenContent.notReadyContent(
                        0,
                        composer,
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b, padding),
                        onAction,
                    )
                    composer.p(false)
                } else if ((state.getValue() as KeyListUiState).isLoading) {
                    composer.U(1137868998)
                    // The layout node here fills the area from the c_2.b base inset by padding,
                    // with a measure policy from m2.b_2.e; its only child is the o6_2.a call.
                    val modifier =
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b, padding)
                    val measurePolicy = f1.q_2.e(m2.b_2.e, false)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    // Emits a layout node holding the progress indicator
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, locals, k3.j_2.e)
                    val setHash = k3.j_2.g
                    // The hash is written only when the composer's O flag is set or the value K()
                    // returns differs from the current hash P, so an unchanged hash is not written
                    // again.
                    if (composer.O || composer.K() != hash) {
                        y0.c_2.h(hash, composer, hash, setHash)
                    }
                    a2.d_2.W(composer, materialized, k3.j_2.d)
                    o6_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    // The p(true) matches the Y() above, and the following p(false) matches
                    // U(1137868998). Both must stay in this order for the group structure to
                    // balance.
                    composer.p(true)
                    composer.p(false)
                } else if ((state.getValue() as KeyListUiState).items.isEmpty()) {
                    composer.U(1138127724)
                    // An inner keyed group around the action lookup sits inside the outer branch
                    // group, so this branch issues two p(false) calls.
                    composer.U(590904925)
                    val vmChanged = composer.h(viewModel)
                    var action = composer.K()
                    if (vmChanged || action === l_2.a) {
                        // KeysAction is built with index 2 and reused until composer.h(viewModel)
                        // reports a change or K() returns l_2.a.
                        action = KeysAction(viewModel, 2)
                        composer.e0(action)
                    }
                    composer.p(false)
                    KeysScreenContent.emptyContent(
                        0,
                        composer,
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b, padding),
                        action as Function0<Unit>,
                    )
                    composer.p(false)
                } else {
                    composer.U(1138313972)
                    // Unlike the three other branches, the list branch builds its modifier from
                    // m2.n_2.a rather than the c_2.b base, and it hands the whole current state
                    // value and the view model to keyListContent.
                    KeysScreenContent.keyListContent(
                        state.getValue() as KeyListUiState,
                        viewModel,
                        androidx.compose.foundation.layout.a_2.j(m2.n_2.a, padding),
                        composer,
                        0,
                    )
                    composer.p(false)
                }
                return Unit
            }

            2 -> {
                p1 as r0_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // In this variant keysProvider holds the list of EncryptMode values,
                    // horizontalPadding holds the view model and listState holds the state holder
                    // whose mode marks the selected entry.
                    val modes = keysProvider as ArrayList<*>
                    val viewModel = horizontalPadding as EncryptViewModel
                    val uiState = listState as u2_2
                    val size = modes.size
                    var index = 0
                    while (index < size) {
                        val mode = modes[index] as EncryptMode
                        index++
                        val label = when (mode.ordinal) {
                            0 -> f4.a_2.i(composer, 2003853715, R.string.encrypt_mode_text, composer, false)
                            1 -> f4.a_2.i(composer, 2003856499, R.string.encrypt_mode_sign, composer, false)
                            2 -> f4.a_2.i(composer, 2003859283, R.string.encrypt_mode_file, composer, false)
                            3 -> f4.a_2.i(composer, 2003868600, R.string.encrypt_mode_sign_file, composer, false)
                            4 -> f4.a_2.i(composer, 2003871671, R.string.encrypt_mode_password, composer, false)
                            5 -> f4.a_2.i(composer, 2003876117, R.string.encrypt_mode_bundle, composer, false)
                            else -> throw f4.a_2.d(2003852641, composer, false)
                        }
                        // Selection compares by identity, so exactly the entry whose mode object
                        // is the one held in the current state is selected, and none are if the
                        // list does not contain it.
                        val selected = (uiState.getValue() as EncryptUiState).mode === mode
                        composer.U(2003882116)
                        // The `or` (not `||`) evaluates both checks every time, so composer.h and
                        // composer.f are each called once per entry whichever of them returns
                        // true.
                        val actionChanged = composer.h(viewModel) or composer.f(mode)
                        var action = composer.K()
                        if (actionChanged || action === l_2.a) {
                            action = ActionLambda(viewModel, 19, mode)
                            composer.e0(action)
                        }
                        composer.p(false)
                        d1_2.c(
                            selected, action as Function0<Unit>,
                            i2.g_2.b(1367745810, ContentLambda(label, 10), composer), null, false, null, null, null,
                            null, null, null, composer, 384, 4088,
                        )
                    }
                }
                return Unit
            }

            3 -> {
                p1 as x_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The modifier chain starts from c_2.a with the d0_2.l0 wrapper around
                    // d0_2.W(composer), then applies a_2.l with 20 and 8; the column's children
                    // are spaced by 12 through f1.j_2.g.
                    val scrollModifier = d0_2.l0(androidx.compose.foundation.layout.c_2.a, d0_2.W(composer))
                    val spacing = 8f
                    val modifier = f1.c_2.i(
                        f1.c_2.g(androidx.compose.foundation.layout.a_2.l(scrollModifier, 20f, spacing)),
                    )
                    val arrangement = f1.j_2.g(12f)
                    // Here keysProvider is the KeyringUiState value itself rather than a holder,
                    // so this body sees only the state captured when the lambda was built.
                    val uiState = keysProvider as KeyringUiState
                    val viewModel = horizontalPadding as KeyringViewModel
                    val onSelect = listState as Function1<Any?, Unit>
                    val columnPolicy = u_2.a(arrangement, m2.b_2.m, composer, 6)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    // Emits the column node of the sheet
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, columnPolicy, k3.j_2.f)
                    a2.d_2.W(composer, locals, k3.j_2.e)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != hash) {
                        y0.c_2.h(hash, composer, hash, setHash)
                    }
                    a2.d_2.W(composer, materialized, k3.j_2.d)
                    // The title reads its style from field f of the m9_2 value returned by
                    // composer.k(n9_2.a).
                    val title = d0_2.e0(R.string.import_screen_title, composer)
                    val titleStyle = (composer.k(n9_2.a) as m9_2).f
                    h9_2.b(
                        title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    val method = uiState.importMethod
                    composer.U(621468588)
                    // CallbackLambda joins the view model and onSelect with index 20 and is
                    // rebuilt whenever either object changes.
                    val callbackChanged = composer.h(viewModel) or composer.f(onSelect)
                    var callback = composer.K()
                    if (callbackChanged || callback === l_2.a) {
                        callback = CallbackLambda(viewModel, 20, onSelect)
                        composer.e0(callback)
                    }
                    composer.p(false)
                    ImportScreen.methodSelector(method, callback as Function1<Any?, Unit>, composer, 0)
                    // The selector receives the method captured above, while methodContent reads
                    // uiState.importMethod again; both come from the same uiState value.
                    ImportScreen.methodContent(uiState, viewModel, uiState.importMethod, composer, 0)
                    // A final c_2.e element built with the same 8 spacing follows the content,
                    // just before p(true) closes the column.
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(m2.n_2.a, spacing))
                    composer.p(true)
                }
                return Unit
            }

            4 -> {
                p1 as r0_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // keysProvider holds the methods to list, horizontalPadding holds the current
                    // ImportMethod and listState holds the selection callback.
                    val methods = keysProvider as ArrayList<*>
                    val current = horizontalPadding as ImportMethod
                    val onSelect = listState as Function1<Any?, Unit>
                    val size = methods.size
                    var index = 0
                    while (index < size) {
                        val method = methods[index] as ImportMethod
                        index++
                        val selected = current === method && !ImportScreen.unavailableMethods.contains(method)
                        val trailingIcon =
                            if (ImportScreen.unavailableMethods.contains(method)) KeyringIcons.unavailableIcon else null
                        composer.U(529726144)
                        val actionChanged = composer.f(onSelect) or composer.f(method)
                        var action = composer.K()
                        if (actionChanged || action === l_2.a) {
                            // KeyringAction is built with onSelect, index 2 and the method, so
                            // each entry gets its own action object.
                            action = KeyringAction(onSelect, 2, method)
                            composer.e0(action)
                        }
                        composer.p(false)
                        d1_2.c(
                            selected, action as Function0<Unit>,
                            i2.g_2.b(1909903828, ImportMethodContent(method, 0), composer), null, false,
                            i2.g_2.b(-1877308713, ImportMethodContent(method, 1), composer), trailingIcon, null, null,
                            null, null, composer, 196992, 3992,
                        )
                    }
                }
                return Unit
            }

            5 -> {
                p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This body has no state of its own: it forwards the key, the listMode and
                    // selection taken from KeyItemState, and the two-argument callback in
                    // listState to keyRow.
                    val key = keysProvider as PGPKeyEntity
                    val itemState = horizontalPadding as KeyItemState
                    KeyListItem.keyRow(
                        key,
                        itemState.listMode,
                        itemState.selection,
                        listState as Function2<Any?, Any?, Unit>,
                        composer,
                        0,
                    )
                }
                return Unit
            }

            6 -> {
                p1 as r0_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The same identity-based selection as the import methods applies, but there
                    // is no unavailable list, so the current option is always shown selected when
                    // present.
                    val options = keysProvider as List<*>
                    val current = horizontalPadding as FilterOption
                    val onSelect = listState as Function1<Any?, Unit>
                    for (item in options) {
                        val option = item as FilterOption
                        val selected = current === option
                        composer.U(-1719564550)
                        val actionChanged = composer.f(onSelect) or composer.f(option)
                        var action = composer.K()
                        if (actionChanged || action === l_2.a) {
                            // ChipAction receives 0, the option and onSelect, and is rebuilt when
                            // either onSelect or the option changes.
                            action = ChipAction(0, option, onSelect)
                            composer.e0(action)
                        }
                        composer.p(false)
                        d1_2.c(
                            selected, action as Function0<Unit>,
                            i2.g_2.b(1944159203, ChipLabelContent(option, 0), composer), null, false, null, null, null,
                            null, null, null, composer, 384, 4088,
                        )
                    }
                }
                return Unit
            }

            7 -> {
                p1 as x_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                // listState holds the menu's state holder, horizontalPadding holds the
                // KeyringUiState holder and keysProvider holds the view model.
                val sortMenuState = listState as c1_2
                val uiState: u2_2 = horizontalPadding as c1_2
                val viewModel = keysProvider as KeyringViewModel
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val ascLabel = d0_2.e0(R.string.keyring_sort_alpha_asc, composer)
                    // Each entry re-reads the state value, and the three comparisons cover
                    // ALPHA_ASC, ALPHA_DESC and MANUAL, so at most one entry is selected; none is
                    // if sortOrder is another value.
                    val ascSelected = (uiState.getValue() as KeyringUiState).sortOrder == KeySortOrder.ALPHA_ASC
                    composer.U(-789140799)
                    val ascChanged = composer.h(viewModel)
                    var ascAction = composer.K()
                    val empty = l_2.a
                    if (ascChanged || ascAction === empty) {
                        // The index argument 0, 1 or 2 is the only difference between the three
                        // KeyringMenuAction objects; the menu state holder is passed to each.
                        ascAction = KeyringMenuAction(viewModel, sortMenuState, 0)
                        composer.e0(ascAction)
                    }
                    composer.p(false)
                    t1.d_2.J(ascLabel, ascSelected, ascAction as Function0<Unit>, composer, 0)
                    val descLabel = d0_2.e0(R.string.keyring_sort_alpha_desc, composer)
                    val descSelected = (uiState.getValue() as KeyringUiState).sortOrder == KeySortOrder.ALPHA_DESC
                    composer.U(-789130110)
                    val descChanged = composer.h(viewModel)
                    var descAction = composer.K()
                    if (descChanged || descAction === empty) {
                        descAction = KeyringMenuAction(viewModel, sortMenuState, 1)
                        composer.e0(descAction)
                    }
                    composer.p(false)
                    t1.d_2.J(descLabel, descSelected, descAction as Function0<Unit>, composer, 0)
                    val manualLabel = d0_2.e0(R.string.keyring_sort_manual, composer)
                    val manualSelected = (uiState.getValue() as KeyringUiState).sortOrder == KeySortOrder.MANUAL
                    composer.U(-789119650)
                    val manualChanged = composer.h(viewModel)
                    var manualAction = composer.K()
                    if (manualChanged || manualAction === empty) {
                        manualAction = KeyringMenuAction(viewModel, sortMenuState, 2)
                        composer.e0(manualAction)
                    }
                    composer.p(false)
                    t1.d_2.J(manualLabel, manualSelected, manualAction as Function0<Unit>, composer, 0)
                }
                return Unit
            }

            8 -> {
                p1 as x_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                val menuState = horizontalPadding as c1_2
                // Here keysProvider is the selection callback, horizontalPadding is the menu state
                // holder and listState is the list of KeyringOption values.
                val onSelect = keysProvider as Function1<Any?, Unit>
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val firstText = KeyringMenuContent.firstItemText
                    composer.U(-592227657)
                    val firstChanged = composer.f(onSelect)
                    var firstAction = composer.K()
                    val empty = l_2.a
                    if (firstChanged || firstAction === empty) {
                        // The fixed first entry uses MenuItemAction with index 14 and is rebuilt
                        // only when onSelect changes.
                        firstAction = MenuItemAction(onSelect, menuState, 14)
                        composer.e0(firstAction)
                    }
                    composer.p(false)
                    n_2.b(
                        firstText, firstAction as Function0<Unit>, null, null, null, false, null, null, composer, 6,
                        508,
                    )
                    // One entry follows per option, in list order; an empty list leaves only the
                    // fixed first entry.
                    val options = listState as ArrayList<*>
                    val size = options.size
                    var index = 0
                    while (index < size) {
                        val option = options[index] as KeyringOption
                        index++
                        val optionText = i2.g_2.b(552891799, ItemContentLambda(24, option), composer)
                        composer.U(-1835327905)
                        val optionChanged = composer.f(onSelect) or composer.f(option)
                        var optionAction = composer.K()
                        if (optionChanged || optionAction === empty) {
                            // TripleActionLambda carries onSelect, the option and the menu state
                            // holder with index 27, so each option's action is rebuilt when
                            // onSelect or that option changes.
                            optionAction = TripleActionLambda(onSelect, option, menuState, 27)
                            composer.e0(optionAction)
                        }
                        composer.p(false)
                        n_2.b(
                            optionText, optionAction as Function0<Unit>, null, null, null, false, null, null, composer,
                            6, 508,
                        )
                    }
                }
                return Unit
            }

            9 -> {
                val padding = p1 as f1_2
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                // keysProvider is the KeyringUiState holder, listState is the view model and
                // horizontalPadding, read only in the non-empty branch, is the dialog state
                // holder.
                val viewModel = listState as KeyringViewModel
                val uiState = keysProvider as u2_2
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else if ((uiState.getValue() as KeyringUiState).deletedKeys.isEmpty()) {
                    composer.U(1703019863)
                    val modifier =
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b, padding)
                    val measurePolicy = f1.q_2.e(m2.b_2.e, false)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    // Emits a layout node holding the empty-state message
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, locals, k3.j_2.e)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != hash) {
                        y0.c_2.h(hash, composer, hash, setHash)
                    }
                    a2.d_2.W(composer, materialized, k3.j_2.d)
                    // The message is a formatted string resource given one argument, 14, and drawn
                    // with style k and color s from the two composer.k lookups.
                    val message = d0_2.f0(R.string.recycle_bin_empty_state, arrayOf<Any>(14), composer)
                    val messageStyle = (composer.k(n9_2.a) as m9_2).k
                    val messageColor = (composer.k(g1_2.a) as e1_2).s
                    h9_2.b(
                        message, androidx.compose.foundation.layout.a_2.k(m2.n_2.a, 32f), messageColor, 0L, null,
                        null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null, messageStyle, composer, 48, 0, 65016,
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.U(1703666895)
                    val modifier =
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b, padding)
                    val spacing = 16f
                    // The same 16 is used for all four content padding values, and items are
                    // spaced by 12.
                    val contentPadding = h1_2(spacing, spacing, spacing, spacing)
                    val arrangement = f1.j_2.g(12f)
                    composer.U(-1607603900)
                    val contentChanged = composer.f(uiState) or composer.h(viewModel)
                    val dialogState = horizontalPadding as c1_2
                    var content = composer.K()
                    if (contentChanged || content === l_2.a) {
                        // ListContentLambda is built from the holder, the view model, the dialog
                        // state and 13. The check covers the holder and the view model.
                        content = ListContentLambda(uiState, viewModel, dialogState, 13)
                        composer.e0(content)
                    }
                    composer.p(false)
                    // The list call receives the padded modifier, the content padding, the
                    // arrangement and the content lambda as its item builder.
                    e0_2.o(
                        modifier, null, contentPadding, arrangement, null, null, false,
                        content as Function1<Any?, Unit>, composer, 24960, 234,
                    )
                    composer.p(false)
                }
                return Unit
            }

            else -> {
                // Drag-handle modifier: tracks the handle's position and size and wires the drag callbacks
                val onDragStarted = horizontalPadding as Function1<Any?, Unit>
                // The fallback reads horizontalPadding as the drag-start callback, listState as
                // the drag-stop callback and keysProvider as the item scope, whose a is the
                // reorder state and b the key.
                val policy = w0_2.f
                val modifier = p1 as m2.q_2
                val composer = p2 as p_2
                (p3 as Number).toInt()
                val onDragStopped = listState as Function0<Unit>
                val itemScope = keysProvider as yc.f_2
                composer.U(-1794533607)
                composer.U(-1020149859)
                var positionHolder = composer.K()
                val empty = l_2.a
                // The position holder starts at s2.c_2(0L) and is built only when K() returns
                // l_2.a; there is no change check, so the same holder lives for the life of this
                // slot.
                if (positionHolder === empty) {
                    positionHolder = a2.d_2.N(s2.c_2(0L), policy)
                    composer.e0(positionHolder)
                }
                val positionState = positionHolder as c1_2
                var sizeHolder = org.bouncycastle.jcajce.provider.digest.a_2.f(-1020147714, composer, false)
                if (sizeHolder === empty) {
                    // The size holder starts at f4.k(0L) with the same policy and likewise has
                    // only the l_2.a check.
                    sizeHolder = a2.d_2.N(f4.k(0L), policy)
                    composer.e0(sizeHolder)
                }
                val sizeState = sizeHolder as c1_2
                composer.p(false)
                val scopeHolder = composer.K()
                // The coroutine scope is the a field of the z_2 value, which is either the one K()
                // returned or one built from a2.d_2.z(composer) when K() returned l_2.a.
                val coroutineScope =
                    ((if (scopeHolder === empty) a1.j_2.c(a2.d_2.z(composer), composer) else scopeHolder) as z_2).a
                composer.U(-1020143600)
                var layoutCallback = composer.K()
                if (layoutCallback === empty) {
                    // The layout callback captures both holders and is built once; it is attached
                    // to the incoming modifier through androidx.compose.ui.layout.a_2.d.
                    layoutCallback = PairCallbackLambda(positionState, sizeState, 8)
                    composer.e0(layoutCallback)
                }
                composer.p(false)
                val trackedModifier =
                    androidx.compose.ui.layout.a_2.d(modifier, layoutCallback as Function1<Any?, Unit>)
                val reorderState = itemScope.a
                val key = itemScope.b
                // Dragging is enabled when the derived value from KeyringAction(key, 17,
                // reorderState) is true, or when the boolean read from itemScope.a.k is false.
                val enabled = (a2.d_2.E(KeyringAction(key, 17, reorderState)).getValue() as Boolean) ||
                    !(itemScope.a.k.getValue() as Boolean)
                composer.U(-1020131057)
                // The start callback captures the coroutine scope, onDragStarted, the item scope
                // and both holders, and is rebuilt when any of the first three changes.
                val startChanged = composer.h(coroutineScope) or composer.f(itemScope) or composer.f(onDragStarted)
                var startCallback = composer.K()
                if (startChanged || startCallback === empty) {
                    startCallback = DragStartLambda(coroutineScope, onDragStarted, itemScope, positionState, sizeState)
                    composer.e0(startCallback)
                }
                composer.p(false)
                composer.U(-1020114304)
                val stopChanged = composer.f(itemScope) or composer.f(onDragStopped)
                var stopCallback = composer.K()
                if (stopChanged || stopCallback === empty) {
                    // The stop callback pairs the item scope with onDragStopped using index 16.
                    stopCallback = KeyringAction(itemScope, 16, onDragStopped)
                    composer.e0(stopCallback)
                }
                composer.p(false)
                composer.U(-1020110115)
                val dragChanged = composer.f(itemScope)
                var dragCallback = composer.K()
                if (dragChanged || dragCallback === empty) {
                    // The drag callback depends only on the item scope, so it is rebuilt only when
                    // that scope changes.
                    dragCallback = BinaryCallbackLambda(11, itemScope)
                    composer.e0(dragCallback)
                }
                composer.p(false)
                // The returned modifier is the position-tracking modifier combined with the p9.h_2
                // value built from the reorder state, the enabled flag and the three callbacks.
                val result = m2.a_2.a(
                    trackedModifier,
                    p9.h_2(
                        reorderState,
                        stopCallback as Function0<Unit>,
                        enabled,
                        startCallback as Function1<Any?, Unit>,
                        dragCallback as Function2<Any?, Any?, Unit>,
                    ),
                )
                composer.p(false)
                // This is the only branch that returns something other than Unit, so callers of
                // the fallback variant must use the result as a modifier.
                return result
            }
        }
    }
}
