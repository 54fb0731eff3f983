/*
 * Packs several unrelated two-argument callbacks into one class, chosen by kind. They cover a row
 * key lookup, two drag hit tests on rectangles, card status decoding, two folds that print and
 * combine coroutine contexts, and calls to argument-less composables that receive the Composer as
 * o. Any kind not listed falls through to TabItem.Badge.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.geometry.Rect
import app.cards.CardErrors
import app.cards.CardStatus
import app.cards.ui.CardScanUi
import app.sshkeys.KeyData
import app.screens.KeyringTab
import app.screens.TabBar
import app.screens.TabItem
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Two-argument callbacks: list item keys, drag hit tests, recomposition of
 * argument-less composables, card status parsing and coroutine context folding.
 * [kind] selects the body.
 */
class MultiFunction(private val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded, so this gives the same result as MultiFunction(kind).
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    override fun invoke(o: Any?, o2: Any?): Any? = when (kind) {
        0 -> (o2 as KeyData).id
        // Returns true when o2's center y lies in o's half-open range [top, bottom). With top 100
        // and bottom 200, a center of 150 hits and a center of 200 misses.
        1 -> (o as Rect).let { dragging -> (o2 as Rect).center.y.let { y -> y >= dragging.top && y < dragging.bottom } }
        2 -> (o as Rect).let { dragging -> (o2 as Rect).center.x.let { x -> x >= dragging.left && x < dragging.right } }
        // o is the Composer, and o2 is unused.
        3 -> { CardScanUi.Content(updateChangedFlags(1), o as Composer); Unit }
        // An error takes precedence over the reply. Without one, only a first component equal to
        // 79 is decoded, using the first response byte, or 0 when the array is empty. Anything
        // else returns null.
        4 -> (o as Pair<*, *>).let { pair ->
            val error = o2 as Throwable?
            if (error != null) {
                CardErrors.classify(error).status
            } else if ((pair.first as Number).toByte() == 79.toByte()) {
                CardStatus.fromByte((pair.second as ByteArray).firstOrNull() ?: 0.toByte())
            } else {
                null
            }
        }
        // Joins elements with ", ". Starting from "", adding A and then B gives "A" and then "A,
        // B".
        5 -> (o as String).let { val element = o2 as CoroutineContext.Element; if (it.isEmpty()) element.toString() else "$it, $element" }
        6 -> (o as CoroutineContext).let { ctx ->
            o2 as CoroutineContext.Element
            // Adds o2 to ctx, replacing any element with the same key and keeping any
            // ContinuationInterceptor last. For example, [Job, Interceptor] plus Name gives ((Job,
            // Name), Interceptor).
            ctx.minusKey(o2.key).let { if (it === EmptyCoroutineContext) o2 else it[ContinuationInterceptor].let { interceptor -> if (interceptor == null) CombinedContext(it, o2) else it.minusKey(ContinuationInterceptor).let { c -> if (c === EmptyCoroutineContext) CombinedContext(o2, interceptor) else CombinedContext(CombinedContext(c, o2), interceptor) } } }
        }
        7 -> { KeyringTab.Content(updateChangedFlags(1), o as Composer); Unit }
        8 -> { TabBar.Content(updateChangedFlags(1), o as Composer); Unit }
        9 -> { TabItem.Label(updateChangedFlags(1), o as Composer); Unit }
        10 -> { TabItem.Icon(updateChangedFlags(1), o as Composer); Unit }
        else -> { TabItem.Badge(updateChangedFlags(1), o as Composer); Unit }
    }
}
