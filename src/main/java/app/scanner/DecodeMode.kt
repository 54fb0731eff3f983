package app.scanner

/** Which pass produced a decode attempt: the normal frame or region, or one of the hard retries. */
enum class DecodeMode {
    FULL_FRAME,
    REGION,
    HARD_FULL_FRAME,
    HARD_UNROTATED,
    HARD_QUARTER_TURN,
}
