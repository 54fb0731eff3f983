/*
 * Draws the key import bottom sheet, where a row of chips picks how key data arrives: pasted
 * armored text, a file, a QR scan, a key server search, a URL or a GitHub user. A section below
 * the chips collects the input for that method. Every action goes to KeyGenViewModel. The
 * composables only read KeyringUiState flags such as isPreviewing, isImporting and the per-source
 * fetching flags to enable buttons and show spinners. Once importPreview is set, MethodDetails
 * shows the key card with confirm and cancel, plus optional secret replacement or card pairing.
 */
package app.keydetail

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Upgrade
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import app.keyring3.ImportPreview
import kotlinx.coroutines.launch
import app.guard.KeySource as ImportLookupSource
import app.network.OfflineMode
import scanner.QrScannerScreen

val importMethods: Set<ImportMethod> = setOf(ImportMethod.QR_CODE, ImportMethod.KEY_SERVER, ImportMethod.GITHUB)

/**
 * Draws a fixed 96 dp label column, with a colon appended to the label, followed by the value in
 * the remaining width. highlight only switches the value to monospace bodySmall, which
 * KeyPreviewCard uses for the fingerprint.
 */
@Composable
private fun KeyValueRow(label: String, value: String, highlight: Boolean = false) {
    Row {
        Text(
            "$label:",
            modifier = Modifier.width(96.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // weight(1f) limits the value to the width left after the label column, so long values
        // such as fingerprints wrap inside the row.
        Text(
            value,
            modifier = Modifier.weight(1f),
            style = if (highlight) {
                MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
            } else {
                MaterialTheme.typography.bodySmall
            }
        )
    }
}

/**
 * Picks one banner for a key that is already present. The when checks willPairWithCard first, so
 * if both flags are true the card-pairing message wins over the upgrade message. The merge message
 * shows only when both flags are false. The chosen color tints the icon and the text, and at 10%
 * alpha it fills the rounded background.
 */
@Composable
fun DuplicateNotice(willUpgradeToKeyPair: Boolean, willPairWithCard: Boolean) {
    val (color, icon, message) = when {
        willPairWithCard -> Triple(
            Color(0xFF22C55E),
            Icons.Filled.CreditCard,
            stringResource(R.string.import_duplicate_will_pair_card)
        )
        willUpgradeToKeyPair -> Triple(
            Color(0xFF22C55E),
            Icons.Filled.Upgrade,
            stringResource(R.string.import_duplicate_will_upgrade)
        )
        else -> Triple(
            Color(0xFF3B82F6),
            Icons.Filled.Info,
            stringResource(R.string.import_duplicate_will_merge)
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, modifier = Modifier.size(16.dp), tint = color)
        Spacer(Modifier.width(8.dp))
        Text(message, color = color, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Shows one scan button that starts a QR scan through the view model. It passes the hosting
 * MainActivity, found from the composition's context, together with that context. The button is
 * disabled while a preview is being built.
 */
@Composable
private fun QrScannerOverlay(state: KeyringUiState, viewModel: KeyGenViewModel) {
    val context = LocalContext.current
    // Walk the ContextWrapper chain to find the hosting activity
    var current: Context = context
    var found: MainActivity? = null
    // Each ContextWrapper is unwrapped through baseContext until a MainActivity appears. The loop
    // stops with found still null once it reaches a context that is not a wrapper, and that null
    // value is passed on to startQrScan as it is.
    while (true) {
        if (current is MainActivity) {
            found = current
            break
        }
        if (current !is ContextWrapper) {
            break
        }
        current = current.baseContext
    }
    val activity = found
    val scope = rememberCoroutineScope()
    // The lambda is remembered per activity, scope, context and view model, so recompositions
    // reuse it. startQrScan runs in the composition's coroutine scope, which is cancelled when
    // this overlay leaves the composition.
    val onScan: () -> Unit = remember(activity, scope, context, viewModel) {
        { scope.launch { viewModel.startQrScan(activity, context) } }
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Button(
                onClick = onScan,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isPreviewing
            ) {
                Text(stringResource(R.string.import_qr_scan))
            }
        }
    }
}

/**
 * Collects a GitHub user name and asks the view model to look it up. The field only forwards edits
 * to setGithubUser, so the text shown always comes back from state.importGitHubUser.
 */
@Composable
private fun GithubSection(state: KeyringUiState, viewModel: KeyGenViewModel) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val username = state.importGitHubUser
        // Keying the remembered lambda on viewModel keeps the same callback instance for the
        // TextField across recompositions.
        val onValueChange: (String) -> Unit =
            remember(viewModel) { { value -> viewModel.setGithubUser(value) } }
        TextField(
            value = username,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.import_github_label)) },
            placeholder = { Text(stringResource(R.string.import_github_placeholder)) },
            leadingIcon = { Icon(Icons.Filled.Person, contentDescription = null) },
            trailingIcon = {
                if (state.isFetchingGitHub) {
                    // The spinner occupies the trailing slot only while the lookup runs; otherwise
                    // the slot stays empty.
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            singleLine = true
        )
        // The keyboard is hidden before the lookup starts. The button is disabled while a lookup
        // or a preview runs, or while the name is blank; for example, a name made only of spaces
        // keeps it disabled.
        Button(
            onClick = {
                keyboardController?.hide()
                viewModel.lookupGithubUser()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isFetchingGitHub && !state.isPreviewing && !state.importGitHubUser.isBlank()
        ) {
            Text(stringResource(R.string.import_fetch))
        }
        Text(
            stringResource(R.string.import_github_help),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Entry point for the import UI. While showImportQRScanner is set, the full scanner screen is
 * drawn and the early return skips the sheet, so no sheet exists during scanning. Scanned data
 * goes to onScanned and dismissal goes to hideQrCodeScanner. Otherwise a modal bottom sheet holds
 * the method chips and the selected method's details, and dismissing the sheet calls
 * hideImportDialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportContent(state: KeyringUiState, viewModel: KeyGenViewModel, onMethodSelected: (ImportMethod) -> Unit) {
    if (state.showImportQRScanner) {
        QrScannerScreen(
            onScanned = { viewModel.onScanned(it) },
            onDismiss = { viewModel.hideQrCodeScanner() }
        )
        return
    }
    // skipPartiallyExpanded = true opens the sheet fully expanded instead of stopping at a partial
    // height first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { viewModel.hideImportDialog() },
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A chip tap only reports through onMethodSelected. The details below change once
            // state.importMethod changes.
            MethodSelector(state.importMethod, onMethodSelected)
            MethodDetails(state, viewModel, state.importMethod)
        }
    }
}

/**
 * Draws the input section for the given method. Then, whatever the method, it draws any error
 * message and the import preview. busy mirrors isImporting and disables every preview action while
 * an import runs.
 */
@Composable
fun MethodDetails(state: KeyringUiState, viewModel: KeyGenViewModel, method: ImportMethod) {
    val busy = state.isImporting
    when (method) {
        ImportMethod.PASTE -> ArmoredTextSection(state, viewModel)
        ImportMethod.QR_CODE -> {
            SectionDivider()
            QrScannerOverlay(state, viewModel)
        }
        ImportMethod.FILE -> FileSection(state, viewModel)
        // If a network method is still selected when offline mode is on, no section is
        // drawn. The error and preview blocks below still render.
        ImportMethod.KEY_SERVER -> if (!OfflineMode.isEnabled()) KeyserverSection(state, viewModel)
        ImportMethod.URL -> if (!OfflineMode.isEnabled()) UrlSection(state, viewModel)
        ImportMethod.GITHUB -> if (!OfflineMode.isEnabled()) GithubSection(state, viewModel)
    }
    // The error box shows whenever errorMessage is non-null, whichever method produced it.
    val error = state.errorMessage
    if (error != null) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.errorContainer
        ) {
            Text(
                error,
                modifier = Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    val preview = state.importPreview
    if (preview != null) {
        KeyPreviewCard(preview, state.previewSource, state.previewTitle, state.previewSubtitle)
        // Both local values are keyed on the preview's fingerprint. Loading a key with a different
        // fingerprint resets the checkbox to unchecked and clears the passphrase. Recompositions
        // with the same fingerprint keep both values.
        var replaceSecrets by remember(preview.fingerprint) { mutableStateOf(false) }
        var passphrase by remember(preview.fingerprint) { mutableStateOf("") }
        // Replacement is offered only when at least one secret is replaceable and no subkeys are
        // left out. For example, 2 replaceable secrets with one left-out subkey hides the option.
        // replaceSecrets then keeps its remembered value, which is false for a fresh fingerprint.
        if (preview.replaceableSecrets > 0 && preview.leftOutSubkeys.isEmpty()) {
            ReplaceSecretsOption(
                preview.replaceableSecrets,
                replaceSecrets,
                { replaceSecrets = it },
                passphrase,
                { passphrase = it },
                !busy
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedButton(
                onClick = { viewModel.cancelPreview() },
                modifier = Modifier.weight(1f),
                enabled = !busy
            ) {
                Text(stringResource(R.string.import_cancel))
            }
            // confirmImport receives the preview and the current checkbox and passphrase values.
            // The passphrase is passed whether or not replacement is checked.
            Button(
                onClick = { viewModel.confirmImport(preview, replaceSecrets, passphrase) },
                modifier = Modifier.weight(1f),
                enabled = !busy
            ) {
                // During an import the confirm button shows a spinner in place of its label, and
                // weight(1f) keeps its width.
                if (state.isImporting) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.import_confirm))
                }
            }
        }
        // Card pairing is offered only for previews without a private key. It calls
        // importAndPairCard rather than confirmImport, so the replace-secrets choices are not
        // passed along.
        if (!preview.hasPrivateKey) {
            TextButton(
                onClick = { viewModel.importAndPairCard() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy
            ) {
                Text(stringResource(R.string.import_pair_card))
            }
        }
    }
}

/** Each import method's title, as the first commit's ImportMethodLabel draws it. */
private val methodLabels = mapOf(
    ImportMethod.PASTE to R.string.import_method_paste, ImportMethod.FILE to R.string.import_method_file,
    ImportMethod.QR_CODE to R.string.import_method_qr_code, ImportMethod.KEY_SERVER to R.string.import_method_key_server,
    ImportMethod.URL to R.string.import_method_url, ImportMethod.GITHUB to R.string.import_method_github,
)

/**
 * Draws one FilterChip per listed ImportMethod in enum order, and FlowRow wraps the chips onto new
 * lines as needed. The chip equal to method shows as selected, and a tap reports that entry
 * through onSelect.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MethodSelector(method: ImportMethod, onSelect: (ImportMethod) -> Unit) {
    // KEY_SERVER, URL and GITHUB are listed only while OfflineMode.isEnabled() returns
    // false. The same condition guards their sections in MethodDetails, so the two checks must
    // change together.
    val methods = ImportMethod.entries.filter {
        (it != ImportMethod.KEY_SERVER && it != ImportMethod.URL && it != ImportMethod.GITHUB) ||
            !OfflineMode.isEnabled()
    }
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // methodLabels.getValue throws NoSuchElementException for an entry without a label, so
        // every ImportMethod added to the enum also needs an entry in methodLabels.
        methods.forEach { m ->
            FilterChip(
                selected = m == method,
                onClick = { onSelect(m) },
                label = { Text(stringResource(methodLabels.getValue(m))) }
            )
        }
    }
}

/**
 * Shows where the previewed key came from, the caller-supplied title and subtitle, and the
 * fingerprint in monospace. Only the fingerprint is read from the preview itself.
 */
@Composable
private fun KeyPreviewCard(preview: ImportPreview, source: ImportLookupSource, title: String, subtitle: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            PreviewSource(source)
            Text(title)
            Text(subtitle)
            KeyValueRow(stringResource(R.string.import_preview_fingerprint), preview.fingerprint, highlight = true)
        }
    }
}

/**
 * Maps the lookup source to a tint and a label. The two WKD sources share one tint, KEYSERVER has
 * its own, and every other source falls into the else branch with the hagrid label and a third
 * tint.
 */
@Composable
private fun PreviewSource(source: ImportLookupSource) {
    val (color, label) = when (source) {
        ImportLookupSource.WKD_ADVANCED -> Color(0xFF22C55E) to stringResource(R.string.import_preview_source_wkd_advanced)
        ImportLookupSource.WKD_DIRECT -> Color(0xFF22C55E) to stringResource(R.string.import_preview_source_wkd_direct)
        ImportLookupSource.KEYSERVER -> Color(0xFF8B5CF6) to stringResource(R.string.import_preview_source_keyserver)
        else -> Color(0xFF3B82F6) to stringResource(R.string.import_preview_source_hagrid)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Cloud, null, modifier = Modifier.size(14.dp), tint = color)
        Spacer(Modifier.width(6.dp))
        Text(label, color = color, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Draws a 12 dp gap followed by a lightly tinted box holding the QR hint text. MethodDetails
 * places it only above the QR scan button.
 */
@Composable
private fun SectionDivider() {
    Spacer(modifier = Modifier.height(12.dp))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF8B5CF6).copy(alpha = 0.1f)
    ) {
        Text(
            stringResource(R.string.import_qr_hint),
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Collects a search query and starts a key server search. Unlike the GitHub and URL sections, this
 * button does not hide the keyboard. While isSearchingKeyServer is set, it also swaps its label
 * for a spinner, in addition to the spinner in the field.
 */
@Composable
private fun KeyserverSection(state: KeyringUiState, viewModel: KeyGenViewModel) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val query = state.importSearchQuery
        TextField(
            value = query,
            onValueChange = { viewModel.setImportSearchQuery(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.import_keyserver_label)) },
            placeholder = { Text(stringResource(R.string.import_keyserver_placeholder)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (state.isSearchingKeyServer) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                }
            },
            singleLine = true
        )
        // Disabled while a search or a preview runs, or while the query is blank.
        Button(
            onClick = { viewModel.searchKeyserver() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isSearchingKeyServer && !state.isPreviewing && !state.importSearchQuery.isBlank()
        ) {
            if (state.isSearchingKeyServer) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.import_search))
            }
        }
        Text(
            stringResource(R.string.import_keyserver_help),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Holds pasted armored key text and asks the view model to preview it. The field starts at 140 dp
 * and shows at most 12 lines, scrolling beyond that. Typing and clipboard pastes both go through
 * setImportText, so state.importArmoredText holds the text.
 */
@Composable
private fun ArmoredTextSection(state: KeyringUiState, viewModel: KeyGenViewModel) {
    val clipboardManager = LocalClipboardManager.current
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val text = state.importArmoredText
        TextField(
            value = text,
            onValueChange = { viewModel.setImportText(it) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 140.dp),
            textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            label = { Text(stringResource(R.string.import_text_label)) },
            placeholder = { Text(stringResource(R.string.import_text_placeholder)) },
            maxLines = 12
        )
        // Paste replaces the whole field with the clipboard text rather than inserting at the
        // cursor. When getText returns null, the field stays unchanged.
        TextButton(
            onClick = { clipboardManager.getText()?.let { viewModel.setImportText(it.text) } },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.import_paste))
        }
        // The text is read from state at click time. The button is enabled for any non-blank text,
        // and while isPreviewing is true it is disabled and shows a spinner.
        OutlinedButton(
            onClick = { viewModel.previewArmoredText(state.importArmoredText) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isPreviewing && !state.importArmoredText.isBlank()
        ) {
            if (state.isPreviewing) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.import_preview))
            }
        }
    }
}

