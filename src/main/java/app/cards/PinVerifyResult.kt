package app.cards

/** Answer to an app PIN check. */
sealed class PinVerifyResult {
    object Ok : PinVerifyResult()

    /** Wrong PIN (or still throttled): no attempt is taken before [lockoutUntilMillis] (elapsed realtime). */
    data class Wrong(val lockoutUntilMillis: Long) : PinVerifyResult()

    /** The wipe limit was reached: the app's data has been wiped. */
    object Wiped : PinVerifyResult()

    /** No lock configuration can be read, so no PIN can be checked. */
    object Unavailable : PinVerifyResult()
}
