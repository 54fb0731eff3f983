package app.pairing

/** A host and port; hosts containing ':' are bracketed when printed. */
data class HostAndPort(val host: String, val port: Int) {
    /**
     * ("::1", 80) prints "[::1]:80", keeping the port separable from the host.
     */
    override fun toString(): String =
        if (host.contains(':')) {
            "[$host]:$port"
        } else {
            "$host:$port"
        }
}
