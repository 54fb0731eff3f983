/*
 * Room DAO for pgp_keys that implements a recycle bin through the deletedAt column: rows with null
 * deletedAt are live, rows with a timestamp are binned. Most reads filter on that column,
 * softDelete moves a key into the bin, restoreFromBin brings it back, and purgeById removes only
 * binned rows.
 */
package com.zaldavia.android.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface PGPKeyDao {
    @Query("SELECT COUNT(*) FROM pgp_keys WHERE deletedAt IS NULL")
    Object count(Continuation<? super Integer> continuation);

    @Delete
    Object delete(PGPKeyEntity pgpKeyEntity, Continuation<? super kotlin.Unit> continuation);

    /**
     * Hard delete by id with no deletedAt check, so it removes live and binned keys alike, unlike
     * purgeById.
     */
    @Query("DELETE FROM pgp_keys WHERE id = :id")
    Object deleteById(String id, Continuation<? super kotlin.Unit> continuation);

    @Query("SELECT COUNT(*) FROM pgp_keys WHERE deletedAt IS NOT NULL")
    Object deletedCount(Continuation<? super Integer> continuation);

    @Query("SELECT * FROM pgp_keys WHERE deletedAt IS NULL ORDER BY createdAt DESC")
    Object getAllKeys(Continuation<? super List<PGPKeyEntity>> continuation);

    @Query("SELECT * FROM pgp_keys WHERE userEmail = :email AND deletedAt IS NULL")
    Object getByEmail(String email, Continuation<? super List<PGPKeyEntity>> continuation);

    @Query("SELECT * FROM pgp_keys WHERE fingerprint = :fingerprint AND deletedAt IS NULL LIMIT 1")
    Object getByFingerprint(String fingerprint, Continuation<? super PGPKeyEntity> continuation);

    @Query("SELECT * FROM pgp_keys WHERE id = :id AND deletedAt IS NULL LIMIT 1")
    Object getById(String id, Continuation<? super PGPKeyEntity> continuation);

    /**
     * If several live rows have isDefault = 1, LIMIT 1 returns one of them in no defined order.
     */
    @Query("SELECT * FROM pgp_keys WHERE isDefault = 1 AND deletedAt IS NULL LIMIT 1")
    Object getDefaultKey(Continuation<? super PGPKeyEntity> continuation);

    @Query("SELECT * FROM pgp_keys WHERE id = :id AND deletedAt IS NOT NULL LIMIT 1")
    Object getDeletedById(String id, Continuation<? super PGPKeyEntity> continuation);

    @Query("SELECT * FROM pgp_keys WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC")
    Object getDeletedKeys(Continuation<? super List<PGPKeyEntity>> continuation);

    @Query("SELECT * FROM pgp_keys WHERE isKeyPair = 1 AND deletedAt IS NULL ORDER BY createdAt DESC")
    Object getKeyPairs(Continuation<? super List<PGPKeyEntity>> continuation);

    /**
     * Matches by fingerprint without a deletedAt filter, so binned rows are counted too; an
     * unknown fingerprint updates nothing.
     */
    @Query("UPDATE pgp_keys SET decryptUseCount = decryptUseCount + 1 WHERE fingerprint = :fingerprint")
    Object incrementDecryptUseCount(String fingerprint, Continuation<? super kotlin.Unit> continuation);

    /**
     * REPLACE strategy: inserting a row whose primary key exists overwrites it.
     */
    @Insert(onConflict = 1)
    Object insert(PGPKeyEntity pgpKeyEntity, Continuation<? super kotlin.Unit> continuation);

    @Query("DELETE FROM pgp_keys WHERE id = :id AND deletedAt IS NOT NULL")
    Object purgeById(String id, Continuation<? super kotlin.Unit> continuation);

    /**
     * Only clears deletedAt; isDefault, zeroed by softDelete, stays 0, so a restored key is no
     * longer the default.
     */
    @Query("UPDATE pgp_keys SET deletedAt = NULL WHERE id = :id")
    Object restoreFromBin(String id, Continuation<? super kotlin.Unit> continuation);

    @Query("UPDATE pgp_keys SET lastBackedUpAt = :ts WHERE fingerprint = :fingerprint")
    Object setLastBackedUp(String fingerprint, long ts, Continuation<? super kotlin.Unit> continuation);

    /**
     * Also sets isDefault to 0 in the same statement, so the binned row stops being the default as
     * it gets its timestamp.
     */
    @Query("UPDATE pgp_keys SET deletedAt = :deletedAt, isDefault = 0 WHERE id = :id")
    Object softDelete(String id, long deletedAt, Continuation<? super kotlin.Unit> continuation);

    @Update
    Object update(PGPKeyEntity pgpKeyEntity, Continuation<? super kotlin.Unit> continuation);
}
