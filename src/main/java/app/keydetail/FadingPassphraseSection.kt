/*
 * Draws a column of floating buttons whose opacity follows progress. The column stays in the tree
 * until visible is false and progress has reached zero. When expanded is true, three small buttons
 * are placed above the main one, each followed by a spacer. The first small button combines
 * onToggle and onDismiss, and the other two go through DecryptViewModel2 with indices 0 and 1. The
 * main button at the bottom is wired to onToggle, visible and expanded through a remembered
 * ToggleAction, and its content reads expandedState.
 */
package app.keydetail

import effects.ModifierEffects
import graphics.Colors
import keys.KeyHashes
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Columns
import layout.LayoutModifiers
import material3.FloatingButtons
import material3.Palette
import material3.PaletteLocals
import node.NodeSetters
import panels.ToggleAction
import app.compose.runtime.Composer
import runtime.ComposerConstants
import app.compose.runtime.MutableState
import runtime.RuntimeHelpers
import app.compose.runtime.StateHolder
import shared.CombinedAction
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import widgets.StateContent

/**
 * visible and expanded are writable states shared with the remembered actions. progress is only
 * read here, both as the fade alpha and to keep the column composed.
 */
class FadingPassphraseSection(
    @JvmField val visible: MutableState<Boolean>,
    @JvmField val progress: StateHolder<Float>,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val model: DecryptViewModel2,
    @JvmField val expanded: MutableState<Boolean>,
    @JvmField val onToggle: () -> Unit,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed mask matches this pattern and the composer allows skipping, the
        // previous output is kept and no node is opened.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val visibleState = visible
        val isVisible = visibleState.value
        val progressState = progress
        // Stays composed while fading out
        if (isVisible || progressState.value > 0.0f) {
            val endAlignment = Alignments.end
            // The raw progress value is passed to applyAlpha without clamping. A progress of 0.5,
            // for example, passes 0.5.
            val alpha = progressState.value
            val emptyModifier = EmptyModifier.instance
            val fadedModifier = ModifierEffects.applyAlpha(emptyModifier, alpha)
            val columnPolicy = Columns.measurePolicy(Arrangements.top, endAlignment, composer, 48)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ModifierMaterializer.materialize(composer, fadedModifier)
            val nodeFactory = NodeSetters.nodeFactory
            // New node on insert, reused node otherwise. The key hash is rewritten only when
            // inserting or when the remembered hash differs.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.applyNodeSetter(composer, columnPolicy, NodeSetters.setMeasurePolicy)
            RuntimeHelpers.applyNodeSetter(composer, columnLocals, NodeSetters.setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            RuntimeHelpers.applyNodeSetter(composer, columnModifier, NodeSetters.setModifier)

            composer.startReplaceGroup(1631479494)
            val expandedState = expanded
            val isExpanded = expandedState.value
            val empty = ComposerConstants.empty
            val toggle = onToggle
            // When collapsed, none of the three small buttons or their spacers are emitted; only
            // the main button below is drawn.
            if (isExpanded) {
                composer.startReplaceGroup(1631481615)
                val dismiss = onDismiss
                val dismissChanged = composer.changed(dismiss)
                var dismissAction = composer.rememberedValue()
                // The dismiss action is rebuilt when onDismiss changes or on first composition. It
                // captures toggle, dismiss and expandedState.
                if (dismissChanged || dismissAction === empty) {
                    dismissAction = CombinedAction(toggle, dismiss, expandedState, 24)
                    composer.updateRememberedValue(dismissAction)
                }
                val onDismissClick = dismissAction as () -> Unit
                composer.end(false)
                // All three small buttons use the accent colour of the Palette read from
                // PaletteLocals.
                val paletteLocal = PaletteLocals.localPalette
                FloatingButtons.small(
                    onDismissClick, null, null, (composer.consume(paletteLocal) as Palette).accent, 0L, null,
                    SectionContents.firstActionContent, composer, 12582912,
                )
                val spacing = 8f
                LayoutModifiers.spacer(composer, androidx.compose.foundation.layout.c_2.e(emptyModifier, spacing))

                composer.startReplaceGroup(1631494361)
                val viewModel = model
                // changedInstance compares the view model by identity. The two SectionActions
                // share it and differ only in their last argument, 0 or 1.
                val modelChanged = composer.changedInstance(viewModel)
                var firstAction = composer.rememberedValue()
                if (modelChanged || firstAction === empty) {
                    firstAction = SectionAction(toggle, viewModel, expandedState, 0)
                    composer.updateRememberedValue(firstAction)
                }
                val onFirstClick = firstAction as () -> Unit
                composer.end(false)
                FloatingButtons.small(
                    onFirstClick, null, null, (composer.consume(paletteLocal) as Palette).accent, 0L, null,
                    SectionContents.secondActionContent, composer, 12582912,
                )
                LayoutModifiers.spacer(composer, androidx.compose.foundation.layout.c_2.e(emptyModifier, spacing))

                composer.startReplaceGroup(1631507701)
                val modelChangedAgain = composer.changedInstance(viewModel)
                var secondAction = composer.rememberedValue()
                if (modelChangedAgain || secondAction === empty) {
                    secondAction = SectionAction(toggle, viewModel, expandedState, 1)
                    composer.updateRememberedValue(secondAction)
                }
                val onSecondClick = secondAction as () -> Unit
                composer.end(false)
                FloatingButtons.small(
                    onSecondClick, null, null, (composer.consume(paletteLocal) as Palette).accent, 0L, null,
                    SectionContents.thirdActionContent, composer, 12582912,
                )
                LayoutModifiers.spacer(composer, androidx.compose.foundation.layout.c_2.e(emptyModifier, spacing))
            }
            // The value returned for this group key is compared with the empty sentinel. A
            // ToggleAction is created and stored only in that case, so the same instance is reused
            // afterwards.
            var toggleAction = org.bouncycastle.jcajce.provider.digest.a_2.f(1631525248, composer, false)
            if (toggleAction === empty) {
                toggleAction = ToggleAction(toggle, visibleState, expandedState)
                composer.updateRememberedValue(toggleAction)
            }
            val onToggleClick = toggleAction as () -> Unit
            composer.end(false)
            // The main button uses a fixed ARGB colour. Its content is a remembered StateContent
            // tied to expandedState, so the content follows expanded while the colour stays the
            // same.
            FloatingButtons.regular(
                onToggleClick, null, null, Colors.fromArgb(4287323382L), 0L, null,
                ComposableLambdas.remember(674985275, StateContent(expandedState, 8), composer),
                composer, 12585990, 118,
            )
            // Closes the column node opened above. It only runs when the column was composed.
            composer.end(true)
        }
    }
}
