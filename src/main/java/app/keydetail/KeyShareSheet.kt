/*
 * Shows a modal bottom sheet for exporting a key. It holds three pieces of remembered state and
 * passes both the states and values derived from them to ShareSheetContent, which can write to
 * them. The copy, save-file and share callbacks are passed through unchanged.
 */
package app.keydetail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

object KeyShareSheet {

    @JvmField
    val NO_INDEX: Int = 0

    private val ErrorRed = Color(0xFFEF4444)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showKeyShareSheet(
        keyOwnerLabel: String,
        keyEmail: String,
        shortFingerprint: String,
        keyIndex: Int,
        isPrivateCopy: Boolean,
        onCopy: (Boolean, String?) -> Unit,
        onSaveFile: (Boolean, String?) -> Unit,
        onShare: (Boolean, String?) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val textState = remember { mutableStateOf("") }
        val shareDetailsState = remember { mutableStateOf("") }
        val showPublicOnlyLabelState = remember { mutableStateOf(false) }
        // The typed text is passed on only for a public copy, and only when it has non-blank
        // content. A private copy, or text made only of spaces, gives null.
        val annotatedSelectedText = textState.value.takeIf { !isPrivateCopy && it.isNotBlank() }
        // This is true when text exists and differs from shareDetailsState; for example, "a"
        // against a stored "" gives true, and equal strings give false. It is recomputed on each
        // recomposition, unlike showPublicOnlyLabelState, which is passed along but not read here.
        val showPublicOnlyLabel = textState.value.isNotEmpty() && textState.value != shareDetailsState.value

        ModalBottomSheet(
            sheetState = sheetState,
            onDismissRequest = onDismiss,
        ) {
            ShareSheetContent(
                keyOwnerLabel = keyOwnerLabel,
                keyEmail = keyEmail,
                shortFingerprint = shortFingerprint,
                keyIndex = keyIndex,
                selectedText = annotatedSelectedText,
                isPrivateCopy = isPrivateCopy,
                showPublicOnlyLabel = showPublicOnlyLabel,
                onCopy = onCopy,
                onSaveFile = onSaveFile,
                onShare = onShare,
                onDismiss = onDismiss,
                textState = textState,
                shareDetailsState = shareDetailsState,
                showPublicOnlyLabelState = showPublicOnlyLabelState,
            )
        }
    }
}
