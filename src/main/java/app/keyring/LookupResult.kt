/*
 * Holds a server string, a found flag and an atMs number.
 */
package app.keyring

data class LookupResult(val server: String, val found: Boolean, val atMs: Long) {
    /**
     * Labels the text form "Result", not the class name LookupResult.
     */
    override fun toString(): String = "Result(server=$server, found=$found, atMs=$atMs)"
}
