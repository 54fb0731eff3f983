/*
 * Shows a dismissible hint card in a bottom-end popup, gated by a per-id flag in shared
 * preferences. The Got it button sets that flag on disk and in composition state.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.zaldavia.android.R

/**
 * A one-time hint [text] for the feature [id], shown while [visible] until the user taps
 * "Got it"; the dismissal is kept in zaldavia_prefs as tooltip_<id>_seen.
 */
@Composable
fun FeatureTooltip(id: String, text: String, visible: Boolean) {
    val prefs = LocalContext.current.getSharedPreferences("zaldavia_prefs", 0)
    // The pref is read once per id. Mirroring it in state lets a tap hide the card at once,
    // without listening for pref changes.
    val seen = remember(id) { mutableStateOf(prefs.getBoolean("tooltip_${id}_seen", false)) }
    // Returning before the Popup means a hidden or already-seen tip adds nothing to the
    // composition.
    if (!visible || seen.value) return
    Popup(alignment = Alignment.BottomEnd) {
        Card(modifier = Modifier.padding(16.dp)) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(text)
                // apply writes asynchronously, and setting seen as well hides the card on the next
                // recomposition.
                TextButton(onClick = {
                    prefs.edit().putBoolean("tooltip_${id}_seen", true).apply()
                    seen.value = true
                }) { Text(stringResource(R.string.tooltip_button_got_it)) }
            }
        }
    }
}
