/*
 * Carries one key's display data as a ScreenState: a non-null key id and label, plus an optional
 * secret ring, user id and stored public and secret entities.
 */
package app.obleza

import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPSecretKeyRing

class KeyRingInfo(
    val secretKeyRing: PGPSecretKeyRing?,
    val userId: String?,
    val keyId: Long,
    val label: String,
    val publicKeyEntity: PGPKeyEntity?,
    val secretKeyEntity: PGPKeyEntity?,
) : ScreenState()
