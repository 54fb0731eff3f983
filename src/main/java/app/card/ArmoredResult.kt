/*
 * DuplicateImportResult case holding armored text, printed as Result(armored=...).
 */
package app.card

data class ArmoredResult(val armored: String) : DuplicateImportResult() {
    override fun toString(): String = "Result(armored=$armored)"
}
