@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.share

import app.actions.ClickAction
import app.buttons.ButtonContent
import app.callbacks.NoOpAction
import app.dialogs.LabelContent
import app.ui2.SurfaceContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.materialize

/**
 * Composable content that shows [text] and runs [onClick]; [caseIndex] picks which layout is emitted.
 */
class ComposeContentLambda(@JvmField val text: String, @JvmField val onClick: () -> Unit, @JvmField val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * Same fields as the primary constructor, with the first two arguments swapped.
     */
    constructor(onClick: () -> Unit, text: String, caseIndex: Int) : this(text, onClick, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composerArg: Any?, changed: Any?): Any? = when (caseIndex) {
        0 -> {
            val composer = composerArg as androidx.compose.runtime.Composer
            // When the low two bits of `changed` equal 2 and `composer.skipping` is true, only
            // `composer.skipToGroupEnd()` runs and nothing is emitted.
            if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.bridge.TopAppBar(app.compose.bridge.ComposeCalls.rememberComposableLambda(25843200, TextContent(text, 0), composer), null, null,
                    app.compose.bridge.ComposeCalls.rememberComposableLambda(1754172149, ActionContent(onClick, 0), composer), 0.0f, null, null, composer, 3078, 246)
            }
            Unit
        }
        1 -> {
            val composer = composerArg as androidx.compose.runtime.Composer
            if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val scrim = app.compose.bridge.background(androidx.compose.ui.Modifier.fillMaxSize(),
                    app.compose.bridge.withAlpha(0.6f, androidx.compose.ui.graphics.Color.Black), androidx.compose.ui.graphics.RectangleShape)
                composer.startReplaceGroup(1981846060)
                val remembered = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // The stored value is compared by identity with the `androidx.compose.runtime.Composer.Empty` marker, so a new
                // source is created only when nothing was stored.
                val scrimInteractionSource = (if (remembered === empty) androidx.compose.foundation.interaction.MutableInteractionSource().also { composer.updateRememberedValue(it) } else remembered) as androidx.compose.foundation.interaction.MutableInteractionSource
                composer.endReplaceGroup()
                composer.startReplaceGroup(1981847892)
                // A new `ClickAction` is built and stored only when `onClick` changed or nothing
                // was stored. Otherwise the stored instance is reused.
                val onClickChanged = composer.changed(onClick)
                var scrimAction = composer.rememberedValue()
                if (onClickChanged || scrimAction === empty) {
                    scrimAction = ClickAction(onClick, 0)
                    composer.updateRememberedValue(scrimAction)
                }
                val onScrimClick = scrimAction as () -> Unit
                composer.endReplaceGroup()
                // The scrim gets its own interaction source, separate from the card's.
                val scrimModifier = scrim.clickable(interactionSource = scrimInteractionSource, indication = null, onClick = onScrimClick)
                val measurePolicy = app.compose.bridge.ComposeCalls.boxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(scrimModifier)
                val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                val setCompositeKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    app.compose.bridge.ComposeCalls.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                val cardModifier = app.compose.bridge.padding(androidx.compose.ui.Modifier, 32f)
                composer.startReplaceGroup(-530784341)
                val rememberedSource = composer.rememberedValue()
                val cardInteractionSource = (if (rememberedSource === empty) androidx.compose.foundation.interaction.MutableInteractionSource().also { composer.updateRememberedValue(it) } else rememberedSource) as androidx.compose.foundation.interaction.MutableInteractionSource
                // The card's click handler is a `NoOpAction` stored once. `onClick` reaches only
                // the scrim and the `SurfaceContent`, never the card's own click modifier.
                var cardAction = run { composer.endReplaceGroup(); composer.startReplaceGroup(-530782225); composer.rememberedValue() }
                if (cardAction === empty) {
                    cardAction = NoOpAction(13)
                    composer.updateRememberedValue(cardAction)
                }
                val onCardClick = cardAction as () -> Unit
                composer.endReplaceGroup()
                w1.k4_2.c(androidx.compose.foundation.a_2.d(cardModifier, cardInteractionSource, null, false, null, onCardClick, 28),
                    m1.e_2.a(16), w1.k4_2.o((composer.consume(w1.g1_2.a) as w1.e1_2).p, composer), w1.k4_2.p(62, 8),
                    app.compose.bridge.ComposeCalls.rememberComposableLambda(-718972757, SurfaceContent(text, 1, onClick), composer), composer, 196608, 16)
                composer.endNode()
            }
            Unit
        }
        2 -> {
            val composer = composerArg as androidx.compose.runtime.Composer
            if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Unlike case 0, `onClick` is given to a `ButtonContent` in the third slot.
                app.compose.bridge.TopAppBar(app.compose.bridge.ComposeCalls.rememberComposableLambda(-1932860950, TextContent(text, 23), composer), null,
                    app.compose.bridge.ComposeCalls.rememberComposableLambda(-1362589144, ButtonContent(onClick, 21), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            Unit
        }
        3 -> {
            val composer = composerArg as androidx.compose.runtime.Composer
            if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val label = app.compose.bridge.ComposeCalls.rememberComposableLambda(1327653099, LabelContent(text, 8), composer)
                app.compose.bridge.ComposeCalls.Button(onClick, null, false, null, null, null, label, composer, 805306368, 510)
            }
            Unit
        }
        else -> {
            val composer = composerArg as androidx.compose.runtime.Composer
            if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val label = app.compose.bridge.ComposeCalls.rememberComposableLambda(1063005609, LabelContent(text, 9), composer)
                // Differs from case 3 only in the `LabelContent` variant (9 instead of 8) and its
                // key.
                app.compose.bridge.ComposeCalls.Button(onClick, null, false, null, null, null, label, composer, 805306368, 510)
            }
            Unit
        }
    }
}
