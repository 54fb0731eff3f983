package app.share

import app.panels.ErrorPanel
import java.util.Locale

/** Background step that resolves the recipient keys of the share target; [mode] selects the work. */
class KeySearchLambda(
    private val mode: Int,
    private val keyHolder: ShareTargetViewModel,
    private val keys: ShareTargetUiState
) {
    /**
     * This constructor always selects mode 0.
     */
    constructor(keys: ShareTargetUiState, keyHolder: ShareTargetViewModel) : this(0, keyHolder, keys)

    fun invokeSuspend(result: Any?): Any? {
        when (mode) {
            0 -> {
                // Index the available keys by upper-case fingerprint.
                val destinationmap = keys.availableRecipients.associateBy { it.fingerprint.uppercase(Locale.ROOT) }
                return ErrorPanel.resolveRecipients(
                    keys.selectedRecipients,
                    FingerprintLookup(destinationmap, 1),
                    StringMapper(keyHolder, 0),
                    StringMapper(keyHolder, 1)
                )
            }
        }
        // Any mode other than 0 collects the keys directly.
        return ShareTargetViewModel.collectRecipientKeys(keyHolder, keys)
    }
}
