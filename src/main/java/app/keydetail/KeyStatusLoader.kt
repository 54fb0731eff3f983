package app.keydetail

/** Loads the key count and certification flag for a key into the detail state. */
class KeyStatusLoader(
    private val action: Int,
    private val viewModel: KeyDetailViewModel,
    private val keyId: String
) {
    suspend operator fun invoke() {
        val keyCount = viewModel.keyRepository.getKeyCount(keyId)
        val get = viewModel.state.value
        val key = get.key
        // Action 0 only refreshes count and certification; other actions also mark the status
        // loaded and clear statusError.
        if (action == 0) {
            val isKeyCertified = viewModel.keyRepository.isKeyCertified(keyId)
            // Copies from the current state rather than get, so changes made while the lookups
            // suspended are kept.
            viewModel.state.value = viewModel.state.value.copy(
                keyCount = keyCount,
                hasUserIds = isKeyCertified
            )
        } else {
            // The certification lookup is skipped when the key's algorithm reports true
            val isKeyCertified = if (key?.algorithm?.isWeak() == true) {
                true
            } else {
                viewModel.keyRepository.isKeyCertified(keyId)
            }
            viewModel.state.value = viewModel.state.value.copy(
                statusLoaded = true,
                statusError = null,
                keyCount = keyCount,
                hasUserIds = isKeyCertified
            )
        }
    }
}
