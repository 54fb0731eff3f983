package app.pgp

import crypto.errors.ErrorMessages

/** The user's-language message for a signature [SignatureStatus]. */
object SignatureStatusMessages {
    @JvmStatic
    fun messageFor(status: SignatureStatus): String {
        val english = SignerTrust.describe(status)
        return ErrorMessages.translate(english) ?: english
    }
}
