package app.bridge

import android.content.Context
import android.content.pm.PackageManager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.attachment.AttachmentRow
import app.keys.KeysUiState
import app.keys.KeysViewModel
import app.result.StructuredResult

/**
 * Content of the structured result bottom sheet: the result summary, the decoded text and the
 * attachments with their actions.
 */
@Composable
fun StructuredResultSheetContent(
    result: StructuredResult?,
    text: String?,
    attachments: List<ResultAttachment>,
    context: Context,
    onDismiss: () -> Unit,
    onOpenResult: () -> Unit,
    activity: MainActivity,
) {
    Column(
        modifier = f1.c_2.j(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = t1.a_2.n(),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Text(
            text = stringResource(R.string.structured_result_title),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        // The summary is shown only when a result exists. The text and attachments still render
        // without it.
        if (result != null) {
            StructuredResultSummary(result, onOpenResult)
        }
        // Null, empty and whitespace-only text all skip the text box.
        if (!text.isNullOrBlank()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
            ) {
                Text(text, modifier = Modifier.padding(12.dp), style = MaterialTheme.typography.bodyMedium)
            }
        }
        // The count label is shown even when the list is empty, with a count of 0.
        Text(
            text = stringResource(R.string.structured_result_attachments_format, attachments.size),
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            style = MaterialTheme.typography.labelLarge,
        )
        for (attachment in attachments) {
            // Keyed on context and attachment, so each row gets stable callbacks and is not handed
            // new lambdas on every recomposition.
            val onOpen = remember(context, attachment) { { openAttachment(context, attachment) } }
            val onShare = remember(activity, attachment, context) {
                { shareAttachment(activity, attachment, context) }
            }
            val onSave = remember(context, attachment) { { saveAttachment(context, attachment) } }
            AttachmentRow(attachment, onOpen, onShare, onSave)
        }
        // Export all is offered only for two or more attachments. A single attachment already has
        // its own save action.
        if (attachments.size > 1) {
            val onExportAll = remember(context, attachments) { { exportAttachments(context, attachments) } }
            Button(onClick = onExportAll, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.structured_result_export_all))
            }
        }
        Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.structured_result_close))
        }
        // This gives extra space below the close button, on top of the 16 dp spacing between
        // items.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Items of the key list overflow menu. Every item closes the menu before running its action; the
 * last two only show up once there is something in the list.
 */
@Composable
fun KeysMenuItems(
    onImport: () -> Unit,
    onCreate: () -> Unit,
    onRefresh: () -> Unit,
    showExportDialog: MutableState<Boolean>,
    viewModel: KeysViewModel,
    menuExpanded: MutableState<Boolean>,
    uiState: MutableState<KeysUiState>,
) {
    val onImportClick = remember(onImport) {
        {
            // Each item closes the menu before running its action, so a dialog or screen opened by
            // the action is not shown under an open menu.
            menuExpanded.value = false
            onImport()
        }
    }
    DropdownMenuItem(
        text = { Text(stringResource(R.string.keys_menu_import)) },
        onClick = onImportClick,
        leadingIcon = { Icon(Icons.Filled.Add, contentDescription = null) },
    )
    val onCreateClick = remember(onCreate) {
        {
            menuExpanded.value = false
            onCreate()
        }
    }
    DropdownMenuItem(
        text = { Text(stringResource(R.string.keys_menu_create)) },
        onClick = onCreateClick,
        leadingIcon = { Icon(Icons.Filled.Create, contentDescription = null) },
    )
    val onRefreshClick = remember(onRefresh) {
        {
            menuExpanded.value = false
            onRefresh()
        }
    }
    DropdownMenuItem(
        text = { Text(stringResource(R.string.keys_menu_refresh)) },
        onClick = onRefreshClick,
        leadingIcon = { Icon(Icons.Filled.Refresh, contentDescription = null) },
    )
    // Export needs at least one key.
    if (uiState.value.items.isNotEmpty()) {
        val onExportClick = remember(showExportDialog) {
            {
                menuExpanded.value = false
                showExportDialog.value = true
            }
        }
        DropdownMenuItem(
            text = { Text(stringResource(R.string.keys_menu_export)) },
            onClick = onExportClick,
            leadingIcon = { Icon(Icons.Filled.Share, contentDescription = null) },
        )
    }
    // Export all appears only with two or more keys. With one key it would do the same as plain
    // export.
    if (uiState.value.items.size > 1) {
        val onExportAllClick = remember(showExportDialog, viewModel) {
            {
                menuExpanded.value = false
                // The selection is made before the dialog flag is set, so the dialog opens with
                // every key already selected.
                viewModel.selectAll()
                showExportDialog.value = true
            }
        }
        DropdownMenuItem(
            text = { Text(stringResource(R.string.keys_menu_export_all)) },
            onClick = onExportAllClick,
            leadingIcon = { Icon(Icons.Filled.Star, contentDescription = null) },
        )
    }
}

