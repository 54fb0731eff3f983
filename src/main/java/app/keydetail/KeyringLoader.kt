package app.keydetail

import app.errors.ErrorMessages

/** Re-reads the keyring from the repository and clears the last deleted keys. */
internal suspend fun KeyringViewModel.refreshKeys() {
    repository.refresh()
    _state.value = _state.value.copy(lastDeletedKeys = emptyList())
}

/** Loads all keys into the state; a failure is shown as an error message. */
internal suspend fun KeyringViewModel.loadKeysIntoState() {
    _state.value = _state.value.copy(isLoading = true)
    try {
        val keys = repository.loadAll()
        // Every primary key starts with an empty subkey list. Subkeys are not loaded here.
        val subkeys = keys.associate { it.id to emptyList<app.keydetail.SubkeyEntity>() }

        _state.value = _state.value.copy(
            allKeys = keys,
            subkeysByPrimaryKeyId = subkeys,
            isLoading = false,
            arePublicKeysLoaded = false,
            keysNeedingRegeneration = findKeysNeedingRegeneration(keys)
        )
    } catch (e: Exception) {
        // On failure, the keys already in the state are kept.
        _state.value = _state.value.copy(
            isLoading = false,
            arePublicKeysLoaded = false,
            error = ErrorMessages.describe(e.message)
        )
    }
}

/** Reloads the keyring from the repository and re-evaluates regeneration needs. */
internal suspend fun KeyringViewModel.reloadKeys() {
    // Unlike the initial load, a reload never sets isLoading, and a failure leaves the state
    // unchanged.
    try {
        val keys = repository.loadAll()
        _state.value = _state.value.copy(
            allKeys = keys,
            arePublicKeysLoaded = false,
            keysNeedingRegeneration = findKeysNeedingRegeneration(keys),
            dragReorderEnabled = prefs.getBoolean("keyring_drag_reorder", true)
        )
    } catch (_: Exception) {
        // Ignore errors
    }
}
