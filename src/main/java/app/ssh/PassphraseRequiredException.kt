package app.ssh

/** A passphrase-protected key file was opened without a passphrase. */
class PassphraseRequiredException : KeyFormatException("This key file is protected by a passphrase")
