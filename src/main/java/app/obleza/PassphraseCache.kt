/*
 * Unlocks the secret key by fingerprint, using the comment as passphrase only when it is
 * non-empty.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

internal suspend fun ZaldaViaOpenPgpService.requestPassphrase(key: LabeledKey) =
    keyRepository().unlockSecretKey(key.key.fingerprint, key.comment?.takeIf { it.isNotEmpty() }?.toCharArray())
