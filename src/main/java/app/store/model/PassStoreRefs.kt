package app.store.model

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * The pass stores the user added, kept in the app's preferences as one JSON list under
 * "pass_stores" (id, display name, tree URI and the root .gpg-id fingerprints of each).
 */
object PassStoreRefs {
    private const val KEY = "pass_stores"

    /** The stored refs in the order they were added; an unreadable value reads as none. */
    fun load(prefs: SharedPreferences): List<PassStoreRef> = try {
        val array = JSONArray(prefs.getString(KEY, null) ?: "[]")
        (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val ids = o.getJSONArray("gpgIds")
            PassStoreRef(
                o.getString("id"),
                o.getString("name"),
                o.getString("treeUri"),
                (0 until ids.length()).map { ids.getString(it) },
            )
        }
    } catch (e: Exception) {
        emptyList()
    }

    fun save(prefs: SharedPreferences, refs: List<PassStoreRef>) {
        val array = JSONArray()
        refs.forEach { ref ->
            array.put(
                JSONObject()
                    .put("id", ref.id)
                    .put("name", ref.displayName)
                    .put("treeUri", ref.treeUri)
                    .put("gpgIds", JSONArray((ref.rootGpgIds as List<*>).map { it.toString() })),
            )
        }
        prefs.edit().putString(KEY, array.toString()).apply()
    }
}
