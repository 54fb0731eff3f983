/*
 * Saves a string to one of two places picked by variant: the key store's armor text, or the key
 * repository followed by a view-model refresh.
 */
package app.settings

internal class SavePinCoroutine(
    private val viewModel: SettingsViewModel,
    private val pin: String,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            0 -> viewModel.keyStore.setArmorText(pin)
            else -> {
                viewModel.keyRepository.update(pin)
                viewModel.refresh()
            }
        }
    }
}
