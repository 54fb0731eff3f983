/*
 * Publishes and fetches OpenPGP keys on a key server over HTTP. Keys are published through the
 * /pks/add form endpoint or the VKS JSON upload endpoint, and the client can ask for email
 * verification of addresses left unpublished. Each call builds its URL through getBaseUrl, which
 * may swap in an onion address per the connection config, and sends through the shared
 * ClientManager.default client. Upload outcomes map the HTTP status to Ok, Rejected, Failed or
 * null.
 */
package app.keyserver

import app.guard.ClientManager
import app.intake.IncomingContentParser
import app.settings.readConnectionConfig
import app.ui.util.AppHelpers
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

object KeyServerClient {

    /**
     * Posts the key as the form field keytext without reading the body. A 200 gives Ok with no
     * pending emails, and any 4xx gives Rejected with that code. Anything else gives Failed, e.g.
     * 502 becomes Failed("HTTP 502").
     */
    suspend fun addKey(holder: KeyServer, keytext: String): KeyResult {
        val http = ClientManager.default
        val url = getBaseUrl(holder) + "/pks/add"
        val response = http.post(url) {
            setBody(FormDataContent(Parameters.build { append("keytext", keytext) }))
        }

        val status = response.status
        if (status == HttpStatusCode.OK) return Ok(emptyList())

        if (status.value in 400..499) {
            return Rejected(status.value)
        }

        return Failed("HTTP ${status.value}")
    }

    /**
     * Returns null only on 404. A 400, 429 or 503 gives Rejected, and any other non-200 code gives
     * Failed.
     */
    suspend fun uploadKey(holder: KeyServer, keytext: String): KeyResult? {
        val http = ClientManager.default
        val url = getBaseUrl(holder) + "/vks/v1/upload"
        val envelope = JSONObject().apply { put("keytext", keytext) }.toString()
        val response = http.post(url) {
            contentType(ContentType.Application.Json)
            setBody(envelope)
        }

        val status = response.status
        if (status == HttpStatusCode.OK) {
            // The response body is read up to 8 MiB.
            val text = IncomingContentParser.readBodyText(response, 8L * 1024 * 1024)
            // A body that is not a JSON object makes this constructor throw, and the exception
            // leaves uploadKey.
            val json = JSONObject(text)
            // A missing token becomes empty, which skips the verification request below.
            val token = json.optString("token", "")
            val statusMap = json.optJSONObject("status")
            val unpublished = mutableListOf<String>()
            if (statusMap != null) {
                val it = statusMap.keys()
                while (it.hasNext()) {
                    val addr = it.next()
                    // Only addresses whose status is exactly "unpublished" are kept, e.g.
                    // {"a@x":"published","b@x":"unpublished"} yields [b@x].
                    if (statusMap.optString(addr, "") == "unpublished") {
                        unpublished.add(addr)
                    }
                }
            }
            if (token.isNotEmpty() && unpublished.isNotEmpty()) {
                // A failed verification request does not change the upload result.
                runCatching { requestVerify(holder, token, unpublished) }
            }
            // Ok carries the unpublished addresses whether verification was requested, failed or
            // skipped.
            return Ok(unpublished)
        }

        if (status == HttpStatusCode.NotFound) return null
        if (status == HttpStatusCode.BadRequest ||
            status == HttpStatusCode.TooManyRequests ||
            status == HttpStatusCode.ServiceUnavailable
        ) return Rejected(status.value)
        return Failed("HTTP ${status.value}")
    }

    /**
     * Sends the upload token with the addresses to verify; the response status is not checked and
     * exceptions reach the caller.
     */
    suspend fun requestVerify(holder: KeyServer, token: String, addresses: List<String>) {
        val http = ClientManager.default
        val url = getBaseUrl(holder) + "/vks/v1/request-verify"
        val envelope = JSONObject().apply {
            put("token", token)
            put("addresses", JSONArray(addresses))
        }.toString()
        http.post(url) {
            contentType(ContentType.Application.Json)
            setBody(envelope)
        }
    }

    /**
     * The key with [fingerprint] from [server] (VKS by-fingerprint), or null unless the server
     * answers 200. Spaces are removed and the fingerprint upper-cased with Locale.ROOT.
     */
    suspend fun fetchKey(fingerprint: String, server: KeyServer): String? {
        // E.g. "ab 12 cd" becomes "AB12CD".
        val fp = fingerprint.uppercase(Locale.ROOT).replace(" ", "")
        val response = ClientManager.default.get(getBaseUrl(server) + "/vks/v1/by-fingerprint/" + fp)
        if (response.status != HttpStatusCode.OK) return null
        return IncomingContentParser.readBodyText(response, 8L * 1024 * 1024)
    }

    /**
     * Reads the connection config on every call, so a config change applies to the next request.
     */
    private fun getBaseUrl(holder: KeyServer): String {
        val ctx = AppHelpers.getInstance()
        val base = holder.baseUrl
        val cfg = ctx.readConnectionConfig()
        // The default key server is reached through its onion address when the config asks for it.
        if (cfg.enabled && cfg.onionMirror) {
            // Matched by suffix, so a subdomain base is also replaced; the result is a plain-http
            // URL with no path.
            if (base.endsWith("keyserver.example")) {
                return "http://keyserver-onion.example"
            }
        }
        return base
    }
}
