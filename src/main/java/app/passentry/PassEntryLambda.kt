/*
 * One callable with two behaviours, picked by the constructor that built it. The list form fills a
 * LazyList with ContactItemContent rows. The Boolean form either runs an action at once, or parks
 * it in pendingAction and requests verification. In the list form, every row shares the same
 * onVerify and pendingAction.
 */
package app.passentry

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.keydetail.KeyMappers
import app.applock.DocumentInfo

internal class PassEntryLambda : Function1<Any?, Unit> {
    /**
     * Set to 0 by the list constructor and 1 by the Boolean one; invoke relies on it to know the
     * real type behind items.
     */
    private val mode: Int
    private val onVerify: (DocumentInfo) -> Unit
    private val items: MutableState<*>
    private val pendingAction: MutableState<(() -> Unit)?>

    constructor(
        items: MutableState<List<Any?>>,
        onVerify: (DocumentInfo) -> Unit,
        pendingAction: MutableState<(() -> Unit)?>
    ) {
        mode = 0
        this.items = items
        this.onVerify = onVerify
        this.pendingAction = pendingAction
    }

    constructor(
        onVerify: (DocumentInfo) -> Unit,
        items: MutableState<Boolean>,
        pendingAction: MutableState<(() -> Unit)?>
    ) {
        mode = 1
        this.onVerify = onVerify
        this.items = items
        this.pendingAction = pendingAction
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Unit = when (mode) {
        0 -> {
            event as LazyListScope
            // The cast is unchecked, and it holds only because mode 0 is set just by the list
            // constructor.
            val list = (items as MutableState<List<Any?>>).value
            event.items(list, key = KeyMappers(6)) { item ->
                ContactItemContent(
                    item = item,
                    onVerify = onVerify,
                    pendingAction = pendingAction
                )
            }
        }

        else -> {
            // Any mode other than 0 expects a no-argument function, so any other event type throws
            // here.
            event as () -> Unit
            val hasPermission = (items as MutableState<Boolean>).value
            // Run at once when already verified; otherwise park the action and ask for verification.
            if (hasPermission) {
                event.invoke()
            } else {
                pendingAction.value = event
                onVerify(DocumentInfo.VERIFY)
            }
        }
    }
}
