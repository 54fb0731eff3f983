@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.groups.ui

import app.compose.bridge.ComposeCalls

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.material3.MaterialTheme
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.FillElement
import app.keyring2.GroupValidationError
import app.screens.RecipientListContent
import app.screens.SaveGroupLambda
import app.screens.StateSetterLambda
import com.zaldavia.android.R
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import app.compose.bridge.LazyColumn
import kotlin.Unit
import app.compose.bridge.OutlinedTextField
import androidx.compose.material3.ColorScheme
import app.compose.bridge.Text
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Typography
import app.compose.bridge.Button
import androidx.compose.ui.text.input.KeyboardCapitalization

/**
 * Recipient selection bottom sheet.
 */
class RecipientSheet(
    @JvmField val text: String,
    @JvmField val showSelected: Boolean,
    @JvmField val keys: List<*>,
    @JvmField val filteredKeys: ArrayList<*>,
    @JvmField val filteredGroups: ArrayList<*>,
    @JvmField val state: KeyRepository,
    @JvmField val selectedKey: MutableState,
    @JvmField val query: MutableState,
    @JvmField val label: MutableState,
    @JvmField val groupsState: MutableState,
    @JvmField val selectedIds: MutableState,
    @JvmField val onSelect: (Any?) -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val scope: CoroutineScope,
    @JvmField val onConfirm: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val isLoading: MutableState
) : Function3<Any, Any?, Any?, Any?> {
    /**
     * Builds the sheet body in order: an optional group-name field, the search field, then either
     * one of two empty-state messages or the recipient list, and finally the dismiss and confirm
     * row.
     */
    override fun invoke(
        `$this$ModalBottomSheet`: Any,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val `$composer` = composerArg as androidx.compose.runtime.Composer
        val `$changed` = (changedArg as Number).toInt()
        // With changedArg 16, 16 and 0x11 gives 16, so the body is bypassed when B() also holds.
        // With changedArg 17 or 0 the result differs from 16, so the body always runs.
        if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            val fillMaxWidth: androidx.compose.ui.Modifier = app.compose.bridge.fillMaxWidth()
            val columnModifier = f1.c_2.j(f1.c_2.h(fillMaxWidth))
            // The same 16f value is also passed to both empty-state message modifiers below.
            val horizontalPadding = 16f
            val paddedModifier = h6.f0_2.j0(
                app.compose.bridge.padding(
                    app.compose.bridge.padding(columnModifier, horizontalPadding, 0.0f, 2),
                    0.0f, 0.0f, 0.0f, 24f, 7
                )
            )
            val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, `$composer`, 0)
            val columnKeyHash = `$composer`.compoundKeyHash
            val columnLocalMap = `$composer`.currentCompositionLocalMap
            val columnMaterialized = ComposeCalls.materializeModifier(`$composer`, paddedModifier)
            val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(constructor)
            } else {
                `$composer`.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            ComposeCalls.set(`$composer`, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            ComposeCalls.set(`$composer`, columnLocalMap, setLocalMap)
            val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (`$composer`.inserting || `$composer`.rememberedValue() != columnKeyHash) {
                `$composer`.updateRememberedValue(columnKeyHash); `$composer`.apply(columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
            ComposeCalls.set(`$composer`, columnMaterialized, setModifier)
            val typographyKey = MaterialTheme
            val titleStyle = ComposeCalls.typography(`$composer`).titleMedium
            app.compose.bridge.Text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, `$composer`, 0, 0, 65534)
            val sectionSpacing = 12f
            val modifierCompanion = androidx.compose.ui.Modifier
            ComposeCalls.Spacer(`$composer`, app.compose.bridge.height(modifierCompanion, sectionSpacing))
            // This U group is closed by the p(false) that follows the name block, so it is opened
            // and closed whether or not showName is true.
            `$composer`.startReplaceGroup(1681330026)
            val empty: Any = androidx.compose.runtime.Composer.Empty
            val showName = showSelected
            val errorState = selectedKey
            val nameState = query
            if (showName) {
                val error = errorState.getValue() as GroupValidationError?
                val name = nameState.getValue() as String
                val isError = errorState.getValue() as GroupValidationError? != null
                `$composer`.startReplaceGroup(1681342128)
                // Trailing error content exists only while errorState holds a
                // GroupValidationError, and isError is derived from that same value.
                val trailingContent = if (error != null) ComposeCalls.rememberComposableLambda(1467739616, ErrorContentLambda(error, 1), `$composer`) else null
                `$composer`.endReplaceGroup()
                val keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences)
                val nameModifier = run { `$composer`.startReplaceGroup(1681334477); fillMaxWidth }
                // Only the empty check guards this handler, so it keeps the nameState and
                // errorState it captured on its first build.
                var onNameChange = `$composer`.rememberedValue()
                if (onNameChange === empty) {
                    onNameChange = NameChangeLambda(nameState, errorState, 0)
                    `$composer`.updateRememberedValue(onNameChange)
                }
                val nameChangeHandler = onNameChange as kotlin.jvm.functions.Function1<*, *>
                `$composer`.endReplaceGroup()
                OutlinedTextField(
                    name, nameChangeHandler, nameModifier, false, null, GroupsEditorComposables.nameFieldLabel, null, null, null,
                    trailingContent, isError, null, keyboardOptions, null, true, 0, 0, null,
                    null, `$composer`, 1572912, 12779520, 8212408
                )
                ComposeCalls.Spacer(`$composer`, app.compose.bridge.height(modifierCompanion, 8f))
            }
            `$composer`.endReplaceGroup()
            val searchState = label
            val search = searchState.getValue() as String
            val searchModifier = run { `$composer`.startReplaceGroup(1681357694); fillMaxWidth }
            // As with the name handler, only the empty check guards this one, so the searchState
            // first captured is kept.
            var onSearchChange = `$composer`.rememberedValue()
            if (onSearchChange === empty) {
                onSearchChange = StateSetterLambda(7, searchState)
                `$composer`.updateRememberedValue(onSearchChange)
            }
            val searchChangeHandler = onSearchChange as kotlin.jvm.functions.Function1<*, *>
            `$composer`.endReplaceGroup()
            val searchLabel = GroupsEditorComposables.searchFieldLabel
            val searchIcon = GroupsEditorComposables.searchFieldIcon
            val searchValue: State<*> = searchState
            OutlinedTextField(
                search, searchChangeHandler, searchModifier, false, null, searchLabel, null, searchIcon, null, null, false, null, null,
                null, true, 0, 0, null, null, `$composer`, 102236208, 12582912, 8257208
            )
            val itemSpacing = 8f
            val noKeys = (run { ComposeCalls.Spacer(`$composer`, app.compose.bridge.height(modifierCompanion, itemSpacing)); groupsState.value } as GroupsEditorState).keys.isEmpty()
            // The no-keys message appears only when both the groups-state key list and keys are
            // empty. If either has entries, an empty filter result shows the no-match message
            // instead.
            if (noKeys && keys.isEmpty()) {
                `$composer`.startReplaceGroup(582910252)
                val message = ComposeCalls.stringResource(R.string.groups_editor_no_keys, `$composer`)
                val bodyStyle = ComposeCalls.typography(`$composer`).bodyMedium
                val color = ComposeCalls.colorScheme(`$composer`).onSurfaceVariant.value.toLong()
                app.compose.bridge.Text(
                    message, app.compose.bridge.padding(modifierCompanion, 0.0f, horizontalPadding, 1), color,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, `$composer`, 48, 0, 65528
                )
                `$composer`.endReplaceGroup()
            } else if (filteredKeys.isEmpty() && filteredGroups.isEmpty()) {
                `$composer`.startReplaceGroup(583289816)
                // searchValue is the same holder as label, so the message shows the text currently
                // typed into the search field.
                val message = ComposeCalls.stringResource(
                    R.string.encrypt_recipients_no_match_format,
                    arrayOf<Any?>(searchValue.getValue() as String), `$composer`
                )
                val bodyStyle = ComposeCalls.typography(`$composer`).bodyMedium
                val color = ComposeCalls.colorScheme(`$composer`).onSurfaceVariant.value.toLong()
                app.compose.bridge.Text(
                    message, app.compose.bridge.padding(modifierCompanion, 0.0f, horizontalPadding, 1), color,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, `$composer`, 48, 0, 65528
                )
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(583677812)
                val listModifier = app.compose.bridge.heightIn(fillMaxWidth, 0.0f, 360f, 1)
                `$composer`.startReplaceGroup(1681399016)
                // Only filteredKeys, state and filteredGroups force a rebuild, so selectedIds and
                // onSelect stay as first captured.
                val invalid = `$composer`.changedInstance(filteredKeys) or `$composer`.changedInstance(state) or `$composer`.changedInstance(filteredGroups)
                var listContent = `$composer`.rememberedValue()
                if (invalid || listContent === empty) {
                    listContent = RecipientListContent(filteredKeys, filteredGroups, state, selectedIds, onSelect, 1)
                    `$composer`.updateRememberedValue(listContent)
                }
                val listContentLambda = listContent as Function1<*, *>
                `$composer`.endReplaceGroup()
                LazyColumn(listModifier, null, null, null, null, null, false, listContentLambda, `$composer`, 6, 254)
                `$composer`.endReplaceGroup()
            }
            ComposeCalls.Spacer(`$composer`, app.compose.bridge.height(modifierCompanion, sectionSpacing))
            // Button row below the list
            val rowMeasurePolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(itemSpacing)), androidx.compose.ui.Alignment.Top, `$composer`, 6)
            val rowKeyHash = `$composer`.compoundKeyHash
            val rowLocalMap = `$composer`.currentCompositionLocalMap
            val rowMaterialized = ComposeCalls.materializeModifier(`$composer`, fillMaxWidth)
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(constructor)
            } else {
                `$composer`.useNode()
            }
            ComposeCalls.set(`$composer`, rowMeasurePolicy, setMeasurePolicy)
            ComposeCalls.set(`$composer`, rowLocalMap, setLocalMap)
            if (`$composer`.inserting || `$composer`.rememberedValue() != rowKeyHash) {
                `$composer`.updateRememberedValue(rowKeyHash); `$composer`.apply(rowKeyHash, setCompositeKeyHash)
            }
            ComposeCalls.set(`$composer`, rowMaterialized, setModifier)
            val loadingState = isLoading
            // Dismiss is disabled while isLoading holds true, and the confirm button checks the
            // same flag.
            val dismissEnabled = !(loadingState.getValue() as Boolean)
            val rowScope = RowScopeInstance
            val dismissModifier = with(rowScope) { modifierCompanion.weight(1.0f, true) }
            val dismissContent = GroupsEditorComposables.dismissButtonContent
            ComposeCalls.Button(onDismiss, dismissModifier, dismissEnabled, null, null, null, dismissContent, `$composer`, 805306368, 504)
            // Saving needs a non-blank name (when shown) and at least one selected key
            val confirmEnabled = !(loadingState.getValue() as Boolean) &&
                (!showName || !(nameState.getValue() as String).isBlank() && !(selectedIds.getValue() as Set<*>).isEmpty())
            val confirmModifier = with(rowScope) { modifierCompanion.weight(1.0f, true) }
            `$composer`.startReplaceGroup(625155708)
            // onSave is rebuilt only when scope, onConfirm or onDismiss change. The nameState,
            // selectedIds, errorState and loadingState it also receives are kept from its first
            // build.
            val invalidSave = `$composer`.changedInstance(scope) or `$composer`.changedInstance(onConfirm) or `$composer`.changed(onDismiss)
            var onSave = `$composer`.rememberedValue()
            if (invalidSave || onSave === empty) {
                onSave = SaveGroupLambda(scope, loadingState, onConfirm, onDismiss, nameState, selectedIds, errorState, 4)
                `$composer`.updateRememberedValue(onSave)
            }
            val saveAction = onSave as () -> Unit
            `$composer`.endReplaceGroup()
            Button(
                saveAction, confirmModifier, confirmEnabled, null, null, null, null, null,
                GroupsEditorComposables.confirmButtonContent, `$composer`, 805306368, 504
            )
            // These two p(true) calls pair with the two Y() calls above, closing the row first and
            // then the column.
            `$composer`.endNode()
            `$composer`.endNode()
        }
        return Unit
    }
}
