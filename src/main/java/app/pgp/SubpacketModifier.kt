/*
 * Plays two roles, with payload and resetKeyFlags meaning different things in each. As a
 * subpackets function, payload is an optional expiry in seconds, and the flag replaces the key
 * flags with authenticate only. As a camera analyzer, payload is a text callback and the flag
 * turns QR decoding on. In that case the luminance plane is packed, turned upright and passed to
 * QrDecoder, and the unrotated plane is tried as a fallback.
 */
package app.pgp

import app.qr.QrDecoder
import androidx.camera.core.ImageAnalysis.Analyzer as ResultListener
import androidx.camera.core.ImageProxy as Frame
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.openpgp.PGPKeyFlags
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.api.SignatureSubpacketsFunction

class SubpacketModifier(
    val payload: Any?,
    val resetKeyFlags: Boolean
) : SignatureSubpacketsFunction, ResultListener {

    override fun apply(sig: PGPSignatureSubpacketGenerator): PGPSignatureSubpacketGenerator {
        // payload must be a Long or null here, or the cast throws ClassCastException.
        val expirySecs = payload as Long?
        if (resetKeyFlags) {

            sig.removePacketsOfType(SignatureSubpacketTags.KEY_FLAGS)
            sig.setKeyFlags(false, PGPKeyFlags.CAN_AUTHENTICATE)
        }
        // Expiry is always cleared first, so a null, zero or negative payload leaves the signature
        // with none.
        sig.removePacketsOfType(SignatureSubpacketTags.KEY_EXPIRE_TIME)
        if (expirySecs != null && expirySecs > 0L) {
            sig.setKeyExpirationTime(false, expirySecs)
        }
        return sig
    }

    override fun analyze(frame: Frame) {
        @Suppress("UNCHECKED_CAST")
        val listener = payload as (String) -> Unit
        if (resetKeyFlags) {

            // Copy the luminance plane into a tightly packed width * height array
            val planes = frame.planes
            val yPlane = planes[0]
            val yBuffer = yPlane.buffer
            val rowStride = yPlane.rowStride
            val pixelStride = yPlane.pixelStride
            val w = frame.width
            val h = frame.height
            val yData = ByteArray(w * h)
            // The rows are already contiguous, so the whole plane is copied in one call.
            if (rowStride == w && pixelStride == 1) {
                yBuffer.get(yData)
            } else {
                val rowBuf = ByteArray(rowStride)
                for (row in 0 until h) {
                    yBuffer.position(row * rowStride)
                    // The last row may be shorter than rowStride, so the read is capped at the
                    // bytes that remain.
                    yBuffer.get(rowBuf, 0, minOf(rowStride, yBuffer.remaining()))
                    if (pixelStride == 1) {
                        System.arraycopy(rowBuf, 0, yData, row * w, w)
                    } else {
                        val dstOff = row * w
                        var src = 0
                        // Takes every pixelStride-th byte; with a stride of 2, bytes 0, 2, 4 and
                        // so on fill the row.
                        for (col in 0 until w) {
                            yData[dstOff + col] = rowBuf[src]
                            src += pixelStride
                        }
                    }
                }
            }

            val rotationDegrees = frame.imageInfo.rotationDegrees
            val candidates = buildList {
                val (rData, rw, rh) = when (rotationDegrees) {
                    0 -> Triple(yData, w, h)
                    90 -> {
                        val rot = ByteArray(yData.size)
                        for (y in 0 until h) {
                            val srcOff = y * w
                            // Clockwise turn: source pixel (x, y) goes to row x, column h-1-y. For
                            // example, with w=4 and h=3, pixel (0,0) lands at index 2.
                            for (x in 0 until w) rot[h - 1 - y + x * h] = yData[srcOff + x]
                        }
                        Triple(rot, h, w)
                    }
                    180 -> {
                        val rot = ByteArray(yData.size)
                        // Reversing the whole array flips both axes, which is a half turn that
                        // keeps the same dimensions.
                        for (i in yData.indices) rot[i] = yData[yData.size - 1 - i]
                        Triple(rot, w, h)
                    }
                    270 -> {
                        val rot = ByteArray(yData.size)
                        for (y in 0 until h) {
                            val srcOff = y * w
                            for (x in 0 until w) rot[(w - 1 - x) * h + y] = yData[srcOff + x]
                        }
                        Triple(rot, h, w)
                    }
                    else -> Triple(yData, w, h)
                }
                // Only one candidate is added, so the loop below runs once.
                add(Triple(rData, rw, rh))
            }

            var decoded: String? = null
            for ((data, tw, th) in candidates) {
                decoded = QrDecoder.decodeQrCode(data, tw, th)
                if (decoded != null) break
            }

            if (decoded == null && rotationDegrees != 0) {
                decoded = QrDecoder.decodeQrCode(yData, w, h)
            }
            if (decoded != null) listener(decoded)
        }
        // Closing hands the frame back to CameraX, which delivers no further frames while one
        // stays open.
        frame.close()
    }
}
