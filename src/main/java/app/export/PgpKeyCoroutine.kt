package app.export

import com.zaldavia.android.data.PGPKeyEntity

/**
 * Looks up stored key entities for signatures.
 */
class PgpKeyCoroutine {
    companion object {
        /**
         * Finds the key whose fingerprint matches [fingerprintHex]; falls back to the key
         * whose long key id matches [keyId] written as 16 upper-case hex digits.
         */
        @JvmStatic
        fun findKeyEntity(keys: List<PGPKeyEntity>, fingerprintHex: String?, keyId: Long): PGPKeyEntity? {
            // Any fingerprint match wins over a key id match; a null fingerprintHex goes straight
            // to the key id search.
            return keys.find { entity ->
                fingerprintHex != null && entity.fingerprint.equals(fingerprintHex, ignoreCase = true)
            } ?: keys.find { entity ->
                entity.longKeyId.equals(formatKeyId(keyId), ignoreCase = true)
            }
        }

        private fun formatKeyId(keyId: Long): String {
            val value = keyId
            // Negative ids format as two's complement: -1 gives FFFFFFFFFFFFFFFF, and 0x1A pads to
            // 000000000000001A.
            return "${String.format("%016X", *arrayOf<Any>(value))}"
        }
    }
}
