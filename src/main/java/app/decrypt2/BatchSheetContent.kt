/*
 * Renders the body of a batch bottom sheet from one FileBatchState. The icon and title come from
 * the batch kind and readiness, then a progress block appears while running, a passphrase prompt
 * appears when one is needed, and one row is drawn per item. Save and export actions appear once
 * the batch is ready, followed by result messages and a hide button. Every value is read from
 * constructor parameters when the sheet is composed, so bytesTotal and bytesDone only change when
 * the caller passes new ones. The typed passphrase lives in passphraseState, which the caller
 * shares. saveSummary is handed to exportBatchResults and also shown here.
 */
package app.decrypt2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.batchsave.ComposableSingletons
import app.batchsave.DecryptViewModel
import app.common.showSaveProgress
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/** Body of the batch modal bottom sheet: progress, passphrase prompt, per-file rows and result actions. */
class BatchSheetContent(
    private val state: FileBatchState,
    private val bytesTotal: Long,
    private val bytesDone: Long,
    private val onCancel: () -> Unit,
    private val activity: MainActivity?,
    private val onSubmit: (MainActivity) -> Unit,
    private val context: Context,
    private val composableSingletons: ComposableSingletons,
    private val decryptViewModel: DecryptViewModel,
    private val onHide: () -> Unit,
    private val passphraseState: MutableState<String>,
    private val onPassphraseChange: (String) -> Unit,
    private val onPassphraseDone: () -> Unit,
    private val saveSummary: MutableState<String?>,
) {
    /**
     * Draws the whole sheet inside the caller's column scope. State is re-read from the
     * constructor fields on each composition rather than held here.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // These locals copy the batch fields once per composition, so every branch below sees
            // the same values.
            val fileBatch = state
            val bytesTotalD = bytesTotal
            val bytesDoneD = bytesDone
            val items = fileBatch.items
            val isRunning = fileBatch.running
            val isSaving = fileBatch.saving
            val kind = fileBatch.kind
            val total = items.size
            // Readiness is checked before kind, so a finished batch always shows the done title
            // whatever its kind. For example, 3 locked items out of 5 gives the format arguments 3
            // and 5.
            val title =
                when {
                    fileBatch.isReadyToStart ->
                        stringResource(
                            R.string.batch_title_done_format,
                            fileBatch.countLockedItems(),
                            total,
                        )
                    // Only the decrypt kind and the sign-only kind get their own in-progress
                    // titles. Every other kind falls through to the encrypting title.
                    kind == BatchKind.DECRYPT ->
                        stringResource(R.string.batch_title_decrypting)
                    kind == BatchKind.SIGN_ONLY ->
                        stringResource(R.string.batch_title_signing)
                    else -> stringResource(R.string.batch_title_encrypting)
                }
            // The column scrolls and adds IME padding, so the passphrase field and the buttons
            // below it stay reachable while the keyboard is open.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .imePadding(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Uses the same kind mapping as the title, but ignores readiness, so a
                    // finished batch keeps its kind's icon.
                    Icon(
                        when (kind) {
                            BatchKind.DECRYPT -> Icons.Default.LockOpen
                            BatchKind.SIGN_ONLY -> Icons.Default.Draw
                            else -> Icons.Default.Lock
                        },
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = title,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                // The file counter, progress bar and cancel button exist only while the batch is
                // running.
                if (isRunning) {
                    // Takes the first item whose status is Processing and shows its position
                    // counting from one. Index 2 of 5 shows as 3 and 5. When no item is processing
                    // the result is -1 and the counter line is skipped.
                    val cur = items.indexOfFirst { it.status is FileStatus.Processing }
                    if (cur >= 0) {
                        Text(
                            text =
                                stringResource(
                                    R.string.batch_progress_file_format,
                                    cur + 1,
                                    total,
                                ),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // A known byte total gives a determinate bar, for example 512 of 2048 bytes
                    // gives 0.25. A total of zero or less falls back to the indeterminate bar
                    // below.
                    if (bytesTotalD > 0L) {
                        LinearProgressIndicator(
                            progress = {
                                when {
                                    bytesTotalD > 0L -> bytesDoneD.toFloat() / bytesTotalD.toFloat()
                                    else -> 0f
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    // Cancelling is offered only in this running block, and it calls the caller's
                    // onCancel directly.
                    TextButton(
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = "",
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
                // The prompt is driven by the batch's needsPassphrase flag, not by isRunning, so
                // it can appear alongside the progress block.
                if (fileBatch.needsPassphrase) {
                    val hdr = stringResource(R.string.batch_passphrase_prompt)
                    Text(text = hdr, style = MaterialTheme.typography.bodyMedium)
                    // An error stored on the batch is shown above the field, so a rejected
                    // passphrase stays visible while the user types again.
                    val err = fileBatch.passphraseError
                    if (err != null) {
                        Text(
                            text = err,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Each keystroke is written straight into the shared passphraseState, and the
                    // field masks its input.
                    OutlinedTextField(
                        value = passphraseState.value,
                        onValueChange = { v -> passphraseState.value = v },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "") },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Stays disabled until at least one character has been typed. It passes
                        // the current shared value to onPassphraseChange.
                        Button(
                            onClick = { onPassphraseChange(passphraseState.value) },
                            modifier = Modifier.weight(1f),
                            enabled = passphraseState.value.isNotEmpty(),
                        ) {
                            Text(
                                text = "",
                            )
                        }
                        // Clears the shared passphrase before calling onPassphraseDone, so the
                        // typed text does not linger in state after this choice.
                        TextButton(
                            onClick = {
                                passphraseState.value = ""
                                onPassphraseDone()
                            },
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(
                                text = "",
                            )
                        }
                    }
                }
                // One row per item, told whether the batch decrypts so it can render that item
                // accordingly.
                items.forEach { item ->
                    ShowScrim(item = item, isDecrypt = kind == BatchKind.DECRYPT)
                }
                // The result actions need a ready batch with at least one locked item. A ready
                // batch with none locked shows only the title, rows and hide button.
                if (fileBatch.isReadyToStart && fileBatch.countLockedItems() > 0) {
                    // Submitting needs a non-null activity. Without one, or while saving, the
                    // button is disabled and its click does nothing.
                    Button(
                        onClick = { if (activity != null) onSubmit(activity) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = activity != null && !isSaving,
                    ) {
                        Text(
                            text = "",
                        )
                    }
                    // Export runs with the context and writes its message into saveSummary, which
                    // is displayed further down. It is blocked while a save is running.
                    TextButton(
                        onClick = { exportBatchResults(context, fileBatch, saveSummary) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving,
                    ) {
                        Text(
                            text = "",
                        )
                    }
                }
                if (isSaving) {
                    // While saving, a progress display is shown whose cancel routes to
                    // decryptViewModel.cancel rather than to onCancel. No progress value is given.
                    showSaveProgress(
                        composableSingletons = composableSingletons,
                        onCancel = decryptViewModel::cancel,
                        showProgressValue = null,
                    )
                }
                // Two messages can show at once: the batch's own saveSummary, in the muted color,
                // and the shared saveSummary state below it, in the error color.
                fileBatch.saveSummary?.let { summary ->
                    Text(
                        text = summary,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                val msg = saveSummary.value
                if (msg != null) {
                    Text(
                        text = msg,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The hide button is disabled while the batch runs, so it cannot close the sheet
                // in mid-run.
                OutlinedButton(
                    onClick = onHide,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isRunning,
                ) {
                    Text(
                        text = "",
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
