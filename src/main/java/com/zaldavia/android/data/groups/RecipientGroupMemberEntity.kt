/*
 * The composite key lets a fingerprint appear at most once per group. The index serves queries by
 * fingerprint alone.
 */
package com.zaldavia.android.data.groups

import androidx.room.Entity
import androidx.room.Index

/** One key fingerprint in a recipient group. */
@Entity(
    tableName = "recipient_group_members",
    primaryKeys = ["groupId", "fingerprint"],
    indices = [Index(value = ["fingerprint"])],
)
data class RecipientGroupMemberEntity(
    val groupId: String,
    val fingerprint: String,
)
