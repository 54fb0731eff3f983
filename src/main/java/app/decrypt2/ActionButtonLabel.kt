package app.decrypt2

import com.zaldavia.android.R


class ActionButtonLabel(
    private val holderProvider: androidx.compose.runtime.State<*>,
    private val mode: Int
) : (androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(buttonScope: androidx.compose.foundation.layout.RowScope, composer: androidx.compose.runtime.Composer, i: Int) {
        if (this.mode != 0) {
            // Runs unless bit 0 of i is clear and bit 4 is set, subject to the second check.
            if ((i and 17) != 16 || !composer.skipping) {
                composer.startReplaceGroup(-1267727852)
                // mode picks the state type: nonzero reads EncryptUiState, zero reads
                // DecryptUiState; a holder of the other type fails this cast.
                val encryptState = this.holderProvider.value as EncryptUiState
                // While processing, a size-20 progress indicator and an 8-wide spacer come before
                // the label.
                if (encryptState.isProcessing) {
                    app.compose.bridge.CircularProgressIndicator(app.compose.bridge.size(androidx.compose.ui.Modifier, 20f), 0L, 2f, 0L, 0, composer, 0x186, 26)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(androidx.compose.ui.Modifier, 8f))
                }
                composer.endReplaceGroup()
                // Labels key on ordinal, so reordering the mode enum's constants changes which
                // label each mode gets.
                val text = when (encryptState.mode.ordinal) {
                    1 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1267718122, R.string.encrypt_action_sign)
                    2 -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1267715266, R.string.encrypt_action_encrypt_file)
                    5 -> {
                        composer.startReplaceGroup(-1267708472)
                        // For ordinal 5, only per-file output with sign-only reads as Sign; every
                        // other combination reads as Encrypt.
                        val str = if (encryptState.bundleOutputMode == BundleOutputMode.EACH_FILE && encryptState.perFileOp == PerFileOperation.SIGN_ONLY) {
                            app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1267703562, R.string.encrypt_action_sign)
                        } else {
                            app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1267701063, R.string.encrypt_action_encrypt)
                        }
                        composer.endReplaceGroup()
                        str
                    }
                    else -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1267698503, R.string.encrypt_action_encrypt)
                }
                app.compose.bridge.ComposeCalls.Text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            if ((i and 17) != 16 || !composer.skipping) {
                composer.startReplaceGroup(-230441412)
                val decryptState = this.holderProvider.value as DecryptUiState
                if (decryptState.isProcessing) {
                    app.compose.bridge.CircularProgressIndicator(app.compose.bridge.size(androidx.compose.ui.Modifier, 20f), 0L, 2f, 0L, 0, composer, 0x186, 26)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(androidx.compose.ui.Modifier, 8f))
                }
                composer.endReplaceGroup()
                // Only FILE input gets the file-specific label.
                val text = when (decryptState.input) {
                    DecryptInput.FILE -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -230431674, R.string.decrypt_action_decrypt_file)
                    else -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -230428959, R.string.decrypt_action_decrypt)
                }
                app.compose.bridge.ComposeCalls.Text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
