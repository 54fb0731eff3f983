package app.keys

import app.encrypt.BundleScreens

/**
 * Looks up a key on keys.openpgp.org: by fingerprint for [variant] 0 and 1, by key id otherwise.
 * Returns null unless the server answers 200 OK. Variants other than 0 also return null on any exception.
 */
internal class KeyLookup(
    private val input: String,
    private val owner: KeyFetcher,
    private val variant: Int,
) {
    /**
     * Variant 0 lets any exception reach the caller; variant 1 runs the same lookup but turns
     * exceptions into null.
     */
    suspend fun run(): String? =
        when (variant) {
            0 -> lookupByFingerprint()
            1 ->
                try {
                    lookupByFingerprint()
                } catch (e: Exception) {
                    null
                }
            else ->
                try {
                    lookupByKeyId()
                } catch (e: Exception) {
                    null
                }
        }

    private suspend fun lookupByFingerprint(): String? {
        // Only spaces are removed, so "ab cd 12" becomes "ABCD12"; a "0x" prefix is kept, unlike
        // the key id path.
        val fingerprint = input.uppercase().replace(" ", "")
        val client = KeysClient.instance.hklenient()
        val request = oa.d_2()
        g6.d0_2.k0(request, "https://keys.openpgp.org/vks/v1/by-fingerprint/$fingerprint")
        h6.e0_2.v(request, ta.b_2.b)
        request.b(ta.q_2.b)
        val result = qa.i_2(request, client).c()
        if (result.g() != ta.s_2.c) return null
        return BundleScreens.parseResponseBody(result, FingerprintBodyReader(fingerprint))
    }

    private suspend fun lookupByKeyId(): String? {
        // Spaces and a leading "0x" are stripped from the key id
        val keyId = input.uppercase().replace(" ", "").removePrefix("0X")
        // Uppercasing first also catches a lowercase "0x"; input of only spaces or "0x" leaves
        // nothing, so no request is sent.
        if (keyId.isEmpty()) return null
        val client = KeysClient.instance.hklenient()
        val request = oa.d_2()
        g6.d0_2.k0(request, "https://keys.openpgp.org/vks/v1/by-keyid/$keyId")
        h6.e0_2.v(request, ta.b_2.b)
        request.b(ta.q_2.b)
        val result = qa.i_2(request, client).c()
        if (result.g() != ta.s_2.c) return null
        return BundleScreens.parseResponseBody(result, KeyIdBodyReader(keyId))
    }
}
