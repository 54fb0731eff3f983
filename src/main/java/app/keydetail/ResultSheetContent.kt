/*
 * Builds two pieces of a result sheet. ResultSheetContent stacks up to four text lines: a bold
 * title, a description, a monospace fingerprint line, and a block line whose format string depends
 * on variant. ResultSheetSelectList shows a scrollable single-choice list of user IDs. It holds no
 * selection of its own: it reports a tapped index through decideID and highlights whatever index
 * the caller passes back as options.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

// Variant 1 leaves out a blank fingerprint; variant 2 labels the block as a revocation
@Composable
private fun ResultSheetContent(
    variant: Int,
    title: String,
    description: String,
    resultText: String,
    inputLabel: Int,
) {
    Column(
        Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A blank title, including one made only of spaces, drops the title line entirely.
        if (title.isNotBlank())
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        // Skipping a description equal to the title keeps the same text from appearing twice in a
        // row.
        if (description.isNotBlank() && description != title)
            Text(
                description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        // For any variant other than 1, the fingerprint line is shown even when resultText is
        // blank, so the format string then receives an empty value.
        if (variant != 1 || resultText.isNotBlank())
            Text(
                stringResource(R.string.result_sheet_fingerprint_format, resultText),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            )
        // This line is drawn for every variant, with inputLabel passed as the format argument.
        Text(
            stringResource(
                when (variant) {
                    2 -> R.string.result_sheet_revocation_block_format
                    else -> R.string.result_sheet_armored_block_format
                },
                inputLabel,
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun ResultSheetSelectList(
    options: Int,
    askIdx: String,
    ids: List<String>,
    decideID: (Int) -> Unit,
) {
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Text(askIdx, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(8.dp))
        // Each ID's position in ids is its selection key. If options matches no index, for example
        // -1, no row appears selected.
        ids.forEachIndexed { idx, userId ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = idx == options,
                        role = Role.RadioButton,
                        onClick = { decideID(idx) },
                    )
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null so taps go through the row's selectable modifier, which also
                // gives the row a single radio-button role for accessibility.
                RadioButton(
                    selected = idx == options,
                    onClick = null
                )
                Spacer(Modifier.width(8.dp))
                Text(userId, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
