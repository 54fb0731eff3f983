package com.zaldavia.android.crypto.pqc

/**
 * The composite ML-DSA + EdDSA signing suites of the OpenPGP post-quantum draft, by their
 * public-key algorithm id (30 and 31). [compositeSecretLen] is the ML-DSA seed followed by the
 * EdDSA secret.
 */
enum class CompositeSignSuite(val algId: Int, val mldsaSeedLen: Int, val eddsaSecretLen: Int) {
    MLDSA65_ED25519(30, 32, 32),
    MLDSA87_ED448(31, 32, 57);

    val compositeSecretLen: Int get() = mldsaSeedLen + eddsaSecretLen

    companion object {
        @JvmStatic
        fun forAlgId(algId: Int): CompositeSignSuite? = entries.firstOrNull { it.algId == algId }
    }
}
