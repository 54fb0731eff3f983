package app.applock

import android.content.SharedPreferences
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Single-choice segmented button row over [options] (id to label). The button whose id
 * equals [selectedState] is selected; clicking a button hands its id to [setter].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SegmentedChoiceRow(
    options: List<Pair<String, String>>,
    selectedState: MutableState<String>,
    setter: (String, android.content.SharedPreferences, MutableState<String>) -> Unit,
    preferences: android.content.SharedPreferences,
) {
    // An empty options list renders an empty row.
    SingleChoiceSegmentedButtonRow {
        // The index and options.size give each button its first, middle or last shape.
        options.forEachIndexed { index, (id, label) ->
            SegmentedButton(
                selected = selectedState.value == id,
                onClick = { setter(id, preferences, selectedState) },
                shape = SegmentedButtonDefaults.itemShape(index, options.size),
                label = { Text(label) },
            )
        }
    }
}
