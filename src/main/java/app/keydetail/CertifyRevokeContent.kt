/*
 * Builds the body and the confirm button of the dialog for revoking a certification. The body
 * picks its message by isLocalFp and shows the certification's user ID. For non-local keys it adds
 * a masked single-line field labelled card PIN or passphrase. Both composables share certifyText:
 * the field writes it and the button reads it on click, together with a snapshot of the UI state,
 * and passes both to onCertifyFlow.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import keystore.PGPKeyRow

// Dialog text for revoking a certification. Local keys get their own message; otherwise a
// masked input field is shown as well.
@Composable
internal fun CertifyRevokeContent(
    isLocalFp: Boolean,
    selectedKey: PGPKeyRow,
    certifyText: MutableState<String>,
    requiresVerification: Boolean,
    state: State<KeyDetailUiState>,
) {
    Column(
        verticalArrangement =
            Arrangement.spacedBy(
                8.dp,
            ),
    ) {
        Text(
            text =
                if (isLocalFp) {
                    // Both message variants take the certification's user ID as their only format
                    // argument.
                    androidx.compose.ui.res.stringResource(
                        R.string.key_detail_cert_revoke_body_local,
                        selectedKey.certification.userId,
                    )
                } else {
                    androidx.compose.ui.res.stringResource(
                        R.string.key_detail_cert_revoke_body,
                        selectedKey.certification.userId,
                    )
                },
        )
        // For a local key the body is only the message and any error, so certifyText stays
        // untouched.
        if (!isLocalFp) {
            // The field is disabled while state reports isLoading, so the secret cannot change
            // while a request is running.
            TextField(
                value = certifyText.value,
                onValueChange = {
                    certifyText.value = it
                },
                enabled = !state.value.isLoading,
                label = {
                    Text(
                        text =
                            androidx.compose.ui.res.stringResource(
                                if (requiresVerification) R.string.card_pin else R.string.passphrase,
                            ),
                    )
                },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )
            // The card hint only appears when the label reads card PIN, so the label and the hint
            // always agree.
            if (requiresVerification) {
                Text(
                    text =
                        androidx.compose.ui.res.stringResource(
                            R.string.certify_card_hint,
                        ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Any error in the state is shown in both branches, below the input when there is one; a
        // null error adds nothing.
        state.value.error?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun CertifyRevokeButton(
    onCertifyFlow: (String, KeyDetailUiState) -> Unit,
    enabled: Boolean,
    certifyText: MutableState<String>,
    state: State<KeyDetailUiState>,
    requiresVerification: Boolean,
) {
    // The lambda reads certifyText and state when the button is clicked, not when it is composed,
    // so it sends the latest input. Whether the button can be pressed depends only on the caller's
    // enabled flag.
    Button(
        onClick = { onCertifyFlow(certifyText.value, state.value) },
        enabled = enabled,
    ) {
        Text(
            text =
                androidx.compose.ui.res.stringResource(
                    if (requiresVerification) {
                        R.string.key_detail_cert_revoke_confirm_card
                    } else {
                        R.string.key_detail_cert_revoke_confirm
                    },
                ),
        )
    }
}
