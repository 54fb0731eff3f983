package app.keydetail

/**
 * What the keyring screen keeps across configuration changes: the selected fingerprints (null
 * outside selection mode) and the search query (null when not searching; "" when searching with
 * nothing typed yet).
 */
data class KeyringSelectionState(
    val selection: List<String>?,
    val searchQuery: String?,
)
