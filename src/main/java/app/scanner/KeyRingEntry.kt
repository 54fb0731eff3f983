package app.scanner

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * How keys are cut into QR codes: the characters of key text one code carries, the bytes of one
 * erasure-coded part, the QR version the codes are drawn at, and their error correction.
 */
enum class KeyRingEntry(val chunkChars: Int, val shardBytes: Int, val version: Int, val errorCorrection: ErrorCorrectionLevel) {
    BASELINE(600, 420, 20, ErrorCorrectionLevel.M),
}
