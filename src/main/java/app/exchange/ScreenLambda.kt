/*
 * Draws seven different screen bodies from one three-argument callable, with caseIndex choosing
 * which body runs. The bodies are exchange tabs, a key card, a pass folder browser, a key list,
 * key menu entries, a keyserver sheet and a backup wizard. Each call receives a layout value or
 * scope as p1, the composer as p2 and an Int of flags as p3, and always returns Unit. The five
 * untyped slots are filled by a constructor, and each body casts them to the types it needs, so
 * callers must put the arguments in the slot order that body reads. Callback objects are read back
 * with composer.K and rebuilt, then handed to composer.e0, only when that value is the a2.l_2.a
 * marker or a change check on their inputs returns true.
 */
package app.exchange

import app.adapter.c1_2
import app.adapter.g1_2
import app.adapter.u2_2
import app.adapter.v2_2
import app.adapter.w0_2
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
import f1.m1_2
import f1.t_2
import f1.w_2
import g6.d0_2
import l3.j1_2
import t2.k0_2
import t3.h0_2
import w1.a9_2
import w1.c4_2
import w1.f1_2
import w1.g9_2
import w1.h1_2
import w1.l9_2
import w1.m4_2
import w1.m9_2
import w1.n6_2
import ui.dropdown.i0_2

/**
 * Dispatches on caseIndex. Values 0 to 5 pick a named body, and any other value, including the 6
 * set by the backup constructor, falls through to content.
 */
class ScreenLambda : hb.f_2 {
    /**
     * Fixed at construction and never changed. It alone decides which branch invoke takes, so one
     * instance always draws the same body.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The meaning of each slot depends on caseIndex. For example, first holds a Context in
     * keyListScreen, a coroutine scope in drawKeyserverSheet and a BackupViewModel in content, and
     * each body casts it on every call.
     */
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

    constructor(first: Any?, second: Any?, fourth: c1_2, third: Any?, fifth: c1_2, caseIndex: Int) {
        // The parameter order here is first, second, fourth, third, fifth. So the third positional
        // argument lands in the fourth field and must be a c1_2, as must the fifth. Swapping it
        // with third would send values to the wrong casts.
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
        this.fifth = fifth
    }

    /**
     * Stores all six arguments in their natural order with no type checks. A wrong slot type only
     * shows up as a ClassCastException when the chosen body casts it.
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
     * Always builds the backup wizard body (caseIndex 6). The slots are mapped to match the casts
     * in content: viewModel to first, keyboard to second, activity to third, uiState to fourth and
     * context to fifth.
     */
    constructor(viewModel: BackupViewModel, activity: MainActivity, context: Context, uiState: c1_2, keyboard: j1_2) {
        this.caseIndex = 6
        this.first = viewModel
        this.third = activity
        this.fifth = context
        this.fourth = uiState
        this.second = keyboard
    }

