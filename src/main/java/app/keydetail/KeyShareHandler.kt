/*
 * Hosts a key-export bottom sheet. It owns the passphrase, confirmation, visibility and
 * include-secret state, and hands them to ExportKeySheetContent along with the caller's labels and
 * callbacks. The mismatch flag and the passphrase to export are recomputed from that state on each
 * recomposition, so they always match what was typed.
 */
package app.keydetail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

private val DangerRed = Color(0xFFEF4444)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExportKeySheet(
    keyOwnerLabel: String,
    keyEmail: String,
    shortFingerprint: String,
    keyCount: Int,
    isPublicOnly: Boolean,
    onCopy: (Boolean, String?) -> Unit,
    onSaveFile: (Boolean, String?) -> Unit,
    onShare: (Boolean, String?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Opens straight to full height, with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Held with remember, so it survives recomposition but resets when the sheet leaves
    // composition.
    val passphrase = remember { mutableStateOf("") }
    val confirmPassphrase = remember { mutableStateOf("") }
    val passphraseVisible = remember { mutableStateOf(false) }
    val confirmVisible = remember { mutableStateOf(false) }
    // An empty passphrase never counts as a mismatch: "abc" against "" gives true, while ""
    // against "x" gives false.
    val passphraseMismatch =
        passphrase.value.isNotEmpty() && passphrase.value != confirmPassphrase.value
    // Public-only exports never carry a passphrase.
    val exportPassphrase =
        if (!isPublicOnly && !passphrase.value.isBlank()) passphrase.value else null
    val includeSecret = remember { mutableStateOf(false) }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        ExportKeySheetContent(
            isPublicOnly,
            passphraseMismatch,
            onCopy,
            exportPassphrase,
            onSaveFile,
            onShare,
            onDismiss,
            keyOwnerLabel,
            keyEmail,
            shortFingerprint,
            keyCount,
            passphrase,
            passphraseVisible,
            confirmPassphrase,
            confirmVisible,
            includeSecret,
        )
    }
}
