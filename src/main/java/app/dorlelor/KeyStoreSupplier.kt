/*
 * Produces one key-store value per call, picked by kind: 0 gives the secure_keystore_v2 folder in
 * filesDir, created if missing; 1 gives a .write.lock file inside owner.directory's value; any
 * other kind opens encrypted preferences under an AES256-GCM master key.
 */
package app.dorlelor

import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File

// Lazy values of the key store: 0 = key directory, 1 = write lock file, else the legacy encrypted preferences.
internal class KeyStoreSupplier(private val owner: ErrorState, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> File(owner.context.filesDir, "secure_keystore_v2").apply { if (!exists()) mkdirs() }
        1 -> File(owner.directory.value, ".write.lock")
        else -> try {
            val masterKey = MasterKey.Builder(owner.context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            EncryptedSharedPreferences.create(
                owner.context,
                "zaldavia_secure_keys",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Log.w("SecureKeyStore", "Legacy secure store unavailable for migration: ${e.message}")
            // An Exception from building the master key or opening the store is logged and returns
            // null instead of propagating, so callers must handle a missing store.
            null
        }
    }
}
