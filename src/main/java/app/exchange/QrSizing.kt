package app.exchange

import app.scanner.KeyRingEntry
import app.scanner.QrRenderer
import app.scanner.SymbolLayout
import qrcode.PublicKeyQrAssembler

/**
 * Cuts an armored key into the texts of its QR codes under [policy]: one code holding the text as
 * is when it fits, else parts "PGPONY1:<seq>/<total>:<id>:<text>" that qrcode.PublicKeyQrAssembler
 * joins again.
 */
internal class QrSizing(private val policy: KeyRingEntry, private val bytes: ByteArray) {
    fun frames(): List<String> {
        val armored = String(bytes, Charsets.UTF_8)
        if (armored.length <= policy.chunkChars) return listOf(armored)
        val chunks = armored.chunked(policy.chunkChars)
        require(chunks.size <= PublicKeyQrAssembler.MAX_PARTS) { "key too large for QR" }
        val id = PublicKeyQrAssembler.checkId(armored)
        return chunks.mapIndexed { i, chunk ->
            "PGPONY" + PublicKeyQrAssembler.VERSION + ":" + (i + 1) + "/" + chunks.size + ":" + id + ":" + chunk
        }
    }

    /** The renderer over [frames], drawing at the policy's QR version. */
    fun partition(): QrRenderer = QrRenderer(frames(), policy, SymbolLayout(policy.version))
}
