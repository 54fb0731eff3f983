/*
 * Returns the inner row content for one of three keyring buttons chosen by variant, reading
 * progress flags from the given KeyringUiState. Variant 0 shows a search icon and a label that
 * switches while isSearchingKeyServer. Variant 1 shows the preview label with a spinner while
 * isPreviewing. Any other value shows the generate label with a spinner while isGenerating.
 */
package app.keydetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import com.zaldavia.android.R

fun KeyserverButtons(
    variant: Int,
    viewModel: KeyringUiState
): @Composable RowScope.() -> Unit = {

    when (variant){
        0->{
            // A null content description marks the icon as decorative, so the text alone labels
            // the button.
            Icon(Icons.Filled.Search, null,
                Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(
                if (viewModel.isSearchingKeyServer)
                    stringResource(R.string.import_keyserver_search_button_in_progress)
                else
                    stringResource(R.string.import_keyserver_search_button))
        }
        1->{
            // The spinner and its spacer appear only while isPreviewing; the label text never
            // changes.
            if (viewModel.isPreviewing) {
                CircularProgressIndicator(
                    Modifier.size(16.dp),
                    strokeWidth = 2.dp)
                Spacer(Modifier.width(8.dp))
            }
            Text(
                stringResource(R.string.import_preview_button)
            )
        }
        else->{
            // Both the spinner and the label follow isGenerating, and this spinner is 20 dp
            // against 16 dp for the preview one.
            if (viewModel.isGenerating) {
                CircularProgressIndicator(
                    Modifier.size(20.dp),
                    strokeWidth = 2.dp
                )
                Spacer(
                    Modifier.width(8.dp)
                )
            }
            Text(
                if (viewModel.isGenerating) stringResource(R.string.keyring_generate_button_in_progress)
                else stringResource(R.string.keyring_generate_button)
            )
        }
    }
}
