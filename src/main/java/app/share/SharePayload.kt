/*
 * Holds up to five optional pieces of shared text by PGP kind, plus shared constants.
 */
package app.share

data class SharePayload(
    val publicKey: String?,
    val privateKey: String?,
    val encrypted: String?,
    val signed: String?,
    val otherText: String?
) {
    companion object {
        /**
         * The non-greedy match stops at the first signature end.
         */
        val signedMessagePattern = Regex(
            "-----BEGIN PGP SIGNED MESSAGE-----[\\s\\S]*?-----END PGP SIGNATURE-----"
        )

        val ignoredCodes = arrayOf(1, 3, 9, 18, 20).toSet()
    }
}
