/*
 * Stores keyserver check results per fingerprint as small JSON strings in shared preferences and
 * reads them back as CheckResult. Helpers also map names to enum constants. getInstance lazily
 * builds one DorlelorPeerDaoImpl and keeps it in that class's instance field.
 */
package app.dorlelor

import android.content.Context
import app.pgp.KeyAlgorithm
import app.prefs.SharedPrefsProvider
import java.util.Locale
import org.json.JSONObject

class KeyServerCache {

    /**
     * The unlocked read is the fast path, and re-checking under the lock stops concurrent first
     * calls from building two instances.
     */
    fun getInstance(context: Context): DorlelorPeerDaoImpl {
        DorlelorPeerDaoImpl.instance?.let { return it }
        synchronized(KeyServerCache::class.java) {
            return DorlelorPeerDaoImpl.instance
                ?: DorlelorPeerDaoImpl(context).also { DorlelorPeerDaoImpl.instance = it }
        }
    }

    companion object {
        /** Read the cached result for a fingerprint, or null if there is none. */
        fun getCachedResult(fingerprint: String): CheckResult? {
            val p = SharedPrefsProvider.get() ?: return null
            // Lowercasing with Locale.ROOT makes fingerprints that differ only in case share one
            // entry.
            val raw = p.prefs.getString("keyserver_check_" + fingerprint.lowercase(Locale.ROOT), null) ?: return null
            // Malformed JSON or a missing field gives null instead of throwing.
            return runCatching {
                val o = JSONObject(raw)
                CheckResult(
                    server = o.getString("server"),
                    found = o.getBoolean("found"),
                    atMs = o.getLong("at")
                )
            }.getOrNull()
        }
        fun cacheResult(fingerprint: String, found: Boolean) {
            val at = System.currentTimeMillis()
            val p = SharedPrefsProvider.get() ?: return
            val key = "keyserver_check_" + fingerprint.lowercase(Locale.ROOT)
            val json = JSONObject()
                .put("server", "keys.openpgp.org")
                .put("found", found)
                .put("at", at)
                .toString()
            p.prefs.edit().putString(key, json).apply()
        }
        fun parseLookupSource(value: String) =
            KeyAlgorithm.valueOf(value)
        /**
         * A null or unknown name gives null, whereas the other two parsers throw on unknown names.
         */
        fun parseAlgorithm(value: String?) =
            value?.let { runCatching { RevocationReason.valueOf(it) }.getOrNull() }
        fun parseKeyUsage(value: String) =
            TrustLevel.valueOf(value)
    }
}
