/*
 * Acts as a no-argument supplier whose mode decides what it returns for its KeyStore2 owner. Mode
 * 0 gives the store directory and creates it if missing, mode 1 gives a lock-file path under
 * owner.storeDir(), and any other mode gives the legacy encrypted preferences, or null if they
 * cannot be opened. Each call builds its result anew.
 */
package app.keyring

import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import android.content.SharedPreferences
import java.io.File

class SecureStoreProvider(val owner: KeyStore2, val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val dir = File(owner.context.filesDir, "secure_keystore_v2")
                // The result of mkdirs is ignored, so the File is returned even when creating it
                // failed.
                if (!dir.exists()) dir.mkdirs()
                dir
            }
            // Only builds the path; nothing is created or locked here.
            1 -> File(owner.storeDir(), ".write.lock")
            else -> {
                val preferences: SharedPreferences? = try {
                    val key = MasterKey.Builder(owner.context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                    EncryptedSharedPreferences.create(
                        owner.context,
                        "zaldavia_secure_keys",
                        key,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (e: Exception) {
                    // Any failure to build the master key or open the file is logged and turned
                    // into null, so callers must handle a missing legacy store.
                    Log.w("SecureKeyStore", "Legacy secure store unavailable for migration: " + e.message)
                    null
                }
                preferences
            }
        }
    }
}
