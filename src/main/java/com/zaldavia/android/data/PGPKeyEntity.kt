package com.zaldavia.android.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.keyring.KeyKind
import app.keyring.KeyServerCheckStore
import app.keyring.TrustLevel
import app.pgp.KeyAlgorithm

/**
 * Only one row per fingerprint is allowed, so inserting a second row with the same fingerprint
 * conflicts.
 */
@Entity(
    tableName = "pgp_keys",
    indices = [Index(value = ["fingerprint"], unique = true)]
)
@TypeConverters(KeyServerCheckStore::class, KeyServerCheckStore::class, KeyServerCheckStore::class)
data class PGPKeyEntity(
    @PrimaryKey val id: String,
    val fingerprint: String,
    val userID: String,
    val userName: String,
    val userEmail: String,
    val algorithm: KeyAlgorithm,
    val isKeyPair: Boolean,
    val trustLevel: TrustLevel = TrustLevel.UNKNOWN,
    val createdAt: Long,
    val expiresAt: Long? = null,
    val contactId: String? = null,
    val contactPhotoUri: String? = null,
    val contactName: String? = null,
    val isSynced: Boolean = false,
    val isDefault: Boolean = false,
    val notes: String? = null,
    val armoredPublicKey: String? = null,
    val keyServerUploaded: Boolean = false,
    val isRevoked: Boolean = false,
    val revokedAt: Long? = null,
    val revocationReason: KeyKind? = null,
    val revocationCertificate: String? = null,
    val isCardBacked: Boolean = false,
    val cardSerial: String? = null,
    val cardAid: String? = null,
    val cardManufacturer: String? = null,
    val cardSigFingerprint: String? = null,
    val cardDecFingerprint: String? = null,
    val cardAuthFingerprint: String? = null,
    val decryptUseCount: Int = 0,
    // Time of the last upload of this key to the key server, or null if none is recorded.
    val lastUploadedAt: Long? = null,
    // Time of the last availability check, or null if never checked.
    val lastCheckedAt: Long? = null,
    // Time the row was soft-deleted, or null while it is live.
    val deletedAt: Long? = null,
    // Time of the last backup that included this key, or null if never backed up.
    val lastBackedUpAt: Long? = null,
    // Time this key was imported automatically via Dorlelor, or null if it was added another way.
    val dorlelorImportedAt: Long? = null,
    // Time of the last local edit to this key, or null if it was never edited locally.
    val lastLocalEditAt: Long? = null
) {
    // True when the key was uploaded to the key server and has been edited locally since the
    // last recorded upload (a missing upload time counts as unpublished).
    val hasUnpublishedChanges: Boolean
        get() {
            // A key never edited locally reports no pending changes, whatever its upload state.
            val localEdit = lastLocalEditAt ?: return false
            if (!keyServerUploaded) return false
            // Uploaded but with no recorded upload time, any local edit counts as unpublished.
            val uploaded = lastUploadedAt ?: return true
            // Strictly later only: an edit at 2000 after an upload at 1500 is unpublished, while
            // equal times are not.
            return localEdit > uploaded
        }

    /**
     * Grouping identity: the trimmed, lower-cased [userEmail], or [userID] when the email is blank.
     */
    val identityKey: String get() = userEmail.ifBlank { userID }.trim().lowercase()

    /** Long key ID: the last 16 hex chars of the fingerprint, or the first 16 for a v6 key. */
    val longKeyId: String
        get() = (if (isV6Key) fingerprint.take(16) else fingerprint.takeLast(16)).uppercase()

    /** Short key ID: the last 8 hex chars of the fingerprint, or the first 8 for a v6 key. */
    val shortFingerprint: String
        get() = (if (isV6Key) fingerprint.take(8) else fingerprint.takeLast(8)).uppercase()

    /** Formatted fingerprint in groups of 4 (for display) */
    val formattedFingerprint: String
        get() = fingerprint.uppercase().chunked(4).joinToString(" ")

    /** True for own keys: a key pair or a card-backed key. */
    val isOwnKey: Boolean get() = isKeyPair || isCardBacked

    // A null expiry never expires. The result follows the wall clock, so it can change between
    // reads, and a key expiring exactly now is not yet expired.
    val isExpired: Boolean
        get() = expiresAt != null && expiresAt < System.currentTimeMillis()

    // Decides whether the key IDs above come from the start or the end of the fingerprint.
    val isV6Key: Boolean
        get() = algorithm.isV6

    /**
     * Initials from the first letters of the first two words of [userName], or the first two
     * characters of it when it has fewer than two words.
     */
    val initials: String
        get() {
            // Splitting on single spaces leaves empty parts for repeated spaces, so "Ada
            // Lovelace" yields only "A". An empty name gives an empty string.
            val parts = userName.split(" ")
            if (parts.size >= 2) {
                return (parts[0].take(1) + parts[1].take(1)).uppercase()
            }
            return userName.take(2).uppercase()
        }

    /**
     * First non-blank line of [notes], trimmed; null when there are no notes or no such line.
     */
    val noteLabel: String?
        get() = notes?.lines()?.firstNotNullOfOrNull { line -> line.trim().takeIf { it.isNotEmpty() } }

    /**
     * One-line label for a key picker row: the user identity followed by the short fingerprint.
     */
    val pickerLabel: String
        get() {
            // Prefers name with email, then email, then name, and falls back to the raw user ID
            // only when both are blank.
            val uid = when {
                userName.isNotBlank() && userEmail.isNotBlank() -> "$userName <$userEmail>"
                userEmail.isNotBlank() -> userEmail
                userName.isNotBlank() -> userName
                else -> userID
            }
            // The separator is a middle dot with a space on each side.
            return "$uid \u00b7 $shortFingerprint"
        }

    /** True when the card's signature slot holds this key's primary key (whitespace and case ignored). */
    val primaryOnCard: Boolean
        get() = isCardBacked && cardSigFingerprint != null &&
            cardSigFingerprint.filterNot { it.isWhitespace() }.equals(
                fingerprint.filterNot { it.isWhitespace() },
                ignoreCase = true
            )

    companion object
}
