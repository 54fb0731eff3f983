/*
 * Room DAO for per-key signing defaults in signing_defaults, with one row read, replaced or
 * deleted by fingerprint.
 */
package com.zaldavia.android.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

@Dao
public interface SigningDefaultsDao {
    @Query("DELETE FROM signing_defaults WHERE fingerprint = :fp")
    Object deleteFor(String fp, Continuation<? super kotlin.Unit> continuation);

    /**
     * Yields null when the fingerprint has no saved defaults.
     */
    @Query("SELECT * FROM signing_defaults WHERE fingerprint = :fp")
    Object forKey(String fp, Continuation<? super SigningDefaultsEntity> continuation);

    @Insert(onConflict = 1)
    Object upsert(SigningDefaultsEntity signingDefaultsEntity, Continuation<? super kotlin.Unit> continuation);
}