    /**
     * p1, p2 and p3 are passed through unchanged. No branch uses the return value for anything but
     * Unit.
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

    /**
     * Draws a column holding a tab row and, below it, the pane for the selected tab. It reads the
     * view model, keyboard, import controller, exchange state holder and import state holder from
     * the five slots.
     */
    private fun exchangeContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as f1.f1_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        // Adds the "padding changed" bit when the caller did not provide it
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        // Worked example: with changed = 16 and composer.f(padding) false, dirty becomes 18, and
        // 18 and 0x13 equals 18, so the body is bypassed whenever composer.B() is true. If
        // composer.f returns true, dirty becomes 20, 20 and 0x13 is 16, and the body always runs.
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.d_2.b, padding)
            val viewModel = first as ExchangeViewModel
            val keyboard = second as j1_2
            val controller = third as ImportController
            val state = fourth as c1_2
            val importState = fifth as c1_2
            val columnPolicy = t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            // keyHash, locals and the materialized modifier are read before the node is opened,
            // because they are written onto it afterwards. k3.j_2.f, e and d receive the policy,
            // locals and modifier. The key hash is rewritten only when O is set or K differs from
            // keyHash.
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = m2.a_2.c(composer, modifier)
            val nodeFactory = k3.j_2.b
            composer.Y()
            // When O is set, a new node is built from nodeFactory. Otherwise h0 is called instead,
            // and the same property writes follow in both cases.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, k3.j_2.f, columnPolicy)
            a2.d_2.W(composer, k3.j_2.e, locals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != keyHash) {
                i0_2.n(keyHash, composer, keyHash, setKeyHash)
            }
            a2.d_2.W(composer, k3.j_2.d, materialized)
            // The tab row highlight follows the enum ordinal of the current ExchangeState tab, so
            // the tab row and the pane below read the same state holder.
            val selectedTab = (state.value as ExchangeState).tab.ordinal
            val tabRowModifier = androidx.compose.foundation.layout.c_2.k(m2.n_2.a, 16f, 8f)
            // The tab row content is built from TabRowLambda with the view model, controller and
            // state holder plus mode value 4. This keeps tab clicks tied to the same state that
            // picks the pane.
            val tabs = i2.g_2.b(1269521561, TabRowLambda(viewModel, controller, state, 4), composer)
            a9_2.a(selectedTab, tabRowModifier, 0L, 0L, null, null, tabs, composer, 1572912)
            // The tab is read again after the tab row, so the pane branch uses whatever value the
            // state holds at this point.
            val tab = (state.value as ExchangeState).tab.ordinal
            // Ordinal 0 shows the key pane, ordinal 1 the scan pane and ordinal 2 a
            // platform-dependent pane. Any other ordinal reaches the throw. For example, ordinal 2
            // on a platform where isAvailable is false shows ImportPane with the import state.
            if (tab != 0) {
                if (tab != 1) {
                    if (tab != 2) {
                        throw i0_2.h(1925620705, composer, false)
                    }
                    composer.U(1925633742)
                    // Tab 2 reuses the same KeyPane as tab 0 when the platform supports it, and
                    // otherwise falls back to the import pane driven by the controller.
                    if (PlatformSupport.isAvailable()) {
                        composer.U(-434849206)
                        ExchangePanes.KeyPane(state.value as ExchangeState, viewModel, keyboard, composer, 0)
                        composer.p(false)
                    } else {
                        composer.U(-434752951)
                        ExchangePanes.ImportPane(importState.value as ImportState, controller, composer, 0)
                        composer.p(false)
                    }
                    composer.p(false)
                } else {
                    composer.U(1925625109)
                    // The scan pane content is wrapped from ExchangeContentLambda, which holds the
                    // controller and import state holder so a scan can feed the import flow.
                    ExchangePanes.ScanPane(
                        i2.g_2.b(-1041852964, ExchangeContentLambda(controller, importState, 0), composer),
                        composer,
                        6
                    )
                    composer.p(false)
                }
            } else {
                composer.U(1925622216)
                ExchangePanes.KeyPane(state.value as ExchangeState, viewModel, keyboard, composer, 0)
                composer.p(false)
            }
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws one key card inside a lazy list scope. The PGPKeyEntity comes from first and click
     * handlers come from second through fifth. The primary and secondary actions are cached
     * objects built from the key.
     */
    private fun keyItem(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as androidx.compose.foundation.lazy.a_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        val onSecondary = fifth as hb.c_2
        val onPrimaryDone = fourth as hb.c_2
        val onPrimary = third as hb.c_2
        val key = first as PGPKeyEntity
        // Uses a narrower test than the padding bodies. For example, changed = 16 gives 16 and
        // 0x11 equal to 16, so the body is bypassed when composer.B() is true, while changed = 17
        // gives 17 and the card is drawn.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // key and entity are both the same first slot. One is used as a cache input and the
            // other is handed to the card.
            val entity = first as PGPKeyEntity
            val onClick = second as hb.c_2
            composer.U(-391890342)
            // The primary action is rebuilt when the key or either primary handler changes. That
            // way a stale lambda never fires for the previous key. Mode value 12 selects the
            // ActionLambda behaviour.
            val primaryInvalid = composer.f(key) or composer.f(onPrimary) or composer.f(onPrimaryDone)
            var primary = composer.K()
            val empty = a2.l_2.a
            if (primaryInvalid || primary === empty) {
                primary = ActionLambda(key, onPrimary, onPrimaryDone, 12)
                composer.e0(primary)
            }
            val primaryAction = primary as hb.a_2
            composer.p(false)
            composer.U(-391886318)
            // The secondary action depends only on onSecondary and the key, so changing a primary
            // handler does not rebuild it.
            val secondaryInvalid = composer.f(onSecondary) or composer.f(key)
            var secondary = composer.K()
            if (secondaryInvalid || secondary === empty) {
                secondary = KeyActionLambda(3, key, onSecondary)
                composer.e0(secondary)
            }
            val secondaryAction = secondary as hb.a_2
            composer.p(false)
            // onClick is passed straight from the second slot without caching, while the two
            // actions come from the cached values above.
            Components.KeyCard(entity, onClick, primaryAction, secondaryAction, composer, 0)
        }
        return Unit
    }

    /**
     * Draws the pass browser inside a box that fills the available space. It shows a spinner, an
     * unavailable message, an empty folder message or the folder's entries, depending on the
     * browser state.
     */
    private fun passBrowser(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as f1.f1_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            // The same fill element is the base of the outer box modifier and is reused directly
            // as the list modifier, so the list also fills the box.
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.b
            val modifier = androidx.compose.foundation.layout.c_2.i(fillMaxSize, padding)
            val folder = first as Folder?
            val onOpen = second as hb.e_2
            val path = third as String?
            val browserState: u2_2 = fourth as c1_2
            val focusManager = fifth as k2.r_2
            // The box content is aligned with m2.b_2.a, and the loading spinner overrides this
            // with its own centred modifier.
            val boxPolicy = f1.o_2.e(m2.b_2.a, false)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = m2.a_2.c(composer, modifier)
            val nodeFactory = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, k3.j_2.f, boxPolicy)
            a2.d_2.W(composer, k3.j_2.e, locals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != keyHash) {
                i0_2.n(keyHash, composer, keyHash, setKeyHash)
            }
            a2.d_2.W(composer, k3.j_2.d, materialized)
            // The browser state is read once per pass, and the three branches below are chosen by
            // its runtime subtype.
            val value = browserState.value as PassBrowserState
            // While the state is PassLoading, only the progress indicator is drawn, and the folder
            // slot is ignored even if it is set.
            if (value is PassLoading) {
                composer.U(1178868698)
                val center = m2.b_2.e
                n6_2.a(
                    androidx.compose.foundation.layout.a_2.a.a(m2.n_2.a, center),
                    0L, 0.0f, 0L, 0, composer, 0, 30
                )
                composer.p(false)
            } else if (value is PassUnavailable) {
                composer.U(1178871868)
                Components.CenteredMessage(nb.r_2.Q(R.string.pass_browser_unavailable, composer), composer, 6)
                composer.p(false)
            } else {
                // Any subtype other than the three handled ones reaches the throw, so adding a new
                // PassBrowserState subtype needs a branch here.
                if (value !is PassLoaded) {
                    throw i0_2.h(1178868199, composer, false)
                }
                composer.U(-2109543028)
                // A null folder is treated like an empty one. For example, a loaded state with no
                // folder selected still shows the empty folder message.
                val entries: List<*> = folder?.entries ?: emptyList<Any?>()
                if (entries.isEmpty()) {
                    composer.U(-2109462955)
                    Components.CenteredMessage(nb.r_2.Q(R.string.pass_browser_empty_folder, composer), composer, 6)
                    composer.p(false)
                } else {
                    composer.U(-2109322556)
                    composer.U(1178885195)
                    // The list builder is rebuilt when the entry list, onOpen or path changes.
                    // focusManager is captured but is not part of the check.
                    val invalid = composer.h(entries) or composer.f(onOpen) or composer.f(path)
                    var remembered = composer.K()
                    if (invalid || remembered === a2.l_2.a) {
                        val items = ListItemsLambda(entries, onOpen, path, focusManager, 8)
                        composer.e0(items)
                        remembered = items
                    }
                    val listContent = remembered as hb.c_2
                    composer.p(false)
                    // The list builder lambda supplies the rows. Most other list options are left
                    // at their defaults through the 254 mask.
                    Components.LazyList(fillMaxSize, null, null, null, null, null, false, listContent, composer, 6, 254)
                    composer.p(false)
                }
                composer.p(false)
            }
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws the saved key list with an optional notice. When the key list is empty, it instead
     * draws a column with the notice and an action built from the navigator in the third slot.
     */
    private fun keyListScreen(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as f1.f1_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        val context = first as Context
        // Uses the same flag merge and bypass test as exchangeContent, keyed on the padding.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            composer.U(444306165)
            var remembered = composer.K()
            val empty: w0_2 = a2.l_2.a
            // The notice flag is read from shared preferences only when no stored value exists
            // yet. Later passes reuse the same holder even if the stored int changes.
            if (remembered === empty) {
                // The notice stays hidden once it was dismissed at version 484 or later
                remembered = a2.d_2.N(
                    context.getSharedPreferences("zaldavia_prefs", 0)
                        .getInt("passpony_notice_hidden_version", -1) >= 484,
                    w0_2.f
                )
                // Worked example: with no stored int, the default is -1, so the flag starts false
                // and the notice is shown. A stored 483 also shows it, while 484 or more hides it.
                composer.e0(remembered)
            }
            val noticeHidden = remembered as c1_2
            // The dismiss lambda holds the context and the notice holder, and is rebuilt when
            // contextChanged is true or nothing is stored yet.
            val contextChanged = i0_2.p(composer, false, 444309006, context)
            var dismiss = composer.K()
            if (contextChanged || dismiss === empty) {
                dismiss = PassNoticeLambda(context, noticeHidden, 0)
                composer.e0(dismiss)
            }
            val onDismissNotice = dismiss as hb.a_2
            composer.p(false)
            // The key list in the fourth slot decides the layout. An empty list shows the column,
            // and a non-empty list shows the lazy list.
            if (((fourth as c1_2).value as List<*>).isEmpty()) {
                composer.U(888800556)
                val base = m2.n_2.a
                val modifier = androidx.compose.foundation.layout.c_2.i(base, padding)
                // The navigator is read only in this branch, so the non-empty path never touches
                // the third slot.
                val navigator = third as d.j_2
                val columnPolicy = t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = m2.a_2.c(composer, modifier)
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
                    i0_2.n(keyHash, composer, keyHash, setKeyHash)
                }
                a2.d_2.W(composer, k3.j_2.d, materialized)
                composer.U(1329638588)
                // The notice composable gets the dismiss lambda, so dismissing it can flip the
                // same holder that hides it here.
                if (!(noticeHidden.value as Boolean)) {
                    nb.r_2.f(androidx.compose.foundation.layout.c_2.j(base, 16f), false, onDismissNotice, composer, 6, 2)
                }
                composer.p(false)
                composer.U(1329644013)
                // The action is rebuilt only when the navigator changes. Mode value 1 selects the
                // PassActionLambda behaviour passed to a.a_2.e.
                val navigatorChanged = composer.h(navigator)
                var action = composer.K()
                if (navigatorChanged || action === empty) {
                    action = PassActionLambda(navigator, 1)
                    composer.e0(action)
                }
                val onAction = action as hb.a_2
                composer.p(false)
                a.a_2.e(0, composer, onAction, null)
                composer.p(true)
                composer.p(false)
            } else {
                composer.U(889105007)
                val modifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.d_2.b, padding)
                val spacing = 16f
                // Content padding is 16 on each of the four sides, and rows are spaced 8 apart.
                val contentPadding = f1.h1_2(spacing, spacing, spacing, spacing)
                val arrangement = f1.j_2.g(8f)
                composer.U(444331163)
                // The row builder is rebuilt only when the dismiss lambda or the click handler
                // changes. The keys and expanded holders are passed as holders, so their values
                // are read by the builder itself.
                val invalid = composer.f(onDismissNotice) or composer.f(second as hb.c_2)
                val keys = fourth as c1_2
                val onKeyClick = second as hb.c_2
                val expandedState = fifth as c1_2
                var items = composer.K()
                if (invalid || items === empty) {
                    // The builder gets the same notice holder and dismiss lambda as the empty
                    // branch, so both layouts share one notice state.
                    val listItems = KeyListItemsLambda(noticeHidden, onDismissNotice, keys, onKeyClick, expandedState)
                    composer.e0(listItems)
                    items = listItems
                }
                val listContent = items as hb.c_2
                composer.p(false)
                Components.LazyList(modifier, null, contentPadding, arrangement, null, null, false, listContent, composer, 24960, 234)
                composer.p(false)
            }
        }
        return Unit
    }

    /**
     * Draws one menu entry per key in the first slot. Each entry has a label and a click action
     * that uses the shared preferences, preference key, selection holder and expanded holder.
     */
    private fun keyMenuItems(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as w_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val keys = first as List<*>
            val prefs = second as SharedPreferences
            val prefKey = third as String?
            val selectionState = fourth as c1_2
            val expandedState = fifth as c1_2
            // An empty key list draws nothing. Every element must be a PGPKeyEntity, or the cast
            // below throws.
            for (item in keys) {
                val entity = item as PGPKeyEntity
                val label = i2.g_2.b(1929175645, KeyLabelLambda(entity, 7), composer)
                composer.U(1588603485)
                // Each entry's click action is rebuilt when that entity, the preferences object or
                // the preference key changes. The holders are captured but are not checked.
                val invalid = composer.f(entity) or composer.h(prefs) or composer.f(prefKey)
                var remembered = composer.K()
                if (invalid || remembered === a2.l_2.a) {
                    remembered = KeySelectLambda(entity, prefs, prefKey, selectionState, expandedState)
                    composer.e0(remembered)
                }
                val onClick = remembered as hb.a_2
                composer.p(false)
                // The label and cached click action are the only arguments set. The 508 mask
                // leaves the remaining menu item options at their defaults.
                w1.n_2.b(label, onClick, null, null, null, false, null, null, composer, 6, 508)
            }
        }
        return Unit
    }

    /**
     * Draws the keyserver settings sheet. It has a header row, a subtitle, a WKD lookup switch,
     * one row per server with dividers between them, and two buttons at the bottom. All server
     * callbacks share the scope, repository and status slots.
     */
    private fun drawKeyserverSheet(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as w_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
            // The sheet modifier is built from the full-width fill element with the values 20 and
            // 32 passed to the padding helpers.
            val sheetModifier = androidx.compose.foundation.layout.c_2.n(
                androidx.compose.foundation.layout.c_2.l(
                    d0_2.p0(fillMaxWidth, d0_2.l0(composer)),
                    20f, 0.0f, 2
                ),
                0.0f, 0.0f, 0.0f, 32f, 7
            )
            // Slot mapping for this body: first is the scope, second the repository, third the
            // status, fourth the server list holder and fifth the add-dialog holder.
            val coroutineScope = first as wb.e_2
            val repository = second as KeyserverRepository
            val servers = fourth as c1_2
            val status = third as g1_2
            val addDialog = fifth as c1_2
            val columnPolicy = t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = m2.a_2.c(composer, sheetModifier)
            val nodeFactory = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setPolicy = k3.j_2.f
            a2.d_2.W(composer, setPolicy, columnPolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(composer, setLocals, locals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != keyHash) {
                i0_2.n(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, setModifier, materialized)
            val gap = 8f
            // The header row is full width with a bottom gap of 8, and its children are vertically
            // centred.
            val headerModifier = androidx.compose.foundation.layout.c_2.n(fillMaxWidth, 0.0f, 0.0f, 0.0f, gap, 7)
            val centerVertically = m2.b_2.k
            val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = m2.a_2.c(composer, headerModifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, setPolicy, rowPolicy)
            a2.d_2.W(composer, setLocals, rowLocals)
            if (composer.O || composer.K() != rowKeyHash) {
                i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, setModifier, rowMaterialized)
            val icon = t1.b_2.l()
            val iconTint = k0_2.d(4287323382L)
            val base = m2.n_2.a
            // The header icon is drawn at size 36 with a fixed tint and no content description.
            c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(base, 36f), iconTint, composer, 3504, 0)
            // The title string is produced together with a 12 spacing from the base modifier.
            val title = i0_2.m(base, 12f, composer, R.string.keyservers_title, composer)
            val typography: v2_2 = m9_2.a
            val titleStyle: h0_2 = (composer.k(typography) as l9_2).f
            g9_2.b(
                title, null, 0L, 0L, y3.j_2.f, null, 0L, null, 0L, 0, false,
                0, 0, null, titleStyle, composer, 196608, 0, 65502
            )
            composer.p(true)
            // The subtitle uses the body style and a colour from the colour scheme, with a bottom
            // gap of 16 before the switch.
            val subtitle = nb.r_2.Q(R.string.keyservers_subtitle, composer)
            val bodyStyle: h0_2 = (composer.k(typography) as l9_2).k
            val subtitleColor = (composer.k(h1_2.a) as f1_2).s
            g9_2.b(
                subtitle, androidx.compose.foundation.layout.c_2.n(base, 0.0f, 0.0f, 0.0f, 16f, 7), subtitleColor, 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65528
            )
            composer.U(-685082755)
            var remembered = composer.K()
            val empty = a2.l_2.a
            // The switch state is created once. If ConfigStore.current() is null, or the key is
            // missing, it starts true.
            if (remembered === empty) {
                val config = ConfigStore.current()
                remembered = a2.d_2.N(
                    if (config != null) config.getBoolean("wkd_lookup_enabled", true) else true,
                    w0_2.f
                )
                composer.e0(remembered)
            }
            val wkdState = remembered as c1_2
            composer.p(false)
            val wkdEnabled = wkdState.value as Boolean
            composer.U(-685078159)
            var toggle = composer.K()
            // The toggle is built only once, so it always points at the single wkdState holder
            // created above.
            if (toggle === empty) {
                toggle = PrefsLambda(21, wkdState)
                composer.e0(toggle)
            }
            val onWkdChange = toggle as hb.c_2
            composer.p(false)
            KeyserverSettings.WkdLookupSwitch(wkdEnabled, onWkdChange, composer, 48)
            composer.U(-685075996)
            // A divider is drawn above the first server only when the list is non-empty. An empty
            // list shows no divider and no rows.
            if (!(servers.value as List<*>).isEmpty()) {
                m4_2.i(androidx.compose.foundation.layout.c_2.l(base, 0.0f, gap, 1), 0.0f, 0L, composer, 6, 6)
            }
            (org.bouncycastle.jce.provider.a_2.i(composer, false, -685070580, servers) as List<*>).forEachIndexed { index, item ->
                val server = item as Keyserver
                // Worked example: with three servers, index 0 is marked first and index 2 is
                // marked last. With one server, that row is both first and last.
                val isFirst = index == 0
                val isLast = index == (servers.value as List<*>).lastIndex
                composer.U(1618578034)
                // All five callbacks below are rebuilt when the scope, repository or server
                // changes. Each one is paired with the status slot and an index that selects its
                // action.
                val enabledInvalid = composer.h(coroutineScope) or composer.h(repository) or composer.f(server)
                var enabledCallback = composer.K()
                if (enabledInvalid || enabledCallback === empty) {
                    // Index 0 of KeyserverEditLambda is passed to the row as its enabled change
                    // handler.
                    val callback = KeyserverEditLambda(coroutineScope, repository, server, status, 0)
                    composer.e0(callback)
                    enabledCallback = callback
                }
                val onEnabledChange = enabledCallback as hb.c_2
                composer.p(false)
                composer.U(1618581619)
                val editInvalid = composer.h(coroutineScope) or composer.h(repository) or composer.f(server)
                var editCallback = composer.K()
                if (editInvalid || editCallback === empty) {
                    // Index 1 of the same lambda class is passed as the edit handler.
                    val callback = KeyserverEditLambda(coroutineScope, repository, server, status, 1)
                    composer.e0(callback)
                    editCallback = callback
                }
                val onEdit = editCallback as hb.c_2
                composer.p(false)
                composer.U(1618584877)
                val upInvalid = composer.h(coroutineScope) or composer.h(repository) or composer.f(server)
                var upCallback = composer.K()
                if (upInvalid || upCallback === empty) {
                    // Indices 0, 1 and 2 of KeyserverActionLambda are passed as the move up, move
                    // down and remove handlers.
                    upCallback = KeyserverActionLambda(coroutineScope, repository, server, status, 0)
                    composer.e0(upCallback)
                }
                val onMoveUp = upCallback as hb.a_2
                composer.p(false)
                composer.U(1618588014)
                val downInvalid = composer.h(coroutineScope) or composer.h(repository) or composer.f(server)
                var downCallback = composer.K()
                if (downInvalid || downCallback === empty) {
                    val callback = KeyserverActionLambda(coroutineScope, repository, server, status, 1)
                    composer.e0(callback)
                    downCallback = callback
                }
                val onMoveDown = downCallback as hb.a_2
                composer.p(false)
                val host = server.host
                // The two built-in servers are not flagged as removable
                val removable = !(host == "keys.openpgp.org" || host == "keys.keyring.example")
                // removable is false for exactly the two listed hosts and true for every other
                // host, and the row receives it together with the remove handler.
                composer.U(1618593508)
                val removeInvalid = composer.h(coroutineScope) or composer.h(repository) or composer.f(server)
                var removeCallback = composer.K()
                if (removeInvalid || removeCallback === empty) {
                    removeCallback = KeyserverActionLambda(coroutineScope, repository, server, status, 2)
                    composer.e0(removeCallback)
                }
                val onRemove = removeCallback as hb.a_2
                composer.p(false)
                KeyserverSettings.KeyserverRow(
                    server, isFirst, isLast, onEnabledChange, onEdit, onMoveUp, onMoveDown, removable, onRemove,
                    composer, 0
                )
                composer.U(-685045422)
                // Dividers go between rows only. For three servers they follow indices 0 and 1,
                // and nothing follows index 2.
                if (index != (servers.value as List<*>).lastIndex) {
                    m4_2.i(androidx.compose.foundation.layout.c_2.l(base, 0.0f, gap, 1), 0.0f, 0L, composer, 6, 6)
                }
                composer.p(false)
            }
            composer.p(false)
            // An 8 gap separates the server list from the buttons.
            f1.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(base, 0.0f, gap, 1))
            composer.U(-685037571)
            var addAction = composer.K()
            // The add action is built once around the add-dialog holder, so pressing it acts on
            // that holder.
            if (addAction === empty) {
                addAction = SettingsLambda(2, addDialog)
                composer.e0(addAction)
            }
            val onAdd = addAction as hb.a_2
            composer.p(false)
            m4_2.n(onAdd, null, false, null, null, null, SettingsSingletons.addButtonContent, composer, 805306374, 510)
            composer.U(-685029435)
            // The second button's action depends only on the scope and repository, not on any
            // server. It uses ActionLambda mode 28 with the status slot.
            val secondaryInvalid = composer.h(coroutineScope) or composer.h(repository)
            var secondaryAction = composer.K()
            if (secondaryInvalid || secondaryAction === empty) {
                secondaryAction = ActionLambda(coroutineScope, repository, status, 28)
                composer.e0(secondaryAction)
            }
            val onSecondary = secondaryAction as hb.a_2
            composer.p(false)
            m4_2.n(onSecondary, null, false, null, null, null, SettingsSingletons.secondaryButtonContent, composer, 805306368, 510)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws the backup wizard as a scrolling column. It shows one step chosen from BackupUiState,
     * then an optional message and a working indicator below it.
     */
    private fun content(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as f1.f1_2
        val composer = p2 as a2.p_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            val base = m2.n_2.a
            // The padding is applied to the base first, then the fill element is chained on and
            // the scroll helper is applied with the state from d0_2.l0.
            val scrolled = d0_2.p0(
                androidx.compose.foundation.layout.c_2.i(base, padding)
                    .g(androidx.compose.foundation.layout.d_2.b),
                d0_2.l0(composer)
            )
            val spacing = 12f
            // The values 20 and 12 are passed to the padding helper, and 12 is reused for the gap
            // above the message.
            val modifier = androidx.compose.foundation.layout.c_2.k(scrolled, 20f, spacing)
            // These casts match the slot mapping of the backup constructor, which is why that
            // constructor places the activity in third and the context in fifth.
            val viewModel = first as BackupViewModel
            val activity = third as MainActivity
            val context = fifth as Context
            val uiState = fourth as c1_2
            val keyboard = second as j1_2
            val columnPolicy = t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = m2.a_2.c(composer, modifier)
            val nodeFactory = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setPolicy = k3.j_2.f
            a2.d_2.W(composer, setPolicy, columnPolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(composer, setLocals, locals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != keyHash) {
                i0_2.n(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, setModifier, materialized)
            // Ordinals 0 to 4 map to the start, confirm, restore, saved and report steps in that
            // order. Any other ordinal throws.
            val step = (uiState.value as BackupUiState).step.ordinal
            val empty = a2.l_2.a
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        if (step != 3) {
                            if (step != 4) {
                                throw i0_2.h(-1444124400, composer, false)
                            }
                            composer.U(-1444018181)
                            // The report step reads the report from the current state and gets
                            // three actions, each cached by the view model.
                            val report = (uiState.value as BackupUiState).report
                            composer.U(-1444010971)
                            val resetInvalid = composer.h(viewModel)
                            var resetRef = composer.K()
                            if (resetInvalid || resetRef === empty) {
                                // A bound reference to BackupViewModel.reset, rebuilt only when
                                // the view model instance changes.
                                resetRef = CallReference(0, viewModel, BackupViewModel::class.java, "reset", "reset()V", 0, 14)
                                composer.e0(resetRef)
                            }
                            val reset = resetRef as nb.d_2
                            composer.p(false)
                            val onReset = reset as hb.a_2
                            composer.U(-1444009254)
                            val firstInvalid = composer.h(viewModel)
                            var firstAction = composer.K()
                            if (firstInvalid || firstAction === empty) {
                                // Index values 1 and 2 of BackupLambda become the report step's
                                // two extra actions. Index 0 is used by the start step.
                                firstAction = BackupLambda(viewModel, 1)
                                composer.e0(firstAction)
                            }
                            val reportAction = firstAction as hb.a_2
                            composer.p(false)
                            composer.U(-1444006919)
                            val secondInvalid = composer.h(viewModel)
                            var secondAction = composer.K()
                            if (secondInvalid || secondAction === empty) {
                                secondAction = BackupLambda(viewModel, 2)
                                composer.e0(secondAction)
                            }
                            val reportSecondaryAction = secondAction as hb.a_2
                            composer.p(false)
                            BackupSteps.ReportStep(report, onReset, reportAction, reportSecondaryAction, composer, 0)
                            composer.p(false)
                        } else {
                            composer.U(-1815663572)
                            val title = nb.r_2.Q(R.string.backup_saved_title, composer)
                            val body = nb.r_2.Q(R.string.backup_saved_body, composer)
                            composer.U(-1444034834)
                            // Worked example: with skippedCount 2, the plural resource is
                            // formatted with 2 as its argument. With 0 the note is null, and the
                            // saved step gets no note.
                            val skippedNote = if ((uiState.value as BackupUiState).skippedCount > 0)
                                nb.r_2.N(
                                    R.plurals.ssh_backup_skipped, (uiState.value as BackupUiState).skippedCount,
                                    arrayOf<Any?>((uiState.value as BackupUiState).skippedCount), composer
                                ) else null
                            composer.p(false)
                            composer.U(-1444021467)
                            val resetInvalid = composer.h(viewModel)
                            var resetRef = composer.K()
                            if (resetInvalid || resetRef === empty) {
                                // The saved step uses its own cached reset reference, separate
                                // from the one in the report step.
                                val reference = CallReference(0, viewModel, BackupViewModel::class.java, "reset", "reset()V", 0, 13)
                                composer.e0(reference)
                                resetRef = reference
                            }
                            val reset = resetRef as nb.d_2
                            composer.p(false)
                            BackupSteps.SavedStep(title, body, reset as hb.a_2, skippedNote, composer, 0)
                            composer.p(false)
                        }
                    } else {
                        composer.U(-1444051528)
                        // The restore step reads the whole state value and gets a code update
                        // handler plus a restore trigger.
                        val value = uiState.value as BackupUiState
                        composer.U(-1444048719)
                        val codeInvalid = composer.h(viewModel)
                        var codeRef = composer.K()
                        if (codeInvalid || codeRef === empty) {
                            // A bound reference to updateRestoreCode(String), used as the
                            // one-argument change handler for the restore code.
                            codeRef = TextReference(
                                1, viewModel, BackupViewModel::class.java, "updateRestoreCode",
                                "updateRestoreCode(Ljava/lang/String;)V", 0, 5
                            )
                            composer.e0(codeRef)
                        }
                        val updateCode = codeRef as nb.d_2
                        composer.p(false)
                        val onCodeChange = updateCode as hb.c_2
                        composer.U(-1444046838)
                        val restoreInvalid = composer.h(viewModel)
                        var restoreRef = composer.K()
                        if (restoreInvalid || restoreRef === empty) {
                            // A bound reference to runRestore, cached by the view model.
                            val reference = CallReference(0, viewModel, BackupViewModel::class.java, "runRestore", "runRestore()V", 0, 12)
                            composer.e0(reference)
                            restoreRef = reference
                        }
                        val runRestore = restoreRef as nb.d_2
                        composer.p(false)
                        BackupSteps.RestoreStep(value, onCodeChange, runRestore as hb.a_2, composer, 0)
                        composer.p(false)
                    }
                } else {
                    composer.U(-1444087268)
                    val value = uiState.value as BackupUiState
                    composer.U(-1444085419)
                    // The dismiss action holds the state holder and the keyboard, and is rebuilt
                    // when either changes.
                    val dismissInvalid = composer.f(uiState) or composer.h(keyboard)
                    var dismissAction = composer.K()
                    if (dismissInvalid || dismissAction === empty) {
                        dismissAction = ComponentLambda(25, uiState, keyboard)
                        composer.e0(dismissAction)
                    }
                    val onDismiss = dismissAction as hb.a_2
                    composer.p(false)
                    composer.U(-1444078259)
                    val confirmInvalid = composer.h(viewModel)
                    var confirmRef = composer.K()
                    if (confirmInvalid || confirmRef === empty) {
                        // A bound reference to updateConfirm(String), used as the confirm text
                        // change handler.
                        val reference = TextReference(
                            1, viewModel, BackupViewModel::class.java, "updateConfirm",
                            "updateConfirm(Ljava/lang/String;)V", 0, 4
                        )
                        composer.e0(reference)
                        confirmRef = reference
                    }
                    val updateConfirm = confirmRef as nb.d_2
                    composer.p(false)
                    val onConfirmChange = updateConfirm as hb.c_2
                    composer.U(-1444075913)
                    // The launch action is rebuilt when the view model, activity or context
                    // changes.
                    val launchInvalid = composer.h(viewModel) or composer.h(activity) or composer.h(context)
                    var launchAction = composer.K()
                    if (launchInvalid || launchAction === empty) {
                        launchAction = BackupLaunchLambda(viewModel, activity, context)
                        composer.e0(launchAction)
                    }
                    val onLaunch = launchAction as hb.a_2
                    composer.p(false)
                    BackupSteps.ConfirmStep(value, onDismiss, onConfirmChange, onLaunch, composer, 0)
                    composer.p(false)
                }
            } else {
                // The start step gets BackupLambda index 0 as its start action plus its own launch
                // action, both keyed on the view model, and the launch action also on the activity
                // and context.
                composer.U(-1444124868)
                composer.U(-1444124528)
                val startInvalid = composer.h(viewModel)
                var startAction = composer.K()
                if (startInvalid || startAction === empty) {
                    startAction = BackupLambda(viewModel, 0)
                    composer.e0(startAction)
                }
                val onStart = startAction as hb.a_2
                composer.p(false)
                composer.U(-1444121697)
                val launchInvalid = composer.h(activity) or composer.h(context) or composer.h(viewModel)
                var launchAction = composer.K()
                if (launchInvalid || launchAction === empty) {
                    launchAction = BackupLaunchLambda(activity, context, viewModel)
                    composer.e0(launchAction)
                }
                val onLaunch = launchAction as hb.a_2
                composer.p(false)
                BackupSteps.StartStep(onStart, onLaunch, composer, 0)
                composer.p(false)
            }
            // The message is drawn after whichever step was shown, with a 12 gap above it. A null
            // message adds nothing.
            val message = (uiState.value as BackupUiState).message
            composer.U(-1444003559)
            if (message != null) {
                f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, spacing))
                g9_2.b(
                    message, null, (composer.k(h1_2.a) as f1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, (composer.k(m9_2.a) as l9_2).k, composer, 0, 0, 65530
                )
            }
            // When the state reports isWorking, a row is added with a size 18 progress indicator
            // and the working text.
            if ((org.bouncycastle.jce.provider.a_2.i(composer, false, -1443996744, uiState) as BackupUiState).isWorking) {
                f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, 16f))
                val centerVertically = m2.b_2.k
                val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                val rowKeyHash = composer.P
                val rowLocals = composer.m()
                val rowMaterialized = m2.a_2.c(composer, base)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, setPolicy, rowPolicy)
                a2.d_2.W(composer, setLocals, rowLocals)
                if (composer.O || composer.K() != rowKeyHash) {
                    i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                a2.d_2.W(composer, setModifier, rowMaterialized)
                // The indicator uses a width value of 2, and the text beside it gets a 10 spacing
                // from the base modifier.
                n6_2.a(androidx.compose.foundation.layout.d_2.m(base, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                g9_2.b(
                    i0_2.m(base, 10f, composer, R.string.backup_working, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
                composer.p(true)
            }
            composer.p(false)
            // Both composer.p calls are needed to close the blocks opened earlier in this method.
            composer.p(true)
        }
        return Unit
    }
}
