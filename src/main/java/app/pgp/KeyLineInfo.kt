package app.pgp

import java.util.Locale

/**
 * A key as one line shows it: its 16-digit key ID and, when another key did the work, the
 * fingerprint or key ID of that signing (sub)key.
 */
data class KeyLineInfo(val keyId: String, val signingKeyId: String?) {
    companion object {
        /** The line for [longKeyId] of the key [fingerprintHex]; null for no key ID (0 or null). */
        @JvmStatic
        fun of(fingerprintHex: String?, longKeyId: Long?): KeyLineInfo? {
            if (longKeyId == null || longKeyId == 0L) return null
            val keyId = String.format(Locale.ROOT, "%016X", longKeyId)
            val fingerprint = fingerprintHex?.filterNot { it.isWhitespace() }?.uppercase()?.takeIf { it.isNotEmpty() && it != keyId }
            return KeyLineInfo(keyId, fingerprint)
        }
    }
}

typealias KeyLine = KeyLineInfo

typealias SignerKeyRef = KeyLineInfo
