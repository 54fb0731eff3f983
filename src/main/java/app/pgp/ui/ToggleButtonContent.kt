/*
 * Renders the content of a button in one of two forms chosen by mode, with payload cast to the
 * type that form needs.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

internal class ToggleButtonContent(
    private val isExpanded: Boolean,
    private val payload: Any?,
    private val mode: Int,
) {

    @Composable
    operator fun invoke() {
        // Mode 0 expects an EncryptUiState payload: when expanded it shows the format string
        // filled with the attachment count, otherwise the show-fewer text.
        if (this.mode == 0) {
            Text(
                if (this.isExpanded) {
                    stringResource(
                        R.string.encrypt_bundle_show_all_format,
                        (this.payload as EncryptUiState).bundleAttachments.size,
                    )
                } else {
                    stringResource(R.string.encrypt_bundle_show_fewer)
                }
            )
        } else {
            // Other modes use isExpanded as a busy flag and show an 18 dp spinner; payload is
            // read, as a String, only when not busy.
            if (this.isExpanded) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(this.payload as String)
            }
        }
    }
}
