/*
 * Draws one selectable onboarding toggle row, chosen by page: 0 shows the destructive option, 1
 * the offline option, and any other value the updates option. Each branch remembers a
 * CardResultCallback bound to context and checkedState and feeds it into the row's modifier chain.
 * It then emits an icon, a spacer, a weighted column holding title and subtitle text, and a
 * trailing control given the current checked value. The row and column nodes are built by hand
 * through the composer. Each startReusableNode must be paired with an end(true), innermost first,
 * and the trailing control has to sit between the two closes.
 */
package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import app.backup.BackupUtils
import app.card.ui.CardResultCallback
import com.zaldavia.android.R
import composition.KeyHashUpdater
import functions.OneArgAction
import functions.TwoArgAction
import graphics.ColorConversions
import layout.Arrangement
import layout.ColumnLayout
import layout.RowLayout
import layout.SpacerKt
import material.ColorScheme
import material.ContentColorKey
import material.IconComponent
import material.LocalColorScheme
import material.LocalTypography
import material.Text
import material.Typography
import modifier.Alignments
import modifier.ModifierCompanion
import modifier.ModifierMaterializer
import node.UiNodeSetters
import resources.ResultUtils
import app.compose.runtime.Composer
import runtime.ComposerConstants
import app.compose.runtime.MutableState
import runtime.NodeUpdater
import app.pairing2.KeyUiHelpers
import screens.ToggleIcons
import semantics.SemanticsRole
import strings.StringConcat

/**
 * Holds the context and the shared checkedState that the remembered callback receives; page is
 * fixed at construction and only picks which of the three row variants invoke draws.
 */
