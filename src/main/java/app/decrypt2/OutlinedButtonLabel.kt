/*
 * Draws a button label row with the selected recipient subkey's label, stretched across the
 * remaining width, followed by a drop-down arrow icon.
 */
package app.decrypt2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encrypt.BundleScreens
import app.pgp.EncryptionKeyOption
import app.share.ui.ContactsComposables

@Composable
fun RowScope.OutlinedButtonLabel(
    recipients: List<EncryptionKeyOption>,
    selectedKeyId: Long
) {
    // Falls back to the first option when no key id matches, so recipients must not be empty.
    val selected = recipients.find { it.keyId == selectedKeyId } ?: recipients.first()
    // The label is treated as the master key when the selected option is the list's first entry.
    Text(
        text = BundleScreens.subkeyLabel(selected, isMaster = recipients.first().keyId == selected.keyId),
        modifier = Modifier.weight(1f),
        style = MaterialTheme.typography.labelLarge
    )
    Icon(imageVector = ContactsComposables.arrowDropDownIcon(), contentDescription = null)
}
