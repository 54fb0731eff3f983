package app.keydetail

/**
 * Validity offered for a new key or subkey, in the order the choice chips show them. [years] is
 * null for a key that never expires.
 */
enum class ExpirationOption(val years: Int?) {
    ONE_YEAR(1),
    TWO_YEARS(2),
    FIVE_YEARS(5),
    NEVER(null),
}
