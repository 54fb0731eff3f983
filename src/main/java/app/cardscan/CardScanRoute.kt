/*
 * Shows the card scan screen. A disposable effect starts a card read on the hosting activity,
 * keyed by a remembered token and a scan counter, and the read's callback fills either the card
 * info or the failure state. The body picks one view from those states in a fixed order: no
 * reader, error, waiting prompt, then the card details with import and action buttons. Bumping the
 * counter, from the error retry or the scan-again button, disposes the running scan and starts a
 * new one. The import runs in a coroutine and reports through a snackbar or the failure state.
 */
package app.cardscan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.card.CardDetailsContent
import app.card.ui.CardScreens
import app.card.ui.MessageWithButton
import app.card.ui.NfcIcon
import app.card.ui.NoReaderScreen
import app.openpgp.card.CardInfo
import app.openpgp.card.NfcDisabled
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.launch

/**
 * Route `card_scan`: asks to hold the card, reads its status over the activity's card reader
 * ([MainActivity.startNfcScan], or USB when a reader is plugged in) and shows the card data and key
 * slots ([CardDetailsContent]); its card actions open the other card routes (an action is shown when its route is given).
 * Its import button imports the card's keys as card-backed stubs ([app.keyring3.KeyRepository.importCards], job 30).
 *
 * The first commit's scan screens (app/keyscan/ui/AppUtils.CardScanScreen, app/cards/ui/CardScanUi
 * ImportScreen, app/card/ui/CardScanPromptContent) stay on the list: they rest on classes that are
 * missing (cardscan.*, reader.CardReaderController, prompts.*, cardlink.*).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardScanRoute(
    onBack: () -> Unit,
    onKeygen: (() -> Unit)?,
    onPinChange: (() -> Unit)?,
    onManagement: (() -> Unit)?,
    onSign: (() -> Unit)?,
    onDecrypt: (() -> Unit)?,
) {
    val activity = LocalContext.current as? MainActivity
    // A fresh object kept across recompositions, so the scan that is started and the one stopped
    // on dispose carry the same identity.
    val token = remember { Any() }
    val info = remember { mutableStateOf<CardInfo?>(null) }
    val failure = remember { mutableStateOf<String?>(null) }
    // Serves only as an effect key: each increment makes Compose dispose the current scan and
    // start another.
    val scans = remember { mutableStateOf(0) }
    // Not remembered, so each recomposition reads the activity's current reader state; null when
    // the context is not a MainActivity.
    val reader = activity?.getReaderState()
    val scope = rememberCoroutineScope()
    val importing = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the coroutine
    // launched below.
    val importedMessage = stringResource(R.string.card_scan_imported)
    val importFailedMessage = stringResource(R.string.card_scan_import_failed)
    DisposableEffect(activity, scans.value) {
        // The read runs readStatus on the card. A success is cast to CardInfo, and a failure with
        // no message falls back to the exception's toString.
        activity?.startNfcScan({ card -> card.readStatus() }, token) { result ->
            result.onSuccess { info.value = it as CardInfo }.onFailure { failure.value = it.message ?: it.toString() }
        }
        onDispose { activity?.stopNfcScan(token) }
    }
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.card_scan_title)) },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.ScanBack() } },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp), contentAlignment = Alignment.Center) {
            val read = info.value
            val error = failure.value
            when {
                // Order matters: with no transport the scan cannot report anything, so this branch
                // hides any stale error or card data. After it, an error takes precedence over a
                // held card.
                reader == null || !reader.hasAnyTransport() -> NoReaderScreen(
                    NfcIcon,
                    stringResource(if (reader?.resolveMode() == NfcDisabled) R.string.card_scan_nfc_disabled else R.string.card_scan_nfc_unavailable),
                )
                // Retry clears the error and restarts the scan but keeps info, so a card read
                // earlier shows again until a new read replaces it.
                error != null -> MessageWithButton(error) { failure.value = null; scans.value++ }
                read == null -> NoReaderScreen(NfcIcon, stringResource(R.string.card_scan_prompt_body), true)
                else -> Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    ElevatedCard(Modifier.fillMaxWidth()) { with(CardDetailsContent(read, 0)) { Content() } }
                    ElevatedCard(Modifier.fillMaxWidth()) { with(CardDetailsContent(read, 1)) { Content() } }
                    // As the first commit's import step: busy while it runs, the imported message
                    // as a snackbar, a failure in place of the card data.
                    OutlinedButton({
                        // Set before launching, so the button below is disabled at once and a
                        // second tap cannot start a parallel import.
                        importing.value = true
                        scope.launch {
                            try {
                                ZaldaViaApp.instance.keyRepository.importCards(read.serial, read.aid, read.manufacturer, read.slots)
                                snackbarHostState.showSnackbar(importedMessage)
                            } catch (e: Exception) {
                                // A failure switches the whole screen to the error branch, whose
                                // retry rescans the card.
                                failure.value = e.message ?: importFailedMessage
                            } finally {
                                // Runs on success and failure alike, re-enabling the button.
                                importing.value = false
                            }
                        }
                    }, Modifier.fillMaxWidth(), !importing.value) {
                        Text(stringResource(if (importing.value) R.string.card_scan_importing else R.string.card_scan_import_button))
                    }
                    // Each card action button appears only when its callback is given.
                    onKeygen?.let { OutlinedButton(it, Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_keygen_title)) } }
                    onPinChange?.let { OutlinedButton(it, Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_pin_change_title)) } }
                    onManagement?.let { OutlinedButton(it, Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_mgmt_title)) } }
                    onSign?.let { OutlinedButton(it, Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_sign_title)) } }
                    onDecrypt?.let { OutlinedButton(it, Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_decrypt_title)) } }
                    // Clearing info returns the screen to the prompt, while the counter restarts
                    // the scan.
                    OutlinedButton({ info.value = null; scans.value++ }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.card_scan_scan_again)) }
                }
            }
        }
    }
}
