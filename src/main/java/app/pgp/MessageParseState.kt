/*
 * Mutable scratch state for one message walk, holding the one-pass signatures, signature packets,
 * chosen signer and literal-data facts as packets are read; nothing resets it, so each message
 * needs a fresh instance.
 */
package app.pgp

import java.io.OutputStream
import org.bouncycastle.openpgp.PGPOnePassSignature
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing

/** What [PgpSignatures.processPackets] has seen so far while walking one message. */
class MessageParseState(
    val publicKeyRings: List<PGPPublicKeyRing>?,
    val output: OutputStream,
    val errorFactory: (String) -> Throwable,
) {
    val onePassSignatures = ArrayList<PGPOnePassSignature>()
    val signatures = ArrayList<ByteArray>()
    var activeOnePass: PGPOnePassSignature? = null
    var contentVerifier: SignatureContentVerifier? = null
    var signerKey: PGPPublicKey? = null
    var signerKeyId: String? = null
    var firstOnePassKeyId: Long? = null
    var firstSignatureKeyId: Long? = null
    var signed = false
    var literalSeen = false
    var fileName: String? = null
    var literalHeader: ByteArray? = null
    var byteCount = 0L
    var status: SignatureStatus? = null
    var signerUserId: String? = null
    var signerFingerprint: String? = null
    var primaryFingerprint: String? = null
}
