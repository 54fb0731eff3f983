package app.keys

import android.content.Context

/** Resolves an installed package's signing certificate to its SHA-256 fingerprint (lowercase hex), or null. */
fun interface SignatureResolver {
    fun invoke(packageName: String): String?

    companion object {
        fun of(context: Context): SignatureResolver = app.callers.CallerVerifier(context.packageManager)
    }
}
