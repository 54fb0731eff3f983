package hold

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.obleza.ExpiringCache
import passphrase.cache.PassphraseCache

/**
 * The receivers ZaldaViaApp registers: kind 0 answers the provider's CLEAR_PASSPHRASE_CACHE
 * broadcast, kind 1 the screen going off. Both drop every cached passphrase.
 */
class KeyDetailsStrings(private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ExpiringCache.clear()
        PassphraseCache.clearAll()
    }
}
