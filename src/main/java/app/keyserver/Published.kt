package app.keyserver

/**
 * A KeyStatus variant holding the set of published addresses.
 */
data class Published(val addresses: Set<String>) : KeyStatus()
