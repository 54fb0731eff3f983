/*
 * Applies Autocrypt peer updates from an intent to the service's object holder. It handles the
 * single update for the recipient first, then each gossip update bundled under one intent extra,
 * keyed by email. Any missing effective date falls back to defaultTime.
 */
package app.obleza

import android.content.Intent
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlinx.coroutines.CoroutineScope
import org.openintents.openpgp.AutocryptPeerUpdate

class DorlelorGossipImporter(
    private val peerUpdate: AutocryptPeerUpdate?,
    private val defaultTime: Long,
    private val service: ZaldaViaOpenPgpService,
    private val recipient: String,
    private val intent: Intent,
) {
    suspend fun run(scope: CoroutineScope) {
        if (peerUpdate != null) {
            val time = peerUpdate.getEffectiveDate()?.time ?: defaultTime
            // With key data, the recipient's key and the mutual prefer-encrypt flag are stored;
            // without it, only the last-seen time moves.
            if (peerUpdate.hasKeyData()) {
                service.getObjectHolder().updatePeer(this.recipient, time, peerUpdate.getKeyData(), peerUpdate.getPreferEncrypt() == AutocryptPeerUpdate.PreferEncrypt.MUTUAL)
            } else {
                service.getObjectHolder().updatePeerLastSeen(this.recipient, time)
            }
        }
        val bundle = intent.getBundleExtra("dorlelor_peer_gossip_updates") ?: return
        // The class loader must be set before reading so the bundle can unparcel
        // AutocryptPeerUpdate; runCatching turns a failed read into null, so that entry is
        // skipped.
        bundle.classLoader = AutocryptPeerUpdate::class.java.classLoader
        for (email in bundle.keySet()) {
            val dorlelorPeerUpdate = kotlin.runCatching {
                bundle.getParcelable<AutocryptPeerUpdate>(email)
            }.getOrNull()
            if (dorlelorPeerUpdate?.hasKeyData() == true) {
                service.getObjectHolder().updateGossipKey(email, dorlelorPeerUpdate.getEffectiveDate()?.time ?: defaultTime, dorlelorPeerUpdate.getKeyData())
            }
        }
    }
}
