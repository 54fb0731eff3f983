package app.keydetail

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import app.pgp.SignedEdit
import app.pgp.SigningContext
import app.pgp.PgpSignatures

/**
 * Adds a certified user ID to the public keyring and carries the updated
 * public keys over to the secret keyring, if one is given.
 */
class UserIdSigner(
    val userId: String,
    val makePrimary: Boolean,
) : (SigningContext, PGPPublicKeyRing, PGPSecretKeyRing?) -> SignedEdit {

    override fun invoke(
        signer: SigningContext,
        pub: PGPPublicKeyRing,
        secRing: PGPSecretKeyRing?
    ): SignedEdit {
        // The user ID is checked before any signature is made.
        PgpSignatures.validateUserId(userId, pub.publicKey)

        val cert = PgpSignatures.updateUserIdCertification(pub.publicKey, userId, makePrimary, signer)
        // insertPublicKey replaces the primary key, which has the same key ID, with the newly
        // certified one.
        val updatedPubRing = PGPPublicKeyRing.insertPublicKey(pub, cert)

        if (secRing == null) {
            return SignedEdit(null, updatedPubRing)
        }

        // Each secret key is paired with its public key from the updated ring, so the secret ring
        // also carries the new certification.
        val updatedSecRing = PGPSecretKeyRing(
            secRing.secretKeys.asSequence().map { key ->
                PGPSecretKey.replacePublicKey(key, updatedPubRing.getPublicKey(key.keyID))
            }.toList()
        )

        return SignedEdit(updatedSecRing, updatedPubRing)
    }
}
