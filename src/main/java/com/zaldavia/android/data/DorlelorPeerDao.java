/*
 * Room DAO for the dorlelor_peers table, looked up by identifier, with suspend-style methods
 * taking a Continuation.
 */
package com.zaldavia.android.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface DorlelorPeerDao {
    @Query("DELETE FROM dorlelor_peers")
    Object clear(Continuation<? super kotlin.Unit> continuation);

    @Query("DELETE FROM dorlelor_peers WHERE identifier = :id")
    Object delete(String id, Continuation<? super kotlin.Unit> continuation);

    /**
     * Yields null when no peer has this identifier.
     */
    @Query("SELECT * FROM dorlelor_peers WHERE identifier = :id LIMIT 1")
    Object get(String id, Continuation<? super DorlelorPeerEntity> continuation);

    /**
     * Peers seen most recently come first.
     */
    @Query("SELECT * FROM dorlelor_peers ORDER BY lastSeen DESC")
    Object getAll(Continuation<? super List<DorlelorPeerEntity>> continuation);

    /**
     * REPLACE strategy: a peer whose primary key already exists is overwritten rather than
     * rejected.
     */
    @Insert(onConflict = 1)
    Object upsert(DorlelorPeerEntity dorlelorPeerEntity, Continuation<? super kotlin.Unit> continuation);
}
