package app.callers

import android.content.pm.PackageManager
import app.keys.SignatureResolver
import java.security.MessageDigest

/**
 * Reads an installed caller's signing certificate as its SHA-256 fingerprint (lowercase hex), or
 * null when the package or its certificate cannot be read: the check allowed_api_clients grants
 * are bound to.
 */
class CallerVerifier(private val packageManager: PackageManager) : SignatureResolver {
    override fun invoke(packageName: String): String? = runCatching {
        @Suppress("DEPRECATION")
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val certificate = info.signingInfo?.apkContentsSigners?.firstOrNull() ?: info.signatures?.firstOrNull()
        certificate?.let { MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) } }
    }.getOrNull()
}
