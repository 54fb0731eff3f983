package app.guard

import androidx.compose.runtime.mutableStateOf
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.TestKey
import app.pgp.ui.ProxySettingsCallback
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import localkeyserver.LocalKeyserver
import localsocksproxy.LocalSocksProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Requests go through the custom SOCKS proxy set in the proxy dialog (job 8). */
@RunWith(RobolectricTestRunner::class)
class SocksProxyTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun dropClient() = ClientManager.reset()

    @Test
    fun anOnionKeyserverIsReachedThroughTheCustomProxyWithItsSocksLogin() = runBlocking {
        LocalKeyserver().use { ks ->
            LocalSocksProxy("u", "p").use { proxy ->
                val onion = "keyserverabcdefgh.onion"
                proxy.route(onion, InetSocketAddress(InetAddress.getLoopbackAddress(), ks.port))
                val key = TestKey("Dana <dana@example.org>")
                ks.put(key.armored.toByteArray())
                context.getSharedPreferences("zaldavia_prefs", 0).edit().putString("proxy_mode", "custom").commit()
                // The dialog's host field (the port field holds the proxy's port), then its user field
                // (the password field holds "p").
                ProxySettingsCallback(1, context, mutableStateOf<Any?>(""), mutableStateOf<Any?>(proxy.port.toString())).invoke("127.0.0.1")
                ProxySettingsCallback(3, context, mutableStateOf<Any?>(""), mutableStateOf<Any?>("p")).invoke("u")

                val url = "http://$onion:${ks.port}"
                val armored = KeyServerClient.fetchKey(key.fingerprint, KeyServer(url, url, url, false, true, true, true))

                assertTrue(armored!!.contains("BEGIN PGP PUBLIC KEY BLOCK"))
                assertEquals(listOf("$onion:${ks.port}"), proxy.targets)
                assertEquals(listOf("u"), proxy.users)
            }
        }
    }
}
