/*
 * Gives the current wall-clock time in epoch milliseconds as a function value.
 */
package app.keyring2

internal object CurrentTimeClock : () -> Long {
    override fun invoke(): Long {
        return java.lang.System.currentTimeMillis()
    }
}
