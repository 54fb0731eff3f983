package app.pgp

/** Why an X25519 agreement request was refused (see [X25519Agreement]). */
enum class ErrorCode {
    UNSUPPORTED_KEY,
    AGREEMENT_FAILED,
    INVALID_REQUEST,
    TOO_MANY_POINTS,
    LOW_ORDER_POINT,
}
