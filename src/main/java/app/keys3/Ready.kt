package app.keys3

/** Holds the armored text once it is ready. */
data class Ready(
    val armored: String
) : SealedState()
