package app.decrypt2

/** The operation a file batch runs. */
enum class BatchKind { ENCRYPT, ENCRYPT_AND_SIGN, SIGN_ONLY, DECRYPT }

typealias BatchOperation = BatchKind
