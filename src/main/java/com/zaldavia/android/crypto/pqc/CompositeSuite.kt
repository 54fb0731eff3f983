package com.zaldavia.android.crypto.pqc

/**
 * The composite ML-KEM + ECDH encryption suites: the IETF ones by their public-key algorithm id
 * (35 and 36), and the LibrePGP ones (algorithm 8 on v5 keys).
 */
enum class CompositeSuite(val algId: Int) {
    IETF_768(35),
    IETF_1024(36),
    LIBREPGP_768(8),
    LIBREPGP_768_BP256(8),
    LIBREPGP_1024(8);

    companion object {
        /** The IETF suite of an algorithm id, or null for any other algorithm. */
        @JvmStatic
        fun ietfFor(algorithm: Int): CompositeSuite? = when (algorithm) {
            35 -> IETF_768
            36 -> IETF_1024
            else -> null
        }
    }
}
