@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.exchange

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.structuralEqualityPolicy
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.FillElement
import app.actions.ActionLambda
import app.backup.BackupLambda
import app.backup.BackupLaunchLambda
import app.backup.BackupUiState
import app.backup.BackupViewModel
import app.calls.CallReference
import app.components.ComponentLambda
import app.components.Components
import app.components.ImportController
import app.components.ImportState
import app.config.ConfigStore
import app.keys.KeyActionLambda
import app.keys.KeyLabelLambda
import app.keys.KeyListItemsLambda
import app.keys.KeySelectLambda
import app.keys.ListItemsLambda
import app.keyserver.Keyserver
import app.keyserver.KeyserverRepository
import app.panes.ExchangePanes
import app.pass.PassActionLambda
import app.pass.PassBrowserState
import app.pass.PassLoaded
import app.pass.PassLoading
import app.pass.PassNoticeLambda
import app.pass.PassUnavailable
import app.platform.PlatformSupport
import app.prefs.PrefsLambda
import app.refs.TextReference
import app.settings.KeyserverActionLambda
import app.settings.KeyserverEditLambda
import app.settings.KeyserverSettings
import app.settings.SettingsLambda
import app.settings.SettingsSingletons
import app.store.Folder
import app.tabs.TabRowLambda
import app.wizard.BackupSteps
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.foundation.layout.Arrangement
import app.compose.bridge.ComposeCalls
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.compose.bridge.TabRow
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Typography
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.graphics.Color

/**
 * Seven composable bodies share this class. caseIndex picks the body in invoke, and each body
 * casts the five untyped fields to the types it needs. Which field holds what depends on
 * caseIndex, and a mismatch only fails at the cast.
 */
