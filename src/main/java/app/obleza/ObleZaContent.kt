/*
 * Draws the scrollable body of the key picker, in this order: optional hint text, one row per PGP
 * key, one row per SSH key, an empty-state message, a divider and an extra action button. Both key
 * lists arrive as Compose state, so their rows appear once the lists are non-null. Each click
 * handler is created inside remember, keyed on its inputs, so the same action object is reused
 * across recompositions while those inputs stay equal.
 */
package app.obleza

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keydetail.UiActionRunner
import app.pgp.ui.DeferredAction
import app.pgp.ui.PickerLaunchAction
import app.sshkeys.KeyData
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity

@Composable
fun ObleZaContent(
    sshMode: Boolean,
    sshPrompt: String?,
    sshUserName: String?,
    providerUserId: String?,
    showEmptyState: Boolean,
    matchKeyIdOnly: Boolean,
    activity: ProviderObleZaActivity,
    intent: Intent,
    pgpKeys: MutableState<List<PGPKeyEntity>?>,
    keyId: Long,
    filterText: String?,
    callerPackage: String,
    sshKeys: State<List<KeyData>?>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        // The SSH confirmation line needs both SSH mode and a prompt, and a null user name is
        // formatted as an empty string.
        if (sshMode && sshPrompt != null) {
            val sshConfirmLabel = stringResource(
                R.string.ssh_obleza_confirm,
                sshUserName ?: "",
            )
            Text(
                text = sshConfirmLabel,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier
                    .padding(
                        bottom = 12.dp,
                    ),
            )
        }
        // In PGP mode the hint is shown only for a non-empty provider user id.
        if (!sshMode && !providerUserId.isNullOrEmpty()) {
            val pgpHintLabel = stringResource(
                R.string.provider_obleza_for_format,
                providerUserId,
            )
            Text(
                text = pgpHintLabel,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier
                    .padding(
                        bottom = 12.dp,
                    ),
            )
        }

        pgpKeys.value?.let { keys ->
            keys.forEach { key ->
                val isPreferred = keyId != 0L && key.longKeyId.toULongOrNull(16)?.let {
                    it == keyId.toULong()
                } == true
                // With matchKeyIdOnly, only the preferred key passes; otherwise the key's email
                // must equal filterText ignoring case, and a null filter is compared as an empty
                // string.
                val passesFilter = if (matchKeyIdOnly) isPreferred else key.userEmail.equals(
                    filterText ?: "",
                    ignoreCase = true,
                )
                // Every key gets a row whether or not it passes; passesFilter only sets
                // actionLabel and isPreferred sets showHint.
                ObleZaPgpKeyRow(
                    key = key,
                    actionLabel = passesFilter,
                    showHint = isPreferred,
                    onClick = remember(sshMode, activity, intent, key, callerPackage, matchKeyIdOnly) {
                        PickerLaunchAction(
                            sshMode,
                            activity,
                            intent,
                            key,
                            callerPackage,
                            matchKeyIdOnly,
                        )
                    },
                )
            }
        }
        // SSH rows are listed in either mode whenever that state holds a list.
        sshKeys.value?.let { readySshKeys ->
            readySshKeys.forEach { key ->
                ObleZaSshKeyRow(
                    key = key,
                    onClick = remember(activity, intent, key, callerPackage) {
                        DeferredAction(
                            activity,
                            intent,
                            key,
                            callerPackage,
                            14,
                            false,
                        )
                    },
                )
            }
        }
        // Whether to show the empty state is decided by the caller, not by the lists here, and
        // only the wording depends on the mode.
        if (showEmptyState) {
            val emptyResId = if (sshMode) {
                R.string.ssh_obleza_empty
            } else {
                R.string.provider_obleza_empty
            }
            val emptyLabel = stringResource(emptyResId)
            Text(
                text = emptyLabel,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier
                    .padding(
                        vertical = 8.dp,
                    ),
            )
        }
        // At most one divider is drawn: when PGP keys exist, or when there are none but SSH keys
        // exist; if both lists are null or empty, no divider appears.
        pgpKeys.value.let { value ->
            if (value.isNullOrEmpty()) {
                sshKeys.value.let { value ->
                    if (!value.isNullOrEmpty()) {
                        HorizontalDivider(
                            modifier = Modifier
                                .padding(
                                    vertical = 8.dp,
                                ),
                        )
                    }
                }
            } else {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(
                            vertical = 8.dp,
                        ),
                )
            }
        }

        // The extra button needs a loaded PGP list (non-null, even if empty), PGP mode, and a
        // picker that is not limited to one key id.
        if (pgpKeys.value != null && !matchKeyIdOnly && !sshMode) {
            ObleZaExtraButton(
                onClick = remember(activity, intent) {
                    UiActionRunner(
                        activity,
                        21,
                        intent,
                    )
                },
            )
        }
    }
}
