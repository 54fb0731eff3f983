/*
 * Serves as a no-argument callback whose behaviour is fixed by the constructor used. Type 0 caches
 * the typed passphrase and finishes the passphrase activity with RESULT_OK. Type 1 launches the
 * key-picker activity with the original API data and the current key id. The untyped callback
 * field holds a MutableState or a launcher to match the type.
 */
package app.obleza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.zaldavia.android.provider.PassphraseHoldService
import com.zaldavia.android.provider.ProviderObleZaActivity
import com.zaldavia.android.provider.ProviderPassphraseActivity

// Callback type 0: holds the passphrase in memory and completes the API activity.
// Callback type 1: opens key picker to switch keys.
class PassphraseAction : () -> Unit {

    constructor(keyId: Long, activity: ProviderPassphraseActivity, data: Intent?, state: MutableState<String>) {
        this.type = 0
        this.keyId = keyId
        this.context = activity
        this.data = data
        this.callback = state
    }

    constructor(context: Context, launcher: ActivityResultLauncher<Intent>, data: Intent?, keyId: Long) {
        this.type = 1
        this.context = context
        this.callback = launcher
        this.data = data
        this.keyId = keyId
    }

    /**
     * Each cast assumes the pairing set in the constructor; any type other than 0 takes the
     * launcher path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (type) {
            0 -> {
                val activity = this.context as ProviderPassphraseActivity
                val passphrase = (this.callback as MutableState<String>).value
                // An empty passphrase does nothing and leaves the activity open.
                if (passphrase.isNotEmpty()) {
                    // The entry is stored under keyId and replaces any earlier one;
                    // elapsedRealtime keeps counting through device sleep and ignores wall-clock
                    // changes.
                    ExpiringCache.entries[keyId] = PassphraseEntry(passphrase, SystemClock.elapsedRealtime())
                    PassphraseHoldService.start(activity)
                    // Returns a copy of the caller's API data, or an empty intent when there was
                    // none.
                    activity.setResult(Activity.RESULT_OK, Intent(data ?: Intent()))
                    activity.finish()
                }
            }
            else -> {
                val launcher = this.callback as ActivityResultLauncher<Intent>
                val intent = Intent(this.context, ProviderObleZaActivity::class.java)
                intent.putExtra("com.zaldavia.android.provider.API_DATA", data)
                intent.putExtra("com.zaldavia.android.provider.FOR_OP", true)
                intent.putExtra("com.zaldavia.android.provider.CURRENT_KEY_ID", keyId)
                launcher.launch(intent)
            }
        }
    }

    private val type: Int
    private val data: Intent?
    private val keyId: Long
    private val context: Context
    private val callback: Any

}