class ScreenLambda : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val caseIndex: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fifth: Any?

    constructor(first: Any?, second: Any?, fourth: MutableState<*>, third: Any?, fifth: MutableState<*>, caseIndex: Int) {
        // Parameters come in the order first, second, fourth, third, fifth, and fourth and fifth
        // must be c1_2. Each is still stored under its own name, so positional callers must follow
        // this order, not the field order.
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
        this.fifth = fifth
    }

    /**
     * Same field mapping as above, but the positional order matches the names and no parameter is
     * narrowed.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Always sets caseIndex 6, which invoke routes to content. The fields are filled out of
     * parameter order: keyboard goes to second, activity to third, uiState to fourth and context
     * to fifth. That is exactly where content reads them.
     */
    constructor(viewModel: BackupViewModel, activity: MainActivity, context: Context, uiState: MutableState<*>, keyboard: ClipboardManager) {
        this.caseIndex = 6
        this.first = viewModel
        this.third = activity
        this.fifth = context
        this.fourth = uiState
        this.second = keyboard
    }

    /**
     * Any caseIndex outside 0 to 5 reaches content, not only 6. A wrong index therefore shows up
     * as a ClassCastException there, not here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> exchangeContent(p1, p2, p3)
        1 -> keyItem(p1, p2, p3)
        2 -> passBrowser(p1, p2, p3)
        3 -> keyListScreen(p1, p2, p3)
        4 -> keyMenuItems(p1, p2, p3)
        5 -> drawKeyserverSheet(p1, p2, p3)
        else -> content(p1, p2, p3)
    }

    private fun exchangeContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Adds the "padding changed" bit when the caller did not provide it
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
        // The body is skipped only if, after the merge, bit 16 is set and bits 1 and 2 are clear
        // (dirty masked with 0x13 equals 18) and composer.B() holds. Example: changed 16 with
        // unchanged padding gives 18, which may skip. Changed padding gives 20, masked to 16, so
        // the body runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding)
            val viewModel = first as ExchangeViewModel
            val keyboard = second as ClipboardManager
            val controller = third as ImportController
            val state = fourth as MutableState<*>
            val importState = fifth as MutableState<*>
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = ComposeCalls.materializeModifier(composer, modifier)
            val nodeFactory = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
            ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
            // The tab row's selection and the pane choice below each read state.value separately.
            val selectedTab = (state.value as ExchangeState).tab.ordinal
            val tabRowModifier = app.compose.bridge.padding(Modifier, 16f, 8f)
            val tabs = ComposeCalls.rememberComposableLambda(1269521561, TabRowLambda(viewModel, controller, state, 4), composer)
            TabRow(selectedTab, tabRowModifier, 0L, 0L, null, null, tabs, composer, 1572912)
            val tab = (state.value as ExchangeState).tab.ordinal
            // Ordinal 0 shows the key pane and 1 the scan pane. Ordinal 2 shows the key pane or
            // the import pane, depending on PlatformSupport.isAvailable(). Any other ordinal
            // throws the value returned by i0_2.h, so a new tab needs a branch here.
            if (tab != 0) {
                if (tab != 1) {
                    if (tab != 2) {
                        throw app.compose.bridge.noWhenBranch(1925620705, composer, false)
                    }
                    // On every path each U(key) is closed by a p(false) before the branch ends,
                    // and the pairs nest. A return added between a U and its p would leave that
                    // pair open.
                    composer.startReplaceGroup(1925633742)
                    if (PlatformSupport.isAvailable()) {
                        composer.startReplaceGroup(-434849206)
                        ExchangePanes.KeyPane(state.value as ExchangeState, viewModel, keyboard, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-434752951)
                        ExchangePanes.ImportPane(importState.value as ImportState, controller, composer, 0)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1925625109)
                    ExchangePanes.ScanPane(
                        ComposeCalls.rememberComposableLambda(-1041852964, ExchangeContentLambda(controller, importState, 0), composer),
                        composer,
                        6
                    )
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(1925622216)
                ExchangePanes.KeyPane(state.value as ExchangeState, viewModel, keyboard, composer, 0)
                composer.endReplaceGroup()
            }
            composer.endNode()
        }
        return Unit
    }

    private fun keyItem(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 is cast but never read; the cast still throws if another type is passed.
        p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val onSecondary = fifth as Function1<*, *>
        val onPrimaryDone = fourth as Function1<*, *>
        val onPrimary = third as Function1<*, *>
        val key = first as PGPKeyEntity
        // Here the skip test uses changed directly, with mask 0x11 and no per-parameter merge. 16
        // may skip; 17 always runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // entity and key are the same object cast from first. The card receives entity, and
            // both actions close over key.
            val entity = first as PGPKeyEntity
            val onClick = second as Function1<*, *>
            composer.startReplaceGroup(-391890342)
            // The primary action is rebuilt when key, onPrimary or onPrimaryDone changed, or when
            // the slot still holds empty. Otherwise the stored ActionLambda is reused.
            val primaryInvalid = composer.changed(key) or composer.changed(onPrimary) or composer.changed(onPrimaryDone)
            var primary = composer.rememberedValue()
            val empty = Composer.Empty
            if (primaryInvalid || primary === empty) {
                primary = ActionLambda(key, onPrimary, onPrimaryDone, 12)
                composer.updateRememberedValue(primary)
            }
            val primaryAction = primary as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-391886318)
            // The secondary action depends only on onSecondary and key, so changes to the primary
            // callbacks leave it as it is.
            val secondaryInvalid = composer.changed(onSecondary) or composer.changed(key)
            var secondary = composer.rememberedValue()
            if (secondaryInvalid || secondary === empty) {
                secondary = KeyActionLambda(3, key, onSecondary)
                composer.updateRememberedValue(secondary)
            }
            val secondaryAction = secondary as () -> Unit
            composer.endReplaceGroup()
            Components.KeyCard(entity, onClick, primaryAction, secondaryAction, composer, 0)
        }
        return Unit
    }

    private fun passBrowser(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
        // Same dirty merge and skip test as in exchangeContent.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxSize: FillElement = FillElement.size(1f)
            val modifier = app.compose.bridge.padding(fillMaxSize, padding)
            val folder = first as Folder?
            val onOpen = second as Function2<*, *, *>
            val path = third as String?
            val browserState: State<*> = fourth as MutableState<*>
            val focusManager = fifth as androidx.compose.runtime.snapshots.SnapshotStateList<*>
            val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = ComposeCalls.materializeModifier(composer, modifier)
            val nodeFactory = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, boxPolicy, ComposeCalls.setMeasurePolicy())
            ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
            // Loading shows a centred progress indicator, Unavailable shows a message and Loaded
            // shows the folder. Any other state type throws, so a new PassBrowserState subtype
            // needs its own branch.
            val value = browserState.value as PassBrowserState
            if (value is PassLoading) {
                composer.startReplaceGroup(1178868698)
                val center = Alignment.Center
                app.compose.bridge.CircularProgressIndicator(
                    BoxScopeInstance.run { Modifier.align(center) },
                    0L, 0.0f, 0L, 0, composer, 0, 30
                )
                composer.endReplaceGroup()
            } else if (value is PassUnavailable) {
                composer.startReplaceGroup(1178871868)
                Components.CenteredMessage(ComposeCalls.stringResource(R.string.pass_browser_unavailable, composer), composer, 6)
                composer.endReplaceGroup()
            } else {
                if (value !is PassLoaded) {
                    throw app.compose.bridge.noWhenBranch(1178868199, composer, false)
                }
                composer.startReplaceGroup(-2109543028)
                // A null folder counts as empty. A loaded browser with no folder therefore shows
                // the empty-folder message, not the unavailable one.
                val entries: List<*> = folder?.entries ?: emptyList<Any?>()
                if (entries.isEmpty()) {
                    composer.startReplaceGroup(-2109462955)
                    Components.CenteredMessage(ComposeCalls.stringResource(R.string.pass_browser_empty_folder, composer), composer, 6)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2109322556)
                    composer.startReplaceGroup(1178885195)
                    // The list content is rebuilt when entries, onOpen or path change.
                    // focusManager is captured when the lambda is built and is not part of this
                    // check.
                    val invalid = composer.changedInstance(entries) or composer.changed(onOpen) or composer.changed(path)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        val items = ListItemsLambda(entries, onOpen, path, focusManager, 8)
                        composer.updateRememberedValue(items)
                        remembered = items
                    }
                    val listContent = remembered as Function1<*, *>
                    composer.endReplaceGroup()
                    Components.LazyList(fillMaxSize, null, null, null, null, null, false, listContent, composer, 6, 254)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            composer.endNode()
        }
        return Unit
    }

    private fun keyListScreen(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val context = first as Context
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
        // Same dirty merge and skip test as in exchangeContent.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(444306165)
            var remembered = composer.rememberedValue()
            val empty: Any = Composer.Empty
            // The flag is read from shared preferences only while the slot is empty, so a value
            // written later is not re-read while this one stays stored. A missing key reads as -1
            // and keeps the notice visible. A stored 483 also shows it; 484 hides it. Mode 0 is
            // Context.MODE_PRIVATE.
            if (remembered === empty) {
                // The notice stays hidden once it was dismissed at version 484 or later
                remembered = mutableStateOf(
                    context.getSharedPreferences("zaldavia_prefs", 0)
                        .getInt("passpony_notice_hidden_version", -1) >= 484,
                    structuralEqualityPolicy()
                )
                composer.updateRememberedValue(remembered)
            }
            val noticeHidden = remembered as MutableState<*>
            val contextChanged = run { composer.endReplaceGroup(); composer.startReplaceGroup(444309006); composer.changedInstance(context) }
            var dismiss = composer.rememberedValue()
            if (contextChanged || dismiss === empty) {
                dismiss = PassNoticeLambda(context, noticeHidden, 0)
                composer.updateRememberedValue(dismiss)
            }
            val onDismissNotice = dismiss as () -> Unit
            composer.endReplaceGroup()
            // With no keys, the notice and a single action are laid out in a padded column.
            // Otherwise noticeHidden and onDismissNotice go to KeyListItemsLambda together with
            // the keys, in a lazy list with 16 padding and 8 spacing.
            if (((fourth as MutableState<*>).value as List<*>).isEmpty()) {
                composer.startReplaceGroup(888800556)
                val base = Modifier
                val modifier = app.compose.bridge.padding(base, padding)
                val navigator = third as d.j_2
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = ComposeCalls.materializeModifier(composer, modifier)
                val nodeFactory = ComposeCalls.uiNodeConstructor()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
                val setKeyHash = ComposeCalls.setCompositeKeyHash()
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
                composer.startReplaceGroup(1329638588)
                if (!(noticeHidden.value as Boolean)) {
                    nb.r_2.f(androidx.compose.foundation.layout.c_2.j(base, 16f), false, onDismissNotice, composer, 6, 2)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1329644013)
                val navigatorChanged = composer.changedInstance(navigator)
                var action = composer.rememberedValue()
                if (navigatorChanged || action === empty) {
                    action = PassActionLambda(navigator, 1)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as () -> Unit
                composer.endReplaceGroup()
                a.a_2.e(0, composer, onAction, null)
                // p(true) pairs with the Y() above, then p(false) closes group 888800556. The
                // other branch closes only its group.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(889105007)
                val modifier = app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding)
                val spacing = 16f
                val contentPadding = PaddingValues(Dp(spacing), Dp(spacing), Dp(spacing), Dp(spacing))
                val arrangement = Arrangement.spacedBy(Dp(8f))
                composer.startReplaceGroup(444331163)
                // Only onDismissNotice and the click callback are checked. keys, expandedState and
                // noticeHidden are captured when the lambda is first built.
                val invalid = composer.changed(onDismissNotice) or composer.changed(second as Function1<*, *>)
                val keys = fourth as MutableState<*>
                val onKeyClick = second as Function1<*, *>
                val expandedState = fifth as MutableState<*>
                var items = composer.rememberedValue()
                if (invalid || items === empty) {
                    val listItems = KeyListItemsLambda(noticeHidden, onDismissNotice, keys, onKeyClick, expandedState)
                    composer.updateRememberedValue(listItems)
                    items = listItems
                }
                val listContent = items as Function1<*, *>
                composer.endReplaceGroup()
                Components.LazyList(modifier, null, contentPadding, arrangement, null, null, false, listContent, composer, 24960, 234)
                composer.endReplaceGroup()
            }
        }
        return Unit
    }

    private fun keyMenuItems(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as ColumnScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Same direct 0x11 skip test as keyItem.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val keys = first as List<*>
            val prefs = second as SharedPreferences
            val prefKey = third as String?
            val selectionState = fourth as MutableState<*>
            val expandedState = fifth as MutableState<*>
            // One menu item per key, so an empty list draws nothing. An element that is not a
            // PGPKeyEntity throws at the cast.
            for (item in keys) {
                val entity = item as PGPKeyEntity
                val label = ComposeCalls.rememberComposableLambda(1929175645, KeyLabelLambda(entity, 7), composer)
                composer.startReplaceGroup(1588603485)
                // Each item's click callback is rebuilt when its entity, prefs or prefKey change.
                // The two state holders are captured as first given.
                val invalid = composer.changed(entity) or composer.changedInstance(prefs) or composer.changed(prefKey)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = KeySelectLambda(entity, prefs, prefKey, selectionState, expandedState)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceGroup()
                app.compose.bridge.MaterialCalls.DropdownMenuItem(label, onClick, null, null, null, false, null, null, composer, 6, 508)
            }
        }
        return Unit
    }

    private fun drawKeyserverSheet(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as ColumnScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Same direct 0x11 skip test as keyItem.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxWidth: FillElement = FillElement.width(1f)
            val sheetModifier = app.compose.bridge.padding(
                app.compose.bridge.padding(
                    app.compose.bridge.verticalScroll(fillMaxWidth, ComposeCalls.rememberScrollState(composer)),
                    20f, 0.0f, 2
                ),
                0.0f, 0.0f, 0.0f, 32f, 7
            )
            val coroutineScope = first as kotlinx.coroutines.CoroutineScope
            val repository = second as KeyserverRepository
            val servers = fourth as MutableState<*>
            val status = third as MutableIntState
            val addDialog = fifth as MutableState<*>
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = ComposeCalls.materializeModifier(composer, sheetModifier)
            val nodeFactory = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, columnPolicy, setPolicy)
            val setLocals = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, locals, setLocals)
            val setKeyHash = ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, materialized, setModifier)
            val gap = 8f
            val headerModifier = app.compose.bridge.padding(fillMaxWidth, 0.0f, 0.0f, 0.0f, gap, 7)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = ComposeCalls.materializeModifier(composer, headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, rowPolicy, setPolicy)
            ComposeCalls.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            ComposeCalls.set(composer, rowMaterialized, setModifier)
            val icon = t1.b_2.l()
            val iconTint = Color(4287323382L).value.toLong()
            val base = Modifier
            app.compose.bridge.Icon(icon, null, app.compose.bridge.size(base, 36f), iconTint, composer, 3504, 0)
            val title = strings.StringResources.spacedString(base, 12f, composer, R.string.keyservers_title, composer)
            val typography: ProvidableCompositionLocal<Typography> = app.compose.bridge.LocalTypography
            val titleStyle: TextStyle = composer.consume(typography).headlineSmall
            app.compose.bridge.Text(
                title, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false,
                0, 0, null, titleStyle, composer, 196608, 0, 65502
            )
            // p(true) pairs with the second Y(), ending the header row before the subtitle.
            composer.endNode()
            val subtitle = ComposeCalls.stringResource(R.string.keyservers_subtitle, composer)
            val bodyStyle: TextStyle = composer.consume(typography).bodyMedium
            val subtitleColor = composer.consume(app.compose.bridge.LocalColorScheme).onSurfaceVariant.value.toLong()
            app.compose.bridge.Text(
                subtitle, app.compose.bridge.padding(base, 0.0f, 0.0f, 0.0f, 16f, 7), subtitleColor, 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65528
            )
            composer.startReplaceGroup(-685082755)
            var remembered = composer.rememberedValue()
            val empty = Composer.Empty
            // WKD lookup defaults to enabled both when ConfigStore.current() returns null and when
            // the key is absent. It is read only once, when the slot is first filled.
            if (remembered === empty) {
                val config = ConfigStore.current()
                remembered = mutableStateOf(
                    if (config != null) config.getBoolean("wkd_lookup_enabled", true) else true,
                    structuralEqualityPolicy()
                )
                composer.updateRememberedValue(remembered)
            }
            val wkdState = remembered as MutableState<*>
            composer.endReplaceGroup()
            val wkdEnabled = wkdState.value as Boolean
            composer.startReplaceGroup(-685078159)
            var toggle = composer.rememberedValue()
            // The toggle has no inputs to check, so it is built once and kept for the life of this
            // slot.
            if (toggle === empty) {
                toggle = PrefsLambda(21, wkdState)
                composer.updateRememberedValue(toggle)
            }
            val onWkdChange = toggle as Function1<*, *>
            composer.endReplaceGroup()
            KeyserverSettings.WkdLookupSwitch(wkdEnabled, onWkdChange, composer, 48)
            composer.startReplaceGroup(-685075996)
            // The leading divider is drawn only when at least one server exists. The divider
            // inside the loop goes between rows, never after the last, so n servers get n
            // dividers. Example: 3 servers give one on top and two between.
            if (!(servers.value as List<*>).isEmpty()) {
                app.compose.bridge.HorizontalDivider(app.compose.bridge.padding(base, 0.0f, gap, 1), 0.0f, 0L, composer, 6, 6)
            }
            (run { composer.endReplaceGroup(); composer.startReplaceGroup(-685070580); servers.value } as List<*>).forEachIndexed { index, item ->
                val server = item as Keyserver
                // With a single server, isFirst and isLast are both true.
                val isFirst = index == 0
                val isLast = index == (servers.value as List<*>).lastIndex
                composer.startReplaceGroup(1618578034)
                // Each per-row callback is rebuilt when coroutineScope, repository or this server
                // change, and status is captured when it is built. Calls to the same lambda class
                // differ only in the last argument: 0 and 1 for KeyserverEditLambda, 0, 1 and 2
                // for KeyserverActionLambda.
                val enabledInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(repository) or composer.changed(server)
                var enabledCallback = composer.rememberedValue()
                if (enabledInvalid || enabledCallback === empty) {
                    val callback = KeyserverEditLambda(coroutineScope, repository, server, status, 0)
                    composer.updateRememberedValue(callback)
                    enabledCallback = callback
                }
                val onEnabledChange = enabledCallback as Function1<*, *>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1618581619)
                val editInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(repository) or composer.changed(server)
                var editCallback = composer.rememberedValue()
                if (editInvalid || editCallback === empty) {
                    val callback = KeyserverEditLambda(coroutineScope, repository, server, status, 1)
                    composer.updateRememberedValue(callback)
                    editCallback = callback
                }
                val onEdit = editCallback as Function1<*, *>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1618584877)
                val upInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(repository) or composer.changed(server)
                var upCallback = composer.rememberedValue()
                if (upInvalid || upCallback === empty) {
                    upCallback = KeyserverActionLambda(coroutineScope, repository, server, status, 0)
                    composer.updateRememberedValue(upCallback)
                }
                val onMoveUp = upCallback as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1618588014)
                val downInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(repository) or composer.changed(server)
                var downCallback = composer.rememberedValue()
                if (downInvalid || downCallback === empty) {
                    val callback = KeyserverActionLambda(coroutineScope, repository, server, status, 1)
                    composer.updateRememberedValue(callback)
                    downCallback = callback
                }
                val onMoveDown = downCallback as () -> Unit
                composer.endReplaceGroup()
                // The host match below is exact and case-sensitive, so any other spelling counts
                // as removable. onRemove is still built and passed for every row.
                val host = server.host
                // The two built-in servers are not flagged as removable
                val removable = !(host == "keys.openpgp.org" || host == "keys.keyring.example")
                composer.startReplaceGroup(1618593508)
                val removeInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(repository) or composer.changed(server)
                var removeCallback = composer.rememberedValue()
                if (removeInvalid || removeCallback === empty) {
                    removeCallback = KeyserverActionLambda(coroutineScope, repository, server, status, 2)
                    composer.updateRememberedValue(removeCallback)
                }
                val onRemove = removeCallback as () -> Unit
                composer.endReplaceGroup()
                KeyserverSettings.KeyserverRow(
                    server, isFirst, isLast, onEnabledChange, onEdit, onMoveUp, onMoveDown, removable, onRemove,
                    composer, 0
                )
                composer.startReplaceGroup(-685045422)
                if (index != (servers.value as List<*>).lastIndex) {
                    app.compose.bridge.HorizontalDivider(app.compose.bridge.padding(base, 0.0f, gap, 1), 0.0f, 0L, composer, 6, 6)
                }
                composer.endReplaceGroup()
            }
            // Closes group -685075996, which was opened before the leading divider and so spans
            // the whole loop.
            composer.endReplaceGroup()
            ComposeCalls.Spacer(composer, app.compose.bridge.padding(base, 0.0f, gap, 1))
            composer.startReplaceGroup(-685037571)
            var addAction = composer.rememberedValue()
            // The add callback only touches addDialog, so it is built once.
            if (addAction === empty) {
                addAction = SettingsLambda(2, addDialog)
                composer.updateRememberedValue(addAction)
            }
            val onAdd = addAction as () -> Unit
            composer.endReplaceGroup()
            ComposeCalls.Button(onAdd, null, false, null, null, null, SettingsSingletons.addButtonContent, composer, 805306374, 510)
            composer.startReplaceGroup(-685029435)
            // The bottom action depends on coroutineScope and repository; status is captured when
            // it is built.
            val secondaryInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(repository)
            var secondaryAction = composer.rememberedValue()
            if (secondaryInvalid || secondaryAction === empty) {
                secondaryAction = ActionLambda(coroutineScope, repository, status, 28)
                composer.updateRememberedValue(secondaryAction)
            }
            val onSecondary = secondaryAction as () -> Unit
            composer.endReplaceGroup()
            ComposeCalls.Button(onSecondary, null, false, null, null, null, SettingsSingletons.secondaryButtonContent, composer, 805306368, 510)
            composer.endNode()
        }
        return Unit
    }

    private fun content(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
        // Same dirty merge and skip test as in exchangeContent.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val scrolled = app.compose.bridge.verticalScroll(
                app.compose.bridge.padding(base, padding)
                    .then(app.compose.bridge.fillMaxSize()),
                ComposeCalls.rememberScrollState(composer)
            )
            val spacing = 12f
            val modifier = app.compose.bridge.padding(scrolled, 20f, spacing)
            val viewModel = first as BackupViewModel
            val activity = third as MainActivity
            val context = fifth as Context
            val uiState = fourth as MutableState<*>
            val keyboard = second as ClipboardManager
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = ComposeCalls.materializeModifier(composer, modifier)
            val nodeFactory = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, columnPolicy, setPolicy)
            val setLocals = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, locals, setLocals)
            val setKeyHash = ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, materialized, setModifier)
            // Step ordinal 0 is the start step, 1 confirm, 2 restore, 3 saved and 4 the report.
            // Any other ordinal throws, so a new step needs its own branch.
            val step = (uiState.value as BackupUiState).step.ordinal
            val empty = Composer.Empty
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        if (step != 3) {
                            if (step != 4) {
                                throw app.compose.bridge.noWhenBranch(-1444124400, composer, false)
                            }
                            composer.startReplaceGroup(-1444018181)
                            val report = (uiState.value as BackupUiState).report
                            composer.startReplaceGroup(-1444010971)
                            val resetInvalid = composer.changedInstance(viewModel)
                            var resetRef = composer.rememberedValue()
                            if (resetInvalid || resetRef === empty) {
                                // Each reference is cached and rebuilt only when viewModel
                                // changes. The trailing number differs at every call site: 14, 13,
                                // 12, 5 and 4.
                                resetRef = CallReference(0, viewModel, BackupViewModel::class.java, "reset", "reset()V", 0, 14)
                                composer.updateRememberedValue(resetRef)
                            }
                            // The stored value must pass both casts, first to nb.d_2 and then to
                            // hb.a_2.
                            val reset = resetRef as kotlin.reflect.KFunction<*>
                            composer.endReplaceGroup()
                            val onReset = reset as () -> Unit
                            composer.startReplaceGroup(-1444009254)
                            val firstInvalid = composer.changedInstance(viewModel)
                            var firstAction = composer.rememberedValue()
                            if (firstInvalid || firstAction === empty) {
                                firstAction = BackupLambda(viewModel, 1)
                                composer.updateRememberedValue(firstAction)
                            }
                            val reportAction = firstAction as () -> Unit
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(-1444006919)
                            val secondInvalid = composer.changedInstance(viewModel)
                            var secondAction = composer.rememberedValue()
                            if (secondInvalid || secondAction === empty) {
                                secondAction = BackupLambda(viewModel, 2)
                                composer.updateRememberedValue(secondAction)
                            }
                            val reportSecondaryAction = secondAction as () -> Unit
                            composer.endReplaceGroup()
                            BackupSteps.ReportStep(report, onReset, reportAction, reportSecondaryAction, composer, 0)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1815663572)
                            val title = ComposeCalls.stringResource(R.string.backup_saved_title, composer)
                            val body = ComposeCalls.stringResource(R.string.backup_saved_body, composer)
                            composer.startReplaceGroup(-1444034834)
                            // The note appears only for a positive skippedCount. The same count
                            // selects the plural form and fills its placeholder; a count of 2
                            // yields the plural text containing 2.
                            val skippedNote = if ((uiState.value as BackupUiState).skippedCount > 0)
                                ComposeCalls.pluralStringResource(
                                    R.plurals.ssh_backup_skipped, (uiState.value as BackupUiState).skippedCount,
                                    arrayOf<Any?>((uiState.value as BackupUiState).skippedCount), composer
                                ) else null
                            composer.endReplaceGroup()
                            composer.startReplaceGroup(-1444021467)
                            val resetInvalid = composer.changedInstance(viewModel)
                            var resetRef = composer.rememberedValue()
                            if (resetInvalid || resetRef === empty) {
                                val reference = CallReference(0, viewModel, BackupViewModel::class.java, "reset", "reset()V", 0, 13)
                                composer.updateRememberedValue(reference)
                                resetRef = reference
                            }
                            val reset = resetRef as kotlin.reflect.KFunction<*>
                            composer.endReplaceGroup()
                            BackupSteps.SavedStep(title, body, reset as () -> Unit, skippedNote, composer, 0)
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1444051528)
                        val value = uiState.value as BackupUiState
                        composer.startReplaceGroup(-1444048719)
                        val codeInvalid = composer.changedInstance(viewModel)
                        var codeRef = composer.rememberedValue()
                        if (codeInvalid || codeRef === empty) {
                            codeRef = TextReference(
                                1, viewModel, BackupViewModel::class.java, "updateRestoreCode",
                                "updateRestoreCode(Ljava/lang/String;)V", 0, 5
                            )
                            composer.updateRememberedValue(codeRef)
                        }
                        val updateCode = codeRef as kotlin.reflect.KFunction<*>
                        composer.endReplaceGroup()
                        val onCodeChange = updateCode as Function1<*, *>
                        composer.startReplaceGroup(-1444046838)
                        val restoreInvalid = composer.changedInstance(viewModel)
                        var restoreRef = composer.rememberedValue()
                        if (restoreInvalid || restoreRef === empty) {
                            val reference = CallReference(0, viewModel, BackupViewModel::class.java, "runRestore", "runRestore()V", 0, 12)
                            composer.updateRememberedValue(reference)
                            restoreRef = reference
                        }
                        val runRestore = restoreRef as kotlin.reflect.KFunction<*>
                        composer.endReplaceGroup()
                        BackupSteps.RestoreStep(value, onCodeChange, runRestore as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(-1444087268)
                    val value = uiState.value as BackupUiState
                    composer.startReplaceGroup(-1444085419)
                    // Dismiss depends on uiState and keyboard, not on viewModel.
                    val dismissInvalid = composer.changed(uiState) or composer.changedInstance(keyboard)
                    var dismissAction = composer.rememberedValue()
                    if (dismissInvalid || dismissAction === empty) {
                        dismissAction = ComponentLambda(25, uiState, keyboard)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val onDismiss = dismissAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1444078259)
                    val confirmInvalid = composer.changedInstance(viewModel)
                    var confirmRef = composer.rememberedValue()
                    if (confirmInvalid || confirmRef === empty) {
                        val reference = TextReference(
                            1, viewModel, BackupViewModel::class.java, "updateConfirm",
                            "updateConfirm(Ljava/lang/String;)V", 0, 4
                        )
                        composer.updateRememberedValue(reference)
                        confirmRef = reference
                    }
                    val updateConfirm = confirmRef as kotlin.reflect.KFunction<*>
                    composer.endReplaceGroup()
                    val onConfirmChange = updateConfirm as Function1<*, *>
                    composer.startReplaceGroup(-1444075913)
                    // This step passes viewModel, activity, context to BackupLaunchLambda. The
                    // start step passes activity, context, viewModel.
                    val launchInvalid = composer.changedInstance(viewModel) or composer.changedInstance(activity) or composer.changedInstance(context)
                    var launchAction = composer.rememberedValue()
                    if (launchInvalid || launchAction === empty) {
                        launchAction = BackupLaunchLambda(viewModel, activity, context)
                        composer.updateRememberedValue(launchAction)
                    }
                    val onLaunch = launchAction as () -> Unit
                    composer.endReplaceGroup()
                    BackupSteps.ConfirmStep(value, onDismiss, onConfirmChange, onLaunch, composer, 0)
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(-1444124868)
                composer.startReplaceGroup(-1444124528)
                val startInvalid = composer.changedInstance(viewModel)
                var startAction = composer.rememberedValue()
                if (startInvalid || startAction === empty) {
                    startAction = BackupLambda(viewModel, 0)
                    composer.updateRememberedValue(startAction)
                }
                val onStart = startAction as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1444121697)
                val launchInvalid = composer.changedInstance(activity) or composer.changedInstance(context) or composer.changedInstance(viewModel)
                var launchAction = composer.rememberedValue()
                if (launchInvalid || launchAction === empty) {
                    launchAction = BackupLaunchLambda(activity, context, viewModel)
                    composer.updateRememberedValue(launchAction)
                }
                val onLaunch = launchAction as () -> Unit
                composer.endReplaceGroup()
                BackupSteps.StartStep(onStart, onLaunch, composer, 0)
                composer.endReplaceGroup()
            }
            // Below whichever step is shown, a non-null message adds a 12-unit spacer and the
            // text; null adds nothing.
            val message = (uiState.value as BackupUiState).message
            composer.startReplaceGroup(-1444003559)
            if (message != null) {
                ComposeCalls.Spacer(composer, app.compose.bridge.height(base, spacing))
                app.compose.bridge.Text(
                    message, null, composer.consume(app.compose.bridge.LocalColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer.consume(app.compose.bridge.LocalTypography).bodyMedium, composer, 0, 0, 65530
                )
            }
            // While isWorking, a 16-unit spacer follows, then a row with an 18-unit progress
            // indicator and the working label. The row reuses nodeFactory and the setters from the
            // outer column.
            if ((run { composer.endReplaceGroup(); composer.startReplaceGroup(-1443996744); uiState.value } as BackupUiState).isWorking) {
                ComposeCalls.Spacer(composer, app.compose.bridge.height(base, 16f))
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposeCalls.materializeModifier(composer, base)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, rowPolicy, setPolicy)
                ComposeCalls.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                ComposeCalls.set(composer, rowMaterialized, setModifier)
                app.compose.bridge.CircularProgressIndicator(app.compose.bridge.size(base, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                app.compose.bridge.Text(
                    strings.StringResources.spacedString(base, 10f, composer, R.string.backup_working, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
                composer.endNode()
            }
            // Closes group -1444003559, opened before the message check, so the working row sits
            // inside it. p(true) then pairs with the outer Y().
            composer.endReplaceGroup()
            composer.endNode()
        }
        return Unit
    }
}
