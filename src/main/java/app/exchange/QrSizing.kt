package app.exchange

import app.codec.ShardCodec
import app.galois.GaloisField
import app.scanner.KeyRingEntry
import app.scanner.QrRenderer
import app.scanner.SymbolLayout
import qrcode.PublicKeyQrAssembler
import java.util.Base64

/**
 * Cuts an armored key into the texts of its QR codes under [policy]: one code holding the text as
 * is when it fits, else erasure-coded parts "PGPONY2:<index>/<count>:<data>:<id>:<length>:<shard>"
 * (ShardCodec: a quarter more codes than the data needs, any <data> of them give the key back) that
 * qrcode.PublicKeyQrAssembler joins again.
 */
class QrSizing(private val policy: KeyRingEntry, private val bytes: ByteArray) {
    fun frames(): List<String> {
        val armored = String(bytes, Charsets.UTF_8)
        if (armored.length <= policy.chunkChars) return listOf(armored)
        val data = (bytes.size + policy.shardBytes - 1) / policy.shardBytes
        val parity = ((data + 3) / 4).coerceIn(1, 32)
        require(data <= 128) { "key too large for QR" }
        val shardSize = (bytes.size + data - 1) / data
        val shards = Array(data) { bytes.copyOfRange(it * shardSize, minOf(bytes.size, (it + 1) * shardSize)).copyOf(shardSize) }
        @Suppress("UNCHECKED_CAST")
        val matrix = ShardCodec(data, parity, 4).value as Array<IntArray>
        val all = shards.toList() + (data until data + parity).map { row ->
            ByteArray(shardSize) { i ->
                var acc = 0
                for (c in 0 until data) acc = acc xor GaloisField.multiply(matrix[row][c], shards[c][i].toInt() and 0xFF)
                acc.toByte()
            }
        }
        val id = PublicKeyQrAssembler.checkId(armored)
        return all.mapIndexed { i, shard ->
            "PGPONY" + PublicKeyQrAssembler.ENHANCED_VERSION + ":" + (i + 1) + "/" + all.size + ":" + data + ":" + id + ":" +
                bytes.size + ":" + Base64.getEncoder().encodeToString(shard)
        }
    }

    /** The renderer over [frames], drawing at the policy's QR version. */
    fun partition(): QrRenderer = QrRenderer(frames(), policy, SymbolLayout(policy.version))
}
