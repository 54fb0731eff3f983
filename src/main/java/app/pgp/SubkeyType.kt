package app.pgp

/**
 * A subkey to add. The order is fixed: PgpSignatures.generateSubkeyPair picks the key of a type
 * without a [curve] by position (0, 1, 4 RSA 2048; 2, 3, 5 RSA 4096; 6, 7 Ed25519; 8 X25519).
 */
enum class SubkeyType(val label: String, val purpose: SubkeyPurpose, val curve: KeyAlgorithm? = null) {
    RSA_2048_SIGN("RSA 2048 (sign)", SubkeyPurpose.SIGN),
    RSA_2048_ENCRYPT("RSA 2048 (encrypt)", SubkeyPurpose.ENCRYPT),
    RSA_4096_SIGN("RSA 4096 (sign)", SubkeyPurpose.SIGN),
    RSA_4096_ENCRYPT("RSA 4096 (encrypt)", SubkeyPurpose.ENCRYPT),
    RSA_2048_AUTH("RSA 2048 (authenticate)", SubkeyPurpose.AUTHENTICATE),
    RSA_4096_AUTH("RSA 4096 (authenticate)", SubkeyPurpose.AUTHENTICATE),
    ED25519_SIGN("Ed25519 (sign)", SubkeyPurpose.SIGN),
    ED25519_AUTH("Ed25519 (authenticate)", SubkeyPurpose.AUTHENTICATE),
    X25519_ENCRYPT("X25519 (encrypt)", SubkeyPurpose.ENCRYPT),
    NIST_P256_SIGN("ECDSA NIST P-256 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_NIST_P256),
    NIST_P256_AUTH("ECDSA NIST P-256 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_NIST_P256),
    NIST_P256_ENCRYPT("ECDH NIST P-256 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_NIST_P256),
    NIST_P384_SIGN("ECDSA NIST P-384 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_NIST_P384),
    NIST_P384_AUTH("ECDSA NIST P-384 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_NIST_P384),
    NIST_P384_ENCRYPT("ECDH NIST P-384 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_NIST_P384),
    NIST_P521_SIGN("ECDSA NIST P-521 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_NIST_P521),
    NIST_P521_AUTH("ECDSA NIST P-521 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_NIST_P521),
    NIST_P521_ENCRYPT("ECDH NIST P-521 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_NIST_P521),
    BRAINPOOL_P256_SIGN("ECDSA Brainpool P-256 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_BRAINPOOL_P256),
    BRAINPOOL_P256_AUTH("ECDSA Brainpool P-256 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_BRAINPOOL_P256),
    BRAINPOOL_P256_ENCRYPT("ECDH Brainpool P-256 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_BRAINPOOL_P256),
    BRAINPOOL_P384_SIGN("ECDSA Brainpool P-384 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_BRAINPOOL_P384),
    BRAINPOOL_P384_AUTH("ECDSA Brainpool P-384 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_BRAINPOOL_P384),
    BRAINPOOL_P384_ENCRYPT("ECDH Brainpool P-384 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_BRAINPOOL_P384),
    BRAINPOOL_P512_SIGN("ECDSA Brainpool P-512 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_BRAINPOOL_P512),
    BRAINPOOL_P512_AUTH("ECDSA Brainpool P-512 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_BRAINPOOL_P512),
    BRAINPOOL_P512_ENCRYPT("ECDH Brainpool P-512 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_BRAINPOOL_P512),
    SECP256K1_SIGN("ECDSA secp256k1 (sign)", SubkeyPurpose.SIGN, KeyAlgorithm.ECDSA_SECP256K1),
    SECP256K1_AUTH("ECDSA secp256k1 (authenticate)", SubkeyPurpose.AUTHENTICATE, KeyAlgorithm.ECDSA_SECP256K1),
    SECP256K1_ENCRYPT("ECDH secp256k1 (encrypt)", SubkeyPurpose.ENCRYPT, KeyAlgorithm.ECDSA_SECP256K1),
    V6_ED25519_AUTH("Ed25519 v6 (authenticate)", SubkeyPurpose.AUTHENTICATE),
    V6_ED448_AUTH("Ed448 v6 (authenticate)", SubkeyPurpose.AUTHENTICATE),
    PQC_AUTH("ML-DSA composite (authenticate)", SubkeyPurpose.AUTHENTICATE),
}
