/*
 * Draws a notice inside a column. It shows a title only in the full form, then a short or long
 * body chosen by compactNotice, then a wrapping row of action buttons. MessageSaveCallback
 * supplies those buttons and receives the card's context, action callback and dismissible flag.
 */
package app.passentry

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

private class NoticeCard(
    private val compactNotice: Boolean,
    private val context: Context,
    private val onAction: () -> Unit,
    private val isDismissible: Boolean,
) {

    /**
     * FlowRow is an experimental layout API and needs this opt-in; as a ColumnScope extension,
     * Content can only be called inside a column with the card in scope.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (!compactNotice) {
                Text(
                    stringResource(R.string.passpony_notice_title),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Text(
                text = stringResource(
                    if (compactNotice) R.string.passpony_notice_short
                    else R.string.passpony_notice_body,
                ),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall,
            )

            // FlowRow moves buttons onto a new line when they do not fit across, with 8dp between
            // them.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                MessageSaveCallback(context, onAction, isDismissible)
            }
        }
    }
}
