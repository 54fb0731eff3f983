/*
 * Draws the input fields of a group or key-server form from three untyped state holders that
 * belong to the caller. What each holder means depends on the mode. In mode 0 they carry a
 * validation error, a required-name flag and the name text. In any other mode they carry the name,
 * the URL and an invalid-URL flag. Each field writes its edits straight back into the holders, so
 * the next recomposition reads the new values.
 */
package app.groups.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.keyring2.GroupValidationError
import com.zaldavia.android.R

// Mode 0 shows a single name field with its validation error; any other mode shows two fields
// followed by an invalid-URL message.
@Composable
fun KeyServerInputContent(
    mode: Int,
    urlState: MutableState<Any?>,
    keepTryingState: MutableState<Any?>,
    formattedState: MutableState<Any?>,
) {
    when (mode) {
        0 -> {
            // The casts must match what the caller stored, or composition throws. A null urlState
            // means there is no validation error, but keepTryingState must hold a real Boolean.
            val error = urlState.value as GroupValidationError?
            val keepTrying = keepTryingState.value as Boolean
            val url = formattedState.value as String
            // Any edit clears both the validation error and the required-name flag, so an error
            // shown for old text goes away as soon as the user types.
            OutlinedTextField(
                value = url,
                onValueChange = {
                    formattedState.value = it
                    urlState.value = null
                    keepTryingState.value = false
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.groups_name)) },
                isError = error != null || keepTrying,
                supportingText = if (error != null) {
                    { FileTitleContent(error = error) }
                } else if (keepTrying) {
                    { Text(stringResource(R.string.groups_error_name_required)) }
                } else {
                    // With neither an error nor the flag set, the field gets no supporting text.
                    // When both are set, the validation error is shown instead of the
                    // required-name message.
                    null
                },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                singleLine = true,
            )
        }
        else -> {
            Column {
                // The name field has no validation and stores each edit as typed.
                val name = urlState.value as String
                OutlinedTextField(
                    value = name,
                    onValueChange = { urlState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.keyservers_add_name)) },
                    singleLine = true,
                )
                // Vertical padding on an empty Spacer adds 4 dp above and 4 dp below, so the two
                // fields end up 8 dp apart.
                Spacer(Modifier.padding(vertical = 4.dp))
                val url = keepTryingState.value as String
                val invalid = formattedState.value as Boolean
                // Editing the URL resets the invalid flag. The red outline and the message below
                // stay hidden until the caller marks the URL invalid again.
                OutlinedTextField(
                    value = url,
                    onValueChange = {
                        keepTryingState.value = it
                        formattedState.value = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.keyservers_add_url)) },
                    isError = invalid,
                    singleLine = true,
                )
                // This reads the same state as invalid within one composition, so the message and
                // the error outline always appear together.
                if (formattedState.value as Boolean) {
                    Text(
                        text = stringResource(R.string.keyservers_add_invalid_url),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
