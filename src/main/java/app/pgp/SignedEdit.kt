package app.pgp

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * secretRing may be null and publicRing may not. A null secretRing hashes as 0, and two edits with
 * null secret rings are equal if their public rings match.
 */
class SignedEdit(val secretRing: PGPSecretKeyRing?, val publicRing: PGPPublicKeyRing) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SignedEdit -> false
            publicRing != other.publicRing -> false
            secretRing != other.secretRing -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = publicRing.hashCode()
        result = 31 * result + (secretRing?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "SignedEdit(publicRing=$publicRing, secretRing=$secretRing)"
    }

    /** The rings of a key after an edit made on its stored bytes; secretRing null when none is kept. */
    class SignedResult(val secretRing: PGPSecretKeyRing?, val publicRing: PGPPublicKeyRing)
}
