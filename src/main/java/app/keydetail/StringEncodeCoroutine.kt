/*
 * Parses text in a coroutine: mode 0 passes its UTF-8 bytes to ArmorParser.parse, and any other
 * mode passes the string to parsePairingPayload.
 */
package app.keydetail

import app.pairing2.parsePairingPayload
import app.pgp.ArmorParser
import kotlinx.coroutines.CoroutineScope

class StringEncodeCoroutine(
    val text: String,
    val mode: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * The coroutine scope parameter is not used; the result is whatever the chosen parser returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (mode) {
            0 -> {
                ArmorParser.parse(text.toByteArray(Charsets.UTF_8))
            }
            else -> {
                parsePairingPayload(text)
            }
        }
    }
}
