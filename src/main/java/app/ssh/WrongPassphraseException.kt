package app.ssh

/** The passphrase does not open the key file. */
class WrongPassphraseException : KeyFormatException("Wrong passphrase for this key file")
