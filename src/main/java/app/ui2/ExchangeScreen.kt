package app.ui2

import androidx.compose.runtime.currentComposer
import androidx.compose.material3.FilterChip
import androidx.compose.foundation.layout.Row
import app.exchange.ButtonStyles
import app.exchange.SourceSelectAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.foundation.Image
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.delay
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.exchange.BatchJob
import app.exchange.CopyKeyButton
import app.exchange.ExchangeLoadSuspend
import app.exchange.ExchangeViewModel
import app.keydetail.AuthMethod
import app.keydetail.KeyGenViewModel
import app.keydetail.MethodDetails
import com.zaldavia.android.R
import scanner.QrScannerScreen

/**
 * The Exchange tab (route "exchange"): its title, the section row (show my key, scan a key, key
 * server; choosing scan or key server also sets the keyring view model's import method, as the
 * section callback does) and the chosen section. Scan and key server show the import screen's
 * sections (MethodDetails: scan a key QR, search the key servers and import); the key server section
 * also uploads my keys (the upload button's label follows isUploading).
 */
@Composable
fun ExchangeScreen(cardVm: KeyGenViewModel, viewModel: ExchangeViewModel) {
    val state = viewModel.state.collectAsState()
    val ui = state.value
    val cardState = cardVm.state.collectAsState().value
    val snackbarHostState = remember { SnackbarHostState() }
    val clipboard = LocalClipboardManager.current
    LaunchedEffect(ui.errorMessage) { ExchangeLoadSuspend(state, snackbarHostState, viewModel, 0).run() }
    LaunchedEffect(ui.successMessage) { ExchangeLoadSuspend(state, snackbarHostState, viewModel, 1).run() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The first commit's pieces: the top bar with the title, the tab labels, the source chips' labels and icons.
        ButtonStyles.NAV_ITEM_1.invoke(currentComposer, 0)
        PrimaryTabRow(selectedTabIndex = ui.section.ordinal) {
            BatchJob.entries.forEach { section ->
                Tab(selected = ui.section == section, onClick = {
                    viewModel.setSection(section)
                    when (section) {
                        BatchJob.SCAN_KEY -> cardVm.setInputMethod(AuthMethod.QR_CODE)
                        BatchJob.KEY_SERVER -> cardVm.setInputMethod(AuthMethod.KEY_SERVER)
                        BatchJob.SHOW_KEY -> {}
                    }
                }, text = {
                    when (section) {
                        BatchJob.SHOW_KEY -> ButtonStyles.NAV_ITEM_2
                        BatchJob.SCAN_KEY -> ButtonStyles.NAV_ITEM_3
                        BatchJob.KEY_SERVER -> ButtonStyles.NAV_ITEM_4
                    }.invoke(currentComposer, 0)
                })
            }
        }
        when (ui.section) {
            BatchJob.SHOW_KEY -> {
                ui.myKeyPairs.forEach { key ->
                    OutlinedButton(onClick = { viewModel.fetchKey(key) }, modifier = Modifier.fillMaxWidth()) { Text(key.userName) }
                }
                // The shown key's armored text goes to the clipboard; its QR codes are drawn below.
                ui.armoredPublicKey?.let { armored ->
                    OutlinedButton(onClick = { clipboard.setText(AnnotatedString(armored)) }, content = CopyKeyButton)
                }
                // The shown key's QR: the current frame drawn by the renderer, one frame a second.
                ui.qrStore?.let { store ->
                    var index by remember(store) { mutableIntStateOf(0) }
                    LaunchedEffect(store) {
                        while (store.texts.size > 1) {
                            delay(1000)
                            index = (index + 1) % store.texts.size
                        }
                    }
                    val image = remember(store, index) { store.render(index, 512).asImageBitmap() }
                    Image(image, stringResource(R.string.exchange_qr_cd), Modifier.size(256.dp))
                    if (store.texts.size > 1) {
                        Text(stringResource(R.string.qr_enhanced_progress_format, index + 1, store.texts.size))
                    }
                }
            }
            // Scanning and the key server search import through the import screen's sections.
            BatchJob.SCAN_KEY -> if (cardState.showImportQRScanner) {
                QrScannerScreen(onScanned = { cardVm.onScanned(it) }, onDismiss = { cardVm.hideQrCodeScanner() })
            } else {
                MethodDetails(cardState, cardVm, AuthMethod.QR_CODE)
            }
            BatchJob.KEY_SERVER -> {
                // Where to look a key up: the key servers or GitHub.
                val github = cardState.importMethod == AuthMethod.GITHUB
                Row {
                    FilterChip(!github, { SourceSelectAction(cardState.importMethod, cardVm, 0).invoke() },
                        label = { ButtonStyles.NAV_ITEM_5.invoke(currentComposer, 0) },
                        leadingIcon = { ButtonStyles.NAV_ITEM_6.invoke(currentComposer, 0) })
                    Spacer(Modifier.width(8.dp))
                    FilterChip(github, { SourceSelectAction(cardState.importMethod, cardVm, 1).invoke() },
                        label = { ButtonStyles.NAV_ITEM_7.invoke(currentComposer, 0) },
                        leadingIcon = { ButtonStyles.NAV_ITEM_8.invoke(currentComposer, 0) })
                }
                MethodDetails(cardState, cardVm, if (github) AuthMethod.GITHUB else AuthMethod.KEY_SERVER)
                ui.myKeyPairs.forEach { key ->
                    Text(key.userName)
                    OutlinedButton(onClick = { viewModel.uploadKey(key) }, enabled = !ui.isUploading) {
                        Icon(Icons.Filled.Upload, null, Modifier.size(16.dp))
                        Spacer(Modifier.width(4.dp))
                        Text(stringResource(if (ui.isUploading) R.string.exchange_upload_button_in_progress else R.string.exchange_upload_button))
                    }
                }
            }
        }
        SnackbarHost(snackbarHostState)
    }
}
