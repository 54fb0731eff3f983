package app.pgp

/** The classical subkey kinds a [ClassicalSuite] names: the [SubkeyType]s. */
typealias ClassicalAlgorithm = SubkeyType
