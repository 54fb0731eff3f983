/*
 * Nullable text slots for shared content. The companion holds a fixed id set and a non-greedy
 * signed-message regex whose [\s\S]*? spans line breaks and stops at the first END marker.
 */
package app.sharetarget

data class SharePayload(
    val publicKey: String?,
    val privateKey: String?,
    val encrypted: String?,
    val signed: String?,
    val otherText: String?
) {
    companion object {
        val allowedIds = setOf(1, 3, 9, 18, 20)
        val signedMessagePattern = Regex("-----BEGIN PGP SIGNED MESSAGE-----[\\s\\S]*?-----END PGP SIGNATURE-----")
    }
}
