package app.pgp

/**
 * The kind of a key as the keyring stores it (by name) and shows it: the primary algorithm with
 * its default subkeys. The order is fixed: PgpSignatures.authSubkeyTypeFor picks by position
 * (0 RSA 2048, 1-3 RSA, 15 v6 Ed25519, 16 v6 Ed448, 17 ML-DSA), and PgpSignatures.capabilitiesOf
 * takes its default capabilities from the position (signing kinds at 4-5, 7, 14-21, 25-26;
 * encryption kinds at 6, 8-13, 22-24). [isV6] marks version 6 keys; [isPostQuantum] the composite ML-KEM / ML-DSA
 * kinds, of which [isLegacy] are the pre-standard LibrePGP / v4 ones.
 */
enum class KeyAlgorithm(
    val displayName: String,
    val description: String,
    val isV6: Boolean = false,
    @get:JvmName("isPostQuantumValue") val isPostQuantum: Boolean = false,
    val isLegacy: Boolean = false,
) {
    RSA_2048("RSA 2048", "RSA key, 2048 bits"),
    RSA_3072("RSA 3072", "RSA key, 3072 bits"),
    RSA_4096("RSA 4096", "RSA key, 4096 bits"),
    RSA("RSA", "RSA key"),
    ED25519_CV25519("Ed25519 / Curve25519", "Modern elliptic-curve key (recommended)"),
    ECDSA_NIST_P256("ECDSA NIST P-256", "Elliptic-curve key on NIST P-256"),
    V6_X25519("X25519 v6", "Version 6 X25519 key", isV6 = true),
    ECDSA_NIST_P384("ECDSA NIST P-384", "Elliptic-curve key on NIST P-384"),
    V6_X448("X448 v6", "Version 6 X448 key", isV6 = true),
    MLKEM768_X25519_V4("ML-KEM-768 + X25519 (v4)", "Post-quantum encryption on a v4 key", isPostQuantum = true, isLegacy = true),
    MLKEM768_X25519_LIBREPGP("ML-KEM-768 + X25519 (LibrePGP)", "LibrePGP post-quantum encryption", isPostQuantum = true, isLegacy = true),
    MLKEM768_BP256_LIBREPGP("ML-KEM-768 + Brainpool P-256 (LibrePGP)", "LibrePGP post-quantum encryption", isPostQuantum = true, isLegacy = true),
    MLKEM1024_X448_LIBREPGP("ML-KEM-1024 + X448 (LibrePGP)", "LibrePGP post-quantum encryption", isPostQuantum = true, isLegacy = true),
    CV25519("Curve25519", "Curve25519 encryption key"),
    ECDSA_NIST_P521("ECDSA NIST P-521", "Elliptic-curve key on NIST P-521"),
    V6_ED25519("Ed25519 v6", "Version 6 Ed25519 / X25519 key", isV6 = true),
    V6_ED448("Ed448 v6", "Version 6 Ed448 / X448 key", isV6 = true),
    MLDSA65_ED25519_V6("ML-DSA-65 + Ed25519", "Post-quantum composite signing key (v6)", isV6 = true, isPostQuantum = true),
    MLDSA87_ED448_V6("ML-DSA-87 + Ed448", "Post-quantum composite signing key (v6)", isV6 = true, isPostQuantum = true),
    ECDSA_BRAINPOOL_P256("ECDSA Brainpool P-256", "Elliptic-curve key on brainpoolP256r1"),
    ECDSA_BRAINPOOL_P384("ECDSA Brainpool P-384", "Elliptic-curve key on brainpoolP384r1"),
    ECDSA_BRAINPOOL_P512("ECDSA Brainpool P-512", "Elliptic-curve key on brainpoolP512r1"),
    MLKEM768_X25519_V6("ML-KEM-768 + X25519", "Post-quantum composite encryption key (v6)", isV6 = true, isPostQuantum = true),
    MLKEM1024_X448_V6("ML-KEM-1024 + X448", "Post-quantum composite encryption key (v6)", isV6 = true, isPostQuantum = true),
    UNKNOWN("Unknown", "Unknown algorithm"),
    ECDSA_SECP256K1("ECDSA secp256k1", "Elliptic-curve key on secp256k1"),
    ECDSA("ECDSA", "Elliptic-curve key");

    val label: String get() = displayName

    /** Kinds whose primary key can only encrypt. */
    val isEncryptionOnly: Boolean
        get() = this == V6_X25519 || this == V6_X448 || this == CV25519 || this == MLKEM768_X25519_V6 || this == MLKEM1024_X448_V6

    @get:JvmName("isCompositeValue")
    val isComposite: Boolean get() = isPostQuantum

    fun isComposite(): Boolean = isPostQuantum

    @get:JvmName("isPqcValue")
    val isPqc: Boolean get() = isPostQuantum && !isLegacy

    fun isPqc(): Boolean = isPostQuantum && !isLegacy

    fun isPostQuantum(): Boolean = isPostQuantum

    fun isPqcComposite(): Boolean = isPostQuantum

    fun isSupported(): Boolean = this != UNKNOWN

    /** The LibrePGP composite kinds (v5 keys), which Bouncy Castle cannot read as a public ring. */
    fun lacksPublicRing(): Boolean = this == MLKEM768_X25519_LIBREPGP || this == MLKEM768_BP256_LIBREPGP || this == MLKEM1024_X448_LIBREPGP

    companion object {
        @JvmField
        val RECOMMENDED: KeyAlgorithm = ED25519_CV25519

        /** The ECDSA curve kinds. */
        @JvmField
        val supportedCurves: List<KeyAlgorithm> = listOf(
            ECDSA_NIST_P256, ECDSA_NIST_P384, ECDSA_NIST_P521,
            ECDSA_BRAINPOOL_P256, ECDSA_BRAINPOOL_P384, ECDSA_BRAINPOOL_P512, ECDSA_SECP256K1,
        )

        /** Kinds offered for a new primary key. */
        @JvmField
        val primaryAlgorithms: List<KeyAlgorithm> = listOf(ED25519_CV25519, V6_ED25519, RSA_4096, RSA_2048) + supportedCurves

        /** Kinds offered for a subkey. */
        @JvmField
        val subkeyAlgorithms: List<KeyAlgorithm> = listOf(ED25519_CV25519, RSA_4096, RSA_2048) + supportedCurves

        /** Kinds an OpenPGP card can hold only in part (a note is shown). */
        @JvmField
        val cardNoteAlgorithms: Set<KeyAlgorithm> = setOf(ECDSA_SECP256K1, ECDSA_BRAINPOOL_P256, ECDSA_BRAINPOOL_P384, ECDSA_BRAINPOOL_P512, RSA_2048)

        /** The kind of a public-key algorithm id on a key of any version. */
        @JvmStatic
        fun fromId(algId: Int): KeyAlgorithm? = mapAlgorithm(algId, if (algId in 25..36) 6 else 4)

        /** The kind of a public-key algorithm id and key version, or null if none fits. */
        @JvmStatic
        fun mapAlgorithm(algorithm: Int, version: Int): KeyAlgorithm? = when {
            version == 5 && algorithm == 8 -> MLKEM768_X25519_LIBREPGP
            algorithm in 1..3 -> RSA_4096
            algorithm == 18 || algorithm == 22 -> ED25519_CV25519
            algorithm == 19 -> ECDSA
            version != 6 -> null
            else -> when (algorithm) {
                25 -> V6_X25519
                26 -> V6_X448
                27 -> V6_ED25519
                28 -> V6_ED448
                30 -> MLDSA65_ED25519_V6
                31 -> MLDSA87_ED448_V6
                35 -> MLKEM768_X25519_V6
                36 -> MLKEM1024_X448_V6
                else -> null
            }
        }

        /** The kind of the authentication subkey that goes with a primary kind. */
        @JvmStatic
        fun authAlgorithmFor(algorithm: KeyAlgorithm, compatibilityMode: Boolean): KeyAlgorithm = when {
            algorithm in supportedCurves && !compatibilityMode -> algorithm
            algorithm == RSA_2048 || algorithm == RSA_4096 -> algorithm
            else -> ED25519_CV25519
        }
    }
}
