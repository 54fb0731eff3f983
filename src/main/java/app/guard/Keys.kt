package app.guard

/**
 * Counted as a Success, as are the NoKeys and NotFound outcomes.
 */
data class Keys(
    val armored: String,
    val username: String,
    val url: String
) : Success()
