/*
 * KeyComparator failure case holding a message, printed as Failed(message=...).
 */
package app.card

data class FailedOperation(val message: String) : KeyComparator() {
    override fun toString(): String = "Failed(message=$message)"
}
