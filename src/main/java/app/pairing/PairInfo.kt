/*
 * Holds a name, an app and an optional set of accepted values.
 */
package app.pairing

data class PairInfo(
        val name: String,
        val app: String,
        val accepts: Set<String>?,
    ) {
    companion object
}
