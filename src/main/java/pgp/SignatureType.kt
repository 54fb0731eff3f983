package pgp

import org.bouncycastle.openpgp.PGPSignature

/** The certification kinds of a user ID certification, by their OpenPGP signature type [code]. */
enum class SignatureType(val code: Int) {
    GENERIC(PGPSignature.DEFAULT_CERTIFICATION),
    PERSONA(PGPSignature.NO_CERTIFICATION),
    CASUAL(PGPSignature.CASUAL_CERTIFICATION),
    POSITIVE(PGPSignature.POSITIVE_CERTIFICATION),
}
