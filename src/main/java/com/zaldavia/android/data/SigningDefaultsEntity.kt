package com.zaldavia.android.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default signer fingerprints for the PQC, classical and sign-only slots,
 * stored per key fingerprint.
 */
@Entity(
    tableName = "signing_defaults",
)
/**
 * One row per key fingerprint; a null slot has no default signer set.
 */
data class SigningDefaultsEntity(
    @PrimaryKey
    val fingerprint: String,
    val pqcSignerFingerprint: String? = null,
    val classicalSignerFingerprint: String? = null,
    val signOnlySignerFingerprint: String? = null,
)
