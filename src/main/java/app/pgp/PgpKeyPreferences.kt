package app.pgp

import org.bouncycastle.openpgp.PGPPublicKey

/** Algorithm preferences a key states in its self-signatures. */
object PgpKeyPreferences {
    /**
     * The first hash algorithm [key] prefers in its newest signature that states preferences;
     * [default] when none does.
     */
    @JvmStatic
    fun preferredHashAlgorithm(key: PGPPublicKey, default: Int): Int =
        key.signatures.asSequence()
            .filter { it.hashedSubPackets?.preferredHashAlgorithms?.isNotEmpty() == true }
            .maxByOrNull { it.creationTime.time }
            ?.hashedSubPackets?.preferredHashAlgorithms?.first()
            ?: default
}
