package qr

/**
 * Why a key does not fit the QR sheet: it would take [partCount] codes where at most [maxParts]
 * are shown; [isLongKey] marks a key long enough (an RSA or post-quantum key) that a shorter key
 * would fit.
 */
data class QrSizeInfo(val partCount: Int, val maxParts: Int, val isLongKey: Boolean)
