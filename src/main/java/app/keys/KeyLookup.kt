package app.keys

import app.encrypt.BundleScreens
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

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
        val request = HttpRequestBuilder()
        request.url("https://keys.openpgp.org/vks/v1/by-fingerprint/$fingerprint")
        request.accept(ContentType.Any)
        request.method = HttpMethod.Get
        val result = HttpStatement(request, client).execute()
        if (result.status != HttpStatusCode.OK) return null
        return BundleScreens.parseResponseBody(result, FingerprintBodyReader(fingerprint))
    }

    private suspend fun lookupByKeyId(): String? {
        // Spaces and a leading "0x" are stripped from the key id
        val keyId = input.uppercase().replace(" ", "").removePrefix("0X")
        // Uppercasing first also catches a lowercase "0x"; input of only spaces or "0x" leaves
        // nothing, so no request is sent.
        if (keyId.isEmpty()) return null
        val client = KeysClient.instance.hklenient()
        val request = HttpRequestBuilder()
        request.url("https://keys.openpgp.org/vks/v1/by-keyid/$keyId")
        request.accept(ContentType.Any)
        request.method = HttpMethod.Get
        val result = HttpStatement(request, client).execute()
        if (result.status != HttpStatusCode.OK) return null
        return BundleScreens.parseResponseBody(result, KeyIdBodyReader(keyId))
    }
}
