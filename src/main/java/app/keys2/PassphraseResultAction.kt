/*
 * Runs the step that follows a passphrase prompt, chosen by kind. Kind 0 stores the entered
 * passphrase in ExpiringCache under keyId with an elapsed-realtime stamp, may start
 * PassphraseHoldService, and returns the request intent with RESULT_OK. Other kinds open the key
 * picker through the given launcher, passing the request and the current key id.
 */
package app.keys2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.activity.compose.ManagedActivityResultLauncher
import com.zaldavia.android.provider.PassphraseHoldService
import com.zaldavia.android.provider.ProviderObleZaActivity
import com.zaldavia.android.provider.ProviderPassphraseActivity
import util.isLowMemory
import util.remainingSeconds

internal class PassphraseResultAction(
    private val kind: Int, // 0 = passphrase provided, anything else = pick a key for the operation
    private val context: Context,
    private val data: Intent?,
    private val keyId: Long,
    private val payload: Any?
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val act = (context as ProviderPassphraseActivity)
                @Suppress("UNCHECKED_CAST")
                val passphrase = (payload as androidx.compose.runtime.MutableState<String>).value
                // elapsedRealtime is monotonic and keeps counting during sleep, so the stamp does
                // not move when the wall clock is changed.
                ExpiringCache.entries[keyId] = CachedPassphrase(
                    passphrase = passphrase,
                    cachedAtMs = SystemClock.elapsedRealtime(),
                )
                // The hold service starts when memory is low or more than 300 remaining seconds
                // are reported. runCatching absorbs any failure to start it, so the result is
                // still delivered.
                if (isLowMemory() || (remainingSeconds() > 300)) {
                    runCatching {
                        act.startForegroundService(
                            Intent(act, PassphraseHoldService::class.java)
                        )
                    }
                }
                // Copies data, or returns an empty intent when data is null.
                act.setResult(Activity.RESULT_OK, Intent(data ?: Intent()))
                act.finish()
            }
            else -> {
                // open the key picker for the current operation
                @Suppress("UNCHECKED_CAST")
                val launcher = (payload as ManagedActivityResultLauncher<Intent, *>)
                val pickerIntent = Intent(context, ProviderObleZaActivity::class.java)
                pickerIntent.putExtra("com.zaldavia.android.provider.API_DATA", data)
                pickerIntent.putExtra("com.zaldavia.android.provider.FOR_OP", true)
                pickerIntent.putExtra("com.zaldavia.android.provider.CURRENT_KEY_ID", keyId)
                launcher.launch(pickerIntent)
            }
        }
    }
}
