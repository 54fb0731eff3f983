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

    /**
     * Rejects Argon2 S2K parameters above this app's limits or needing more than half the heap
     * (the check of KeyHelper.validateArgon2Params, whose object stays out of the build with its
     * packet-parser version).
     */
    @JvmStatic
    fun validateArgon2Params(s2k: S2K?) {
        if (s2k == null || s2k.type != S2K.ARGON_2) return
        val exp = s2k.memorySizeExponent
        if (exp > 22) throw MessageSizeException("Argon2 memory 2^$exp KiB exceeds policy")
        if (s2k.passes > 64) throw MessageSizeException("Argon2 passes ${s2k.passes} exceeds policy")
        if (s2k.parallelism > 64) throw MessageSizeException("Argon2 parallelism ${s2k.parallelism} exceeds policy")
        if (exp > 16) {
            val needKiB = 1L shl exp
            val budgetKiB = (Runtime.getRuntime().maxMemory() / 1024.0 * 0.5).toLong()
            if (needKiB > budgetKiB) throw MessageSizeException("Argon2 memory 2^$exp KiB will not fit this device")
        }
    }
}
