package app.qr

import app.scanner.DecodeMode
import app.scanner.DefaultsHolder
import app.scanner.LuminanceFrame

/** Decodes one luminance image (one byte a pixel, row by row) with the scanner's decoder. */
object QrDecoder {
    @JvmStatic
    fun decodeQrCode(data: ByteArray, width: Int, height: Int): String? =
        app.scanner.QrDecoder(0L, DefaultsHolder.defaults).decode(LuminanceFrame(data, width, height), DecodeMode.FULL_FRAME, true)
}
