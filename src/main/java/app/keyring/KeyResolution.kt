package app.keyring

/** How incoming key material was resolved against the stored key. */
enum class KeyResolution {
    ALREADY_IN_KEYRING,
    MERGED_NEW_MATERIAL,
}
