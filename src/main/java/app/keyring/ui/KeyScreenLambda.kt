// LayoutWeightElement and HorizontalAlignElement are internal to the layout library; compoundKeyHash needs InternalComposeApi.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.keyring.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.structuralEqualityPolicy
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
import app.keydetail.ExpirationOption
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
import app.keyring.TrustLevel
import app.keyring.widgets.LabelSlot
import app.keyring.widgets.TextSlot
import com.zaldavia.android.R
import app.compose.bridge.LocalColorScheme
import app.compose.bridge.size
import app.compose.bridge.width
import app.compose.bridge.height
import app.compose.bridge.padding
import app.compose.bridge.fillMaxWidth
import app.compose.bridge.verticalScroll
import app.compose.bridge.navigationBarsPadding
import app.compose.bridge.imePadding
import app.compose.bridge.buttonColors
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material3.ButtonDefaults
import app.compose.vector.VectorBuilder
import app.compose.vector.Defaults
import app.compose.graphics.SolidColorBrush
import app.compose.graphics.Colors
import app.compose.bridge.ComposeCalls
import androidx.compose.foundation.layout.RowScope
import app.compose.bridge.Icon
import app.compose.bridge.DropdownMenu
import androidx.compose.material3.ColorScheme
import app.compose.bridge.Text
import androidx.compose.material3.Typography
import app.compose.bridge.Button
import app.compose.bridge.LocalTypography
import app.compose.bridge.CircularProgressIndicator

/** Cache of the hand-built Filled.AttachFile icon (the material-icons private _icon cache; was c0.d_2.c). */
private var attachFileIcon: ImageVector? = null

/**
 * Lambda bodies for the keyring UI, selected by [kind].
 */
class KeyScreenLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects which body invoke runs. Values 0 to 13 each have their own branch, and any other
     * value shows the tooltip dialog.
     */
    @JvmField
    val kind: Int

    /**
     * Its expected type depends on kind. Each branch casts it directly, so a mismatched value
     * throws ClassCastException when invoked.
     */
    @JvmField
    val extra: Any?

    @JvmField
    val state: Any?

    constructor(kind: Int, state: MutableState<Any?>, extra: Any?) {
        // This overload only accepts a c1_2 state. The other constructor takes any state and lists
        // state before kind.
        this.kind = kind
        this.extra = extra
        this.state = state
    }

    /**
     * The parameter order differs from the first constructor, but the fields end up the same.
     */
    constructor(state: Any?, kind: Int, extra: Any?) {
        this.kind = kind
        this.state = state
        this.extra = extra
    }

    /**
     * One selectable chip per proxy mode. The chip whose id equals the current mode value is
     * selected, and a null mode selects none.
     */
    private fun proxyModeChips(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as Composer
        val changed = (rawChanged as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The list order is the display order. Each id is compared against the string stored
            // in state.
            val options = listOf(
                ModeOption("off", R.string.settings_proxy_mode_off),
                ModeOption("orbot", R.string.settings_proxy_mode_orbot),
                ModeOption("custom", R.string.settings_proxy_mode_custom),
            )
            // The extra must be a Context and the state must be c1_2 for this kind.
            val context = extra as Context
            val mode = state as MutableState<Any?>
            for (option in options) {
                val selected = (mode.value as String?) == option.id
                composer.startReplaceGroup(-702207333)
                // The select action is rebuilt only when the option or the context changed, or
                // when nothing was stored yet. Otherwise the earlier action is reused.
                val invalid = composer.changed(option) or composer.changedInstance(context)
                var onSelect = composer.rememberedValue()
                if (invalid || onSelect === Composer.Empty) {
                    onSelect = ModeSelectAction(option, context, mode, 1)
                    composer.updateRememberedValue(onSelect)
                }
                composer.endReplaceGroup()
                ComposeCalls.FilterChip(
                    selected, onSelect as () -> Unit, ComposeCalls.rememberComposableLambda(1053769169, LabelSlot(17, option), composer), null, false,
                    null, null, null, null, null, null, composer, 384, 4088,
                )
            }
        }
        return Unit
    }

    /**
     * Two chips that both derive from the same includeDefault flag. Exactly one of them is always
     * selected.
     */
    private fun autoImportChips(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as Composer
        val changed = (rawChanged as Number).toInt()
        val settings = state as AutoImportState
        val onFlagChange = extra as Function1<*, *>
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The default chip is selected when includeDefault is true.
            val includeDefault = settings.includeDefault
            composer.startReplaceGroup(-1053796141)
            // Both chip actions depend only on onFlagChange, so a new callback rebuilds both of
            // them.
            val defaultChanged = composer.changed(onFlagChange)
            var selectDefault = composer.rememberedValue()
            val empty = Composer.Empty
            if (defaultChanged || selectDefault === empty) {
                selectDefault = FlagAction(23, onFlagChange)
                composer.updateRememberedValue(selectDefault)
            }
            composer.endReplaceGroup()
            ComposeCalls.FilterChip(
                includeDefault, selectDefault as Function0<*>, AutoImportSlots.defaultFlagLabel, null, false, null, null,
                null, null, null, null, composer, 384, 4088,
            )
            // This is the negation of the first chip, so the two can never be selected together.
            val syncOnly = !settings.includeDefault
            composer.startReplaceGroup(-1053789868)
            val syncChanged = composer.changed(onFlagChange)
            var selectSyncOnly = composer.rememberedValue()
            if (syncChanged || selectSyncOnly === empty) {
                // FlagAction codes 23 and 24 tell the two chips apart while they share one
                // callback.
                selectSyncOnly = FlagAction(24, onFlagChange)
                composer.updateRememberedValue(selectSyncOnly)
            }
            composer.endReplaceGroup()
            ComposeCalls.FilterChip(
                syncOnly, selectSyncOnly as Function0<*>, AutoImportSlots.syncOnlyFlagLabel, null, false, null, null,
                null, null, null, null, composer, 384, 4088,
            )
        }
        return Unit
    }

    /**
     * Every branch returns Unit. Casts of receiver, state and extra follow the types each kind
     * expects.
     */
    override fun invoke(receiver: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val empty: Any = Composer.Empty
        val modifier = Modifier
        when (kind) {
            0 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                val uiState: State<Any?> = state as MutableState<Any?>
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((uiState.value as UiState).actionsVisible) {
                    composer.startReplaceGroup(-1050697729)
                    var expandedSlot = composer.rememberedValue()
                    if (expandedSlot === empty) {
                        // The expanded flag starts false and is created only once. After that the
                        // stored instance is reused.
                        expandedSlot = mutableStateOf(false, structuralEqualityPolicy())
                        composer.updateRememberedValue(expandedSlot)
                    }
                    val expanded = expandedSlot as MutableState<Any?>
                    var openMenu = run { composer.endReplaceGroup(); composer.startReplaceGroup(-1050695180); composer.rememberedValue() }
                    if (openMenu === empty) {
                        // The open and dismiss actions both hold the same expanded state, so the
                        // button and the dropdown stay in step.
                        openMenu = MenuToggleAction(0, expanded)
                        composer.updateRememberedValue(openMenu)
                    }
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(openMenu as () -> Unit, null, false, null, KeyScreenSlots.menuButtonContent, composer, 196614, 30)
                    val isExpanded = expanded.value as Boolean
                    composer.startReplaceGroup(-1050685803)
                    var dismissMenu = composer.rememberedValue()
                    if (dismissMenu === empty) {
                        dismissMenu = MenuToggleAction(1, expanded)
                        composer.updateRememberedValue(dismissMenu)
                    }
                    composer.endReplaceGroup()
                    DropdownMenu(
                        isExpanded, dismissMenu as Function0<*>, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        ComposeCalls.rememberComposableLambda(1127185336, KeyMenuContent(extra as KeyGroup, expanded, uiState, 0), composer),
                        composer, 48,
                    )
                }
            }
            1 -> {
                val rowScope = receiver as RowScope
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                // The receiver is a row scope here. Its weight modifier lets the label take the
                // space left after the icon and gap.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds and caches the attach-file icon on first use.
                    var attachFile = attachFileIcon
                    // The icon is kept in a shared static field. It is built on the first call,
                    // and later calls and all other instances reuse it.
                    if (attachFile == null) {
                        val builder = VectorBuilder("Filled.AttachFile", 24.0f, 24.0f, false, 96)
                        val fillType = Defaults.defaultTint
                        val fill = SolidColorBrush(Colors.Black)
                        val path = PathBuilder()
                        path.moveTo(16.5f, 6.0f)
                        path.verticalLineToRelative(11.5f)
                        path.curveToRelative(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f)
                        path.reflectiveCurveToRelative(-4.0f, -1.79f, -4.0f, -4.0f)
                        path.verticalLineTo(5.0f)
                        path.curveToRelative(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
                        path.reflectiveCurveToRelative(2.5f, 1.12f, 2.5f, 2.5f)
                        path.verticalLineToRelative(10.5f)
                        path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.verticalLineTo(6.0f)
                        path.horizontalLineTo(10.0f)
                        path.verticalLineToRelative(9.5f)
                        path.curveToRelative(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                        path.reflectiveCurveToRelative(2.5f, -1.12f, 2.5f, -2.5f)
                        path.verticalLineTo(5.0f)
                        path.curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                        path.reflectiveCurveTo(7.0f, 2.79f, 7.0f, 5.0f)
                        path.verticalLineToRelative(12.5f)
                        path.curveToRelative(0.0f, 3.04f, 2.46f, 5.5f, 5.5f, 5.5f)
                        path.reflectiveCurveToRelative(5.5f, -2.46f, 5.5f, -5.5f)
                        path.verticalLineTo(6.0f)
                        path.horizontalLineToRelative(-1.5f)
                        path.close()
                        // The path must be closed before it is added to the builder.
                        VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                        attachFile = builder.build()
                        attachFileIcon = attachFile
                    }
                    Icon(attachFile, null, size(modifier, 18f), 0L, composer, 432, 8)
                    ComposeCalls.Spacer(composer, width(modifier, 8f))
                    // A null state falls back to extra, which must then be a non-null String.
                    val label = state as String?
                    Text(
                        label ?: (extra as String), with(rowScope) { modifier.weight(1.0f, true) }, 0L, 0L, null, null, 0L, null, 0L, 2,
                        false, 1, 0, null, null, composer, 0, 3120, 120828,
                    )
                }
            }
            2 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                val listState: State<Any?> = state as MutableState<Any?>
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((listState.value as UiState2).loaded && !(listState.value as UiState2).loadFailed &&
                    !(listState.value as UiState2).groups.isEmpty()
                ) {
                    composer.startReplaceGroup(1864477552)
                    val expanded = extra as MutableState<Any?>
                    var toggle = composer.rememberedValue()
                    if (toggle === empty) {
                        toggle = ExpandToggleAction(0, expanded)
                        composer.updateRememberedValue(toggle)
                    }
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(toggle as () -> Unit, null, false, null, KeyListSlots.expandButtonContent, composer, 196614, 30)
                }
            }
            3 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-417744749)
                    // The progress indicator and its 8-unit gap appear only while an import runs.
                    // The button label follows either way.
                    if ((state as ImportState).isImporting) {
                        CircularProgressIndicator(
                            size(modifier, 18f), (composer.consume(LocalColorScheme) as ColorScheme).onPrimary.value.toLong(), 2f,
                            0L, 0, composer, 390, 24,
                        )
                        ComposeCalls.Spacer(composer, width(modifier, 8f))
                    }
                    composer.endReplaceGroup()
                    val preview = extra as ImportPreview
                    Text(
                        if (preview.willPairWithCard)
                            ComposeCalls.groupedStringResource(composer, -417730897, R.string.import_button_pair_card, composer, false)
                        else if (preview.willUpgradeToKeyPair)
                            ComposeCalls.groupedStringResource(composer, -417727535, R.string.import_button_upgrade_key, composer, false)
                        else
                            ComposeCalls.groupedStringResource(composer, -417724880, R.string.import_button_import_key, composer, false),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            4 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                // The extra is the certificate list. Only its size is used, to fill the plural
                // label.
                val certs = extra as java.util.ArrayList<*>
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val label: String
                    // When expanded, the label offers to show fewer. Otherwise it uses the plural
                    // form with the count, for example 3 certificates gives the show-all string
                    // with 3.
                    if ((state as MutableState<Any?>).value as Boolean) {
                        label = ComposeCalls.groupedStringResource(
                            composer, 1596025674, R.string.key_detail_cert_show_fewer, composer, false,
                        )
                    } else {
                        composer.startReplaceGroup(1596122921)
                        label = ComposeCalls.pluralStringResource(R.plurals.key_detail_cert_show_all, certs.size, arrayOf<Any?>(certs.size), composer)
                        composer.endReplaceGroup()
                    }
                    Text(
                        label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(LocalTypography) as Typography).labelMedium, composer, 0, 0, 65534,
                    )
                }
            }
            5 -> {
                val rowScope = receiver as RowScope
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // With no signing option selected, the label falls back to extra, which must
                    // then be a String.
                    val option = state as SigningKeyOption?
                    composer.startReplaceGroup(-1458071290)
                    val label = if (option == null) null else KeyDetailUtils.signingSubkeyLabel(option, composer)
                    composer.endReplaceGroup()
                    Text(
                        label ?: (extra as String), with(rowScope) { modifier.weight(1.0f, true) }, 0L, 0L, null, null, 0L, null, 0L, 2,
                        false, 2, 0, null, null, composer, 0, 3120, 120828,
                    )
                    // The trailing icon comes after the weighted label, so it stays at the row's
                    // end.
                    Icon(Icons.Filled.ExpandMore, null, null, 0L, composer, 48, 12)
                }
            }
            6 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val uiState = state as ImportState
                    val viewModel = extra as KeyGenViewModel
                    // One chip per ExpirationOption, in declaration order.
                    for (option in ExpirationOption.entries) {
                        // The labels are tied to ordinal positions 0 to 3. A further entry reaches
                        // the throwing branch, so adding an option requires a matching label here.
                        val label = when (option.ordinal) {
                            0 -> ComposeCalls.groupedStringResource(
                                composer, -1706847273, R.string.expiration_one_year, composer, false,
                            )
                            1 -> ComposeCalls.groupedStringResource(
                                composer, -1706844104, R.string.expiration_two_years, composer, false,
                            )
                            2 -> ComposeCalls.groupedStringResource(
                                composer, -1706840871, R.string.expiration_five_years, composer, false,
                            )
                            3 -> ComposeCalls.groupedStringResource(
                                composer, -1706837772, R.string.expiration_never, composer, false,
                            )
                            else -> throw app.compose.bridge.noWhenBranch(-1706849003, composer, false)
                        }
                        // The chip whose option equals the state's generateExpiration is selected.
                        val selected = uiState.generateExpiration == option
                        composer.startReplaceGroup(-1706831434)
                        // The select action is rebuilt when the view model or the option changes.
                        val invalid = composer.changedInstance(viewModel) or composer.changed(option)
                        var onSelect = composer.rememberedValue()
                        if (invalid || onSelect === empty) {
                            onSelect = ItemAction(viewModel, 29, option)
                            composer.updateRememberedValue(onSelect)
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.FilterChip(
                            selected, onSelect as () -> Unit, ComposeCalls.rememberComposableLambda(1681126995, TextSlot(label, 13), composer), null,
                            false, null, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                }
            }
            7 -> {
                val rowScope = receiver as RowScope
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed
                // This condition is the inverse of the skip check in the other branches. Rendering
                // happens here and skipping happens in the else.
                if ((dirty and 0x13) != 18 || !composer.skipping) {
                    val candidates = state as java.util.ArrayList<*>
                    val slotId = extra as String
                    // The first candidate whose fingerprint equals extra supplies the label. If
                    // none matches, the leave-slot string is shown.
                    val recipient = candidates.firstOrNull {
                        (it as MoveToCardCandidate).fingerprint == slotId
                    } as MoveToCardCandidate?
                    composer.startReplaceGroup(-592223983)
                    val slotLabel = if (recipient != null) g6.d0_2.w(recipient, composer) else null
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-592225523)
                    val label = slotLabel ?: ComposeCalls.stringResource(R.string.move_to_card_slot_leave, composer)
                    composer.endReplaceGroup()
                    Text(
                        label, with(rowScope) { modifier.weight(1.0f, true) }, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null,
                        null, composer, 0, 3072, 122876,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (!((extra as State<Any?>).value as ImportState).deletedKeys.isEmpty()) {
                    composer.startReplaceGroup(-1222080644)
                    val showTrash = state as MutableState<Any?>
                    var toggle = composer.rememberedValue()
                    if (toggle === empty) {
                        // Created once and reused, since it depends only on the showTrash state it
                        // flips.
                        toggle = ToggleStateLambda(10, showTrash)
                        composer.updateRememberedValue(toggle)
                    }
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        toggle as Function0<*>, null, false, null, null, null, KeyringSlots.trashToggleContent, composer,
                        805306374, 510,
                    )
                }
            }
            9 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The column is padded 24 units horizontally and 8 vertically, and items use
                    // the same 8-unit spacing.
                    val filled = imePadding(
                        navigationBarsPadding(verticalScroll(fillMaxWidth(), ComposeCalls.rememberScrollState(composer))),
                    )
                    val gap = 8f
                    val padded = padding(filled, 24f, gap)
                    val arrangement = Arrangement.spacedBy(Dp(gap))
                    // The state is the current trust level and the extra is the callback that
                    // receives the chosen level.
                    val current = state as TrustLevel
                    val onSelectLevel = extra as Function1<*, *>
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                    val factory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, columnLocals, ComposeCalls.setResolvedCompositionLocals())
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    ComposeCalls.set(composer, columnModifier, ComposeCalls.setModifier())
                    val title = ComposeCalls.stringResource(R.string.trust_sheet_title, composer)
                    val typography = LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).titleMedium
                    Text(
                        title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    val subtitle = ComposeCalls.stringResource(R.string.trust_sheet_subtitle, composer)
                    val subtitleStyle = (composer.consume(typography) as Typography).bodySmall
                    Text(
                        subtitle, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, subtitleStyle, composer, 0, 0, 65530,
                    )
                    ComposeCalls.Spacer(composer, height(modifier, gap))
                    composer.startReplaceGroup(1322641461)
                    // One row per TrustLevel, in declaration order. The row equal to current is
                    // marked selected.
                    for (level in TrustLevel.entries) {
                        val selected = level == current
                        composer.startReplaceGroup(-1387383735)
                        // The select action is rebuilt when either the callback or the level
                        // changes.
                        val invalid = composer.changed(onSelectLevel) or composer.changed(level)
                        var onSelect = composer.rememberedValue()
                        if (invalid || onSelect === empty) {
                            onSelect = SelectCallback(onSelectLevel, 1, level)
                            composer.updateRememberedValue(onSelect)
                        }
                        composer.endReplaceGroup()
                        app.pairing2.TrustLevelItem(level, selected, onSelect as () -> Unit, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // A 16-unit gap closes the sheet after the last level row.
                    ComposeCalls.Spacer(composer, height(modifier, 16f))
                    composer.endNode()
                }
            }
            10 -> {
                val row = receiver as JoinRow
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                val onEmail = state as Function1<*, *>
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(row)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (row.direction == PairDirection.RECEIVED && row.status == PairStatus.ADDED) {
                    val email = row.email
                    // An email takes precedence over the backup code. A row with both shows only
                    // the email button.
                    if (email != null) {
                        composer.startReplaceGroup(-512258024)
                        composer.startReplaceGroup(-1679091293)
                        val invalid = composer.changed(onEmail) or composer.changed(email)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            // Rebuilt whenever the callback or the email changes, so the button
                            // always passes the current address.
                            onClick = CallbackAction(2, email, onEmail)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.Button(
                            onClick as Function0<*>, null, false, null, null, null, PairingSlots.emailButtonContent,
                            composer, 805306368, 510,
                        )
                        composer.endReplaceGroup()
                    } else if (row.code == "backup") {
                        composer.startReplaceGroup(-512115176)
                        ComposeCalls.Button(
                            extra as Function0<*>, null, false, null, null, null, PairingSlots.backupButtonContent,
                            composer, 805306368, 510,
                        )
                        composer.endReplaceGroup()
                    } else {
                        // This branch is empty, so rows that have neither an email nor a backup
                        // code show no button.
                        composer.startReplaceGroup(-511999856)
                        composer.endReplaceGroup()
                    }
                }
            }
            11 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = padding(modifier, 16f)
                    val centerVertically = Alignment.CenterVertically
                    val onOpen = state as Function0<*>
                    val store = extra as PassStoreRef
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, padded)
                    val factory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    // Row layout: a 28-unit icon, a 12-unit gap, then a weighted column with the
                    // name and summary, then the open action.
                    Icon(t1.e_2.q(), null, size(modifier, 28f), 0L, composer, 432, 8)
                    ComposeCalls.Spacer(composer, width(modifier, 12f))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1 fills all remaining width, which keeps the action pinned to the
                    // row's end.
                    val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    val typography = LocalTypography
                    Text(
                        store.displayName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typography) as Typography).titleMedium, composer, 0, 0, 65534,
                    )
                    // The recipient count comes from rootGpgIds. Zero shows the no-gpg-id string,
                    // and for example 2 gives the plural form with 2.
                    val recipients = (store.rootGpgIds as List<*>).size
                    val summary: String
                    if (recipients > 0) {
                        composer.startReplaceGroup(201982427)
                        summary = ComposeCalls.pluralStringResource(R.plurals.pass_store_recipients, recipients, arrayOf<Any?>(recipients), composer)
                        composer.endReplaceGroup()
                    } else {
                        summary = ComposeCalls.groupedStringResource(
                            composer, 201986149, R.string.pass_store_no_gpg_id, composer, false,
                        )
                    }
                    val summaryStyle = (composer.consume(typography) as Typography).bodySmall
                    Text(
                        summary, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, summaryStyle, composer, 0, 0, 65530,
                    )
                    composer.endNode()
                    // The open action sits outside the weighted column, so a long name cannot push
                    // it off the row.
                    ComposeCalls.IconButton(onOpen as () -> Unit, null, false, null, PassStoreSlots.actionContent, composer, 196608, 30)
                    composer.endNode()
                }
            }
            12 -> return proxyModeChips(receiver, rawComposer, rawChanged)
            13 -> return autoImportChips(receiver, rawComposer, rawChanged)
            else -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This 20-unit value is used both for the dialog padding and for the gap
                    // before the dismiss button.
                    val spacing = 20f
                    val padded = padding(modifier, spacing)
                    // Fallback for any other kind: the state is the message text and the extra is
                    // the dismiss action.
                    val message = state as String
                    val onDismiss = extra as Function0<*>
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                    val factory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    val centerVertically = Alignment.CenterVertically
                    // The icon and the title share a vertically centred row above the message.
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    val helpIcon = Icons.Filled.Lightbulb
                    val iconTint = Color(4294688548L).value.toLong()
                    Icon(helpIcon, null, size(modifier, 28f), iconTint, composer, 3504, 0)
                    val title = run { ComposeCalls.Spacer(composer, width(modifier, 10f)); ComposeCalls.stringResource(R.string.tooltip_title, composer) }
                    val typography = LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).titleMedium
                    Text(
                        title, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    composer.endNode()
                    ComposeCalls.Spacer(composer, height(modifier, 12f))
                    val bodyStyle = (composer.consume(typography) as Typography).bodyMedium
                    Text(
                        message, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurface.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 0, 0, 65530,
                    )
                    ComposeCalls.Spacer(composer, height(modifier, spacing))
                    val centerHorizontally = Alignment.CenterHorizontally
                    // The dismiss button is centred horizontally within the column.
                    val alignment = HorizontalAlignElement(centerHorizontally)
                    val contentPadding: PaddingValues = ButtonDefaults.ContentPadding
                    Button(
                        onDismiss as kotlin.jvm.functions.Function0<*>, alignment, false, null, buttonColors(Color(4287323382L).value.toLong(), 0L, composer, 14), null,
                        null, null, TooltipSlots.buttonContent, composer, 805306368, 492,
                    )
                    composer.endNode()
                }
            }
        }
        return Unit
    }

    companion object {
        @JvmStatic
        fun setExpanded(expanded: MutableState<Any?>, value: Boolean) {
            // Writes straight into the shared expanded state, so any reader of that state sees the
            // new value on its next read.
            expanded.value = value
        }
    }
}
