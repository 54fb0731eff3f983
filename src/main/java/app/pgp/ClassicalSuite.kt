package app.pgp

/**
 * Classical (non-PQ) cipher suite.
 */
data class ClassicalSuite(val type: ClassicalAlgorithm) : CipherSuite {
    /**
     * Prints "Classical" where the generated data class output would use the class name.
     */
    override fun toString(): String = "Classical(type=$type)"
}
