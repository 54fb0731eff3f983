/*
 * Supplies the bodies of several Compose bottom sheets and dropdown menus through one
 * three-argument callback: a key-actions menu, a fixed three-item menu, a contact-link sheet, a
 * lazy list item row, a group picker menu, a signing-option menu, a key-generation form and a
 * notes editor. One class carries four untyped fields, and `caseIndex`, fixed at construction,
 * decides which body runs and how those fields are cast. Every body takes a layout scope, the
 * composer and the changed-flags integer, returns `Unit`, and may skip itself when nothing
 * changed. Click handlers are cached in the composer's remembered slots and rebuilt only when the
 * values they capture change. Each layout node or replace group a body opens must be closed in
 * reverse order.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.material3.MinimumInteractiveModifier
import actions.OptionLabel
import actions.TextLabel
import actions.TripleAction
import async.Scope
import base.BaseFunction
import collections.Indexes
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import compat.KeyHashes
import content.StateViewModelContent
import extensions.ModifierExtensions
import fonts.FontWeights
import functions.Callback
import functions.Callback2
import functions.Callback3
import functions.Function1
import groups.Group
import handlers.ActionHandler
import handlers.ValueHandler
import input.PasswordTransformation
import input.Transformations
import input.VisualTransformation
import app.input.selection.KeyboardOptions
import keyring.AlgorithmLabels
import keyring.GroupMenus
import keyring.ItemRows
import keyring.ItemState
import keyring.KeyGenerateState
import keyring.KeyGenerateViewModel
import keyring.KeyringComposables
import keyring.KeyringSections
import keyring.NotesComposables
import keyring.StateContent
import keyring.StateSetter
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnScope
import layout.Columns
import layout.Flow
import layout.Layouts
import layout.RowScopeImpl
import layout.Rows
import material.Buttons
import material.ColorScheme
import material.Colors
import material.Menus
import material.SheetState
import material.TextFields
import material.Texts
import material.Typographies
import material.Typography
import menus.GroupLabel
import menus.MenuContent
import modifier.Alignments
import modifier.EmptyModifier
import modifier.Modifiers
import node.Nodes
import pgp.Algorithms
import pgp.KeyAction
import app.pgp.KeyAlgorithm
import pgp.SigningOption
import resources.Strings
import app.adapter.Composer
import runtime.Marker
import runtime.MutableValue
import runtime.Slots
import runtime.Updater
import screens.ScreenParts
import semantics.Role
import strings.StringChecks
import style.TextAlign
import widgets.AlgorithmPickers
import widgets.Messages

/**
 * Emits one of eight UI bodies, picked by `caseIndex`, and keeps the inputs each body needs. The
 * constructors set all five fields once. The same field plays a different role in each case, so a
 * caller must pass values whose runtime types match the casts of the case it selects. A mismatch
 * shows up as a ClassCastException on the first composition.
 */
class SheetContent : Callback3 {
    /**
     * Chooses the branch of `invoke`: 0 to 5 choose the matching body, 6 the key-generation sheet,
     * and any other value the notes editor.
     */
    @JvmField
    val caseIndex: Int

    /**
     * `callback`, `payload`, `entity` and `stateHolder` have no fixed meaning. Each case casts
     * them to its own types: for example, case 2 reads `stateHolder` as the filter string, while
     * case 6 reads it as the key-generation view model.
     */
    @JvmField
    val callback: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val entity: Any?

    @JvmField
    val stateHolder: Any?

    constructor(callback: Function1?, payload: List<*>?, entity: String?, stateHolder: MutableValue?) {
        // This constructor fixes case 5, the signing-option menu. The callback becomes the
        // selection function, the list holds the options, the string labels the first row and the
        // mutable value is the popup-open state.
        this.caseIndex = 5
        this.callback = callback
        this.payload = payload
        this.entity = entity
        this.stateHolder = stateHolder
    }

