package app.scanner

/**
 * One fragment of a multi-frame payload.
 */
internal data class Frame(
    val seq: Int,
    val total: Int,
    val id: String,
    val payload: String,
)
