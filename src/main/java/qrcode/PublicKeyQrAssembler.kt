package qrcode

import app.codec.ShardCodec
import app.scanner.CompleteText
import app.scanner.Page
import app.scanner.Progress
import app.scanner.ResultEmpty
import app.scanner.ResultInvalid
import app.scanner.ResultMatch
import app.scanner.ResultNone
import java.security.MessageDigest
import java.util.Base64

/**
 * Joins scanned QR texts into one key. A key that fits one code is its armored text as is. A larger
 * one comes as parts (see app.exchange.QrSizing), where id is the start of the SHA-256 of the whole
 * text:
 *  - "PGPONY1:<seq>/<total>:<id>:<text>": plain parts, every one needed;
 *  - "PGPONY2:<index>/<count>:<data>:<id>:<length>:<base64 shard>": erasure-coded parts (ShardCodec),
 *    any <data> of the <count> shards give the key back.
 * Parts may arrive in any order and repeat; a part of another id starts over.
 */
class PublicKeyQrAssembler(private val strict: Boolean) {
    private var id: String? = null
    private var total = 0
    private val parts = HashMap<Int, String>()
    private val shards = LinkedHashMap<Int, ByteArray>()

    @Synchronized
    fun offer(text: String): Page {
        val header = FRAME.find(text)
        if (header == null) {
            // A single code: the key text itself (any text at all when not strict).
            return if (!strict || text.contains(ARMOR_BEGIN)) CompleteText(text) else ResultInvalid
        }
        val body = text.substring(header.range.last + 1)
        return when (header.groupValues[1]) {
            VERSION -> offerPart(body)
            ENHANCED_VERSION -> offerShard(body)
            else -> ResultMatch
        }
    }

    /** Starts over when [frameId] is another key's; true when it did after parts were held. */
    private fun restartFor(frameId: String, count: Int): Boolean {
        if (frameId == id) return false
        val restarted = parts.isNotEmpty() || shards.isNotEmpty()
        id = frameId
        total = count
        parts.clear()
        shards.clear()
        return restarted
    }

    private fun offerPart(body: String): Page {
        val fields = body.split(':', limit = 3)
        if (fields.size != 3) return ResultNone
        val counts = fields[0].split('/')
        val seq = counts[0].toIntOrNull()
        val count = counts.getOrNull(1)?.toIntOrNull()
        if (counts.size != 2 || seq == null || count == null || count !in 1..MAX_PARTS || seq !in 1..count) {
            return ResultNone
        }
        val restarted = restartFor(fields[1], count)
        if (count != total) return ResultNone
        if (parts.containsKey(seq)) return ResultEmpty
        parts[seq] = fields[2]
        if (parts.size < total) {
            return Progress(parts.size, total, false, restarted, (1..total).filter { it !in parts })
        }
        return finish((1..total).joinToString("") { parts.getValue(it) })
    }

    private fun offerShard(body: String): Page {
        val fields = body.split(':', limit = 5)
        if (fields.size != 5) return ResultNone
        val counts = fields[0].split('/')
        val index = counts[0].toIntOrNull()
        val count = counts.getOrNull(1)?.toIntOrNull()
        val data = fields[1].toIntOrNull()
        val length = fields[3].toIntOrNull()
        val shard = runCatching { Base64.getDecoder().decode(fields[4]) }.getOrNull()
        if (counts.size != 2 || index == null || count == null || data == null || length == null || shard == null ||
            data !in 1..128 || count - data !in 1..32 || index !in 1..count || length !in 1..data * shard.size
        ) {
            return ResultNone
        }
        val restarted = restartFor(fields[2], count)
        if (count != total || shards.values.firstOrNull()?.size?.let { it != shard.size } == true) return ResultNone
        if (shards.containsKey(index - 1)) return ResultEmpty
        shards[index - 1] = shard
        if (shards.size < data) return Progress(shards.size, data, true, restarted, emptyList())
        val recovered = try {
            ShardCodec(data, count - data, 4).recoverShards(shards)
        } catch (e: IllegalArgumentException) {
            return ResultNone.also { id = null; shards.clear() }
        }
        val bytes = recovered.fold(ByteArray(0)) { acc, part -> acc + part }.copyOf(length)
        return finish(String(bytes, Charsets.UTF_8))
    }

    /** The joined text, when its id checks out. */
    private fun finish(whole: String): Page {
        val ok = checkId(whole) == id
        id = null
        parts.clear()
        shards.clear()
        if (!ok) return ResultNone
        return if (!strict || whole.contains(ARMOR_BEGIN)) CompleteText(whole) else ResultInvalid
    }

    companion object {
        const val VERSION = "1"
        const val ENHANCED_VERSION = "2"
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
