package app.sshkeys

import app.adapter.Adapter
import app.ssh.CompositeKeys
import app.keyfile.KeyFileError
import app.ssh.CompositeSigningKey
import app.ssh.KeyFormatException
import app.ssh.OpenSshKeyFile
import app.ssh.PassphraseRequiredException
import app.ssh.SshKeyFormat
import app.ssh.UnreadableKeyException
import app.ssh.UnsupportedEncryptionException
import app.ssh.WrongKeyKindException
import app.ssh.WrongPassphraseException
import app.storage.EntryStore
import app.util.WorkMigration
import java.security.SecureRandom
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Named SSH keys kept in the store. Each key has two entries under names
 * derived from `sha256(publicKey)`: the 64-byte private seed and a JSON
 * record with the label, creation time and public key. Listing reads only
 * the record, never the seed.
 */
class SshKeyStore(private val store: Adapter) {

    /** The store of the app: entries in its secure key store. */
    constructor(app: com.zaldavia.android.ZaldaViaApp) : this(Adapter(20, app.secureKeyStore))

    /** Every readable stored key, sorted by label. */
    fun listKeys(): List<KeyData> =
        store.allNames()
            .filter { KEY_ID_PATTERN.matches(it) }
            .mapNotNull { readRecord(it) }
            .sortedBy { it.label }

    /**
     * Every stored key exported as an OpenSSH key file without a passphrase,
     * sorted by label, together with a count of the entries that could not
     * be read (a corrupt record, or a seed that cannot be opened).
     */
    fun loadAllKeys(): KeysLoad {
        val readable = mutableListOf<AuthorizedKey>()
        var unreadable = 0
        store.allNames()
            .filter { KEY_ID_PATTERN.matches(it) }
            .forEach { id ->
                try {
                    // A missing record, or one whose name fails the fingerprint check, counts as
                    // unreadable, the same as a seed that cannot be opened.
                    val key = readRecord(id) ?: throw BadRecord(id)
                    val seedPair = openKey(key.id)
                    // The opened signer is closed once the file is encoded. A null passphrase
                    // writes the file unencrypted.
                    readable += seedPair.second.use { signer ->
                        val authKeyFile = OpenSshKeyFile.encodeKeyFile(
                            signer, key.label, null, random
                        ).toByteArray(Charsets.UTF_8)
                        AuthorizedKey(
                            key.fingerprint, key.label, key.createdAt, authKeyFile
                        )
                    }
                } catch (e: Exception) {
                    // A failure on one entry only adds to the count, so one bad key never hides
                    // the others.
                    unreadable++
                }
            }
        return KeysLoad(readable.sortedBy { it.label }, unreadable)
    }

    /**
     * The decoded record for [keyId] (`sha256` fingerprint of the public
     * key, the entry name), without reading the seed entry, or null when
     * absent, undecodable, or its name is not the fingerprint of its
     * public key.
     */
    fun readRecord(keyId: String): KeyData? {
        val backend = store.backend as EntryStore
        val bytes = backend.readEntry(
            false, backend.directoryFor(keyId), EntryStore.recordName(keyId)
        ) ?: return null
        // A record that fails to parse is treated as absent rather than thrown.
        val key = runCatching { decodeRecord(bytes) }.getOrNull() ?: return null
        // The record's name must be the fingerprint of its own public key.
        if (WorkMigration.sha256Fingerprint(key.publicKey) != keyId) {
            return null
        }
        return key
    }

