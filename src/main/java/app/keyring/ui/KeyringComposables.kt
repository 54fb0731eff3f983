/*
 * Provides Compose content for list, encrypt, import, keyring, recycle-bin and navigation screens
 * through one three-argument function class. The integer kind picks one of fourteen bodies: kinds
 * 0 to 10 run inline, 11 and 12 run through the two private helpers, and every other value runs
 * the navigation-item body in the else branch. Each body casts its inputs out of the three
 * constructor fields, takes the composer from the second call argument and an integer change mask
 * from the third, and most bodies take a skip path when that mask and B() allow it. Each callback
 * handed to a button, chip or menu item is rebuilt only when the change checks on its inputs
 * report true or the read slot holds the shared empty marker. Constructors and bodies must agree
 * on which field holds which value, because a mismatched field fails a cast only when the body
 * runs.
 */
package app.keyring.ui

import app.adapter.c1_2
import app.adapter.u2_2
import app.adapter.v2_2
import app.adapter.w0_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import app.common.FormContent
import app.common.FormState
import app.common.NavigateAction
import app.common.StateAction
import app.components.DragHandleElement
import app.components.LabelContent
import app.components.LabelText
import app.components.MenuOptionAction
import app.components.SourceSelectAction
import app.drag.PositionTracker
import app.encrypt.DragStartHandler
import app.pgp.ui.EncryptMode
import app.encrypt.EncryptState
import app.encrypt.EncryptViewModel
import app.encrypt.IndexedAction
import app.encrypt.MenuSelectAction
import app.encrypt.NavigationIcon
import app.encrypt.RecycleBinListContent
import app.keys.ChipAction
import app.keys.ChipLabel
import app.keys.FilterMenuContent
import app.keys.FilterOption
import app.keys.ImportSection
import app.keys.ImportSource
import app.keys.ImportSourceContent
import app.keys.KeyItemConfig
import app.keys.KeyListComposables
import app.keys.KeyringIcons
import app.keys.KeyringState
import app.keys.KeyringViewModel
import app.keys.ReorderLambda
import app.keys.SortAction
import app.keys.SortMenu
import app.keys.SortOrder
import app.keys.SourceChipContent
import app.keys.TagLabel
import app.model.Category
import app.model.Tag
import app.navigation.Destinations
import app.screens.ListScreens
import app.util.NoOpAction
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import f1.f1_2
import f1.m1_2
import f1.o1_2
import f1.p1_2
import w1.e1_2
import w1.g9_2
import w1.h1_2
import w1.l9_2
import w1.m4_2
import w1.m9_2
import w1.n6_2

