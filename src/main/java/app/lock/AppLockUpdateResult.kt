package app.lock

/** Outcome of changing the app-lock PIN or duress PIN ([Done] carries the new config). */
public sealed class AppLockUpdateResult

/** The new PIN breaks a PIN rule. */
public data class InvalidPin(public val state: DecryptState) : AppLockUpdateResult()

/** The stored config has a format version whose hash parameters are unknown. */
public data object UnsupportedVersion : AppLockUpdateResult()

/** The new PIN equals the other stored PIN (main vs duress). */
public data object PinConflict : AppLockUpdateResult()
