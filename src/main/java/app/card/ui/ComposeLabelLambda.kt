/*
 * Draws one of several small Compose bodies around `label`, chosen by `tag` each time `invoke`
 * runs. Tags 0 and 1 wrap a remembered `ComposeTextContent` (built with 2 and 4) in a
 * `SelectionContainer`. Tag 2 builds a column node holding a search icon, a spacer and the
 * formatted "no match" text. Tags 3 and 4 print `label` in SemiBold, and every other tag prints it
 * plain. Each branch reads the composer from p2 and the change mask from p3, may skip, and returns
 * Unit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.card.ui

import app.share.ComposeTextContent
import com.zaldavia.android.R
import app.compose.bridge.ComposeCalls
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.bridge.Icon
import app.compose.bridge.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme

// One lambda class shared by several composable bodies that show `label`; `tag` selects the body.
class ComposeLabelLambda(
    val label: String,
    val tag: Int
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch casts p2 to androidx.compose.runtime.Composer and p3 to Number, so other argument types throw
     * ClassCastException; p1 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (tag) {
        0 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            // The same mask test recurs in every branch. For example, changed = 18 gives 18 and
            // 0x11 = 16, so it skips when the composer allows it, while changed = 0 or 2 gives 0
            // and draws.
            val changed = (p3 as Number).toInt()
            // Drawing is skipped only when bit 16 of changed is set, bit 1 is clear and
            // composer.skipping is true; e.g. changed = 16 gives 16 and 0x11 = 16, while 17 gives 17
            // and always draws.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The content lambda is remembered under its own key, so tag 0 and tag 1 do not
                // share a slot even though both wrap `ComposeTextContent`.
                app.compose.bridge.ComposeCalls.SelectionContainer(null, app.compose.bridge.ComposeCalls.rememberComposableLambda(1786121276, ComposeTextContent(label, 2), composer), composer, 48)
            }
            Unit
        }
        1 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This differs from tag 0 only in the lambda key and in building
                // `ComposeTextContent` with 4 instead of 2.
                app.compose.bridge.ComposeCalls.SelectionContainer(null, app.compose.bridge.ComposeCalls.rememberComposableLambda(-1593830146, ComposeTextContent(label, 4), composer), composer, 48)
            }
            Unit
        }
        2 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Column with a search icon and the "no match" message
                val modifier = Modifier.fillMaxWidth().padding(16f.dp)
                val horizontalAlignment = Alignment.CenterHorizontally
                // Children are stacked from the top and centred horizontally inside the
                // full-width, 16 dp padded column.
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
                // The key hash, the locals and the materialized modifier are read before the node
                // starts, and they are then written into that node below.
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val nodeFactory = ComposeCalls.uiNodeConstructor()
                // On first composition a new node is made from `nodeFactory`; on recomposition the
                // existing node is reused. The `startReusableNode`/`endNode` pair must enclose
                // every setter call and child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The measure policy and the resolved composition locals are applied to the node
                // in that order before its children are emitted.
                ComposeCalls.set(composer, measurePolicy, ComposeCalls.setMeasurePolicy())
                ComposeCalls.set(composer, localMap, ComposeCalls.setResolvedCompositionLocals())
                val setKeyHash = ComposeCalls.setCompositeKeyHash()
                // The key hash is written only when composer.O is true or composer.rememberedValue() differs
                // from keyHash.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                // The modifier is set last, after the key hash, using the value materialized
                // before the node was started.
                ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
                val icon = Icons.Filled.Search
                val colorScheme = app.compose.bridge.LocalColorScheme
                // The colour is read from `LocalColorScheme` on each composition and passed as a
                // Long, so a theme change recolours the icon.
                val color = composer.consume(colorScheme).onSurfaceVariant.value.toLong()
                val modifierCompanion = Modifier
                // The icon is 32 dp with no content description; the 8 dp spacer below separates
                // it from the message.
                Icon(icon, null, modifierCompanion.size(32f.dp), color, composer, 432, 0)
                ComposeCalls.Spacer(composer, modifierCompanion.height(8f.dp))
                // `label` is the only format argument of the "no match" string.
                val message = ComposeCalls.stringResource(R.string.contacts_search_no_match_format, arrayOf<Any?>(label), composer)
                val textStyle = ComposeCalls.typography(composer).bodyMedium
                // The message uses the same onSurfaceVariant colour as the icon, with the
                // bodyMedium text style.
                Text(message, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle,
                    composer, 0, 0, 65530)
                // This closes the node opened by `startReusableNode`; dropping it would leave the
                // composer's node stack unbalanced.
                composer.endNode()
            }
            Unit
        }
        3 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val fontWeight = FontWeight.SemiBold
                // Tags 3 and 4 are identical: `label` in SemiBold, with every other Text parameter
                // left at its default.
                Text(label, null, 0L, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0,
                    131038)
            }
            Unit
        }
        4 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val fontWeight = FontWeight.SemiBold
                Text(label, null, 0L, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0,
                    131038)
            }
            Unit
        }
        5 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Tags 5 through 8 and the `else` branch all emit the same plain `label` text.
                Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
        6 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
        7 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
        8 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
        else -> {
            // Any tag outside 0..8, including negatives, lands here and draws plain text.
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
    }
}
