/*
 * Decodes QR text from a whole luminance frame with one reused ZXing QR reader. decode wraps the
 * frame's bytes as a planar luminance source covering its full width and height, binarizes it with
 * the hybrid binarizer, and passes the reader either the try-harder hint map or an empty one.
 */
package app.scanner

import com.google.zxing.ReaderException as DecodeException
import com.google.zxing.DecodeHintType as DecodeHint
import com.google.zxing.PlanarYUVLuminanceSource as LuminancePlane
import com.google.zxing.BinaryBitmap as BinaryImage
import com.google.zxing.common.HybridBinarizer as LocalBinarizer
import com.google.zxing.qrcode.QRCodeReader as QrReader
import buffers.ByteHolder
import functional.Callback

/**
 * Decodes QR codes from luminance frames, optionally with the try-harder hint.
 */
internal class QrDecoder(
    @Suppress("UNUSED_PARAMETER") displayGeneration: Long,
    private val metrics: Defaults,
) {
    private val clock: Callback = NanoTimeSource
    private val cache = QrReader()
    private val buffer = ByteHolder(24).apply {
        data = ByteArray(0)
    }
    private val policy: Map<DecodeHint, Any> = emptyMap()

    /**
     * Used only when decode is called with tryHarder set, so the reader spends more effort
     * searching the image.
     */
    private val hints: Map<DecodeHint, Any> = mapOf(DecodeHint.TRY_HARDER to true)
    @Volatile private var lastNanos = clock() as Long
    private var startNanos = lastNanos

    fun decode(frame: LuminanceFrame, extras: DecodeMode, tryHarder: Boolean): String? {
        var decoded: String? = null
        var failed = false
        clock()
        try {
            val result = cache.decode(
                BinaryImage(
                    LocalBinarizer(
                        LuminancePlane(frame.bytes, frame.width, frame.height, 0, 0, frame.width, frame.height, false),
                    ),
                ),
                if (tryHarder) hints else policy,
            )
            decoded = result.text as String?
        } catch (e: DecodeException) {
            // ZXing signals a missing or unreadable code with a ReaderException, which decode
            // turns into a null result.
            failed = true
        } finally {
            clock()
        }
        return if (failed) null else decoded
    }
}
