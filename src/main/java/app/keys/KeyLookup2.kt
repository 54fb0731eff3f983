/*
 * Looks up an armored public key for an address by trying WKD first when the preference allows it,
 * then each lookup-enabled keyserver in comparator order, then Hagrid. The server list is the
 * first value of a CompatHelper flow and excludes keys.openpgp.org. Network calls run on
 * Dispatchers.IO, and an exception from one server is passed to logError before the loop moves to
 * the next. Each result is tagged with the KeySource it came from, and the first non-empty answer
 * ends the search.
 */
package app.keys

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Key lookup from keyservers and Hagrid.
 */
object KeyLookup2 {

    suspend fun getKeyServers(): List<KeyServer> {
        val servers = runCatching {
            CompatHelper.getInstance(PgpHelpers.getInstance()).serversFlow.first()
        }.getOrElse {
            // A non-local return: if reading the flow throws, the function returns an empty list
            // and the filter and sort are skipped, so callers go straight to Hagrid.
            return emptyList()
        }.filter { it.lookupEnabled && it.host != "keys.openpgp.org" }
        return servers.sortedWith(KeyServerComparator())
    }



    suspend fun lookupKey(b: String): KeyLookupResult? {
        // Missing preferences or a missing key both count as enabled.
        val wkdEnabled = SharedPrefsProvider.getPreferences()
            ?.getBoolean("wkd_lookup_enabled", true) ?: true

        if (wkdEnabled) {
            val wkdResult = withContext(Dispatchers.IO) { wkdLookup(b) }
            if (wkdResult != null) return wkdResult
        }

        val servers = getKeyServers()
        logKeyIds(ArrayList(servers.map { it.id }))

        // A server that returns null is skipped by the continue, and a blank or non-matching
        // answer also falls through to the next server.
        for (d1 in servers) {
            try {
                val armoredPubring = withContext(Dispatchers.IO) {
                    KeyServerClient.fetchPublicKey(d1, b)
                } ?: continue
                // The raw server answer is accepted only after it is reduced to rings whose user
                // ids match the address.
                val key = findArmoredKey(armoredPubring, b)
                if (key != null && !key.isBlank()) {
                    return KeyLookupResult(key, KeySource.KEYSERVER)
                }
            } catch (e2: Throwable) {
                logError(e2)
            }
        }

        val result = withContext(Dispatchers.IO) {
            HagridClient.lookupAllServers(b)
        }
        // The Hagrid answer is filtered the same way, so a response with no matching user id
        // yields null.
        val key = if (result != null) findArmoredKey(result, b) else null
        if (key != null) {
            return KeyLookupResult(key, KeySource.HAGRID)
        }
        return null
    }

    // Keeps only the key rings that carry a user id matching the address, re-armored together
    @JvmStatic
    fun findArmoredKey(armoredPubring: String, b: String): String? {
        // Any parse or armor failure is swallowed and becomes null. For example, with two rings
        // where only one has a user id that normalizes to the same value as the address, only that
        // ring is re-armored; with no match the result is null.
        return runCatching {
            val bytes = armoredPubring.toByteArray()
            val pubrings = BatchStore.parseKeyRings(null, bytes)
            if (pubrings != null) {
                val normalizedEmail = PgpPacketUtils.normalizeUserId(b)
                val matching = pubrings.filter { ring ->
                    val key = PgpPacketUtils.parseVerifiedInfo(ring)
                    key != null && key.certifiedUserIds.any {
                        PgpPacketUtils.normalizeUserId(it) == normalizedEmail
                    }
                }
                if (matching.isNotEmpty()) BatchStore.armorKeyRings(matching) else null
            } else {
                null
            }
        }.getOrNull()
    }

    @JvmStatic
    fun logKeyIds(ids: ArrayList<String>) {
        if (ids.isEmpty()) return
        ids.joinToString()
    }

    @JvmStatic
    fun logError(t: Throwable?) {
        t?.message
    }

    /**
     * Drops the KeySource and keeps only the armored text.
     */
    suspend fun fetchArmoredKey(b: String): String? {
        val pair = lookupKey(b)
        return pair?.armoredKey
    }

    /**
     * Differs from lookupKey: there is no WKD step and no user-id filtering, and Hagrid is asked
     * through its single lookupKey call.
     */
    suspend fun lookupKeyFromServers(b: String): KeyLookupResult? {
        val servers = getKeyServers()
        logKeyIds(ArrayList(servers.map { it.id }))

        for (d1 in servers) {
            try {
                val result = withContext(Dispatchers.IO) {
                    KeyServerClient.lookupKeyFromServer(b, client = KeyServerClient, server = d1)
                }
                if (result != null && !result.isBlank()) {
                    return KeyLookupResult(result, KeySource.KEYSERVER)
                }
            } catch (e2: Throwable) {
                logError(e2)
            }
        }

        val result = withContext(Dispatchers.IO) {
            HagridClient.lookupKey(b)
        }
        return if (result != null) KeyLookupResult(result, KeySource.HAGRID) else null
    }

    /**
     * Same flow as lookupKeyFromServers, but it fetches through fetchArmoredKey and asks every
     * Hagrid server, returning Hagrid's answer as is.
     */
    suspend fun lookupKeyFromServersAlt(b: String): KeyLookupResult? {
        val servers = getKeyServers()
        logKeyIds(ArrayList(servers.map { it.id }))

        for (d1 in servers) {
            try {
                val result = withContext(Dispatchers.IO) {
                    KeyServerClient.fetchArmoredKey(b, d1)
                }
                if (result != null && !result.isBlank()) {
                    return KeyLookupResult(result, KeySource.KEYSERVER)
                }
            } catch (e2: Throwable) {
                logError(e2)
            }
        }

        val result = withContext(Dispatchers.IO) {
            HagridClient.lookupAllServers(b)
        }
        return if (result != null) KeyLookupResult(result, KeySource.HAGRID) else null
    }

    private fun getClient() = ProxyChannelManager.instance.getDefaultChannel()
}
