/*
 * Result state carrying an error message; equality and hash use only that message.
 */
package app.pgp.ui

data class ErrorResult(val message: String) : ResultState() {
    override fun equals(other: Any?) = other is ErrorResult && message == other.message
    override fun hashCode() = message.hashCode()
    override fun toString() = "Error(message=$message)"
}
