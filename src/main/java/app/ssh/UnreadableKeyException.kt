package app.ssh

/** A key file that isn't a readable OpenSSH private key. */
class UnreadableKeyException(@JvmField val reason: String) : KeyFormatException(
    "Not a readable OpenSSH private key: $reason",
)
