/*
 * Renders one of six Compose content bodies, chosen by kind: a tabbed screen, a key list row, a
 * key action menu, a folder browser pane, a key selection menu and a keyserver sheet. Each
 * instance carries up to five captured values in first through fifth, and each branch casts them
 * to the types it expects, so the slot order used by callers must match the branch. Invoke
 * receives a scope or padding as p1, the Composer as p2 and the changed flags as p3, and always
 * returns Unit. Branches that emit layout nodes open a reusable node, set its measure policy,
 * locals, key hash and modifier, emit children and close it. Callbacks are cached in composer
 * slots through rememberedValue, and the start and end group calls must stay balanced and in the
 * same order on every recomposition.
 */
package app.exchange

import app.compose.runtime.g1_2
import android.content.SharedPreferences
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.common.FolderListLambda
import app.share.KeyActionLambda
import app.common.KeyCallbackLambda
import app.common.KeyTextLambda
import app.common.TabRowLambda
import app.components.CenteredMessage
import app.components.KeyServerRow
import app.components.WkdToggleRow
import app.components.keyserverIcon
import app.dialogs.DialogToggleLambda
import app.features.isFeatureEnabled
import app.keys.KeyListItem
import app.keys.KeyMenuItems
import app.keys.KeysUiState
import app.keys.KeysViewModel
import app.keyserver.KeyServer
import app.keyserver.KeyServerRepository
import app.keyserver.ui.KeyserverButtons
import app.keyserver.ui.ServerActionLambda
import app.keyserver.ui.ServerToggleLambda
import app.menu.MenuActionLambda
import app.panels.ExchangePanel
import app.panels.GuardedPanel
import app.panels.KeyListPanel
import app.prefs.SelectKeyLambda
import app.settings.currentSettings
import app.store.browser.BrowserLoaded
import app.store.browser.BrowserLoading
import app.store.browser.BrowserState
import app.store.browser.BrowserUnavailable
import app.store.browser.StateResetLambda
import app.store.model.PassFolder
import app.toggles.BooleanToggleLambda
import app.toggles.ServerAddLambda
import app.util.ComposeOutlines
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Lambdas de Compose agrupadas en una sola clase; [kind] elige cuál se ejecuta
 * y [first]..[fifth] son los valores capturados por cada una.
 */
class ScreenContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the keyserver sheet body with kind 5, which no numbered arm matches, so invoke runs
     * the else branch. Note the swap: messages is stored in third and servers in fourth, which is
     * the order the else branch reads them back.
     */
    constructor(
        scope: CoroutineScope,
        repository: KeyServerRepository,
        servers: MutableState<*>,
        messages: g1_2,
        sheetState: MutableState<*>,
    ) : this(scope, repository, messages, servers, sheetState, 5)

    /**
     * Builds the three-entry key menu with kind 2, reordering the arguments so keysState lands in
     * third, dialogState in fourth and expanded in fifth, as branch 2 expects.
     */
    constructor(
        onPrimary: Function0<*>,
        onSecondary: Function0<*>,
        dialogState: MutableState<*>,
        expanded: MutableState<*>,
        keysState: MutableState<*>,
    ) : this(onPrimary, onSecondary, keysState, dialogState, expanded, 2)

    /**
     * Dispatches on kind and casts p1 to the scope or padding that branch needs; a wrong type in
     * any argument or captured slot throws ClassCastException. Every path, including the skip
     * paths, returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When bits 1 and 2 of changed are clear, the padding state is unknown, so it is
                // compared here: 2 is added when equal and 4 when changed. Example: changed 16
                // with equal padding gives dirty 18.
                val dirty = if ((changed and 6) == 0) changed or (if (!composer.changed(padding)) 2 else 4) else changed
                // Skips only when the masked flags equal 18 and the composer allows skipping.
                // Dirty 18 skips; dirty 20 (padding changed) masks to 16 and recomposes; dirty 2
                // (no caller bit 16) never skips.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The incoming padding is applied on top of c_2.b; the resulting modifier is
                    // materialized onto the node below.
                    val contentModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.c_2.b,
                        padding,
                    )
                    // Captured slots are read only on the compose path, so a skipped pass never
                    // casts them.
                    val viewModel = first as ExchangeViewModel
                    val platformValue = second as l3.f1_2
                    val keysViewModel = third as KeysViewModel
                    val uiState = fourth as MutableState<*>
                    val keysState = fifth as MutableState<*>
                    val measurePolicy = f1.u_2.a(f1.j_2.c, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(contentModifier)
                    val factory = ComposeUiNode.Constructor
                    // Opens the node that endNode closes after the tab content. A node is created
                    // only on first insertion; on later passes the existing node is reused and
                    // only changed properties are updated.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The compound key hash is stored in a slot and reapplied only on insertion or
                    // when it differs from the stored one, so steady recompositions skip that
                    // update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The selected index is the current tab's ordinal, and the row's content comes
                    // from TabRowLambda with the view models and uiState, so tab changes flow back
                    // through uiState.
                    w1.b9_2.a(
                        (uiState.value as ExchangeUiState).tab.ordinal,
                        androidx.compose.foundation.layout.a_2.l(Modifier, 16f, 8f),
                        0L,
                        0L,
                        null,
                        null,
                        i2.g_2.b(1269521561, TabRowLambda(viewModel, keysViewModel, uiState, 5), composer),
                        composer,
                        1572912,
                    )
                    // Chooses the panel by tab ordinal, each arm in its own replace group with a
                    // distinct key so a tab switch replaces the subtree instead of reusing the
                    // previous tab's slots. An ordinal above 2 reaches the else arm and throws.
                    when ((uiState.value as ExchangeUiState).tab.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(1925617128)
                            ExchangePanel(uiState.value as ExchangeUiState, viewModel, platformValue, composer, 0)
                            composer.endReplaceGroup()
                        }
                        1 -> {
                            composer.startReplaceGroup(1925620021)
                            // The second tab wraps TabContentLambda, which captures keysViewModel
                            // and keysState, inside GuardedPanel.
                            GuardedPanel(
                                i2.g_2.b(-1041852964, TabContentLambda(keysViewModel, keysState, 0), composer),
                                composer,
                                6,
                            )
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(1925628654)
                            // The third tab shows the same ExchangePanel as the first when
                            // isFeatureEnabled returns true, otherwise the key list panel fed from
                            // keysState; the two nested groups have separate keys so flipping the
                            // result swaps the subtree.
                            if (isFeatureEnabled()) {
                                composer.startReplaceGroup(-435006934)
                                ExchangePanel(uiState.value as ExchangeUiState, viewModel, platformValue, composer, 0)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-434910679)
                                KeyListPanel(keysState.value as KeysUiState, keysViewModel, composer, 0)
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        }
                        else -> throw ComposeOutlines.unmatchedBranch(1925615617, composer, false)
                    }
                    // Closes the node opened by startReusableNode; the tab row and selected panel
                    // are its children.
                    composer.endNode()
                }
            }
            1 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val menuCallback = fifth as Function1<*, *>
                val secondaryCallback = fourth as Function1<*, *>
                val primaryCallback = third as Function1<*, *>
                val entity = first as PGPKeyEntity
                // Skip test for a row: changed 16 skips when the composer is skipping, while 17
                // (bit 0 set) or 0 always recomposes.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // listCallback is passed to KeyListItem as it is, without being remembered.
                    val listCallback = second as Function1<*, *>
                    composer.startReplaceGroup(-392628710)
                    // The action lambda is rebuilt when the entity or either of the two callbacks
                    // it captures changes, or when the slot is still empty on first composition;
                    // otherwise the cached instance is reused.
                    val actionInvalid = composer.changed(entity) or composer.changed(primaryCallback) or
                        composer.changed(secondaryCallback)
                    var action = composer.rememberedValue()
                    if (actionInvalid || action === Composer.Empty) {
                        action = KeyActionLambda(entity, primaryCallback, secondaryCallback, 21)
                        composer.updateRememberedValue(action)
                    }
                    val onAction = action as Function0<*>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-392624686)
                    // The menu lambda depends only on menuCallback and the entity, so a change to
                    // the other callbacks leaves it cached.
                    val callbackInvalid = composer.changed(menuCallback) or composer.changed(entity)
                    var callback = composer.rememberedValue()
                    if (callbackInvalid || callback === Composer.Empty) {
                        callback = KeyCallbackLambda(5, entity, menuCallback)
                        composer.updateRememberedValue(callback)
                    }
                    val onMenu = callback as Function0<*>
                    composer.endReplaceGroup()
                    // KeyListItem gets the entity, the raw list callback and the two remembered
                    // lambdas in that order.
                    KeyListItem(entity, listCallback, onAction, onMenu, composer, 0)
                }
            }
            2 -> {
                val menuScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dialogState = fourth as MutableState<*>
                val onSecondary = second as Function0<*>
                val onPrimary = first as Function0<*>
                val expanded = fifth as MutableState<*>
                // Same skip rule as the row branch: only changed 16 with a skipping composer
                // skips.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val primaryText = KeyMenuItems.primaryText
                    composer.startReplaceGroup(-789093270)
                    // The first item's click is rebuilt only when onPrimary changes; expanded is
                    // captured in it but is not part of the key.
                    val primaryInvalid = composer.changed(onPrimary)
                    var primaryClick = composer.rememberedValue()
                    if (primaryInvalid || primaryClick === Composer.Empty) {
                        primaryClick = MenuActionLambda(onPrimary, expanded, 9)
                        composer.updateRememberedValue(primaryClick)
                    }
                    val onPrimaryClick = primaryClick as Function0<*>
                    composer.endReplaceGroup()
                    w1.n_2.b(primaryText, onPrimaryClick, null, KeyMenuItems.primaryIcon, null, false, null, null, composer, 3078, 500)
                    val secondaryText = KeyMenuItems.secondaryText
                    composer.startReplaceGroup(-789082620)
                    // The second item follows the same pattern, keyed only on onSecondary and
                    // built with tag 10 instead of 9.
                    val secondaryInvalid = composer.changed(onSecondary)
                    var secondaryClick = composer.rememberedValue()
                    if (secondaryInvalid || secondaryClick === Composer.Empty) {
                        secondaryClick = MenuActionLambda(onSecondary, expanded, 10)
                        composer.updateRememberedValue(secondaryClick)
                    }
                    val onSecondaryClick = secondaryClick as Function0<*>
                    composer.endReplaceGroup()
                    w1.n_2.b(secondaryText, onSecondaryClick, null, KeyMenuItems.secondaryIcon, null, false, null, null, composer, 3078, 500)
                    // La tercera entrada solo aparece si hay claves.
                    if (!((third as MutableState<*>).value as KeysUiState).keys.isEmpty()) {
                        val listText = KeyMenuItems.listText
                        composer.startReplaceGroup(-789069393)
                        // The third item's click is keyed only on dialogState; expanded is
                        // captured but not compared. Because the whole entry sits inside the keys
                        // check, it disappears as soon as keysState holds an empty list.
                        val listInvalid = composer.changed(dialogState)
                        var listClick = composer.rememberedValue()
                        if (listInvalid || listClick === Composer.Empty) {
                            listClick = DialogToggleLambda(expanded, dialogState, 11)
                            composer.updateRememberedValue(listClick)
                        }
                        val onListClick = listClick as Function0<*>
                        composer.endReplaceGroup()
                        w1.n_2.b(listText, onListClick, null, KeyMenuItems.listIcon, null, false, null, null, composer, 3078, 500)
                    }
                }
            }
            3 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same dirty computation as branch 0 with the condition written the other way
                // round: 4 when the padding changed, 2 when equal.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillModifier is kept in a variable because it is used twice: as the base of
                    // the padded box modifier and as the list modifier further down.
                    val fillModifier = androidx.compose.foundation.layout.c_2.b
                    val contentModifier = androidx.compose.foundation.layout.a_2.j(fillModifier, padding)
                    // folder may be null; that case is treated like an empty folder below.
                    val folder = first as PassFolder?
                    val onOpen = second as Function2<*, *, *>
                    val path = third as String
                    val browserState = fourth as MutableState<*>
                    // focusValue is only handed to FolderListLambda and is not part of that
                    // lambda's remember key.
                    val focusValue = fifth as k2.r_2
                    // The box's measure policy aligns children to TopStart.
                    val measurePolicy = f1.q_2.e(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(contentModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The state is checked in order: loading, unavailable, loaded. A null state
                    // matches none of the is checks and ends at the throw below.
                    val value = browserState.value as BrowserState?
                    if (value is BrowserLoading) {
                        composer.startReplaceGroup(1178868698)
                        // While loading, a single element is placed centered in the box.
                        w1.o6_2.a(
                            androidx.compose.foundation.layout.b_2.a.a(Modifier, Alignment.Center),
                            0L,
                            0.0f,
                            0L,
                            0,
                            composer,
                            0,
                            30,
                        )
                        composer.endReplaceGroup()
                    } else if (value is BrowserUnavailable) {
                        composer.startReplaceGroup(1178871868)
                        // Unavailable state shows the string resource for an unavailable browser
                        // through CenteredMessage.
                        CenteredMessage(g6.d0_2.e0(R.string.pass_browser_unavailable, composer), composer, 6)
                        composer.endReplaceGroup()
                    } else {
                        if (value !is BrowserLoaded) {
                            throw ComposeOutlines.unmatchedBranch(1178868199, composer, false)
                        }
                        composer.startReplaceGroup(-2109543028)
                        // A null folder and a folder with no entries both give an empty list, and
                        // both show the empty-folder message.
                        val entries: List<*> = folder?.entries ?: emptyList<Any?>()
                        if (entries.isEmpty()) {
                            composer.startReplaceGroup(-2109462955)
                            CenteredMessage(g6.d0_2.e0(R.string.pass_browser_empty_folder, composer), composer, 6)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-2109322556)
                            composer.startReplaceGroup(1178885195)
                            // changedInstance compares the entries list by identity, so a new list
                            // with equal contents still rebuilds the content lambda; onOpen and
                            // path are compared with changed.
                            val listInvalid = composer.changedInstance(entries) or composer.changed(onOpen) or
                                composer.changed(path)
                            var listContent = composer.rememberedValue()
                            if (listInvalid || listContent === Composer.Empty) {
                                listContent = FolderListLambda(entries, onOpen, path, focusValue)
                                composer.updateRememberedValue(listContent)
                            }
                            val content = listContent as Function1<*, *>
                            composer.endReplaceGroup()
                            // The remembered FolderListLambda is passed as the content of
                            // h6.e0_2.o, with fillModifier as its modifier.
                            h6.e0_2.o(fillModifier, null, null, null, null, null, false, content, composer, 6, 254)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    // Closes the box node; exactly one of the loading, unavailable, empty or list
                    // children was emitted inside it.
                    composer.endNode()
                }
            }
            4 -> {
                val menuScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule: changed 16 with a skipping composer skips the whole menu.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val keys = first as List<*>
                    val preferences = second as SharedPreferences
                    val prefKey = third as String
                    val selectionState = fourth as MutableState<*>
                    val expanded = fifth as MutableState<*>
                    // Emits one item per key in list order; an empty list emits none. The cast is
                    // unchecked, so an element that is not a PGPKeyEntity fails inside the loop.
                    for (entity in keys as Iterable<PGPKeyEntity>) {
                        // Each item's text content is KeyTextLambda for that entity.
                        val text = i2.g_2.b(1929175645, KeyTextLambda(entity, 9), composer)
                        composer.startReplaceGroup(1588575933)
                        // The selection click is rebuilt when the entity, the preferences instance
                        // or prefKey changes; selectionState and expanded are captured but not
                        // compared.
                        val clickInvalid = composer.changed(entity) or composer.changedInstance(preferences) or
                            composer.changed(prefKey)
                        var click = composer.rememberedValue()
                        if (clickInvalid || click === Composer.Empty) {
                            click = SelectKeyLambda(entity, preferences, prefKey, selectionState, expanded)
                            composer.updateRememberedValue(click)
                        }
                        val onClick = click as Function0<*>
                        composer.endReplaceGroup()
                        // The same replace group key is used for every entity; the slots stay
                        // aligned only because items are emitted in list order on each pass.
                        w1.n_2.b(text, onClick, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }
            else -> {
                val sheetScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as the other scope branches.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillWidth is reused as the base of the header row's modifier.
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // The sheet modifier chains a value read from the composer, a 20f setting and
                    // a 32f setting onto fillWidth before the column is built with it.
                    val sheetModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.a_2.m(
                            g6.d0_2.l0(fillWidth, g6.d0_2.W(composer)),
                            20f,
                            0.0f,
                            2,
                        ),
                        0.0f,
                        0.0f,
                        0.0f,
                        32f,
                        7,
                    )
                    val scope = first as CoroutineScope
                    val repository = second as KeyServerRepository
                    val servers = fourth as MutableState<*>
                    val messages = third as g1_2
                    val sheetState = fifth as MutableState<*>
                    // Opens the outer column node; the header row, texts, toggle, server rows and
                    // both buttons are its children.
                    val columnPolicy = f1.u_2.a(f1.j_2.c, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(sheetModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    // spacing 8f is shared by the header's bottom setting and by every separator
                    // modifier, so one edit changes both.
                    val spacing = 8f
                    val headerModifier = androidx.compose.foundation.layout.a_2.o(fillWidth, 0.0f, 0.0f, 0.0f, spacing, 7)
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, Alignment.CenterVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materializeModifier(headerModifier)
                    // The header row is a second node nested inside the column, reusing the same
                    // factory; it is closed before the subtitle, so the subtitle is a child of the
                    // column, not the row.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                    val icon = keyserverIcon()
                    val tint = t2.k0_2.d(4287323382L)
                    w1.a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(Modifier, 36f), tint, composer, 3504, 0)
                    // The title is built through ComposeOutlines.spacedString from
                    // keyservers_title with a 12f argument, then drawn with the typography's f
                    // style.
                    val title = ComposeOutlines.spacedString(Modifier, 12f, composer, R.string.keyservers_title, composer)
                    val typography = w1.n9_2.a
                    val titleStyle = (composer.consume(typography) as w1.m9_2).f
                    w1.h9_2.b(
                        title, null, 0L, 0L, y3.j_2.f, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502,
                    )
                    // Ends the header row node; everything after this is emitted into the outer
                    // column.
                    composer.endNode()
                    val subtitle = g6.d0_2.e0(R.string.keyservers_subtitle, composer)
                    val subtitleStyle = (composer.consume(typography) as w1.m9_2).k
                    // The subtitle colour and style are read from composition locals on each pass,
                    // so theme changes apply without extra state.
                    val subtitleColor = (composer.consume(w1.g1_2.a) as w1.e1_2).s
                    w1.h9_2.b(
                        subtitle,
                        androidx.compose.foundation.layout.a_2.o(Modifier, 0.0f, 0.0f, 0.0f, 16f, 7),
                        subtitleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                        composer, 48, 0, 65528,
                    )
                    // The lookup flag state is created once per slot with no keys: it starts from
                    // the wkd_lookup_enabled setting, defaulting to true when the key is absent or
                    // currentSettings returns null, and later setting changes are not re-read
                    // here.
                    composer.startReplaceGroup(-685082755)
                    var wkdValue = composer.rememberedValue()
                    if (wkdValue === Composer.Empty) {
                        val settings = currentSettings()
                        wkdValue = mutableStateOf(
                            if (settings != null) settings.getBoolean("wkd_lookup_enabled", true) else true,
                            structuralEqualityPolicy(),
                        )
                        composer.updateRememberedValue(wkdValue)
                    }
                    val wkdState = wkdValue as MutableState<*>
                    composer.endReplaceGroup()
                    val wkdEnabled = wkdState.value as Boolean
                    composer.startReplaceGroup(-685078159)
                    var wkdToggle = composer.rememberedValue()
                    // The toggle lambda is also created once and bound to that same state object,
                    // so toggling updates wkdEnabled on the next pass.
                    if (wkdToggle === Composer.Empty) {
                        wkdToggle = BooleanToggleLambda(wkdState, 10)
                        composer.updateRememberedValue(wkdToggle)
                    }
                    val onWkdChange = wkdToggle as Function1<*, *>
                    composer.endReplaceGroup()
                    WkdToggleRow(wkdEnabled, onWkdChange, composer, 48)
                    composer.startReplaceGroup(-685075996)
                    // A leading separator is drawn only when the server list is not empty.
                    if (!(servers.value as List<*>).isEmpty()) {
                        w1.k4_2.i(androidx.compose.foundation.layout.a_2.m(Modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6)
                    }
                    // The result of ComposeOutlines.switchGroupAndRead is cast to a list and
                    // drives the loop; the replace group opened above stays open until the
                    // endReplaceGroup after the loop, so these calls must stay paired.
                    val serverList = ComposeOutlines.switchGroupAndRead(composer, false, -685070580, servers) as List<*>
                    serverList.forEachIndexed { index, item ->
                        val server = item as KeyServer
                        // isLast is compared against servers.value on each iteration; with three
                        // servers, index 0 is first and index 2 is last.
                        val isFirst = index == 0
                        val isLast = index == (servers.value as List<*>).lastIndex
                        composer.startReplaceGroup(1618578034)
                        // Each of the five per-server callbacks is rebuilt when the scope or
                        // repository instance or the server changes; messages is captured but
                        // never compared.
                        val firstToggleInvalid = composer.changedInstance(scope) or composer.changedInstance(repository) or
                            composer.changed(server)
                        var firstToggle = composer.rememberedValue()
                        if (firstToggleInvalid || firstToggle === Composer.Empty) {
                            firstToggle = ServerToggleLambda(scope, repository, server, messages, 0)
                            composer.updateRememberedValue(firstToggle)
                        }
                        val onFirstToggle = firstToggle as Function1<*, *>
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1618581619)
                        val secondToggleInvalid = composer.changedInstance(scope) or composer.changedInstance(repository) or
                            composer.changed(server)
                        var secondToggle = composer.rememberedValue()
                        if (secondToggleInvalid || secondToggle === Composer.Empty) {
                            secondToggle = ServerToggleLambda(scope, repository, server, messages, 1)
                            composer.updateRememberedValue(secondToggle)
                        }
                        val onSecondToggle = secondToggle as Function1<*, *>
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1618584877)
                        val firstActionInvalid = composer.changedInstance(scope) or composer.changedInstance(repository) or
                            composer.changed(server)
                        var firstAction = composer.rememberedValue()
                        if (firstActionInvalid || firstAction === Composer.Empty) {
                            firstAction = ServerActionLambda(scope, repository, server, messages, 0)
                            composer.updateRememberedValue(firstAction)
                        }
                        val onFirstAction = firstAction as Function0<*>
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1618588014)
                        val secondActionInvalid = composer.changedInstance(scope) or composer.changedInstance(repository) or
                            composer.changed(server)
                        var secondAction = composer.rememberedValue()
                        if (secondActionInvalid || secondAction === Composer.Empty) {
                            secondAction = ServerActionLambda(scope, repository, server, messages, 1)
                            composer.updateRememberedValue(secondAction)
                        }
                        val onSecondAction = secondAction as Function0<*>
                        composer.endReplaceGroup()
                        KeyServerRepository.defaults
                        // The host is compared by exact, case-sensitive string equality against
                        // the two built-in hosts.
                        val host = server.host
                        // Los servidores incluidos por defecto no se pueden quitar.
                        val removable = !(host == "keys.openpgp.org" || host == "keys.example")
                        composer.startReplaceGroup(1618593508)
                        val removeInvalid = composer.changedInstance(scope) or composer.changedInstance(repository) or
                            composer.changed(server)
                        var remove = composer.rememberedValue()
                        if (removeInvalid || remove === Composer.Empty) {
                            remove = ServerActionLambda(scope, repository, server, messages, 2)
                            composer.updateRememberedValue(remove)
                        }
                        val onRemove = remove as Function0<*>
                        composer.endReplaceGroup()
                        // KeyServerRow gets the two position flags, the two toggles, the two
                        // actions, the removable flag and the remove action for this server.
                        KeyServerRow(
                            server, isFirst, isLast, onFirstToggle, onSecondToggle, onFirstAction, onSecondAction,
                            removable, onRemove, composer, 0,
                        )
                        composer.startReplaceGroup(-685045422)
                        // A separator follows every row except the last; with three servers that
                        // gives two, plus the leading one above.
                        if (index != (servers.value as List<*>).lastIndex) {
                            w1.k4_2.i(androidx.compose.foundation.layout.a_2.m(Modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // f1.c_2.a is called after the list with a modifier built from the shared 8f
                    // spacing.
                    f1.c_2.a(composer, androidx.compose.foundation.layout.a_2.m(Modifier, 0.0f, spacing, 1))
                    composer.startReplaceGroup(-685037571)
                    // The primary button's click is created once with no keys, so it keeps the
                    // sheetState captured at first composition.
                    var primaryClick = composer.rememberedValue()
                    if (primaryClick === Composer.Empty) {
                        primaryClick = StateResetLambda(sheetState, 7)
                        composer.updateRememberedValue(primaryClick)
                    }
                    val onPrimaryClick = primaryClick as Function0<*>
                    composer.endReplaceGroup()
                    w1.k4_2.n(onPrimaryClick, null, false, null, null, null, KeyserverButtons.primaryButtonContent, composer, 805306374, 510)
                    composer.startReplaceGroup(-685029435)
                    // The add action is keyed only on the scope and repository instances; messages
                    // is captured but not compared.
                    val addInvalid = composer.changedInstance(scope) or composer.changedInstance(repository)
                    var addClick = composer.rememberedValue()
                    if (addInvalid || addClick === Composer.Empty) {
                        addClick = ServerAddLambda(scope, repository, messages, 4)
                        composer.updateRememberedValue(addClick)
                    }
                    val onAddClick = addClick as Function0<*>
                    composer.endReplaceGroup()
                    w1.k4_2.n(onAddClick, null, false, null, null, null, KeyserverButtons.secondaryButtonContent, composer, 805306368, 510)
                    // Closes the outer column node opened at the start of this branch.
                    composer.endNode()
                }
            }
        }
        // Every branch ends here, so the result is Unit regardless of kind or whether composition
        // was skipped.
        return Unit
    }
}
