/*
 * Parses a composite key from the request key's fingerprint, passing the description as a
 * passphrase char array.
 */
package app.keys2

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

class UnlockKeyCoroutine(private val service: ZaldaViaOpenPgpService, private val request: KeyLabelItem) {
    fun unlock() = run {

        val keyManager = service.keyManager()

        val pass = request.key.fingerprint
        val blackhole: String? = request.description
        // An empty or null description yields null, so no char array is passed on.
        val nonBlank = blackhole?.let { if (it.length > 0) it else null }
        val nullable = nonBlank?.toCharArray()

        keyManager.parseCompositeKey(pass, nullable)
    }

}
