package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pgp.KeyAlgorithm
import com.zaldavia.android.R

/** One chip per kind offered for a new primary key; the chip of [selected] is shown selected. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AlgorithmPicker(selected: KeyAlgorithm, onSelect: (KeyAlgorithm) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        KeyAlgorithm.primaryAlgorithms.forEach { algorithm ->
            FilterChip(
                selected = algorithm == selected,
                onClick = { onSelect(algorithm) },
                label = { Text(algorithm.displayName) },
            )
        }
    }
}

/** Label of the generate button: a spinner while a key is being generated. */
@Composable
internal fun GenerateButtonLabel(state: KeyringUiState) {
    if (state.isGenerating) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.keyring_generate_button))
    }
}
