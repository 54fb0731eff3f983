/*
 * Builds the Compose content for a keyring screen and a smart-card signing panel.
 * KeyringScreenContent shows either an empty-keyring placeholder or a pull-to-refresh box that
 * hosts KeyringList, which feeds keyringItems into a LazyColumn. State arrives as caller-owned
 * MutableState holders: dragState carries an in-progress reorder that overrides the displayed
 * order, and state carries the keyring UI state. CardSignContent picks its view from signState.
 * The sign button passes signState to startCardSign, and the result and error views set it back to
 * AwaitingInput.
 */
package app.keydetail

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.card.ArmoredResult
import app.card.AwaitingInput
import app.card.FailedSign
import app.card.SigningInProgress
import app.card.CardSignState
import app.card.startCardSign
import app.cards.ui.CardErrorView
import app.cards.ui.CardStatusMessage
import app.cards.ui.KeyringIcon
import app.cards.ui.NfcIcon
import app.cards.ui.SignatureResultView
import app.cards.ui.UsbIcon
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.NfcDisabled
import app.openpgp.card.Transport
import app.ui.icons.NfcOffIcon
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Renders the keyring as a reorderable lazy list. It merges any pending drag order into a local
 * copy of the UI state and passes the rendering to keyringItems together with the theme colours
 * and callbacks.
 */
@Composable
fun BoxScope.KeyringList(
    dragState: MutableState<KeyListState>,
    viewModel: KeyringViewModel,
    isWideLayout: Boolean,
    state: MutableState<KeyringUiState>,
    selectedKeys: List<*>,
    onKeyClick: (String) -> Unit,
    onKeyLongClick: (String) -> Unit,
    onDeleteKeyRequest: (String) -> Unit,
    onClearFocus: () -> Unit,
    expandedKey: MutableState<String?>,
) {
    val lazyListState = rememberLazyListState()
    // The effect is keyed on the list state, so one collector runs per list state and is cancelled
    // when this leaves composition. snapshotFlow emits only when isScrollInProgress changes value,
    // so onClearFocus runs once when each scroll starts, not on every frame.
    LaunchedEffect(lazyListState) {
        // Scrolling the list drops the current focus
        snapshotFlow { lazyListState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) onClearFocus()
        }
    }
    // Each drag step passes the current dragState and the moved item's old and new lazy-list
    // indices to viewModel.moveKey, and stores the returned state. Successive steps therefore
    // chain: dragging from index 2 to 3 and then to 4 calls moveKey twice, and the second call
    // receives the result of the first.
    val reorderableState = rememberReorderableLazyListState(lazyListState) { from, to ->
        dragState.value = viewModel.moveKey(dragState.value, from.index, to.index)
    }
    // While keys are being dragged, the reordered list is shown in manual order
    val reorderedKeys = dragState.value.reorderedKeys
    // The override exists only in this local copy and state.value itself is not modified. When
    // reorderedKeys is null, listState is the same object as state.value.
    val listState = if (reorderedKeys != null) {
        state.value.copy(sortMode = SortMode.MANUAL, displayedKeys = reorderedKeys)
    } else {
        state.value
    }
    val isManualOrder = listState.sortMode == SortMode.MANUAL
    // Drag handles depend only on wide layout or edit mode. Whether the order is manual is
    // computed separately in isManualOrder and passed along on its own.
    val showHandles = isWideLayout || state.value.isEditMode
    // The LazyColumn content lambda is not a composable context, so the theme colours are read
    // here and handed to keyringItems as plain values.
    val primary = MaterialTheme.colorScheme.primary
    val secondary = MaterialTheme.colorScheme.secondary
    val tertiary = MaterialTheme.colorScheme.tertiary
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // keyringItems receives both listState, which may carry the drag override, and the
        // original state holder. It can therefore read the displayed order and still reach the
        // shared state.
        keyringItems(
            listState,
            selectedKeys,
            primary,
            reorderableState,
            isManualOrder,
            onKeyClick,
            onKeyLongClick,
            showHandles,
            onDeleteKeyRequest,
            isWideLayout,
            secondary,
            tertiary,
            state,
            viewModel,
            expandedKey,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeyringScreenContent(
    padding: PaddingValues,
    onClearFocus: () -> Unit,
    viewModel: KeyringViewModel,
    state: MutableState<KeyringUiState>,
    dragState: MutableState<KeyListState>,
    isWideLayout: Boolean,
    selectedKeys: List<*>,
    onKeyClick: (String) -> Unit,
    onKeyLongClick: (String) -> Unit,
    onDeleteKeyRequest: (String) -> Unit,
    expandedKey: MutableState<String?>,
) {
    // The tap detector covers the whole screen, so a tap that no child consumes clears focus.
    // Keying pointerInput on Unit installs the detector once instead of restarting it on each
    // recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures { onClearFocus() } },
    ) {
        // The placeholder needs all three conditions. Before the first load, or while a load is
        // running, an empty key list still goes to the list branch. For example, with isLoaded
        // true, no keys and isLoading true, the pull-to-refresh list is shown instead of the
        // placeholder.
        if (state.value.isLoaded && state.value.keys.isEmpty() && !state.value.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The icon is decorative and has no content description, because the title and
                    // subtitle below carry the message.
                    Icon(
                        imageVector = KeyringIcon,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.keyring_empty_title),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = stringResource(R.string.keyring_empty_subtitle),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        } else {
            // The refresh indicator follows state.value.isRefreshing, and a pull only calls
            // viewModel.refresh. Because the scaffold padding is applied to this box, the
            // indicator and the list start inside the padded area.
            PullToRefreshBox(
                isRefreshing = state.value.isRefreshing,
                onRefresh = { viewModel.refresh() },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            ) {
                KeyringList(
                    dragState = dragState,
                    viewModel = viewModel,
                    isWideLayout = isWideLayout,
                    state = state,
                    selectedKeys = selectedKeys,
                    onKeyClick = onKeyClick,
                    onKeyLongClick = onKeyLongClick,
                    onDeleteKeyRequest = onDeleteKeyRequest,
                    onClearFocus = onClearFocus,
                    expandedKey = expandedKey,
                )
            }
        }
    }
}

