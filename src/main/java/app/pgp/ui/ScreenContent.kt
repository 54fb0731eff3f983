/*
 * Draws one of several small screen pieces, chosen by kind, that share a text and a single action.
 * Kinds 0, 2 and 3 give the same plain text button. Kind 1 is a top bar with a back arrow, and
 * kind 4 is a top bar with a close icon. Any other kind draws a modal card over a scrim. In every
 * variant, the given action is the only behaviour attached.
 */
package app.pgp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenContent(kind: Int, text: String, action: () -> Unit) {
    // Several kinds give identical output, so adding a kind with its own look means giving it a
    // new branch here.
    when (kind) {
        0 -> TextButton(onClick = action) { Text(text) }
        // The back arrow sits in the navigation slot on the leading edge, and its icon has no
        // content description.
        1 -> TopAppBar(
            title = { Text(text) },
            navigationIcon = {
                IconButton(onClick = action) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            },
        )
        2 -> TextButton(onClick = action) { Text(text) }
        3 -> TextButton(onClick = action) { Text(text) }
        // The close icon goes in the actions slot on the trailing edge, unlike the back arrow of
        // kind 1.
        4 -> TopAppBar(
            title = { Text(text) },
            actions = {
                IconButton(onClick = action) { Icon(Icons.Default.Close, contentDescription = null) }
            },
        )
        else -> {
            // Dimmed full-screen scrim; a tap outside the card runs the action, taps on the card are swallowed.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(action) { { action() } },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Without this no-op handler, taps on the card would reach the scrim's clickable
                // and run the action. With indication set to null, neither layer shows ripple
                // feedback.
                Card(
                    modifier = Modifier
                        .padding(32.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {},
                        ),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
                ) {
                    // Card content is laid out as a column, so the message sits above the OK
                    // button.
                    Text(text, modifier = Modifier.padding(24.dp))
                    // The platform's OK label is used. The button runs the same action as a tap on
                    // the scrim, so both ways out behave alike.
                    TextButton(onClick = action) { Text(stringResource(android.R.string.ok)) }
                }
            }
        }
    }
}
