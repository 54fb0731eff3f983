/*
 * Draws small Compose content blocks for the keyring screens: invoke picks one of fifteen branches
 * by the integer kind and reads its inputs from two untyped slots, state and extra, whose types
 * change with kind. Each call casts the composer and change flags, runs a skip test, and then
 * either calls composer.O() or emits the content for that kind. Kinds 12 and 13 go to private
 * helpers, and every unlisted kind falls through to the tooltip body in the else branch. Callbacks
 * are read with composer.K() and stored with composer.e0(), so one instance is reused across
 * passes until the composer reports a change. Each composer.Y() here is later matched by a
 * composer.p(true), and each composer.U(key) in the helpers and most branches by a
 * composer.p(false); keep these pairs matched on every path when editing.
 */
package app.keyring.ui

import app.adapter.c1_2
import app.adapter.p_2
import app.adapter.u2_2
import app.adapter.w0_2
import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.keyring.autoimport.AutoImportSlots
import app.keyring.autoimport.AutoImportState
import app.keyring.common.FlagAction
import app.keyring3.ImportPreview
import app.keyring.keylist.ExpandToggleAction
import app.keyring.keylist.KeyListSlots
import app.keyring.keylist.UiState2
import app.keyring.keys.ExpirationOption
import app.keyring.keys.ImportState
import app.keydetail.KeyDetailUtils
import app.keydetail.KeyGenViewModel
import app.keyring.keys.KeyringSlots
import app.keydetail.MoveToCardCandidate
import app.keyring.keys.SelectCallback
import app.groups.ui.ToggleStateLambda
import app.pgp.SigningKeyOption
import app.keyring.pairing.JoinRow
import app.pairing2.PairDirection
import app.pairing2.PairStatus
import app.keyring.pairing.PairingSlots
import app.pass.store.PassStoreRef
import app.settings.ModeOption
import app.keyring.settings.ModeSelectAction
import app.keyring.stores.PassStoreSlots
import app.keyring.tooltip.TooltipSlots
import app.keyring.trust.TrustLevel
import app.keyring.widgets.LabelSlot
import app.keyring.widgets.TextSlot
import com.zaldavia.android.R
import f1.m1_2
import f1.o1_2
import w1.c4_2
import w1.e1_2
import w1.f1_2
import w1.g9_2
import w1.l9_2
import w1.m4_2
import w1.m9_2
import w1.n6_2

/**
 * Lambda bodies for the keyring UI, selected by [kind].
 */
class KeyScreenLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke. Values 0 to 11 are drawn inline, 12 and 13 go to
     * proxyModeChips and autoImportChips, and any other value, negative ones included, draws the
     * tooltip in the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Second input, typed per kind: a Context for kind 12, an ImportPreview for kind 3, a dismiss
     * callback for the tooltip, and so on. A value of the wrong type fails with ClassCastException
     * at the cast in invoke.
     */
    @JvmField
    val extra: Any?

    @JvmField
    val state: Any?

    constructor(kind: Int, state: c1_2, extra: Any?) {
        // Unlike the other constructor, this one requires state to be a c1_2. Both constructors
        // set the same three fields.
        this.kind = kind
        this.extra = extra
        this.state = state
    }

    /**
     * Takes state first and kind second, and accepts any state, such as a String, an ImportState
     * or a callback.
     */
    constructor(state: Any?, kind: Int, extra: Any?) {
        this.kind = kind
        this.state = state
        this.extra = extra
    }

    /**
     * Kind 12 emits one chip per proxy mode. A chip is selected when the String held in state
     * equals its option id, so a null or unknown mode leaves all three chips unselected.
     */
    private fun proxyModeChips(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as p_2
        val changed = (rawChanged as Number).toInt()
        // Skip test. Content is emitted unless changed masked with 0x11 equals 16 and composer.B()
        // returns true. For changed = 16 the mask gives 16 and B() decides; for changed = 17 the
        // mask gives 17, so the content is always emitted.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // The list order sets the chip order: off, orbot, custom. The ids are what gets
            // compared with the stored mode.
            val options = listOf(
                ModeOption("off", R.string.settings_proxy_mode_off),
                ModeOption("orbot", R.string.settings_proxy_mode_orbot),
                ModeOption("custom", R.string.settings_proxy_mode_custom),
            )
            val context = extra as Context
            // The same holder is passed into each ModeSelectAction, so every chip acts on the mode
            // value that the selection test reads.
            val mode = state as c1_2
            for (option in options) {
                // Example: with mode.value equal to "orbot", only the second chip is selected. A
                // null value is selected by none.
                val selected = (mode.value as String?) == option.id
                composer.U(-702207333)
                // The Boolean or does not short-circuit, so both composer.f(option) and
                // composer.h(context) run on every pass whatever the first returns.
                val invalid = composer.f(option) or composer.h(context)
                var onSelect = composer.K()
                // A new ModeSelectAction is built and stored with e0 only when either check
                // returned true or K() still returned the marker a2.l_2.a. Otherwise the cached
                // action from an earlier pass is reused.
                if (invalid || onSelect === a2.l_2.a) {
                    onSelect = ModeSelectAction(option, context, mode, 1)
                    composer.e0(onSelect)
                }
                composer.p(false)
                // LabelSlot(17, option), wrapped through i2.g_2.b, supplies the chip content. The
                // trailing 384 and 4088 are passed unchanged on every chip.
                e1_2.c(
                    selected, onSelect as Function0<*>, i2.g_2.b(1053769169, LabelSlot(17, option), composer), null, false,
                    null, null, null, null, null, null, composer, 384, 4088,
                )
            }
        }
        return Unit
    }

    /**
     * Kind 13 emits two chips driven by settings.includeDefault. The second chip uses the negation
     * of that flag, so exactly one of the two is always selected.
     */
    private fun autoImportChips(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as p_2
        val changed = (rawChanged as Number).toInt()
        val settings = state as AutoImportState
        // Shared by both chips, but each chip wraps it in its own FlagAction with a different
        // code, 23 or 24.
        val onFlagChange = extra as Function1<*, *>
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // Read once here. The second chip reads the flag again and negates it.
            val includeDefault = settings.includeDefault
            composer.U(-1053796141)
            val defaultChanged = composer.f(onFlagChange)
            var selectDefault = composer.K()
            val empty = a2.l_2.a
            // The default chip's action is rebuilt only when composer.f(onFlagChange) returned
            // true or the slot still held the empty marker.
            if (defaultChanged || selectDefault === empty) {
                selectDefault = FlagAction(23, onFlagChange)
                composer.e0(selectDefault)
            }
            composer.p(false)
            e1_2.c(
                includeDefault, selectDefault as Function0<*>, AutoImportSlots.defaultFlagLabel, null, false, null, null,
                null, null, null, null, composer, 384, 4088,
            )
            // Example: includeDefault = true selects the default chip and not this one; false
            // gives the reverse.
            val syncOnly = !settings.includeDefault
            composer.U(-1053789868)
            val syncChanged = composer.f(onFlagChange)
            var selectSyncOnly = composer.K()
            // Checked separately from the first chip. Each chip reads and stores its action
            // between its own U key and p(false), so the two cached actions never overwrite each
            // other.
            if (syncChanged || selectSyncOnly === empty) {
                selectSyncOnly = FlagAction(24, onFlagChange)
                composer.e0(selectSyncOnly)
            }
            composer.p(false)
            e1_2.c(
                syncOnly, selectSyncOnly as Function0<*>, AutoImportSlots.syncOnlyFlagLabel, null, false, null, null,
                null, null, null, null, composer, 384, 4088,
            )
        }
        return Unit
    }

    /**
     * Casts rawComposer to p_2 and rawChanged to a Number in each branch. The receiver is used
     * only by kinds 1, 5 and 7, where it is a row scope, and by kind 10, where it is a JoinRow.
     * The method always returns Unit, also through the two helpers.
     */
    override fun invoke(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        // When composer.K() returns this object, the branch builds its callback or holder and
        // stores it with e0.
        val empty: w0_2 = a2.l_2.a
        // Base modifier that each size, padding and spacer call below starts from.
        val modifier = m2.n_2.a
        when (kind) {
            0 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                val uiState: u2_2 = state as c1_2
                // Same skip test as the helpers: mask 0x11 must give 16 and composer.B() must
                // return true for only composer.O() to run.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else if ((uiState.value as UiState).actionsVisible) {
                    // Reached only while actionsVisible is true; otherwise this branch emits
                    // nothing.
                    composer.U(-1050697729)
                    var expandedSlot = composer.K()
                    // The Boolean holder is created once with false and stored, so the menu starts
                    // closed and later passes reuse the same holder.
                    if (expandedSlot === empty) {
                        expandedSlot = a2.d_2.N(false, w0_2.f)
                        composer.e0(expandedSlot)
                    }
                    val expanded = expandedSlot as c1_2
                    var openMenu = x1.i0_2.i(-1050695180, composer, false)
                    if (openMenu === empty) {
                        // Opening and dismissing use two MenuToggleAction instances, with codes 0
                        // and 1. Both share the expanded holder, so they act on the state the
                        // dropdown reads below.
                        openMenu = MenuToggleAction(0, expanded)
                        composer.e0(openMenu)
                    }
                    composer.p(false)
                    m4_2.j(openMenu as Function0<*>, null, false, null, KeyScreenSlots.menuButtonContent, composer, 196614, 30)
                    // Read on each pass, so a change in the holder reaches the dropdown's first
                    // argument.
                    val isExpanded = expanded.value as Boolean
                    composer.U(-1050685803)
                    var dismissMenu = composer.K()
                    if (dismissMenu === empty) {
                        // Cached like the open action and never rebuilt, since no input check
                        // precedes it.
                        dismissMenu = MenuToggleAction(1, expanded)
                        composer.e0(dismissMenu)
                    }
                    composer.p(false)
                    // KeyMenuContent receives extra cast to KeyGroup, together with the same
                    // expanded holder and uiState.
                    w1.n_2.a(
                        isExpanded, dismissMenu as Function0<*>, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        i2.g_2.b(1127185336, KeyMenuContent(extra as KeyGroup, expanded, uiState, 0), composer),
                        composer, 48,
                    )
                }
            }
            1 -> {
                val rowScope = receiver as o1_2
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                // The change flags are widened with the row scope. Example: changed = 0 and
                // composer.f(rowScope) true gives dirty = 4; with f false it gives 2. If changed
                // already has a bit of 6 set, it is kept as is.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
                // Masked with 0x13, the skip test needs 18. Dirty = 18 with B() true skips; dirty
                // = 4 gives 4 and never skips.
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    // Builds and caches the attach-file icon on first use.
                    var attachFile = c0.d_2.c
                    // The vector is built only while c0.d_2.c is null, and the result is written
                    // back there, so every later kind-1 call reuses the same object instead of
                    // rebuilding the path.
                    if (attachFile == null) {
                        // A 24 by 24 builder. The path commands that follow describe its single
                        // filled shape.
                        val builder = z2.e_2("Filled.AttachFile", 24.0f, 24.0f, false, 96)
                        val fillType = z2.g0_2.a
                        val fill = t2.r0_2(t2.u_2.b)
                        val path = a2.o1_2(5)
                        path.k(16.5f, 6.0f)
                        path.q(11.5f)
                        path.e(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f)
                        path.m(-4.0f, -1.79f, -4.0f, -4.0f)
                        path.p(5.0f)
                        path.e(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
                        path.m(2.5f, 1.12f, 2.5f, 2.5f)
                        path.q(10.5f)
                        path.e(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.m(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.p(6.0f)
                        path.g(10.0f)
                        path.q(9.5f)
                        path.e(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                        path.m(2.5f, -1.12f, 2.5f, -2.5f)
                        path.p(5.0f)
                        path.e(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                        path.l(7.0f, 2.79f, 7.0f, 5.0f)
                        path.q(12.5f)
                        path.e(0.0f, 3.04f, 2.46f, 5.5f, 5.5f, 5.5f)
                        path.m(5.5f, -2.46f, 5.5f, -5.5f)
                        path.p(6.0f)
                        path.h(-1.5f)
                        path.b()
                        // The finished path is added with the fill from t2.u_2.b before
                        // builder.b() produces the icon.
                        z2.e_2.a(builder, path.a_3, 0, fill, 14336)
                        attachFile = builder.b()
                        c0.d_2.c = attachFile
                    }
                    // The icon is sized 18, and an 8-wide spacer separates it from the label.
                    c4_2.b(attachFile, null, androidx.compose.foundation.layout.d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
                    // A null state falls back to extra, which must then be a String; a non-null
                    // state is shown as is.
                    val label = state as String?
                    g9_2.b(
                        label ?: (extra as String), rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 2,
                        false, 1, 0, null, null, composer, 0, 3120, 120828,
                    )
                }
            }
            2 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                val listState: u2_2 = state as c1_2
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else if ((listState.value as UiState2).loaded && !(listState.value as UiState2).loadFailed &&
                    !(listState.value as UiState2).groups.isEmpty()
                ) {
                    // Reached only when the list state is loaded, has not failed and has at least
                    // one group. For example, a loaded, successful state with an empty group list
                    // shows no button.
                    composer.U(1864477552)
                    // extra is the expand holder. The ExpandToggleAction is created once and kept,
                    // since nothing forces a rebuild.
                    val expanded = extra as c1_2
                    var toggle = composer.K()
                    if (toggle === empty) {
                        toggle = ExpandToggleAction(0, expanded)
                        composer.e0(toggle)
                    }
                    composer.p(false)
                    m4_2.j(toggle as Function0<*>, null, false, null, KeyListSlots.expandButtonContent, composer, 196614, 30)
                }
            }
            3 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-417744749)
                    // While isImporting is true, an n6_2.a element sized 18 with width 2, in theme
                    // colour b, comes before the label, followed by an 8-wide spacer.
                    if ((state as ImportState).isImporting) {
                        n6_2.a(
                            androidx.compose.foundation.layout.d_2.m(modifier, 18f), (composer.k(w1.h1_2.a) as f1_2).b, 2f,
                            0L, 0, composer, 390, 24,
                        )
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
                    }
                    composer.p(false)
                    // Label priority: willPairWithCard wins over willUpgradeToKeyPair, which wins
                    // over the plain import text. With both flags true, the pair-card string is
                    // shown.
                    val preview = extra as ImportPreview
                    g9_2.b(
                        if (preview.willPairWithCard)
                            org.bouncycastle.jce.provider.a_2.k(composer, -417730897, R.string.import_button_pair_card, composer, false)
                        else if (preview.willUpgradeToKeyPair)
                            org.bouncycastle.jce.provider.a_2.k(composer, -417727535, R.string.import_button_upgrade_key, composer, false)
                        else
                            org.bouncycastle.jce.provider.a_2.k(composer, -417724880, R.string.import_button_import_key, composer, false),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            4 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                val certs = extra as java.util.ArrayList<*>
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val label: String
                    // When the holder is true, the show-fewer string is used. Otherwise a plural
                    // resource is picked by certs.size and formatted with it: 5 certificates pass
                    // quantity 5 and argument 5.
                    if ((state as c1_2).value as Boolean) {
                        label = org.bouncycastle.jce.provider.a_2.k(
                            composer, 1596025674, R.string.key_detail_cert_show_fewer, composer, false,
                        )
                    } else {
                        composer.U(1596122921)
                        label = nb.r_2.N(R.plurals.key_detail_cert_show_all, certs.size, arrayOf<Any?>(certs.size), composer)
                        composer.p(false)
                    }
                    g9_2.b(
                        label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(m9_2.a) as l9_2).n, composer, 0, 0, 65534,
                    )
                }
            }
            5 -> {
                val rowScope = receiver as o1_2
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                // Same widening as kind 1: row-scope bits 4 or 2 are added only when changed has
                // no bit of 6 set.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    val option = state as SigningKeyOption?
                    composer.U(-1458071290)
                    // A null option skips signingSubkeyLabel, and the text falls back to the
                    // String in extra.
                    val label = if (option == null) null else KeyDetailUtils.signingSubkeyLabel(option, composer)
                    composer.p(false)
                    g9_2.b(
                        label ?: (extra as String), rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 2,
                        false, 2, 0, null, null, composer, 0, 3120, 120828,
                    )
                    // A trailing icon from nb.r_2.A() follows the weighted text, so it sits after
                    // the label.
                    c4_2.b(nb.r_2.A(), null, null, 0L, composer, 48, 12)
                }
            }
            6 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val uiState = state as ImportState
                    val viewModel = extra as KeyGenViewModel
                    // One chip per ExpirationOption in declared order. The label is chosen by
                    // ordinal, so reordering entries changes which text each gets. A fifth entry
                    // would reach the else arm and throw what x1.i0_2.h returns.
                    for (option in ExpirationOption.entries) {
                        val label = when (option.ordinal) {
                            0 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, -1706847273, R.string.expiration_one_year, composer, false,
                            )
                            1 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, -1706844104, R.string.expiration_two_years, composer, false,
                            )
                            2 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, -1706840871, R.string.expiration_five_years, composer, false,
                            )
                            3 -> org.bouncycastle.jce.provider.a_2.k(
                                composer, -1706837772, R.string.expiration_never, composer, false,
                            )
                            else -> throw x1.i0_2.h(-1706849003, composer, false)
                        }
                        // Example: with generateExpiration equal to the second entry, only the
                        // two-years chip is selected.
                        val selected = uiState.generateExpiration == option
                        composer.U(-1706831434)
                        // Both checks always run. A new ItemAction(viewModel, 29, option) is
                        // stored when either returns true or the slot is empty.
                        val invalid = composer.h(viewModel) or composer.f(option)
                        var onSelect = composer.K()
                        if (invalid || onSelect === empty) {
                            onSelect = ItemAction(viewModel, 29, option)
                            composer.e0(onSelect)
                        }
                        composer.p(false)
                        e1_2.c(
                            selected, onSelect as Function0<*>, i2.g_2.b(1681126995, TextSlot(label, 13), composer), null,
                            false, null, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                }
            }
            7 -> {
                val rowScope = receiver as o1_2
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
                // The test is inverted compared with the other branches: content is emitted when
                // the mask test fails or B() returns false, and composer.O() runs otherwise.
                if ((dirty and 0x13) != 18 || !composer.B()) {
                    val candidates = state as java.util.ArrayList<*>
                    val slotId = extra as String
                    // Picks the first candidate whose fingerprint equals the String in extra. With
                    // duplicates the earliest wins; with no match recipient is null.
                    val recipient = candidates.firstOrNull {
                        (it as MoveToCardCandidate).fingerprint == slotId
                    } as MoveToCardCandidate?
                    composer.U(-592223983)
                    val slotLabel = if (recipient != null) g6.d0_2.w(recipient, composer) else null
                    composer.p(false)
                    composer.U(-592225523)
                    // With no matching recipient, the move_to_card_slot_leave string is shown
                    // instead of a slot label.
                    val label = slotLabel ?: nb.r_2.Q(R.string.move_to_card_slot_leave, composer)
                    composer.p(false)
                    g9_2.b(
                        label, rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null,
                        null, composer, 0, 3072, 122876,
                    )
                } else {
                    composer.O()
                }
            }
            8 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else if (!((extra as u2_2).value as ImportState).deletedKeys.isEmpty()) {
                    // Reached only when the deletedKeys list of the import state held in extra is
                    // non-empty. Here extra holds the import state and state holds the trash flag,
                    // the reverse of kind 3.
                    composer.U(-1222080644)
                    val showTrash = state as c1_2
                    var toggle = composer.K()
                    if (toggle === empty) {
                        // ToggleStateLambda(10, showTrash) is created once and reused, since no
                        // input check forces a rebuild.
                        toggle = ToggleStateLambda(10, showTrash)
                        composer.e0(toggle)
                    }
                    composer.p(false)
                    m4_2.n(
                        toggle as Function0<*>, null, false, null, null, null, KeyringSlots.trashToggleContent, composer,
                        805306374, 510,
                    )
                }
            }
            9 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val filled = f1.c_2.j(
                        f1.c_2.h(g6.d0_2.p0(androidx.compose.foundation.layout.d_2.a, g6.d0_2.l0(composer))),
                    )
                    // The 8 gap is reused as the second padding value, as the column's arrangement
                    // spacing and as the spacer after the subtitle.
                    val gap = 8f
                    val padded = androidx.compose.foundation.layout.c_2.k(filled, 24f, gap)
                    val arrangement = f1.j_2.g(gap)
                    val current = state as TrustLevel
                    val onSelectLevel = extra as Function1<*, *>
                    // The policy, hash, locals and modifier are all read before composer.Y(). The
                    // block that follows calls composer.l(factory) when composer.O is true and
                    // composer.h0() otherwise, then writes each value through a2.d_2.W.
                    val columnPolicy = f1.t_2.a(arrangement, m2.b_2.m, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, padded)
                    val factory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, columnLocals)
                    val setHash = k3.j_2.g
                    // The hash is passed to x1.i0_2.n only when composer.O is true or the slot
                    // value differs from columnHash, so an unchanged hash on a later pass skips
                    // that call.
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, columnModifier)
                    val title = nb.r_2.Q(R.string.trust_sheet_title, composer)
                    val typography = m9_2.a
                    val titleStyle = (composer.k(typography) as l9_2).h
                    g9_2.b(
                        title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    val subtitle = nb.r_2.Q(R.string.trust_sheet_subtitle, composer)
                    val subtitleStyle = (composer.k(typography) as l9_2).l
                    g9_2.b(
                        subtitle, null, (composer.k(w1.h1_2.a) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, subtitleStyle, composer, 0, 0, 65530,
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, gap))
                    composer.U(1322641461)
                    // One row per TrustLevel in declared order. Since current is a non-null
                    // TrustLevel, exactly one row is marked selected.
                    for (level in TrustLevel.entries) {
                        val selected = level == current
                        composer.U(-1387383735)
                        val invalid = composer.f(onSelectLevel) or composer.f(level)
                        var onSelect = composer.K()
                        if (invalid || onSelect === empty) {
                            // SelectCallback(onSelectLevel, 1, level) is rebuilt when composer.f
                            // returns true for either input or the slot is empty.
                            onSelect = SelectCallback(onSelectLevel, 1, level)
                            composer.e0(onSelect)
                        }
                        composer.p(false)
                        nb.r_2.o(level, selected, onSelect as Function0<*>, composer, 0)
                    }
                    composer.p(false)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 16f))
                    // Matches the composer.Y() that opened the column; the final 16 spacer sits
                    // inside it.
                    composer.p(true)
                }
            }
            10 -> {
                val row = receiver as JoinRow
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                val onEmail = state as Function1<*, *>
                // The same widening as the row-scope kinds, but keyed on the JoinRow itself.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(row)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else if (row.direction == PairDirection.RECEIVED && row.status == PairStatus.ADDED) {
                    // Only RECEIVED rows with ADDED status get here. The email check comes first,
                    // so a row with both an email and code "backup" shows the email button.
                    val email = row.email
                    if (email != null) {
                        // This path opens two U groups and closes both with p(false), the inner
                        // one after the callback is cached and the outer one after the button.
                        composer.U(-512258024)
                        composer.U(-1679091293)
                        val invalid = composer.f(onEmail) or composer.f(email)
                        var onClick = composer.K()
                        if (invalid || onClick === empty) {
                            // CallbackAction(2, email, onEmail) is rebuilt when composer.f returns
                            // true for onEmail or email, or the slot is empty.
                            onClick = CallbackAction(2, email, onEmail)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        m4_2.n(
                            onClick as Function0<*>, null, false, null, null, null, PairingSlots.emailButtonContent,
                            composer, 805306368, 510,
                        )
                        composer.p(false)
                    } else if (row.code == "backup") {
                        composer.U(-512115176)
                        // extra is passed straight in as the click callback, with no caching.
                        m4_2.n(
                            extra as Function0<*>, null, false, null, null, null, PairingSlots.backupButtonContent,
                            composer, 805306368, 510,
                        )
                        composer.p(false)
                    } else {
                        // This path emits nothing but still opens and closes a U group with its
                        // own key, like the other two paths.
                        composer.U(-511999856)
                        composer.p(false)
                    }
                }
            }
            11 -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val padded = androidx.compose.foundation.layout.c_2.j(modifier, 16f)
                    val centerVertically = m2.b_2.k
                    val onOpen = state as Function0<*>
                    val store = extra as PassStoreRef
                    // The row opens with the same read, Y(), l-or-h0 and W sequence as kind 9's
                    // column. The factory and setter keys are kept for the nested column.
                    val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, padded)
                    val factory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, rowLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != rowHash) {
                        x1.i0_2.n(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, rowModifier)
                    // A 28-sized icon from t1.e_2.q(), then a 12-wide spacer before the text
                    // column.
                    c4_2.b(t1.e_2.q(), null, androidx.compose.foundation.layout.d_2.m(modifier, 28f), 0L, composer, 432, 8)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 12f))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1.0 with fill true is given to the text column.
                    val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, weighted)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    a2.d_2.W(composer, setLocals, columnLocals)
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    a2.d_2.W(composer, setModifier, columnModifier)
                    val typography = m9_2.a
                    g9_2.b(
                        store.displayName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typography) as l9_2).h, composer, 0, 0, 65534,
                    )
                    // rootGpgIds is cast to List, and its size decides the summary text.
                    val recipients = (store.rootGpgIds as List<*>).size
                    val summary: String
                    // Example: 2 ids pass quantity 2 and argument 2 to the plural resource; 0 ids
                    // show the pass_store_no_gpg_id string.
                    if (recipients > 0) {
                        composer.U(201982427)
                        summary = nb.r_2.N(R.plurals.pass_store_recipients, recipients, arrayOf<Any?>(recipients), composer)
                        composer.p(false)
                    } else {
                        summary = org.bouncycastle.jce.provider.a_2.y(
                            composer, 201986149, R.string.pass_store_no_gpg_id, composer, false,
                        )
                    }
                    val summaryStyle = (composer.k(typography) as l9_2).l
                    g9_2.b(
                        summary, null, (composer.k(w1.h1_2.a) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, summaryStyle, composer, 0, 0, 65530,
                    )
                    // Closes the text column. The action button below is emitted after it, still
                    // inside the row, which the last p(true) closes.
                    composer.p(true)
                    m4_2.j(onOpen, null, false, null, PassStoreSlots.actionContent, composer, 196608, 30)
                    composer.p(true)
                }
            }
            12 -> return proxyModeChips(receiver, rawComposer, rawChanged)
            13 -> return autoImportChips(receiver, rawComposer, rawChanged)
            else -> {
                val composer = rawComposer as p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The 20 spacing is used for the column padding and for the spacer before the
                    // dismiss button.
                    val spacing = 20f
                    val padded = androidx.compose.foundation.layout.c_2.j(modifier, spacing)
                    // state carries the body text and extra the dismiss callback.
                    val message = state as String
                    val onDismiss = extra as Function0<*>
                    val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, padded)
                    val factory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, columnLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, columnModifier)
                    val centerVertically = m2.b_2.k
                    // A row nested in the column holds the icon and title.
                    val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    a2.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowHash) {
                        x1.i0_2.n(rowHash, composer, rowHash, setHash)
                    }
                    a2.d_2.W(composer, setModifier, rowModifier)
                    val helpIcon = t1.h_2.n()
                    val iconTint = t2.k0_2.d(4294688548L)
                    c4_2.b(helpIcon, null, androidx.compose.foundation.layout.d_2.m(modifier, 28f), iconTint, composer, 3504, 0)
                    // The title text comes from x1.i0_2.m with 10f and R.string.tooltip_title.
                    val title = x1.i0_2.m(modifier, 10f, composer, R.string.tooltip_title, composer)
                    val typography = m9_2.a
                    val titleStyle = (composer.k(typography) as l9_2).h
                    g9_2.b(
                        title, null, 0L, 0L, y3.j_2.f, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    // Closes the row, so the body text, spacer and button below stay in the
                    // column.
                    composer.p(true)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 12f))
                    val bodyStyle = (composer.k(typography) as l9_2).k
                    g9_2.b(
                        message, null, (composer.k(w1.h1_2.a) as f1_2).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 0, 0, 65530,
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, spacing))
                    val centerHorizontally = m2.b_2.p
                    // HorizontalAlignElement with m2.b_2.p sets the dismiss button's horizontal
                    // position within the column.
                    val alignment = HorizontalAlignElement(centerHorizontally)
                    val contentPadding: f1.h1_2 = w1.b0_2.a
                    m4_2.b(
                        onDismiss, alignment, false, null, w1.b0_2.a(t2.k0_2.d(4287323382L), 0L, composer, 14), null,
                        null, null, TooltipSlots.buttonContent, composer, 805306368, 492,
                    )
                    // Matches the column's composer.Y(); after it the branch ends and invoke
                    // returns Unit.
                    composer.p(true)
                }
            }
        }
        return Unit
    }

    companion object {
        @JvmStatic
        fun setExpanded(expanded: c1_2, value: Boolean) {
            // Writes value straight into the given holder. JvmStatic makes it callable as a static
            // method on the class from Java.
            expanded.value = value
        }
    }
}
