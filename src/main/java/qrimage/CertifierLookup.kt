package qrimage

import android.graphics.Bitmap
import android.graphics.Color
import app.scanner.KeyRingEntry
import app.scanner.SymbolLayout
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.encoder.Encoder

/** Draws one QR frame. */
object CertifierLookup {
    /**
     * Encodes [text] as a QR code of the layout's version with the policy's error correction and
     * draws it black on white, [size] pixels square, each module a square of the layout's scale,
     * the symbol centred in its quiet zone.
     */
    @JvmStatic
    fun renderBitmap(text: String, layout: SymbolLayout, policy: KeyRingEntry, size: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.QR_VERSION to layout.version,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )
        val matrix = Encoder.encode(text, policy.errorCorrection, hints).matrix
        val placement = layout.placementFor(size)
        // The layout's symbol counts a quiet zone of 4 modules on each side around the code.
        val quiet = (25 + 4 * layout.version - matrix.width) / 2
        val pixels = IntArray(size * size) { Color.WHITE }
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix.get(x, y).toInt() != 1) continue
                val left = placement.offsetPixels + (x + quiet) * placement.moduleScale
                val top = placement.offsetPixels + (y + quiet) * placement.moduleScale
                for (dy in 0 until placement.moduleScale) {
                    pixels.fill(Color.BLACK, (top + dy) * size + left, (top + dy) * size + left + placement.moduleScale)
                }
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
