package app.keys

import app.guard.ClientManager
import app.guard.ComposeDefaults
import io.ktor.client.plugins.SendCountExceedException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsBytes
import java.util.concurrent.CancellationException

/** Outcome of importing a key from a URL ([UrlKeyFetcher]). */
sealed class UrlFetchResult

/** The keys found at the URL, armored; [username] is the address they came from (the import's source). */
data class UrlArmored(val armored: String, val username: String) : UrlFetchResult()

/** The URL import refused or found nothing, without an HTTP error. */
sealed class UrlFetchError : UrlFetchResult() {
    object HttpsRequired : UrlFetchError()
    object Offline : UrlFetchError()
    object NoKey : UrlFetchError()
    object Redirects : UrlFetchError()
}

/** The server answered with HTTP status [code]. */
data class UrlHttpError(val code: Int) : UrlFetchResult()

data class UrlFailed(val message: String) : UrlFetchResult()

/**
 * Fetches the public keys at an https URL through the app's HTTP client (its proxy and onion
 * rules). Nothing is sent in offline mode. Redirects are followed as the client does, never from
 * https to http; the body is read up to 2 MiB.
 */
object UrlKeyFetcher {
    suspend fun fetch(url: String): UrlFetchResult {
        if (ComposeDefaults.offlineModeEnabled.value) return UrlFetchError.Offline
        val address = url.trim()
        if (!address.startsWith("https://", ignoreCase = true)) return UrlFetchError.HttpsRequired
        return try {
            val response = ClientManager.default.get(address) {
                header("Accept", "application/pgp-keys, text/plain;q=0.9, */*;q=0.5")
            }
            val status = response.status.value
            // A redirect left unfollowed is one to plain http.
            if (status in 300..399) return UrlFetchError.Redirects
            if (status !in 200..299) return UrlHttpError(status)
            val body = response.bodyAsBytes()
            if (body.size > 2 * 1024 * 1024) return UrlFailed("The answer is larger than 2 MiB")
            val armored = KeyUtils.decodeBody(body, response.headers["Content-Type"], DecryptMode.ARMORED)
                ?: return UrlFetchError.NoKey
            UrlArmored(armored, response.call.request.url.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: SendCountExceedException) {
            UrlFetchError.Redirects
        } catch (e: Exception) {
            UrlFailed(e.message ?: e::class.java.simpleName)
        }
    }
}
