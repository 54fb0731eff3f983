package app.decrypt2

/** Operation applied to individual files. */
enum class EncdecMode { ENCRYPT, SIGN }
