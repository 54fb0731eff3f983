package app.guard

import io.ktor.client.plugins.api.OnRequestContext
import io.ktor.client.request.HttpRequestBuilder
import java.io.IOException

/** Replaces any `Accept-Encoding` header with "identity", so responses come back uncompressed. */
internal val acceptIdentityEncoding: suspend OnRequestContext.(HttpRequestBuilder, Any) -> Unit = { request, _ ->
    request.headers.remove("Accept-Encoding")
    request.headers.append("Accept-Encoding", "identity")
}

/** Refuses a request to an `.onion` host; a trailing dot on the host is ignored. */
internal val rejectOnionWithoutProxy: suspend OnRequestContext.(HttpRequestBuilder, Any) -> Unit = { request, _ ->
    val host = request.url.host.trimEnd('.').lowercase()
    if (host.endsWith(".onion")) {
        // Checked before anything is sent. This guard is installed only on clients without a
        // proxy, so an .onion lookup never goes out over a direct connection.
        throw IOException("An .onion address can only be reached through Tor, and no proxy is set, so nothing was sent")
    }
}

/** Fails every request with [message]. */
internal fun failWith(message: String): suspend OnRequestContext.(HttpRequestBuilder, Any) -> Unit = { _, _ ->
    throw IOException(message)
}
