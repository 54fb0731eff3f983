package app.openpgp.card

/** Fixed inputs of the OpenPGP ECDH key derivation (RFC 6637 section 8). */
object EcdhKdf {
    /** The 20 octets "Anonymous Sender    " that end the KDF parameters before the fingerprint. */
    @JvmField
    val SENDER_PARAM: ByteArray = "Anonymous Sender    ".toByteArray(Charsets.US_ASCII)
}
