package app.decrypt2

/** What a batch of files gets; the ordinal maps to [BatchKind] ENCRYPT, ENCRYPT_AND_SIGN, SIGN_ONLY. */
enum class FilesMode { ENCRYPT, ENCRYPT_AND_SIGN, SIGN_ONLY }
