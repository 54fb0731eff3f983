/*
 * Reads and edits recipient groups and their member rows. They are kept in two tables linked by
 * groupId. A member row is keyed by its group and fingerprint, so addMembers with an existing pair
 * replaces the row instead of adding a duplicate.
 */
package com.zaldavia.android.data.groups

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecipientGroupDao {
    /**
     * Both queries return whole tables, and callers match members to groups by groupId.
     */
    @Query("SELECT * FROM recipient_groups")
    suspend fun groups(): List<RecipientGroupEntity>

    @Query("SELECT * FROM recipient_group_members")
    suspend fun members(): List<RecipientGroupMemberEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertGroup(group: RecipientGroupEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addMembers(members: List<RecipientGroupMemberEntity>)

    @Query("DELETE FROM recipient_group_members WHERE groupId = :groupId AND fingerprint = :fingerprint")
    suspend fun removeMember(groupId: String, fingerprint: String)

    @Query("DELETE FROM recipient_group_members WHERE groupId = :groupId")
    suspend fun removeAllMembers(groupId: String)

    /**
     * This deletes only the group row. Its members stay in recipient_group_members until
     * removeAllMembers is called.
     */
    @Query("DELETE FROM recipient_groups WHERE id = :groupId")
    suspend fun deleteGroup(groupId: String)

    /**
     * Removes the fingerprint from every group in one statement.
     */
    @Query("DELETE FROM recipient_group_members WHERE fingerprint = :fingerprint")
    suspend fun removeFingerprint(fingerprint: String)
}
