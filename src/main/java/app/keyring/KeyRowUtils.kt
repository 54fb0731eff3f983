/*
 * Reads typed values out of loosely typed key rows and combines them into a single ranking score.
 */
package app.keyring

object KeyRowUtils {
    val cardFields: List<String> =
        listOf("cardSerial", "cardAid", "cardManufacturer", "cardSigFingerprint", "cardDecFingerprint", "cardAuthFingerprint")

    fun getString(key: String, map: Map<*, *>): String? = map[key] as? String

    fun getLong(key: String, map: Map<*, *>): Long? = (map[key] as? Number)?.toLong()

    /**
     * A number counts as set when it is non-zero, so 1 and 1L both give true; any other type, or a
     * missing key, gives false.
     */
    fun getFlag(key: String, map: Map<*, *>): Boolean {
        val value = map[key]
        if (value is Number) {
            return value.toLong() != 0L
        }
        if (value is Boolean) {
            return value
        }
        return false
    }

    // Higher score ranks a row first: key pair, card-backed, not deleted, linked contact,
    // trust level, default, has armored public key, decrypt use count (at most 9).
    fun rankKey(row: Map<*, *>): Long {
        var score = 0L
        if (getFlag("isKeyPair", row)) score += 1_000_000L
        if (getFlag("isCardBacked", row)) score += 100_000L
        if (getLong("deletedAt", row) == null) score += 50_000L
        if (getString("contactId", row) != null) score += 10_000L
        // An absent or unknown trustLevel gives index -1 and so subtracts 1000. For example, a key
        // pair that is not deleted, has no trustLevel and has 12 decrypts scores 1_000_000 +
        // 50_000 - 1000 + 9 = 1_049_009.
        score += (indexOfKeySource(getString("trustLevel", row)).toLong() * 1000L)
        if (getFlag("isDefault", row)) score += 500L
        if (!getString("armoredPublicKey", row).isNullOrEmpty()) score += 100L
        score += minOf(getLong("decryptUseCount", row) ?: 0L, 9L)
        return score
    }

    fun indexOfKeySource(name: String?): Int =
        TrustLevel.entries.indexOfFirst { it.name == name }
}
