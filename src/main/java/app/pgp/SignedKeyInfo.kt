package app.pgp

class SignedKeyInfo(
    val userId: String?,
    val creationTime: Long,
    val keyAlgorithm: SignatureInfo?,
    val fingerprint: String?,
    val expirationTime: Long?,
    val isPrimary: Boolean,
    val keyExpiry: Long?,
    // TODO value class for sig packets and return binary data everywhere
    signaturePackets: ArrayList<ByteArray>,
    val issuerName: String?,
    val keyServer: String?,
    val notation: String?,
) {
    /**
     * Read-only view of the caller's list, not a copy; later changes show through.
     */
    val signaturePackets: List<ByteArray> = signaturePackets
}
