package app.keys

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * Resolves an installed package's signing certificate to its SHA-256 fingerprint (lowercase hex),
 * or null when the package or its certificate cannot be read.
 */
fun interface SignatureResolver {
    fun invoke(packageName: String): String?

    companion object {
        fun of(context: Context): SignatureResolver = SignatureResolver { packageName ->
            runCatching {
                @Suppress("DEPRECATION")
                val info = context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES
                )
                @Suppress("DEPRECATION")
                val certificate = info.signingInfo?.apkContentsSigners?.firstOrNull() ?: info.signatures?.firstOrNull()
                certificate?.let {
                    MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) }
                }
            }.getOrNull()
        }
    }
}
