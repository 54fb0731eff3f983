package app.keys

import android.content.Context
import app.channel.Channel
import app.decrypt2.StateUpdaterOrHttpConfig
import app.encrypt.BundleScreens
import app.guard.GuardKey
import app.shared.PgpHelpers
import app.util.MiscUtils
import java.io.IOException

/**
 * Caches one channel and its proxy socket, keyed by the proxy settings.
 */
object ProxyChannelManager {

    val offlineGuardKey = GuardKey("ZaldaViaOfflineGuard", ActionRouter(1))
    val onionGuardKey = GuardKey("ZaldaViaOnionGuard", ActionRouter(2))
    val identityEncodingKey = GuardKey("ZaldaViaIdentityEncoding", ActionRouter(3))

    @Volatile var cachedProxySocket: ProxySocket? = null
    @Volatile var cachedChannel: Channel? = null
    @Volatile var cachedKey: String? = null

    @Synchronized
    fun getChannel(context: Context): Channel {
        val config = MiscUtils.getProxySettings(context)
        val key = config.cacheKey
        // The cached channel is reused only while the settings key is unchanged.
        if (cachedChannel != null && cachedKey == key) return cachedChannel!!

        // The old channel is closed before it is replaced.
        cachedChannel?.close()
        cachedChannel = connectThroughProxy(config)
        cachedKey = key
        return cachedChannel!!
    }

    fun getDefaultChannel(): Channel {
        return getChannel(PgpHelpers.getInstance())
    }

    fun connectThroughProxy(config: ProxyConfig): Channel {
        // Any earlier proxy socket is closed even when the new config uses no proxy.
        cachedProxySocket?.close()
        cachedProxySocket = null

        val proxyOn = config.enabled && config.host != null
        // When a proxy is enabled but the host is blank, a channel carrying this message is
        // returned instead of connecting without the proxy.
        if (config.enabled && (config.host == null || config.host!!.isBlank())) {
            return BundleScreens.createHttpClient(HostAction("A proxy is turned on but no proxy host is set, so nothing was sent", 0))
        }

        var proxy: ProxySocket? = null
        if (proxyOn) {
            try {
                proxy = ProxySocket(config.host!!, config.port, config.username, config.password)
            } catch (e: IOException) {
                // If opening the proxy fails, no socket is cached and a message channel is
                // returned.
                return BundleScreens.createHttpClient(HostAction("The proxy connection could not be set up, so nothing was sent", 0))
            }
        }
        cachedProxySocket = proxy

        return BundleScreens.createHttpClient(StateUpdaterOrHttpConfig(proxyOn, proxy, 2))
    }

    @Synchronized
    fun reset() {
        cachedProxySocket?.close()
        cachedProxySocket = null
        cachedChannel?.close()
        cachedChannel = null
        cachedKey = null
    }

}
