/*
 * Changes the expiration of a key on a card through CardKeyOperations, giving it the supplied
 * signer, and returns the resulting public key ring. PGP failures are turned into card or
 * key-format exceptions.
 */
package app.keydetail

import app.openpgp.card.CardException
import pgp.CardKeyOperations
import app.pgp.EmptyState
import app.pgp.KeyFormatException
import app.pgp.PgpKeyException
import app.pgp.SigningContext
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

class UpdateCardExpiry : (SigningContext, PGPPublicKeyRing, PGPSecretKeyRing?) -> PGPPublicKeyRing {
    override fun invoke(
        signer: SigningContext,
        pub: PGPPublicKeyRing,
        secretKeyRing: PGPSecretKeyRing?,
    ): PGPPublicKeyRing = try {
        CardKeyOperations.updateExpiryOnCard(pub, null, null, null, EmptyState, 8) { signer }
    } catch (error: PgpKeyException) {
        // PgpKeyException is rethrown unchanged, before the PGPException handler below can see it.
        throw error
    } catch (error: PGPException) {
        // A card failure wrapped by the PGP layer is passed on as it is
        throw (error.cause as? CardException)
            ?: KeyFormatException(error.message ?: "Could not update expiration on card", 0)
    }
}
