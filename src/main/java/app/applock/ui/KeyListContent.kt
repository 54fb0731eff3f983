/*
 * Draws a dialog-style surface with a headline, a scrolling list of the given items rendered as
 * text, and a row of dismiss and confirm buttons. The caller supplies the title, items and both
 * callbacks. Pressing a button only invokes the matching callback.
 */
package app.applock.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Dialog surface with a title, a scrollable list capped at 420dp and two text buttons.
 */
@Composable
fun KeyListContent(
    title: String,
    items: List<*>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Surface(
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        tonalElevation = 6.dp,
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(title, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(16.dp))
            // weight(1f, fill = false) lets the list shrink to the column's remaining height
            // without forcing it to fill that space. heightIn then caps it at 420dp, so the button
            // row stays visible for long lists.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false).heightIn(max = 420.dp),
            ) {
                // Items are untyped, so each one is shown through toString(), and a null element
                // prints as "null".
                items(items) { item -> Text(item.toString()) }
            }
            Spacer(Modifier.height(16.dp))
            // Arrangement.End places dismiss and then confirm at the trailing edge.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss, content = DialogButtonLabels.dismiss)
                TextButton(onClick = onConfirm, content = DialogButtonLabels.confirm)
            }
        }
    }
}
