package app.intake

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.readAvailable
import java.io.ByteArrayOutputStream
import java.io.IOException

/** Helpers for content that comes into the app (other parts add theirs here). */
object IncomingContentParser {

    /** The response body as UTF-8 text; a body longer than [limit] bytes is refused. */
    suspend fun readBodyText(response: HttpResponse, limit: Long): String {
        val channel = response.bodyAsChannel()
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (true) {
            val n = channel.readAvailable(buffer, 0, buffer.size)
            if (n < 0) break
            if (out.size() + n > limit) throw IOException("The server's answer is larger than $limit bytes")
            out.write(buffer, 0, n)
        }
        return out.toString("UTF-8")
    }
}
