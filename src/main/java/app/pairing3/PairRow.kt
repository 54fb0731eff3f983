package app.pairing3

/** One pairing-log row: which direction, what it was, what happened, and the key fingerprint. */
data class PairRow(
    val id: Int,
    val direction: Dispatcher,
    val kind: String,
    val name: String,
    val fingerprint: String?,
    val outcome: VerificationStatus,
    val detail: String?,
)