// One function object for several composable bodies; [kind] selects the body that runs.
@Suppress("UNCHECKED_CAST")
class KeyringComposables(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Routes the list-screen arguments into the fields body 1 reads: viewModel goes to primary,
     * state to secondary and onUnavailableAction to tertiary, with kind fixed at 1.
     */
    constructor(
        onUnavailableAction: (() -> Unit)?,
        viewModel: ListScreenViewModel?,
        state: c1_2?,
    ) : this(viewModel, state, onUnavailableAction, 1)

    /**
     * Swaps the last two value arguments, so the state passed third ends up in secondary and the
     * value passed second ends up in tertiary; callers choose kind themselves.
     */
    constructor(primary: Any?, tertiary: Any?, state: c1_2?, kind: Int) : this(primary, state, tertiary, kind)

    /**
     * Body for kind 11 lays out a column holding a row of two equally weighted buttons, cancel
     * first and confirm second, followed by an m4_2.i call after the row. It needs primary as the
     * confirm callback, secondary as a state whose value is a FormState, and tertiary as the
     * dialog state handed to the cancel action.
     */
    private fun buildItemContent(first: Any?, second: Any?, third: Any?): Any? {
        val composer = second as a2.p_2
        val changed = (third as Number).toInt()
        // Skip test worked through: with changed = 16, 16 and 0x11 is 16, so when B() also returns
        // true only O() runs. With changed = 17 the masked value is 17, and the full layout runs.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val onConfirm = primary as () -> Unit
            val formState: u2_2 = secondary as c1_2
            val dialogState = tertiary as c1_2
            // columnHash and columnLocals are read before Y(). The hash check further down
            // compares K() against this earlier value, so the two reads must keep this order.
            val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val modifier = m2.n_2.a
            val columnModifier = m2.a_2.c(composer, modifier)
            val constructor = k3.j_2.b
            // Emits the column node inline.
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(composer, setLocals, columnLocals)
            val setHash = k3.j_2.g
            // The hash step runs when O is true or when K() no longer equals the hash read before
            // the column started. In every other case it is skipped.
            if (composer.O || composer.K() != columnHash) {
                x1.i0_2.n(columnHash, composer, columnHash, setHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, setModifier, columnModifier)
            // The single 16f value fills the second and fourth positions of c_2.n, and zeros fill
            // the other two, so the row gets the same amount on two opposite sides.
            val verticalPadding = 16f
            val rowModifier = c_2.n(d_2.a, 0f, verticalPadding, 0f, verticalPadding, 5)
            // The row places its children 8f apart, which becomes the gap between the cancel and
            // confirm buttons.
            val rowPolicy = m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = m2.a_2.c(composer, rowModifier)
            // Emits the row node inline.
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
            a2.d_2.W(composer, setLocals, rowLocals)
            if (composer.O || composer.K() != rowHash) {
                x1.i0_2.n(rowHash, composer, rowHash, setHash)
            }
            a2.d_2.W(composer, setModifier, rowMaterialized)
            // isBusy is read separately for each button in the same pass, so both buttons see the
            // same FormState. While busy, neither the cancel nor the confirm button receives true
            // as its enabled argument.
            val enabled = !(formState.value as FormState).isBusy
            val rowScope = p1_2.a
            // Both buttons take weight 1f with the same boolean, so they split the row's width
            // evenly. The confirm button builds its own weighted modifier further down instead of
            // sharing this one.
            val weighted = rowScope.a(modifier, 1f, true)
            composer.U(759193512)
            var onCancel = composer.K()
            // onCancel has no change check. It is built only when the read slot returns the empty
            // marker, and the same StateAction, given 15 and dialogState, is reused in later
            // passes.
            if (onCancel === a2.l_2.a) {
                onCancel = StateAction(15, dialogState)
                composer.e0(onCancel)
            }
            composer.p(false)
            m4_2.b(
                onCancel as () -> Unit, weighted, enabled, null, null, null, null, null,
                FormContent.secondaryButtonContent, composer, 805306374, 504,
            )
            val confirmEnabled = !(formState.value as FormState).isBusy
            m4_2.l(
                onConfirm, rowScope.a(modifier, 1f, true), confirmEnabled, null, null, null, null,
                FormContent.primaryButtonContent, composer, 805306368, 504,
            )
            composer.p(true)
            m4_2.i(null, 0f, 0L, composer, 0, 7)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Body for kind 12 returns a modifier instead of Unit. It joins the incoming modifier (first)
     * with a position callback and a DragHandleElement. It needs primary as the mc.f_2 item scope,
     * secondary as the drag-start callback and tertiary as the drag-stop callback, and it has no
     * skip test, so it computes the modifier on every call.
     */
    private fun dragModifier(first: Any?, second: Any?, third: Any?): Any? {
        val onDragStart = secondary as (Any?) -> Unit
        val policy: w0_2 = w0_2.f
        val modifier = first as m2.q_2
        val composer = second as a2.p_2
        val onDragStop = tertiary as () -> Unit
        val itemScope = primary as mc.f_2
        composer.U(-1794533607)
        composer.U(-1020149859)
        var offsetState = composer.K()
        val empty = a2.l_2.a
        // The offset state is created only when the slot read returns the empty marker, starting
        // from s2.c_2(0L) under policy w0_2.f. Later calls reuse the object that was stored.
        if (offsetState === empty) {
            offsetState = a2.d_2.N(s2.c_2(0L), policy)
            composer.e0(offsetState)
        }
        val handleOffset = offsetState as c1_2
        // The size state is read through x1.i0_2.i with its own group key and starts from
        // f4.j_2(0L) under the same policy as the offset.
        var sizeState = x1.i0_2.i(-1020147714, composer, false)
        if (sizeState === empty) {
            sizeState = a2.d_2.N(f4.j_2(0L), policy)
            composer.e0(sizeState)
        }
        val handleSize = sizeState as c1_2
        composer.p(false)
        val remembered = composer.K()
        // If the read value is the empty marker, a new value is built from a1.j_2.c. Otherwise the
        // read value is used. In both cases the cast to a2.z_2 must hold before `.a` is taken as
        // the scope.
        val scope = ((if (remembered === empty) a1.j_2.c(a2.d_2.z(composer), composer) else remembered) as a2.z_2).a
        composer.U(-1020143600)
        var positionCallback = composer.K()
        if (positionCallback === empty) {
            // PositionTracker receives the same two state objects that DragStartHandler receives
            // below, so both work with one offset and one size.
            positionCallback = PositionTracker(handleOffset, handleSize, 7)
            composer.e0(positionCallback)
        }
        composer.p(false)
        val tracked = androidx.compose.ui.layout.a_2.d(modifier, positionCallback as (Any?) -> Unit)
        val reorderState = itemScope.a
        val key = itemScope.b
        // The handle is enabled when the derived ReorderLambda value is true, or when
        // itemScope.a.k holds false. For example, with k true and the derived value false, enabled
        // is false.
        val enabled = (a2.d_2.E(ReorderLambda(key, 16, reorderState)).value as Boolean) ||
            !(itemScope.a.k.value as Boolean)
        composer.U(-1020131057)
        // Kotlin's Boolean `or` evaluates both sides, so all three change checks run on every pass
        // whatever the earlier results. The handler is rebuilt when scope, itemScope or
        // onDragStart report a change.
        val startChanged = composer.h(scope) or composer.f(itemScope) or composer.f(onDragStart)
        var onDragStarted = composer.K()
        if (startChanged || onDragStarted === empty) {
            val handler = DragStartHandler(scope, onDragStart, itemScope, handleOffset, handleSize)
            composer.e0(handler)
            onDragStarted = handler
        }
        composer.p(false)
        composer.U(-1020114304)
        // The stop callback depends only on itemScope and onDragStop. ReorderLambda receives
        // itemScope, the code 15 and onDragStop.
        val stopChanged = composer.f(itemScope) or composer.f(onDragStop)
        var onDragStopped = composer.K()
        if (stopChanged || onDragStopped === empty) {
            onDragStopped = ReorderLambda(itemScope, 15, onDragStop)
            composer.e0(onDragStopped)
        }
        composer.p(false)
        composer.U(-1020110115)
        // onDrag is rebuilt only when itemScope reports a change or the slot is empty. The
        // ScopedAction holds nothing but itemScope.
        val scopeChanged = composer.f(itemScope)
        var onDrag = composer.K()
        if (scopeChanged || onDrag === empty) {
            onDrag = ScopedAction(5, itemScope)
            composer.e0(onDrag)
        }
        composer.p(false)
        // The result is the position-tracked modifier combined with a DragHandleElement. The
        // element's arguments are the reorder state, the stop callback, the enabled flag, the
        // start handler and the drag callback, in that order.
        val result = m2.a_2.a(
            tracked,
            DragHandleElement(
                reorderState,
                onDragStopped as () -> Unit,
                enabled,
                onDragStarted as (Any?) -> Unit,
                onDrag as (Any?, Any?) -> Unit,
            ),
        )
        composer.p(false)
        return result
    }

    /**
     * Dispatches on kind. modifier and empty are read once here and shared by the inline bodies,
     * and every body except kind 12 returns Unit.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val modifier = m2.n_2.a
        val empty = a2.l_2.a
        return when (kind) {
            // Kind 0 is the list-screen menu. primary must be a ListScreenViewModel, secondary the
            // expanded-menu state handed to every action, and tertiary a state whose value is a
            // ListScreenState.
            0 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                val menuExpanded = secondary as c1_2
                val viewModel = primary as ListScreenViewModel
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val firstText = ListMenuContent.firstText
                    composer.U(1693813679)
                    val firstChanged = composer.h(viewModel)
                    var onFirst = composer.K()
                    if (firstChanged || onFirst === empty) {
                        // Each menu item gets a ListMenuAction holding the view model, the
                        // expanded state and an index from 0 to 3 that tells the four items apart.
                        // Each action is rebuilt when h(viewModel) reports a change.
                        onFirst = ListMenuAction(viewModel, menuExpanded, 0)
                        composer.e0(onFirst)
                    }
                    composer.p(false)
                    // Only the first item's sixth argument depends on state: it is !isBusy from
                    // the ListScreenState. The other three items pass the constant false there,
                    // and their last flag is 500 instead of 468.
                    w1.n_2.b(
                        firstText, onFirst as () -> Unit, null, ListMenuContent.firstIcon, null,
                        !((tertiary as c1_2).value as ListScreenState).isBusy, null, null, composer, 3078, 468,
                    )
                    val secondText = ListMenuContent.secondText
                    composer.U(1693827278)
                    val secondChanged = composer.h(viewModel)
                    var onSecond = composer.K()
                    if (secondChanged || onSecond === empty) {
                        onSecond = ListMenuAction(viewModel, menuExpanded, 1)
                        composer.e0(onSecond)
                    }
                    composer.p(false)
                    w1.n_2.b(
                        secondText, onSecond as () -> Unit, null, ListMenuContent.secondIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    val thirdText = ListMenuContent.thirdText
                    composer.U(1693838609)
                    val thirdChanged = composer.h(viewModel)
                    var onThird = composer.K()
                    if (thirdChanged || onThird === empty) {
                        onThird = ListMenuAction(viewModel, menuExpanded, 2)
                        composer.e0(onThird)
                    }
                    composer.p(false)
                    w1.n_2.b(
                        thirdText, onThird as () -> Unit, null, ListMenuContent.thirdIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    // This m4_2.i call sits between the third and fourth items, so the fourth item
                    // comes after it.
                    m4_2.i(null, 0f, 0L, composer, 0, 7)
                    val fourthText = ListMenuContent.fourthText
                    composer.U(1693851572)
                    val fourthChanged = composer.h(viewModel)
                    var onFourth = composer.K()
                    if (fourthChanged || onFourth === empty) {
                        onFourth = ListMenuAction(viewModel, menuExpanded, 3)
                        composer.e0(onFourth)
                    }
                    composer.p(false)
                    w1.n_2.b(
                        fourthText, onFourth as () -> Unit, null, ListMenuContent.fourthIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                }
                Unit
            }
            // Kind 1 is the list-screen body with padding taken from first. The branches are
            // tested in a fixed order: not available, then loading, then no items, then the list.
            // An unavailable state therefore takes precedence even while isLoading is true.
            1 -> {
                val padding = first as f1_2
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                val viewModel = primary as ListScreenViewModel
                val state: u2_2 = secondary as c1_2
                // When the low bits (and 6) are zero, padding is checked with f and adds 4 on
                // change or 2 otherwise. With changed = 16 and no change, dirty = 18, 18 and 0x13
                // = 18, so the skip path can apply. With a change, dirty = 20, 20 and 0x13 = 16,
                // so the body runs.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else if (!(state.value as ListScreenState).isAvailable) {
                    composer.U(1138231822)
                    // The unavailable screen gets the tertiary callback and a d_2.b modifier
                    // padded with the incoming padding.
                    ListScreens.UnavailableScreen(0, composer, tertiary as () -> Unit, c_2.i(d_2.b, padding))
                    composer.p(false)
                } else if ((state.value as ListScreenState).isLoading) {
                    composer.U(1138563398)
                    val boxModifier = c_2.i(d_2.b, padding)
                    val boxPolicy = f1.o_2.e(m2.b_2.e, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = m2.a_2.c(composer, boxModifier)
                    val constructor = k3.j_2.b
                    // Emits the box node inline.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, boxPolicy)
                    a2.d_2.W(composer, k3.j_2.e, boxLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != boxHash) {
                        x1.i0_2.n(boxHash, composer, boxHash, setHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, boxMaterialized)
                    n6_2.a(null, 0L, 0f, 0L, 0, composer, 0, 31)
                    composer.p(true)
                    composer.p(false)
                } else if ((state.value as ListScreenState).items.isEmpty()) {
                    composer.U(1138822124)
                    composer.U(590927325)
                    val viewModelChanged = composer.h(viewModel)
                    var onEmptyAction = composer.K()
                    if (viewModelChanged || onEmptyAction === empty) {
                        // The empty screen's action is a ListAction on the view model with code 2.
                        // It is rebuilt whenever h(viewModel) reports a change.
                        onEmptyAction = ListAction(viewModel, 2)
                        composer.e0(onEmptyAction)
                    }
                    composer.p(false)
                    ListScreens.EmptyScreen(0, composer, onEmptyAction as () -> Unit, c_2.i(d_2.b, padding))
                    composer.p(false)
                } else {
                    composer.U(1139008372)
                    // ListContent receives the state value read in this pass and a plain modifier
                    // padded by the incoming padding.
                    ListScreens.ListContent(
                        state.value as ListScreenState, viewModel, c_2.i(modifier, padding), composer, 0,
                    )
                    composer.p(false)
                }
                Unit
            }
            // Kind 2 shows one chip per EncryptMode in primary. secondary must be the
            // EncryptViewModel and tertiary a state whose value is an EncryptState.
            2 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modes = primary as ArrayList<*>
                    val viewModel = secondary as EncryptViewModel
                    val state = tertiary as u2_2
                    // size is read once before the loop, so the number of chips is fixed at the
                    // list's length when the loop starts.
                    val size = modes.size
                    var index = 0
                    while (index < size) {
                        val mode = modes[index] as EncryptMode
                        index++
                        val label = when (mode.ordinal) {
                            // Labels are chosen by ordinal, 0 through 5, each with its own string
                            // resource. Any other ordinal reaches the else branch and throws the
                            // value built by x1.i0_2.h.
                            0 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, 2003882163, R.string.encrypt_mode_text, composer, false,
                            )
                            1 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, 2003884947, R.string.encrypt_mode_sign, composer, false,
                            )
                            2 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, 2003887731, R.string.encrypt_mode_file, composer, false,
                            )
                            3 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, 2003897048, R.string.encrypt_mode_sign_file, composer, false,
                            )
                            4 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, 2003900119, R.string.encrypt_mode_password, composer, false,
                            )
                            5 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, 2003904565, R.string.encrypt_mode_bundle, composer, false,
                            )
                            else -> throw x1.i0_2.h(2003881089, composer, false)
                        }
                        // A chip is selected only when the state's mode is the same instance as
                        // this loop's mode.
                        val selected = (state.value as EncryptState).mode === mode
                        composer.U(2003910564)
                        val keysChanged = composer.h(viewModel) or composer.f(mode)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            // SelectOption receives the view model, the code 11 and the mode. It
                            // is rebuilt when the view model or the mode reports a change.
                            onClick = SelectOption(viewModel, 11, mode)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        e1_2.c(
                            selected, onClick as () -> Unit, i2.g_2.b(1367745810, LabelText(label, 3), composer),
                            null, false, null, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                }
                Unit
            }
            // Kind 3 builds the import sheet column. primary must be a KeyringState, secondary the
            // KeyringViewModel, and tertiary the callback that receives the chosen ImportSource.
            3 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The sheet modifier starts from d_2.a and passes through h6.f0_2.j0 and
                    // g6.d0_2.p0. The content modifier then applies 20f and 8f through c_2.k
                    // before the two f1.c_2 calls.
                    val sheetModifier = g6.d0_2.p0(h6.f0_2.j0(d_2.a), g6.d0_2.l0(composer))
                    val spacing = 8f
                    val contentModifier = f1.c_2.j(f1.c_2.h(c_2.k(sheetModifier, 20f, spacing)))
                    val arrangement = f1.j_2.g(12f)
                    val state = primary as KeyringState
                    val viewModel = secondary as KeyringViewModel
                    val onImported = tertiary as (ImportSource) -> Unit
                    val columnPolicy = f1.t_2.a(arrangement, m2.b_2.m, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m2.a_2.c(composer, contentModifier)
                    val constructor = k3.j_2.b
                    // Emits the column node inline.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, columnLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, columnMaterialized)
                    // The title text and its style are read on each pass. The style is field f of
                    // the l9_2 value from m9_2.a.
                    val title = nb.r_2.Q(R.string.import_screen_title, composer)
                    val titleStyle = (composer.k(m9_2.a) as l9_2).f
                    g9_2.b(
                        title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502,
                    )
                    val source = state.importSource
                    composer.U(621482444)
                    val keysChanged = composer.h(viewModel) or composer.f(onImported)
                    var onSourceSelected = composer.K()
                    if (keysChanged || onSourceSelected === empty) {
                        // SourceSelectAction wraps the view model and onImported with code 15. It
                        // is rebuilt when either of them reports a change.
                        onSourceSelected = SourceSelectAction(viewModel, 15, onImported)
                        composer.e0(onSourceSelected)
                    }
                    composer.p(false)
                    ImportSection.SourcePicker(source, onSourceSelected as (ImportSource) -> Unit, composer, 0)
                    // SourcePicker and SourceContent both read importSource from the same state,
                    // so the picker's selection and the content shown below it come from one
                    // value.
                    ImportSection.SourceContent(state, viewModel, state.importSource, composer, 0)
                    // The column ends with f1.c_2.b on a modifier built from the same 8f spacing.
                    f1.c_2.b(composer, d_2.e(modifier, spacing))
                    composer.p(true)
                }
                Unit
            }
            // Kind 4 draws one chip per ImportSource. primary must be the list of sources,
            // secondary the selected source and tertiary the selection callback.
            4 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val sources = primary as ArrayList<*>
                    val selectedSource = secondary as ImportSource
                    val onSelect = tertiary as (ImportSource) -> Unit
                    val size = sources.size
                    var index = 0
                    while (index < size) {
                        val source = sources[index] as ImportSource
                        index++
                        val selected = selectedSource === source &&
                            !ImportSection.unsupportedSources.contains(source)
                        // Sources listed in unsupportedSources get the locked icon and are never
                        // shown selected. For example, if selectedSource is such a source,
                        // `selected` is still false for its chip.
                        val lockedIcon =
                            if (ImportSection.unsupportedSources.contains(source)) ImportSourceContent.lockedIcon else null
                        composer.U(529750016)
                        val keysChanged = composer.f(onSelect) or composer.f(source)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            // SelectOption receives the callback, the code 23 and the source, and
                            // it is rebuilt per source when either input reports a change.
                            onClick = SelectOption(onSelect, 23, source)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        e1_2.c(
                            selected, onClick as () -> Unit,
                            i2.g_2.b(1909903828, SourceChipContent(source, 0), composer), null, false,
                            i2.g_2.b(-1877308713, SourceChipContent(source, 1), composer), lockedIcon, null, null,
                            null, null, composer, 196992, 3992,
                        )
                    }
                }
                Unit
            }
            // Kind 5 draws a single key row. The entity comes from primary and both options from
            // the KeyItemConfig in secondary, and the two-argument callback in tertiary is passed
            // through unchanged.
            5 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val entity = primary as PGPKeyEntity
                    val config = secondary as KeyItemConfig
                    KeyListComposables.KeyItem(
                        entity, config.primaryOption, config.secondaryOption, tertiary as (Any?, Any?) -> Unit,
                        composer, 0,
                    )
                }
                Unit
            }
            // Kind 6 draws one chip per Category. A chip is selected only when it is the same
            // instance as secondary, and each click action is a ChipAction holding code 0, the
            // callback and its category.
            6 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val categories = primary as List<Category>
                    val selectedCategory = secondary as Category
                    val onSelect = tertiary as (Category) -> Unit
                    for (category in categories) {
                        val selected = selectedCategory === category
                        composer.U(-1719520166)
                        val keysChanged = composer.f(onSelect) or composer.f(category)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            onClick = ChipAction(0, onSelect, category)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        e1_2.c(
                            selected, onClick as () -> Unit, i2.g_2.b(1944159203, ChipLabel(category, 0), composer),
                            null, false, null, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                }
                Unit
            }
            // Kind 7 draws two chip rows in sequence. The first row comes from the tags in
            // primary, with fixed colours and a no-op click. The second comes from the
            // KeyringState in secondary, with one removable chip per tag that calls into the view
            // model in tertiary.
            7 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This group key wraps the whole first loop and is balanced by the p(false)
                    // after it. Each chip inside opens and closes its own group.
                    composer.U(107801984)
                    for (tag in primary as List<Tag>) {
                        val colorSchemeLocal: v2_2 = h1_2.a
                        // Only the two disabled colours come from the colour scheme, fields q and
                        // s. Each of them falls back to defaults on its own when it equals 16L.
                        var disabledLabelColor = (composer.k(colorSchemeLocal) as w1.f1_2).q
                        var disabledLeadingIconColor = (composer.k(colorSchemeLocal) as w1.f1_2).s
                        val unspecified = t2.u_2.g
                        val defaults = w1.w_2.b(composer.k(colorSchemeLocal) as w1.f1_2)
                        // All six remaining slots test the single value `unspecified`. If it
                        // equals 16L they take defaults a, b, c, d, e and h. Otherwise all six
                        // hold that one value.
                        val containerColor = if (unspecified != 16L) unspecified else defaults.a
                        val labelColor = if (unspecified != 16L) unspecified else defaults.b
                        val leadingIconColor = if (unspecified != 16L) unspecified else defaults.c
                        val trailingIconColor = if (unspecified != 16L) unspecified else defaults.d
                        val disabledContainerColor = if (unspecified != 16L) unspecified else defaults.e
                        if (disabledLabelColor == 16L) {
                            disabledLabelColor = defaults.f
                        }
                        if (disabledLeadingIconColor == 16L) {
                            disabledLeadingIconColor = defaults.g
                        }
                        val disabledTrailingIconColor = if (unspecified == 16L) defaults.h else unspecified
                        val chipColors = w1.r0_2(
                            containerColor, labelColor, leadingIconColor, trailingIconColor, disabledContainerColor,
                            disabledLabelColor, disabledLeadingIconColor, disabledTrailingIconColor,
                        )
                        // The border comes from w1.w_2.a with false and the scheme's field A, and
                        // it is built again for every tag.
                        val border = w1.w_2.a(false, (composer.k(colorSchemeLocal) as w1.f1_2).A, composer, 10)
                        composer.U(1602000651)
                        var onClick = composer.K()
                        // The no-op click action has no change check. It is created once, as
                        // NoOpAction(9), and every tag chip in later passes uses it.
                        if (onClick === empty) {
                            onClick = NoOpAction(9)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        e1_2.a(
                            onClick as () -> Unit, i2.g_2.b(809770984, TagLabel(tag, 1), composer), null, false,
                            KeyringIcons.chipIcon, null, null, chipColors, null, border, composer, 27702, 1380,
                        )
                    }
                    composer.p(false)
                    val state = secondary as KeyringState
                    val viewModel = tertiary as KeyringViewModel
                    // Removable chips follow the order of state.tags. The action holds the view
                    // model and the tag's index, not the tag itself, with code 2.
                    state.tags.forEachIndexed { index, tag ->
                        composer.U(1602029746)
                        // The index is part of the change check, so when a tag moves to another
                        // position its chip gets an action built for the new index.
                        val keysChanged = composer.h(viewModel) or composer.d(index)
                        var onRemove = composer.K()
                        if (keysChanged || onRemove === empty) {
                            onRemove = IndexedAction(viewModel, index, 2)
                            composer.e0(onRemove)
                        }
                        composer.p(false)
                        e1_2.d(
                            onRemove as () -> Unit, i2.g_2.b(1951908792, TagLabel(tag, 2), composer), null, false,
                            KeyringIcons.removableChipIcon, null, null, null, null, composer, 12583302,
                        )
                    }
                }
                Unit
            }
            // Kind 8 is the sort menu with three options. Each option is marked selected when the
            // state's sortOrder equals its SortOrder, and each closes over the expanded-menu state
            // from tertiary.
            8 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                val menuExpanded = tertiary as c1_2
                val state: u2_2 = secondary as c1_2
                val viewModel = primary as KeyringViewModel
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val alphaAscText = nb.r_2.Q(R.string.keyring_sort_alpha_asc, composer)
                    val isAlphaAsc = (state.value as KeyringState).sortOrder == SortOrder.ALPHA_ASC
                    composer.U(-789016639)
                    val ascChanged = composer.h(viewModel)
                    var onAlphaAsc = composer.K()
                    if (ascChanged || onAlphaAsc === empty) {
                        // SortAction codes 1, 2 and 3 go to ALPHA_ASC, ALPHA_DESC and MANUAL in
                        // that order. Each action is rebuilt when h(viewModel) reports a change.
                        onAlphaAsc = SortAction(viewModel, menuExpanded, 1)
                        composer.e0(onAlphaAsc)
                    }
                    composer.p(false)
                    SortMenu.SortOption(alphaAscText, isAlphaAsc, onAlphaAsc as () -> Unit, composer, 0)
                    val alphaDescText = nb.r_2.Q(R.string.keyring_sort_alpha_desc, composer)
                    val isAlphaDesc = (state.value as KeyringState).sortOrder == SortOrder.ALPHA_DESC
                    composer.U(-789005950)
                    val descChanged = composer.h(viewModel)
                    var onAlphaDesc = composer.K()
                    if (descChanged || onAlphaDesc === empty) {
                        onAlphaDesc = SortAction(viewModel, menuExpanded, 2)
                        composer.e0(onAlphaDesc)
                    }
                    composer.p(false)
                    SortMenu.SortOption(alphaDescText, isAlphaDesc, onAlphaDesc as () -> Unit, composer, 0)
                    val manualText = nb.r_2.Q(R.string.keyring_sort_manual, composer)
                    val isManual = (state.value as KeyringState).sortOrder == SortOrder.MANUAL
                    composer.U(-788995490)
                    val manualChanged = composer.h(viewModel)
                    var onManual = composer.K()
                    if (manualChanged || onManual === empty) {
                        onManual = SortAction(viewModel, menuExpanded, 3)
                        composer.e0(onManual)
                    }
                    composer.p(false)
                    SortMenu.SortOption(manualText, isManual, onManual as () -> Unit, composer, 0)
                }
                Unit
            }
            // Kind 9 is the filter menu. A clear item always comes first, followed by one item per
            // FilterOption in tertiary, and all of them report through the callback in primary.
            9 -> {
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                val menuExpanded = secondary as c1_2
                val onFilterSelected = primary as (Any?) -> Unit
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val clearText = FilterMenuContent.clearItem
                    composer.U(-592210633)
                    val callbackChanged = composer.f(onFilterSelected)
                    var onClear = composer.K()
                    if (callbackChanged || onClear === empty) {
                        // The clear item's action gets the callback, the expanded-menu state and
                        // code 14, but no option.
                        onClear = MenuSelectAction(onFilterSelected, menuExpanded, 14)
                        composer.e0(onClear)
                    }
                    composer.p(false)
                    w1.n_2.b(clearText, onClear as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    val options = tertiary as ArrayList<*>
                    val size = options.size
                    var index = 0
                    while (index < size) {
                        val option = options[index] as FilterOption
                        index++
                        val label = i2.g_2.b(552891799, LabelContent(13, option), composer)
                        composer.U(-1835310881)
                        val keysChanged = composer.f(onFilterSelected) or composer.f(option)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            // Each option's action gets the callback, that option, the
                            // expanded-menu state and code 21. It is rebuilt when the callback or
                            // the option reports a change.
                            onClick = MenuOptionAction(onFilterSelected, option, menuExpanded, 21)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        w1.n_2.b(label, onClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
                Unit
            }
            // Kind 10 is the recycle-bin body. Here the state comes from primary, the selection
            // state from secondary and the view model from tertiary. The dirty test is the same
            // one worked through for kind 1.
            10 -> {
                val padding = first as f1_2
                val composer = second as a2.p_2
                val changed = (third as Number).toInt()
                val viewModel = tertiary as KeyringViewModel
                val state = primary as u2_2
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else if ((state.value as KeyringState).recycledKeys.isEmpty()) {
                    composer.U(1703019863)
                    val boxModifier = c_2.i(d_2.b, padding)
                    val boxPolicy = f1.o_2.e(m2.b_2.e, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = m2.a_2.c(composer, boxModifier)
                    val constructor = k3.j_2.b
                    // Emits the box node inline.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, boxPolicy)
                    a2.d_2.W(composer, k3.j_2.e, boxLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != boxHash) {
                        x1.i0_2.n(boxHash, composer, boxHash, setHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, boxMaterialized)
                    val message = nb.r_2.R(R.string.recycle_bin_empty_state, arrayOf<Any?>(14), composer)
                    val bodyStyle = (composer.k(m9_2.a) as l9_2).k
                    val textColor = (composer.k(h1_2.a) as w1.f1_2).s
                    g9_2.b(
                        message, c_2.j(modifier, 32f), textColor, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0,
                        0, null, bodyStyle, composer, 48, 0, 65016,
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.U(1703666895)
                    val listModifier = c_2.i(d_2.b, padding)
                    val spacing = 16f
                    val contentPadding = f1.h1_2(spacing, spacing, spacing, spacing)
                    val arrangement = f1.j_2.g(12f)
                    composer.U(-1607603900)
                    // The list content is rebuilt when state or viewModel report a change. The
                    // selection state is passed into RecycleBinListContent together with code 7
                    // each time it is built.
                    val keysChanged = composer.f(state) or composer.h(viewModel)
                    val selection = secondary as c1_2
                    var content = composer.K()
                    if (keysChanged || content === empty) {
                        // RecycleBinListContent receives the state object itself, not a value read
                        // from it, so it can read recycledKeys when it runs.
                        content = RecycleBinListContent(state, viewModel, selection, 7)
                        composer.e0(content)
                    }
                    composer.p(false)
                    // The key column is padded by 16f on all four sides and spaces its items 12f
                    // apart.
                    KeyListComposables.KeyColumn(
                        listModifier, null, contentPadding, arrangement, null, null, false,
                        content as (Any?) -> Unit, composer, 24960, 234,
                    )
                    composer.p(false)
                }
                Unit
            }
            11 -> buildItemContent(first, second, third)
            12 -> dragModifier(first, second, third)
            else -> {
                // Every kind not handled above lands here and draws navigation items inside the
                // row scope passed as first.
                val rowScope = first as o1_2
                val composer = second as a2.p_2
                var dirty = (third as Number).toInt()
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.f(rowScope)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    val routes = primary as ArrayList<*>
                    // filter keeps the order of Destinations.all, not the order of routes. A route
                    // listed in routes but matching no destination adds no item.
                    val destinations = Destinations.all.filter { routes.contains(it.route) }
                    // Both the current destination and the controller may be null. A null
                    // currentDestination leaves every item unselected.
                    val currentDestination = secondary as v5.w_2?
                    val navController = tertiary as v5.b0_2?
                    val size = destinations.size
                    var index = 0
                    while (index < size) {
                        val destination = destinations[index]
                        index++
                        val selected = currentDestination != null &&
                            v5.g_2.b(currentDestination).any { it.g == destination.route }
                        // Each item is selected when any entry from v5.g_2.b(currentDestination)
                        // has g equal to the item's route. The click action is a NavigateAction
                        // built from the current destination, the destination and the controller
                        // with code 8.
                        composer.U(-446625012)
                        val keysChanged = composer.h(currentDestination) or composer.f(destination) or
                            composer.h(navController)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            onClick = NavigateAction(currentDestination, destination, navController, 8)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        // The row scope's bits of dirty (and 0xe) are combined with the fixed flag
                        // 0x180c00. The icon and the label are each built from the destination,
                        // and the icon also receives the selected state.
                        w1.p5_2.b(
                            rowScope, selected, onClick as () -> Unit,
                            i2.g_2.b(215630863, NavigationIcon(selected, destination, 4), composer), null, false,
                            i2.g_2.b(311577618, LabelContent(26, destination), composer), false, null, composer,
                            (dirty and 0xe) or 0x180c00,
                        )
                    }
                }
                Unit
            }
        }
    }
}
