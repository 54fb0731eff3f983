/*
 * Resolves a PGP key or a signer email from an intent's extras, trying an explicit key id before a
 * user id string in both functions. Both run as suspending extensions on the provider service and
 * look keys up through it.
 */
package app.obleza

import android.content.Intent
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

internal suspend fun ZaldaViaOpenPgpService.findKeyForIntent(intent: Intent): PGPKeyEntity? {
    if (intent.hasExtra("key_id")) {
        val keyId = intent.getLongExtra("key_id", 0L)
        return findKeyById(keyId)
    }

    if (intent.hasExtra("user_id")) {
        // Take the address between '<' and '>' of a user id, or the whole user id
        val query = intent
            .getStringExtra("user_id")
            .orEmpty()
            .substringAfter('<')
            .substringBefore('>')
            .trim()
            .ifEmpty {
                intent.getStringExtra("user_id").orEmpty().trim()
            }

        // Of the keys stored under that email, the first one that is not revoked is returned, or
        // null if none qualifies.
        return keyRepository()
            .findByUserEmail(query)
            .firstOrNull { !it.isRevoked }
    }

    return null
}

internal suspend fun ZaldaViaOpenPgpService.findSignerEmail(intent: Intent): String? {
    // A sign_key_id of 0 counts as absent, and a key with a blank email falls through to the user
    // id.
    if (intent.getLongExtra("sign_key_id", 0L) != 0L) {
        val keyId = intent.getLongExtra("sign_key_id", 0L)
        val key = findKeyById(keyId)
        if (key != null && !key.userEmail.isNullOrBlank()) {
            return key.userEmail
        }
    }

    val userId = intent.getStringExtra("user_id")
    if (userId != null) {
        // Same bracket parsing as above but with no fallback, so "<>" or a blank user id ends in
        // null.
        val email = userId
            .substringAfter('<')
            .substringBefore('>')
            .trim()
        if (email.isNotEmpty()) {
            return email
        }
    }

    return null
}
