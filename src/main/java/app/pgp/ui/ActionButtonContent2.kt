/*
 * Builds the inside of the decrypt and encrypt action buttons from a state holder: an optional
 * spinner followed by a text label. Both composables read state.value each time they run, so a
 * change in the processing flag, the mode or the output settings redraws the content. They emit
 * only the children, and leave the button, its layout and its click handling to the caller.
 */
package app.pgp.ui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.pgp.ui.DecryptUiState
import app.pgp.ui.EncryptUiState
import app.pgp.ui.BundleOutputMode
import app.pgp.ui.PerFileOp
import app.pgp.ui.EncryptionMode
import app.pgp.ui.DecryptMode

/** Progress indicator + label content for the decrypt action button. */
@Composable
fun decryptActionButtonContent(state: State<DecryptUiState>): Unit {
    // While processing, a 20 dp spinner and an 8 dp gap come before the label, and the label
    // itself is still shown.
    if (state.value.isProcessing) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(8.dp))
    }
    // Only FILE mode gets the file-specific label, and every other decrypt mode falls to the
    // generic decrypt text.
    val label: String = when (state.value.mode) {
        DecryptMode.FILE -> stringResource(R.string.decrypt_action_decrypt_file)
        else -> stringResource(R.string.decrypt_action_decrypt)
    }
    Text(text = label)
}

/** Progress indicator + label content for the encrypt action button. */
@Composable
fun encryptActionButtonContent(state: State<EncryptUiState>): Unit {
    if (state.value.isProcessing) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(8.dp))
    }
    // SIGN maps straight to the sign label, while SIGN_ONLY depends on two output settings, and
    // every unlisted mode gets the encrypt label.
    val label: String = when (state.value.mode) {
        EncryptionMode.SIGN -> stringResource(R.string.encrypt_action_sign)
        EncryptionMode.ENCRYPT_FILE -> stringResource(R.string.encrypt_action_encrypt_file)
        EncryptionMode.SIGN_ONLY ->
            // Signing each file on its own without encryption is labelled as signing.
            if (state.value.outputMode == BundleOutputMode.EACH_FILE &&
                state.value.perFileOp == PerFileOp.SIGN_ONLY
            ) {
                stringResource(R.string.encrypt_action_sign)
            } else {
                stringResource(R.string.encrypt_action_encrypt)
            }
        else -> stringResource(R.string.encrypt_action_encrypt)
    }
    Text(text = label)
}
