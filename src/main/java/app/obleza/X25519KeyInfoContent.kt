/*
 * Renders the body of an X25519 key prompt: a message naming the user, the chosen key's user ID
 * and fingerprint, a key count, and optionally a passphrase entry. The caller owns all mutable UI
 * state in MutableState holders. This composable reads them to decide what to show, and writes the
 * passphrase text and its visibility back into them. Submission leaves through onPassphraseSubmit
 * when the keyboard's Done action fires. The caller signals progress through passphraseBusy, which
 * disables the field and shows a spinner.
 */
package app.obleza

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Flags arrive as MutableState rather than plain values, so writes made here, such as the
 * visibility toggle, reach the caller and trigger recomposition.
 */
@Composable
fun X25519KeyInfoContent(
    userId: String,
    keyInfo: KeyInfo,
    fingerprint: String,
    keyCount: Int,
    showPassphraseField: MutableState<Boolean>,
    wrongPassphrase: MutableState<Boolean>,
    passphraseText: MutableState<String>,
    passphraseBusy: MutableState<Boolean>,
    passphraseVisible: MutableState<Boolean>,
    onPassphraseSubmit: () -> Unit,
) {
    Column {
        Text(
            stringResource(R.string.provider_x25519_body, userId),
            Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            stringResource(R.string.provider_x25519_key, keyInfo.entity.userID, fingerprint),
            Modifier.padding(bottom = 4.dp),
            style = MaterialTheme.typography.bodySmall,
        )
        // keyCount is only formatted into this text and changes nothing else in the layout.
        Text(
            stringResource(R.string.provider_x25519_count, keyCount),
            Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.bodySmall,
        )

        // The error line, text field and hint all sit inside this branch, so wrongPassphrase has
        // no visible effect while showPassphraseField is false.
        if (showPassphraseField.value) {
            val focusRequester = rememberFocusRequester()
            if (wrongPassphrase.value) {
                Text(
                    stringResource(R.string.provider_passphrase_wrong),
                    Modifier.padding(bottom = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Typed input and onTextFill both write the same passphraseText. The field is disabled
            // while passphraseBusy is true, so it takes no typing during submission.
            OutlinedTextField(
                value = passphraseText.value,
                onValueChange = { passphraseText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onTextFill { passphraseText.value = it },
                enabled = !passphraseBusy.value,
                label = { Text(stringResource(R.string.passphrase)) },
                trailingIcon = {
                    IconButton(onClick = { passphraseVisible.value = !passphraseVisible.value }) {
                        // The icon shows VisibilityOff while the text is plain and Visibility
                        // while it is masked. The same flag picks the visual transformation below.
                        Icon(
                            if (passphraseVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                        )
                    }
                },
                visualTransformation = if (passphraseVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onPassphraseSubmit() }),
                singleLine = true,
            )

            Text(
                passphraseHint(t1.i_2.l()),
                Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The spinner depends only on passphraseBusy, so it can show even when the passphrase
        // field is hidden.
        if (passphraseBusy.value) {
            CircularProgressIndicator(
                Modifier
                    .padding(top = 12.dp),
            )
        }
    }
}
