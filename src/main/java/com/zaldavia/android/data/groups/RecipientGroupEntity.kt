package com.zaldavia.android.data.groups

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A named group of recipients. */
@Entity(tableName = "recipient_groups")
data class RecipientGroupEntity(
    @PrimaryKey val id: String,
    val name: String,
    val createdAt: Long,
)
