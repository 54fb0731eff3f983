package torrenia

import app.openpgp.card.OpenPgpCard
import openpgp.card.CardContentSigner
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.operator.PGPContentSigner
import org.bouncycastle.openpgp.operator.PGPContentSignerBuilder

/**
 * Builds the signers of signatures made on the connected card with [key]'s card slot: the card
 * verifies [pin] and signs each hash ([CardContentSigner]); the private key handed in is a stub.
 */
class ParseCache(private val key: PGPPublicKey, private val session: OpenPgpCard, private val pin: ByteArray) :
    PGPContentSignerBuilder {
    override fun build(signatureType: Int, privateKey: PGPPrivateKey?): PGPContentSigner =
        CardContentSigner(signatureType, session, key, pin)
}
