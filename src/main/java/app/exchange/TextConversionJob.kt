/*
 * Converts one text string into a form picked by mode, returned as Any?.
 */
package app.exchange

import app.pairing3.NetworkUtils
import app.pgp.KeyRingParser
import app.util.MiscUtils

internal class TextConversionJob(
    private val mode: Int,
    private val text: String,
) {
    /**
     * Callers must cast the result; modes 0 and 2 run the same call.
     */
    suspend fun run(): Any? = when (mode) {
        0 -> MiscUtils.toQrFrames(text)
        1 -> KeyRingParser.parse(text.toByteArray(Charsets.UTF_8))
        2 -> MiscUtils.toQrFrames(text)
        else -> NetworkUtils.decode(text)
    }
}
