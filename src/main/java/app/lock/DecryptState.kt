package app.lock

/** Result of checking a new app-lock PIN against the PIN rules (PinValidator). */
enum class DecryptState { OK, NOT_DIGITS, TOO_SHORT, TOO_LONG }
