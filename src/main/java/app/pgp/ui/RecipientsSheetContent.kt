/*
 * Builds two Compose content lambdas for an encryption share flow. One fills a bottom sheet with a
 * searchable recipient picker, and the other draws the share-target screen for whichever step the
 * state currently holds. Both read caller-owned MutableState holders on each composition and
 * report user input through those holders, plain callbacks or view-model method references. Action
 * objects are wrapped in keyed remember calls, so they are rebuilt only when their inputs change.
 * The step screen switches on the step's ordinal, so its branches depend on the declaration order
 * of ShareStep.
 */
package app.pgp.ui

import actions.CompletionAction
import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import components.NoticeCard
import launch.OpenFullAppAction
import results.ResultShareAction
import sharetarget.ActionCard
import sharetarget.ErrorContent
import sharetarget.LoadingContent
import sharetarget.ResultAction
import sharetarget.ResultActions
import sharetarget.ResultPreview
import sharetarget.ShareStep
import sharetarget.ShareTargetActions
import sharetarget.ShareTargetState
import sharetarget.ShareTargetViewModel
import sharetarget.StepAdvanceAction
import signing.SignerConfirmAction
import steps.CardPinStep
import steps.CompletionStep
import steps.PassphraseStep
import steps.RecipientsStep
import steps.SignerStep
import steps.StepHeader

/**
 * Returns a ColumnScope lambda for the caller to invoke inside a sheet. The two lists arrive
 * already matched. This code never filters them by query; it only shows the query in the search
 * field and in the no-match message.
 */
internal fun recipientsSheetContent(
    notice: SheetNotice?,
    matchingKeys: ArrayList<*>,
    matchingEntries: ArrayList<*>,
    onToggleRecipient: (String) -> Unit,
    selectedRecipients: List<String>,
    onRecipientDetails: (String) -> Unit,
    onDone: () -> Unit,
    query: MutableState<String>,
    hideAddButton: Boolean,
    onAdd: () -> Unit,
    extrasEnabled: Boolean,
    onExtraResult: ((String, String) -> Unit)?,
    onExtraAction: () -> Unit,
    showExtraDialog: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
  Column(
      modifier = Modifier.fillMaxWidth()
          .navigationBarsPadding()
          .imePadding()
          .padding(horizontal = 20.dp)
          .padding(bottom = 24.dp)
          .animateContentSize(),
  ) {
    Text(
        text = stringResource(R.string.encrypt_recipients_choose),
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(12.dp))
    OutlinedTextField(
        value = query.value,
        onValueChange = { query.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Search") },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        singleLine = true,
    )
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // Add is omitted entirely when hideAddButton is true, rather than disabled.
      if (!hideAddButton) {
        TextButton(onClick = onAdd) { Text("Add") }
      }
      // The weighted spacer pushes Choose and Manage to the right edge, even when Add is hidden.
      Spacer(Modifier.weight(1f))
      // Choose needs both extrasEnabled and a non-null onExtraResult. It only sets showExtraDialog
      // to true, and nothing here draws that dialog. Manage, below, needs only extrasEnabled.
      if (extrasEnabled && onExtraResult != null) {
        TextButton(onClick = { showExtraDialog.value = true }) { Text("Choose") }
      }
      if (extrasEnabled) {
        TextButton(onClick = onExtraAction) { Text("Manage") }
      }
    }
    if (notice != null) {
      NoticeCard(notice, Modifier.padding(vertical = 8.dp))
    }
    // The no-match text appears only when both lists are empty. For example, zero keys with two
    // entries still shows the list.
    if (matchingKeys.isEmpty() && matchingEntries.isEmpty()) {
      Text(
          text = stringResource(R.string.encrypt_recipients_no_match_format, query.value),
          modifier = Modifier.padding(vertical = 16.dp),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodyMedium,
      )
    } else {
      // The 360dp cap keeps the list scrolling inside the sheet, so the Done button stays on
      // screen. The content lambda is remembered on all five inputs it captures. Dropping
      // selectedRecipients from the keys, for instance, would keep serving content built with the
      // old selection.
      LazyColumn(
          modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
          content = remember(
              matchingEntries,
              onToggleRecipient,
              matchingKeys,
              selectedRecipients,
              onRecipientDetails,
          ) {
            RecipientListContent(
                matchingEntries,
                matchingKeys,
                onToggleRecipient,
                selectedRecipients,
                onRecipientDetails,
            )
          },
      )
    }
    Spacer(Modifier.height(12.dp))
    // Done calls onDone directly, and no check on the selection happens here.
    Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { Text("Done") }
  }
}

/**
 * Returns a lambda that takes the insets from its host. The column applies them first, then side
 * padding, and scrolls vertically so tall steps stay reachable.
 */
