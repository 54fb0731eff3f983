/*
 * Builds the Compose screens for reading a card and showing its key slots, along with helpers for
 * recovery codes, Bundle packing, argument checks and vector icons. ImportScreen owns a
 * CardReaderController for as long as it stays composed. The controller's callback bumps a counter
 * that forces the reader state to be recomputed. That state then drives a launched result handler,
 * a reader binding effect and CardScanBody. CardScanContent lays out the card's details and slots,
 * with SlotItem rendering each slot, and enables its buttons from the cameraGranted flag and the
 * slot fingerprints. generateCardCode and normalizeCode share one 32-character alphabet, and the
 * icon getters build each vector once and keep it in the object's public nullable fields, which
 * every caller in the process shares.
 */
package app.cards.ui

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import card.CardInfo
import app.openpgp.card.CardSlot
import app.openpgp.card.CardSlotInfo
import app.card.CardDetailsContent
import cardscan.CardScanBody
import cardscan.CardScanButtonLabels
import cardscan.CardScanTopBar
import cardscan.CardSlotsContent
import cardscan.ImportButtonContent
import cardscan.ScanState
import cardscan.bindReader
import cardscan.onReadResult
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import icons.ImportedIcons
import reader.CardReaderController
import backup.RecoveryInfo
import w1.c5_2
import w1.q7_2
import java.io.Serializable
import java.security.SecureRandom
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.Pair

/**
 * Card scan UI helpers.
 */
object CardScanUi {
    // Lazily built icon caches
    @JvmField var sharedIcon: ImageVector? = null
    /**
     * Filled by contentPasteIcon on its first access; any caller can read or reset this public
     * field.
     */
    @JvmField var contentPasteCache: ImageVector? = null
    /**
     * Filled by emailIcon on its first access and returned on every later call.
     */
    @JvmField var over: ImageVector? = null
    /**
     * Filled by folderOpenIcon on its first access and returned on every later call.
     */
    @JvmField var cancelButton: ImageVector? = null
    @JvmField var auxIcon: ImageVector? = null
    /**
     * Filled by openInNewIcon on its first access and returned on every later call.
     */
    @JvmField var confirmButton: ImageVector? = null
    /**
     * Filled by privacyTipIcon on its first access and returned on every later call.
     */
    @JvmField var color: ImageVector? = null
    @JvmField var extraIcon: ImageVector? = null
    /**
     * Filled by the star getter on its first access and returned on every later call.
     */
    @JvmField var deleteItem: ImageVector? = null
    /**
     * Filled by verifiedUserIcon on its first access and returned on every later call.
     */
    @JvmField var libraryButton: ImageVector? = null

    /**
     * Calls c5_2.f with a lambda that returns true for any argument, and hands back its q7_2
     * result unchanged.
     */
    @Composable
    fun rememberCardScanState(): q7_2 = c5_2.f { _: Any? -> true }

    // -----------------------------------------------------------------------
    // Card content
    // -----------------------------------------------------------------------

