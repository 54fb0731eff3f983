package app.settings

import android.content.Context
import app.keys.ProxyConfig

/**
 * The user's connection settings from "zaldavia_prefs": proxy mode "off", "orbot" (Orbot's SOCKS
 * port on this device, 9050) or "custom" (proxy_custom_host / proxy_custom_port with optional
 * SOCKS user and password), and whether the default keyserver is reached by its onion mirror.
 */
fun Context.readConnectionConfig(): ProxyConfig {
    val prefs = applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
    val mode = prefs.getString("proxy_mode", "off") ?: "off"
    val orbot = mode == "orbot"
    return ProxyConfig(
        mode = mode,
        host = if (orbot) "127.0.0.1" else prefs.getString("proxy_custom_host", null),
        port = if (orbot) 9050 else prefs.getInt("proxy_custom_port", 9050),
        onionMirror = prefs.getBoolean("proxy_onion_mirror", false),
        username = if (orbot) null else prefs.getString("proxy_socks_user", null)?.takeIf { it.isNotEmpty() },
        password = if (orbot) null else prefs.getString("proxy_socks_pass", null)?.takeIf { it.isNotEmpty() },
    )
}
