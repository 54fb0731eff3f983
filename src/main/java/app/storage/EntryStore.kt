package app.storage

import app.keyring.KeyStore2
import java.io.File

/**
 * Named entries (small files) in a directory of the secure key store; the SSH key store keeps
 * each key as two entries, its seed and its record, named after the key's id.
 */
class EntryStore(val keyStore: KeyStore2) {

    /** The directory the entries of [keyId] are kept in. */
    fun directoryFor(keyId: String): File = File(keyStore.storeDir(), DIRECTORY)

    /** The bytes of entry [name] in [directory], or null when absent; [create] makes the directory. */
    fun readEntry(create: Boolean, directory: File, name: String): ByteArray? {
        if (create) directory.mkdirs()
        val file = File(directory, name)
        return if (file.isFile) file.readBytes() else null
    }

    /** Stores [bytes] as entry [name] in [directory], through a temporary file and a rename. */
    fun writeEntry(directory: File, name: String, bytes: ByteArray) = synchronized(this) {
        directory.mkdirs()
        val target = File(directory, name)
        val tmp = File(directory, "$name.tmp")
        tmp.writeBytes(bytes)
        if (!tmp.renameTo(target)) {
            target.delete()
            check(tmp.renameTo(target)) { "Could not store $name" }
        }
    }

    /** The key ids that have any entry. */
    fun names(): List<String> =
        File(keyStore.storeDir(), DIRECTORY).listFiles().orEmpty()
            .filter { it.isFile && !it.name.endsWith(".tmp") }
            .map { it.name.substringBefore('.') }
            .distinct()

    /** Removes every entry of [keyId]. */
    fun deleteAll(keyId: String) = synchronized(this) {
        val directory = directoryFor(keyId)
        File(directory, seedName(keyId)).delete()
        File(directory, recordName(keyId)).delete()
    }

    companion object {
        private const val DIRECTORY = "ssh_keys"

        @JvmStatic
        fun recordName(keyId: String): String = "$keyId.record"

        @JvmStatic
        fun seedName(keyId: String): String = "$keyId.seed"
    }
}
