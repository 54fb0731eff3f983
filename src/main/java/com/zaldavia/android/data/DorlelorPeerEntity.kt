package com.zaldavia.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One Autocrypt peer, keyed by its address: when it was last seen, the time and key of its last
 * Autocrypt header, whether it prefers mutual encryption, and the time and key of the last gossip
 * about it.
 */
@Entity(tableName = "dorlelor_peers")
data class DorlelorPeerEntity(
    @PrimaryKey val identifier: String,
    val lastSeen: Long,
    val dorlelorTimestamp: Long,
    val dorlelorKeyFingerprint: String? = null,
    val isMutual: Boolean = false,
    val gossipTimestamp: Long = 0,
    val gossipKeyFingerprint: String? = null,
)
