package app.pgp

import org.bouncycastle.bcpg.S2K
import org.bouncycastle.openpgp.PGPPublicKey

/** Small facts about keys for messages and checks. */
object KeyDetails {
    /** The User ID shown for the signer: that of its primary key, else of the key itself. */
    @JvmStatic
    fun signerLabel(key: PGPPublicKey, primary: PGPPublicKey?): String? =
        primary?.let { PgpSignatures.displayUserId(it) } ?: PgpSignatures.displayUserId(key)

    /** Refuses a secret key protected by an S2K kind that cannot be unlocked here. */
    @JvmStatic
    fun requireSupportedS2K(s2k: S2K?) {
        if (s2k == null) return
        when (s2k.type) {
            S2K.SIMPLE, S2K.SALTED, S2K.SALTED_AND_ITERATED, S2K.ARGON_2, S2K.GNU_DUMMY_S2K -> return
            else -> throw PgpFormatException("Unsupported key protection (S2K type " + s2k.type + ")")
        }
    }
}
