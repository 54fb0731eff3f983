package app.keyring

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.File
import java.io.RandomAccessFile

/**
 * The key material store under filesDir/secure_keystore_v2: one file per key, named by
 * [encodeName] of the lower-case fingerprint, holding the secret key ring, and a ".pub" sibling
 * holding the public key ring. Writes go through a temporary file and a rename while the
 * ".write.lock" file is locked. Secret rings still kept in the legacy encrypted preferences
 * (zaldavia_secure_keys) are moved to a file when first read.
 */
class KeyStore2(val context: Context) {
    private val dir = lazy(SecureStoreProvider(this, 0))
    private val lockFile = lazy(SecureStoreProvider(this, 1))

    /** The legacy encrypted preferences, or null when they cannot be opened. */
    val legacyPrefs: Lazy<SharedPreferences?> = lazy { SecureStoreProvider(this, 2).invoke() as SharedPreferences? }

    fun storeDir(): File = dir.value as File

    fun fileFor(name: String): File = File(storeDir(), name)

    private fun publicFileFor(name: String): File = File(storeDir(), "$name.pub")

    /** Threads of this process take the monitor; the file lock keeps other processes out. */
    private fun <T> locked(block: () -> T): T = synchronized(writeMonitor) {
        RandomAccessFile(lockFile.value as File, "rw").use { raf ->
            raf.channel.lock().use { block() }
        }
    }

    private fun writeAtomically(target: File, bytes: ByteArray) = locked {
        val tmp = File(target.parentFile, target.name + ".tmp")
        tmp.writeBytes(bytes)
        if (!tmp.renameTo(target)) {
            target.delete()
            check(tmp.renameTo(target)) { "Could not store ${target.name}" }
        }
    }

    /** Stores the public key ring of [fingerprint]; the entries named in [replaces] are removed. */
    fun saveBytes(fingerprint: String, bytes: ByteArray, replaces: Set<String>) {
        writeAtomically(publicFileFor(encodeName(fingerprint.lowercase())), bytes)
        for (name in replaces) delete(name)
    }

    fun loadBytes(fingerprint: String): ByteArray? =
        publicFileFor(encodeName(fingerprint.lowercase())).takeIf { it.exists() }?.readBytes()

    fun saveSecretBytes(fingerprint: String, bytes: ByteArray) {
        writeAtomically(fileFor(encodeName(fingerprint.lowercase())), bytes)
    }

    fun loadSecretBytes(fingerprint: String): ByteArray? {
        val name = encodeName(fingerprint.lowercase())
        val file = fileFor(name)
        if (file.exists()) return file.readBytes()
        // A ring left in the legacy store moves to its file on first read.
        val legacy = try {
            legacyPrefs.value
        } catch (e: Exception) {
            null
        } ?: return null
        val encoded = legacy.getString(name, null) ?: return null
        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
        writeAtomically(file, bytes)
        legacy.edit().remove(name).apply()
        return bytes
    }

    /** Removes both rings of [fingerprint]. */
    fun delete(fingerprint: String) {
        val name = encodeName(fingerprint.lowercase())
        locked {
            fileFor(name).delete()
            publicFileFor(name).delete()
        }
        try {
            legacyPrefs.value?.edit()?.remove(name)?.apply()
        } catch (e: Exception) {
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: KeyStore2? = null

        private val writeMonitor = Any()

        /** A file-safe name: letters, digits, '-' and '.' stay, every other character becomes _XX (hex). */
        @JvmStatic
        fun encodeName(name: String): String = buildString {
            for (b in name.toByteArray(Charsets.UTF_8)) {
                val c = b.toInt().toChar()
                if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '-' || c == '.') append(c)
                else append('_').append(String.format("%02x", b.toInt() and 0xff))
            }
        }
    }
}