    /**
     * Imports OpenSSH key files. A key already on this device is reported
     * rather than imported, and a file that cannot be read or saved is
     * reported by its label (or id when the label is blank), so the rest
     * of the batch still lands.
     */
    fun importKeys(blobs: ArrayList<AuthorizedKey>): KeyImport {
        val imported = mutableListOf<KeyData>()
        val alreadyOnDevice = mutableListOf<KeyData>()
        val rejected = mutableListOf<String>()
        for (blob in blobs) {
            val entry = try {
                OpenSshKeyFile.load(blob.blob, null)
            } catch (e: Exception) {
                rejected.add(blob.label.ifBlank { blob.id })
                continue
            }
            // saveKey refuses a closed key, so the save must stay inside this use block.
            entry.primary.use { keyPair ->
                try {
                    // The read-decide-write runs under [lock] so a concurrent
                    // batch cannot save the same key between the read and
                    // the write.
                    synchronized(lock) {
                        // A key already on this device is left untouched.
                        val alreadyHere = readRecord(
                            WorkMigration.sha256Fingerprint(keyPair.publicKey)
                        )
                        // An existing key keeps its stored label and creation time, and the blob's
                        // values are ignored.
                        if (alreadyHere != null) {
                            alreadyOnDevice.add(alreadyHere)
                        } else {
                            // A blank label in the blob falls back to entry.secondary before
                            // sanitizing.
                            val label = WorkMigration.sanitizeLabel(
                                blob.label.ifBlank { entry.secondary }
                            )
                            imported.add(
                                saveKey(
                                    keyPair,
                                    label,
                                    blob.createdAt.takeIf { it > 0 } ?: clock().toLong()
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failed save rejects only this blob, and the loop carries on.
                    rejected.add(blob.label.ifBlank { blob.id })
                }
            }
        }
        return KeyImport(imported, alreadyOnDevice, rejected)
    }

    /**
     * Reopens a key by its id, with its stored record. Throws if the key is
     * unknown, or its record or seed is missing or malformed.
     */
    fun openKey(keyId: String): Pair<KeyData, CompositeSigningKey> {
        // keyId is the "ssh:" form, and the entries live under the sha256 name derived from it. An
        // id that cannot be mapped is reported as unknown.
        val storeKeyId = WorkMigration.sha256FromSshId(keyId) ?: throw UnknownKey(keyId)
        // A name that is present but has no valid record is reported as BadRecord, not UnknownKey.
        val record = readRecord(storeKeyId)
            ?: throw if (storeKeyId in store.allNames()) BadRecord(keyId) else UnknownKey(keyId)
        // The seed in its entry under the fingerprint-derived name; a
        // missing seed leaves the key unusable.
        val backend = store.backend as EntryStore
        val seed = backend.readEntry(
            false, backend.directoryFor(storeKeyId), EntryStore.seedName(storeKeyId)
        ) ?: throw BadRecord(keyId)
        try {
            // Only a 64-byte seed is accepted, and the buffer is wiped on every path, including
            // this throw.
            if (seed.size != 64) throw BadRecord(keyId)
            val keyPair = CompositeKeys.fromSeed(seed)
            return record to keyPair
        } finally {
            seed.fill(0)
        }
    }

    /**
     * Signs [data] with the named key. Opens the key, signs, and closes the
     * opened private key.
     */
    @Throws(BadRecord::class)
    fun sign(keyId: String, data: ByteArray): ByteArray {
        val (key, signer) = openKey(keyId)
        return signer.use {
            // The reopened public key must match the record before any
            // signature.
            if (!it.publicKey.contentEquals(key.publicKey)) throw BadRecord(keyId)
            it.sign(data, random)
        }
    }

    fun saveKey(
        keyPair: CompositeSigningKey,
        label: String,
        createdAt: Long
    ): KeyData {
        val publicKey = keyPair.publicKey
        val fingerprint = SshKeyFormat.fingerprint(publicKey)
        // The returned id uses SshKeyFormat's fingerprint, while the entries are named by
        // storeKeyId. Both come from the same public key.
        val key = KeyData("ssh:$fingerprint", label, createdAt, fingerprint, keyPair.publicKey)
        val storeKeyId = WorkMigration.sha256Fingerprint(publicKey)
        // Copy the seed out and wipe exactly that buffer on every exit.
        check(!keyPair.isClosed) { "Key is closed" }
        val seed = keyPair.seed.copyOf()
        try {
            val record = encodeRecord(key)
            // The seed is written before the record.
            val backend = store.backend as EntryStore
            val directory = backend.directoryFor(storeKeyId)
            // Writing the seed before the record means listKeys, which reads only records, never
            // shows a key whose seed is not yet stored. A failure between the two writes leaves a
            // seed with no listed record.
            backend.writeEntry(directory, EntryStore.seedName(storeKeyId), seed)
            backend.writeEntry(directory, EntryStore.recordName(storeKeyId), record)
        } finally {
            seed.fill(0)
        }
        return key
    }

    /**
     * One generator serves both signing and key-file encoding.
     */
    val random: SecureRandom = SecureRandom()
    // Read-decide-write in [importKeys] runs under this lock.
    private val lock = Any()
    /** The lock the key operations (app/settings keyOperation) hold around a check-then-delete. */
    val mutex: Any get() = lock
    /** The entries of the store (names, index, delete). */
    val sshStore: Adapter get() = store
    val clock: () -> Long = { System.currentTimeMillis() }

    companion object {
        /**
         * Entry names are 64 lowercase hex characters. Other names in the store are skipped by
         * listing and loading.
         */
        val KEY_ID_PATTERN = Regex("[0-9a-f]{64}")

        /** Maps a failure to read an OpenSSH key file to its user-facing error. */
        fun keyFileError(failure: KeyFormatException): KeyFileError =
            when (failure) {
                is PassphraseRequiredException ->
                    PassphraseProtectedError("This key file is protected by a passphrase")
                is WrongPassphraseException ->
                    WrongPassphraseError("Wrong passphrase for this key file")
                is UnsupportedEncryptionException -> UnsupportedEncryptionError(failure.detail)
                is WrongKeyKindException -> WrongKeyKindError(failure.detail)
                is UnreadableKeyException ->
                    UnreadableKeyError("Not a readable OpenSSH private key: ${failure.reason}")
                else -> UnreadableKeyError(failure.message ?: "")
            }

        /** The JSON record stored for [key]. */
        fun encodeRecord(key: KeyData): ByteArray =
            JsonObject(
                mapOf(
                    "v" to JsonPrimitive(1),
                    "type" to JsonPrimitive("ssh-mldsa44-ed25519"),
                    "label" to JsonPrimitive(key.label),
                    "createdAt" to JsonPrimitive(key.createdAt),
                    "publicKey" to JsonPrimitive(Base64.getEncoder().encodeToString(key.publicKey))
                )
            ).toString().toByteArray(Charsets.UTF_8)

        /** Parses a stored JSON record; throws when it is not a valid record. */
        fun decodeRecord(bytes: ByteArray): KeyData {
            val json = Json.parseToJsonElement(String(bytes, Charsets.UTF_8)).jsonObject
            val version = json["v"]?.jsonPrimitive?.intOrNull ?: 0
            // Only version 1 is accepted. A missing or non-integer "v" reads as 0 and is rejected.
            require(version in 1 until 2) { "Unknown SSH key record version $version" }
            val type = json["type"]?.jsonPrimitive?.contentOrNull ?: ""
            require(SshKeyFormat.isKnownType(type)) { "Unknown SSH key type $type" }
            val publicKey = Base64.getDecoder().decode(
                json["publicKey"]?.jsonPrimitive?.contentOrNull ?: ""
            )
            // A public key of any other length rejects the record.
            require(publicKey.size == 1344) { "Bad public key in SSH key record" }
            val fingerprint = SshKeyFormat.fingerprint(publicKey)
            // The id is recomputed from the public key, not read from the record.
            val id = "ssh:$fingerprint"
            // A missing label reads as empty and a missing createdAt as 0; neither fails the
            // record.
            val label = json["label"]?.jsonPrimitive?.contentOrNull ?: ""
            val createdAt = json["createdAt"]?.jsonPrimitive?.longOrNull ?: 0L
            return KeyData(id, label, createdAt, fingerprint, publicKey)
        }
    }
}
