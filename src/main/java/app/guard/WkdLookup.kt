package app.guard

import app.pgp.WkdUtils
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale

/**
 * Web Key Directory lookup of an e-mail address: the advanced host first, then the direct one.
 */
object WkdLookup {

    /**
     * This returns null for an address without an interior '@', with an empty side, or with a
     * dotless domain. It also returns null when the chosen host yields no key for the trimmed
     * address.
     */
    suspend fun lookup(email: String): KeyLookupResult? {
        val address = email.trim()
        val at = address.indexOf('@')
        // indexOf finds the first '@', so at > 0 rejects an empty local part and at != length - 1
        // rejects an empty domain; any later '@' stays inside the domain.
        val parts = if (at > 0 && at != address.length - 1) {
            val local = address.substring(0, at)
            // The domain is lowercased with Locale.ROOT so the host and path do not depend on the
            // device locale. The local part keeps its case for the query parameter.
            val domain = address.substring(at + 1).lowercase(Locale.ROOT)
            if (local.isNotEmpty() && domain.isNotEmpty() && domain.contains('.')) Pair(local, domain) else null
        } else {
            null
        }
        if (parts == null) return null
        val local = parts.first
        val domain = parts.second
        // Only the normalized local part is hashed. The domain goes into the host and path
        // unhashed.
        val digest = MessageDigest.getInstance("SHA-1")
            .digest(WkdUtils.normalizeLocalPart(local).toByteArray(Charsets.UTF_8))
        // z-base-32 encoding of the SHA-1 hash, as used for WKD paths
        val hash = if (digest.isEmpty()) {
            ""
        } else {
            val builder = StringBuilder()
            var bits = 0
            var buffer = 0
            for (b in digest) {
                // Each byte adds 8 bits and each pass of the inner loop takes 5. So bits stays at
                // 4 or below between bytes, and the 0x1f mask ignores any higher bits pushed out
                // by the shift. For a 20-byte SHA-1 digest, 160 bits give exactly 32 characters.
                buffer = (buffer shl 8) or (b.toInt() and 0xff)
                bits += 8
                while (bits >= 5) {
                    bits -= 5
                    builder.append("ybndrfg8ejkmcpqxot1uwisza345h769"[(buffer shr bits) and 0x1f])
                }
            }
            // This pads leftover bits on the right with zeros. It runs only when the bit count is
            // not a multiple of 5, which never happens for 160 bits.
            if (bits > 0) {
                builder.append("ybndrfg8ejkmcpqxot1uwisza345h769"[(buffer shl (5 - bits)) and 0x1f])
            }
            builder.toString()
        }
        // URLEncoder does form encoding and turns spaces into '+'. Those are rewritten as %20 for
        // the query string, so "a b" becomes "a%20b".
        val encodedLocal = URLEncoder.encode(local, Charsets.UTF_8.name()).replace("+", "%20")
        val advanced = WkdClient.fetch(
            "https://openpgpkey.$domain/.well-known/openpgpkey/$domain/hu/$hash?l=$encodedLocal",
        )
        val advancedBody = advanced.body
        // Any body from the advanced host ends the lookup. If that body holds no key for the
        // address, the result is null and the direct host is not tried.
        if (advancedBody != null) {
            val armored = WkdClient.extractKey(email.trim(), advancedBody) ?: return null
            return KeyLookupResult(armored, KeySource.WKD_ADVANCED)
        }
        // The direct host is queried only when the advanced fetch result allows it.
        if (!advanced.fallbackToDirect) return null
        val direct = WkdClient.fetch("https://$domain/.well-known/openpgpkey/hu/$hash?l=$encodedLocal")
        val directBody = direct.body ?: return null
        val armored = WkdClient.extractKey(email.trim(), directBody) ?: return null
        return KeyLookupResult(armored, KeySource.WKD_DIRECT)
    }
}
