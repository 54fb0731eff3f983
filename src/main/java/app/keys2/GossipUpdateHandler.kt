/*
 * Applies Autocrypt peer updates to the service's dorlelorStore: first the sender's own update, if
 * any, and then each gossip update packed as a parcelable in the intent's bundle extra. When an
 * update carries no effective date, the caller's updateTime is used instead.
 */
package app.keys2

import android.content.Intent
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import org.openintents.openpgp.AutocryptPeerUpdate

suspend fun handleGossipUpdate(
    update: AutocryptPeerUpdate?,
    updateTime: Long,
    service: ZaldaViaOpenPgpService,
    senderAddress: String,
    intent: Intent
) {
    update?.let {
        val time = it.effectiveDate?.time ?: updateTime
        // With key data the sender's key is stored, and the flag passed is true only for
        // PreferEncrypt.MUTUAL; without key data only the peer's timestamp is moved.
        if (it.hasKeyData()) {
            service.dorlelorStore().updatePeer(senderAddress, time, it.keyData, it.preferEncrypt == AutocryptPeerUpdate.PreferEncrypt.MUTUAL)
        } else {
            service.dorlelorStore().updatePeerTimestamp(senderAddress, time)
        }
    }

    val bundle = intent.getBundleExtra("dorlelor_peer_gossip_updates")
    bundle?.let { b ->
        b.classLoader = AutocryptPeerUpdate::class.java.classLoader
        for (key in b.keySet()) {
            // entries that cannot be read as an update are skipped
            val data = runCatching { b.getParcelable<AutocryptPeerUpdate>(key) }.getOrNull()
            // Each bundle key is passed as the gossip peer's address; unlike the sender's update,
            // a gossip entry without key data changes nothing.
            if (data?.hasKeyData() == true) {
                service.dorlelorStore().updateGossipPeer(key, data.effectiveDate?.time ?: updateTime, data.keyData)
            }
        }
    }
}
