/*
 * Shows a padded card with a QR view of a key slot, an optional small message and an OK button,
 * and scrolls once the content is taller than maxHeight. Both MutableState values belong to the
 * caller: selected is read on each recomposition and passed to QrKeySlotView, and visible is only
 * written, set to false when OK is pressed.
 */
package app.applock.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun InfoRow(
    maxHeight: Dp,
    renderer: QrRenderer,
    slot: KeySlot,
    message: String?,
    selected: MutableState<Boolean>,
    visible: MutableState<Boolean>,
) {
    Surface(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // heightIn comes before verticalScroll, so the scroll container is capped at maxHeight,
        // not the content inside it; the padding after the scroll sits inside the scrolled
        // content.
        Column(
            modifier = Modifier
                .heightIn(max = maxHeight)
                .verticalScroll(rememberScrollState())
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            QrKeySlotView(renderer, selected.value, slot)
            // A null message adds neither text nor its padding, so the button follows the QR view
            // directly.
            if (message != null) {
                Text(
                    text = message,
                    modifier = Modifier.padding(8.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // remember keeps one lambda instance across recompositions, so TextButton gets the
            // same onClick each time.
            val onDismiss: () -> Unit = remember { { visible.value = false } }
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }
}
