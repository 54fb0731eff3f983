package app.sshkeys

import app.keyfile.KeyFileError

/** A stored SSH key: its id (`ssh:` + fingerprint), label, creation time, fingerprint and public key. */
class KeyData(
    val id: String,
    val label: String,
    val createdAt: Long,
    val fingerprint: String,
    val publicKey: ByteArray,
) {
    override fun toString(): String = "KeyData(id=$id, label=$label, createdAt=$createdAt)"
}

/** A key as an OpenSSH key file [blob], with the label and creation time it goes by. */
class AuthorizedKey(val id: String, val label: String, val createdAt: Long, val blob: ByteArray)

/** The exported keys and how many stored entries could not be read. */
class KeysLoad(val keys: List<AuthorizedKey>, val unreadable: Int)

/** What an import did: keys saved, keys already held, and the labels (or ids) of files refused. */
class KeyImport(val imported: List<KeyData>, val alreadyOnDevice: List<KeyData>, val rejected: List<String>)

/** A stored key whose record or seed is missing or malformed. */
class BadRecord(val keyId: String) : Exception("Stored SSH key $keyId is damaged")

/** No key with this id is stored. */
class UnknownKey(val keyId: String) : Exception("No SSH key $keyId")

class PassphraseProtectedError(message: String) : KeyFileError(message)

class WrongPassphraseError(message: String) : KeyFileError(message)

class UnsupportedEncryptionError(message: String) : KeyFileError(message)

class WrongKeyKindError(message: String) : KeyFileError(message)

class UnreadableKeyError(message: String) : KeyFileError(message)
