/*
 * Room table row linking a primary fingerprint to one fallback fingerprint, with its position.
 */
package com.zaldavia.android.data

import androidx.room.Entity

@Entity(tableName = "fallback_keys", primaryKeys = ["primaryFingerprint", "fallbackFingerprint"])
data class FallbackKeyEntity(
    val primaryFingerprint: String,
    val fallbackFingerprint: String,
    val position: Int,
)
