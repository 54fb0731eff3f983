/*
 * Caches the outcome of each key server lookup, per fingerprint, as a JSON string in shared
 * preferences. It also converts stored enum names back to enums and lazily creates the shared
 * DorlelorStore.
 */
package app.keyring

import android.content.Context
import app.keyring.KeyKind
import app.pgp.KeyAlgorithm
import app.prefs.SharedPrefsProvider
import org.json.JSONException
import org.json.JSONObject

object KeyServerCheckStore {

    fun getKeyServerCheck(fingerprint: String): LookupResult? {
        val store = SharedPrefsProvider.getPreferences() ?: return null
        // Lowercasing the fingerprint makes reads and writes with differently cased fingerprints
        // hit the same entry.
        val key = "keyserver_check_${fingerprint.lowercase()}"
        val json = store.preferences.getString(key, null) ?: return null
        // Malformed JSON, or a missing server, found or at field, yields null, the same as having
        // no entry.
        return runCatching {
            val obj = JSONObject(json)
            LookupResult(
                obj.getString("server"),
                obj.getBoolean("found"),
                obj.getLong("at")
            )
        }.getOrNull()
    }

    @Throws(JSONException::class)
    fun putKeyServerCheck(found: Boolean, fingerprint: String, server: String) {
        val at = System.currentTimeMillis()
        val store = SharedPrefsProvider.getPreferences() ?: return
        val key = "keyserver_check_${fingerprint.lowercase()}"
        val value = JSONObject()
            .put("server", server)
            .put("found", found)
            .put("at", at)
            .toString()
        // apply() writes asynchronously, so this method returns before the value reaches disk.
        store.preferences.edit().putString(key, value).apply()
    }

    /**
     * Unlike the two converters below, an unknown or null name yields null rather than an
     * IllegalArgumentException.
     */
    fun toKeySource(value: String?): KeyKind? = value?.let {
        runCatching { KeyKind.valueOf(it) }.getOrNull()
    }

    fun toKeyKind(value: String): KeyAlgorithm = KeyAlgorithm.valueOf(value)

    fun toTrustLevel(value: String): TrustLevel = TrustLevel.valueOf(value)

    fun getInstance(context: Context): DorlelorStore {
        val current = DorlelorStore.instance
        // The lock is taken only while no instance exists, and the second read inside it stops two
        // threads from each creating one.
        if (current == null) {
            return synchronized(this) {
                DorlelorStore.instance ?: DorlelorStore(context).also { DorlelorStore.instance = it }
            }
        }
        return current
    }
}
