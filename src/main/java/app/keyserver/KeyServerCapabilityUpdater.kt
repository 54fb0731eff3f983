/*
 * Maps a server to a copy with publishEnabled (mode 0) or lookupEnabled (any other mode) set to
 * enabled, only when its id equals serverId.
 */
package app.keyserver

class KeyServerCapabilityUpdater(
    val serverId: String,
    val enabled: Boolean,
    val mode: Int,
) : (KeyServer) -> KeyServer {
    override fun invoke(server: KeyServer): KeyServer = when (mode) {
        0 -> if (server.id == serverId) server.copy(publishEnabled = enabled) else server
        else -> if (server.id == serverId) server.copy(lookupEnabled = enabled) else server
    }
}
