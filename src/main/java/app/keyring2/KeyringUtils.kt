package app.keyring2

import java.util.Locale

internal object KeyringUtils {
    /** The trimmed text [lhs] selects, or else the trimmed text [textFrom] selects. */
    fun firstNonBlank(
        lhs: (Any?) -> Any?,
        textFrom: (Any?) -> Any?,
        rhs: Any?
    ): String {
        // If both texts are blank, the result is an empty string.
        val trimmed: String = (lhs.invoke(rhs) as String).trim()
        return if (trimmed.isEmpty()) (textFrom.invoke(rhs) as String).trim() else trimmed
    }

    /** Name key: trimmed and case-folded. Equal keys mean the same group name. */
    fun normalizeName(name: String): String {
        return name.trim().lowercase(Locale.ROOT)
    }

    /** Null when [name] is valid for the group [excludeId] among [existing]. */
    fun validateName(
        name: String,
        excludeId: String?,
        existing: List<RecipientGroup>
    ): GroupValidationError? {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return GroupValidationError.BLANK
        // The length limit applies after trimming and counts UTF-16 chars.
        if (trimmed.length > 64) return GroupValidationError.TOO_LONG
        val key = normalizeName(trimmed)
        for (group in existing) {
            // The group with [excludeId] is skipped, so renaming a group to its own name is not
            // TAKEN. A null [excludeId] checks every group.
            if (group.id != excludeId && normalizeName(group.name) == key) {
                return GroupValidationError.TAKEN
            }
        }
        return null
    }

    /** Case- and whitespace-insensitive fingerprint key. */
    fun normalizeFingerprint(fingerprint: String): String {
        val lowercase = fingerprint.lowercase(Locale.ROOT)
        val builder = StringBuilder()
        for (ch in lowercase) {
            // For example, "AB CD\tEF" becomes "abcdef".
            if (!ch.isWhitespace()) builder.append(ch)
        }
        return builder.toString()
    }

    /**
     * Why a member's key cannot be used, in priority order deleted > revoked >
     * noCertificate > expired; null when the key is usable.
     */
    fun keyStatus(facts: GroupMemberFacts?): KeyStatus? {
        return when {
            // The checks run in order, so a key both deleted and revoked reports DELETED.
            facts == null -> KeyStatus.NOT_IN_KEYRING
            facts.deleted -> KeyStatus.DELETED
            facts.revoked -> KeyStatus.REVOKED
            facts.noCertificate -> KeyStatus.NO_CERTIFICATE
            facts.expired -> KeyStatus.EXPIRED
            else -> null
        }
    }

    fun formatFingerprint(fingerprint: String): String {
        // For example, "ab12 cd34 ef56" gives "AB12CD34". Shorter input is returned whole.
        return normalizeFingerprint(fingerprint).take(8).uppercase(Locale.ROOT)
    }
}
