/*
 * These function objects serve state updates, HTTP client setup, Compose effects and semantics.
 * The batch reducers give pending items a FailedStatus carrying the message and stop the run. They
 * differ in which statuses count as pending and which flags they reset. ProxyClientConfig installs
 * the proxy plugin, then a client plugin whose request hook is RequestGuardCoroutine with the
 * message. ActiveCountEffect keeps a per-key counter in SafeSave.activeCounts that is raised while
 * the effect is active.
 */
package app.pgp.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.guard.ClientManager
import app.guard.RequestGuardCoroutine
import app.batch.SafeSave
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import java.util.concurrent.atomic.AtomicInteger

class MarkActiveItemsFailed(
    private val message: String,
) : Function1<BatchState, BatchState> {
    override fun invoke(state: BatchState): BatchState {
        // Only queued and in-progress items fail; items in any other status keep it.
        val errorItems = state.items.map { item ->
            if (item.status is QueuedStatus || item.status is InProgressStatus) item.copy(status = FailedStatus(message)) else item
        }
        return state.copy(
            items = errorItems,
            isRunning = false,
            isCancelling = false,
        )
    }
}

class MarkActiveItemsFailedAndClear(
    private val message: String,
) : Function1<BatchState, BatchState> {
    override fun invoke(state: BatchState): BatchState {
        val errorItems = state.items.map { item ->
            if (item.status is QueuedStatus || item.status is InProgressStatus) item.copy(status = FailedStatus(message)) else item
        }
        // This matches the previous reducer but also clears currentItem.
        return state.copy(
            items = errorItems,
            isRunning = false,
            isCancelling = false,
            currentItem = null,
        )
    }
}

class MarkUnfinishedItemsFailed(
    private val message: String,
) : Function1<BatchState, BatchState> {
    override fun invoke(state: BatchState): BatchState {
        // Every item that is not done fails, and an already failed item gets the new message.
        // isCancelling is left as it was.
        val errorItems = state.items.map { item ->
            if (item.status !is DoneStatus) item.copy(status = FailedStatus(message)) else item
        }
        return state.copy(
            items = errorItems,
            isRunning = false,
        )
    }
}

class MarkItemFailed(
    private val message: String,
) : Function1<FileBatchItem, FileBatchItem> {
    override fun invoke(item: FileBatchItem): FileBatchItem {
        return item.copy(status = FailedStatus(message))
    }
}

class ProxyClientConfig(
    private val message: String,
) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(ClientManager.proxyPlugin)
        config.install(createClientPlugin("ZaldaViaProxyMissing", ProxyMissingPlugin(message)))
    }
}

class ProxyMissingPlugin(
    private val message: String,
) : Function1<ClientPluginBuilder<Unit>, Unit> {
    override fun invoke(builder: ClientPluginBuilder<Unit>) {
        builder.onRequest(RequestGuardCoroutine(message))
    }
}

class ActiveCountEffect(
    private val key: String,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The counter is created at zero the first time a key is used, and it stays in the map
        // after dropping back to zero.
        SafeSave.activeCounts.getOrPut(key) { AtomicInteger(0) }.incrementAndGet()
        // Each dispose undoes one increment, so the value counts the effects currently active for
        // the key.
        return scope.onDispose { SafeSave.activeCounts[key]?.decrementAndGet() }
    }
}

class ImageSemantics(
    private val description: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = description
        // Accessibility services announce the description and treat the element as an image.
        receiver.role = Role.Image
    }
}
