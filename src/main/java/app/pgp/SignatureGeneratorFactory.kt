/*
 * Creates Bouncy Castle signature generators that hand signing to an OpenPGP card session through
 * CardContentSigner, using the given public key and sigData.
 */
package app.pgp

import openpgp.card.OpenPgpCard
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignatureGenerator
import app.compose.runtime.CardContentSigner

class SignatureGeneratorFactory(
    private val mode: Int,
    private val session: OpenPgpCard,
    private val publicKey: PGPPublicKey,
    private val sigData: ByteArray,
) : (Int) -> Any? {
    /**
     * Takes the signature type and passes it to init; the PGPPrivateKey holds only the public
     * key's ID and packet, with null key data.
     */
    override fun invoke(it: Int): Any? {
        return when (mode) {
            0 -> PGPSignatureGenerator(CardContentSigner(session, publicKey, sigData), publicKey)
                .also { generator ->
                    generator.init(it, PGPPrivateKey(publicKey.keyID, publicKey.publicKeyPacket, null))
                }

            else -> PGPSignatureGenerator(CardContentSigner(session, publicKey, sigData), publicKey)
                .also { generator ->
                    generator.init(it, PGPPrivateKey(publicKey.keyID, publicKey.publicKeyPacket, null))
                }
        }
    }

}
