/*
 * Two composables for a key's detail screen: an add-user-ID form and the user-ID list item.
 * `AddUserIdSheetContent` builds a scrolling form whose fields read from and write to
 * `MutableState` holders owned by the caller. Because the caller owns that state, it can read the
 * values, reset them or keep them across recomposition. On confirm, the form joins name and email
 * into one "name <email>" string and passes it to `onAdd` together with the primary flag and the
 * passphrase. `UserIdsItem` forwards the key's user IDs to `UserIdsSection`, passing `null` in
 * place of the delete or contacts callback when those actions are withheld.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.config.FeatureFlags
import com.zaldavia.android.R

/**
 * Bottom sheet content that adds a user identity to an existing key.
 *
 * The form fields are backed by the caller's [name], [email], [makePrimary] and
 * [passphrase] states. All inputs are disabled while [busy]; [errorMessage], when set,
 * is shown below the passphrase field.
 */
@Composable
internal fun ColumnScope.AddUserIdSheetContent(
    keyLabel: String,
    busy: Boolean,
    errorMessage: String?,
    name: MutableState<String>,
    email: MutableState<String>,
    makePrimary: MutableState<Boolean>,
    passphrase: MutableState<String>,
    onCancel: () -> Unit,
    onAdd: (String, Boolean, String) -> Unit,
    canAdd: Boolean,
) {
    // The vertical scroll keeps every field and the buttons reachable once `imePadding` shrinks
    // the space above the keyboard. The extra 32dp bottom padding sits inside the navigation-bar
    // inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(R.string.key_detail_add_userid_sheet_title),
            style = MaterialTheme.typography.headlineSmall,
        )
        // `keyLabel` is passed as a format argument, so the subtitle resource is expected to
        // contain a placeholder for it.
        Text(
            stringResource(R.string.key_detail_add_userid_sheet_subtitle, keyLabel),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Each keystroke is written straight into the caller's state, with no trimming or
        // validation here.
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text(stringResource(R.string.key_detail_add_userid_name_label)) },
            singleLine = true,
        )
        // The email keyboard type only changes which keyboard appears; nothing in this form checks
        // the address format.
        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text(stringResource(R.string.key_detail_add_userid_email_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
        )

        // Making the whole row toggleable gives one tap target that covers both the checkbox and
        // its label. `Role.Checkbox` lets accessibility services announce it as a checkbox, and
        // the row is disabled while busy like the other inputs.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = makePrimary.value,
                    enabled = !busy,
                    role = Role.Checkbox,
                    onValueChange = { makePrimary.value = it },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row handles the toggle; the checkbox only mirrors the state.
            Checkbox(
                checked = makePrimary.value,
                onCheckedChange = null,
                modifier = Modifier.minimumInteractiveComponentSize(),
                enabled = !busy,
            )
            Text(
                text = stringResource(R.string.key_detail_add_userid_make_primary_label),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The passphrase is only masked on screen. Its value lives in the caller's String state
        // like the other fields.
        OutlinedTextField(
            value = passphrase.value,
            onValueChange = { passphrase.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text(stringResource(R.string.key_detail_add_userid_passphrase_label)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )

        // An empty but non-null message still adds a `Text` and one more 16dp gap to the column.
        if (errorMessage != null) {
            Text(
                errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Both buttons use `weight(1f)`, so they split the row evenly after the 8dp gap.
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                enabled = !busy,
            ) {
                Text(stringResource(android.R.string.cancel))
            }
            // The `busy` flag does not disable this button; its enabled state comes only from
            // `canAdd`. For name N and email E, `onAdd` receives "N <E>", and an empty name yields
            // " <E>" with a leading space.
            Button(
                onClick = {
                    onAdd(
                        "${name.value} <${email.value}>",
                        makePrimary.value,
                        passphrase.value,
                    )
                },
                modifier = Modifier.weight(1f),
                enabled = canAdd,
            ) {
                // While busy, the label is replaced by an 18dp spinner, so the button's text is
                // not shown during the operation.
                if (busy) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.key_detail_add_userid_confirm))
                }
            }
        }
    }
}

/**
 * List item showing the key's user IDs. The delete action is withheld when [deleteHidden]
 * is set, and the contacts action when [FeatureFlags.isRestricted] reports `true`.
 */
@Composable
internal fun LazyItemScope.UserIdsItem(
    keyDetail: KeyDetailUiState,
    enabled: Boolean,
    onSetPrimary: (String) -> Unit,
    onRevoke: (String) -> Unit,
    deleteHidden: Boolean,
    onDelete: (String) -> Unit,
    onAddUserId: () -> Unit,
    onEdit: (String) -> Unit,
    onRemove: (String) -> Unit,
    onContacts: (String) -> Unit,
) {
    // The arguments are positional, so their order must match `UserIdsSection`'s parameters
    // exactly. The contacts callback is passed only when `FeatureFlags.isRestricted()` returns
    // false.
    UserIdsSection(
        keyDetail.userIds,
        enabled,
        onSetPrimary,
        onRevoke,
        if (deleteHidden) null else onDelete,
        onAddUserId,
        onEdit,
        keyDetail.extraUserIds,
        onRemove,
        if (!FeatureFlags.isRestricted()) onContacts else null,
    )
}
