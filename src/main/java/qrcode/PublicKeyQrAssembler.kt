package qrcode

import app.scanner.CompleteText
import app.scanner.Page
import app.scanner.Progress
import app.scanner.ResultEmpty
import app.scanner.ResultInvalid
import app.scanner.ResultMatch
import app.scanner.ResultNone
import java.security.MessageDigest

/**
 * Joins scanned QR texts into one key. A key that fits one code is its armored text as is; a larger
 * one comes as parts "PGPONY1:<seq>/<total>:<id>:<text>", where id is the start of the SHA-256 of
 * the whole text (see app.exchange.QrSizing). Parts may arrive in any order and repeat; a part of
 * another id starts over.
 */
class PublicKeyQrAssembler(private val strict: Boolean) {
    private var id: String? = null
    private var total = 0
    private val parts = HashMap<Int, String>()

    @Synchronized
    fun offer(text: String): Page {
        val header = FRAME.find(text)
        if (header == null) {
            // A single code: the key text itself (any text at all when not strict).
            return if (!strict || text.contains(ARMOR_BEGIN)) CompleteText(text) else ResultInvalid
        }
        if (header.groupValues[1] != VERSION) return ResultMatch
        val fields = text.substring(header.range.last + 1).split(':', limit = 3)
        if (fields.size != 3) return ResultNone
        val counts = fields[0].split('/')
        val seq = counts[0].toIntOrNull()
        val count = counts.getOrNull(1)?.toIntOrNull()
        if (counts.size != 2 || seq == null || count == null || count !in 1..MAX_PARTS || seq !in 1..count) {
            return ResultNone
        }
        var restarted = false
        if (fields[1] != id) {
            restarted = parts.isNotEmpty()
            id = fields[1]
            total = count
            parts.clear()
        } else if (count != total) {
            return ResultNone
        }
        if (parts.containsKey(seq)) return ResultEmpty
        parts[seq] = fields[2]
        if (parts.size < total) {
            return Progress(parts.size, total, false, restarted, (1..total).filter { it !in parts })
        }
        val whole = (1..total).joinToString("") { parts.getValue(it) }
        val ok = checkId(whole) == id
        id = null
        parts.clear()
        if (!ok) return ResultNone
        return if (!strict || whole.contains(ARMOR_BEGIN)) CompleteText(whole) else ResultInvalid
    }

    companion object {
        const val VERSION = "1"
        const val MAX_PARTS = 999
        private const val ARMOR_BEGIN = "-----BEGIN PGP"
        private val FRAME = Regex("^PGPONY([0-9]+):")

        /** The id of a text cut into parts: the first 8 hex digits of its SHA-256. */
        @JvmStatic
        fun checkId(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
                .take(4).joinToString("") { "%02x".format(it) }
    }
}
