/*
 * Holds the decoded application-related data of an OpenPGP card: its identity (AID, manufacturer,
 * serial), the algorithm attributes, fingerprints and generation times of the three key slots, the
 * PIN retry counters, and capability flags.
 */
package app.openpgp.card

data class ApplicationRelatedData(
    val aidHex: String,
    val manufacturerId: Int,
    val manufacturerName: String,
    val serialHex: String,
    val sigAlgorithm: CardAlgorithmAttributes?,
    val decAlgorithm: CardAlgorithmAttributes?,
    val authAlgorithm: CardAlgorithmAttributes?,
    val sigFingerprint: String?,
    val decFingerprint: String?,
    val authFingerprint: String?,
    val pw1TriesRemaining: Int,
    val pw3TriesRemaining: Int,
    val sigGenTimeMs: Long?,
    val decGenTimeMs: Long?,
    val authGenTimeMs: Long?,
    val specVersion: Int,
    val mseSupported: Boolean,
    val attributesChangeable: Boolean?,
) {
    /**
     * Indexing this array with a nibble value from 0 to 15 gives its digit; for example, byte 0x3A
     * splits into nibbles 3 and 10, which give "3A".
     */
    companion object {
        /** Upper-case hexadecimal digits. */
        @JvmField
        val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
    }
}
