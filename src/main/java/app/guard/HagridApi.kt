package app.guard

import app.keyserver.KeyServer
import app.keyserver.KeyServerApi
import io.ktor.client.HttpClient

/**
 * keys.openpgp.org (which runs Hagrid), asked last after the user's keyservers, through the
 * same requests as [KeyServerApi].
 */
object HagridApi {
    private val server = KeyServer(
        id = "keys.openpgp.org",
        label = "keys.openpgp.org",
        baseUrl = "https://keys.openpgp.org",
        isFirstParty = false,
        lookupEnabled = true,
        publishEnabled = true,
        acceptsAllKeyTypes = false,
    )

    suspend fun fetchKey(client: HttpClient, query: String): String? = KeyServerApi.fetchKey(server, query, client)

    suspend fun searchKey(client: HttpClient, query: String): String? = KeyServerApi.searchKey(server, query, client)

    suspend fun fetchKeyByEmail(client: HttpClient, email: String): String? = KeyServerApi.fetchKeyByEmail(server, email, client)
}
