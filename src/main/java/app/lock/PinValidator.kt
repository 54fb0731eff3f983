/*
 * Accepts a PIN of 6 to 16 ASCII digits; the checks run in order, so "12a" reports NOT_DIGITS
 * rather than TOO_SHORT.
 */
package app.lock

public object PinValidator {
    public val wipeAfterOptions: List<Int> = listOf(0, 5, 10, 20)

    public fun validatePin(pin: String): DecryptState {
        if (pin.any { it !in '0'..'9' }) return DecryptState.NOT_DIGITS
        if (pin.length < 6) return DecryptState.TOO_SHORT
        if (pin.length > 16) return DecryptState.TOO_LONG
        return DecryptState.OK
    }
}
