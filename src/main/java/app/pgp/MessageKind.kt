package app.pgp

/** What an armored text holds, from its first armor marker. */
enum class MessageKind { UNKNOWN, CLEAR_SIGNED, ENCRYPTED, DETACHED_SIGNATURE }
