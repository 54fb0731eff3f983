package app.pgp

/** One capability bit of a key (certify 1, sign 2, encrypt 4, authenticate 8). */
enum class KeyCapability(val bit: Int, val label: String) {
    CERTIFY(1, "Certify"),
    SIGN(2, "Sign"),
    ENCRYPT(4, "Encrypt"),
    AUTHENTICATE(8, "Authenticate");

    companion object {
        /** Capability bits from OpenPGP key flags. */
        @JvmStatic
        fun fromFlags(keyFlags: Int): Int = PgpSignatures.capabilitiesFromKeyFlags(keyFlags)
    }
}
