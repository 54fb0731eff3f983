/*
 * Turns edits of the custom proxy settings into stored preferences, and one mode reports a save
 * result instead. In modes 1 to 4, state receives the edited text and value supplies the current
 * text of the paired field. Host and port, or SOCKS user and password, are therefore always
 * written together to zaldavia_prefs. Each such edit is followed by
 * ProxyChannelManager.instance.reset().
 */
package app.decrypt2

import android.content.Context
import com.zaldavia.android.R
import androidx.compose.runtime.MutableState
import app.keys.ProxyChannelManager

/**
 * Mode 0 shows the save result note; modes 1 to 4 store the custom proxy host, port,
 * SOCKS user and SOCKS password, then reset the proxy.
 */
private class ProxySettingsUpdater(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val value: MutableState<String>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val saved = p1 as Boolean
                // state is MutableState<Any?>, so the same holder takes a Boolean in this mode and
                // a String in the others.
                state.value = false
                value.value = context.getString(
                    if (saved) R.string.result_save_saved_note
                    else R.string.result_save_failed_note
                )
            }
            1 -> {
                val newValue = p1 as String
                state.value = newValue
                val portStr = value.value
                // A port text that is empty or not a number falls back to 9050, so "" stores 9050.
                val port = portStr.toIntOrNull() ?: 9050
                val prefs = context.applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so reads made after reset() already see the new values.
                prefs.edit().putString("proxy_custom_host", newValue).putInt("proxy_custom_port", port).apply()
                ProxyChannelManager.instance.reset()
            }
            2 -> {
                // Keep only digits, at most five of them.
                val digits = (p1 as String).filter { it.isDigit() }
                // Filtering comes before the cap, so "90a50x" becomes "9050", and the field shows
                // the cleaned text rather than what was typed.
                val clamped = digits.take(5)
                state.value = clamped
                val hostStr = value.value
                // If filtering leaves nothing, the field shows empty text while 9050 is stored.
                val port = clamped.toIntOrNull() ?: 9050
                val prefs = context.applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                prefs.edit().putString("proxy_custom_host", hostStr).putInt("proxy_custom_port", port).apply()
                ProxyChannelManager.instance.reset()
            }
            3 -> {
                val newValue = p1 as String
                state.value = newValue
                val passwordStr = value.value
                val prefs = context.applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                prefs.edit().putString("proxy_socks_user", newValue).putString("proxy_socks_pass", passwordStr).apply()
                ProxyChannelManager.instance.reset()
            }
            else -> {
                val newValue = p1 as String
                state.value = newValue
                val usernameStr = value.value
                val prefs = context.applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                prefs.edit().putString("proxy_socks_user", usernameStr).putString("proxy_socks_pass", newValue).apply()
                ProxyChannelManager.instance.reset()
            }
        }
    }
}
