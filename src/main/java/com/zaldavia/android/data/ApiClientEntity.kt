package com.zaldavia.android.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An app allowed to use the OpenPGP/SSH API: its package, the SHA-256 of its signing certificate,
 * when access was granted, the granted scope bits and the comma-separated SSH key fingerprints it
 * may use.
 */
@Entity(tableName = "allowed_api_clients")
data class ApiClientEntity(
    @PrimaryKey val packageName: String,
    val signatureSha256: String,
    val grantedAt: Long,
    @ColumnInfo(defaultValue = "1") val scopes: Int = 1,
    val sshKeyFingerprint: String? = null,
) {
    /** True when every bit of [scope] was granted. */
    fun has(scope: Int): Boolean = scopes and scope == scope

    /** The stored SSH key fingerprints, in order; empty when none. */
    fun sshKeyFingerprints(): List<String> =
        sshKeyFingerprint.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
