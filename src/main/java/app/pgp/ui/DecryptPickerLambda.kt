/*
 * Builds one of four Compose UI trees from a single three-argument function object. Its
 * constructor fixes [kind] and six stored arguments. Each constructor fills the same six fields in
 * a different order, and invoke casts them back per kind, so what a field holds depends entirely
 * on which constructor ran. At call time the second argument must be the UiComposer and the third
 * the integer change mask; only kind 1 reads the first argument, as ContentPadding. Each branch
 * tests the mask for a skip; otherwise it opens layout nodes, keeps click handlers in composer
 * slots and closes the groups and nodes it opened before returning Unit.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import app.adapter.ComposerEmpty
import app.adapter.ComposerUtils
import app.adapter.StateHolder
import app.adapter.UiComposer
import app.field.FieldModifiers
import app.font.FontFamilies
import app.groups.ui.ContentLambdas
import app.groups.ui.KeyServerViewModel
import app.groups.ui.ToggleStateLambda
import app.groups.ui.UiState
import app.keydetail.ListComposables
import app.keydetail.ThemeDefaults
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.ContentPadding
import app.layout.LayoutModifiers
import app.layout.RowPolicies
import app.layout.RowScopeImpl
import app.material.AppColors
import app.material.AppTypography
import app.material.ButtonComposables
import app.material.LocalColors
import app.material.MaterialThemeKey
import app.material.MenuItemComposable
import app.material.TextComposables
import app.material.TextFieldComposables
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.ModifierMaterializer
import app.node.NodeSetters
import app.outline.ComposeOutlines
import app.scanner.KeyRingEntry
import app.scanner.QrRenderer
import app.scroll.ScrollSupport
import app.settings.ThemeTokens
import app.strings.TextUtils2
import app.style.TextAlignment
import app.text.TextStyleSpec
import app.ui.keys.EncryptComposables
import app.ui.pgp.PgpScreens
import app.ui.util.AppHelpers
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.cards.ui.CardScreens

/**
 * Composable content shared by several screens; [kind] selects which content is emitted.
 */
class DecryptPickerLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the invoke branch: 0 for the key picker sheet, 1 for the group list, 2 for the key
     * QR sheet. Any other value, which the fourth constructor sets as 3, selects the five-entry
     * menu.
     */
    @JvmField
    val kind: Int
    /**
     * The six fields below are untyped slots, and each constructor decides what goes in them and
     * which cast invoke applies. For example, firstArg holds a StateHolder for kinds 0, 1 and 3
     * but a Function0 for kind 2.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?
    @JvmField
    val thirdArg: Any?
    @JvmField
    val fourthArg: Any?
    @JvmField
    val fifthArg: Any?
    @JvmField
    val sixthArg: Any?

    constructor(allKeys: ArrayList<*>,
                manualFingerprint: StateHolder,
                hardwareKeys: ArrayList<*>,
                softwareKeys: ArrayList<*>,
                selectedFingerprint: String,
                onSelectKey: Function1<*, *>) {
        // allKeys decides only whether the list is shown at all. The hardware and software lists
        // supply the rows, and selectedFingerprint is compared with each row's fingerprint to mark
        // the selected key.
        kind = 0
        secondArg = allKeys
        firstArg = manualFingerprint
        thirdArg = hardwareKeys
        fourthArg = softwareKeys
        fifthArg = selectedFingerprint
        sixthArg = onSelectKey
    }

    /**
     * Kind 1 reads uiState's value as UiState several times per pass. dialogState feeds the create
     * action, and the last three holders go unchanged into the list content along with the view
     * model.
     */
    constructor(uiState: StateHolder,
                viewModel: KeyServerViewModel,
                dialogState: StateHolder,
                fourthState: StateHolder,
                fifthState: StateHolder,
                sixthState: StateHolder) {
        kind = 1
        firstArg = uiState
        secondArg = viewModel
        thirdArg = dialogState
        fourthArg = fourthState
        fifthArg = fifthState
        sixthArg = sixthState
    }

    /**
     * menuState goes into firstArg and the five callbacks into secondArg through sixthArg in
     * order, matching the reads in the else branch of invoke.
     */
    constructor(onFirstItem: Function0<*>, onSecondItem: Function0<*>, onThirdItem: Function0<*>,
                onFourthItem: Function0<*>, onFifthItem: Function0<*>, menuState: StateHolder) {
        kind = 3
        secondArg = onFirstItem
        thirdArg = onSecondItem
        fourthArg = onThirdItem
        fifthArg = onFourthItem
        sixthArg = onFifthItem
        firstArg = menuState
    }

    /**
     * Kind 2 keeps the two button callbacks in firstArg and fifthArg and the QR callback in
     * sixthArg; invoke reads them back from those same slots.
     */
    constructor(key: PGPKeyEntity, renderer: QrRenderer,
                ringEntry: KeyRingEntry, onQrAction: Function1<*, *>,
                onFirstButton: Function0<*>, onSecondButton: Function0<*>) {
        kind = 2
        secondArg = key
        thirdArg = renderer
        fourthArg = ringEntry
        sixthArg = onQrAction
        firstArg = onFirstButton
        fifthArg = onSecondButton
    }

    /**
     * The arguments are (o, o1, o2) = (content padding or unused, composer, change mask). A wrong
     * type in o1 or o2 throws ClassCastException before anything is emitted. Every branch returns
     * Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? = when (kind) {
        0 -> {
            val composer = o1 as UiComposer
            val changed = (o2 as Number).toInt()
            // Skips only when bit 4 is set, bit 0 is clear and the composer allows it. With
            // changed = 16, 16 and 17 = 16, so the previous output is kept; with changed = 17 the
            // result is 17, so bit 0 forces a full emit.
            if ((changed and 0x11) == 16 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val fillWidth = d_2.a
                // The sheet modifier is built once per pass on top of the scrollable, inset-padded
                // fillWidth base. The same fillWidth value is reused later for the text field and
                // the list.
                val sheetModifier = c_2.n(
                    c_2.l(
                        LayoutModifiers.applyBarsPadding(
                            LayoutModifiers.applyInsetsPadding(
                                ScrollSupport.scrollable(fillWidth, ScrollSupport.rememberScroll(composer)))),
                        20f, 0.0f, 2),
                    0.0f, 0.0f, 0.0f, 24f, 7)
                val allKeys = secondArg as ArrayList<*>
                val manualFingerprint = firstArg as StateHolder
                val hardwareKeys = thirdArg as ArrayList<*>
                val softwareKeys = fourthArg as ArrayList<*>
                val selectedFingerprint = fifthArg as String
                // The callback is cast without element types and only handed on to the row click
                // handlers built below.
                val onSelectKey = sixthArg as Function1<*, *>
                val top = Arrangements.top
                val start = Alignments.start
                // Every node below follows the same sequence. It computes the measure policy, key
                // hash, current locals and materialized modifier, then starts a reusable node,
                // creating it when inserting and reusing it otherwise. Policy, locals, key hash
                // and modifier are set before any children are emitted.
                val columnPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, sheetModifier)
                val factory = NodeSetters.factory
                // Paired with the end(true) at the bottom of this branch; children emitted between
                // the two calls are placed inside this column node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.measurePolicySetter
                ComposerUtils.setNodeValue(composer, setMeasurePolicy, columnPolicy)
                val setLocals = NodeSetters.localsSetter
                ComposerUtils.setNodeValue(composer, setLocals, locals)
                val setKeyHash = NodeSetters.keyHashSetter
                // The key hash is pushed only on first insertion or when the remembered value
                // differs, so an unchanged node is not rewritten on recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.modifierSetter
                ComposerUtils.setNodeValue(composer, setModifier, materialized)
                val title = PgpScreens.stringResource(R.string.decrypt_picker_title, composer)
                val typographyLocal = MaterialThemeKey.typographyLocal
                TextComposables.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as AppTypography).titleStyle,
                    composer, 0, 0, 65534)
                val gap = 12f
                val modifier = EmptyModifier.instance
                // The manual field shows whatever text is read from manualFingerprint here; the
                // cast fails if that holder stores anything but a String.
                val manualText = ComposeOutlines.spaceThenRead(modifier, gap, composer, manualFingerprint) as String
                val fieldModifier = FieldModifiers.fieldModifier(fillWidth, composer, 1469536199)
                // This slot is compared only with the empty marker and no change keys are checked.
                // The handler is therefore built on the first composition, and that same instance
                // is reused on every later pass.
                var onValueChange = composer.rememberedValue()
                val empty = ComposerEmpty.instance
                if (onValueChange === empty) {
                    onValueChange = StateUpdateLambda(2, manualFingerprint)
                    composer.updateRememberedValue(onValueChange)
                }
                val onValueChangeAction = onValueChange as Function1<*, *>
                composer.end(false)
                TextFieldComposables.outlinedField(manualText, onValueChangeAction, fieldModifier, false, null,
                    ComposableSingletons.fingerprintLabel, null, ComposableSingletons.fingerprintPlaceholder,
                    null, null, false, null, null, null,
                    true, 0, 0, null, null, composer, 102236208, 12582912, 8257208)
                LayoutModifiers.spacer(composer, d_2.e(modifier, gap))
                // An empty allKeys shows the none message and skips both sections, whatever
                // hardwareKeys and softwareKeys contain. A non-empty allKeys emits the list node
                // even when both section lists are empty.
                if (allKeys.isEmpty()) {
                    // Separate replace-group keys for the empty and non-empty cases keep their
                    // slot contents apart when the screen switches between them.
                    composer.startReplaceGroup(-1688618619)
                    val noneText = PgpScreens.stringResource(R.string.decrypt_picker_none, composer)
                    val bodyStyle = (composer.consume(typographyLocal) as AppTypography).bodyStyle
                    val noneColor = (composer.consume(LocalColors.local) as AppColors).secondaryText
                    TextComposables.text(noneText, c_2.l(modifier, 0.0f, 16f, 1), noneColor, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65528)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1688259763)
                    // The list gets its own scroll state, separate from the sheet's, remembered at
                    // this position in the composition.
                    val listModifier = ScrollSupport.scrollable(d_2.g(fillWidth, 0.0f, 360f, 1),
                        ScrollSupport.rememberScroll(composer))
                    val listPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val listKeyHash = composer.compoundKeyHash
                    val listLocals = composer.currentLocals()
                    val listMaterialized = ModifierMaterializer.materialize(composer, listModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.setNodeValue(composer, setMeasurePolicy, listPolicy)
                    ComposerUtils.setNodeValue(composer, setLocals, listLocals)
                    if (composer.inserting || composer.rememberedValue() != listKeyHash) {
                        ComposeOutlines.updateKeyHash(listKeyHash, composer, listKeyHash, setKeyHash)
                    }
                    ComposerUtils.setNodeValue(composer, setModifier, listMaterialized)
                    composer.startReplaceGroup(570992827)
                    // A section title is emitted only when its list holds at least one key, so an
                    // empty hardware list produces neither header nor rows.
                    if (!hardwareKeys.isEmpty()) {
                        EncryptComposables.showSectionTitle(
                            PgpScreens.stringResource(R.string.decrypt_picker_group_hardware, composer),
                            composer, 0)
                        for (key in hardwareKeys) {
                            // Elements must be PGPKeyEntity; any other type throws
                            // ClassCastException in the middle of composition.
                            val entity = key as PGPKeyEntity
                            // Selection is plain string equality on fingerprints, so a key whose
                            // fingerprint appears in both lists is marked in both sections.
                            val selected = entity.fingerprint == selectedFingerprint
                            composer.startReplaceGroup(-1730418732)
                            // The click handler is rebuilt when onSelectKey or the entity changed,
                            // or when the slot is still empty. Both changed calls always run
                            // because Boolean `or` does not short-circuit, which keeps the
                            // composer's slot reads the same on every pass.
                            val invalid = composer.changed(onSelectKey) or composer.changed(entity)
                            var onClick = composer.rememberedValue()
                            if (invalid || onClick === empty) {
                                // Hardware rows pass 0 as the first constructor argument and
                                // software rows pass 1; apart from that, both handlers are built
                                // the same way.
                                onClick = KeySelectLambda(0, entity, onSelectKey)
                                composer.updateRememberedValue(onClick)
                            }
                            val onClickAction = onClick as Function0<*>
                            composer.end(false)
                            EncryptComposables.showKeyEntry(0, composer, entity, onClickAction, selected)
                        }
                    }
                    // Closes group 570992827. Each section group is opened and closed even when
                    // its list is empty, so the group structure stays the same on every pass.
                    composer.end(false)
                    composer.startReplaceGroup(571009979)
                    // The software section repeats the hardware one under its own group keys
                    // (571009979 and -1730401580), so the two loops never share slots.
                    if (!softwareKeys.isEmpty()) {
                        EncryptComposables.showSectionTitle(
                            PgpScreens.stringResource(R.string.decrypt_picker_group_software, composer),
                            composer, 0)
                        for (key in softwareKeys) {
                            val entity = key as PGPKeyEntity
                            val selected = entity.fingerprint == selectedFingerprint
                            composer.startReplaceGroup(-1730401580)
                            val invalid = composer.changed(onSelectKey) or composer.changed(entity)
                            var onClick = composer.rememberedValue()
                            if (invalid || onClick === empty) {
                                onClick = KeySelectLambda(1, entity, onSelectKey)
                                composer.updateRememberedValue(onClick)
                            }
                            val onClickAction = onClick as Function0<*>
                            composer.end(false)
                            EncryptComposables.showKeyEntry(0, composer, entity, onClickAction, selected)
                        }
                    }
                    composer.end(false)
                    // Order matters here. end(true) closes the list node, the following end(false)
                    // closes replace group -1688259763, and the end(true) after the if/else closes
                    // the sheet column.
                    composer.end(true)
                    composer.end(false)
                }
                composer.end(true)
            }
            Unit
        }
        1 -> {
            val viewModel = secondArg as KeyServerViewModel
            val padding = o as ContentPadding
            val composer = o1 as UiComposer
            val changed = (o2 as Number).toInt()
            val uiState = firstArg as StateHolder
            // When bits 1 and 2 of the mask are both clear, the padding's change state is added: 4
            // if it changed, 2 if not. Otherwise the caller's bits are kept as passed.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
            // Example: changed = 16 with unchanged padding gives dirty = 18, and 18 and 19 = 18,
            // so the pass is skipped. With changed padding, dirty = 20 and 20 and 19 = 16, so
            // everything is emitted.
            if ((dirty and 0x13) == 18 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else if ((uiState.value as UiState).loaded) {
                val loadFailed = (uiState.value as UiState).loadFailed
                val modifier = EmptyModifier.instance
                // A failed load shows only the header and takes precedence over both the
                // empty-groups case and the list.
                if (loadFailed) {
                    composer.startReplaceGroup(1901849010)
                    AppHelpers.sectionHeader(PgpScreens.stringResource(R.string.groups_load_failed, composer),
                        c_2.i(modifier, padding), composer, 0)
                    composer.end(false)
                } else {
                    // groups.isEmpty() chooses between the empty-state box and the lazy list; the
                    // keys list is read separately below to enable the button.
                    val groupsEmpty = (uiState.value as UiState).groups.isEmpty()
                    val empty = ComposerEmpty.instance
                    if (groupsEmpty) {
                        composer.startReplaceGroup(1901855750)
                        // In the empty state, a centered box holds a horizontally centered column
                        // with the explanatory text, a gap and the create button.
                        val boxModifier = c_2.i(d_2.b, padding)
                        val center = Alignments.center
                        val dialogState = thirdArg as StateHolder
                        val boxPolicy = BoxPolicies.boxPolicy(center, false)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentLocals()
                        val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                        val factory = NodeSetters.factory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = NodeSetters.measurePolicySetter
                        ComposerUtils.setNodeValue(composer, setMeasurePolicy, boxPolicy)
                        val setLocals = NodeSetters.localsSetter
                        ComposerUtils.setNodeValue(composer, setLocals, locals)
                        val setKeyHash = NodeSetters.keyHashSetter
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        val setModifier = NodeSetters.modifierSetter
                        ComposerUtils.setNodeValue(composer, setModifier, materialized)
                        val centerHorizontally = Alignments.centerHorizontally
                        val columnModifier = c_2.j(modifier, 32f)
                        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, centerHorizontally, composer, 48)
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocals = composer.currentLocals()
                        val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposerUtils.setNodeValue(composer, setMeasurePolicy, columnPolicy)
                        ComposerUtils.setNodeValue(composer, setLocals, columnLocals)
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            ComposeOutlines.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        ComposerUtils.setNodeValue(composer, setModifier, columnMaterialized)
                        val emptyText = PgpScreens.stringResource(R.string.groups_empty, composer)
                        val bodyStyle = (composer.consume(MaterialThemeKey.typographyLocal) as AppTypography).bodyStyle
                        TextComposables.text(emptyText, null, (composer.consume(LocalColors.local) as AppColors).secondaryText,
                            0L, null, null, 0L, TextAlignment(3), 0L,
                            0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65018)
                        LayoutModifiers.spacer(composer, d_2.e(modifier, 16f))
                        composer.startReplaceGroup(1679671023)
                        var onCreate = composer.rememberedValue()
                        // Remembered without change keys: the create handler is built from
                        // dialogState on the first pass and reused on later ones.
                        if (onCreate === empty) {
                            onCreate = ToggleStateLambda(1, dialogState)
                            composer.updateRememberedValue(onCreate)
                        }
                        val onCreateAction = onCreate as Function0<*>
                        composer.end(false)
                        // The create button is enabled only when the state holds at least one key;
                        // with no keys it is shown disabled.
                        ButtonComposables.button(onCreateAction, null, !(uiState.value as UiState).keys.isEmpty(),
                            null, null, null, null,
                            null, ContentLambdas.createButtonContent, composer, 805306374, 506)
                        // The two end(true) calls close the column and then the box, and
                        // end(false) closes replace group 1901855750.
                        composer.end(true)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1901885068)
                        val listModifier = c_2.i(d_2.b, padding)
                        composer.startReplaceGroup(1901887021)
                        // The list content is rebuilt when the uiState holder changes or a
                        // different view model instance arrives. The other three holders are
                        // captured at build time and do not trigger a rebuild.
                        val invalid = composer.changed(uiState) or composer.changedInstance(viewModel)
                        val fourthState = fourthArg as StateHolder
                        val fifthState = fifthArg as StateHolder
                        val sixthState = sixthArg as StateHolder
                        var content = composer.rememberedValue()
                        if (invalid || content === empty) {
                            // GroupListLambda receives the holders, the view model and the
                            // constant 2; the result is the Function1 that lazyList uses as its
                            // content.
                            val listContent = GroupListLambda(uiState, viewModel, fourthState, fifthState, sixthState, 2)
                            composer.updateRememberedValue(listContent)
                            content = listContent
                        }
                        val contentAction = content as Function1<*, *>
                        composer.end(false)
                        ListComposables.lazyList(listModifier, null, null, null, null, null, false, contentAction,
                            composer, 0, 254)
                        composer.end(false)
                    }
                }
            }
            Unit
        }
        2 -> {
            val composer = o1 as UiComposer
            val changed = (o2 as Number).toInt()
            // Uses the same skip test as kind 0: only masks with bit 4 set and bit 0 clear may
            // reuse the previous output.
            if ((changed and 0x11) == 16 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val fillWidth = d_2.a
                val scrolled = LayoutModifiers.applyBarsPadding(
                    LayoutModifiers.applyInsetsPadding(
                        ScrollSupport.scrollable(fillWidth, ScrollSupport.rememberScroll(composer))))
                val edge = 24f
                // edge is passed to both wrapping calls, so changing its value affects both at
                // once.
                val sheetModifier = c_2.n(c_2.l(scrolled, edge, 0.0f, 2), 0.0f, 0.0f, 0.0f, edge, 7)
                val centerHorizontally = Alignments.centerHorizontally
                val gap = 12f
                val spacing = Arrangements.spacedBy(gap)
                val key = secondArg as PGPKeyEntity
                val renderer = thirdArg as QrRenderer
                val ringEntry = fourthArg as KeyRingEntry
                val onQrAction = sixthArg as Function1<*, *>
                val onFirstButton = firstArg as Function0<*>
                val onSecondButton = fifthArg as Function0<*>
                // The column spaces every child by the 12f gap and centers it horizontally, so no
                // spacers are needed between title, QR code, fingerprint and buttons.
                val columnPolicy = ColumnPolicies.columnPolicy(spacing, centerHorizontally, composer, 54)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, sheetModifier)
                val factory = NodeSetters.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.measurePolicySetter
                ComposerUtils.setNodeValue(composer, setMeasurePolicy, columnPolicy)
                val setLocals = NodeSetters.localsSetter
                ComposerUtils.setNodeValue(composer, setLocals, locals)
                val setKeyHash = NodeSetters.keyHashSetter
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.modifierSetter
                ComposerUtils.setNodeValue(composer, setModifier, materialized)
                // Title falls back from the user name to the e-mail and then to the generic label.
                var title = PgpScreens.stringResource(R.string.key_detail_type_public_key, composer)
                var name = key.userName
                if (!TextUtils2.isBlank(name)) {
                    title = name
                } else {
                    name = key.userEmail
                    if (!TextUtils2.isBlank(name)) {
                        title = name
                    }
                }
                val typographyLocal = MaterialThemeKey.typographyLocal
                TextComposables.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as AppTypography).titleStyle,
                    composer, 0, 0, 65534)
                // The formatted fingerprint is passed to the QR screen and then shown again as
                // text directly below it.
                CardScreens.QrCodeScreen(renderer, ringEntry, onQrAction, null, key.formattedFingerprint, composer, 0, 8)
                // The fingerprint uses the small text style, with only the font family replaced by
                // monospace through copyWith.
                TextComposables.text(key.formattedFingerprint, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null,
                    TextStyleSpec.copyWith((composer.consume(typographyLocal) as AppTypography).smallStyle,
                        0L, 0L, null, FontFamilies.monospace, 0L, 0L, null, 16777183),
                    composer, 0, 0, 65534)
                // The buttons sit in a full-width row spaced by the same 12f gap and centered
                // vertically.
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(gap), Alignments.centerVertically, composer, 6)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocals()
                val rowMaterialized = ModifierMaterializer.materialize(composer, fillWidth)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerUtils.setNodeValue(composer, setMeasurePolicy, rowPolicy)
                ComposerUtils.setNodeValue(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeOutlines.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                ComposerUtils.setNodeValue(composer, setModifier, rowMaterialized)
                val rowScope = RowScopeImpl.instance
                val modifier = EmptyModifier.instance
                // Both buttons get weight 1.0 with fill set to true, so they split the remaining
                // row width equally. For example, a 300-wide row minus the 12 gap leaves 288,
                // giving each button 144.
                val firstWeight = rowScope.weight(modifier, 1.0f, true)
                val firstContent = ThemeDefaults.primaryColor
                ButtonComposables.outlinedButton(onFirstButton, firstWeight, false, null, null, null, null,
                    firstContent, composer, 805306368, 508)
                ButtonComposables.button(onSecondButton, rowScope.weight(modifier, 1.0f, true), false,
                    null, null, null, null, null, ThemeDefaults.secondaryColor, composer,
                    805306368, 508)
                // The first end(true) closes the button row and the second closes the sheet
                // column.
                composer.end(true)
                composer.end(true)
            }
            Unit
        }
        else -> {
            // o is ignored in this branch; only the composer and the mask are read.
            val composer = o1 as UiComposer
            val changed = (o2 as Number).toInt()
            val onFifthItem = sixthArg as Function0<*>
            val onFourthItem = fifthArg as Function0<*>
            val onThirdItem = fourthArg as Function0<*>
            val onSecondItem = thirdArg as Function0<*>
            val onFirstItem = secondArg as Function0<*>
            val menuState = firstArg as StateHolder
            // The casts above run before this skip test, so a wrong argument type fails even on a
            // pass that would have been skipped.
            if ((changed and 0x11) == 16 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                // Each of the five entries repeats one pattern. It opens a replace group with its
                // own key, rebuilds its click handler only when its callback changed or the slot
                // is empty, and closes the group. It then emits the menu item with its text and
                // icon.
                val firstText = ThemeTokens.firstItemText
                composer.startReplaceGroup(773387758)
                val firstChanged = composer.changed(onFirstItem)
                var firstClick = composer.rememberedValue()
                val empty = ComposerEmpty.instance
                if (firstChanged || firstClick === empty) {
                    // The handler is built from the callback, menuState and a code that differs
                    // per entry, 21 to 25. A change to the menuState holder alone does not rebuild
                    // it, because only the callback is checked.
                    firstClick = Failure(onFirstItem, menuState, 21)
                    composer.updateRememberedValue(firstClick)
                }
                val firstAction = firstClick as Function0<*>
                composer.end(false)
                MenuItemComposable.menuItem(firstText, firstAction, null, ThemeTokens.firstItemIcon, null, false,
                    null, null, composer, 3078, 500)
                val secondText = ThemeTokens.secondItemText
                composer.startReplaceGroup(773396335)
                val secondChanged = composer.changed(onSecondItem)
                var secondClick = composer.rememberedValue()
                if (secondChanged || secondClick === empty) {
                    secondClick = Failure(onSecondItem, menuState, 22)
                    composer.updateRememberedValue(secondClick)
                }
                val secondAction = secondClick as Function0<*>
                composer.end(false)
                MenuItemComposable.menuItem(secondText, secondAction, null, ThemeTokens.secondItemIcon, null, false,
                    null, null, composer, 3078, 500)
                val thirdText = ThemeTokens.thirdItemText
                composer.startReplaceGroup(773405072)
                val thirdChanged = composer.changed(onThirdItem)
                var thirdClick = composer.rememberedValue()
                if (thirdChanged || thirdClick === empty) {
                    thirdClick = Failure(onThirdItem, menuState, 23)
                    composer.updateRememberedValue(thirdClick)
                }
                val thirdAction = thirdClick as Function0<*>
                composer.end(false)
                MenuItemComposable.menuItem(thirdText, thirdAction, null, ThemeTokens.thirdItemIcon, null, false,
                    null, null, composer, 3078, 500)
                val fourthText = ThemeTokens.fourthItemText
                composer.startReplaceGroup(773413488)
                val fourthChanged = composer.changed(onFourthItem)
                var fourthClick = composer.rememberedValue()
                if (fourthChanged || fourthClick === empty) {
                    fourthClick = Failure(onFourthItem, menuState, 24)
                    composer.updateRememberedValue(fourthClick)
                }
                val fourthAction = fourthClick as Function0<*>
                composer.end(false)
                MenuItemComposable.menuItem(fourthText, fourthAction, null, ThemeTokens.fourthItemIcon, null, false,
                    null, null, composer, 3078, 500)
                val fifthText = ThemeTokens.fifthItemText
                composer.startReplaceGroup(773424720)
                val fifthChanged = composer.changed(onFifthItem)
                var fifthClick = composer.rememberedValue()
                if (fifthChanged || fifthClick === empty) {
                    fifthClick = Failure(onFifthItem, menuState, 25)
                    composer.updateRememberedValue(fifthClick)
                }
                val fifthAction = fifthClick as Function0<*>
                composer.end(false)
                // This is the last entry, so the branch emits exactly five items. No node was
                // started in this branch, so there is no closing end(true).
                MenuItemComposable.menuItem(fifthText, fifthAction, null, ThemeTokens.fifthItemIcon, null, false,
                    null, null, composer, 3078, 500)
            }
            Unit
        }
    }
}
