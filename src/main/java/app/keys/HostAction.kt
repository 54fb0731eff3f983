/*
 * Builds callbacks bound to one host string, chosen by kind. They cover HTTP client setup with two
 * plugins, a per-host usage count tied to a composition effect, accessibility semantics, and
 * updates that mark file batch items as failed with the host string as the failure value. Kind 0
 * uses a nested HostAction of kind 1 as the second plugin's body, so that branch runs when the
 * plugin is built.
 */
package app.keys

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.batchsave.SafeSave
import app.decrypt2.FailedResult
import app.decrypt2.FileBatchItem
import app.decrypt2.FileBatchState
import app.decrypt2.LockedItem
import app.decrypt2.PassphraseItem
import app.decrypt2.PendingItem
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import java.util.concurrent.atomic.AtomicInteger

class HostAction(
    private val host: String,
    private val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?): Any? {
        when (kind) {
            0 -> {
                (x as HttpClientConfig<*>).apply {
                    install(DecryptStep.clientPlugin)
                    // The nested instance shares this host, so its kind 1 branch builds the
                    // interceptor for the same host.
                    install(
                        createClientPlugin(
                            "ZaldaViaProxyMissing",
                            HostAction(host, 1) as ClientPluginBuilder<Unit>.() -> Unit
                        )
                    )
                }
                return Unit
            }
            1 -> {
                (x as ClientPluginBuilder<*>).a(RequestInterceptorCoroutine(host, null))
                return Unit
            }
            2 -> {
                val scope = x as DisposableEffectScope
                // Per-key count of active users, released when the effect is disposed.
                val counter = SafeSave.runningSaves.getOrPut(host) { AtomicInteger(0) }
                counter.incrementAndGet()
                return scope.onDispose {
                    SafeSave.runningSaves[host]?.decrementAndGet()
                }
            }
            3 -> {
                (x as SemanticsPropertyReceiver).apply {
                    contentDescription = host
                    // The host string serves as the content description of a node with the image
                    // role.
                    role = Role.Image
                }
                return Unit
            }
            4 -> {
                val s = x as FileBatchState
                // Only items waiting on a passphrase or pending fail; every other status is kept.
                return s.copy(
                    running = false, needsPassphrase = false,
                    items = s.items.map {
                        if (it.status is PassphraseItem || it.status is PendingItem) it.copy(status = FailedResult(host)) else it
                    }
                )
            }
            5 -> {
                val s = x as FileBatchState
                // Same as kind 4, but passphraseError is also cleared.
                return s.copy(
                    running = false, needsPassphrase = false, passphraseError = null,
                    items = s.items.map {
                        if (it.status is PassphraseItem || it.status is PendingItem) it.copy(status = FailedResult(host)) else it
                    }
                )
            }
            6 -> {
                val s = x as FileBatchState
                return s.copy(
                    running = false,
                    items = s.items.map {
                        // Here every item except a LockedItem fails, whatever its status was.
                        if (it.status is LockedItem) it else it.copy(status = FailedResult(host))
                    }
                )
            }
            else -> {
                // Any kind above 6 marks a single item as failed.
                return (x as FileBatchItem).copy(status = FailedResult(host))
            }
        }
    }
}
