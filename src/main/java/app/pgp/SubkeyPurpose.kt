package app.pgp

/** What a subkey is for. */
enum class SubkeyPurpose { SIGN, ENCRYPT, AUTHENTICATE }
