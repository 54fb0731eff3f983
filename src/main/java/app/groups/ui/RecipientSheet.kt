/*
 * Builds the body of a recipient sheet as a column. The column holds a title, an optional
 * group-name field with its validation error, and a search field. After those comes exactly one of
 * three things: a no-keys message, a no-match message, or a size-bounded recipient list. A row of
 * dismiss and save buttons closes the column. Name, error, search, selection and loading values
 * are read from the c1_2 holders passed in. Callbacks that write back to those holders, build the
 * list or save are cached in `$composer` slots, and saving goes through SaveGroupLambda with the
 * same holders plus scope, onConfirm and onDismiss.
 */
package app.groups.ui

import app.adapter.c1_2
import app.adapter.u2_2
import app.adapter.v2_2
import app.adapter.w0_2
import androidx.compose.foundation.layout.FillElement
import app.keyring2.GroupValidationError
import app.screens.RecipientListContent
import app.screens.SaveGroupLambda
import app.screens.StateSetterLambda
import com.zaldavia.android.R
import f1.m1_2
import f1.p1_2
import app.keydetail.p5_2
import kotlin.Unit
import w1.c6_2
import w1.f1_2
import w1.g9_2
import w1.h1_2
import w1.l9_2
import w1.m4_2
import w1.m9_2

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
    @JvmField val selectedKey: c1_2,
    @JvmField val query: c1_2,
    @JvmField val label: c1_2,
    @JvmField val groupsState: c1_2,
    @JvmField val selectedIds: c1_2,
    @JvmField val onSelect: hb.c_2,
    @JvmField val onDismiss: hb.a_2,
    @JvmField val scope: wb.e_2,
    @JvmField val onConfirm: hb.f_2,
    @JvmField val isLoading: c1_2
) : hb.f_2 {
    override fun invoke(
        `$this$ModalBottomSheet`: Any,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val `$composer` = composerArg as a2.p_2
        val `$changed` = (changedArg as Number).toInt()
        // Everything is skipped only when bits 0x11 of `$changed` equal 16 and `$composer`.B() is
        // true; in that case O() is the only call and nothing is drawn.
        if ((`$changed` and 0x11) == 16 && `$composer`.B()) {
            `$composer`.O()
        } else {
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
            val columnModifier = f1.c_2.j(f1.c_2.h(fillMaxWidth))
            val horizontalPadding = 16f
            // The column modifier fills the width and gets horizontalPadding as its first padding
            // value. It then gets 24 as the fourth padding value; default mask 7 leaves the first
            // three at their defaults.
            val paddedModifier = h6.f0_2.j0(
                androidx.compose.foundation.layout.c_2.n(
                    androidx.compose.foundation.layout.c_2.l(columnModifier, horizontalPadding, 0.0f, 2),
                    0.0f, 0.0f, 0.0f, 24f, 7
                )
            )
            // Node setup follows a fixed order. Y() opens the node, then l(constructor) runs when
            // `$composer`.O is true and h0() runs otherwise. Only after that are the measure
            // policy, local map, key hash and modifier applied through the k3.j_2 setters.
            val columnMeasurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, `$composer`, 0)
            val columnKeyHash = `$composer`.P
            val columnLocalMap = `$composer`.m()
            val columnMaterialized = m2.a_2.c(`$composer`, paddedModifier)
            val constructor = k3.j_2.b
            `$composer`.Y()
            if (`$composer`.O) {
                `$composer`.l(constructor)
            } else {
                `$composer`.h0()
            }
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(`$composer`, setMeasurePolicy, columnMeasurePolicy)
            val setLocalMap = k3.j_2.e
            a2.d_2.W(`$composer`, setLocalMap, columnLocalMap)
            val setCompositeKeyHash = k3.j_2.g
            // The composite key hash is written only when `$composer`.O is true or K() differs
            // from columnKeyHash.
            if (`$composer`.O || `$composer`.K() != columnKeyHash) {
                x1.i0_2.n(columnKeyHash, `$composer`, columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(`$composer`, setModifier, columnMaterialized)
            val typographyKey: v2_2 = m9_2.a
            // The l9_2 value read through m9_2.a supplies two styles: field h styles this title,
            // and field k styles the empty-state messages further down.
            val titleStyle = (`$composer`.k(typographyKey) as l9_2).h
            g9_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, `$composer`, 0, 0, 65534)
            val sectionSpacing = 12f
            val modifierCompanion = m2.n_2.a
            f1.c_2.b(`$composer`, androidx.compose.foundation.layout.d_2.e(modifierCompanion, sectionSpacing))
            // This U group is closed by the p(false) after the name block, so it opens and closes
            // whether or not the name field is shown.
            `$composer`.U(1681330026)
            val empty: w0_2 = a2.l_2.a
            // Going by the casts, selectedKey holds a GroupValidationError? and query holds the
            // group name text. showSelected alone decides whether the name field and its gap
            // appear.
            val showName = showSelected
            val errorState = selectedKey
            val nameState = query
            if (showName) {
                val error = errorState.getValue() as GroupValidationError?
                val name = nameState.getValue() as String
                val isError = errorState.getValue() as GroupValidationError? != null
                `$composer`.U(1681342128)
                // Trailing error content is built only when a validation error exists. With no
                // error, the field gets null and isError is false.
                val trailingContent = if (error != null) i2.g_2.b(1467739616, ErrorContentLambda(error, 1), `$composer`) else null
                `$composer`.p(false)
                val keyboardOptions = n1.w0_2(3, 0, 0, 126)
                val nameModifier = a1.j_2.q(fillMaxWidth, `$composer`, 1681334477)
                var onNameChange = `$composer`.K()
                // The name handler checks only for the sentinel and ignores every input. After the
                // first pass, the stored NameChangeLambda built over nameState and errorState is
                // reused.
                if (onNameChange === empty) {
                    onNameChange = NameChangeLambda(nameState, errorState, 0)
                    `$composer`.e0(onNameChange)
                }
                val nameChangeHandler = onNameChange as hb.c_2
                `$composer`.p(false)
                c6_2.a(
                    name, nameChangeHandler, nameModifier, false, null, GroupsEditorComposables.nameFieldLabel, null, null, null,
                    trailingContent, isError, null, keyboardOptions, null, true, 0, 0, null,
                    null, `$composer`, 1572912, 12779520, 8212408
                )
                // This 8-unit gap is emitted only together with the name field.
                f1.c_2.b(`$composer`, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 8f))
            }
            `$composer`.p(false)
            // label holds the search text, and its setter below is a StateSetterLambda built once
            // under the same sentinel-only check.
            val searchState = label
            val search = searchState.getValue() as String
            val searchModifier = a1.j_2.q(fillMaxWidth, `$composer`, 1681357694)
            var onSearchChange = `$composer`.K()
            if (onSearchChange === empty) {
                onSearchChange = StateSetterLambda(7, searchState)
                `$composer`.e0(onSearchChange)
            }
            val searchChangeHandler = onSearchChange as hb.c_2
            `$composer`.p(false)
            val searchLabel = GroupsEditorComposables.searchFieldLabel
            val searchIcon = GroupsEditorComposables.searchFieldIcon
            val searchValue: u2_2 = searchState
            c6_2.a(
                search, searchChangeHandler, searchModifier, false, null, searchLabel, null, searchIcon, null, null, false, null, null,
                null, true, 0, 0, null, null, `$composer`, 102236208, 12582912, 8257208
            )
            val itemSpacing = 8f
            // The result of x1.i0_2.j is cast to GroupsEditorState, and only whether its keys are
            // empty is used.
            val noKeys = (x1.i0_2.j(modifierCompanion, itemSpacing, `$composer`, groupsState) as GroupsEditorState).keys.isEmpty()
            // Exactly one branch renders. The no-keys message shows when both that state's keys
            // and `keys` are empty. Otherwise, the no-match message shows when both filtered lists
            // are empty. Otherwise, the list shows. Example: keys exist but the search filters out
            // every key and group, so the no-match text appears with the current search string.
            if (noKeys && keys.isEmpty()) {
                `$composer`.U(582910252)
                val message = nb.r_2.Q(R.string.groups_editor_no_keys, `$composer`)
                val bodyStyle = (`$composer`.k(typographyKey) as l9_2).k
                val color = (`$composer`.k(h1_2.a) as f1_2).s
                g9_2.b(
                    message, androidx.compose.foundation.layout.c_2.l(modifierCompanion, 0.0f, horizontalPadding, 1), color,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, `$composer`, 48, 0, 65528
                )
                `$composer`.p(false)
            } else if (filteredKeys.isEmpty() && filteredGroups.isEmpty()) {
                `$composer`.U(583289816)
                // The format string gets one argument: the current search text from searchValue,
                // which is the same holder as label.
                val message = nb.r_2.R(
                    R.string.encrypt_recipients_no_match_format,
                    arrayOf<Any?>(searchValue.getValue() as String), `$composer`
                )
                val bodyStyle = (`$composer`.k(typographyKey) as l9_2).k
                val color = (`$composer`.k(h1_2.a) as f1_2).s
                g9_2.b(
                    message, androidx.compose.foundation.layout.c_2.l(modifierCompanion, 0.0f, horizontalPadding, 1), color,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, `$composer`, 48, 0, 65528
                )
                `$composer`.p(false)
            } else {
                `$composer`.U(583677812)
                // The list modifier passes 360 as the second bound, and mask 1 leaves the first
                // bound at its default.
                val listModifier = androidx.compose.foundation.layout.d_2.g(fillMaxWidth, 0.0f, 360f, 1)
                `$composer`.U(1681399016)
                // The list content is rebuilt when h reports filteredKeys, state or filteredGroups
                // as changed, or when the slot still holds the sentinel. RecipientListContent gets
                // both filtered lists, the repository, selectedIds, onSelect and selector 1.
                val invalid = `$composer`.h(filteredKeys) or `$composer`.h(state) or `$composer`.h(filteredGroups)
                var listContent = `$composer`.K()
                if (invalid || listContent === empty) {
                    listContent = RecipientListContent(filteredKeys, filteredGroups, state, selectedIds, onSelect, 1)
                    `$composer`.e0(listContent)
                }
                val listContentLambda = listContent as hb.c_2
                `$composer`.p(false)
                p5_2.K(listModifier, null, null, null, null, null, false, listContentLambda, `$composer`, 6, 254)
                `$composer`.p(false)
            }
            f1.c_2.b(`$composer`, androidx.compose.foundation.layout.d_2.e(modifierCompanion, sectionSpacing))
            // Button row below the list
            val rowMeasurePolicy = m1_2.b(f1.j_2.g(itemSpacing), m2.b_2.j, `$composer`, 6)
            // The button row repeats the column's node sequence, reusing constructor and the
            // setters captured above; its children are spaced by itemSpacing (8).
            val rowKeyHash = `$composer`.P
            val rowLocalMap = `$composer`.m()
            val rowMaterialized = m2.a_2.c(`$composer`, fillMaxWidth)
            `$composer`.Y()
            if (`$composer`.O) {
                `$composer`.l(constructor)
            } else {
                `$composer`.h0()
            }
            a2.d_2.W(`$composer`, setMeasurePolicy, rowMeasurePolicy)
            a2.d_2.W(`$composer`, setLocalMap, rowLocalMap)
            if (`$composer`.O || `$composer`.K() != rowKeyHash) {
                x1.i0_2.n(rowKeyHash, `$composer`, rowKeyHash, setCompositeKeyHash)
            }
            a2.d_2.W(`$composer`, setModifier, rowMaterialized)
            val loadingState = isLoading
            // Dismiss is enabled only while isLoading holds false.
            val dismissEnabled = !(loadingState.getValue() as Boolean)
            val rowScope = p1_2.a
            // rowScope.a is called with the same arguments (1.0f, true) for both buttons, so the
            // two buttons get identical row modifiers.
            val dismissModifier = rowScope.a(modifierCompanion, 1.0f, true)
            val dismissContent = GroupsEditorComposables.dismissButtonContent
            m4_2.n(onDismiss, dismissModifier, dismissEnabled, null, null, null, dismissContent, `$composer`, 805306368, 504)
            // Saving needs a non-blank name (when shown) and at least one selected key
            val confirmEnabled = !(loadingState.getValue() as Boolean) &&
                (!showName || !pb.l_2.N0(nameState.getValue() as String)) && !(selectedIds.getValue() as Set<*>).isEmpty()
            // Beyond the condition above, confirmEnabled also needs isLoading to be false.
            // Example: the name field is hidden, one id is selected and nothing is loading, so the
            // button is enabled. If any save is loading, it is disabled.
            val confirmModifier = rowScope.a(modifierCompanion, 1.0f, true)
            `$composer`.U(625155708)
            // The save callback is rebuilt when h reports scope or onConfirm as changed, when f
            // reports onDismiss as changed, or when the slot holds the sentinel.
            val invalidSave = `$composer`.h(scope) or `$composer`.h(onConfirm) or `$composer`.f(onDismiss)
            var onSave = `$composer`.K()
            if (invalidSave || onSave === empty) {
                // SaveGroupLambda receives the loading, name, selection and error holders together
                // with scope, onConfirm, onDismiss and selector 4.
                onSave = SaveGroupLambda(scope, loadingState, onConfirm, onDismiss, nameState, selectedIds, errorState, 4)
                `$composer`.e0(onSave)
            }
            val saveAction = onSave as hb.a_2
            `$composer`.p(false)
            m4_2.b(
                saveAction, confirmModifier, confirmEnabled, null, null, null, null, null,
                GroupsEditorComposables.confirmButtonContent, `$composer`, 805306368, 504
            )
            // These two p(true) calls close first the row node and then the column node. Both were
            // opened by Y(), so removing either call leaves the nodes unbalanced.
            `$composer`.p(true)
            `$composer`.p(true)
        }
        return Unit
    }
}
