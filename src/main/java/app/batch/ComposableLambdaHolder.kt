/*
 * Supplies three reusable composable lambdas through one Function3 whose kind field picks the
 * body: a row content built from the cancel string resource, and two Modifier factories that
 * remember helper objects and attach them to the incoming Modifier. The three arguments are cast
 * to the types each kind needs, so a caller must pass a RowScope or Modifier, a Composer and an
 * Int changed mask. Each body opens and closes replaceable groups with fixed keys in a fixed
 * order, and remembered values are matched by that position, so reordering groups or calls would
 * pair them with the wrong slots.
 */
package app.batch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.pgp.ui.DispatchFunction
import com.zaldavia.android.R

@OptIn(InternalComposeApi::class)
class ComposableLambdaHolder(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Shared instances for kinds 0, 1 and 2, so callers reuse them instead of building new
     * holders.
     */
    companion object {
        @JvmField
        val textButtonContent = ComposableLambdaHolder(0)

        @JvmField
        val composedModifier = ComposableLambdaHolder(1)

        @JvmField
        val composedEffect = ComposableLambdaHolder(2)
    }

    override fun invoke(
        recomposeScope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // Kinds 0 and 1 have their own branches; every other value, not just 2, takes the else
        // branch.
        return when (kind) {
            0 -> {
                recomposeScope as RowScope
                composer as Composer
                changed as Int
                // Skips only when the masked changed bits equal 16 and the composer reports
                // skipping; otherwise the content is emitted again.
                if (changed and 0x11 != 16 || !composer.skipping) {
                    w1.g9_2.b(
                        nb.r_2.Q(
                            R.string.common_button_cancel,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                recomposeScope as Modifier
                composer as Composer
                (changed as Int)
                composer.startReplaceableGroup(-438006089)
                val focusManager = composer.consume(l3.n1_2.g)
                val uriHandler = composer.consume(l3.n1_2.n)
                composer.startReplaceableGroup(-1986905198)
                // Composer.Empty means nothing is stored in this slot yet, so the one-element
                // holder array is made once and kept across recompositions.
                var rememberedValue = composer.rememberedValue()
                var localEmptyCache = Composer.Empty
                if (rememberedValue == localEmptyCache) {
                    rememberedValue = arrayOfNulls<i3.p_2>(1)
                    composer.updateRememberedValue(rememberedValue)
                }
                val ivHolder = rememberedValue as Array<i3.p_2?>
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-1986902443)
                var changed2 = composer.changedInstance(ivHolder)
                rememberedValue = composer.rememberedValue()
                // The DispatchFunction is rebuilt only on first composition or when the holder
                // instance differs.
                if (changed2 || rememberedValue == localEmptyCache) {
                    rememberedValue = DispatchFunction(13, ivHolder)
                    composer.updateRememberedValue(rememberedValue)
                }
                val withTrace = rememberedValue as (Any?) -> Any?
                composer.endReplaceableGroup()
                val modifier2 = androidx.compose.ui.layout.a_2.d(recomposeScope, withTrace)
                composer.startReplaceableGroup(-1986899645)
                // This object depends on the holder and both consumed values, so a change in any
                // of them replaces it.
                changed2 = composer.changedInstance(ivHolder) or composer.changedInstance(focusManager) or
                    composer.changed(uriHandler)
                rememberedValue = composer.rememberedValue()
                if (changed2 || rememberedValue == localEmptyCache) {
                    rememberedValue = m2.t_2(ivHolder, focusManager, uriHandler, null, 8)
                    composer.updateRememberedValue(rememberedValue)
                }
                val withTrace2 = rememberedValue as (Any?, Any?) -> Any?
                composer.endReplaceableGroup()
                val modifier3 = e3.c0_2.a(modifier2, Unit, withTrace2)
                // Closes the outer group opened at the start; every start must be matched before
                // the Modifier is returned.
                composer.endReplaceableGroup()

                modifier3
            }

            else -> {
                recomposeScope as Modifier
                composer as Composer
                (changed as Int)
                composer.startReplaceableGroup(1799307063)
                composer.startReplaceableGroup(441176885)
                var rememberedValue = composer.rememberedValue()
                var localEmptyCache = Composer.Empty
                if (rememberedValue == localEmptyCache) {
                    // A plain Any() serves as an identity key that lives as long as this
                    // composition slot.
                    rememberedValue = Any()
                    composer.updateRememberedValue(rememberedValue)
                }
                val key = rememberedValue
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(441178318)
                val changed2 = composer.changedInstance(key)
                rememberedValue = composer.rememberedValue()
                if (changed2 || rememberedValue == localEmptyCache) {
                    rememberedValue = CardInfo(0, key)
                    composer.updateRememberedValue(rememberedValue)
                }
                val withTrace = rememberedValue as (Any?) -> Any?
                composer.endReplaceableGroup()
                // The CardInfo built with 0 goes to a2.d_2.c along with the key, while the one
                // built with 1 is attached to the Modifier below.
                a2.d_2.c(key, withTrace, composer)
                composer.startReplaceableGroup(441180513)
                val changed3 = composer.changedInstance(key)
                rememberedValue = composer.rememberedValue()
                if (changed3 || rememberedValue == localEmptyCache) {
                    rememberedValue = CardInfo(1, key)
                    composer.updateRememberedValue(rememberedValue)
                }
                val withTrace2 = rememberedValue as (Any?) -> Any?
                composer.endReplaceableGroup()
                val modifier2 = androidx.compose.ui.layout.a_2.d(recomposeScope, withTrace2)
                composer.endReplaceableGroup()
                modifier2
            }
        }
    }
}
