package app.keyring2

/** A group member left out of the recipients, and the reason why. */
data class LeftOutMember(
    val fingerprint: String,
    val label: String,
    val reason: KeyStatus,
)
