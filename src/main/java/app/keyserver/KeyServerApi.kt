package app.keyserver

import app.guard.ClientManager
import app.intake.IncomingContentParser
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLPathPart
import io.ktor.http.encodeURLParameter
import java.io.IOException
import java.util.Locale

/**
 * Key lookups on one keyserver. Each gives the armored answer for 200, null for 404 (no such key)
 * and throws for any other status.
 */
object KeyServerApi {

    /** VKS: by e-mail for an address, else by fingerprint (40 or more hex digits) or key ID. */
    suspend fun fetchKey(server: KeyServer, query: String, client: HttpClient = ClientManager.default): String? {
        val q = query.trim()
        if (q.contains('@')) return fetchKeyByEmail(server, q, client)
        val hex = q.uppercase(Locale.ROOT).replace(" ", "").removePrefix("0X")
        val path = if (hex.length >= 40) "/vks/v1/by-fingerprint/$hex" else "/vks/v1/by-keyid/$hex"
        return get(client, server.baseUrl + path)
    }

    /** HKP: /pks/lookup?op=get in machine-readable form. */
    suspend fun searchKey(server: KeyServer, query: String, client: HttpClient = ClientManager.default): String? =
        get(client, server.baseUrl + "/pks/lookup?op=get&options=mr&search=" + query.trim().encodeURLParameter())

    /** VKS: /vks/v1/by-email/. */
    suspend fun fetchKeyByEmail(server: KeyServer, email: String, client: HttpClient = ClientManager.default): String? =
        get(client, server.baseUrl + "/vks/v1/by-email/" + email.trim().encodeURLPathPart())

    private suspend fun get(client: HttpClient, url: String): String? {
        val response = client.get(url)
        return when (response.status) {
            HttpStatusCode.OK -> IncomingContentParser.readBodyText(response, 8L * 1024 * 1024)
            HttpStatusCode.NotFound -> null
            else -> throw IOException("HTTP ${response.status.value}")
        }
    }
}
