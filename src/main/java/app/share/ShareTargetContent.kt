/*
 * Builds the body of the share-target flow as a scrolling column that fits inside the padding it
 * is given. On each composition it reads the current phase from uiState. It shows a summary of the
 * shared content for the early phases, then shows exactly one screen for that phase. Screen
 * callbacks either forward to ShareTargetViewModel, which changes the phase, or run a context
 * helper and then call onNavigateBack.
 */
package app.share

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.ui.share.ShareTargetActivity

/**
 * Returns a composable lambda that takes PaddingValues instead of being composable itself, so it
 * can be passed wherever such a content slot is expected. The State holders are passed without
 * reading them first, so callbacks can read .value when they run.
 */
internal fun ShareTargetContent(
    uiState: State<ShareTargetUiState>,
    keyList: State<List<PGPKeyEntity>>,
    passphraseState: State<String>,
    viewModel: ShareTargetViewModel,
    context: Context,
    title: String,
    subtitle: String,
    message: String,
    hint: String,
    onNavigateBack: () -> Unit,
    onPickFile: (String) -> Unit,
): @Composable (PaddingValues) -> Unit = { padding ->
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(horizontal = 20.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The shared content stays visible while the user is still choosing what to do with it
        if (setOf(
                SharePhase.PickAction,
                SharePhase.PickRecipients,
                SharePhase.PickDecryptKey,
                SharePhase.NeedPassphrase,
                SharePhase.CardPin,
            ).contains(uiState.value.phase)
        ) {
            SharedContentSummary(uiState.value.sharedContent)
        }
        // The branches go by the phase's ordinal, so the numbers follow the declaration order of
        // SharePhase. Adding or reordering entries there changes which screen each phase shows,
        // and any ordinal above 10 throws.
        when (uiState.value.phase.ordinal) {
            0 -> PickActionScreen(
                uiState.value,
                { viewModel.chooseEncrypt() },
                { viewModel.chooseDecrypt() },
                {
                    openApp(context)
                    // Each direct action on this screen runs its context helper first and only
                    // then calls onNavigateBack.
                    onNavigateBack()
                },
                { text ->
                    copyText(context, text)
                    onNavigateBack()
                },
                { text ->
                    shareText(context, text)
                    onNavigateBack()
                },
                { text ->
                    openTextInApp(context, text)
                    onNavigateBack()
                },
            )
            // The confirm lambda reads uiState.value and keyList.value when it is clicked, so it
            // passes the state and keys current at that moment rather than those from composition.
            1 -> PickRecipientsScreen(
                uiState.value,
                viewModel::toggleRecipient,
                { viewModel.confirmRecipients(uiState.value, keyList.value) },
                { viewModel.goBack() },
            )
            2 -> PickDecryptKeyScreen(
                uiState.value,
                viewModel::selectDecryptKey,
                { viewModel.goBack() },
            )
            3 -> PassphraseScreen(
                uiState.value,
                viewModel::updatePassphrase,
                { viewModel.submitPassphrase() },
                { viewModel.goBack() },
            )
            4 -> {
                // The safe cast gives null when context is not a ShareTargetActivity, and
                // confirmCardPin receives that null as it is.
                val activity = context as? ShareTargetActivity
                CardPinScreen(
                    uiState.value,
                    viewModel::updateCardPin,
                    { viewModel.confirmCardPin(activity, title, subtitle, uiState.value, message, context, hint) },
                    { viewModel.goBack() },
                )
            }
            // No callbacks are passed, so this screen offers nothing to do until the view model
            // sets another phase.
            5 -> ProgressScreen()
            // Copy, save and share read uiState.value when clicked. The passphrase passed as the
            // last argument is read at composition.
            6 -> EncryptedTextResultScreen(
                uiState.value,
                { copyOutput(context, uiState.value) },
                { saveOutput(context, onPickFile, uiState.value, passphraseState.value) },
                { shareOutput(context, uiState.value) },
                onNavigateBack,
                passphraseState.value,
            )
            // File results take no copy action. The argument order here is save, passphrase,
            // share, which differs from the text result screens.
            7 -> EncryptedFileResultScreen(
                uiState.value,
                { saveOutput(context, onPickFile, uiState.value, passphraseState.value) },
                passphraseState.value,
                { shareOutput(context, uiState.value) },
                onNavigateBack,
            )
            8 -> DecryptedTextResultScreen(
                uiState.value,
                { copyOutput(context, uiState.value) },
                { saveOutput(context, onPickFile, uiState.value, passphraseState.value) },
                { shareOutput(context, uiState.value) },
                onNavigateBack,
                passphraseState.value,
            )
            9 -> DecryptedFileResultScreen(
                uiState.value,
                { saveOutput(context, onPickFile, uiState.value, passphraseState.value) },
                passphraseState.value,
                { shareOutput(context, uiState.value) },
                onNavigateBack,
            )
            // Retrying through reset and leaving through onNavigateBack are the only two ways out
            // of the error screen.
            10 -> ErrorScreen(
                uiState.value.errorMessage,
                { viewModel.reset() },
                onNavigateBack,
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
