/*
 * A URL import outcome that carries only an error message.
 */
package app.guard

data class Failed(val message: String) : UrlImportResult()
