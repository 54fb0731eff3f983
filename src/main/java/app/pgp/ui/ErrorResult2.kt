/*
 * Error key action result whose text form shows only its message.
 */
package app.pgp.ui

data class ErrorResult2(val message: String) : KeyActionBase() {
    override fun toString(): String = "Error(message=$message)"
}
