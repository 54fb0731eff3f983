package app.settings

/** Writes one of the two boolean settings of the Dorlelor store. */
internal class ToggleLockCoroutine(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
    private val variant: Int,
) {
    suspend fun run() {
        val keyStore = viewModel.keyStore
        // A variant of 0 sets the pubkey flag. Every other value sets the header flag.
        when (variant) {
            0 -> keyStore.setArmorPubkeyInclude(enabled)
            else -> keyStore.setArmorHeaderInclude(enabled)
        }
    }
}