    @Composable
    fun CardScanContent(
        info: CardInfo,
        cameraGranted: Boolean,
        onScanClick: () -> Unit,
        onBack: () -> Unit,
        onSettings: () -> Unit,
        onClose: () -> Unit,
        onRetry: () -> Unit,
        onOpen: () -> Unit,
    ) {
        // The column scrolls vertically, so the two cards and four buttons stay reachable when
        // they are taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The memory icon is cached in IconCache.memory rather than in this object's fields,
            // so it is built on the first composition and reused afterwards.
            var memoryIcon = IconCache.memory
            if (memoryIcon == null) {
                // Built only when the cache is empty; the path coordinates below are in the 24 by
                // 24 viewport declared here.
                memoryIcon = ImageVector.Builder(
                    defaultWidth = 24.dp, defaultHeight = 24.dp,
                    viewportWidth = 24f, viewportHeight = 24f,
                    name = "Filled.Memory",
                    autoMirror = false,
                ).apply {
                    // A single filled path with several closed subpaths; the tint given at the
                    // Icon call replaces the black fill when drawn.
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(15f, 9f); lineTo(9f, 9f); verticalLineToRelative(6f); horizontalLineToRelative(6f); lineTo(15f, 9f)
                        close()
                        moveTo(13f, 13f); horizontalLineToRelative(-2f); verticalLineToRelative(-2f); horizontalLineToRelative(2f); verticalLineToRelative(2f)
                        close()
                        moveTo(21f, 11f); lineTo(21f, 9f); horizontalLineToRelative(-2f); lineTo(19f, 7f)
                        curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f); horizontalLineToRelative(-2f); lineTo(15f, 3f)
                        horizontalLineToRelative(-2f); verticalLineToRelative(2f); horizontalLineToRelative(-2f); lineTo(11f, 3f); lineTo(9f, 3f)
                        verticalLineToRelative(2f); lineTo(7f, 5f); curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(2f)
                        lineTo(3f, 9f); verticalLineToRelative(2f); horizontalLineToRelative(2f); verticalLineToRelative(2f); lineTo(3f, 13f)
                        verticalLineToRelative(2f); horizontalLineToRelative(2f); verticalLineToRelative(2f); curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                        horizontalLineToRelative(2f); verticalLineToRelative(2f); horizontalLineToRelative(2f); verticalLineToRelative(-2f)
                        horizontalLineToRelative(2f); verticalLineToRelative(2f); horizontalLineToRelative(2f); verticalLineToRelative(-2f)
                        horizontalLineToRelative(2f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); verticalLineToRelative(-2f)
                        horizontalLineToRelative(2f); verticalLineToRelative(-2f); horizontalLineToRelative(-2f); verticalLineToRelative(-2f)
                        horizontalLineToRelative(2f)
                        close()
                        moveTo(17f, 17f); lineTo(7f, 17f); lineTo(7f, 7f); horizontalLineToRelative(10f); verticalLineToRelative(10f)
                        close()
                    }
                }.build()
                // Storing the icon here is what prevents a rebuild on every later recomposition.
                IconCache.memory = memoryIcon
            }
            // The 24 dp vector is scaled to 48 dp. A null contentDescription marks the icon as
            // decorative for accessibility services.
            Icon(
                imageVector = memoryIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.card_scan_found_title),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both cards render from the same info object, so details and slots always describe
            // one card.
            Card(modifier = Modifier.fillMaxWidth()) {
                CardDetailsContent(info)
            }
            Spacer(modifier = Modifier.height(12.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                CardSlotsContent(info)
            }
            Spacer(modifier = Modifier.height(24.dp))

            // The first action needs at least one slot holding a key
            val canScan = !cameraGranted && info.slots.any { it.fingerprint != null }
            // Example: a card whose three slots all have a null fingerprint keeps this button
            // disabled even when cameraGranted is false. When cameraGranted is true, the button is
            // disabled whatever the slots hold.
            Button(
                onClick = onScanClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = canScan,
            ) {
                // The button's content depends on cameraGranted; the enabled rule above is
                // separate from it.
                ImportButtonContent(cameraGranted)
            }
            // This button and the next two share the enabled rule !cameraGranted, so when
            // cameraGranted is true all four actions here are disabled together.
            OutlinedButton(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth(),
                enabled = !cameraGranted,
                content = CardScanButtonLabels.backLabel,
            )
            OutlinedButton(
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth(),
                enabled = !cameraGranted,
                content = CardScanButtonLabels.retryLabel,
            )
            OutlinedButton(
                onClick = onOpen,
                modifier = Modifier.fillMaxWidth(),
                enabled = !cameraGranted,
                content = CardScanButtonLabels.openLabel,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    // -----------------------------------------------------------------------
    // Import screen
    // -----------------------------------------------------------------------

    @Composable
    fun ImportScreen(
        onBack: () -> Unit,
        onImport: () -> Unit,
        onSave: () -> Unit,
        onCancel: () -> Unit,
        onNext: () -> Unit,
        onPrev: () -> Unit,
    ) {
        // Read during composition; the same context is given to the reader, to bindReader and to
        // the body.
        val context = LocalContext.current
        // The safe cast gives null for any context that is not a MainActivity. Both NFC flags
        // below are then false, and the null activity is passed on to bindReader and CardScanBody.
        val activity = context as? MainActivity
        // Shared lock handed to the reader binding
        val readerLock = remember { Any() }
        // The repository is fetched once per composition of this screen and passed to the body for
        // its actions.
        val repository = remember { ZaldaViaApp.instance.keyRepository() }
        val coroutineScope = rememberCoroutineScope()
        // Incremented by the reader's callback. Because the counter is a key of readerState's
        // remember below, each increment recomputes the reader state.
        val refreshCounter = remember { mutableStateOf(0) }
        // Created once and kept across recompositions; its only link back into the UI is the
        // counter bump.
        val reader = remember { CardReaderController(context) { refreshCounter.value++ } }
        // Keyed on the remembered reader, so this runs once and closes the controller when the
        // screen leaves composition.
        DisposableEffect(reader) {
            onDispose { reader.close() }
        }

        // getDefaultAdapter returns null on devices without NFC hardware, which makes nfcAvailable
        // false.
        val nfcAvailable = activity != null && NfcAdapter.getDefaultAdapter(activity) != null
        // Comparing to true treats a missing adapter the same as a disabled one. Both flags are
        // re-read on every recomposition.
        val nfcEnabled = activity != null && NfcAdapter.getDefaultAdapter(activity)?.isEnabled == true
        // Recomputed only when the counter or one of the NFC flags changes. Example: switching NFC
        // on takes effect here at the next recomposition, when nfcEnabled flips to true.
        val readerState = remember(refreshCounter.value, nfcAvailable, nfcEnabled) {
            reader.currentState(nfcAvailable, nfcEnabled)
        }
        // These state holders are owned here and mutated inside CardScanBody and bindReader, so
        // they survive recomposition.
        val scanState = remember { mutableStateOf<ScanState>(ScanState.Idle) }
        val dialogVisible = remember { mutableStateOf(false) }
        val actionRunning = remember { mutableStateOf(false) }
        val snackbarHostState = remember { SnackbarHostState() }
        // Resolved during composition because stringResource is composable; the body receives the
        // plain string for later use.
        val importedMessage = stringResource(R.string.card_scan_imported)

        // Restarts whenever readerState.result changes, cancelling any run still in progress for
        // the previous result.
        LaunchedEffect(readerState.result) {
            onReadResult(readerState, reader, refreshCounter)
        }
        // bindReader's return value serves as this effect's dispose result. A change of activity
        // or reader mode disposes the old binding before the new one is made.
        DisposableEffect(activity, readerState.mode) {
            bindReader(readerState, activity, context, reader, scanState, readerLock)
        }

        // The Scaffold's inner padding is passed to CardScanBody as its first argument, keeping
        // content clear of the top bar.
        Scaffold(
            topBar = { CardScanTopBar(onBack) },
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { padding ->
            CardScanBody(
                padding,
                readerState,
                scanState,
                activity,
                coroutineScope,
                repository,
                importedMessage,
                context,
                onImport,
                onSave,
                onCancel,
                onNext,
                onPrev,
                actionRunning,
                dialogVisible,
                snackbarHostState,
            )
        }
    }

    // -----------------------------------------------------------------------
    // Shared composables
    // -----------------------------------------------------------------------

    @Composable
    fun StatusMessage(icon: ImageVector, message: String) {
        // Used for neutral states; the half-alpha tint keeps the icon visually below the message
        // text.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = message,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }

    @Composable
    fun ImportedContent(onContinue: () -> Unit) {
        // Shown after a successful import; onContinue is the only action offered.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                imageVector = ImportedIcons.importedIcon(),
                contentDescription = null,
                modifier = Modifier.size(72.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.card_scan_imported),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(24.dp))
            FilledTonalButton(
                onClick = onContinue,
                content = CardScanButtonLabels.importedActionLabel,
            )
        }
    }

    @Composable
    fun InfoRow(label: String, value: String) {
        // SpaceBetween places the label at the start and the value at the end of the full-width
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = value,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    @Composable
    fun ErrorContent(message: String, onAction: () -> Unit) {
        // The error color distinguishes this from StatusMessage; the single button runs the
        // caller's onAction.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                imageVector = ErrorIcons.errorIcon(),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.error,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = message,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = onAction,
                content = CardScanButtonLabels.errorActionLabel,
            )
        }
    }

    @Composable
    fun ScanPromptSection() {
        // With no progress value, the CircularProgressIndicator at the bottom spins indefinitely
        // while waiting for a card.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                imageVector = PromptIcons.scanIcon(),
                contentDescription = null,
                modifier = Modifier.size(96.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.card_scan_prompt_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.card_scan_prompt_body),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(24.dp))
            CircularProgressIndicator()
        }
    }

    @Composable
    fun SectionHeader(title: String) {
        // Primary color plus bottom padding separate a section title from the rows under it.
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall,
        )
    }

    @Composable
    fun SlotItem(slot: CardSlotInfo) {
        // Copying the property into a local lets the null checks below smart-cast it to a non-null
        // String.
        val fingerprint = slot.fingerprint
        // The when has no else branch, so it must cover every CardSlot value; adding a slot kind
        // breaks compilation until it gets a title here.
        val title = when (slot.kind) {
            CardSlot.SIG -> stringResource(R.string.card_scan_slot_signature)
            CardSlot.DEC -> stringResource(R.string.card_scan_slot_decryption)
            CardSlot.AUT -> stringResource(R.string.card_scan_slot_authentication)
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = title, style = MaterialTheme.typography.bodyMedium)
                // A filled slot shows its displayAlgorithm in the normal color; an empty slot
                // shows the empty-slot text in the dimmer variant color.
                val label = if (fingerprint != null) {
                    slot.displayAlgorithm
                } else {
                    stringResource(R.string.card_scan_slot_empty)
                }
                Text(
                    text = label,
                    color = if (fingerprint != null) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Locale.ROOT keeps uppercasing independent of device language. Example: "a1b2c3d4e5"
            // becomes "A1B2 C3D4 E5", since a length not divisible by four leaves a shorter last
            // group.
            if (fingerprint != null) {
                // Fingerprint shown in groups of four characters
                Text(
                    text = fingerprint.uppercase(Locale.ROOT).chunked(4).joinToString(" "),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Shown only for filled slots. A null creationTime falls back to the unknown-date
            // text, inserted into the same format string.
            if (fingerprint != null) {
                // Date treats the value as milliseconds since the epoch, and it is formatted in
                // the MEDIUM style for the device's current locale.
                val created = slot.creationTime?.let {
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(it))
                }
                Text(
                    text = stringResource(
                        R.string.card_scan_slot_generated,
                        created ?: stringResource(R.string.card_scan_slot_generated_unknown),
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    // -----------------------------------------------------------------------
    // Card code generation & normalization
    // -----------------------------------------------------------------------

    /** Normalize user-entered card code: uppercase, strip dashes/spaces, swap I/L->1 O->0. */
    fun normalizeCode(input: String): String {
        // Capacity 24 matches a generated code, but the builder grows for longer input, and the
        // result length is never checked.
        val sb = StringBuilder(24)
        for (c in input) {
            when (val ch = c.uppercaseChar()) {
                '-', ' ', '\t', '\n', '\r' -> {}
                'I', 'L' -> sb.append('1')
                'O' -> sb.append('0')
                '_' -> {}
                else -> if (ch in "0123456789ABCDEFGHJKMNPQRSTVWXYZ") sb.append(ch)
            }
        }
        // Because dashes are stripped and every kept character is in the generator's alphabet,
        // normalizing a display code from generateCardCode returns its full code.
        return sb.toString()
    }

    /** Generate a 24-char recovery code (120 bits, 4 groups of 6) + display format. */
    fun generateCardCode(): RecoveryInfo {
        // 120 bits divide evenly into 24 five-bit groups, so no partial group is left over after
        // the last byte.
        val bytes = ByteArray(15) // 120 bits
        // A fresh SecureRandom is created for each call, and only these 15 bytes are drawn from
        // it.
        SecureRandom().nextBytes(bytes)
        // 32 symbols, so each five-bit value from 0 to 31 picks exactly one. I, L, O and U are
        // absent, which matches what normalizeCode keeps.
        val chars = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"
        val sb = StringBuilder(24)
        var bitBuffer = 0
        var bitsLeft = 0
        for (b in bytes) {
            // Masking with 0xFF turns a signed byte into 0..255; without it, a byte of -1 would
            // set every high bit of the buffer. Old bits shifted past bit 31 are lost, but at most
            // 12 live bits are ever read.
            bitBuffer = (bitBuffer shl 8) or (b.toInt() and 0xFF)
            bitsLeft += 8
            // Takes five bits at a time, highest first. Example: bytes 0xFF then 0x00 give indexes
            // 31, then 28 and 0 (bits 11111, 11100, 00000), emitting "ZW0" and leaving one bit for
            // the next byte.
            while (bitsLeft >= 5) {
                bitsLeft -= 5
                sb.append(chars[(bitBuffer ushr bitsLeft) and 0x1F])
            }
        }
        val fullCode = sb.toString()
        // Example layout: 24 characters become four groups of six joined by dashes, for 27
        // characters in total.
        val display = fullCode.chunked(6).joinToString("-")
        return RecoveryInfo(fullCode, display)
    }

    // -----------------------------------------------------------------------
    // Icons
    // -----------------------------------------------------------------------

    val emailIcon: ImageVector get() {
        // Builds the Filled.Email vector only while the over field is null, then returns the
        // stored instance on every later call.
        if (over != null) return over!!
        over = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.Email",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20f, 4f); lineTo(4f, 4f); curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f); lineTo(2f, 18f); curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f); horizontalLineToRelative(16f)
                curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); lineTo(22f, 6f); curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                close()
                moveTo(20f, 8f); lineToRelative(-8f, 5f); lineToRelative(-8f, -5f); lineTo(4f, 6f); lineToRelative(8f, 5f); lineToRelative(8f, -5f); verticalLineToRelative(2f)
                close()
            }
        }.build()
        return over!!
    }

    val folderOpenIcon: ImageVector get() {
        // Builds the Filled.FolderOpen vector only while cancelButton is null; later calls return
        // that same instance.
        if (cancelButton != null) return cancelButton!!
        cancelButton = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.FolderOpen",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20f, 6f); horizontalLineToRelative(-8f); lineToRelative(-2f, -2f); lineTo(4f, 4f)
                curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f); lineTo(2f, 18f); curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(16f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); lineTo(22f, 8f); curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                close()
                moveTo(20f, 18f); lineTo(4f, 18f); lineTo(4f, 8f); horizontalLineToRelative(16f)
                verticalLineToRelative(10f)
                close()
            }
        }.build()
        return cancelButton!!
    }

    val contentPasteIcon: ImageVector get() {
        // Same build-once pattern, cached in contentPasteCache. The reflective curves close the
        // small circle near the top of the shape.
        if (contentPasteCache != null) return contentPasteCache!!
        contentPasteCache = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.ContentPaste",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(19f, 2f); horizontalLineToRelative(-4.18f); curveTo(14.4f, 0.84f, 13.3f, 0f, 12f, 0f); curveToRelative(-1.3f, 0f, -2.4f, 0.84f, -2.82f, 2f)
                lineTo(5f, 2f); curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(16f); curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(14f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); lineTo(21f, 4f); curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                close()
                moveTo(12f, 2f); curveToRelative(0.55f, 0f, 1f, 0.45f, 1f, 1f); reflectiveCurveToRelative(-0.45f, 1f, -1f, 1f); reflectiveCurveToRelative(-1f, -0.45f, -1f, -1f); reflectiveCurveToRelative(0.45f, -1f, 1f, -1f)
                close()
                moveTo(19f, 20f); lineTo(5f, 20f); lineTo(5f, 4f); horizontalLineToRelative(2f); verticalLineToRelative(3f); horizontalLineToRelative(10f); lineTo(17f, 4f); horizontalLineToRelative(2f)
                verticalLineToRelative(16f); close()
            }
        }.build()
        return contentPasteCache!!
    }

    val privacyTipIcon: ImageVector get() {
        // Builds Filled.PrivacyTip once into the color field; setting that field to null elsewhere
        // forces a rebuild on the next access.
        if (color != null) return color!!
        color = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.PrivacyTip",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(12f, 1f); lineTo(3f, 5f); verticalLineToRelative(6f); curveToRelative(0f, 5.55f, 3.84f, 10.74f, 9f, 12f)
                curveToRelative(5.16f, -1.26f, 9f, -6.45f, 9f, -12f); verticalLineTo(5f); lineTo(12f, 1f); lineTo(12f, 1f)
                close()
                moveTo(11f, 7f); horizontalLineToRelative(2f); verticalLineToRelative(2f); horizontalLineToRelative(-2f)
                verticalLineTo(7f); close()
                moveTo(11f, 11f); horizontalLineToRelative(2f); verticalLineToRelative(6f); horizontalLineToRelative(-2f)
                verticalLineTo(11f); close()
            }
        }.build()
        return color!!
    }

    val verifiedUserIcon: ImageVector get() {
        // Builds Filled.VerifiedUser once into libraryButton and returns the cached instance
        // afterwards.
        if (libraryButton != null) return libraryButton!!
        libraryButton = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.VerifiedUser",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(12f, 1f); lineTo(3f, 5f); verticalLineToRelative(6f); curveToRelative(0f, 5.55f, 3.84f, 10.74f, 9f, 12f)
                curveToRelative(5.16f, -1.26f, 9f, -6.45f, 9f, -12f); lineTo(21f, 5f); lineToRelative(-9f, -4f)
                close()
                moveTo(10f, 17f); lineToRelative(-4f, -4f); lineToRelative(1.41f, -1.41f); lineTo(10f, 14.17f); lineToRelative(6.59f, -6.59f)
                lineTo(18f, 9f); lineToRelative(-8f, 8f); close()
            }
        }.build()
        return libraryButton!!
    }

    val star: ImageVector get() {
        // Builds Filled.Star once into deleteItem; the star is drawn as a single closed path.
        if (deleteItem != null) return deleteItem!!
        deleteItem = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.Star",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(12f, 17.27f); lineTo(18.18f, 21f); lineToRelative(-1.64f, -7.03f); lineTo(22f, 9.24f); lineToRelative(-7.19f, -0.61f)
                lineTo(12f, 2f); lineTo(9.19f, 8.63f); lineTo(2f, 9.24f); lineToRelative(5.46f, 4.73f)
                lineTo(5.82f, 21f); close()
            }
        }.build()
        return deleteItem!!
    }

    val openInNewIcon: ImageVector get() {
        // Builds Filled.OpenInNew once into confirmButton; the second subpath draws the arrow
        // separately from the box.
        if (confirmButton != null) return confirmButton!!
        confirmButton = ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
            name = "Filled.OpenInNew",
            autoMirror = false,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(19f, 19f); horizontalLineTo(5f); verticalLineTo(5f); horizontalLineToRelative(7f)
                verticalLineTo(3f); horizontalLineTo(5f)
                curveToRelative(-1.11f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(14f); curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
                horizontalLineToRelative(14f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f); verticalLineToRelative(-7f); horizontalLineToRelative(-2f)
                verticalLineToRelative(7f)
                close()
                moveTo(14f, 3f); verticalLineToRelative(2f); horizontalLineToRelative(3.59f); lineToRelative(-9.83f, 9.83f)
                lineToRelative(1.41f, 1.41f); lineTo(19f, 6.41f); verticalLineTo(10f); horizontalLineToRelative(2f)
                verticalLineTo(3f); horizontalLineToRelative(-7f); close()
            }
        }.build()
        return confirmButton!!
    }

    /**
     * Maps a single-bit flag to its bit position. Example: 16 gives 4, and 256 gives 8. Zero,
     * combined flags such as 3, and any value above 256 throw IllegalArgumentException.
     */
    fun flagToIndex(flag: Int): Int = when (flag) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$flag")
    }

    /**
     * Bundle(values.size) only sizes the backing map. A repeated key keeps the last value put for
     * it, and an empty argument list returns an empty Bundle.
     */
    fun bundleOf(vararg values: Pair<String, Any?>): Bundle {
        val bundle = Bundle(values.size)

        // Branch order matters. Boxed primitives and CharSequence, which includes String, are
        // matched before the general Serializable branch. Typed arrays are matched before
        // Array<*>, and Array<*> comes before Serializable, because JVM arrays are Serializable
        // too.
        for ((name, value) in values) {
            when (value) {
                // A null value is stored through putString, so reading the key back as a String
                // gives null.
                null -> bundle.putString(name, null as String?)
                is Boolean -> bundle.putBoolean(name, value)
                is Byte -> bundle.putByte(name, value)
                is Char -> bundle.putChar(name, value)
                is Double -> bundle.putDouble(name, value)
                is Float -> bundle.putFloat(name, value)
                is Int -> bundle.putInt(name, value)
                is Long -> bundle.putLong(name, value)
                is Short -> bundle.putShort(name, value)
                is Bundle -> bundle.putBundle(name, value)
                is CharSequence -> bundle.putCharSequence(name, value)
                is Parcelable -> bundle.putParcelable(name, value)
                is BooleanArray -> bundle.putBooleanArray(name, value)
                is ByteArray -> bundle.putByteArray(name, value)
                is CharArray -> bundle.putCharArray(name, value)
                is DoubleArray -> bundle.putDoubleArray(name, value)
                is FloatArray -> bundle.putFloatArray(name, value)
                is IntArray -> bundle.putIntArray(name, value)
                is LongArray -> bundle.putLongArray(name, value)
                is ShortArray -> bundle.putShortArray(name, value)

                is Array<*> -> {
                    // An object array always has a component type, so the !! below cannot fail for
                    // values reaching this branch.
                    val componentType = value::class.java.getComponentType()
                    @Suppress("UNCHECKED_CAST")
                    when {
                        // Parcelable arrays are checked first. Among the remaining checks, String
                        // comes before CharSequence so a String array goes to putStringArray, not
                        // the general CharSequence array branch.
                        Parcelable::class.java.isAssignableFrom(componentType!!) -> {
                            bundle.putParcelableArray(
                                name,
                                value as Array<out Parcelable?>?
                            )
                        }

                        String::class.java.isAssignableFrom(componentType) -> {
                            bundle.putStringArray(
                                name,
                                value as Array<out String?>?
                            )
                        }

                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            bundle.putCharSequenceArray(
                                name,
                                value as Array<out CharSequence?>?
                            )
                        }

                        // An array of any other Serializable element type is stored whole as one
                        // Serializable value.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            bundle.putSerializable(name, value)
                        }

                        else -> {
                            // Reached for arrays whose element type is none of the above; the
                            // message names the element type and the key.
                            throw IllegalArgumentException(
                                "Illegal value array type " + componentType.getCanonicalName() + " for key \"" + name + "\""
                            )
                        }
                    }
                }

                is Serializable -> bundle.putSerializable(name, value)
                is IBinder -> bundle.putBinder(name, value)
                is Size -> bundle.putSize(name, value)
                is SizeF -> bundle.putSizeF(name, value)

                else -> throw IllegalArgumentException(
                    "Illegal value type " + value::class.java.getCanonicalName() + " for key \"" + name + "\""
                )
            }
        }

        // Any value type not listed above throws instead of being dropped, so a returned Bundle
        // holds every pair given.
        return bundle
    }

    /**
     * require throws IllegalArgumentException; a null errorMessage becomes the text "null" through
     * toString.
     */
    fun checkArgument(errorMessage: String?, shouldBeTrue: Boolean) {
        require(shouldBeTrue) { errorMessage.toString() }
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false.
     */
    fun checkArgument(shouldBeTrue: Boolean) {
        if (!shouldBeTrue) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Both bounds are inclusive. Example: value 11 with lower 0 and upper 10 fails the second
     * check with "(too high)". If lower exceeds upper, every value fails one of the checks.
     */
    fun checkInRange(what: String, value: Int, lower: Int, upper: Int) {
        require(value >= lower) { "$what is out of range of [$lower, $upper] (too low)" }
        require(value <= upper) { "$what is out of range of [$lower, $upper] (too high)" }
    }

    /**
     * Throws NullPointerException rather than IllegalArgumentException. Being inline, the message
     * argument is evaluated at the call site even when the value is not null.
     */
    inline fun checkNotNull(alwaysNotNull: Any?, errorMessage: String?) {
        if (alwaysNotNull == null) {
            throw NullPointerException(errorMessage.toString())
        }
    }

    /**
     * check throws IllegalStateException carrying errorMessage when stateToCheck is false.
     */
    inline fun checkState(errorMessage: String, stateToCheck: Boolean) {
        check(stateToCheck) { errorMessage }
    }

    /**
     * Passes null and false to the channel's j call and returns its Boolean unchanged.
     */
    fun tryConsume(channel: tb.e_2): Boolean = channel.j(null, false)

    /** Returns a no-op callback, the single callback, or one combining all of them. */
    fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
        // The list is only read here. With one element, that same callback object is returned
        // rather than a wrapper, while two or more are handed over together.
        if (callbacks.isEmpty()) return v.h0_2()
        if (callbacks.size == 1) return callbacks[0]
        return v.g0_2(callbacks)
    }

    /**
     * The adjustment value is computed only on Android 12 (API level S) and newer; older versions
     * pass 0.
     */
    fun createCardScanner(context: Context): y3.e_2 {
        val config = v.b0_2(12)
        context.applicationContext
        val adjustment =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) y3.k.a.a(context) else 0
        return y3.e_2(config, y3.a_2(adjustment))
    }
}
