package app.pgp

/** What a new v6 subkey made by [SubkeyAdder] is for. */
enum class KeyFlag { SIGNING, ENCRYPTION, AUTHENTICATION }