/**
 * Only calls pickImportFile and shows no chosen file name. The button is disabled while
 * isPreviewing is true.
 */
@Composable
private fun FileSection(state: KeyringUiState, viewModel: KeyGenViewModel) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Button(
                onClick = { viewModel.pickImportFile() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isPreviewing
            ) {
                Text(stringResource(R.string.import_file_choose))
            }
        }
    }
}

/**
 * A stateless checkbox row plus a passphrase field. The caller owns replaceSecrets and passphrase
 * and receives every change through the two callbacks. secretMatchCount both selects the plural
 * form and fills the message; for example, with 3 the plural form for 3 is chosen and 3 is
 * inserted as its argument.
 */
@Composable
private fun ReplaceSecretsOption(
    secretMatchCount: Int,
    replaceSecrets: Boolean,
    onReplaceSecretsChange: (Boolean) -> Unit,
    passphrase: String,
    onPassphraseChange: (String) -> Unit,
    enabled: Boolean
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The whole row is the toggle target with Role.Checkbox, so tapping the text also flips
        // the value, and accessibility services see a single checkbox.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = replaceSecrets,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = onReplaceSecretsChange
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onCheckedChange = null makes the Checkbox display-only, so taps are handled once, by
            // the row's toggleable.
            Checkbox(
                checked = replaceSecrets,
                onCheckedChange = null,
                modifier = Modifier.minimumInteractiveComponentSize(),
                enabled = enabled
            )
            Spacer(Modifier.width(8.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.import_replace_secrets_title),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    pluralStringResource(R.plurals.import_replace_secrets_body, secretMatchCount, secretMatchCount),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // The passphrase field appears only while replacement is checked. Unchecking hides it but
        // keeps the typed passphrase in the caller's state, and confirmImport still receives that
        // passphrase.
        if (replaceSecrets) {
            TextField(
                value = passphrase,
                onValueChange = onPassphraseChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(stringResource(R.string.import_passphrase_label)) },
                supportingText = { Text(stringResource(R.string.import_passphrase_help)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true
            )
        }
    }
}

/**
 * Built like the GitHub section: a URL field bound to state.importUrl, a fetch button that hides
 * the keyboard before calling fetchImportUrl, and help text. Fetching is disabled while a fetch or
 * a preview runs or while the URL is blank. The spinner appears only in the field's trailing slot,
 * not on the button.
 */
@Composable
private fun UrlSection(state: KeyringUiState, viewModel: KeyGenViewModel) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val url = state.importUrl
        TextField(
            value = url,
            onValueChange = { viewModel.setImportUrl(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.import_url_label)) },
            placeholder = { Text(stringResource(R.string.import_url_placeholder)) },
            leadingIcon = { Icon(Icons.Filled.Link, contentDescription = null) },
            trailingIcon = {
                if (state.isFetchingUrl) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            singleLine = true
        )
        Button(
            onClick = {
                keyboardController?.hide()
                viewModel.fetchImportUrl()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isFetchingUrl && !state.isPreviewing && !state.importUrl.isBlank()
        ) {
            Text(stringResource(R.string.import_fetch))
        }
        Text(
            stringResource(R.string.import_url_help),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
