/*
 * Acts as a one-argument function picked by selector: 0 applies every byte-array pair to incoming
 * key bytes, any other value adds one lazy-list item per pair, drawn by KeyEditListContent.
 */
package app.keyring3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.keyedit.KeyEditListContent
import com.zaldavia.android.crypto.pqc.V4Algo35Edit
import kotlin.Pair

internal class KeyEditAction(private val selector: Int, private val edits: List<Pair<ByteArray, ByteArray>>) : (Any?) -> Any {

    override fun invoke(upstream: Any?): Any {
        return when (selector) {
            // Each edit gets the previous edit's output, so the second pair works on the bytes the
            // first produced; with no pairs the input comes back as is.
            0 -> edits.fold(upstream as ByteArray) { acc, pair -> V4Algo35Edit.edit(acc, pair.first, false, pair.second) }
            else -> {
                val entity = upstream as LazyListScope
                val params = edits.size
                @Suppress("UNCHECKED_CAST")
                entity.items(
                    params,
                    itemContent = composableLambdaInstance(1212951266, true, KeyEditListContent(2, edits))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                Unit
            }
        }
    }
}
