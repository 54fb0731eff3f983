/*
 * Failure outcome of a card lookup with a message; its text form reads Failed(...) rather than the
 * class name.
 */
package app.card.ui

data class Failed2(val message: String) : CardLookupResult() {
    override fun toString(): String = "Failed(message=$message)"
}
