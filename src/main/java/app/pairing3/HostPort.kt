/*
 * Formats a host and port as text, bracketing any host that contains a colon.
 */
package app.pairing3

data class HostPort(private val host: String, private val port: Int) {
  override fun toString(): String =
    if (host.indexOf(':') >= 0) "[" + host + "]:" + port
    else host + ":" + port
}
