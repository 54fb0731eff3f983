package app.cards

import app.lock.DecryptState
import app.lock.PinValidator

/** Result of the app PIN rules (6 to 16 digits). */
typealias AppPinValidation = DecryptState

/** The app PIN rules the lock screen checks before it submits a PIN. */
object AppPinPolicy {
    @JvmStatic
    fun validate(pin: String): AppPinValidation = PinValidator.validatePin(pin)
}
