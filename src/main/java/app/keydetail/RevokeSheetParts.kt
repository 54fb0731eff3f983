package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.dorlelor.RevocationReason
import app.ui.fieldModifier
import com.zaldavia.android.R

/** The reasons the revoke sheet offers for revoking a whole key, with their names and descriptions. */
enum class RevKeyKind(val reason: RevocationReason, val label: Int, val description: Int) {
    NO_REASON(RevocationReason.NO_REASON, R.string.revocation_reason_no_reason_name, R.string.revocation_reason_no_reason_description),
    SUPERSEDED(RevocationReason.KEY_SUPERSEDED, R.string.revocation_reason_superseded_name, R.string.revocation_reason_superseded_description),
    COMPROMISED(RevocationReason.KEY_COMPROMISED, R.string.revocation_reason_compromised_name, R.string.revocation_reason_compromised_description),
    RETIRED(RevocationReason.KEY_RETIRED, R.string.revocation_reason_retired_name, R.string.revocation_reason_retired_description),
}

/** One reason of the revoke sheet: a radio row with its name and description; the row selects. */
@Composable
internal fun RadioOption(kind: RevKeyKind, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected = selected, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null)
        Column {
            Text(stringResource(kind.label), style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(kind.description), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A text field of the revoke sheet (as the other sheets' fieldModifier). */
@Composable
internal fun textFieldModifier(): Modifier = fieldModifier()
