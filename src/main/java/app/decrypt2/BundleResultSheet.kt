/*
 * Renders the sheet shown after a bundle export as one vertically scrolling column, with email,
 * file, copy and status sections followed by a Done button. All state comes from the caller.
 * isBusy disables most actions and swaps the status line for a progress row, and wrapZip drives
 * the switch and is handed to the share-file action. Each button tap forwards the passed context,
 * scope, launcher, file and callbacks to a top-level helper, such as startEmailSend,
 * shareBundleFile or copyArmorToClipboard. The composable only reads state and wires callbacks;
 * apart from the dialog's dismiss flag, every state change happens inside those helpers.
 */
package app.decrypt2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialogs.SendPromptDialog
import app.mail.ResultLauncher
import app.share.SendPrompt
import app.ui.showSectionTitle
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Bundle result sheet content: an email section, a file section with the wrap-as-zip toggle
 * and Save/Share actions, a copy action for the armored text and the export status line.
 */
@Composable
fun BundleResultSheetContent(
        fileCount: Int,
        totalCount: Int,
        prefs: SharedPreferences,
        copyText: String?,
        context: Context,
        sendPrompt: SendPrompt,
        onClose: () -> Unit,
        scope: CoroutineScope,
        launcher: ResultLauncher,
        outputFile: File,
        rememberEmailMode: Boolean,
        activity: MainActivity?,
        onShare: (File, String?, String?) -> Unit,
        isBusy: MutableState<Boolean>,
        emailStaged: MutableState<Boolean>,
        wrapZip: MutableState<Boolean>,
        fileName: String,
        mimeType: String,
        onStatus: (String?) -> Unit,
        sendPromptVisible: MutableState<Boolean>,
        statusMessage: MutableState<String?>,
        saveFailedMsg: String,
        shareFailedMsg: String
) {
    // Padding comes after verticalScroll, so it sits inside the scrolled content and scrolls with
    // it. navigationBarsPadding adds the system navigation bar inset, so the final button can
    // still be scrolled clear of the bar.
    Column(
            Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The null content description marks the lock icon as decorative, so accessibility
        // services skip it.
        Icon(
                Icons.Filled.Lock,
                null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
        )
        Text(
                stringResource(R.string.bundle_result_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge
        )
        // The format string receives fileCount first and totalCount second, so counts of 2 and 3
        // fill its first and second placeholders in that order.
        Text(
                stringResource(R.string.bundle_result_subtitle_format, fileCount, totalCount),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Email section: the send action is always offered; the second action also needs
        // an activity and is off in remember-email mode.
        Spacer(Modifier.height(4.dp))
        showSectionTitle(stringResource(R.string.bundle_result_section_email))
        Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight 1f, this button takes whatever row width is left after the share button
            // measures its own content.
            Button(
                    onClick = { startEmailSend(context, scope, launcher, copyText, emailStaged, outputFile) },
                    modifier = Modifier.weight(1f),
                    enabled = !isBusy.value
            ) {
                Text(stringResource(R.string.bundle_result_email))
            }
            // All three conditions must hold for this button to be enabled. For example, if the
            // sheet is not busy and not in remember-email mode but activity is null, it stays
            // disabled.
            OutlinedButton(
                    onClick = { shareBundle(onShare, outputFile, copyText, emailStaged) },
                    enabled = !isBusy.value && !rememberEmailMode && activity != null
            ) {
                Text(stringResource(R.string.bundle_result_share))
            }
        }
        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        showSectionTitle(stringResource(R.string.bundle_result_section_file))
        // The whole row is the toggleable target and passes the negated current value to
        // setWrapZip along with prefs. Because enabled is fixed at true, the toggle still works
        // while isBusy disables the buttons.
        Row(
                Modifier
                        .fillMaxWidth()
                        .toggleable(
                                value = wrapZip.value,
                                enabled = true,
                                role = Role.Switch,
                                onValueChange = { checked -> setWrapZip(prefs, wrapZip, checked) }
                        )
                        .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole row toggles, so the switch itself takes no clicks.
            Switch(
                    checked = wrapZip.value,
                    onCheckedChange = null,
                    modifier = Modifier.minimumInteractiveComponentSize()
            )
            // This spacer separates the switch from its label column.
            Spacer(Modifier.width(12.dp))
            // The label and the smaller note stack vertically beside the switch.
            Column {
                Text(
                        stringResource(R.string.enc_result_wrap_zip_label),
                        style = MaterialTheme.typography.bodyMedium
                )
                Text(
                        stringResource(R.string.enc_result_wrap_zip_note),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // Save is gated only by isBusy. Unlike the share actions, it ignores rememberEmailMode
            // and activity.
            OutlinedButton(
                    onClick = { saveBundleFile(context, scope, launcher, fileName, mimeType, onStatus) },
                    modifier = Modifier.weight(1f),
                    enabled = !isBusy.value
            ) {
                Text(stringResource(R.string.bundle_result_save))
            }
            // Share-file receives the wrapZip state holder itself rather than its value, so the
            // helper reads the toggle as it is at tap time.
            OutlinedButton(
                    onClick = { shareBundleFile(onShare, fileName, outputFile, onStatus, wrapZip) },
                    enabled = !isBusy.value && !rememberEmailMode && activity != null
            ) {
                Text(stringResource(R.string.bundle_result_share_file))
            }
        }
        // Copy depends only on copyText being present. It is not gated by isBusy, so it stays
        // usable during an export.
        OutlinedButton(
                onClick = { copyArmorToClipboard(copyText, context) },
                modifier = Modifier.fillMaxWidth(),
                enabled = copyText != null
        ) {
            Text(stringResource(R.string.bundle_result_copy))
        }
        // Without copyable text the copy action is disabled; say why.
        if (copyText == null) {
            Text(
                    text = stringResource(R.string.bundle_result_copy_too_large),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // The dialog is composed on every pass regardless of sendPromptVisible. Dismissing it only
        // sets that flag to false; showing it is left to SendPromptDialog and sendPrompt.
        SendPromptDialog(sendPrompt, onDismiss = { sendPromptVisible.value = false })
        // While busy, the progress row takes the place of the status text. Any earlier message is
        // hidden but not cleared, so it reappears once isBusy turns false.
        if (isBusy.value) {
            Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                Text(
                        stringResource(R.string.bundle_result_export_writing),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        } else {
            // Reading statusMessage.value during composition subscribes this composable, so it
            // recomposes whenever the message changes.
            val status = statusMessage.value
            if (status != null) {
                // Failure messages show in the error colour, anything else in green.
                val isError = status == saveFailedMsg || status == shareFailedMsg
                // The error colour depends on exact text equality with saveFailedMsg or
                // shareFailedMsg. Any other string, including a differently worded failure, is
                // shown in green.
                Text(
                        status,
                        style = MaterialTheme.typography.bodySmall,
                        color = if (isError) MaterialTheme.colorScheme.error else Color(0xFF22C55E)
                )
            }
        }
        // Done is disabled while busy, so this button cannot close the sheet in the middle of an
        // export. It simply invokes onClose.
        OutlinedButton(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isBusy.value
        ) {
            Text(stringResource(R.string.bundle_result_done))
        }
        // This trailing spacer keeps the Done button from sitting flush against the bottom of the
        // scrolled content.
        Spacer(Modifier.height(8.dp))
    }
}
