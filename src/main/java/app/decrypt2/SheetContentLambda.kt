@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.decrypt2

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding

import androidx.compose.ui.materialize

import app.actions.KeySelectAction
import app.components.ContactLinkComponents
import app.components.EmptyStateComponents
import app.itemlist.ActivityAction
import app.itemlist.ListContent
import app.keydetail.KeyDetailHelpers
import app.keydetail.KeyDetailUiState
import app.keydetail.NotesEditorSingletons
import app.keydetail.StateSetter
import app.keyoptions.KeyOptionLabel
import app.menus.OptionClickLambda
import app.menus.OptionTextLambda
import app.menus.TextLambda
import app.pgp.EncryptionKeyOption
import app.pgp.SigningKeyOption
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Composable content body shared by several sheets and menus; [kind] selects which one is rendered.
 */
class SheetContentLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Kind 5 constructor. The slots become primary = activity, secondary = items, tertiary =
     * onItemClick and quaternary = selection, which is the order the else branch casts them back
     * in.
     */
    constructor(
        activity: androidx.activity.ComponentActivity,
        onItemClick: Function1<*, *>,
        items: androidx.compose.runtime.MutableState,
        selection: androidx.compose.runtime.MutableState
    ) : this(activity, items, onItemClick, selection, 5)

    /**
     * Kind 1 puts matches in primary and filter in secondary, the reverse of the parameter order,
     * to match the casts in branch 1.
     */
    constructor(
        filter: String?,
        matches: List<*>,
        onCreate: Function0<*>,
        onSelect: Function1<*, *>
    ) : this(matches, filter, onCreate, onSelect, 1)

    /**
     * Kind 3 fills primary through quaternary with options, expanded, onSelect and noneLabel, in
     * that order.
     */
    constructor(
        onSelect: Function1<*, *>,
        options: List<*>,
        noneLabel: String,
        expanded: androidx.compose.runtime.MutableState
    ) : this(options, expanded, onSelect, noneLabel, 3)

    /**
     * Each branch casts the four slots to the types its kind was built with, so a kind paired with
     * other slot contents fails with ClassCastException. Kinds 0, 2 and 4 have no secondary
     * constructor. Every kind outside 0 to 4, including 5, lands in the else branch.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?) {
        when (this.kind) {
            0 -> {
                val scope = obj as androidx.compose.foundation.layout.ColumnScope
                val composer = obj2 as androidx.compose.runtime.Composer
                val changed = (obj3 as Number).toInt()
                // Only bits 0 and 4 of changed are tested here. A value of 16 needs bit 4 set and
                // bit 0 clear.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val options = this.primary as List<*>
                    val selected = this.secondary as androidx.compose.runtime.MutableState
                    val viewModel = this.tertiary as EncDecViewModel
                    val keyEntity = this.quaternary as PGPKeyEntity
                    // One menu item is made per option, and the index goes into KeyOptionLabel
                    // with the option. An empty list renders no items.
                    options.forEachIndexed { index, item ->
                        val option = item as EncryptionKeyOption
                        val label = app.compose.bridge.ComposeCalls.rememberComposableLambda(-23447046, KeyOptionLabel(option, index, 1), composer)
                        composer.startReplaceGroup(1434272184)
                        // viewModel is tested with h and the other three inputs with f. A change
                        // in any of them, or a read value equal to androidx.compose.runtime.Composer.Empty, builds a new
                        // KeySelectAction.
                        val inputsChanged = composer.changed(selected) or composer.changedInstance(viewModel) or
                            composer.changed(keyEntity) or composer.changed(option)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                            val action = KeySelectAction(viewModel, keyEntity, option, selected, 9)
                            composer.updateRememberedValue(action)
                            onClick = action
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(label, onClick as Function0<*>, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }

            1 -> {
                val scope = obj as androidx.compose.foundation.layout.ColumnScope
                val composer = obj2 as androidx.compose.runtime.Composer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = app.compose.bridge.padding(
                        ((app.compose.bridge.fillMaxWidth()).imePadding()).navigationBarsPadding(),
                        24f,
                        8f
                    )
                    val filter = this.secondary as String?
                    val matches = this.primary as List<*>
                    val onCreate = this.tertiary as Function0<*>
                    val onSelect = this.quaternary as Function1<*, *>
                    // Column node: measure policy, composition locals, key hash and modifier
                    val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    val titleGroup: Int
                    val titleRes: Int
                    // A null or blank filter selects the plain link title. Any other filter
                    // selects the auto-match title, and each title passes its own group key.
                    if (!filter.isNullOrBlank()) {
                        titleGroup = 1440818585
                        titleRes = R.string.contact_link_sheet_title_auto_match
                    } else {
                        titleGroup = 1440816659
                        titleRes = R.string.contact_link_sheet_title_link
                    }
                    val title = app.compose.bridge.ComposeCalls.groupedStringResource(composer, titleGroup, titleRes)
                    val typographyLocal = app.compose.bridge.LocalTypography
                    val titleStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).titleMedium
                    app.compose.bridge.ComposeCalls.Text(
                        title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502
                    )
                    composer.startReplaceGroup(1440825273)
                    val base = androidx.compose.ui.Modifier
                    // The filter subtitle and its 4f spacer appear only for a non-blank filter, so
                    // a null filter never reaches the format string.
                    if (!filter.isNullOrBlank()) {
                        app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, 4f))
                        val subtitle = app.compose.bridge.ComposeCalls.stringResource(
                            R.string.contact_link_sheet_filter_format,
                            arrayOf<Any?>(filter),
                            composer
                        )
                        val bodyStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodySmall
                        app.compose.bridge.ComposeCalls.Text(
                            subtitle, null, (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, 12f))
                    // An empty match list shows NoMatches, which gets the filter and onCreate.
                    // Otherwise MatchList gets the matches and onSelect.
                    if (matches.isEmpty()) {
                        composer.startReplaceGroup(1440840697)
                        ContactLinkComponents.NoMatches(filter, onCreate, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1440843467)
                        ContactLinkComponents.MatchList(matches, onSelect, composer, 0)
                        composer.endReplaceGroup()
                    }
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, 16f))
                    composer.endNode()
                }
            }

            2 -> {
                val itemScope = obj as androidx.compose.foundation.lazy.LazyItemScope
                val composer = obj2 as androidx.compose.runtime.Composer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = this.primary as KeyDetailUiState
                    // Only header and body are taken from the state. The three callbacks pass
                    // through unchanged in slot order.
                    KeyDetailHelpers.KeyDetailSection(
                        state.header,
                        state.body,
                        this.secondary as Function1<*, *>,
                        this.tertiary as Function2<*, *, *>,
                        this.quaternary as Function1<*, *>,
                        composer,
                        0
                    )
                }
            }

            3 -> {
                val scope = obj as androidx.compose.foundation.layout.ColumnScope
                val composer = obj2 as androidx.compose.runtime.Composer
                val changed = (obj3 as Number).toInt()
                val expanded = this.secondary as androidx.compose.runtime.MutableState
                val onSelect = this.tertiary as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The item built from the quaternary text comes first, so it appears even when
                    // the option list is empty.
                    val noneText = app.compose.bridge.ComposeCalls.rememberComposableLambda(74163932, TextLambda(this.quaternary as String, 18), composer)
                    composer.startReplaceGroup(1361553114)
                    val selectChanged = composer.changed(onSelect)
                    var noneAction = composer.rememberedValue()
                    val emptySlot = androidx.compose.runtime.Composer.Empty
                    if (selectChanged || noneAction === emptySlot) {
                        // Code 13 pairs onSelect with expanded. The action is rebuilt when
                        // onSelect changed or the read value equals the shared androidx.compose.runtime.Composer.Empty.
                        noneAction = CallbackAction(onSelect, expanded, 13)
                        composer.updateRememberedValue(noneAction)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.MaterialCalls.DropdownMenuItem(noneText, noneAction as Function0<*>, null, null, null, false, null, null, composer, 6, 508)
                    for (item in this.primary as List<*>) {
                        val option = item as SigningKeyOption
                        val optionText = app.compose.bridge.ComposeCalls.rememberComposableLambda(81824782, OptionTextLambda(21, option), composer)
                        composer.startReplaceGroup(2062353063)
                        // Each option's action is rebuilt when onSelect or that option changed.
                        val inputsChanged = composer.changed(onSelect) or composer.changed(option)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === emptySlot) {
                            onClick = OptionClickLambda(onSelect, option, expanded, 22)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(optionText, onClick as Function0<*>, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }

            4 -> {
                val scope = obj as androidx.compose.foundation.layout.ColumnScope
                val composer = obj2 as androidx.compose.runtime.Composer
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = app.compose.bridge.fillMaxWidth()
                    val padded = ((app.compose.bridge.verticalScroll(fill, app.compose.bridge.ComposeCalls.rememberScrollState(composer))).imePadding()).navigationBarsPadding()
                    val vertical = 8f
                    val modifier = app.compose.bridge.padding(padded, 24f, vertical)
                    val spacing = 12f
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(spacing))
                    val initialNote = this.primary as String?
                    val text = this.secondary as androidx.compose.runtime.MutableState
                    val onDismiss = this.tertiary as Function0<*>
                    val onSave = this.quaternary as Function1<*, *>
                    // Column node: measure policy, composition locals, key hash and modifier
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
                    val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
                    app.compose.bridge.ComposeCalls.set(composer, locals, setLocals)
                    val setHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = app.compose.bridge.ComposeCalls.setModifier()
                    app.compose.bridge.ComposeCalls.set(composer, materialized, setModifier)
                    val titleGroup: Int
                    val titleRes: Int
                    // The title follows the initial note, not the current text. A non-blank
                    // initial note shows the edit title, and a null or blank one shows the add
                    // title.
                    if (!initialNote.isNullOrBlank()) {
                        titleGroup = -1356568231
                        titleRes = R.string.notes_editor_title_edit
                    } else {
                        titleGroup = -1356569928
                        titleRes = R.string.notes_editor_title_add
                    }
                    val title = app.compose.bridge.ComposeCalls.groupedStringResource(composer, titleGroup, titleRes)
                    val typographyLocal = app.compose.bridge.LocalTypography
                    val titleStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).titleMedium
                    app.compose.bridge.ComposeCalls.Text(
                        title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502
                    )
                    val explainer = app.compose.bridge.ComposeCalls.stringResource(R.string.notes_editor_explainer, composer)
                    val bodyStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodySmall
                    val colorsLocal = app.compose.bridge.LocalColorScheme
                    app.compose.bridge.ComposeCalls.Text(
                        explainer, null, (composer.consume(colorsLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                    )
                    val value = text.value as String
                    val fieldModifier = app.compose.bridge.heightIn(fill, 120f, 0.0f, 2)
                    composer.startReplaceGroup(-1356552779)
                    var onValueChange = composer.rememberedValue()
                    val emptySlot = androidx.compose.runtime.Composer.Empty
                    // This setter is rebuilt only when the read value equals androidx.compose.runtime.Composer.Empty; no input
                    // change is tested.
                    if (onValueChange === emptySlot) {
                        onValueChange = StateSetter(text, 12)
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.OutlinedTextField(
                        value, onValueChange as Function1<*, *>, fieldModifier, false, null, null,
                        NotesEditorSingletons.fieldLabel, null, null, null, false, null, null, null, false, 8, 0,
                        null, null, composer, 12583344, 100663296, 8126328
                    )
                    // The counter shows the current length against 500; for example, 42 characters
                    // gives "42 / 500". Nothing here limits the text to that length.
                    val counter = "${(text.value as String).length} / 500"
                    val counterStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).labelSmall
                    app.compose.bridge.ComposeCalls.Text(
                        counter, fill, (composer.consume(colorsLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, 6, 0L, 0,
                        false, 0, 0, null, counterStyle, composer, 48, 0, 65016
                    )
                    // Row node holding the two buttons
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(spacing)), androidx.compose.ui.Alignment.Top, composer, 6)
                    // The row reuses factory, setPolicy, setLocals, setHash and setModifier from
                    // the column above.
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(fill)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowModifier, setModifier)
                    val rowScope = androidx.compose.foundation.layout.RowScopeInstance
                    val base = androidx.compose.ui.Modifier
                    // Both buttons take the same rowScope.a(base, 1.0f, true) modifier, so they
                    // are laid out alike in the row.
                    app.compose.bridge.ComposeCalls.OutlinedButton(
                        onDismiss, with(rowScope) { base.weight(1.0f, true) }, false, null, null, null,
                        NotesEditorSingletons.dismissContent, composer, 805306368, 508
                    )
                    composer.startReplaceGroup(-180633191)
                    val saveChanged = composer.changed(onSave)
                    var saveAction = composer.rememberedValue()
                    if (saveChanged || saveAction === emptySlot) {
                        // Save passes the text holder itself with code 15, and is rebuilt only
                        // when onSave changed or on the androidx.compose.runtime.Composer.Empty check.
                        saveAction = CallbackAction(onSave, text, 15)
                        composer.updateRememberedValue(saveAction)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Button(
                        saveAction as Function0<*>, with(rowScope) { base.weight(1.0f, true) }, false, null, null, null,
                        NotesEditorSingletons.saveContent, composer, 805306368, 508
                    )
                    composer.endNode()
                    // The spacer after the row reuses the 8f vertical padding value.
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, vertical))
                    composer.endNode()
                }
            }

            else -> {
                val padding = obj as androidx.compose.foundation.layout.PaddingValues
                val composer = obj2 as androidx.compose.runtime.Composer
                val changed = (obj3 as Number).toInt()
                val onItemClick = this.tertiary as Function1<*, *>
                val activity = this.primary as androidx.activity.ComponentActivity
                val items = this.secondary as androidx.compose.runtime.MutableState
                // When bits 1 and 2 of changed are both clear, padding is checked and 4 (changed)
                // or 2 (unchanged) is merged in. For example, changed = 0 with padding unchanged
                // gives dirty = 2.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // Masking with 0x13 tests bits 0, 1 and 4. A value of 18 needs padding reported as
                // 2, bit 4 set and bit 0 clear.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emptiness is read from items.value on each pass. An empty list shows
                    // EmptyState with the padding applied; any other list shows the lazy list.
                    val isEmpty = (items.value as List<*>).isEmpty()
                    val emptySlot = androidx.compose.runtime.Composer.Empty
                    if (isEmpty) {
                        composer.startReplaceGroup(888515697)
                        val modifier = app.compose.bridge.padding(androidx.compose.ui.Modifier, padding)
                        composer.startReplaceGroup(444307086)
                        val activityChanged = composer.changedInstance(activity)
                        var onAction = composer.rememberedValue()
                        if (activityChanged || onAction === emptySlot) {
                            // ActivityAction code 1 takes the activity and is rebuilt when the
                            // activity changed, as tested with h.
                            onAction = ActivityAction(activity, 1)
                            composer.updateRememberedValue(onAction)
                        }
                        composer.endReplaceGroup()
                        EmptyStateComponents.EmptyState(0, composer, modifier, onAction as Function0<*>)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(888687716)
                        val modifier = app.compose.bridge.padding(
                            androidx.compose.ui.Modifier.fillMaxSize(),
                            padding
                        )
                        val edge = 16f
                        // The list content gets 16f on all four sides and 8f between items.
                        val contentPadding = androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(edge), androidx.compose.ui.unit.Dp(edge), androidx.compose.ui.unit.Dp(edge), androidx.compose.ui.unit.Dp(edge))
                        val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(8f))
                        composer.startReplaceGroup(444317702)
                        val clickChanged = composer.changed(onItemClick)
                        val selection = this.quaternary as androidx.compose.runtime.MutableState
                        var content = composer.rememberedValue()
                        // ListContent is rebuilt only when onItemClick changed. Items and
                        // selection are handed over as holders, not as their current values.
                        if (clickChanged || content === emptySlot) {
                            content = ListContent(items, onItemClick, selection)
                            composer.updateRememberedValue(content)
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.ListCalls.LazyColumn(
                            modifier, null, contentPadding, arrangement, null, null, false,
                            content as Function1<*, *>, composer, 24960, 234
                        )
                        composer.endReplaceGroup()
                    }
                }
            }
        }
    }
}
