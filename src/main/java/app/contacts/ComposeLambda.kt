@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.contacts

import app.compose.bridge.ComposeCalls
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.derivedStateOf
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.materialize
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.ColumnScope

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

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.onGloballyPositioned




/**
 * Composable lambda body shared by several screens; [variant] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The three fields have no fixed meaning. Each branch of invoke casts them to the types it
     * needs, so horizontalPadding holds a view model in some variants and a callback or state in
     * others. A value of the wrong type for the chosen variant fails only inside invoke, with a
     * ClassCastException.
     */
    val variant: Int
    val keysProvider: Any?
    val listState: Any?
    val horizontalPadding: Any?

    constructor(first: Any?, second: Any?, state: MutableState<Any?>, variant: Int) {
        this.variant = variant
        keysProvider = first
        listState = second
        horizontalPadding = state
    }

    /**
     * Same slots as above with the last two swapped. Branches that cast horizontalPadding to a
     * view model, list or ImportMethod rely on this order.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        keysProvider = first
        horizontalPadding = second
        listState = third
    }

    /**
     * Fixes variant to 1 and places each argument where branch 1 casts it: the view model in
     * keysProvider, the state in horizontalPadding and the callback in listState.
     */
    constructor(
        onShowAddKeyModal: Function0<Unit>,
        keysProvider: KeyListViewModel,
        focusRequester: MutableState<Any?>,
    ) {
        variant = 1
        listState = onShowAddKeyModal
        this.keysProvider = keysProvider
        horizontalPadding = focusRequester
    }

    /**
     * p3 must be a Number in every branch. Variants 0 to 9 return Unit. Any other value, negative
     * ones included, reaches the last branch, which returns the built modifier instead; callers
     * using that branch must keep the result.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val menuState = horizontalPadding as MutableState<Any?>
                val viewModel = keysProvider as KeyListViewModel
                // Mask example: changed = 16 gives 16 and 0x11 = 16, so B() is consulted. changed
                // = 17 never matches and always takes the else path. Variants 0 and 2 to 8 open
                // with the same test.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val firstText = KeyMenuContent.firstItemText
                    // Every U call in this file is closed by a p(false) after its cached-value
                    // block. Adding or removing one side unbalances the pairing.
                    composer.startReplaceGroup(1693791279)
                    val firstChanged = composer.changedInstance(viewModel)
                    var firstAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    // A new KeyMenuAction is built only when h(viewModel) reports true or the
                    // stored value is the l_2.a sentinel. Otherwise the stored object is reused.
                    // The next three entries repeat this rule.
                    if (firstChanged || firstAction === empty) {
                        // The last argument, 0 to 3, picks the entry. It must keep matching the
                        // text and icon passed next to it.
                        firstAction = KeyMenuAction(viewModel, menuState, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    composer.endReplaceGroup()
                    // Only this first entry depends on state. It passes the negation of isBusy
                    // where the other three entries pass a fixed false.
                    app.compose.bridge.MaterialCalls.DropdownMenuItem(
                        firstText, firstAction as Function0<Unit>, null, KeyMenuContent.firstItemIcon, null,
                        !((listState as MutableState<Any?>).getValue() as KeyListUiState).isBusy, null, null, composer, 3078, 468,
                    )
                    val secondText = KeyMenuContent.secondItemText
                    composer.startReplaceGroup(1693804878)
                    val secondChanged = composer.changedInstance(viewModel)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = KeyMenuAction(viewModel, menuState, 1)
                        composer.updateRememberedValue(secondAction)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.MaterialCalls.DropdownMenuItem(
                        secondText, secondAction as Function0<Unit>, null, KeyMenuContent.secondItemIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    val thirdText = KeyMenuContent.thirdItemText
                    composer.startReplaceGroup(1693816209)
                    val thirdChanged = composer.changedInstance(viewModel)
                    var thirdAction = composer.rememberedValue()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = KeyMenuAction(viewModel, menuState, 2)
                        composer.updateRememberedValue(thirdAction)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.MaterialCalls.DropdownMenuItem(
                        thirdText, thirdAction as Function0<Unit>, null, KeyMenuContent.thirdItemIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    app.compose.bridge.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    val fourthText = KeyMenuContent.fourthItemText
                    composer.startReplaceGroup(1693829172)
                    val fourthChanged = composer.changedInstance(viewModel)
                    var fourthAction = composer.rememberedValue()
                    if (fourthChanged || fourthAction === empty) {
                        fourthAction = KeyMenuAction(viewModel, menuState, 3)
                        composer.updateRememberedValue(fourthAction)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.MaterialCalls.DropdownMenuItem(
                        fourthText, fourthAction as Function0<Unit>, null, KeyMenuContent.fourthItemIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                }
                return Unit
            }

            1 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val viewModel = keysProvider as KeyListViewModel
                val state: State<Any?> = horizontalPadding as MutableState<Any?>
                // When bits 2 and 4 (mask 6) of changed are clear, one of them is filled from
                // f(padding): 4 when it returns true, 2 otherwise. Example: changed = 16 with f
                // false gives dirty = 18, which matches the 0x13 test below. With f true, dirty =
                // 20, and 20 and 0x13 = 16, so the content branches run.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (!(state.getValue() as KeyListUiState).isReady) {
                    composer.startReplaceGroup(1137537422)
                    val onAction = listState as Function0<Unit>
                    KeysScreenContent.notReadyContent(
                        0,
                        composer,
                        app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding),
                        onAction,
                    )
                    composer.endReplaceGroup()
                } else if ((state.getValue() as KeyListUiState).isLoading) {
                    composer.startReplaceGroup(1137868998)
                    val modifier =
                        app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding)
                    val measurePolicy = app.compose.bridge.ComposeCalls.boxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val nodeFactory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    // Emits a layout node holding the progress indicator
                    composer.startReusableNode()
                    // Whichever path O selects, the group opened by Y() is closed by p(true)
                    // below, followed by p(false) for the outer U. Variants 3 and 9 use the same
                    // shape.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    // The hash is written only when O is set or the stored value differs from
                    // composer.P, so an unchanged hash is not written again.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(hash, composer, hash, setHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    app.compose.bridge.CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else if ((state.getValue() as KeyListUiState).items.isEmpty()) {
                    composer.startReplaceGroup(1138127724)
                    composer.startReplaceGroup(590904925)
                    val vmChanged = composer.changedInstance(viewModel)
                    var action = composer.rememberedValue()
                    // KeysAction is rebuilt only when the view model changes or nothing is stored
                    // yet.
                    if (vmChanged || action === Composer.Empty) {
                        action = KeysAction(viewModel, 2)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    KeysScreenContent.emptyContent(
                        0,
                        composer,
                        app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding),
                        action as Function0<Unit>,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1138313972)
                    // The full list starts its modifier from m2.n_2.a, while the other three
                    // states start from c_2.b.
                    KeysScreenContent.keyListContent(
                        state.getValue() as KeyListUiState,
                        viewModel,
                        app.compose.bridge.padding(androidx.compose.ui.Modifier, padding),
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                }
                return Unit
            }

            2 -> {
                p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modes = keysProvider as ArrayList<*>
                    val viewModel = horizontalPadding as EncryptViewModel
                    val uiState = listState as State<Any?>
                    val size = modes.size
                    var index = 0
                    while (index < size) {
                        val mode = modes[index] as EncryptMode
                        index++
                        val label = when (mode.ordinal) {
                            0 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, 2003853715, R.string.encrypt_mode_text, composer, false)
                            1 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, 2003856499, R.string.encrypt_mode_sign, composer, false)
                            2 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, 2003859283, R.string.encrypt_mode_file, composer, false)
                            3 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, 2003868600, R.string.encrypt_mode_sign_file, composer, false)
                            4 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, 2003871671, R.string.encrypt_mode_password, composer, false)
                            5 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, 2003876117, R.string.encrypt_mode_bundle, composer, false)
                            else -> throw app.compose.bridge.noWhenBranch(2003852641, composer, false)
                        }
                        // Enum constants are single instances, so the identity check against the
                        // state's mode is exact.
                        val selected = (uiState.getValue() as EncryptUiState).mode === mode
                        composer.startReplaceGroup(2003882116)
                        // Uses or rather than || so both f and h run on every pass. With ||, a
                        // true first check would skip the second call.
                        val actionChanged = composer.changedInstance(viewModel) or composer.changed(mode)
                        var action = composer.rememberedValue()
                        if (actionChanged || action === Composer.Empty) {
                            action = ActionLambda(viewModel, 19, mode)
                            composer.updateRememberedValue(action)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.ComposeCalls.FilterChip(
                            selected, action as Function0<Unit>,
                            app.compose.bridge.ComposeCalls.rememberComposableLambda(1367745810, ContentLambda(label, 10), composer), null, false, null, null, null,
                            null, null, null, composer, 384, 4088,
                        )
                    }
                }
                return Unit
            }

            3 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val scrollModifier = app.compose.bridge.verticalScroll(app.compose.bridge.fillMaxWidth(), app.compose.bridge.ComposeCalls.rememberScrollState(composer))
                    // spacing feeds both the padding call and the last call after the import
                    // content, so changing it moves both.
                    val spacing = 8f
                    val modifier = app.compose.bridge.navigationBarsPadding(
                        app.compose.bridge.imePadding(app.compose.bridge.padding(scrollModifier, 20f, spacing)),
                    )
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12f))
                    val uiState = keysProvider as KeyringUiState
                    val viewModel = horizontalPadding as KeyringViewModel
                    val onSelect = listState as Function1<Any?, Unit>
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val nodeFactory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    // Emits the column node of the sheet
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(hash, composer, hash, setHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    val title = app.compose.bridge.ComposeCalls.stringResource(R.string.import_screen_title, composer)
                    val titleStyle = composer.consume(app.compose.bridge.LocalTypography).headlineSmall
                    app.compose.bridge.Text(
                        title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    val method = uiState.importMethod
                    composer.startReplaceGroup(621468588)
                    // Both checks always run because of or. The callback is rebuilt when either
                    // the view model or onSelect changes.
                    val callbackChanged = composer.changedInstance(viewModel) or composer.changed(onSelect)
                    var callback = composer.rememberedValue()
                    if (callbackChanged || callback === Composer.Empty) {
                        callback = CallbackLambda(viewModel, 20, onSelect)
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    ImportScreen.methodSelector(method, callback as Function1<Any?, Unit>, composer, 0)
                    ImportScreen.methodContent(uiState, viewModel, uiState.importMethod, composer, 0)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(androidx.compose.ui.Modifier, spacing))
                    composer.endNode()
                }
                return Unit
            }

            4 -> {
                p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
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
                        composer.startReplaceGroup(529726144)
                        // The action is rebuilt per method when onSelect or that method changes.
                        // Both checks always run.
                        val actionChanged = composer.changed(onSelect) or composer.changed(method)
                        var action = composer.rememberedValue()
                        if (actionChanged || action === Composer.Empty) {
                            action = KeyringAction(onSelect, 2, method)
                            composer.updateRememberedValue(action)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.ComposeCalls.FilterChip(
                            selected, action as Function0<Unit>,
                            app.compose.bridge.ComposeCalls.rememberComposableLambda(1909903828, ImportMethodContent(method, 0), composer), null, false,
                            app.compose.bridge.ComposeCalls.rememberComposableLambda(-1877308713, ImportMethodContent(method, 1), composer), trailingIcon, null, null,
                            null, null, composer, 196992, 3992,
                        )
                    }
                }
                return Unit
            }

            5 -> {
                p1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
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
                p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val options = keysProvider as List<*>
                    val current = horizontalPadding as FilterOption
                    val onSelect = listState as Function1<Any?, Unit>
                    // An empty options list emits no chips. Selection is by identity against
                    // current.
                    for (item in options) {
                        val option = item as FilterOption
                        val selected = current === option
                        composer.startReplaceGroup(-1719564550)
                        val actionChanged = composer.changed(onSelect) or composer.changed(option)
                        var action = composer.rememberedValue()
                        if (actionChanged || action === Composer.Empty) {
                            action = ChipAction(0, option, onSelect)
                            composer.updateRememberedValue(action)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.ComposeCalls.FilterChip(
                            selected, action as Function0<Unit>,
                            app.compose.bridge.ComposeCalls.rememberComposableLambda(1944159203, ChipLabelContent(option, 0), composer), null, false, null, null, null,
                            null, null, null, composer, 384, 4088,
                        )
                    }
                }
                return Unit
            }

            7 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val sortMenuState = listState as MutableState<Any?>
                val uiState: State<Any?> = horizontalPadding as MutableState<Any?>
                val viewModel = keysProvider as KeyringViewModel
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val ascLabel = ComposeCalls.stringResource(R.string.keyring_sort_alpha_asc, composer)
                    // Each entry is selected when sortOrder equals its constant. If sortOrder
                    // holds any other value, no entry is shown selected.
                    val ascSelected = (uiState.getValue() as KeyringUiState).sortOrder == KeySortOrder.ALPHA_ASC
                    composer.startReplaceGroup(-789140799)
                    val ascChanged = composer.changedInstance(viewModel)
                    var ascAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (ascChanged || ascAction === empty) {
                        // The indices 0, 1 and 2 must stay aligned with the ascending, descending
                        // and manual labels passed alongside them.
                        ascAction = KeyringMenuAction(viewModel, sortMenuState, 0)
                        composer.updateRememberedValue(ascAction)
                    }
                    composer.endReplaceGroup()
                    t1.d_2.J(ascLabel, ascSelected, ascAction as Function0<Unit>, composer, 0)
                    val descLabel = ComposeCalls.stringResource(R.string.keyring_sort_alpha_desc, composer)
                    val descSelected = (uiState.getValue() as KeyringUiState).sortOrder == KeySortOrder.ALPHA_DESC
                    composer.startReplaceGroup(-789130110)
                    val descChanged = composer.changedInstance(viewModel)
                    var descAction = composer.rememberedValue()
                    if (descChanged || descAction === empty) {
                        descAction = KeyringMenuAction(viewModel, sortMenuState, 1)
                        composer.updateRememberedValue(descAction)
                    }
                    composer.endReplaceGroup()
                    t1.d_2.J(descLabel, descSelected, descAction as Function0<Unit>, composer, 0)
                    val manualLabel = ComposeCalls.stringResource(R.string.keyring_sort_manual, composer)
                    val manualSelected = (uiState.getValue() as KeyringUiState).sortOrder == KeySortOrder.MANUAL
                    composer.startReplaceGroup(-789119650)
                    val manualChanged = composer.changedInstance(viewModel)
                    var manualAction = composer.rememberedValue()
                    if (manualChanged || manualAction === empty) {
                        manualAction = KeyringMenuAction(viewModel, sortMenuState, 2)
                        composer.updateRememberedValue(manualAction)
                    }
                    composer.endReplaceGroup()
                    t1.d_2.J(manualLabel, manualSelected, manualAction as Function0<Unit>, composer, 0)
                }
                return Unit
            }

            8 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val menuState = horizontalPadding as MutableState<Any?>
                val onSelect = keysProvider as Function1<Any?, Unit>
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val firstText = KeyringMenuContent.firstItemText
                    composer.startReplaceGroup(-592227657)
                    // The first entry is fixed, and its action depends only on onSelect. The
                    // entries after it come one per KeyringOption in listState, in list order.
                    val firstChanged = composer.changed(onSelect)
                    var firstAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (firstChanged || firstAction === empty) {
                        firstAction = MenuItemAction(onSelect, menuState, 14)
                        composer.updateRememberedValue(firstAction)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.MaterialCalls.DropdownMenuItem(
                        firstText, firstAction as Function0<Unit>, null, null, null, false, null, null, composer, 6,
                        508,
                    )
                    // An empty options list leaves the first entry as the only one.
                    val options = listState as ArrayList<*>
                    val size = options.size
                    var index = 0
                    while (index < size) {
                        val option = options[index] as KeyringOption
                        index++
                        val optionText = app.compose.bridge.ComposeCalls.rememberComposableLambda(552891799, ItemContentLambda(24, option), composer)
                        composer.startReplaceGroup(-1835327905)
                        val optionChanged = composer.changed(onSelect) or composer.changed(option)
                        var optionAction = composer.rememberedValue()
                        if (optionChanged || optionAction === empty) {
                            // Rebuilt when onSelect or the option changes. menuState is not part
                            // of the check, so the stored action keeps the menuState it was built
                            // with.
                            optionAction = TripleActionLambda(onSelect, option, menuState, 27)
                            composer.updateRememberedValue(optionAction)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(
                            optionText, optionAction as Function0<Unit>, null, null, null, false, null, null, composer,
                            6, 508,
                        )
                    }
                }
                return Unit
            }

            9 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val viewModel = listState as KeyringViewModel
                val uiState = keysProvider as State<Any?>
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((uiState.getValue() as KeyringUiState).deletedKeys.isEmpty()) {
                    composer.startReplaceGroup(1703019863)
                    val modifier =
                        app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding)
                    val measurePolicy = app.compose.bridge.ComposeCalls.boxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val nodeFactory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    // Emits a layout node holding the empty-state message
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(hash, composer, hash, setHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    // The message is formatted with one argument, 14.
                    val message = app.compose.bridge.ComposeCalls.stringResource(R.string.recycle_bin_empty_state, arrayOf<Any>(14), composer)
                    val messageStyle = composer.consume(app.compose.bridge.LocalTypography).bodyMedium
                    val messageColor = composer.consume(app.compose.bridge.LocalColorScheme).onSurfaceVariant.value.toLong()
                    app.compose.bridge.Text(
                        message, app.compose.bridge.padding(androidx.compose.ui.Modifier, 32f), messageColor, 0L, null,
                        null, 0L, 3, 0L, 0, false, 0, 0, null, messageStyle, composer, 48, 0, 65016,
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1703666895)
                    val modifier =
                        app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding)
                    val spacing = 16f
                    // 16 on all four sides, with 12 between list items from the arrangement below.
                    val contentPadding = PaddingValues(androidx.compose.ui.unit.Dp(spacing), androidx.compose.ui.unit.Dp(spacing), androidx.compose.ui.unit.Dp(spacing), androidx.compose.ui.unit.Dp(spacing))
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12f))
                    composer.startReplaceGroup(-1607603900)
                    // The list content is rebuilt when uiState or viewModel changes. Both checks
                    // always run.
                    val contentChanged = composer.changed(uiState) or composer.changedInstance(viewModel)
                    val dialogState = horizontalPadding as MutableState<Any?>
                    var content = composer.rememberedValue()
                    if (contentChanged || content === Composer.Empty) {
                        content = ListContentLambda(uiState, viewModel, dialogState, 13)
                        composer.updateRememberedValue(content)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.LazyColumn(
                        modifier, null, contentPadding, arrangement, null, null, false,
                        content as Function1<Any?, Unit>, composer, 24960, 234,
                    )
                    composer.endReplaceGroup()
                }
                return Unit
            }

            else -> {
                // Drag-handle modifier: tracks the handle's position and size and wires the drag callbacks
                val onDragStarted = horizontalPadding as Function1<Any?, Unit>
                val policy = structuralEqualityPolicy<Any?>()
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val onDragStopped = listState as Function0<Unit>
                val itemScope = keysProvider as sh.calvin.reorderable.ReorderableCollectionItemScopeImpl
                composer.startReplaceGroup(-1794533607)
                composer.startReplaceGroup(-1020149859)
                // There is no change check here. The position state is created only when the
                // sentinel is read, starts at 0L, and the same object is reused on every later
                // pass.
                var positionHolder = composer.rememberedValue()
                val empty = Composer.Empty
                if (positionHolder === empty) {
                    positionHolder = mutableStateOf(Offset.Zero, policy)
                    composer.updateRememberedValue(positionHolder)
                }
                val positionState = positionHolder as MutableState<Any?>
                var sizeHolder = app.compose.bridge.startGroupRememberedValue(-1020147714, composer, false)
                // The size state follows the same rule: it is created once, starts at 0L, and is
                // never rebuilt by this code.
                if (sizeHolder === empty) {
                    sizeHolder = mutableStateOf(IntSize.Zero, policy)
                    composer.updateRememberedValue(sizeHolder)
                }
                val sizeState = sizeHolder as MutableState<Any?>
                composer.endReplaceGroup()
                val scopeHolder = composer.rememberedValue()
                val coroutineScope =
                    ((if (scopeHolder === empty) CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, composer)).also { composer.updateRememberedValue(it) } else scopeHolder) as CompositionScopedCoroutineScopeCanceller).coroutineScope
                composer.startReplaceGroup(-1020143600)
                var layoutCallback = composer.rememberedValue()
                // The layout callback is built once. It shares positionState and sizeState with
                // the drag-start callback built below.
                if (layoutCallback === empty) {
                    layoutCallback = PairCallbackLambda(positionState, sizeState, 8)
                    composer.updateRememberedValue(layoutCallback)
                }
                composer.endReplaceGroup()
                val trackedModifier =
                    modifier.onGloballyPositioned(layoutCallback as Function1<Any?, Unit>)
                val reorderState = itemScope.a
                val key = itemScope.b
                // enabled is true when the value read through a2.d_2.E is true, or when
                // itemScope.a.k holds false. It is false only when the first value is false and k
                // is true.
                val enabled = (derivedStateOf(KeyringAction(key, 17, reorderState)).getValue() as Boolean) ||
                    !(itemScope.a.k.getValue() as Boolean)
                composer.startReplaceGroup(-1020131057)
                // All three checks always run. A change in the scope, the item scope or
                // onDragStarted rebuilds the start callback.
                val startChanged = composer.changedInstance(coroutineScope) or composer.changed(itemScope) or composer.changed(onDragStarted)
                var startCallback = composer.rememberedValue()
                if (startChanged || startCallback === empty) {
                    startCallback = DragStartLambda(coroutineScope, onDragStarted, itemScope, positionState, sizeState)
                    composer.updateRememberedValue(startCallback)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1020114304)
                // The stop callback is rebuilt when itemScope or onDragStopped changes.
                val stopChanged = composer.changed(itemScope) or composer.changed(onDragStopped)
                var stopCallback = composer.rememberedValue()
                if (stopChanged || stopCallback === empty) {
                    stopCallback = KeyringAction(itemScope, 16, onDragStopped)
                    composer.updateRememberedValue(stopCallback)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1020110115)
                // The drag callback depends only on itemScope.
                val dragChanged = composer.changed(itemScope)
                var dragCallback = composer.rememberedValue()
                if (dragChanged || dragCallback === empty) {
                    dragCallback = BinaryCallbackLambda(11, itemScope)
                    composer.updateRememberedValue(dragCallback)
                }
                composer.endReplaceGroup()
                // The result wraps trackedModifier, so position and size tracking stay attached to
                // whatever p9.h_2 adds.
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
                composer.endReplaceGroup()
                return result
            }
        }
    }
}
