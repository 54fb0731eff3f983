/*
 * Holds proxy settings. Any mode other than off counts as enabled, and cacheKey joins every field
 * except onionMirror, using the password's hash instead of its text.
 */
package app.keys

data class ProxyConfig(
    val mode: String,
    val host: String?,
    val port: Int,
    val onionMirror: Boolean,
    val username: String?,
    val password: String?
) {
    val enabled: Boolean get() = mode != "off"
    /** identifies these settings; the password enters only by its hash */
    val cacheKey: String get() = "$mode|$host|$port|$username|${password?.hashCode() ?: 0}"

    override fun toString(): String =
        "Config(mode=$mode, host=$host, port=$port, onionMirror=$onionMirror, username=$username, password=$password)"
}
