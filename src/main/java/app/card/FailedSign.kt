/*
 * DuplicateImportResult failure case holding a message, printed as Failed(message=...).
 */
package app.card

data class FailedSign(val message: String) : DuplicateImportResult() {
    override fun toString(): String = "Failed(message=$message)"
}
