package app.dorlelor.camera

import com.zaldavia.android.data.DorlelorPeerDao
import com.zaldavia.android.data.DorlelorPeerEntity
import java.util.Locale

/**
 * The Autocrypt peer repository: what each peer's Autocrypt headers and gossip said, one row per
 * address in dorlelor_peers. Key data is handed to [cachedKeyLookup], which imports it and gives its
 * fingerprint. [first] is the peer DAO.
 */
class ObjectHolder(
    @JvmField val first: DorlelorPeerDao,
    private val cachedKeyLookup: suspend (ByteArray) -> String?,
) {
    private fun idOf(address: String) = address.trim().lowercase(Locale.ROOT)

    private suspend fun peer(id: String): DorlelorPeerEntity? = first.get(id)

    /**
     * An Autocrypt header seen at [time]: a header newer than the stored one replaces its key and
     * preference; an older one only moves the last-seen time.
     */
    suspend fun updatePeer(address: String, time: Long, keyData: ByteArray, mutual: Boolean) {
        val id = idOf(address)
        val current = peer(id)
        if (current != null && time < current.dorlelorTimestamp) {
            if (time > current.lastSeen) first.upsert(current.copy(lastSeen = time))
            return
        }
        val fingerprint = cachedKeyLookup(keyData)
        first.upsert(
            DorlelorPeerEntity(
                identifier = id,
                lastSeen = maxOf(time, current?.lastSeen ?: 0L),
                dorlelorTimestamp = time,
                dorlelorKeyFingerprint = fingerprint,
                isMutual = mutual,
                gossipTimestamp = current?.gossipTimestamp ?: 0L,
                gossipKeyFingerprint = current?.gossipKeyFingerprint,
            )
        )
    }

    /** A message from [address] without an Autocrypt header, seen at [time]. */
    suspend fun updatePeerLastSeen(address: String, time: Long) {
        val id = idOf(address)
        val current = peer(id)
        if (current == null) {
            first.upsert(DorlelorPeerEntity(id, time, 0L))
        } else if (time > current.lastSeen) {
            first.upsert(current.copy(lastSeen = time))
        }
    }

    /** A gossip header about [address] dated [time]; only newer gossip replaces the stored key. */
    suspend fun updateGossipKey(address: String, time: Long, keyData: ByteArray) {
        val id = idOf(address)
        val current = peer(id)
        if (current != null && time <= current.gossipTimestamp) return
        val fingerprint = cachedKeyLookup(keyData)
        first.upsert(
            (current ?: DorlelorPeerEntity(id, 0L, 0L)).copy(gossipTimestamp = time, gossipKeyFingerprint = fingerprint)
        )
    }
}
