package app.guard

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.HttpStatusCode
import java.io.IOException
import kotlinx.coroutines.CancellationException

/** HTTP side of the Web Key Directory lookup ([WkdLookup]). */
object WkdClient {

    /**
     * [body] is set only for a 200 answer. [fallbackToDirect] is true only when the host could not
     * be reached at all: a host that answers, even with an error, is the domain's directory.
     */
    class Response(val body: ByteArray?, val fallbackToDirect: Boolean)

    suspend fun fetch(url: String): Response = try {
        val response = ClientManager.default.get(url)
        Response(if (response.status == HttpStatusCode.OK) response.bodyAsBytes() else null, false)
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        Response(null, true)
    }

    /** The keys in [body] (binary or armored) that carry a user ID with [email], armored; null if none. */
    fun extractKey(email: String, body: ByteArray): String? {
        val wanted = email.trim().lowercase()
        val keys = ArmorCodec.parse(null, body) ?: return null
        val matching = keys.filter { key -> ArmorCodec.emails(key).any { it == wanted } }
        return if (matching.isEmpty()) null else ArmorCodec.serialize(matching)
    }
}
