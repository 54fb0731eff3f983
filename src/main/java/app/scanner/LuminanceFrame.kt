package app.scanner

/** One luminance frame: its bytes and its dimensions. */
data class LuminanceFrame(
    val bytes: ByteArray,
    val width: Int,
    val height: Int,
)
