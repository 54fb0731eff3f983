package app.crypto

import com.zaldavia.android.ZaldaViaApp
import java.io.File
import org.bouncycastle.bcpg.HashAlgorithmTags

/**
 * The hash new signatures use (an OpenPGP hash id): SHA-256 unless the file `signature_hash` in the
 * app's files holds "SHA512" (the form the app writes it in; the data wipe deletes it).
 */
object SignatureHashSettings {
    private val lock = Any()

    private fun file() = File(ZaldaViaApp.instance.filesDir, "signature_hash")

    fun options(): List<Int> = listOf(HashAlgorithmTags.SHA256, HashAlgorithmTags.SHA512)

    fun current(): Int = synchronized(lock) {
        val text = runCatching { file().readText().trim() }.getOrNull()
        if (text == "SHA512") HashAlgorithmTags.SHA512 else HashAlgorithmTags.SHA256
    }

    fun set(hash: Int) = synchronized(lock) {
        if (hash == HashAlgorithmTags.SHA512) file().writeText("SHA512\n") else file().delete()
    }

    fun displayName(hash: Int): String = if (hash == HashAlgorithmTags.SHA512) "SHA-512" else "SHA-256"
}
