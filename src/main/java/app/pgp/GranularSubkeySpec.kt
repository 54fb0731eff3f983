package app.pgp

/** A subkey choice with an optional expiration in seconds. */
data class GranularSubkeySpec(val choice: CipherSuite, val expirationSeconds: Long?)
