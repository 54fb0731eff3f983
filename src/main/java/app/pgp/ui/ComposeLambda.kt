/*
 * Renders one of five small Compose fragments: a batch file status row, expired-key warning lines,
 * the keyring screen title, a selectable signer label row, or a tab icon. Each instance holds one
 * captured value and one Boolean, and invoke routes both into the fragment chosen by caseIndex.
 * The caller must pair each caseIndex with the captured type its branch casts to. The Boolean is
 * that fragment's only switch. Fragments share no state beyond the three constructor fields and
 * read colours and strings from the theme and resources during composition.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.screens.TabItem

/**
 * Compose-emitting lambda shared across screens. Captures one of five target values
 * (FileBatchItem, ArrayList<*>, List<*>?, PassphraseHolder, TabItem), picked by [caseIndex],
 * and renders the matching UI.
 */
internal class ComposeLambda(
    private val captured: Any?,
    private val flag: Boolean,
    private val caseIndex: Int,
) : Any() {

    /**
     * Takes the same three values with the Boolean first and forwards them in the primary order,
     * so both argument orders build identical instances.
     */
    constructor(flag: Boolean, captured: Any?, caseIndex: Int) : this(captured, flag, caseIndex)

    @Composable
    operator fun invoke() {
        // Any caseIndex other than 0 to 3, negatives included, falls through to the tab branch. A
        // captured value of the wrong type fails at the cast, and only case 2 accepts null.
        when (caseIndex) {
            0 -> BatchItemRow(captured as FileBatchItem, flag)
            1 -> ExpiredWarnings(flag, captured as ArrayList<*>)
            2 -> KeyringTitle(captured as List<*>?, flag)
            3 -> SignerLabelRow(captured as PassphraseHolder, flag)
            else -> TabLabel(captured as TabItem, flag)
        }
    }

    @Composable
    private fun BatchItemRow(item: FileBatchItem, showVerification: Boolean) {
        Column(modifier = Modifier.padding(12.dp)) {
            val status = item.status
            // Computed once and reused both for the output-name line and for the verification
            // block below.
            val isDone = status is DoneState
            Row(verticalAlignment = Alignment.CenterVertically) {
                when (status) {
                    // All four status indicators are 20dp, so the row keeps the same height as an
                    // item moves from pending to running to done or failed.
                    RunningState -> CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp
                    )
                    DoneState -> Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = stringResource(R.string.batch_status_done),
                        modifier = Modifier.size(20.dp),
                        tint = SuccessColor
                    )
                    is Failed -> Icon(
                        Icons.Filled.Error,
                        contentDescription = stringResource(R.string.batch_status_failed),
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                    PendingState -> Icon(
                        Icons.Filled.Schedule,
                        contentDescription = stringResource(R.string.batch_status_pending),
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                // The weight gives the text column all width left after the 20dp indicator and the
                // 10dp spacer, so long names are clipped to one line instead of pushing the row
                // wider.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        item.inputName,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Copying the property into a local lets the null check below smart-cast it
                    // for the format string.
                    val output = item.outputName
                    // The output name is shown only after success; a running or failed item with
                    // an output name set hides it.
                    if (isDone && output != null) {
                        Text(
                            stringResource(R.string.batch_item_output_format, output),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    (status as? Failed)?.let { failed ->
                        Text(
                            failed.message,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The saved path and the save error are shown whatever the status is, so both
                    // can appear under a failed item.
                    item.savedAs?.let { saved ->
                        Text(
                            stringResource(R.string.batch_item_saved_format, saved),
                            color = SuccessColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    item.saveError?.let { error ->
                        Text(
                            error,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            val result = item.verification
            // The verification result is rendered only when the Boolean is true, the item is done
            // and a result exists. The click callback passed in is a no-op.
            if (showVerification && isDone && result != null) {
                Spacer(modifier = Modifier.height(8.dp))
                renderVerifyResult(result, {})
            }
        }
    }

    @Composable
    private fun ExpiredWarnings(expiredRecipient: Boolean, expiredEncryption: ArrayList<*>) {
        // The warning icon is always drawn. With a false Boolean and an empty list, the row shows
        // only the icon and spacer.
        Row(modifier = Modifier.padding(10.dp)) {
            Icon(
                Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onErrorContainer
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                // The Boolean alone controls the first line, independently of the list, so either
                // line, both or neither may appear.
                if (expiredRecipient) {
                    Text(
                        stringResource(R.string.encrypt_expired_signing_warning),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                if (expiredEncryption.isNotEmpty()) {
                    // Each element is turned into text with toString and joined with a comma and a
                    // space; two elements "A" and "B" give "A, B" in the formatted warning.
                    val names = expiredEncryption.joinToString(", ") { it.toString() }
                    Text(
                        stringResource(R.string.encrypt_expired_recipient_warning, names),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }

    @Composable
    private fun KeyringTitle(selectedKeyIds: List<*>?, isReorderOnly: Boolean) {
        // A non-null list switches to selection mode even when it is empty. Three selected ids
        // pick the plural form for 3 and also insert 3 as the format argument, while an empty list
        // uses the form for 0.
        if (selectedKeyIds != null) {
            Text(
                pluralStringResource(
                    R.plurals.keyring_selected_count,
                    selectedKeyIds.size,
                    selectedKeyIds.size
                )
            )
        } else if (isReorderOnly) {
            // Reached only when there is no selection list, so the selection count takes
            // precedence over the reorder title.
            Text(stringResource(R.string.keyring_reorder_title))
        } else {
            Text(stringResource(R.string.keyring_title))
        }
    }

    @Composable
    private fun SignerLabelRow(holder: PassphraseHolder, isFocused: Boolean) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 keeps the label filling the row, so the check icon, when present, sits at
            // the far end.
            Text(
                holder.label,
                modifier = Modifier.weight(1f),
                fontWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge
            )
            if (isFocused) {
                Icon(
                    Icons.Filled.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }

    @Composable
    private fun TabLabel(tab: TabItem, isSelected: Boolean) {
        // The icon switches with the Boolean, while the content description always comes from the
        // same label resource.
        Icon(
            if (isSelected) tab.selectedIcon else tab.unselectedIcon,
            contentDescription = stringResource(tab.labelRes)
        )
    }
}
