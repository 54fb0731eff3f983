/*
 * Room DAO for the allowed_api_clients table, where rows are looked up and changed by packageName;
 * each method is a suspend-style call taking a Continuation.
 */
package com.zaldavia.android.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface ApiClientDao {
    @Query("SELECT COUNT(*) FROM allowed_api_clients")
    Object count(Continuation<? super Integer> continuation);

    @Query("DELETE FROM allowed_api_clients WHERE packageName = :packageName")
    Object deleteByPackage(String packageName, Continuation<? super kotlin.Unit> continuation);

    @Query("SELECT * FROM allowed_api_clients ORDER BY grantedAt DESC")
    Object getAll(Continuation<? super List<ApiClientEntity>> continuation);

    /**
     * Returns at most one row, or null when the package has no entry.
     */
    @Query("SELECT * FROM allowed_api_clients WHERE packageName = :packageName LIMIT 1")
    Object getByPackage(String packageName, Continuation<? super ApiClientEntity> continuation);

    /**
     * Strategy 1 is REPLACE, so inserting a row whose primary key already exists overwrites it.
     */
    @Insert(onConflict = 1)
    Object insert(ApiClientEntity apiClientEntity, Continuation<? super kotlin.Unit> continuation);

    /**
     * Changes only scopes and sshKeyFingerprint; a package with no row is left as it is, with no
     * error.
     */
    @Query("UPDATE allowed_api_clients SET scopes = :scopes, sshKeyFingerprint = :sshKeyFingerprint WHERE packageName = :packageName")
    Object updateAccess(String packageName, int scopes, String sshKeyFingerprint, Continuation<? super kotlin.Unit> continuation);
}
