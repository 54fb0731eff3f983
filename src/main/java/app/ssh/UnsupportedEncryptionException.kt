package app.ssh

/**
 * A key file whose encryption isn't supported.
 */
class UnsupportedEncryptionException(@JvmField val detail: String) : KeyFormatException(
    "Unsupported key file encryption: $detail",
)
