package app.decrypt2

/** The modes of the Decrypt tab. */
enum class DecryptMode { TEXT, FILE, VERIFY }
