package keyindex

import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/** Remembers, for this process, which fingerprint each piece of key data gave. */
object KeyIdIndex {
    private val fingerprints = ConcurrentHashMap<String, String>()

    private fun digest(keyData: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(keyData).joinToString("") { "%02x".format(it) }

    fun lookup(keyData: ByteArray): String? = fingerprints[digest(keyData)]

    fun remember(keyData: ByteArray, fingerprint: String) {
        fingerprints[digest(keyData)] = fingerprint
    }
}
