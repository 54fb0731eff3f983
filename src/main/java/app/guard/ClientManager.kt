package app.guard

import android.content.Context
import app.keys.ProxyConfig
import app.settings.readConnectionConfig
import app.ui.util.AppHelpers
import com.zaldavia.android.R
import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.createClientPlugin
import java.io.IOException

/** Message that the offline guard fails every request with. */
private class OfflineGuardConfig {
    /**
     * Empty until install sets it; createFailing always sets it.
     */
    var message: String = ""
}

/** Holds the app's single [HttpClient], built for the user's connection settings. */
object ClientManager {
    // Shared across the app.
    // Rebuilt when the connection settings change.
    @Volatile private var proxyClient: HttpClient? = null
    @Volatile private var clientKey: String? = null

    // Only meaningful when the connection is proxied -- held just so the intermediate can be closed.
    @Volatile private var proxyConnection: HttpConfig? = null

    private val offlineGuard = createClientPlugin("ZaldaViaOfflineGuard", ::OfflineGuardConfig) {
        // The message is read when the plugin is installed, after the install block has set it.
        onRequest(failWith(pluginConfig.message))
    }
    private val onionGuard = createClientPlugin("ZaldaViaOnionGuard") {
        onRequest(rejectOnionWithoutProxy)
    }
    private val identityGuard = createClientPlugin("ZaldaViaIdentityEncoding") {
        onRequest(acceptIdentityEncoding)
    }

    /** A client that sends nothing and fails every request with [message]. */
    private fun createFailing(message: String): HttpClient = HttpClient {
        install(offlineGuard) {
            this.message = message
        }
    }

    /** Builds the client for [conn], closing any earlier proxy connection first. */
    private fun buildClient(conn: ProxyConfig, offlineMessage: String?): HttpClient {
        // Closed first, so an early failing return cannot leave an old proxy connection open.
        proxyConnection?.close()
        proxyConnection = null

        // Offline mode (offlineMessage set): nothing is sent, whatever the proxy settings.
        if (offlineMessage != null) return createFailing(offlineMessage)

        // Proxy enabled but no host set. Refuse to fall back to a direct connection.
        if (conn.enabled && conn.host.isNullOrBlank()) {
            return createFailing(
                "A proxy is turned on but no proxy host is set, so nothing was sent"
            )
        }

        val proxy = conn.takeIf { it.enabled && it.host != null }
            ?.let {
                try {
                    // The proxy connection may fail to construct; that gives a failing client,
                    // never a direct connection.
                    HttpConfig(it.host!!, it.port, it.username, it.password)
                } catch (e: IOException) {
                    // Non-local return: buildClient itself returns the failing client.
                    return createFailing(
                        "The proxy connection could not be set up, so nothing was sent"
                    )
                }
            }
        // Stored even when null, so later builds and reset close only the current connection.
        proxyConnection = proxy
        return HttpClient {
            install(identityGuard)
            if (proxy != null) {
                engine { this.proxy = proxy.proxyConfig }
            } else {
                // Only direct clients get the onion guard. Proxied clients may reach .onion hosts.
                install(onionGuard)
            }
        }
    }

    /** The client for the current connection settings, built on first use. */
    val default: HttpClient
        get() = get(AppHelpers.getInstance())

    /** Returns the shared [HttpClient], rebuilding it when the connection settings have changed. */
    @Synchronized
    fun get(context: Context): HttpClient {
        val conn = context.readConnectionConfig()
        val offline = ComposeDefaults.offlineModeEnabled.value
        // Same key reuses the client; any settings change (offline mode too) builds a new one.
        val wantedKey = "${conn.cacheKey}|$offline"
        val existing = proxyClient
        if (existing != null && clientKey == wantedKey) {
            return existing
        }
        // The old client is closed before its replacement is built and stored.
        existing?.close()
        val offlineMessage = if (offline) context.getString(R.string.err_zaldavia_offline_mode_no_network_request) else null
        return buildClient(conn, offlineMessage).also {
            proxyClient = it
            clientKey = wantedKey
        }
    }

    /** Closes the client and any proxy connection, so the next call builds fresh ones. */
    @Synchronized
    fun reset() {
        proxyConnection?.run { close() }
        proxyConnection = null
        proxyClient?.close()
        proxyClient = null
        clientKey = null
    }
}
