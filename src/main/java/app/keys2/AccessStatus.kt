package app.keys2

/** The outcome of [ApiClientAccess.checkAccess] for a calling package. */
enum class AccessStatus {
    AUTHORIZED,
    UNKNOWN,
    SIGNATURE_MISMATCH,
    UNRESOLVABLE,
}
