package pgp

import app.pgp.KeyLineInfo
import java.util.Locale

/** How the share target writes key IDs and fingerprints in its signer and "decrypted by" lines. */
object KeyFormatting {
    /** The signer line of a good signature: its key ID and the signer's fingerprint; null without a key ID. */
    @JvmStatic
    fun buildSignatureDetails(signatureDate: String?, keyId: String?, fingerprint: String?): KeyLineInfo? {
        val id = keyId?.filterNot { it.isWhitespace() }?.uppercase(Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: return null
        val fp = fingerprint?.filterNot { it.isWhitespace() }?.uppercase(Locale.ROOT)?.takeIf { it.isNotEmpty() && it != id }
        return KeyLineInfo(id, fp)
    }

    /** The short key ID of a fingerprint (its last 8 hex digits); null for a blank one. */
    @JvmStatic
    fun formatShortFingerprint(fingerprint: String?): String? =
        fingerprint?.filterNot { it.isWhitespace() }?.takeIf { it.isNotEmpty() }?.takeLast(8)?.uppercase(Locale.ROOT)

    /** The line of the key [keyId] of the key [fingerprint]. */
    @JvmStatic
    fun formatKeyDetail(fingerprint: String?, keyId: Long?): KeyLineInfo? = KeyLineInfo.of(fingerprint, keyId)
}
