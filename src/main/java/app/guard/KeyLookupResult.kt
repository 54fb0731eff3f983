/*
 * Pairs the armoredKey text with the KeySource it came from.
 */
package app.guard

data class KeyLookupResult(
    val armoredKey: String,
    val source: KeySource
)
