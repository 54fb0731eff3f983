package app.decrypt2

/** One subkey a user can pick for signing or as a recipient's encryption subkey. */
data class SigningSubkeyInfo(val keyId: Long, val label: String)
