package app.keyserver

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import java.net.URI
import java.util.regex.Pattern
import java.util.Collections
import java.util.UUID

/**
 * Manager for the list of configured keyservers, persisted via the
 * `keyserver_directory` `DataStore` preferences file. The list is stored as a JSON-encoded
 * `String` under the [SERVERS_KEY] key.
 */
class KeyServerRepository(
    val context: Context,
) {
    companion object {
        @JvmField
        val SERVERS_KEY = stringPreferencesKey("servers_json")

        @JvmField
        val RESERVED_ID_CACHE = this

        @Volatile
        @JvmField
        var instance: KeyServerRepository? = null

        // Serializes each read of the list with the persist that writes it back.
        private val listLock = Mutex()

        /**
         * removeServer repeats these ids as literals, so the two must be kept in sync.
         */
        @JvmField
        val DEFAULTS: List<KeyServer> = listOf(
            KeyServer(
                id = "keys.openpgp.org",
                label = "keys.openpgp.org",
                baseUrl = "https://keys.openpgp.org",
                isFirstParty = false,
                lookupEnabled = true,
                publishEnabled = true,
                acceptsAllKeyTypes = false,
            ),
            KeyServer(
                id = "keys.vendor.example",
                label = "keys.vendor.example",
                baseUrl = "https://keys.vendor.example",
                isFirstParty = true,
                lookupEnabled = true,
                publishEnabled = true,
                acceptsAllKeyTypes = true,
            ),
        )

        @JvmStatic
        fun normalizeKeyserverUrl(input: String): String? {
            // Blank or whitespace-only input gives null.
            val s = input.trim().toString()
            if (s.length == 0) {
                return null
            }

            val hasScheme = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://").matcher(s).find()
            val candidate = if (hasScheme) s else "https://$s"

            return try {
                val uri = URI(candidate)
                val scheme = uri.scheme?.lowercase() ?: return null
                // hkps is rewritten to https and hkp to http. Any other scheme is rejected.
                val normalizedScheme = when (scheme) {
                    "hkps", "https" -> "https"
                    "hkp", "http" -> "http"
                    else -> return null
                }

                val host = uri.host?.lowercase() ?: return null
                // Hosts that are empty, or that start or end with a dot, are rejected.
                if (host.isEmpty() || host.startsWith('.')) {
                    return null
                }
                if (host.length > 0 && host[host.lastIndex].equals('.', false)) {
                    return null
                }
                // A host without a dot is only accepted with an explicit port
                if (!host.contains('.') && uri.port <= 0) {
                    return null
                }

                val port = if (scheme == "hkp") {
                    if (uri.port > 0) uri.port else 11371
                } else {
                    if (uri.port > 0) uri.port else -1
                }

                normalizedScheme + "://" + host + if (port > 0) ":$port" else ""
            } catch (e: Exception) {
                // Malformed URIs give null instead of throwing.
                null
            }
        }

        @JvmStatic
        fun getInstance(context: Context): KeyServerRepository {
            // Standard double-checked locking pattern
            val existing = KeyServerRepository.instance
            if (existing != null) return existing

            synchronized(this) {
                val doubleCheck = KeyServerRepository.instance
                if (doubleCheck != null) return doubleCheck

                // Only the application context is stored, so the cached repository does not hold on to
                // the caller's Activity or other short-lived context.
                val applicationContext = context.applicationContext
                val fresh = KeyServerRepository(applicationContext)
                KeyServerRepository.instance = fresh
                return fresh
            }
        }
    }

    /**
     * Live list of configured servers.
     */
    val serversFlow: Flow<List<KeyServer>> = context.keyServerDataStore.data.map { preferences ->
        val json = preferences[SERVERS_KEY] ?: return@map DEFAULTS
        // DEFAULTS is used only while nothing is stored. Once a list is saved, only the servers in
        // that list appear.
        val array = JSONArray(json)
        List(array.length()) { index ->
            val item = array.getJSONObject(index)
            // getString throws when id, label or baseUrl is missing, and the flow then fails.
            KeyServer(
                id = item.getString("id"),
                label = item.getString("label"),
                baseUrl = item.getString("baseUrl"),
                isFirstParty = item.optBoolean("isFirstParty"),
                lookupEnabled = item.optBoolean("lookupEnabled"),
                publishEnabled = item.optBoolean("publishEnabled"),
                acceptsAllKeyTypes = item.optBoolean("acceptsAllKeyTypes"),
            )
        }
    }

    /**
     * Adds a new server with [label] and [enteredUrl] (normalized via [normalizeKeyserverUrl]).
     * Returns the existing server if one with the same base URL (ignoring case) already exists. Persists
     * the updated list and returns the new (or existing) [KeyServer], or `null` if [enteredUrl] fails validation.
     */
    suspend fun findOrCreateServer(
        label: String,
        enteredUrl: String,
    ): KeyServer? {
        // An invalid URL returns null before anything is read or written.
        val normalizedUrl = normalizeKeyserverUrl(enteredUrl) ?: return null
        return listLock.withLock {
        // This snapshot is written back whole by persist, and the read and write are not one
        // DataStore edit.
        val existing = serversFlow.first()
        // Duplicates are matched by base URL only, ignoring case. A match is returned without
        // writing anything.
        existing.firstOrNull { it.baseUrl.equals(normalizedUrl, ignoreCase = true) }
            ?.let { return it }

        // A UUID has no dots, so it cannot equal either host-name id of the defaults.
        val candidateId = UUID.randomUUID().toString()
        val cleanedLabel = label.trim().takeIf(String::isNotBlank)
            ?: normalizedUrl.substringAfter("://")
        val newServer = KeyServer(
            id = candidateId,
            label = cleanedLabel,
            baseUrl = normalizedUrl,
            isFirstParty = false,
            lookupEnabled = true,
            publishEnabled = true,
            acceptsAllKeyTypes = true,
        )
        // When nothing was stored yet, this saves DEFAULTS plus the new server.
        persist(existing + newServer)
        newServer
        }
    }

    /**
     * Moves the server with [serverId] one position up ([up] = true) or down in the list, swapping
     * it with its current neighbor. No-op if already at the edge or the id is not found.
     */
    suspend fun moveServer(
        serverId: String,
        up: Boolean,
    ) {
        listLock.withLock {
        val mutable = serversFlow.first().toMutableList()
        val index = mutable.indexOfFirst { it.id == serverId }
        if (index < 0) return
        // For example, index 0 moving up gives -1, which is out of range, so the method returns
        // without writing.
        val targetIndex = if (up) index - 1 else index + 1
        if (targetIndex !in mutable.indices) return
        Collections.swap(mutable, index, targetIndex)
        persist(mutable)
        }
    }

    /**
     * Removes a user-added server. The two default servers are never removed.
     */
    suspend fun removeServer(serverId: String) {
        // Compared literally with the ids in DEFAULTS.
        if (serverId == "keys.openpgp.org" || serverId == "keys.vendor.example") return
        // An unknown id still persists the unchanged list.
        listLock.withLock {
            val updated = serversFlow.first().filterNot { it.id == serverId }
            persist(updated)
        }
    }

    /**
     * Writes [servers] as a JSON array under [SERVERS_KEY].
     */
    suspend fun persist(servers: List<KeyServer>) {
        val array = JSONArray()
        for (server in servers) {
            array.put(server.toJson())
        }
        // The whole list replaces the previous value in a single edit.
        context.keyServerDataStore.edit { preferences ->
            preferences[SERVERS_KEY] = array.toString()
        }
    }

    /**
     * Replaces every server with the result of [transform] and persists the list.
     */
    suspend fun mapServers(transform: (KeyServer) -> KeyServer) {
        // transform sees every server and must return a server unchanged to keep it. The stored
        // order is kept.
        listLock.withLock { persist(serversFlow.first().map(transform)) }
    }
}
