package app.lookup

/** Progress of looking up a missing signer's key. */
enum class LookupStatus { SEARCHING, FOUND, NOT_FOUND }
