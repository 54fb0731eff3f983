package app.pgp

import org.bouncycastle.openpgp.PGPSignature

/** How carefully the user checked the key they certify: the OpenPGP certification type written. */
enum class AdvancedModeCertification(val signatureType: Int) {
    GENERIC(PGPSignature.DEFAULT_CERTIFICATION),
    PERSONA(PGPSignature.NO_CERTIFICATION),
    CASUAL(PGPSignature.CASUAL_CERTIFICATION),
    POSITIVE(PGPSignature.POSITIVE_CERTIFICATION),
}