    // Selects which sheet or menu body this lambda renders.
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Each case runs the usual Compose skip check. With `changed` = 16, `16 and 0x11` is 16,
        // so the body is skipped when the composer allows it. With `changed` = 17 the result is
        // 17, so the body runs again.
        return when (caseIndex) {
            // Builds one dropdown item per key action, labelled by the action and its position.
            // Clicks go to a handler built from the model, the key, the action and the menu-open
            // state.
            0 -> {
                val scope = o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Casting all four fields up front means a wrongly built instance fails here,
                    // before any item is emitted.
                    val actions = payload as List<*>
                    val menuOpen = stateHolder as MutableValue
                    val model = callback as KeyOptionsModel
                    val key = entity as PGPKeyEntity
                    var index = 0
                    for (item in actions) {
                        val next = index + 1
                        // `index` only goes negative if the Int counter wraps past its maximum, so
                        // this guard reports an overflowing position and never hands one on.
                        if (index < 0) {
                            Indexes.throwIndexOverflow()
                        }
                        val action = item as KeyAction
                        // The label lambda is remembered under a fixed key. The label receives the
                        // action and its index, so its text can depend on the position in the
                        // list.
                        val label = ComposableLambdas.remember(-23447046, KeyActionLabel(action, index, 0), composer)
                        composer.startReplaceGroup(1434301656)
                        // `or` is used instead of `||` on purpose: every `changed` call has to run
                        // so that the composer records each input, even after an earlier one has
                        // already reported a change.
                        val invalid = composer.changed(menuOpen) or composer.changedInstance(model) or
                            composer.changed(key) or composer.changed(action)
                        var onClick = composer.rememberedValue()
                        // Slots.empty marks a slot never written, which is what it holds on first
                        // composition. The handler is rebuilt only then or when a captured value
                        // changed, so recompositions keep passing the same instance to the menu
                        // item.
                        if (invalid || onClick === Slots.empty) {
                            val handler = KeyActionHandler(model, key, action, menuOpen, 5)
                            composer.updateRememberedValue(handler)
                            onClick = handler
                        }
                        val clickAction = onClick as Callback
                        composer.endGroup(false)
                        // The trailing integers are Compose change and default masks that go with
                        // this argument list. They have to be updated together with any argument
                        // that is added or moved.
                        Menus.dropdownMenuItem(label, clickAction, null, null, null, false, null, null, composer, 6, 508)
                        index = next
                    }
                }
                Unit
            }
            // Three fixed menu items, each with its own label, icon and callback. Every item gets
            // its own replace group and remembered handler, so a change to one callback rebuilds
            // only that item's handler.
            1 -> {
                val scope = o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                val onThird = entity as Callback
                val onSecond = callback as Callback
                val onFirst = payload as Callback
                val menuOpen = stateHolder as MutableValue
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The items are emitted in the order first, second, third. The group keys
                    // below stay distinct so that each remembered handler stays tied to its item.
                    val firstLabel = MenuContent.firstLabel
                    composer.startReplaceGroup(904947541)
                    val firstChanged = composer.changed(onFirst)
                    var firstAction = composer.rememberedValue()
                    val empty = Slots.empty
                    // `empty` is read once and reused by all three checks. A handler is replaced
                    // when its own callback changed or its slot is still unwritten.
                    if (firstChanged || firstAction === empty) {
                        firstAction = MenuAction(onFirst, menuOpen, 5)
                        composer.updateRememberedValue(firstAction)
                    }
                    val firstClick = firstAction as Callback
                    composer.endGroup(false)
                    Menus.dropdownMenuItem(firstLabel, firstClick, null, MenuContent.firstIcon, null, false, null, null, composer, 3078, 500)
                    val secondLabel = MenuContent.secondLabel
                    composer.startReplaceGroup(904956503)
                    val secondChanged = composer.changed(onSecond)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = MenuAction(onSecond, menuOpen, 6)
                        composer.updateRememberedValue(secondAction)
                    }
                    val secondClick = secondAction as Callback
                    composer.endGroup(false)
                    Menus.dropdownMenuItem(secondLabel, secondClick, null, MenuContent.secondIcon, null, false, null, null, composer, 3078, 500)
                    val thirdLabel = MenuContent.thirdLabel
                    composer.startReplaceGroup(904965815)
                    val thirdChanged = composer.changed(onThird)
                    var thirdAction = composer.rememberedValue()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = MenuAction(onThird, menuOpen, 7)
                        composer.updateRememberedValue(thirdAction)
                    }
                    val thirdClick = thirdAction as Callback
                    composer.endGroup(false)
                    Menus.dropdownMenuItem(thirdLabel, thirdClick, null, MenuContent.thirdIcon, null, false, null, null, composer, 3078, 500)
                }
                Unit
            }
            // Contact-link sheet: a title, an optional filter caption, then either an empty state
            // or the contact list. Everything sits in one column node that is closed at the end of
            // the branch.
            2 -> {
                val scope = o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The column is padded on top of the system bar and navigation bar insets, so
                    // its content keeps clear of those bars.
                    val modifier = c_2.k(Layouts.navigationBarsPadding(Layouts.systemBarsPadding(d_2.a)), 24f, 8f)
                    val filter = stateHolder as String?
                    val contacts = payload as List<*>
                    val onCreate = callback as Callback
                    val onSelect = entity as Function1
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = Nodes.nodeFactory
                    // A node is created on first insertion and reused after that. The setters that
                    // follow write the measure policy, the composition locals, the key hash and
                    // the modifier onto that node.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, Nodes.setMeasurePolicy, columnPolicy)
                    Updater.set(composer, Nodes.setLocals, locals)
                    val setKeyHash = Nodes.setKeyHash
                    // Store the group's key hash on a new node or when it changed.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, Nodes.setModifier, materialized)
                    val groupKey: Int
                    val titleRes: Int
                    // A filter counts only when it is non-null and not blank. For filter "  " the
                    // link title is used and no caption appears; for "ann" the auto-match title
                    // and a caption with the filter text are shown. Each branch also passes its
                    // own group key together with its resource id.
                    if (filter != null && !StringChecks.isBlank(filter)) {
                        groupKey = 1440818585
                        titleRes = R.string.contact_link_sheet_title_auto_match
                    } else {
                        groupKey = 1440816659
                        titleRes = R.string.contact_link_sheet_title_link
                    }
                    val title = org.bouncycastle.jce.provider.a_2.y(composer, groupKey, titleRes, composer, false)
                    val typographyKey = Typographies.local
                    val titleStyle = (composer.consume(typographyKey) as Typography).title
                    Texts.text(title, null, 0L, 0L, FontWeights.bold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608,
                        0, 65502)
                    composer.startReplaceGroup(1440825273)
                    val empty = EmptyModifier.INSTANCE
                    // The same filter test is repeated inside a replace group, so the caption and
                    // its spacer appear or disappear without disturbing the slots that follow.
                    if (filter != null && !StringChecks.isBlank(filter)) {
                        Layouts.spacer(composer, d_2.e(empty, 4f))
                        val filterText = Strings.formatResource(R.string.contact_link_sheet_filter_format, arrayOf<Any?>(filter), composer)
                        val captionStyle = (composer.consume(typographyKey) as Typography).caption
                        Texts.text(filterText, null, (composer.consume(Colors.local) as ColorScheme).mutedText, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, captionStyle, composer, 0, 0, 65530)
                    }
                    composer.endGroup(false)
                    Layouts.spacer(composer, d_2.e(empty, 12f))
                    // An empty contact list gets the empty-state part, which receives the filter
                    // and the create callback. Otherwise each contact is passed to the list with
                    // the selection function.
                    if (contacts.isEmpty()) {
                        composer.startReplaceGroup(1440840697)
                        ScreenParts.emptyContacts(filter, onCreate, composer, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1440843467)
                        ScreenParts.contactList(contacts, onSelect, composer, 0)
                        composer.endGroup(false)
                    }
                    Layouts.spacer(composer, d_2.e(empty, 16f))
                    // `true` closes the column node opened earlier in this branch, while the
                    // `false` calls above close replace groups only.
                    composer.endGroup(true)
                }
                Unit
            }
            // Lazy-list item body: it hands the ItemState's entries and selection, together with
            // three callbacks taken from the fields, to the shared item row.
            3 -> {
                val item = o as androidx.compose.foundation.lazy.a_2
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val editor = payload as ItemState
                    ItemRows.itemRow(editor.entries, editor.selection, stateHolder as Function1, callback as Callback2, entity as Function1, composer, 0)
                }
                Unit
            }
            // Group picker menu: one item per available group, then a final item for creating a
            // group. The skip test is inverted here, but it decides the same case as in the other
            // branches.
            4 -> {
                val scope = o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                val onCreate = callback as Callback
                val menuOpen = stateHolder as MutableValue
                if ((changed and 0x11) != 16 || !composer.isSkipping()) {
                    composer.startReplaceGroup(752475267)
                    val availableGroups = payload as ArrayList<*>
                    val onSelect = entity as Function1
                    // The size is read once, before the loop. `index` is advanced before the
                    // element is cast, so a failed cast still leaves the loop counter consistent.
                    val size = availableGroups.size
                    var index = 0
                    val empty = Slots.empty
                    while (index < size) {
                        val element = availableGroups[index]
                        index++
                        val group = element as Group
                        // Each group's handler captures the selection function, the group and the
                        // menu-open state. It is rebuilt when the function changes or a different
                        // group instance sits at this position.
                        val label = ComposableLambdas.remember(-1423925472, GroupLabel(group, 2), composer)
                        composer.startReplaceGroup(-1748895158)
                        val invalid = composer.changed(onSelect) or composer.changedInstance(group)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = TripleAction(onSelect, group, menuOpen, 13)
                            composer.updateRememberedValue(onClick)
                        }
                        val clickAction = onClick as Callback
                        composer.endGroup(false)
                        Menus.dropdownMenuItem(label, clickAction, null, null, null, false, null, null, composer, 6, 508)
                    }
                    composer.endGroup(false)
                    // The create item always comes last and appears even when no groups exist. A
                    // list of three groups therefore shows four items.
                    val createLabel = GroupMenus.createLabel
                    composer.startReplaceGroup(752486859)
                    val createChanged = composer.changed(onCreate)
                    var createAction = composer.rememberedValue()
                    if (createChanged || createAction === empty) {
                        createAction = MenuAction(onCreate, menuOpen, 9)
                        composer.updateRememberedValue(createAction)
                    }
                    val createClick = createAction as Callback
                    composer.endGroup(false)
                    Menus.dropdownMenuItem(createLabel, createClick, null, null, null, false, null, null, composer, 6, 508)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Signing-option menu. The first item shows the current value from `entity`; then
            // comes one item per SigningOption in `payload`.
            5 -> {
                val scope = o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                val keySettingsPopupOpen = stateHolder as MutableValue
                val onSelect = callback as Function1
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The top item's handler captures only the selection function and the popup
                    // state, not an option, so it differs from the per-option handlers below.
                    val currentLabel = ComposableLambdas.remember(1794618829, TextLabel(entity as String?, 12), composer)
                    composer.startReplaceGroup(-1458052726)
                    val selectChanged = composer.changed(onSelect)
                    var resetAction = composer.rememberedValue()
                    val empty = Slots.empty
                    if (selectChanged || resetAction === empty) {
                        resetAction = StateAction(onSelect, keySettingsPopupOpen, 13)
                        composer.updateRememberedValue(resetAction)
                    }
                    val resetClick = resetAction as Callback
                    composer.endGroup(false)
                    Menus.dropdownMenuItem(currentLabel, resetClick, null, null, null, false, null, null, composer, 6, 508)
                    // Each option gets its own replace group and label. The handler is rebuilt
                    // when the selection function or that option changes.
                    for (option in payload as List<*>) {
                        val signingOption = option as SigningOption
                        val optionLabel = ComposableLambdas.remember(-219673089, OptionLabel(10, signingOption), composer)
                        composer.startReplaceGroup(535500119)
                        val invalid = composer.changed(onSelect) or composer.changed(signingOption)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = TripleAction(onSelect, signingOption, keySettingsPopupOpen, 14)
                            composer.updateRememberedValue(onClick)
                        }
                        val clickAction = onClick as Callback
                        composer.endGroup(false)
                        Menus.dropdownMenuItem(optionLabel, clickAction, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
                Unit
            }
            // Case 6 is moved into its own method; it uses the same fields as state, view model,
            // coroutine scope and sheet state.
            6 -> keyGenerateSheet(o, o1, o2)
            else -> {
                // Notes editor, used for every caseIndex outside 0 to 6: a title, an explainer, a
                // multi-line field bound to a draft state, a length counter and a Cancel/Save row.
                val scope = o as ColumnScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth: FillElement = d_2.a
                    val base = Layouts.navigationBarsPadding(Layouts.systemBarsPadding(ScreenParts.verticalScroll(fillWidth, ScreenParts.rememberScroll(composer))))
                    val small = 8f
                    val padded = ModifierExtensions.imePadding(c_2.k(base, 24f, small))
                    val gap = 12f
                    val spacing = Arrangements.spacedBy(gap)
                    // `payload` is the current note. It chooses the edit or add title only; the
                    // text shown in the field comes from `draft`.
                    val existing = payload as String?
                    val draft = stateHolder as MutableValue
                    val onDismiss = callback as Callback
                    val onSave = entity as Function1
                    val columnPolicy = Columns.measurePolicy(spacing, Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, padded)
                    val factory = Nodes.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = Nodes.setMeasurePolicy
                    Updater.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = Nodes.setLocals
                    Updater.set(composer, setLocals, locals)
                    val setKeyHash = Nodes.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = Nodes.setModifier
                    Updater.set(composer, setModifier, materialized)
                    val groupKey: Int
                    val titleRes: Int
                    // A non-blank existing note shows the edit title, and a null or blank one
                    // shows the add title. Each title comes with its own group key.
                    if (existing != null && !StringChecks.isBlank(existing)) {
                        groupKey = -1356563655
                        titleRes = R.string.notes_editor_title_edit
                    } else {
                        groupKey = -1356565352
                        titleRes = R.string.notes_editor_title_add
                    }
                    val title = org.bouncycastle.jce.provider.a_2.y(composer, groupKey, titleRes, composer, false)
                    val typographyKey = Typographies.local
                    val titleStyle = (composer.consume(typographyKey) as Typography).title
                    Texts.text(title, null, 0L, 0L, FontWeights.bold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608,
                        0, 65502)
                    val explainer = Strings.stringResource(R.string.notes_editor_explainer, composer)
                    val captionStyle = (composer.consume(typographyKey) as Typography).caption
                    val colorsKey = Colors.local
                    Texts.text(explainer, null, (composer.consume(colorsKey) as ColorScheme).mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        captionStyle, composer, 0, 0, 65530)
                    // The field reads `draft.value` as a String. The draft must already hold a
                    // string, even an empty one, or the cast fails.
                    val text = draft.value as String
                    val fieldModifier = d_2.g(ModifierExtensions.baseModifier().then(fillWidth), 120f, 0.0f, 2)
                    composer.startReplaceGroup(-1356548203)
                    var changeAction = composer.rememberedValue()
                    val emptySlot = Slots.empty
                    // The change handler is created only when the slot is empty. It captures
                    // `draft` as it was on first composition, with no change check.
                    if (changeAction === emptySlot) {
                        changeAction = StateSetter(24, draft)
                        composer.updateRememberedValue(changeAction)
                    }
                    val onChange = changeAction as Function1
                    composer.endGroup(false)
                    TextFields.textField(text, onChange, fieldModifier, false, null, null, NotesComposables.placeholder, null, null, null, false, null, null,
                        null, false, 8, 0, null, null, composer, 12582960, 100663296, 8126328)
                    // The counter is rebuilt from the draft on each composition. A draft of 42
                    // characters shows "42 / 500". Nothing here limits the length.
                    val counter = "${(draft.value as String).length} / 500"
                    val smallStyle = (composer.consume(typographyKey) as Typography).small
                    Texts.text(counter, fillWidth, (composer.consume(colorsKey) as ColorScheme).mutedText, 0L, null, null, 0L, TextAlign(6), 0L, 0, false, 0, 0,
                        null, smallStyle, composer, 48, 0, 65016)
                    // Cancel and Save share the row equally: each gets weight 1 with fill, and the
                    // row places a 12 gap between them.
                    val rowPolicy = Rows.measurePolicy(Arrangements.spacedBy(gap), Alignments.top, composer, 6)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = Modifiers.materialize(composer, fillWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, rowPolicy)
                    Updater.set(composer, setLocals, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        KeyHashes.applyKeyHash(rowHash, composer, rowHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, rowModifier)
                    val rowScope = RowScopeImpl.INSTANCE
                    val empty = EmptyModifier.INSTANCE
                    // Cancel calls the dismiss callback directly, with no remembered wrapper,
                    // because it captures nothing else.
                    Buttons.secondaryButton(onDismiss, rowScope.weight(empty, 1.0f, true), false, null, null, null, null, NotesComposables.cancelText, composer, 805306368,
                        508)
                    composer.startReplaceGroup(-180627431)
                    val saveChanged = composer.changed(onSave)
                    var saveAction = composer.rememberedValue()
                    if (saveChanged || saveAction === emptySlot) {
                        // Save is wrapped with the draft, so the save function can receive the
                        // draft content when the button is clicked.
                        saveAction = StateAction(onSave, draft, 15)
                        composer.updateRememberedValue(saveAction)
                    }
                    val saveClick = saveAction as Callback
                    composer.endGroup(false)
                    Buttons.button(saveClick, rowScope.weight(empty, 1.0f, true), false, null, null, null, null, null, NotesComposables.saveText, composer,
                        805306368, 508)
                    // Closes the button row node. The next call, after the spacer, closes the
                    // outer column, so the two must stay in this order.
                    composer.endGroup(true)
                    Layouts.spacer(composer, d_2.e(empty, small))
                    composer.endGroup(true)
                }
                Unit
            }
        }
    }

    /**
     * Builds the key-generation sheet in one scrolling, inset-aware column: a header with a
     * dismiss button, name and email fields, an algorithm picker, standard or granular options, an
     * expiration chooser, two passphrase fields with their own show/hide state, an error line and
     * the generate button. Every input handler is a ValueHandler or ActionHandler bound to the
     * view model and cached until the view model instance changes.
     */
    private fun keyGenerateSheet(o: Any?, o1: Any?, o2: Any?): Any? {
        val policy = Marker.defaultPolicy
        val scope = o as ColumnScope
        val composer = o1 as Composer
        val changed = (o2 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val fillWidth: FillElement = d_2.a
            val base = Layouts.navigationBarsPadding(Layouts.systemBarsPadding(ScreenParts.verticalScroll(fillWidth, ScreenParts.rememberScroll(composer))))
            val large = 24f
            val medium = 16f
            val padded = ModifierExtensions.imePadding(c_2.k(base, large, medium))
            // The state is read as a snapshot passed in for this composition. Edits go to the view
            // model through the handlers, and the new values come back through a fresh state.
            val state = payload as KeyGenerateState
            val viewModel = stateHolder as KeyGenerateViewModel
            val coroutineScope = callback as Scope
            val sheetState = entity as SheetState
            val top = Arrangements.top
            val start = Alignments.start
            val columnPolicy = Columns.measurePolicy(top, start, composer, 0)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentLocals()
            val materialized = Modifiers.materialize(composer, padded)
            val factory = Nodes.nodeFactory
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = Nodes.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            val setLocals = Nodes.setLocals
            Updater.set(composer, setLocals, locals)
            val setKeyHash = Nodes.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                KeyHashes.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = Nodes.setModifier
            Updater.set(composer, setModifier, materialized)
            val centerVertically = Alignments.centerVertically
            val rowStart = Arrangements.start
            // The header row centres its children vertically. The title takes the leftover width
            // through its weight, which pushes the dismiss icon to the end.
            val headerPolicy = Rows.measurePolicy(rowStart, centerVertically, composer, 48)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.currentLocals()
            val empty = EmptyModifier.INSTANCE
            val headerModifier = Modifiers.materialize(composer, empty)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, headerPolicy)
            Updater.set(composer, setLocals, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                KeyHashes.applyKeyHash(headerHash, composer, headerHash, setKeyHash)
            }
            Updater.set(composer, setModifier, headerModifier)
            val title = Strings.stringResource(R.string.keyring_generate_title, composer)
            val typographyKey = Typographies.local
            val titleStyle = (composer.consume(typographyKey) as Typography).headline
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = Messages.concat("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // The weight is clamped to Float.MAX_VALUE before the layout element is built. With
            // weight 1 it passes through unchanged.
            Texts.text(title, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true), 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
            composer.startReplaceGroup(90236494)
            // The dismiss handler captures the coroutine scope, the sheet state and the view
            // model. A change to any of the three creates a new handler.
            val dismissChanged = composer.changedInstance(coroutineScope) or composer.changed(sheetState) or composer.changedInstance(viewModel)
            var dismissAction = composer.rememberedValue()
            val emptySlot = Slots.empty
            if (dismissChanged || dismissAction === emptySlot) {
                dismissAction = TripleAction(coroutineScope, sheetState, viewModel, 16)
                composer.updateRememberedValue(dismissAction)
            }
            val onDismiss = dismissAction as Callback
            composer.endGroup(false)
            Buttons.iconButton(onDismiss, null, false, null, KeyringComposables.dismissIcon, composer, 196608, 30)
            composer.endGroup(true)
            Layouts.spacer(composer, d_2.e(empty, medium))
            val name = state.name
            val algorithm = state.algorithm
            // The name and email fields each share one group with their cached change handler. The
            // handlers are bound to the view model with different selector numbers, so each edit
            // reaches its own field.
            val nameModifier = Groups.beginGroup(fillWidth, composer, 1692964465)
            val nameChanged = composer.changedInstance(viewModel)
            var nameAction = composer.rememberedValue()
            if (nameChanged || nameAction === emptySlot) {
                nameAction = ValueHandler(viewModel, 10)
                composer.updateRememberedValue(nameAction)
            }
            val onNameChange = nameAction as Function1
            composer.endGroup(false)
            TextFields.textField(name, onNameChange, nameModifier, false, null, KeyringComposables.nameLabel, null, null, null, null, false, null, null, null, true, 0, 0,
                null, null, composer, 1572864, 12582912, 8257464)
            val small = 8f
            Layouts.spacer(composer, d_2.e(empty, small))
            val email = state.email
            val emailModifier = Groups.beginGroup(fillWidth, composer, 1692977394)
            val emailChanged = composer.changedInstance(viewModel)
            var emailAction = composer.rememberedValue()
            if (emailChanged || emailAction === emptySlot) {
                emailAction = ValueHandler(viewModel, 11)
                composer.updateRememberedValue(emailAction)
            }
            val onEmailChange = emailAction as Function1
            composer.endGroup(false)
            TextFields.textField(email, onEmailChange, emailModifier, false, null, KeyringComposables.emailLabel, null, null, null, null, false, null, null, null, true, 0, 0,
                null, null, composer, 1572864, 12582912, 8257464)
            val gap = 12f
            Layouts.spacer(composer, d_2.e(empty, gap))
            // Granular mode needs a separate variant of the chosen algorithm.
            val granularAvailable = Algorithms.findGranular(algorithm) != null
            // Granular mode is shown only if the state asks for it and the chosen algorithm has a
            // granular variant. With granularEnabled true but no variant found, `granular` is
            // false, the standard options appear and the toggle below is disabled.
            val granular = state.granularEnabled && granularAvailable
            val selectedAlgorithm = state.algorithm
            composer.startReplaceGroup(1693006294)
            val algorithmChanged = composer.changedInstance(viewModel)
            var algorithmAction = composer.rememberedValue()
            if (algorithmChanged || algorithmAction === emptySlot) {
                algorithmAction = ValueHandler(viewModel, 12)
                composer.updateRememberedValue(algorithmAction)
            }
            val onAlgorithmChange = algorithmAction as Function1
            composer.endGroup(false)
            AlgorithmPickers.algorithmPicker(selectedAlgorithm, onAlgorithmChange, null, granular, composer, 0, 4)
            Layouts.spacer(composer, d_2.e(empty, gap))
            composer.startReplaceGroup(1693015992)
            // Standard options and granular options exclude each other: this block uses
            // `!granular` and the later block uses `granular`.
            if (!granular) {
                KeyringSections.standardOptions(state, viewModel, composer, 0)
                Layouts.spacer(composer, d_2.e(empty, small))
            }
            composer.endGroup(false)
            composer.startReplaceGroup(1693026387)
            // The include-default switch appears only for the three listed ML-KEM LibrePGP
            // algorithms, and only outside granular mode. Any other algorithm, or granular mode,
            // hides it.
            if (!granular && (algorithm == KeyAlgorithm.MLKEM768_X25519_LIBREPGP || algorithm == KeyAlgorithm.MLKEM768_BP256_LIBREPGP
                    || algorithm == KeyAlgorithm.MLKEM1024_X448_LIBREPGP)) {
                val includeDefault = state.includeDefault
                composer.startReplaceGroup(1693032546)
                val includeChanged = composer.changedInstance(viewModel)
                var includeAction = composer.rememberedValue()
                if (includeChanged || includeAction === emptySlot) {
                    includeAction = ValueHandler(viewModel, 13)
                    composer.updateRememberedValue(includeAction)
                }
                val onIncludeDefaultChange = includeAction as Function1
                composer.endGroup(false)
                val includeTitle = Strings.stringResource(R.string.keyring_generate_granular_include_default, composer)
                val fallback = KeyAlgorithm.ED25519_CV25519
                val fallbackInfo = Algorithms.describe(fallback)
                composer.startReplaceGroup(1693040620)
                // The caption names the fallback algorithm's label. If `Algorithms.describe`
                // returns null for it, the switch is shown without a caption.
                val includeCaption = if (fallbackInfo == null) null
                    else Strings.formatResource(R.string.keyring_generate_granular_include_default_caption_format,
                    arrayOf<Any?>(AlgorithmLabels.label(fallbackInfo, composer)), composer)
                composer.endGroup(false)
                KeyringSections.optionSwitch(includeDefault, onIncludeDefaultChange, includeTitle, includeCaption, composer, 0)
                Layouts.spacer(composer, d_2.e(empty, small))
            }
            composer.endGroup(false)
            // The whole toggle row is one clickable area. It carries the current granular flag, is
            // enabled only when a variant exists, and sends changes through the cached toggle
            // handler.
            val role = Role(2)
            composer.startReplaceGroup(1693064725)
            val toggleChanged = composer.changedInstance(viewModel)
            var toggleAction = composer.rememberedValue()
            if (toggleChanged || toggleAction === emptySlot) {
                toggleAction = ValueHandler(viewModel, 14)
                composer.updateRememberedValue(toggleAction)
            }
            val onGranularToggle = toggleAction as Function1
            composer.endGroup(false)
            val toggleModifier = androidx.compose.foundation.selection.b_2.d(fillWidth, granular, granularAvailable, role, onGranularToggle)
            val togglePolicy = Rows.measurePolicy(rowStart, centerVertically, composer, 48)
            val toggleHash = composer.compoundKeyHash
            val toggleLocals = composer.currentLocals()
            val toggleMaterialized = Modifiers.materialize(composer, toggleModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, togglePolicy)
            Updater.set(composer, setLocals, toggleLocals)
            if (composer.inserting || composer.rememberedValue() != toggleHash) {
                KeyHashes.applyKeyHash(toggleHash, composer, toggleHash, setKeyHash)
            }
            Updater.set(composer, setModifier, toggleMaterialized)
            // The row's control mirrors the same flag and enabled state. Clicks are handled by the
            // row modifier above, so the control gets no handler of its own.
            androidx.compose.material3.a_2.a(granular, null, MinimumInteractiveModifier.a, granularAvailable, null, composer, 432, 104)
            Layouts.spacer(composer, d_2.q(empty, small))
            val labelPolicy = Columns.measurePolicy(top, start, composer, 0)
            val labelHash = composer.compoundKeyHash
            val labelLocals = composer.currentLocals()
            val labelModifier = Modifiers.materialize(composer, empty)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, labelPolicy)
            Updater.set(composer, setLocals, labelLocals)
            if (composer.inserting || composer.rememberedValue() != labelHash) {
                KeyHashes.applyKeyHash(labelHash, composer, labelHash, setKeyHash)
            }
            Updater.set(composer, setModifier, labelModifier)
            Texts.text(Strings.stringResource(R.string.keyring_generate_granular_toggle, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, null, composer, 0, 0, 131070)
            composer.startReplaceGroup(-1706905939)
            // When no granular variant exists, a muted caption under the toggle text explains why
            // the toggle is disabled.
            if (!granularAvailable) {
                val unavailable = Strings.formatResource(R.string.keyring_generate_granular_unavailable,
                    arrayOf<Any?>("Ed25519 v6", "Ed25519"), composer)
                val captionStyle = (composer.consume(typographyKey) as Typography).caption
                Texts.text(unavailable, null, (composer.consume(Colors.local) as ColorScheme).mutedText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    captionStyle, composer, 0, 0, 65530)
            }
            composer.endGroup(false)
            // Closes the label column and then the toggle row, in the reverse order they were
            // opened. The outer column stays open until the end of the method.
            composer.endGroup(true)
            composer.endGroup(true)
            composer.startReplaceGroup(1693102141)
            if (granular) {
                KeyringSections.granularOptions(state, viewModel, composer, 0)
            }
            composer.endGroup(false)
            Texts.text(Strings.stringResource(R.string.keyring_generate_expiration_label, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, (composer.consume(typographyKey) as Typography).label, composer, 0, 0, 65534)
            Layouts.spacer(composer, d_2.e(empty, 4f))
            // The expiration choices are laid out in a flow row with a small gap. Their content
            // lambda gets both the state and the view model.
            Flow.flowRow(null, Arrangements.spacedBy(small), null, 0, 0, null,
                ComposableLambdas.remember(1565582531, StateViewModelContent(state, 6, viewModel), composer), composer, 1572912, 61)
            Layouts.spacer(composer, d_2.e(empty, gap))
            composer.startReplaceGroup(1693168015)
            // Passphrase visibility is kept in composition with `mutableStateOf(false)`, not in
            // the view model. Every fresh entry into this sheet starts with both fields masked.
            var passphraseVisibleState = composer.rememberedValue()
            if (passphraseVisibleState === emptySlot) {
                passphraseVisibleState = Updater.mutableStateOf(false, policy)
                composer.updateRememberedValue(passphraseVisibleState)
            }
            val passphraseVisible = passphraseVisibleState as MutableValue
            composer.endGroup(false)
            val passphrase = state.passphrase
            val passphraseKeyboard = KeyboardOptions(0, 7, 0, 123)
            val visible = passphraseVisible.value as Boolean
            val noTransformation = Transformations.none
            // When hidden, the password transformation masks the characters; when visible, no
            // transformation is applied. Toggling only changes what is shown, never the stored
            // passphrase.
            val passphraseTransformation: VisualTransformation = if (visible) noTransformation else PasswordTransformation()
            val passphraseModifier = Groups.beginGroup(fillWidth, composer, 1693172759)
            val passphraseChanged = composer.changedInstance(viewModel)
            var passphraseAction = composer.rememberedValue()
            if (passphraseChanged || passphraseAction === emptySlot) {
                passphraseAction = ValueHandler(viewModel, 15)
                composer.updateRememberedValue(passphraseAction)
            }
            val onPassphraseChange = passphraseAction as Function1
            composer.endGroup(false)
            TextFields.textField(passphrase, onPassphraseChange, passphraseModifier, false, null, KeyringComposables.passphraseLabel, null, null,
                ComposableLambdas.remember(-635389895, VisibilityToggle(28, passphraseVisible), composer),
                null, false, passphraseTransformation, passphraseKeyboard, null, true, 0, 0, null, null, composer, 806879232, 12779520, 8207800)
            Layouts.spacer(composer, d_2.e(empty, small))
            composer.startReplaceGroup(1693193455)
            var confirmVisibleState = composer.rememberedValue()
            if (confirmVisibleState === emptySlot) {
                confirmVisibleState = Updater.mutableStateOf(false, policy)
                composer.updateRememberedValue(confirmVisibleState)
            }
            val confirmVisible = confirmVisibleState as MutableValue
            composer.endGroup(false)
            val confirmation = state.passphraseConfirm
            val confirmKeyboard = KeyboardOptions(0, 7, 0, 123)
            // The confirmation field has its own visibility state, so revealing one field leaves
            // the other masked.
            val confirmTransformation: VisualTransformation = if (!(confirmVisible.value as Boolean)) PasswordTransformation() else noTransformation
            val confirmModifier = Groups.beginGroup(fillWidth, composer, 1693198430)
            val confirmChanged = composer.changedInstance(viewModel)
            var confirmAction = composer.rememberedValue()
            if (confirmChanged || confirmAction === emptySlot) {
                confirmAction = ValueHandler(viewModel, 16)
                composer.updateRememberedValue(confirmAction)
            }
            val onConfirmChange = confirmAction as Function1
            composer.endGroup(false)
            TextFields.textField(confirmation, onConfirmChange, confirmModifier, false, null, KeyringComposables.confirmLabel, null, null,
                ComposableLambdas.remember(265678040, VisibilityToggle(29, confirmVisible), composer),
                null, false, confirmTransformation, confirmKeyboard, null, true, 0, 0, null, null, composer, 806879232, 12779520, 8207800)
            Layouts.spacer(composer, d_2.e(empty, medium))
            val error = state.error
            composer.startReplaceGroup(1693220167)
            // A non-null error from the state is shown in the error colour above the button. When
            // it is null, neither the text nor its spacer is emitted.
            if (error != null) {
                Texts.text(error, null, (composer.consume(Colors.local) as ColorScheme).errorText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyKey) as Typography).caption, composer, 0, 0, 65530)
                Layouts.spacer(composer, d_2.e(empty, small))
            }
            composer.endGroup(false)
            composer.startReplaceGroup(1693227496)
            // Generate uses an ActionHandler with no argument, unlike the field handlers. It is
            // rebuilt only for a different view model instance.
            val generateChanged = composer.changedInstance(viewModel)
            var generateAction = composer.rememberedValue()
            if (generateChanged || generateAction === emptySlot) {
                generateAction = ActionHandler(viewModel, 15)
                composer.updateRememberedValue(generateAction)
            }
            val onGenerate = generateAction as Callback
            composer.endGroup(false)
            // The button is disabled while `state.generating` is true, which blocks a second tap
            // while generation runs. Its content lambda reads the same state.
            Buttons.button(onGenerate, fillWidth, !state.generating, null, null, null, null, null,
                ComposableLambdas.remember(-1771066920, StateContent(state, 2), composer), composer, 805306416, 504)
            Layouts.spacer(composer, d_2.e(empty, large))
            composer.endGroup(true)
        }
        return Unit
    }

    /**
     * General constructor taking the case index. The arguments go in the order payload, callback,
     * entity, stateHolder, which differs from the next constructor, so callers must match the
     * order used here.
     */
    constructor(payload: Any?, callback: Callback?, entity: BaseFunction?, stateHolder: MutableValue?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.callback = callback
        this.entity = entity
        this.stateHolder = stateHolder
    }

    /**
     * Fully untyped constructor, ordered payload, stateHolder, callback, entity. Type checking is
     * left to the casts in the selected branch.
     */
    constructor(payload: Any?, stateHolder: Any?, callback: Any?, entity: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.stateHolder = stateHolder
        this.callback = callback
        this.entity = entity
    }

    /**
     * This constructor fixes case 2, the contact-link sheet. The string is the optional filter,
     * the list holds the contacts, the callback creates a contact and the function handles a
     * selected contact.
     */
    constructor(stateHolder: String?, payload: List<*>?, callback: Callback?, entity: Function1?) {
        this.caseIndex = 2
        this.stateHolder = stateHolder
        this.payload = payload
        this.callback = callback
        this.entity = entity
    }
}
