/*
 * Records one keyserver check: the server, whether the key was found, and the time in ms.
 */
package app.dorlelor

data class CheckResult(val server: String, val found: Boolean, val atMs: Long) {
    override fun toString(): String = "Result(server=$server, found=$found, atMs=$atMs)"
}