class OnboardingTogglePage(
    @JvmField val context: Context,
    @JvmField val checkedState: MutableState<Boolean>,
    @JvmField val page: Int
) : TwoArgAction {

    /**
     * Follows the composable calling form: composerArg is cast to Composer and changedArg carries
     * change bits, and every path returns Unit. The when is on page, so a page of 2, 5 or -1 all
     * land in the else branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel the composer returns for a slot never written, compared by identity to detect
        // first composition.
        val empty = ComposerConstants.empty
        val modifier = ModifierCompanion.instance
        when (page) {
            0 -> {
                val composer = composerArg as Composer
                // Skip recomposition when nothing changed
                if (((changedArg as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    // Worked case: changedArg 6 gives 6 and 3 = 2, so if canSkip is true the row
                    // stays as last drawn. changedArg 1 gives 1 and is never skipped, and neither
                    // is 2 when canSkip is false.
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    // Reading the state during composition makes the row's selected flag follow
                    // checkedState and ties this scope to later changes of it.
                    val checked = checkedState.value as Boolean
                    val role = SemanticsRole(2)
                    // Each branch opens its replace group with its own literal key, so the
                    // remembered callback slots of the three variants are kept apart.
                    composer.startReplaceGroup(-541954056)
                    val contextChanged = composer.changedInstance(context)
                    var callbackValue = composer.rememberedValue()
                    // The callback is rebuilt only on first composition or when the context
                    // instance changes; otherwise the same object is reused, so the row modifier
                    // sees a stable callback. checkedState needs no check because it is a val
                    // fixed for this object's life.
                    if (contextChanged || callbackValue === empty) {
                        callbackValue = CardResultCallback(context, checkedState, 5)
                        composer.updateRememberedValue(callbackValue)
                    }
                    val callback = callbackValue as OneArgAction
                    // Closes the replace group for the remembered callback before any UI node is
                    // emitted.
                    composer.end(false)
                    val selectable = androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, role, callback)
                    val spacing = 12f
                    val padded = androidx.compose.foundation.layout.a_2.l(selectable, 16f, spacing)
                    val verticalAlignment = Alignments.centerVertically
                    // The measure policy is computed before the node starts because the setters
                    // after startReusableNode apply it to that node.
                    val rowPolicy = RowLayout.measurePolicy(Arrangement.start, verticalAlignment, composer, 48)
                    // The key hash, the locals and the materialized modifier are read before
                    // startReusableNode and applied after it, so all three land on the row node.
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = UiNodeSetters.factory
                    composer.startReusableNode()
                    // On first composition the composer is inserting and builds a fresh node from
                    // factory; on recomposition it reuses the existing node and the setters below
                    // update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = UiNodeSetters.setLocals
                    NodeUpdater.set(composer, rowLocals, setLocals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    // The key hash is written only when the node is new or the remembered value
                    // differs from the current hash; otherwise that update is skipped.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    NodeUpdater.set(composer, rowModifier, setModifier)
                    val icon = ToggleIcons.destructiveIcon()
                    val tint = ColorConversions.color(4287323382L)
                    IconComponent.icon(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 28f), tint, composer, 3504, 0)
                    // spacing is shared with the row modifier's second value above, so changing it
                    // alters both that value and the gap handed to the spacer.
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = StringConcat.concat("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1.0 with fill true makes the text column take the row width left
                    // after the icon and spacer, which pushes the trailing control to the end. A
                    // weight above Float.MAX_VALUE would be clamped.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The column stacks title over subtitle at the start edge. It is nested inside
                    // the row because the row node is still open, and it uses the same
                    // create-or-reuse steps.
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangement.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ModifierMaterializer.materialize(composer, element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, columnModifier, setModifier)
                    val title = ResultUtils.stringResource(R.string.onboarding_page_destructive_toggle_title, composer)
                    val typographyKey = LocalTypography.local
                    // Typography is consumed from the composition local on each call, so a theme
                    // change is picked up on recomposition.
                    Text.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyKey) as Typography).titleStyle, composer,
                        0, 0, 65534)
                    val subtitle = ResultUtils.stringResource(R.string.onboarding_page_destructive_toggle_subtitle, composer)
                    val subtitleStyle = (composer.consume(typographyKey) as Typography).bodyStyle
                    // The subtitle differs from the title in its color, taken from the scheme's
                    // subtleTextColor, in its bodyStyle and in the final argument.
                    Text.text(subtitle, null, (composer.consume(LocalColorScheme.local) as ColorScheme).subtleTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                        composer, 0, 0, 65530)
                    // Closes the column node. The next end(true) closes the row, so moving the
                    // trailing control below that call would take it out of the row.
                    composer.end(true)
                    // This is the same state read as checked above. Both give one value within a
                    // composition pass, so the selectable row and the trailing control agree.
                    val checkedNow = checkedState.value as Boolean
                    val contentColorKey = ContentColorKey.local
                    // Emitted after the column closes and before the row closes, so it lands at
                    // the row's end.
                    androidx.compose.material3.a_2.a(checkedNow, MinimumInteractiveModifier.a, false, null, composer,
                        432, 120)
                    composer.end(true)
                }
                // Reached after either skipping or drawing, and Unit is the only result.
                return Unit
            }

            1 -> {
                val composer = composerArg as Composer
                // Skip recomposition when nothing changed
                if (((changedArg as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    // The skip rule is the same as for page 0. The branches differ only in group
                    // key, CardResultCallback variant, icon, tint and string resources.
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val checked = checkedState.value as Boolean
                    val role = SemanticsRole(2)
                    composer.startReplaceGroup(1649482952)
                    val contextChanged = composer.changedInstance(context)
                    var callbackValue = composer.rememberedValue()
                    if (contextChanged || callbackValue === empty) {
                        // Variant argument 6 is used here, against 5 for page 0 and 7 for the
                        // other pages; the handler each one selects lives in CardResultCallback.
                        callbackValue = CardResultCallback(context, checkedState, 6)
                        composer.updateRememberedValue(callbackValue)
                    }
                    val callback = callbackValue as OneArgAction
                    composer.end(false)
                    val selectable = androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, role, callback)
                    val spacing = 12f
                    val padded = androidx.compose.foundation.layout.a_2.l(selectable, 16f, spacing)
                    val verticalAlignment = Alignments.centerVertically
                    val rowPolicy = RowLayout.measurePolicy(Arrangement.start, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = UiNodeSetters.factory
                    // The row node is created or reused as on page 0, with the setters in the same
                    // order: policy, locals, key hash, modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = UiNodeSetters.setLocals
                    NodeUpdater.set(composer, rowLocals, setLocals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    NodeUpdater.set(composer, rowModifier, setModifier)
                    // The offline icon has its own tint literal; the destructive and updates rows
                    // share the other one.
                    val icon = BackupUtils.offlineIcon()
                    val tint = ColorConversions.color(4280468830L)
                    IconComponent.icon(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 28f), tint, composer, 3504, 0)
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = StringConcat.concat("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // The weight element is the same as on page 0, so this column too fills the
                    // remaining row width.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangement.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ModifierMaterializer.materialize(composer, element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, columnModifier, setModifier)
                    // The title and subtitle resources name the offline toggle, while typography
                    // and colors match page 0.
                    val title = ResultUtils.stringResource(R.string.onboarding_page_offline_toggle_title, composer)
                    val typographyKey = LocalTypography.local
                    Text.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyKey) as Typography).titleStyle, composer,
                        0, 0, 65534)
                    val subtitle = ResultUtils.stringResource(R.string.onboarding_page_offline_toggle_subtitle, composer)
                    val subtitleStyle = (composer.consume(typographyKey) as Typography).bodyStyle
                    Text.text(subtitle, null, (composer.consume(LocalColorScheme.local) as ColorScheme).subtleTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                        composer, 0, 0, 65530)
                    composer.end(true)
                    val checkedNow = checkedState.value as Boolean
                    val contentColorKey = ContentColorKey.local
                    androidx.compose.material3.a_2.a(checkedNow, MinimumInteractiveModifier.a, false, null, composer,
                        432, 120)
                    // This final end(true) closes the row opened by the first startReusableNode in
                    // this branch.
                    composer.end(true)
                }
                // Returns Unit whether the row was skipped or drawn.
                return Unit
            }

            else -> {
                val composer = composerArg as Composer
                // Skip recomposition when nothing changed
                if (((changedArg as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    // Any page other than 0 or 1 follows this path, under the same skip rule.
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val checked = checkedState.value as Boolean
                    val role = SemanticsRole(2)
                    composer.startReplaceGroup(-1986324293)
                    val contextChanged = composer.changedInstance(context)
                    var callbackValue = composer.rememberedValue()
                    if (contextChanged || callbackValue === empty) {
                        // Variant 7 is passed for every page outside 0 and 1.
                        callbackValue = CardResultCallback(context, checkedState, 7)
                        composer.updateRememberedValue(callbackValue)
                    }
                    val callback = callbackValue as OneArgAction
                    composer.end(false)
                    val selectable = androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, role, callback)
                    val spacing = 12f
                    val padded = androidx.compose.foundation.layout.a_2.l(selectable, 16f, spacing)
                    val verticalAlignment = Alignments.centerVertically
                    val rowPolicy = RowLayout.measurePolicy(Arrangement.start, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = UiNodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = UiNodeSetters.setLocals
                    NodeUpdater.set(composer, rowLocals, setLocals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    NodeUpdater.set(composer, rowModifier, setModifier)
                    // The updates icon is tinted with the same literal as the destructive row.
                    val icon = KeyUiHelpers.updatesIcon()
                    val tint = ColorConversions.color(4287323382L)
                    IconComponent.icon(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 28f), tint, composer, 3504, 0)
                    SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = StringConcat.concat("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangement.top, Alignments.start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = ModifierMaterializer.materialize(composer, element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, columnModifier, setModifier)
                    // These are the updates strings. A new page value needs its own when arm, or
                    // it will show this row.
                    val title = ResultUtils.stringResource(R.string.onboarding_page_updates_toggle_title, composer)
                    val typographyKey = LocalTypography.local
                    Text.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyKey) as Typography).titleStyle, composer,
                        0, 0, 65534)
                    val subtitle = ResultUtils.stringResource(R.string.onboarding_page_updates_toggle_subtitle, composer)
                    val subtitleStyle = (composer.consume(typographyKey) as Typography).bodyStyle
                    Text.text(subtitle, null, (composer.consume(LocalColorScheme.local) as ColorScheme).subtleTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                        composer, 0, 0, 65530)
                    composer.end(true)
                    val checkedNow = checkedState.value as Boolean
                    val contentColorKey = ContentColorKey.local
                    androidx.compose.material3.a_2.a(checkedNow, MinimumInteractiveModifier.a, false, null, composer,
                        432, 120)
                    // Closes the row. Each end(true) must stay after its own startReusableNode, or
                    // the composer's node tree goes out of balance.
                    composer.end(true)
                }
                // Returns Unit for every page value handled by this arm.
                return Unit
            }
        }
    }
}
