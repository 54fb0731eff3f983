package app.pgp

import com.zaldavia.android.crypto.pqc.CompositeSuite

/**
 * The shared rules of the subkey choices ([PgpDefaults.defaults]): which packet version a primary
 * kind is made in, and which subkey choices such a key can carry.
 */
object ChoiceFilters {

    /**
     * The packet version a new key of [algorithm] is made in: v6 for the v6 kinds that sign,
     * v4 for the classical RSA, Ed25519/Curve25519 and ECDSA kinds; null for kinds that cannot
     * carry chosen subkeys (encryption-only, post-quantum primaries, unknown).
     */
    @JvmStatic
    fun from(algorithm: KeyAlgorithm): PacketVersion? = when {
        algorithm == KeyAlgorithm.UNKNOWN || algorithm.isEncryptionOnly || algorithm.isPostQuantum -> null
        algorithm.isV6 -> PacketVersion.V6
        else -> PacketVersion.V4
    }

    /**
     * Whether a key of [version] can carry a subkey of [choice]: composite ML-DSA signing subkeys
     * and the v6 authentication kinds need a v6 key, classical v4 kinds a v4 key; of the composite
     * ML-KEM kinds a v6 key takes the IETF ones and a v4 key only ML-KEM-768 + X25519 (the one
     * composite the draft allows in v4 subkeys).
     */
    @JvmStatic
    fun isCompatible(version: PacketVersion, choice: CipherSuite): Boolean = when (choice) {
        is PqSigning -> version == PacketVersion.V6
        is PqEncryption -> when (version) {
            PacketVersion.V6 -> choice.suite == CompositeSuite.IETF_768 || choice.suite == CompositeSuite.IETF_1024
            PacketVersion.V4 -> choice.suite == CompositeSuite.IETF_768
        }
        is ClassicalSuite -> (choice.type in V6_ONLY) == (version == PacketVersion.V6)
    }

    private val V6_ONLY = setOf(SubkeyType.V6_ED25519_AUTH, SubkeyType.V6_ED448_AUTH, SubkeyType.PQC_AUTH)
}