/**
 * Shows the signing form and its outcomes only when a host activity exists and the card link is
 * ready. Otherwise it explains the NFC status. The message and PIN live in caller-owned holders,
 * so they survive switches between sign states.
 */
@Composable
fun CardSignContent(
    padding: PaddingValues,
    hostActivity: MainActivity?,
    cardState: CardLinkAvailability,
    signState: MutableState<CardSignState>,
    clipboardManager: ClipboardManager,
    onCancel: () -> Unit,
    canSign: Boolean,
    context: Context,
    signingKey: Any?,
    message: MutableState<String>,
    pinState: MutableState<String>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (hostActivity != null && cardState.isReady) {
            // Binding signState.value to a local val lets each branch smart-cast it and read
            // armored or message from that single snapshot.
            when (val value = signState.value) {
                is SigningInProgress -> {
                    // Only Transport.USB selects the USB icon and the working text. Any other
                    // transport gets the NFC icon and the hold-card prompt.
                    CardStatusMessage(
                        icon = if (cardState.transport == Transport.USB) UsbIcon else NfcIcon,
                        text = if (cardState.transport == Transport.USB) {
                            stringResource(R.string.card_usb_working)
                        } else {
                            stringResource(R.string.card_sign_hold_card)
                        },
                        showProgress = true,
                    )
                }
                is ArmoredResult -> {
                    // The copy lambda puts the armored text on the clipboard. The second lambda
                    // returns to AwaitingInput so another message can be signed, and onCancel is
                    // passed through unchanged.
                    SignatureResultView(
                        value.armored,
                        { clipboardManager.setText(AnnotatedString(value.armored)) },
                        { signState.value = AwaitingInput },
                        onCancel,
                    )
                }
                is FailedSign -> {
                    // The retry lambda only resets signState to AwaitingInput. The message and PIN
                    // holders are left alone, so the form reopens with the earlier input still in
                    // place.
                    CardErrorView(value.message) { signState.value = AwaitingInput }
                }
                is AwaitingInput -> {
                    // The form scrolls vertically so that its content can grow past the height of
                    // the centred box.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(vertical = 24.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.card_sign_intro),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(20.dp))
                        OutlinedTextField(
                            value = message.value,
                            onValueChange = { message.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.card_sign_message_label)) },
                            minLines = 3,
                        )
                        Spacer(Modifier.height(12.dp))
                        // The PIN is masked with PasswordVisualTransformation, uses a password
                        // keyboard and stays on one line. Its value is held only in pinState.
                        OutlinedTextField(
                            value = pinState.value,
                            onValueChange = { pinState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.card_pin_label)) },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true,
                        )
                        Spacer(Modifier.height(24.dp))
                        // The button is disabled when canSign is false, and canSign is also passed
                        // to startCardSign. Message and PIN go in as state holders, so
                        // startCardSign receives the holders themselves and reads their values
                        // only when the button is tapped.
                        Button(
                            onClick = {
                                startCardSign(hostActivity, canSign, signState, signingKey, message, pinState, context)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = canSign,
                        ) {
                            Text(stringResource(R.string.card_sign_action))
                        }
                    }
                }
            }
        } else {
            // No usable card link: explain whether NFC is switched off or missing
            CardStatusMessage(
                icon = NfcOffIcon,
                text = stringResource(
                    if (cardState.status == NfcDisabled) R.string.card_scan_nfc_disabled
                    else R.string.card_scan_nfc_unavailable
                ),
            )
        }
    }
}
