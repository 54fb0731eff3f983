package app.keys3

/** Keys flagged as needing repair, and the notice shown for them. */
data class NeedsRepair(
    val flagged: List<FlaggedKey>,
    val shown: String
) : SealedState()
