/*
 * Finds an OpenPGP key for an address or identifier by trying sources in a fixed order, returning
 * the first usable answer as a KeyLookupResult tagged with its KeySource. Each public lookup walks
 * the user's enabled keyservers, running every call on Dispatchers.IO inside runCatching so that
 * one failing server only advances the loop, and then ends with a single HagridApi call. Answers
 * to e-mail lookups pass through findMatchingKey, so only keys bearing that address count.
 */
package app.guard

import app.keyserver.KeyServer
import app.keyserver.KeyServerApi
import app.keyserver.KeyServerRepository
import app.pgp.PacketUtil
import app.prefs.SharedPrefsProvider
import app.ui.util.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

object KeyServerClient {
    private fun getClient() = ClientManager.default

    // Keeps only the keys that carry a user ID matching the given e-mail address.
    private fun findMatchingKey(responseBody: String, email: String): String? = runCatching {
        // Any error thrown while parsing or reading is caught by runCatching and yields null, just
        // like an unparsable body, so callers treat both as no match.
        val packets = ArmorCodec.parse(null, responseBody.toByteArray(Charsets.UTF_8)) ?: return@runCatching null
        val normalized = PacketUtil.normalize(email)
        // Both sides go through PacketUtil.normalize, so a user ID counts when its normalized form
        // equals the address's; a packet whose key info reads as null is dropped.
        val matching = packets.filter { packet ->
            PacketUtil.readKeyInfo(packet)?.userIds?.any { PacketUtil.normalize(it) == normalized } == true
        }
        if (matching.isEmpty()) null else ArmorCodec.serialize(matching)
    }.getOrNull()

    private fun logEntries(entries: List<String>) {
        if (entries.isEmpty()) return
        entries.joinToString()
    }

    private fun logError(error: Throwable?) {
        error?.message
    }

    /**
     * Takes the first value the repository flow emits; if that throws, the list is empty and
     * callers go straight to the Hagrid fallback. keys.openpgp.org is removed here, and the
     * remaining servers are ordered by the BatchSaver comparator.
     */
    private suspend fun fetchKeyserverList(): List<KeyServer> {
        val servers = runCatching {
            KeyServerRepository.getInstance(AppHelpers.getInstance()).serversFlow.first()
        }.getOrElse { emptyList() }
        return servers.filter { it.lookupEnabled && it.id != "keys.openpgp.org" }.sortedWith(BatchSaver())
    }

    suspend fun lookupKeyWithFallbacks(email: String): KeyLookupResult? {
        val prefs = SharedPrefsProvider.getPreferences()
        // Missing preferences count as enabled, and so does an unset key, since the default is
        // true.
        if (prefs == null || prefs.getBoolean("wkd_lookup_enabled", true)) {
            val wkdResult = withContext(Dispatchers.IO) { WkdLookup.lookup(email) }
            if (wkdResult != null) return wkdResult
        }
        val keyservers = fetchKeyserverList()
        logEntries(keyservers.map { it.baseUrl })
        for (server in keyservers) {
            // A server that throws, returns nothing, or returns no key for this address is handled
            // the same way, and the loop moves on to the next server.
            val result = runCatching {
                withContext(Dispatchers.IO) { KeyServerApi.fetchKey(server, email) }
            }
            val matched = result.getOrNull()?.let { payload ->
                findMatchingKey(payload, email)
            }
            if (matched != null && matched.isNotBlank()) return KeyLookupResult(matched, KeySource.KEYSERVER)
            logError(result.exceptionOrNull())
        }
        // Unlike the per-server calls, this call is not wrapped in runCatching, so an exception
        // from it reaches the caller.
        val result = withContext(Dispatchers.IO) { HagridApi.fetchKey(getClient(), email) }
        val parsed = result?.let { findMatchingKey(it, email) }
        return if (parsed != null) KeyLookupResult(parsed, KeySource.HAGRID) else null
    }

    /**
     * Uses the same server order and Hagrid fallback as lookupKeyWithFallbacks, but skips WKD and
     * calls the search endpoints.
     */
    suspend fun lookupKeyserversOnly(email: String): KeyLookupResult? {
        val keyservers = fetchKeyserverList()
        logEntries(keyservers.map { it.baseUrl })
        for (server in keyservers) {
            val result = runCatching {
                withContext(Dispatchers.IO) { KeyServerApi.searchKey(server, email) }
            }
            val armor = result.getOrNull()?.let { payload -> findMatchingKey(payload, email) }
            if (armor != null && armor.isNotBlank()) return KeyLookupResult(armor, KeySource.KEYSERVER)
            logError(result.exceptionOrNull())
        }
        val fallback = withContext(Dispatchers.IO) { HagridApi.searchKey(getClient(), email) }
            ?.let { findMatchingKey(it, email) }
        return if (fallback != null) KeyLookupResult(fallback, KeySource.HAGRID) else null
    }

    /**
     * Follows the same flow again, calling the by-email fetch endpoints on each server and on
     * Hagrid.
     */
    suspend fun lookupKeyserversByEmail(email: String): KeyLookupResult? {
        val keyservers = fetchKeyserverList()
        logEntries(keyservers.map { it.baseUrl })
        for (server in keyservers) {
            val result = runCatching {
                withContext(Dispatchers.IO) { KeyServerApi.fetchKeyByEmail(server, email) }
            }
            val armor = result.getOrNull()?.let { payload -> findMatchingKey(payload, email) }
            if (armor != null && armor.isNotBlank()) return KeyLookupResult(armor, KeySource.KEYSERVER)
            logError(result.exceptionOrNull())
        }
        val fallback = withContext(Dispatchers.IO) { HagridApi.fetchKeyByEmail(getClient(), email) }
            ?.let { findMatchingKey(it, email) }
        return if (fallback != null) KeyLookupResult(fallback, KeySource.HAGRID) else null
    }

    /**
     * Keeps only the armored text and drops which source supplied it.
     */
    suspend fun lookupArmoredKey(email: String): String? = lookupKeyWithFallbacks(email)?.armoredKey

    /**
     * By fingerprint or key ID (KeyServerApi.fetchKey picks the VKS path): the user's enabled
     * keyservers in order, then keys.openpgp.org. The answer is returned as is, with no user-id
     * filtering (app/keys/KeyLookup2.lookupKeyFromServers, brought here as its built twin).
     */
    suspend fun lookupKeyFromServers(b: String): KeyLookupResult? {
        val servers = fetchKeyserverList()
        logEntries(servers.map { it.id })
        for (d1 in servers) {
            val result = runCatching {
                withContext(Dispatchers.IO) { KeyServerApi.fetchKey(d1, b) }
            }
            val armor = result.getOrNull()
            // Any non-blank reply is accepted as it is, because there is no address to match user
            // IDs against.
            if (armor != null && !armor.isBlank()) return KeyLookupResult(armor, KeySource.KEYSERVER)
            logError(result.exceptionOrNull())
        }
        val fallback = withContext(Dispatchers.IO) { HagridApi.fetchKey(getClient(), b) }
        return if (fallback != null) KeyLookupResult(fallback, KeySource.HAGRID) else null
    }
}
