package app.keys

import app.guard.ClientManager
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsBytes
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator

/** The answer to a key export request: HTTP status, Content-Type and body ([GithubKeyFetcher]). */
class HttpResponse(val status: Int, val contentType: String?, val body: ByteArray)

/** What [GithubKeyFetcher.fetch] fetches the export URL through ([GithubFetchDefaults] in the app). */
interface SubkeyRevokeException {
    suspend fun fetch(url: String): HttpResponse
}

/** Asked before the request is made; true ends the fetch as [Unavailable]. */
fun interface CancelCheck {
    operator fun invoke(): Boolean
}

/** A request that was cut off (timed out or interrupted); the fetch reports [Unavailable]. */
typealias RequestAborted = InterruptedIOException

/** The fetch results without a username: the input is no GitHub user, or GitHub could not be asked. */
sealed class GithubError : FetchResult() {
    object Invalid : GithubError()
    object SearchError : GithubError()
}

typealias InvalidInput = GithubError.Invalid
typealias Unavailable = GithubError.SearchError

/** GitHub answered with HTTP status [code] (not 2xx, not 404). */
data class HttpError(val code: Int) : FetchResult()

/** The output form of [KeyUtils.decodeBody]. */
enum class DecryptMode { ARMORED }

object KeyUtils {
    /** True when the answer is a web page (HTML) rather than a key export. */
    fun isArmoredType(type: String?): Boolean =
        type != null && type.substringBefore(';').trim().equals("text/html", ignoreCase = true)

    /**
     * The public keys in [body] (armored or binary OpenPGP data), armored, or null when it holds
     * none or cannot be read.
     */
    fun decodeBody(body: ByteArray, type: String?, mode: DecryptMode): String? {
        val rings = runCatching {
            PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(body.inputStream()), JcaKeyFingerprintCalculator())
        }.getOrNull() ?: return null
        if (rings.size() == 0) return null
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { armor -> rings.forEach { it.encode(armor) } }
        return out.toString("UTF-8")
    }
}

/** The app's fetcher: a GET through the app's HTTP client (proxy and onion rules); at most 2 MiB. */
object GithubFetchDefaults : SubkeyRevokeException {
    override suspend fun fetch(url: String): HttpResponse {
        val response = ClientManager.default.get(url) {
            header("Accept", "application/pgp-keys, text/plain;q=0.9, */*;q=0.5")
        }
        val status = response.status.value
        val body = if (status in 200..299) response.bodyAsBytes() else ByteArray(0)
        if (body.size > 2 * 1024 * 1024) throw IOException("The answer is larger than 2 MiB")
        return HttpResponse(status, response.headers["Content-Type"], body)
    }
}

/** The cancel check of the import screen's fetch: it is cancelled with its coroutine, never here. */
class GithubFetchCallback(val kind: Int) : CancelCheck {
    override fun invoke(): Boolean = false
}

// The names the import screen (app/keydetail/ImportKeyFromUrlCoroutine.kt) gives the fetch results.
internal typealias GithubKeys = Keys
internal typealias GithubNoKeys = NoKeys
internal typealias GithubNotFound = NotFound
typealias GithubUnreadable = UnreadableUser
typealias GithubHttpError = HttpError
internal typealias GithubFailed = Failed

/** The GitHub search could not be made (cut off or cancelled); it carries no message of its own. */
class SearchException : Exception()
