/*
 * Holds ordered fallback rows for each primary fingerprint, and reads return them sorted by
 * position.
 */
package com.zaldavia.android.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The fallback keys chosen for a primary key, in their order. */
@Dao
interface FallbackKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entries: List<FallbackKeyEntity>)

    /**
     * Rows come back in ascending position order, so the order of insertion does not matter.
     */
    @Query("SELECT * FROM fallback_keys WHERE primaryFingerprint = :primaryFingerprint ORDER BY position ASC")
    suspend fun fallbacksFor(primaryFingerprint: String): List<FallbackKeyEntity>

    @Query("DELETE FROM fallback_keys WHERE primaryFingerprint = :primaryFingerprint")
    suspend fun clearFor(primaryFingerprint: String)

    /**
     * This matches the fingerprint on either side, so removing a key leaves no row that names it
     * as a primary or as a fallback.
     */
    @Query("DELETE FROM fallback_keys WHERE primaryFingerprint = :fingerprint OR fallbackFingerprint = :fingerprint")
    suspend fun deleteAllReferencing(fingerprint: String)
}
