// Stand-in for androidx.security:security-crypto (MasterKey, EncryptedSharedPreferences), an Android
// archive no registry serves as a jar. There is no Android Keystore under Robolectric, so the
// "encrypted" preferences are the plain SharedPreferences file of that name.
package androidx.security.crypto

import android.content.Context
import android.content.SharedPreferences

class MasterKey private constructor(val keyAlias: String) {
    enum class KeyScheme { AES256_GCM }

    class Builder @JvmOverloads constructor(private val context: Context, private val keyAlias: String = DEFAULT_MASTER_KEY_ALIAS) {
        private var scheme: KeyScheme? = null
        fun setKeyScheme(keyScheme: KeyScheme): Builder = apply { scheme = keyScheme }
        fun build(): MasterKey = MasterKey(keyAlias)
    }

    companion object {
        const val DEFAULT_MASTER_KEY_ALIAS = "_androidx_security_master_key_"
    }
}

object EncryptedSharedPreferences {
    enum class PrefKeyEncryptionScheme { AES256_SIV }
    enum class PrefValueEncryptionScheme { AES256_GCM }

    @JvmStatic
    fun create(
        context: Context,
        fileName: String,
        masterKey: MasterKey,
        prefKeyEncryptionScheme: PrefKeyEncryptionScheme,
        prefValueEncryptionScheme: PrefValueEncryptionScheme,
    ): SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
}
