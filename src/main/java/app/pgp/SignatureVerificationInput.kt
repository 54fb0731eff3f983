/*
 * Holds the inputs for checking one signature; the packet list is taken as an ArrayList and
 * exposed as a read-only List view of that same object.
 */
package app.pgp

class SignatureVerificationInput(
    val keyId: String?,
    val creationTime: Long,
    val packetType: SignatureType?,
    val fingerprint: String?,
    val expirationTime: Long?,
    val critical: Boolean,
    val keyExpiration: Long?,
    signaturePackets: ArrayList<*>,
    val signerName: String?,
    val signerEmail: String?,
    val signedContent: String?,
    val signedBytes: ByteArray?,
) {
    val signaturePackets: List<*> = signaturePackets
}
