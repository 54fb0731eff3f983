/*
 * Handles edits in the proxy settings dialog, and the numeric kind chooses what the incoming value
 * means. Host, port, user and password edits store the new value in the edited state and pair it
 * with the other half read from the paired state. They then write both to shared preferences and
 * reset the client manager. Kind 0 instead reports a save outcome as a note string.
 */
package app.pgp.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zaldavia.android.R
import app.guard.ClientManager

/**
 * Callbacks of the proxy settings dialog. [kind] selects which value [editedState] holds
 * and which proxy preferences are saved together with the value of [pairedState].
 */
internal class ProxySettingsCallback(
    val kind: Int,
    val context: Context,
    val editedState: MutableState<Any?>,
    val pairedState: MutableState<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            // A blank or non-numeric port text falls back to 9050, so host "h" with port "x" saves
            // port 9050.
            1 -> { val newHost = value as String; editedState.value = newHost; val newPortVal = (pairedState.value as String).toIntOrNull() ?: 9050; context.getApplicationContext().getSharedPreferences("zaldavia_prefs", 0).edit().putString("proxy_custom_host", newHost).putInt("proxy_custom_port", newPortVal).apply(); ClientManager.reset() }
            // Keeps only digits and at most five of them, so "12a345678" becomes "12345"; an empty
            // result saves 9050.
            2 -> { val portStr = value as String; val digitsOnly = portStr.filter(Char::isDigit); val cleaned = digitsOnly.substring(0, kotlin.math.min(5, digitsOnly.length)); editedState.value = cleaned; val savedHost = pairedState.value as String; val newPort = cleaned.toIntOrNull() ?: 9050; context.getApplicationContext().getSharedPreferences("zaldavia_prefs", 0).edit().putString("proxy_custom_host", savedHost).putInt("proxy_custom_port", newPort).apply(); ClientManager.reset() }
            // The Boolean picks the saved or failed note, and the edited flag is cleared.
            0 -> { val noteResId = if (value as Boolean) R.string.result_save_saved_note else R.string.result_save_failed_note; editedState.value = false; pairedState.value = context.getString(noteResId) }
            3 -> { val newUser = value as String; editedState.value = newUser; val password = pairedState.value as String; context.getApplicationContext().getSharedPreferences("zaldavia_prefs", 0).edit().putString("proxy_socks_user", newUser).putString("proxy_socks_pass", password).apply(); ClientManager.reset() }
            else -> { val newPass = value as String; editedState.value = newPass; val username = pairedState.value as String; context.getApplicationContext().getSharedPreferences("zaldavia_prefs", 0).edit().putString("proxy_socks_user", username).putString("proxy_socks_pass", newPass).apply(); ClientManager.reset() }
        }
    }
}
