/*
 * Lays out one horizontal row: an error-tinted warning icon, then a text column that takes the
 * remaining width, then a trailing text button that calls `onClick`. The title is chosen from a
 * plural resource based on `keyCount`, and the body and button label are fixed strings.
 */
package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Content of the key-ring regeneration hint card: a warning icon, a title and body text,
 * and an action button that invokes [onClick].
 */
@Composable
internal fun ColumnScope.RegenHintCard(
    onClick: () -> Unit,
    keyCount: Int,
) {
    Row(modifier = Modifier.padding(12.dp)) {
        // The icon is decorative (`contentDescription` is null) because the title carries the
        // meaning. It is nudged down by 2dp.
        Icon(
            Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
            tint = MaterialTheme.colorScheme.error,
        )
        Spacer(Modifier.width(8.dp))
        // `weight(1f)` gives the text the space left between the icon and the button, so the
        // button stays at the end and long text wraps instead.
        Column(modifier = Modifier.weight(1f)) {
            // `keyCount` appears twice: the first picks the plural form and the second fills the
            // format argument. In English, 1 selects the "one" form and 3 selects "other".
            Text(
                pluralStringResource(
                    R.plurals.keyring_regen_hint_title,
                    keyCount,
                    keyCount,
                ),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = stringResource(R.string.keyring_regen_hint_body),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        TextButton(onClick = onClick) {
            Text(stringResource(R.string.keyring_regen_hint_action))
        }
    }
}
