package app.keyring

import app.sshkeys.SshKeyStore
import java.util.ArrayList

object UserIdNormalizer {

    /**
     * Normalizes each key, drops empty results and duplicates (keeping the
     * first occurrence) and joins the rest with commas. Returns null when
     * nothing is left.
     */
    @JvmStatic
    fun joinNormalized(keys: ArrayList<String>): String? {
        // For example [" abc ", "ABC", "  "] gives "ABC"; input of only blanks gives null.
        val cleaned = keys
            .asSequence()
            .map { normalizeKey(it) }
            .filter { it.isNotEmpty() }
            .toList()
        val unique = cleaned.distinct()
        return unique.takeIf { it.isNotEmpty() }?.joinToString(",")
    }

    /**
     * Trims the key. Keys accepted by [SshKeyStore.isSshUri] are returned
     * as they are; all others are uppercased.
     */
    @JvmStatic
    fun normalizeKey(key: String): String {
        val trimmed = key.trim()
        // uppercase() is locale-independent, so the result does not depend on device language.
        return if (SshKeyStore.isSshUri(trimmed)) trimmed else trimmed.uppercase()
    }
}