internal fun shareTargetContent(
    uiState: MutableState<ShareTargetState>,
    pendingAction: MutableState<*>,
    completed: MutableState<Boolean>,
    resultLabel: MutableState<String>,
    shareState: MutableState<*>,
    context: Context,
    onClose: () -> Unit,
    requestText: String,
    requestType: String,
    requestSource: String,
    requestAction: String,
    viewModel: ShareTargetViewModel,
    signRequested: Boolean,
    replacesText: Boolean,
): @Composable (PaddingValues) -> Unit = { padding ->
  Column(
      modifier = Modifier.padding(padding)
          .padding(horizontal = 20.dp)
          .fillMaxHeight()
          .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    // The input summary header appears only on the four input-gathering steps, not on loading,
    // completion, result or error.
    if (uiState.value.step in
        setOf(ShareStep.PickRecipients, ShareStep.PickSigner, ShareStep.Passphrase, ShareStep.CardPin)) {
      StepHeader(uiState.value.inputSummary)
    }
    // Branches follow the declaration order of ShareStep.
    when (uiState.value.step.ordinal) {
      // Ordinals are matched as plain numbers, so reordering or adding ShareStep entries shifts
      // every branch. Any ordinal past 8 throws.
      0 -> LoadingContent()

      1 -> {
        if (signRequested && uiState.value.keys.isNotEmpty()) {
          Text(
              text = stringResource(R.string.encdec_error_sign_no_signing_key),
              color = MaterialTheme.colorScheme.error,
              style = MaterialTheme.typography.bodyMedium,
          )
        }
        // The open-full-app action is remembered on context and onClose, so it keeps the same
        // instance across recompositions until one of them changes.
        ActionCard(
            stringResource(R.string.share_target_open_full_app),
            stringResource(R.string.share_target_open_full_app_subtitle_setup),
            Icons.AutoMirrored.Filled.OpenInNew,
            remember(context, onClose) { OpenFullAppAction(context, onClose, 1) },
        )
      }

      2 -> {
        // The toggle, sign and signer-picker calls go straight to view-model methods. Only the
        // advance action is a remembered object, and it shares the pendingAction holder with the
        // signer step's advance action.
        RecipientsStep(
            uiState.value,
            viewModel::toggleRecipient,
            viewModel::setSignMessage,
            viewModel::openSignerPicker,
            remember(uiState, viewModel) { StepAdvanceAction(viewModel, uiState, pendingAction, 0) },
            onClose,
        )
      }

      3 -> {
        SignerStep(
            uiState.value,
            viewModel::selectSigner,
            remember(uiState, viewModel) { StepAdvanceAction(viewModel, uiState, pendingAction, 1) },
            remember(signRequested, onClose, viewModel) {
              // signRequested is a remember key, so a change in that flag builds a new confirm
              // action.
              SignerConfirmAction(signRequested, onClose, viewModel, 2)
            },
        )
      }

      4 -> {
        // Both passphrase actions are ShareTargetActions built on the same view model with
        // different numbers. Each is remembered separately and rebuilt only when the view model
        // changes.
        PassphraseStep(
            uiState.value,
            viewModel::updatePassphrase,
            remember(viewModel) { ShareTargetActions(viewModel, 5) },
            remember(viewModel) { ShareTargetActions(viewModel, 6) },
        )
      }

      5 -> {
        CardPinStep(
            uiState.value,
            viewModel::updateCardPin,
            remember(context, viewModel, requestText, requestType, requestSource, requestAction) {
              // The request text, type, source and action are all keys, so a new incoming share
              // request gets a fresh submit action. The completed holder is passed in as-is and is
              // not a key.
              CardPinSubmitAction(
                  context,
                  viewModel,
                  requestText,
                  requestType,
                  requestSource,
                  completed,
                  requestAction,
              )
            },
            remember(viewModel) { ShareTargetActions(viewModel, 3) },
        )
      }

      6 -> {
        // Until completed becomes true, this step shows the loading view. The same holder is the
        // one handed to CardPinSubmitAction above.
        if (completed.value) {
          CompletionStep(remember(context, viewModel) { CompletionAction(context, 18, viewModel) })
        } else {
          LoadingContent()
        }
      }

      7 -> {
        // When the result replaces the source text, this step shows only loading and no preview or
        // actions.
        if (replacesText) {
          LoadingContent()
        } else {
          Text(
              text = stringResource(R.string.process_text_result_not_replaced),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodySmall,
          )
          ResultPreview(uiState.value.result)
          // All three result actions are keyed on the same context, state and sign flag. The share
          // action also receives the resultLabel and shareState holders, while the current label
          // value is passed separately for display.
          ResultActions(
              remember(context, uiState, signRequested) {
                ResultAction(context, signRequested, uiState, 0)
              },
              remember(context, uiState, signRequested) {
                ResultShareAction(context, signRequested, uiState, resultLabel, shareState)
              },
              remember(context, uiState, signRequested) {
                ResultAction(context, signRequested, uiState, 1)
              },
              onClose,
              resultLabel.value,
          )
        }
      }

      8 -> {
        // The error step shows the state's message alongside a view-model action and the close
        // callback.
        ErrorContent(
            uiState.value.errorMessage,
            remember(viewModel) { ShareTargetActions(viewModel, 4) },
            onClose,
        )
      }

      else -> throw NoWhenBranchMatchedException()
    }
  }
}
