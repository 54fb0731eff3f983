package app.decrypt2

/** Why a decryption failed, as far as the message to the user cares. */
enum class DecryptFailure { WRONG_PASSPHRASE, OTHER }
