package app.sshkeys

/*
 * The failures SshKeyImportViewModel tells apart when an SSH key file is imported. The key-file
 * reader (app.ssh.OpenSshKeyFile) throws the app.ssh ones; the import facade
 * (app.settings.CachedKeyIds) turns an unsupported cipher or key type into the two with a format.
 */
typealias PassphraseRequiredException = app.ssh.PassphraseRequiredException
typealias WrongPassphraseException = app.ssh.WrongPassphraseException
typealias UnreadableKeyException = app.ssh.UnreadableKeyException
typealias MalformedKeyException = app.ssh.MalformedKeyException

/** The key file is encrypted with a cipher/KDF ([format]) the reader does not support. */
class KeyEncryptionException(val format: String) : Exception("Unsupported key encryption $format")

/** The key file holds a key of type [format], which is not an SSH key type of this app. */
class UnsupportedKeyTypeException(val format: String) : Exception("Unsupported SSH key type $format")

/** No SSH key with the id asked for is stored. */
class KeyNotFoundException(val keyId: String) : Exception("No SSH key $keyId")
