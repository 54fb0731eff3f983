/*
 * Renders the contact-scan status from ContactsUiState. While isScanning is true it shows a
 * spinner, a scanned-of-total count and a cancel button that calls cancelScan. It adds a progress
 * bar once a total exists. Otherwise, if the scan completed, it shows how many were found.
 * ScanStatusItem only places ScanStatusCard in a lazy list.
 */
package app.contacts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.share.ui.ScanStatusCard

private class ScanStatusContent(
    private val state: ContactsUiState,
    private val viewModel: ContactsViewModel
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(12.dp)) {
            // isScanning takes precedence, so if both flags are true only the progress row shows.
            // With neither flag set, the column is empty.
            if (state.isScanning) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(
                            R.string.contacts_scan_in_progress_format,
                            state.scannedCount,
                            state.totalCount
                        ),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The weighted spacer takes the leftover width, which pushes the cancel button
                    // to the row's end.
                    Spacer(Modifier.weight(1f))
                    TextButton(onClick = { viewModel.cancelScan() }) {
                        // Uses the platform's own cancel label.
                        Text(stringResource(android.R.string.cancel))
                    }
                }
                // Determinate progress is only known once the total has been counted
                if (state.totalCount > 0) {
                    // For 30 scanned of 120, the bar is filled to 0.25.
                    LinearProgressIndicator(
                        progress = { state.scannedCount.toFloat() / state.totalCount },
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp)
                    )
                }
            } else if (state.isScanComplete) {
                // foundCount both picks the plural form and fills in the number, so 1 and 5 can
                // use different wording.
                Text(
                    text = pluralStringResource(
                        R.plurals.contacts_scan_complete_count,
                        state.foundCount,
                        state.foundCount
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

private class ScanStatusItem(
    private val state: ContactsUiState,
    private val viewModel: ContactsViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Delegates entirely to ScanStatusCard with the same state and view model.
        ScanStatusCard(state, viewModel)
    }
}
