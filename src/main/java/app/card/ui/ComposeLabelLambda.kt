package app.card.ui

import app.share.ComposeTextContent
import com.zaldavia.android.R
import w1.a4_2
import w1.h9_2
import w1.m9_2
import w1.n9_2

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
            val changed = (p3 as Number).toInt()
            // Drawing is skipped only when bit 16 of changed is set, bit 1 is clear and
            // composer.skipping is true; e.g. changed = 16 gives 16 and 0x11 = 16, while 17 gives 17
            // and always draws.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Tags 0 and 1 differ only in the key passed to i2.g_2.b and the
                // ComposeTextContent argument, 2 here and 4 there.
                r1.p0_2.b(null, app.compose.bridge.ComposeCalls.rememberComposableLambda(1786121276, ComposeTextContent(label, 2), composer), composer, 48)
            }
            Unit
        }
        1 -> {
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                r1.p0_2.b(null, app.compose.bridge.ComposeCalls.rememberComposableLambda(-1593830146, ComposeTextContent(label, 4), composer), composer, 48)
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
                val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.a, 16f)
                val horizontalAlignment = m2.b_2.n
                val measurePolicy = f1.u_2.a(f1.j_2.c, horizontalAlignment, composer, 48)
                val keyHash = composer.P
                val localMap = composer.currentCompositionLocalMap
                val materialized = m2.a_2.c(composer, modifier)
                val nodeFactory = k3.j_2.b
                composer.startReusableNode()
                // Both paths go on to apply the same measure policy, local map and modifier.
                if (composer.O) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setKeyHash = k3.j_2.g
                // The key hash is written only when composer.O is true or composer.rememberedValue() differs
                // from keyHash.
                if (composer.O || composer.rememberedValue() != keyHash) {
                    y0.c_2.h(keyHash, composer, keyHash, setKeyHash)
                }
                a2.d_2.W(composer, materialized, k3.j_2.d)
                val icon = t1.b_2.z()
                val colorScheme = w1.g1_2.a
                val color = (composer.consume(colorScheme) as w1.e1_2).s
                val modifierCompanion = m2.n_2.a
                a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 32f), color, composer, 432, 0)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8f))
                // label is the only format argument passed to this string.
                val message = g6.d0_2.f0(R.string.contacts_search_no_match_format, arrayOf<Any?>(label), composer)
                val textStyle = (composer.consume(n9_2.a) as m9_2).k
                h9_2.b(message, null, (composer.consume(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle,
                    composer, 0, 0, 65530)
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
                // Tags 3 and 4 have identical bodies and are the only ones that pass a font
                // weight.
                val fontWeight = y3.j_2.e
                h9_2.b(label, null, 0L, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0,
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
                val fontWeight = y3.j_2.e
                h9_2.b(label, null, 0L, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0,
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
                // Tags 5 through 8 share this plain text body.
                h9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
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
                h9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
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
                h9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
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
                h9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
        else -> {
            // Any tag above 8 or below 0 lands here with the same body as 5 to 8, so an unknown
            // tag still shows label.
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                h9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            Unit
        }
    }
}
