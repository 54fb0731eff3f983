package app.keyring2

/** Why a group name was refused. */
enum class GroupValidationError {
    BLANK,
    TOO_LONG,
    TAKEN,
}
