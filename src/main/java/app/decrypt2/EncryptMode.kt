package app.decrypt2

/** How a file is encrypted: to the selected recipients or with a password. */
enum class EncryptMode { RECIPIENTS, PASSWORD }
