/*
 * Resolves the key or signer email that an incoming Intent refers to. A numeric "key_id" extra
 * takes priority over a "user_id" text extra, which is reduced to an email and matched against
 * non-revoked keys.
 */
package app.keys2

import android.content.Intent
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

internal class IntentKeyResolver(private val intent: Intent, private val service: ZaldaViaOpenPgpService) {
    suspend fun resolveKey(): PGPKeyEntity? = when {
        intent.hasExtra("key_id") -> service.findKeyByLongId(intent.getLongExtra("key_id", 0L))
        intent.hasExtra("user_id") -> {
            val raw = intent.getStringExtra("user_id") ?: ""
            // "Alice <a@x>" yields "a@x", and a bare "a@x" passes through unchanged; if the
            // brackets are empty, the whole trimmed value is used instead.
            val email = raw.substringAfter('<').substringBefore('>').trim().ifEmpty { raw.trim() }
            service.keyRepository().findByEmail(email).firstOrNull { !it.isRevoked }
        }

        else -> null
    }

    /**
     * A missing or zero id, or a key with a blank email, falls through to the bracketed text of
     * user_id.
     */
    suspend fun resolveSignerEmail(): String? =
        intent.getLongExtra("sign_key_id", 0L).takeIf { it != 0L }?.let { service.findKeyByLongId(it)?.userEmail }?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra("user_id")?.substringAfter('<')?.substringBefore('>')?.trim()?.takeIf { it.isNotEmpty() }
}
