/*
 * Wraps requireSlotKeyRing as a function from slot name to public key ring, binding the activity,
 * key repository and pending operation so callers pass only the slot.
 */
package app.obleza

import com.zaldavia.android.provider.ProviderCardOpActivity
import app.keyring3.KeyRepository
import org.bouncycastle.openpgp.PGPPublicKeyRing

internal class RingForSlotFunction(
    private val activity: ProviderCardOpActivity,
    private val keyRepository: KeyRepository,
    private val operation: ProviderCardOpStore.PendingOp,
) : (String) -> PGPPublicKeyRing? {
    override fun invoke(slot: String): PGPPublicKeyRing? =
        ProviderCardOpActivity.requireSlotKeyRing(activity, keyRepository, operation, slot)
}
