package app.pgp

import crypto.KeyUsage

/**
 * What a (sub)key can do, as crypto.KeyUsage bits [usage] (missing in the first commit; written from
 * its callers: KeyDetailsLoader's fromKeyFlags, the add-subkey sheet's capabilities of the new subkey).
 */
class KeyCapabilities(val usage: Int) {
    val canSign: Boolean get() = usage and KeyUsage.SIGN != 0
    val canEncrypt: Boolean get() = usage and KeyUsage.ENCRYPT != 0
    val canAuthenticate: Boolean get() = usage and KeyUsage.AUTHENTICATE != 0

    companion object {
        /** The usage bits of OpenPGP key flags [flags]. */
        @JvmStatic
        fun fromKeyFlags(flags: Int): Int = KeyUsage.fromFlags(flags)
    }
}
