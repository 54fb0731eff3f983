/*
 * Draws the passphrase prompt as a Compose column. It shows a message naming the current key and
 * the cache duration, an optional wrong-passphrase notice, a masked password field and, when
 * enabled, a switch-key button. The caller owns the passphrase and visibility states, so the typed
 * text stays readable from onDone and survives recomposition.
 */
package app.obleza

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.cards.ui.ComposeScreens
import com.zaldavia.android.R
import core.PassphraseCacheSettings
import ui.autofill

@Composable
fun PassphraseScreen(
    screenState: FileWriter,
    currentKeyLabel: String,
    selectedPassphraseError: Boolean,
    onDone: () -> Unit,
    focusRequester: FocusRequester,
    showSwitchKey: Boolean,
    context: Context,
    data: Intent?,
    keyId: Long,
    activityLauncher: ActivityResultLauncher<Intent>,
    passphrase: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
) {
    Column {
        // The message resource is formatted with the key label, then followed by the session cache
        // duration for the current timeout setting; it is recomputed on every recomposition.
        Text(
            "${stringResource(screenState.messageRes, currentKeyLabel)} ${ComposeScreens.getSessionCacheDuration(PassphraseCacheSettings.timeout())}",
            modifier = Modifier.padding(bottom = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Shown only while the caller flags an error; the field keeps whatever text it holds.
        if (selectedPassphraseError) {
            Text(
                stringResource(R.string.provider_passphrase_wrong),
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Typing and autofill both write the same passphrase state, so either path feeds what
        // onDone later reads.
        OutlinedTextField(
            value = passphrase.value,
            onValueChange = { passphrase.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .autofill(onFill = { passphrase.value = it }),
            label = { Text(stringResource(R.string.provider_passphrase_hint)) },
            trailingIcon = {
                IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                    // The icon shows what a tap will do: VisibilityOff while the text is visible,
                    // Visibility while it is masked; the null contentDescription leaves it
                    // unlabelled for screen readers.
                    Icon(
                        if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null,
                    )
                }
            },
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = true,
        )
        if (showSwitchKey) {
            // remember keyed on these four inputs keeps one PassphraseAction across recompositions
            // and builds a new one only when any of them changes.
            val switchKey = remember(context, data, keyId, activityLauncher) {
                PassphraseAction(context, activityLauncher, data, keyId)
            }
            // The PassphraseAction is passed directly as onClick because the class is itself a ()
            // -> Unit.
            TextButton(
                onClick = switchKey,
                modifier = Modifier.padding(top = 4.dp),
            ) {
                Text(stringResource(R.string.provider_passphrase_switch_key))
            }
        }
    }
}
