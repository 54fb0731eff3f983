/*
 * Renders one of six composable bodies chosen by kind, reading its inputs from four untyped slots
 * that each branch casts to the types it needs. The secondary constructors fix kinds 5, 1 and 3
 * and reorder their arguments into those slots, while kinds 0, 2 and 4 come only through the
 * primary constructor. Every branch gets a scope, the composer and a changed-flags number from
 * invoke and first tests changed against a bit mask and composer.B() to decide whether to skip.
 * Click actions are read back through composer.K() and rebuilt only when an input check reports a
 * change or K() returns the a2.l_2.a marker.
 */
package app.decrypt2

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
     * Kind 5, served by the else branch. Items goes to secondary, onItemClick to tertiary and
     * selection to quaternary, so the slot order differs from the parameter order.
     */
    constructor(
        activity: d.i_2,
        onItemClick: Function1<*, *>,
        items: a2.c1_2,
        selection: a2.c1_2
    ) : this(activity, items, onItemClick, selection, 5)

    /**
     * Kind 1. Matches lands in primary and filter in secondary, the reverse of the parameter
     * order.
     */
    constructor(
        filter: String?,
        matches: List<*>,
        onCreate: Function0<*>,
        onSelect: Function1<*, *>
    ) : this(matches, filter, onCreate, onSelect, 1)

    /**
     * Kind 3. Options, expanded, onSelect and noneLabel fill the slots in that order, which is not
     * the parameter order.
     */
    constructor(
        onSelect: Function1<*, *>,
        options: List<*>,
        noneLabel: String,
        expanded: a2.c1_2
    ) : this(options, expanded, onSelect, noneLabel, 3)

    /**
     * The casts to slot types happen inside each branch. A kind paired with the wrong slot
     * contents therefore fails with ClassCastException only when it is invoked, not when it is
     * built.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?) {
        when (this.kind) {
            0 -> {
                val scope = obj as f1.x_2
                val composer = obj2 as a2.p_2
                val changed = (obj3 as Number).toInt()
                // The mask 0x11 keeps bits 0x01 and 0x10. Only a result of 16 (0x10 set, 0x01
                // clear), together with composer.B() returning true, takes the composer.O() path
                // and emits nothing else. Example: changed = 16 gives 16 and 17 = 16, while
                // changed = 17 gives 17, so the options render.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val options = this.primary as List<*>
                    val selected = this.secondary as a2.c1_2
                    val viewModel = this.tertiary as EncDecViewModel
                    val keyEntity = this.quaternary as PGPKeyEntity
                    // Emits one entry per option, and index is passed into KeyOptionLabel. Any
                    // element that is not an EncryptionKeyOption throws on the cast.
                    options.forEachIndexed { index, item ->
                        val option = item as EncryptionKeyOption
                        val label = i2.g_2.b(-23447046, KeyOptionLabel(option, index, 1), composer)
                        composer.U(1434272184)
                        // These checks use or instead of ||, so all four run on every pass, even
                        // after an earlier one returns true.
                        val inputsChanged = composer.f(selected) or composer.h(viewModel) or
                            composer.f(keyEntity) or composer.f(option)
                        var onClick = composer.K()
                        // A new KeySelectAction is built and handed to composer.e0 only when an
                        // input changed or K() returned the marker; otherwise the action already
                        // returned by K() is reused.
                        if (inputsChanged || onClick === a2.l_2.a) {
                            val action = KeySelectAction(viewModel, keyEntity, option, selected, 9)
                            composer.e0(action)
                            onClick = action
                        }
                        // Closes the group opened by U(1434272184) on both paths, including the
                        // reuse path.
                        composer.p(false)
                        w1.n_2.b(label, onClick as Function0<*>, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }

            // Builds one column holding a title, an optional filter line, spacers, and either the
            // no-match view or the match list.
            1 -> {
                val scope = obj as f1.x_2
                val composer = obj2 as a2.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.l(
                        f1.c_2.i(f1.c_2.g(androidx.compose.foundation.layout.c_2.a)),
                        24f,
                        8f
                    )
                    // Filter may be null. The checks below treat null and blank the same way, as
                    // no filter.
                    val filter = this.secondary as String?
                    val matches = this.primary as List<*>
                    val onCreate = this.tertiary as Function0<*>
                    val onSelect = this.quaternary as Function1<*, *>
                    // Column node: measure policy, composition locals, key hash and modifier
                    val measurePolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val factory = k3.j_2.b
                    // Pairs with the composer.p(true) at the end of this branch. Composer.O
                    // chooses between l(factory) and h0().
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, locals, k3.j_2.e)
                    val setHash = k3.j_2.g
                    // y0.c_2.h runs only when composer.O is true or the value from K() differs
                    // from keyHash, so an unchanged hash skips the call.
                    if (composer.O || composer.K() != keyHash) {
                        y0.c_2.h(keyHash, composer, keyHash, setHash)
                    }
                    a2.d_2.W(composer, materialized, k3.j_2.d)
                    val titleGroup: Int
                    val titleRes: Int
                    // A non-blank filter selects the auto-match title and anything else selects
                    // the link title, each with its own group key passed to f4.a_2.v. Example:
                    // filter = " " is blank, so the link title is used.
                    if (!filter.isNullOrBlank()) {
                        titleGroup = 1440818585
                        titleRes = R.string.contact_link_sheet_title_auto_match
                    } else {
                        titleGroup = 1440816659
                        titleRes = R.string.contact_link_sheet_title_link
                    }
                    val title = f4.a_2.v(composer, titleGroup, titleRes, composer, false)
                    val typographyLocal = w1.n9_2.a
                    val titleStyle = (composer.k(typographyLocal) as w1.m9_2).h
                    w1.h9_2.b(
                        title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502
                    )
                    // This group is opened and closed whether or not the filter line is shown, so
                    // the sequence of group keys stays the same and only its contents differ.
                    composer.U(1440825273)
                    val base = m2.n_2.a
                    if (!filter.isNullOrBlank()) {
                        f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 4f))
                        // The filter text is the single format argument of
                        // contact_link_sheet_filter_format.
                        val subtitle = g6.d0_2.f0(
                            R.string.contact_link_sheet_filter_format,
                            arrayOf<Any?>(filter),
                            composer
                        )
                        val bodyStyle = (composer.k(typographyLocal) as w1.m9_2).l
                        w1.h9_2.b(
                            subtitle, null, (composer.k(w1.g1_2.a) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 12f))
                    // An empty matches list shows NoMatches, which receives filter and onCreate.
                    // Otherwise MatchList receives matches and onSelect. The two cases open groups
                    // with different keys.
                    if (matches.isEmpty()) {
                        composer.U(1440840697)
                        ContactLinkComponents.NoMatches(filter, onCreate, composer, 0)
                        composer.p(false)
                    } else {
                        composer.U(1440843467)
                        ContactLinkComponents.MatchList(matches, onSelect, composer, 0)
                        composer.p(false)
                    }
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, 16f))
                    // Pairs with the composer.Y() call made before the node setup above.
                    composer.p(true)
                }
            }

            // Passes the header and body of the KeyDetailUiState, plus the three callback slots,
            // unchanged to KeyDetailSection.
            2 -> {
                val itemScope = obj as androidx.compose.foundation.lazy.a_2
                val composer = obj2 as a2.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val state = this.primary as KeyDetailUiState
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

            // Expanded and onSelect are cast before the skip check, so a wrong slot type fails
            // even on a pass that would be skipped.
            3 -> {
                val scope = obj as f1.x_2
                val composer = obj2 as a2.p_2
                val changed = (obj3 as Number).toInt()
                val expanded = this.secondary as a2.c1_2
                val onSelect = this.tertiary as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The entry for no selection always comes first and is labelled with the
                    // quaternary string.
                    val noneText = i2.g_2.b(74163932, TextLambda(this.quaternary as String, 18), composer)
                    composer.U(1361553114)
                    val selectChanged = composer.f(onSelect)
                    var noneAction = composer.K()
                    val emptySlot = a2.l_2.a
                    // This action is rebuilt only when onSelect reports a change or K() returns
                    // the marker.
                    if (selectChanged || noneAction === emptySlot) {
                        noneAction = CallbackAction(onSelect, expanded, 13)
                        composer.e0(noneAction)
                    }
                    composer.p(false)
                    w1.n_2.b(noneText, noneAction as Function0<*>, null, null, null, false, null, null, composer, 6, 508)
                    // Emits one entry per SigningKeyOption after the entry for no selection. Each
                    // click action captures onSelect, the option and expanded, and is rebuilt when
                    // onSelect or the option changes.
                    for (item in this.primary as List<*>) {
                        val option = item as SigningKeyOption
                        val optionText = i2.g_2.b(81824782, OptionTextLambda(21, option), composer)
                        composer.U(2062353063)
                        val inputsChanged = composer.f(onSelect) or composer.f(option)
                        var onClick = composer.K()
                        if (inputsChanged || onClick === emptySlot) {
                            onClick = OptionClickLambda(onSelect, option, expanded, 22)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        w1.n_2.b(optionText, onClick as Function0<*>, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }

            // Builds one column with 12f spacing that holds a title, explainer text, a text field,
            // a length counter, and a row with dismiss and save buttons.
            4 -> {
                val scope = obj as f1.x_2
                val composer = obj2 as a2.p_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val fill = androidx.compose.foundation.layout.c_2.a
                    val padded = f1.c_2.i(f1.c_2.g(g6.d0_2.l0(fill, g6.d0_2.W(composer))))
                    val vertical = 8f
                    val modifier = androidx.compose.foundation.layout.a_2.l(padded, 24f, vertical)
                    val spacing = 12f
                    val arrangement = f1.j_2.g(spacing)
                    // InitialNote only chooses the title; the field itself always shows
                    // text.value.
                    val initialNote = this.primary as String?
                    val text = this.secondary as a2.c1_2
                    val onDismiss = this.tertiary as Function0<*>
                    val onSave = this.quaternary as Function1<*, *>
                    // Column node: measure policy, composition locals, key hash and modifier
                    val columnPolicy = f1.u_2.a(arrangement, m2.b_2.m, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val factory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, locals, setLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        y0.c_2.h(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, materialized, setModifier)
                    val titleGroup: Int
                    val titleRes: Int
                    // A non-blank initialNote selects the edit title, and a null or blank one
                    // selects the add title.
                    if (!initialNote.isNullOrBlank()) {
                        titleGroup = -1356568231
                        titleRes = R.string.notes_editor_title_edit
                    } else {
                        titleGroup = -1356569928
                        titleRes = R.string.notes_editor_title_add
                    }
                    val title = f4.a_2.v(composer, titleGroup, titleRes, composer, false)
                    val typographyLocal = w1.n9_2.a
                    val titleStyle = (composer.k(typographyLocal) as w1.m9_2).h
                    w1.h9_2.b(
                        title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502
                    )
                    val explainer = g6.d0_2.e0(R.string.notes_editor_explainer, composer)
                    val bodyStyle = (composer.k(typographyLocal) as w1.m9_2).l
                    val colorsLocal = w1.g1_2.a
                    w1.h9_2.b(
                        explainer, null, (composer.k(colorsLocal) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                    )
                    // Text.value is cast to String, so text must hold a String or this pass
                    // throws.
                    val value = text.value as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.g(fill, 120f, 0.0f, 2)
                    composer.U(-1356552779)
                    var onValueChange = composer.K()
                    val emptySlot = a2.l_2.a
                    // No input check is made here. The StateSetter is built once, when K() returns
                    // the marker, and is then reused on every pass, still bound to the same text
                    // object.
                    if (onValueChange === emptySlot) {
                        onValueChange = StateSetter(text, 12)
                        composer.e0(onValueChange)
                    }
                    composer.p(false)
                    w1.d6_2.a(
                        value, onValueChange as Function1<*, *>, fieldModifier, false, null, null,
                        NotesEditorSingletons.fieldLabel, null, null, null, false, null, null, null, false, 8, 0,
                        null, null, composer, 12583344, 100663296, 8126328
                    )
                    // Shows the current length against 500; for example, a 42-character note gives
                    // "42 / 500".
                    val counter = "${(text.value as String).length} / 500"
                    val counterStyle = (composer.k(typographyLocal) as w1.m9_2).o
                    w1.h9_2.b(
                        counter, fill, (composer.k(colorsLocal) as w1.e1_2).s, 0L, null, null, 0L, e4.i_2(6), 0L, 0,
                        false, 0, 0, null, counterStyle, composer, 48, 0, 65016
                    )
                    // Row node holding the two buttons
                    val rowPolicy = f1.m1_2.b(f1.j_2.g(spacing), m2.b_2.j, composer, 6)
                    // The row reuses the factory and setters already taken for the column; only
                    // its policy, locals and modifier are new.
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, fill)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setPolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setHash)
                    }
                    a2.d_2.W(composer, rowModifier, setModifier)
                    val rowScope = f1.p1_2.a
                    val base = m2.n_2.a
                    // Both buttons receive rowScope.a(base, 1.0f, true) with identical arguments.
                    w1.k4_2.l(
                        onDismiss, rowScope.a(base, 1.0f, true), false, null, null, null, null,
                        NotesEditorSingletons.dismissContent, composer, 805306368, 508
                    )
                    composer.U(-180633191)
                    val saveChanged = composer.f(onSave)
                    var saveAction = composer.K()
                    // The save action captures onSave and text and is rebuilt only when onSave
                    // changes or K() returns the marker.
                    if (saveChanged || saveAction === emptySlot) {
                        saveAction = CallbackAction(onSave, text, 15)
                        composer.e0(saveAction)
                    }
                    composer.p(false)
                    w1.k4_2.b(
                        saveAction as Function0<*>, rowScope.a(base, 1.0f, true), false, null, null, null, null, null,
                        NotesEditorSingletons.saveContent, composer, 805306368, 508
                    )
                    // The first p(true) closes the row and the second, after the spacer, closes
                    // the column. The row was set up inside the column, so this order must hold.
                    composer.p(true)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(base, vertical))
                    composer.p(true)
                }
            }

            else -> {
                // Default branch, reached by kind 5 and by any other kind not matched above. Here
                // obj is the padding rather than a scope.
                val padding = obj as f1.f1_2
                val composer = obj2 as a2.p_2
                val changed = (obj3 as Number).toInt()
                val onItemClick = this.tertiary as Function1<*, *>
                val activity = this.primary as d.i_2
                val items = this.secondary as a2.c1_2
                // When the bits in 6 are clear, dirty gains 4 if composer.f(padding) is true and 2
                // if not. Example: changed = 16 with f false gives 18, and 18 and 0x13 = 18, so
                // the skip check may apply. Changed = 16 with f true gives 20, and 20 and 0x13 =
                // 16, so the content renders.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    // Items.value is cast to List on every pass. An empty list shows EmptyState,
                    // and anything else shows the lazy list.
                    val isEmpty = (items.value as List<*>).isEmpty()
                    val emptySlot = a2.l_2.a
                    if (isEmpty) {
                        composer.U(888515697)
                        val modifier = androidx.compose.foundation.layout.a_2.j(m2.n_2.a, padding)
                        composer.U(444307086)
                        val activityChanged = composer.h(activity)
                        var onAction = composer.K()
                        // ActivityAction is rebuilt only when composer.h(activity) reports a
                        // change or K() returns the marker.
                        if (activityChanged || onAction === emptySlot) {
                            onAction = ActivityAction(activity, 1)
                            composer.e0(onAction)
                        }
                        composer.p(false)
                        EmptyStateComponents.EmptyState(0, composer, modifier, onAction as Function0<*>)
                        composer.p(false)
                    } else {
                        composer.U(888687716)
                        val modifier = androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.c_2.b,
                            padding
                        )
                        val edge = 16f
                        // Uses 16f on each of the four sides, with 8f passed as the spacing
                        // between items.
                        val contentPadding = f1.h1_2(edge, edge, edge, edge)
                        val arrangement = f1.j_2.g(8f)
                        composer.U(444317702)
                        val clickChanged = composer.f(onItemClick)
                        val selection = this.quaternary as a2.c1_2
                        var content = composer.K()
                        // ListContent captures items, onItemClick and selection, but only
                        // onItemClick is checked, so it is rebuilt only when onItemClick changes
                        // or K() returns the marker.
                        if (clickChanged || content === emptySlot) {
                            content = ListContent(items, onItemClick, selection)
                            composer.e0(content)
                        }
                        composer.p(false)
                        h6.e0_2.o(
                            modifier, null, contentPadding, arrangement, null, null, false,
                            content as Function1<*, *>, composer, 24960, 234
                        )
                        // Closes the outer group opened for the non-empty case.
                        composer.p(false)
                    }
                }
            }
        }
    }
}
