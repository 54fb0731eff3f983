package app.pgp

/** The key packet version a new key is made in: v4 (RFC 4880) or v6 (RFC 9580). */
enum class PacketVersion { V4, V6 }
