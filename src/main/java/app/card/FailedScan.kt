/*
 * KeyDataSource failure case holding a message, printed as Failed(message=...).
 */
package app.card

data class FailedScan(val message: String) : KeyDataSource() {
    override fun toString(): String = "Failed(message=$message)"
}
