/*
 * A URL import outcome carrying the armored text and a finalUrl string.
 */
package app.guard

data class Keys(val armored: String, val finalUrl: String) : UrlImportResult()
