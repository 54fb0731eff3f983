@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.keyring.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.coroutines.EmptyCoroutineContext
import app.compose.bridge.Icon
import app.compose.bridge.padding
import app.compose.bridge.height
import app.compose.bridge.size
import app.compose.bridge.width
import app.compose.bridge.fillMaxWidth
import app.compose.bridge.TopAppBar
import app.compose.bridge.HorizontalDivider
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.foundation.layout.PaddingValues
import app.compose.bridge.ComposeCalls
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import app.compose.bridge.MaterialCalls
import app.compose.bridge.Text
import app.compose.bridge.LocalColorScheme
import androidx.compose.material3.Typography
import app.compose.bridge.Button
import app.compose.bridge.LocalTypography
import app.compose.bridge.CircularProgressIndicator

// One function object for several composable bodies; [kind] selects the body that runs.
@Suppress("UNCHECKED_CAST")
class KeyringComposables(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Maps its arguments so that body 1 finds the view model in primary, the state holder in
     * secondary and the unavailable callback in tertiary. Body 1 casts them in exactly that order.
     */
    constructor(
        onUnavailableAction: (() -> Unit)?,
        viewModel: ListScreenViewModel?,
        state: MutableState<Any?>?,
    ) : this(viewModel, state, onUnavailableAction, 1)

    /**
     * The second and third arguments swap places: state becomes secondary and tertiary stays last.
     * Callers that pass them in field order would get the wrong casts at run time.
     */
    constructor(primary: Any?, tertiary: Any?, state: MutableState<Any?>?, kind: Int) : this(primary, state, tertiary, kind)

    /**
     * Body for kind 11: a column holding a row of two buttons, followed by m4_2.i. While
     * FormState.isBusy is true, both buttons receive false for the enabled flag.
     */
    private fun buildItemContent(first: Any?, second: Any?, third: Any?): Any? {
        val composer = second as Composer
        val changed = (third as Number).toInt()
        // Worked example: changed = 0x10 gives 0x10 and 0x11 = 16, so O() runs in place of the
        // body if B() is true. Changed = 0x11 gives 17, so the body always runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val onConfirm = primary as () -> Unit
            // Every field is read with an unchecked cast. If the constructor was given values of
            // other types, the failure is a ClassCastException here, not at construction.
            val formState: State<Any?> = secondary as MutableState<Any?>
            val dialogState = tertiary as MutableState<Any?>
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val modifier = Modifier
            val columnModifier = ComposeCalls.materializeModifier(composer, modifier)
            val constructor = ComposeCalls.uiNodeConstructor()
            // Emits the column node inline.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, columnLocals, setLocals)
            val setHash = ComposeCalls.setCompositeKeyHash()
            // The hash setter runs only when O is true or K() differs from P. A value that has not
            // changed is not written again.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, columnModifier, setModifier)
            val verticalPadding = 16f
            val rowModifier = padding(fillMaxWidth(), 0f, verticalPadding, 0f, verticalPadding, 5)
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(8f)), Alignment.Top, composer, 6)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = ComposeCalls.materializeModifier(composer, rowModifier)
            // Emits the row node inline.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
            ComposeCalls.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setHash)
            }
            ComposeCalls.set(composer, rowMaterialized, setModifier)
            val enabled = !(formState.value as FormState).isBusy
            val rowScope = RowScopeInstance
            val weighted = with(rowScope) { modifier.weight(1f, true) }
            // onCancel has no key check: it is built from dialogState only when K() returns the
            // sentinel, and it is reused on every later pass.
            composer.startReplaceGroup(759193512)
            var onCancel = composer.rememberedValue()
            if (onCancel === Composer.Empty) {
                onCancel = StateAction(15, dialogState)
                composer.updateRememberedValue(onCancel)
            }
            composer.endReplaceGroup()
            Button(
                onCancel as kotlin.jvm.functions.Function0<*>, weighted, enabled, null, null, null, null, null,
                FormContent.secondaryButtonContent, composer, 805306374, 504,
            )
            // isBusy is read again here rather than reusing enabled. Both reads come from the same
            // formState.value in one pass.
            val confirmEnabled = !(formState.value as FormState).isBusy
            ComposeCalls.OutlinedButton(
                onConfirm, with(rowScope) { modifier.weight(1f, true) }, confirmEnabled, null, null, null,
                FormContent.primaryButtonContent, composer, 805306368, 504,
            )
            // This p(true) closes the row, so the m4_2.i call below is emitted inside the column,
            // after the row. The second p(true) closes the column.
            composer.endNode()
            HorizontalDivider(null, 0f, 0L, composer, 0, 7)
            composer.endNode()
        }
        return Unit
    }

    /**
     * Body for kind 12. Extends the given modifier with a position tracker and a
     * DragHandleElement. The three handlers are rebuilt only when the values they capture report a
     * change.
     */
    private fun dragModifier(first: Any?, second: Any?, third: Any?): Any? {
        val onDragStart = secondary as (Any?) -> Unit
        val policy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
        val modifier = first as Modifier
        val composer = second as Composer
        val onDragStop = tertiary as () -> Unit
        val itemScope = primary as sh.calvin.reorderable.ReorderableCollectionItemScopeImpl
        composer.startReplaceGroup(-1794533607)
        composer.startReplaceGroup(-1020149859)
        var offsetState = composer.rememberedValue()
        val empty = Composer.Empty
        // The offset holder is created once, when K() returns the sentinel. After that the same
        // holder is returned on every pass.
        if (offsetState === empty) {
            offsetState = mutableStateOf(Offset.Zero, policy)
            composer.updateRememberedValue(offsetState)
        }
        val handleOffset = offsetState as MutableState<Any?>
        var sizeState = app.compose.bridge.startGroupRememberedValue(-1020147714, composer, false)
        if (sizeState === empty) {
            sizeState = mutableStateOf(IntSize.Zero, policy)
            composer.updateRememberedValue(sizeState)
        }
        val handleSize = sizeState as MutableState<Any?>
        composer.endReplaceGroup()
        val remembered = composer.rememberedValue()
        // The remembered value is reused when present. Otherwise a new one is built from
        // a2.d_2.z(composer). Either way, its field a is the scope that DragStartHandler captures.
        val scope = ((if (remembered === empty) CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, composer)).also { composer.updateRememberedValue(it) } else remembered) as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.startReplaceGroup(-1020143600)
        var positionCallback = composer.rememberedValue()
        if (positionCallback === empty) {
            // PositionTracker and DragStartHandler are given the same handleOffset and handleSize
            // holders. It has no key check, so it stays bound to the first pair.
            positionCallback = PositionTracker(handleOffset, handleSize, 7)
            composer.updateRememberedValue(positionCallback)
        }
        composer.endReplaceGroup()
        val tracked = modifier.onGloballyPositioned(positionCallback as (androidx.compose.ui.layout.LayoutCoordinates) -> Unit)
        val reorderState = itemScope.a
        val key = itemScope.b
        // enabled is true when the ReorderLambda-derived value is true, or when itemScope.a.k
        // holds false.
        val enabled = (derivedStateOf(ReorderLambda(key, 16, reorderState)).value as Boolean) ||
            !(itemScope.a.k.value as Boolean)
        composer.startReplaceGroup(-1020131057)
        // Each of scope, itemScope and onDragStart is checked every pass. Any one of them changing
        // builds a new DragStartHandler.
        val startChanged = composer.changedInstance(scope) or composer.changed(itemScope) or composer.changed(onDragStart)
        var onDragStarted = composer.rememberedValue()
        if (startChanged || onDragStarted === empty) {
            val handler = DragStartHandler(scope, onDragStart, itemScope, handleOffset, handleSize)
            composer.updateRememberedValue(handler)
            onDragStarted = handler
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020114304)
        // The stop handler depends only on itemScope and onDragStop, so a new scope alone does not
        // rebuild it.
        val stopChanged = composer.changed(itemScope) or composer.changed(onDragStop)
        var onDragStopped = composer.rememberedValue()
        if (stopChanged || onDragStopped === empty) {
            onDragStopped = ReorderLambda(itemScope, 15, onDragStop)
            composer.updateRememberedValue(onDragStopped)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020110115)
        val scopeChanged = composer.changed(itemScope)
        var onDrag = composer.rememberedValue()
        if (scopeChanged || onDrag === empty) {
            onDrag = ScopedAction(5, itemScope)
            composer.updateRememberedValue(onDrag)
        }
        composer.endReplaceGroup()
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
        // Closes the outer group opened by U(-1794533607) before returning the built modifier.
        composer.endReplaceGroup()
        return result
    }

    /**
     * One entry point for all bodies. second is always cast to the composer and third to an Int of
     * change bits. Any kind other than 0 to 12, including negative values, falls through to the
     * navigation body.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        // Each branch reads primary, secondary and tertiary with its own casts. The kind and the
        // field values must therefore come from the same constructor call.
        return when (kind) {
            0 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                val menuExpanded = secondary as MutableState<Any?>
                val viewModel = primary as ListScreenViewModel
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The four menu entries share one pattern: each action is rebuilt only when
                    // viewModel reports a change or K() returns the sentinel.
                    val firstText = ListMenuContent.firstText
                    composer.startReplaceGroup(1693813679)
                    val firstChanged = composer.changedInstance(viewModel)
                    var onFirst = composer.rememberedValue()
                    if (firstChanged || onFirst === empty) {
                        onFirst = ListMenuAction(viewModel, menuExpanded, 0)
                        composer.updateRememberedValue(onFirst)
                    }
                    composer.endReplaceGroup()
                    // Only the first entry passes !isBusy in that position; the other three pass
                    // false there.
                    MaterialCalls.DropdownMenuItem(
                        firstText, onFirst as () -> Unit, null, ListMenuContent.firstIcon, null,
                        !((tertiary as MutableState<Any?>).value as ListScreenState).isBusy, null, null, composer, 3078, 468,
                    )
                    val secondText = ListMenuContent.secondText
                    composer.startReplaceGroup(1693827278)
                    val secondChanged = composer.changedInstance(viewModel)
                    var onSecond = composer.rememberedValue()
                    if (secondChanged || onSecond === empty) {
                        onSecond = ListMenuAction(viewModel, menuExpanded, 1)
                        composer.updateRememberedValue(onSecond)
                    }
                    composer.endReplaceGroup()
                    MaterialCalls.DropdownMenuItem(
                        secondText, onSecond as () -> Unit, null, ListMenuContent.secondIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    val thirdText = ListMenuContent.thirdText
                    composer.startReplaceGroup(1693838609)
                    val thirdChanged = composer.changedInstance(viewModel)
                    var onThird = composer.rememberedValue()
                    if (thirdChanged || onThird === empty) {
                        onThird = ListMenuAction(viewModel, menuExpanded, 2)
                        composer.updateRememberedValue(onThird)
                    }
                    composer.endReplaceGroup()
                    MaterialCalls.DropdownMenuItem(
                        thirdText, onThird as () -> Unit, null, ListMenuContent.thirdIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                    // Sits between the third and fourth entries, so the fourth item is drawn after
                    // it.
                    HorizontalDivider(null, 0f, 0L, composer, 0, 7)
                    val fourthText = ListMenuContent.fourthText
                    composer.startReplaceGroup(1693851572)
                    val fourthChanged = composer.changedInstance(viewModel)
                    var onFourth = composer.rememberedValue()
                    if (fourthChanged || onFourth === empty) {
                        onFourth = ListMenuAction(viewModel, menuExpanded, 3)
                        composer.updateRememberedValue(onFourth)
                    }
                    composer.endReplaceGroup()
                    MaterialCalls.DropdownMenuItem(
                        fourthText, onFourth as () -> Unit, null, ListMenuContent.fourthIcon, null, false,
                        null, null, composer, 3078, 500,
                    )
                }
                Unit
            }
            1 -> {
                val padding = first as PaddingValues
                val composer = second as Composer
                val changed = (third as Number).toInt()
                val viewModel = primary as ListScreenViewModel
                val state: State<Any?> = secondary as MutableState<Any?>
                // Worked example: changed = 0x10 with f(padding) false gives dirty = 0x12 = 18, so
                // O() can replace the body. If f(padding) is true, dirty = 0x14, whose 0x13 mask
                // is 16, so the body runs.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (!(state.value as ListScreenState).isAvailable) {
                    composer.startReplaceGroup(1138231822)
                    ListScreens.UnavailableScreen(0, composer, tertiary as () -> Unit, Modifier.fillMaxSize().padding(padding))
                    composer.endReplaceGroup()
                } else if ((state.value as ListScreenState).isLoading) {
                    composer.startReplaceGroup(1138563398)
                    val boxModifier = Modifier.fillMaxSize().padding(padding)
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = ComposeCalls.materializeModifier(composer, boxModifier)
                    val constructor = ComposeCalls.uiNodeConstructor()
                    // Emits the box node inline.
                    composer.startReusableNode()
                    // Same node pattern as the other bodies: l(constructor) when O is true,
                    // otherwise h0(). Then the policy, locals, hash and modifier are set.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, boxPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, boxLocals, ComposeCalls.setResolvedCompositionLocals())
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        ComposeCalls.updateKeyHash(boxHash, composer, boxHash, setHash)
                    }
                    ComposeCalls.set(composer, boxMaterialized, ComposeCalls.setModifier())
                    CircularProgressIndicator(null, 0L, 0f, 0L, 0, composer, 0, 31)
                    // p(true) closes the box and p(false) closes the U(1138563398) group, in that
                    // order.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else if ((state.value as ListScreenState).items.isEmpty()) {
                    composer.startReplaceGroup(1138822124)
                    composer.startReplaceGroup(590927325)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onEmptyAction = composer.rememberedValue()
                    if (viewModelChanged || onEmptyAction === empty) {
                        // Rebuilt only when viewModel reports a change, so it keeps the view model
                        // it was built with.
                        onEmptyAction = ListAction(viewModel, 2)
                        composer.updateRememberedValue(onEmptyAction)
                    }
                    composer.endReplaceGroup()
                    ListScreens.EmptyScreen(0, composer, onEmptyAction as () -> Unit, Modifier.fillMaxSize().padding(padding))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1139008372)
                    ListScreens.ListContent(
                        state.value as ListScreenState, viewModel, modifier.padding(padding), composer, 0,
                    )
                    composer.endReplaceGroup()
                }
                Unit
            }
            2 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modes = primary as ArrayList<*>
                    val viewModel = secondary as EncryptViewModel
                    val state = tertiary as State<Any?>
                    // Iterates by index over a snapshot of the size. The list must not change
                    // length while this body runs.
                    val size = modes.size
                    var index = 0
                    while (index < size) {
                        val mode = modes[index] as EncryptMode
                        index++
                        val label = when (mode.ordinal) {
                            0 -> ComposeCalls.groupedStringResource(
                                composer, 2003882163, R.string.encrypt_mode_text, composer, false,
                            )
                            1 -> ComposeCalls.groupedStringResource(
                                composer, 2003884947, R.string.encrypt_mode_sign, composer, false,
                            )
                            2 -> ComposeCalls.groupedStringResource(
                                composer, 2003887731, R.string.encrypt_mode_file, composer, false,
                            )
                            3 -> ComposeCalls.groupedStringResource(
                                composer, 2003897048, R.string.encrypt_mode_sign_file, composer, false,
                            )
                            4 -> ComposeCalls.groupedStringResource(
                                composer, 2003900119, R.string.encrypt_mode_password, composer, false,
                            )
                            5 -> ComposeCalls.groupedStringResource(
                                composer, 2003904565, R.string.encrypt_mode_bundle, composer, false,
                            )
                            else -> throw app.compose.bridge.noWhenBranch(2003881089, composer, false)
                        }
                        // Selection uses identity (===), which for enum constants matches
                        // equality.
                        val selected = (state.value as EncryptState).mode === mode
                        composer.startReplaceGroup(2003910564)
                        // Keyed on both viewModel and mode, so each chip's SelectOption keeps its
                        // own mode.
                        val keysChanged = composer.changedInstance(viewModel) or composer.changed(mode)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            onClick = SelectOption(viewModel, 11, mode)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.FilterChip(
                            selected, onClick as () -> Unit, ComposeCalls.rememberComposableLambda(1367745810, LabelText(label, 3), composer),
                            null, false, null, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                }
                Unit
            }
            3 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Body for kind 3: a title, the source picker, the content for the current
                    // import source, then spacing equal to the side padding.
                    val sheetModifier = app.compose.bridge.verticalScroll(h6.f0_2.j0(fillMaxWidth()), ComposeCalls.rememberScrollState(composer))
                    val spacing = 8f
                    val contentModifier = app.compose.bridge.imePadding(app.compose.bridge.navigationBarsPadding(padding(sheetModifier, 20f, spacing)))
                    val arrangement = Arrangement.spacedBy(Dp(12f))
                    val state = primary as KeyringState
                    val viewModel = secondary as KeyringViewModel
                    val onImported = tertiary as (ImportSource) -> Unit
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposeCalls.materializeModifier(composer, contentModifier)
                    val constructor = ComposeCalls.uiNodeConstructor()
                    // Emits the column node inline.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, columnLocals, ComposeCalls.setResolvedCompositionLocals())
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    ComposeCalls.set(composer, columnMaterialized, ComposeCalls.setModifier())
                    val title = ComposeCalls.stringResource(R.string.import_screen_title, composer)
                    val titleStyle = (composer.consume(LocalTypography) as Typography).headlineSmall
                    Text(
                        title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502,
                    )
                    val source = state.importSource
                    composer.startReplaceGroup(621482444)
                    // Keyed on viewModel and onImported. A new callback from the caller replaces
                    // the stored SourceSelectAction.
                    val keysChanged = composer.changedInstance(viewModel) or composer.changed(onImported)
                    var onSourceSelected = composer.rememberedValue()
                    if (keysChanged || onSourceSelected === empty) {
                        onSourceSelected = SourceSelectAction(viewModel, 15, onImported)
                        composer.updateRememberedValue(onSourceSelected)
                    }
                    composer.endReplaceGroup()
                    ImportSection.SourcePicker(source, onSourceSelected as (ImportSource) -> Unit, composer, 0)
                    // Gets state.importSource read a second time. In one pass this is the same
                    // value handed to the picker as source.
                    ImportSection.SourceContent(state, viewModel, state.importSource, composer, 0)
                    ComposeCalls.Spacer(composer, height(modifier, spacing))
                    composer.endNode()
                }
                Unit
            }
            4 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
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
                        // Only unsupported sources get the locked icon; for all others this slot
                        // receives null.
                        val lockedIcon =
                            if (ImportSection.unsupportedSources.contains(source)) ImportSourceContent.lockedIcon else null
                        composer.startReplaceGroup(529750016)
                        // Keyed on onSelect and source. The same 23 tag is used for every chip.
                        val keysChanged = composer.changed(onSelect) or composer.changed(source)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            onClick = SelectOption(onSelect, 23, source)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.FilterChip(
                            selected, onClick as () -> Unit,
                            ComposeCalls.rememberComposableLambda(1909903828, SourceChipContent(source, 0), composer), null, false,
                            ComposeCalls.rememberComposableLambda(-1877308713, SourceChipContent(source, 1), composer), lockedIcon, null, null,
                            null, null, composer, 196992, 3992,
                        )
                    }
                }
                Unit
            }
            5 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Body for kind 5: forwards the entity, the two options from KeyItemConfig and
                    // tertiary to KeyItem unchanged.
                    val entity = primary as PGPKeyEntity
                    val config = secondary as KeyItemConfig
                    KeyListComposables.KeyItem(
                        entity, config.primaryOption, config.secondaryOption, tertiary as (Any?, Any?) -> Unit,
                        composer, 0,
                    )
                }
                Unit
            }
            6 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val categories = primary as List<Category>
                    val selectedCategory = secondary as Category
                    val onSelect = tertiary as (Category) -> Unit
                    for (category in categories) {
                        // Compared by identity, so an equal but distinct Category instance does
                        // not show as selected.
                        val selected = selectedCategory === category
                        composer.startReplaceGroup(-1719520166)
                        val keysChanged = composer.changed(onSelect) or composer.changed(category)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            onClick = ChipAction(0, onSelect, category)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.FilterChip(
                            selected, onClick as () -> Unit, ComposeCalls.rememberComposableLambda(1944159203, ChipLabel(category, 0), composer),
                            null, false, null, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                }
                Unit
            }
            7 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The read-only tags are wrapped in one U(107801984) group, closed after the
                    // loop. The removable tags that follow are outside it.
                    composer.startReplaceGroup(107801984)
                    for (tag in primary as List<Tag>) {
                        val colorSchemeLocal: ProvidableCompositionLocal<ColorScheme> = LocalColorScheme
                        var disabledLabelColor = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface.value.toLong()
                        var disabledLeadingIconColor = (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong()
                        val unspecified = androidx.compose.ui.graphics.Color.Unspecified.value.toLong()
                        val defaults = w1.w_2.b(composer.consume(colorSchemeLocal) as w1.f1_2)
                        // unspecified is a single value, so all five of these take the same
                        // branch. They are all unspecified, or all the matching field of defaults
                        // when it equals 16L.
                        val containerColor = if (unspecified != 16L) unspecified else defaults.a
                        val labelColor = if (unspecified != 16L) unspecified else defaults.b
                        val leadingIconColor = if (unspecified != 16L) unspecified else defaults.c
                        val trailingIconColor = if (unspecified != 16L) unspecified else defaults.d
                        val disabledContainerColor = if (unspecified != 16L) unspecified else defaults.e
                        // The disabled label and leading icon colors start from scheme fields q
                        // and s and fall back to defaults only when they equal 16L.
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
                        val border = w1.w_2.a(false, (composer.consume(colorSchemeLocal) as ColorScheme).outline.value.toLong(), composer, 10)
                        composer.startReplaceGroup(1602000651)
                        // No key check: one NoOpAction is stored the first time and reused for
                        // every read-only tag chip.
                        var onClick = composer.rememberedValue()
                        if (onClick === empty) {
                            onClick = NoOpAction(9)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        e1_2.a(
                            onClick as () -> Unit, ComposeCalls.rememberComposableLambda(809770984, TagLabel(tag, 1), composer), null, false,
                            KeyringIcons.chipIcon, null, null, chipColors, null, border, composer, 27702, 1380,
                        )
                    }
                    composer.endReplaceGroup()
                    val state = secondary as KeyringState
                    val viewModel = tertiary as KeyringViewModel
                    state.tags.forEachIndexed { index, tag ->
                        composer.startReplaceGroup(1602029746)
                        // Keyed on viewModel and index. Removing a tag shifts later indices, so
                        // those chips rebuild their IndexedAction with the new index.
                        val keysChanged = composer.changedInstance(viewModel) or composer.changed(index)
                        var onRemove = composer.rememberedValue()
                        if (keysChanged || onRemove === empty) {
                            onRemove = IndexedAction(viewModel, index, 2)
                            composer.updateRememberedValue(onRemove)
                        }
                        composer.endReplaceGroup()
                        e1_2.d(
                            onRemove as () -> Unit, ComposeCalls.rememberComposableLambda(1951908792, TagLabel(tag, 2), composer), null, false,
                            KeyringIcons.removableChipIcon, null, null, null, null, composer, 12583302,
                        )
                    }
                }
                Unit
            }
            8 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                val menuExpanded = tertiary as MutableState<Any?>
                val state: State<Any?> = secondary as MutableState<Any?>
                val viewModel = primary as KeyringViewModel
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val alphaAscText = ComposeCalls.stringResource(R.string.keyring_sort_alpha_asc, composer)
                    // Exactly one of the three options is marked selected, the one equal to
                    // state.sortOrder. Each uses its own SortAction code: 1, 2 or 3.
                    val isAlphaAsc = (state.value as KeyringState).sortOrder == SortOrder.ALPHA_ASC
                    composer.startReplaceGroup(-789016639)
                    val ascChanged = composer.changedInstance(viewModel)
                    var onAlphaAsc = composer.rememberedValue()
                    if (ascChanged || onAlphaAsc === empty) {
                        onAlphaAsc = SortAction(viewModel, menuExpanded, 1)
                        composer.updateRememberedValue(onAlphaAsc)
                    }
                    composer.endReplaceGroup()
                    SortMenu.SortOption(alphaAscText, isAlphaAsc, onAlphaAsc as () -> Unit, composer, 0)
                    val alphaDescText = ComposeCalls.stringResource(R.string.keyring_sort_alpha_desc, composer)
                    val isAlphaDesc = (state.value as KeyringState).sortOrder == SortOrder.ALPHA_DESC
                    composer.startReplaceGroup(-789005950)
                    val descChanged = composer.changedInstance(viewModel)
                    var onAlphaDesc = composer.rememberedValue()
                    if (descChanged || onAlphaDesc === empty) {
                        onAlphaDesc = SortAction(viewModel, menuExpanded, 2)
                        composer.updateRememberedValue(onAlphaDesc)
                    }
                    composer.endReplaceGroup()
                    SortMenu.SortOption(alphaDescText, isAlphaDesc, onAlphaDesc as () -> Unit, composer, 0)
                    val manualText = ComposeCalls.stringResource(R.string.keyring_sort_manual, composer)
                    val isManual = (state.value as KeyringState).sortOrder == SortOrder.MANUAL
                    composer.startReplaceGroup(-788995490)
                    val manualChanged = composer.changedInstance(viewModel)
                    var onManual = composer.rememberedValue()
                    if (manualChanged || onManual === empty) {
                        onManual = SortAction(viewModel, menuExpanded, 3)
                        composer.updateRememberedValue(onManual)
                    }
                    composer.endReplaceGroup()
                    SortMenu.SortOption(manualText, isManual, onManual as () -> Unit, composer, 0)
                }
                Unit
            }
            9 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                val menuExpanded = secondary as MutableState<Any?>
                val onFilterSelected = primary as (Any?) -> Unit
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The clear entry always comes first, ahead of the options from tertiary.
                    val clearText = FilterMenuContent.clearItem
                    composer.startReplaceGroup(-592210633)
                    val callbackChanged = composer.changed(onFilterSelected)
                    var onClear = composer.rememberedValue()
                    if (callbackChanged || onClear === empty) {
                        onClear = MenuSelectAction(onFilterSelected, menuExpanded, 14)
                        composer.updateRememberedValue(onClear)
                    }
                    composer.endReplaceGroup()
                    MaterialCalls.DropdownMenuItem(clearText, onClear as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    val options = tertiary as ArrayList<*>
                    val size = options.size
                    var index = 0
                    while (index < size) {
                        val option = options[index] as FilterOption
                        index++
                        val label = ComposeCalls.rememberComposableLambda(552891799, LabelContent(13, option), composer)
                        composer.startReplaceGroup(-1835310881)
                        val keysChanged = composer.changed(onFilterSelected) or composer.changed(option)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            // Captures onFilterSelected, option and menuExpanded. Only the first
                            // two are checked for change.
                            onClick = MenuOptionAction(onFilterSelected, option, menuExpanded, 21)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        MaterialCalls.DropdownMenuItem(label, onClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
                Unit
            }
            10 -> {
                val padding = first as PaddingValues
                val composer = second as Composer
                val changed = (third as Number).toInt()
                val viewModel = tertiary as KeyringViewModel
                val state = primary as State<Any?>
                // Same dirty-bit rule as body 1, applied to padding.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((state.value as KeyringState).recycledKeys.isEmpty()) {
                    composer.startReplaceGroup(1703019863)
                    val boxModifier = Modifier.fillMaxSize().padding(padding)
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = ComposeCalls.materializeModifier(composer, boxModifier)
                    val constructor = ComposeCalls.uiNodeConstructor()
                    // Emits the box node inline.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, boxPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, boxLocals, ComposeCalls.setResolvedCompositionLocals())
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        ComposeCalls.updateKeyHash(boxHash, composer, boxHash, setHash)
                    }
                    ComposeCalls.set(composer, boxMaterialized, ComposeCalls.setModifier())
                    val message = ComposeCalls.stringResource(R.string.recycle_bin_empty_state, arrayOf<Any?>(14), composer)
                    val bodyStyle = (composer.consume(LocalTypography) as Typography).bodyMedium
                    val textColor = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong()
                    Text(
                        message, padding(modifier, 32f), textColor, 0L, null, null, 0L, 3, 0L, 0, false, 0,
                        0, null, bodyStyle, composer, 48, 0, 65016,
                    )
                    // p(true) closes the box and p(false) closes the U(1703019863) group.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1703666895)
                    val listModifier = Modifier.fillMaxSize().padding(padding)
                    val spacing = 16f
                    val contentPadding = PaddingValues(Dp(spacing), Dp(spacing), Dp(spacing), Dp(spacing))
                    val arrangement = Arrangement.spacedBy(Dp(12f))
                    composer.startReplaceGroup(-1607603900)
                    // The list content is rebuilt when state or viewModel reports a change.
                    // selection is captured but not checked.
                    val keysChanged = composer.changed(state) or composer.changedInstance(viewModel)
                    val selection = secondary as MutableState<Any?>
                    var content = composer.rememberedValue()
                    if (keysChanged || content === empty) {
                        content = RecycleBinListContent(state, viewModel, selection, 7)
                        composer.updateRememberedValue(content)
                    }
                    composer.endReplaceGroup()
                    KeyListComposables.KeyColumn(
                        listModifier, null, contentPadding, arrangement, null, null, false,
                        content as (Any?) -> Unit, composer, 24960, 234,
                    )
                    // Closes the U(1703666895) group opened for this branch.
                    composer.endReplaceGroup()
                }
                Unit
            }
            // Kinds 11 and 12 are delegated to keep this method shorter. They use the same field
            // layout as the other bodies.
            11 -> buildItemContent(first, second, third)
            12 -> dragModifier(first, second, third)
            else -> {
                val rowScope = first as androidx.compose.foundation.layout.RowScope
                val composer = second as Composer
                var dirty = (third as Number).toInt()
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(rowScope)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val routes = primary as ArrayList<*>
                    // Keeps the order of Destinations.all, not the order of routes. Routes with no
                    // matching destination are dropped.
                    val destinations = Destinations.all.filter { routes.contains(it.route) }
                    val currentDestination = secondary as androidx.navigation.NavDestination?
                    val navController = tertiary as androidx.navigation.NavController?
                    val size = destinations.size
                    var index = 0
                    while (index < size) {
                        val destination = destinations[index]
                        index++
                        val selected = currentDestination != null &&
                            currentDestination.hierarchy.any { it.route == destination.route }
                        composer.startReplaceGroup(-446625012)
                        // currentDestination and navController may be null; the checks run on them
                        // as given.
                        val keysChanged = composer.changedInstance(currentDestination) or composer.changed(destination) or
                            composer.changedInstance(navController)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            onClick = NavigateAction(currentDestination, destination, navController, 8)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.NavigationBarItem(
                            rowScope, selected, onClick as () -> Unit,
                            ComposeCalls.rememberComposableLambda(215630863, NavigationIcon(selected, destination, 4), composer), null, false,
                            ComposeCalls.rememberComposableLambda(311577618, LabelContent(26, destination), composer), false, null, composer,
                            (dirty and 0xe) or 0x180c00,
                        )
                    }
                }
                Unit
            }
        }
    }
}
