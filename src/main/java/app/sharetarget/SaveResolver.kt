/*
 * Renders the share-target screen body inside a scaffold: a scrolling column that shows a content
 * card for some phases and then one stage screen chosen from the current phase. Each composition
 * reads uiState, so a new phase or new state value swaps the screen. Callbacks handed to each
 * screen are built inside remember, bound to the viewModel, context, onBack and the shared
 * MutableState holders. The same uiState holder feeds both the card and the stage screen, while
 * passphraseState and selection are passed on to the action objects. The invoke operator is
 * composable, so it may only be called from composition.
 */
package app.sharetarget

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.actions.SharedActionsDispatcher
import app.ui.common.ContextAction
import app.ui.common.ResultAction
import app.ui.decrypt.CardPinContent
import app.ui.decrypt.DecryptKeyContent
import app.ui.decrypt.PassphraseContent
import app.ui.pgp.RecipientsContent
import app.ui.pgp.SignerContent
import com.zaldavia.android.ui.share.ShareTargetActivity

/**
 * Content of the share target scaffold.
 *
 * Shows the card of the current stage, memoizes the callbacks and
 * dispatches the stage to its screen.
 */
internal class SaveResolver(
  private val uiState: MutableState<DecryptUiState>,
  private val selection: MutableState<DecryptUiState>,
  private val passphraseState: MutableState<String>,
  private val context: Context,
  private val onBack: () -> Unit,
  private val onCancel: (String) -> Unit,
  private val shareText: String,
  private val shareSubject: String,
  private val shareExtra: String,
  private val shareMimeType: String,
  private val viewModel: DecryptViewModel
) {

  /** Lays out the content inside the scaffold padding. */
  @Composable
  operator fun invoke(innerPadding: PaddingValues) {
    // Modifier order matters: the scaffold insets are applied first and the 20 dp side margin
    // second, both outside the scroll. Size is filled before verticalScroll, so the column takes
    // the whole area and scrolls only when its content is taller. rememberScrollState keeps the
    // scroll position across recompositions.
    Column(
      modifier = Modifier
        .padding(innerPadding)
        .padding(horizontal = 20.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // ── Content Card ──────────────────────────────────────────────────────
      val phase = uiState.value.phase
      // The set is rebuilt on every composition and only serves the membership test below. Any
      // phase not listed here gets no card, only its dispatched screen.
      val targetValue = setOf(
        PassphraseStage.PickAction,
        PassphraseStage.PickRecipients,
        PassphraseStage.PickDecryptKey,
        PassphraseStage.NeedPassphrase,
        PassphraseStage.CardPin,
        PassphraseStage.PickSigner
      )
      // ContentCard is drawn above the stage screen, so in these phases the card and the screen
      // stack with 16 dp spacing.
      if (phase in targetValue) {
        ContentCard(uiState.value.content)
      }

      // ── Stage Dispatcher ──────────────────────────────────────────────────
      // Dispatches on the position of the stage in PassphraseStage.
      when (uiState.value.phase.ordinal) {
        // Branches match on the ordinal, not the constant. Inserting or reordering constants in
        // PassphraseStage moves each branch onto a different stage. An ordinal above 12 reaches
        // the else branch and throws during composition.
        0 -> {
          val state = uiState.value
          // remember keyed on viewModel returns the same KeyImportTask across recompositions until
          // a different viewModel arrives. The child screen therefore keeps receiving the same
          // callback objects.
          val onEncrypt = remember(viewModel) { KeyImportTask(viewModel, 4) }
          val onDecrypt = remember(viewModel) { KeyImportTask(viewModel, 5) }
          val onSign = remember(viewModel) { KeyImportTask(viewModel, 7) }
          // These actions are keyed on context and onBack, so a caller that passes a fresh onBack
          // lambda on each composition rebuilds them every time.
          val onEncryptLaunch = remember(context, onBack) { SharedAction(context, onBack, 0) }
          val onOpenApp = remember(context, onBack) { ContextAction(context, onBack, 2) }
          val onDecryptLaunch = remember(context, onBack) { SharedAction(context, onBack, 1) }
          val onSignLaunch = remember(context, onBack) { SharedAction(context, onBack, 2) }
          val onVerifyLaunch = remember(context, onBack) { SharedAction(context, onBack, 3) }

          ShareTargetBody(
            state,
            onEncrypt,
            onDecrypt,
            onSign,
            onEncryptLaunch,
            onOpenApp,
            onDecryptLaunch,
            onSignLaunch,
            onVerifyLaunch
          )
        }

        1 -> {
          val state = uiState.value
          // Bound method references capture the current viewModel. Keying them on viewModel keeps
          // one reference object per instance.
          val onToggleRecipient = remember(viewModel) { viewModel::toggleRecipient }
          val onSelectKey = remember(uiState, viewModel) {
            // selection is used only by the ShowDialogAction instances here and in the stage at
            // ordinal 10.
            ShowDialogAction(viewModel, uiState, selection, 1)
          }
          val onCancelRecipients = remember(viewModel) { KeyImportTask(viewModel, 8) }
          val onSelectSigner = remember(viewModel) { viewModel::selectSigner }
          val onSigningPassphraseChange = remember(viewModel) { viewModel::updateSignPassphrase }

          RecipientsContent(
            onSelectKey,
            onCancelRecipients,
            onToggleRecipient,
            onSelectSigner,
            onSigningPassphraseChange,
            state
          )
        }

        2 -> {
          val state = uiState.value
          val onSelectDecryptKey = remember(viewModel) { viewModel::selectDecryptKey }
          val onCancelDecrypt = remember(viewModel) { KeyImportTask(viewModel, 12) }

          DecryptKeyContent(state, onSelectDecryptKey, onCancelDecrypt)
        }

        3 -> {
          val state = uiState.value
          val onPassphrase = remember(viewModel) { viewModel::updatePassphrase }
          val onCancelPass = remember(viewModel) { KeyImportTask(viewModel, 13) }
          val onProcessPass = remember(viewModel) { KeyImportTask(viewModel, 14) }

          PassphraseContent(state, onPassphrase, onCancelPass, onProcessPass)
        }

        4 -> {
          // The safe cast yields null when the context is not a ShareTargetActivity. The null is
          // passed to SharedActionsDispatcher as is.
          val activity = context as? ShareTargetActivity
          val state = uiState.value
          val onPin = remember(viewModel) { viewModel::updateCardPin }
          // Keyed on all eight constructor arguments. A change to any share string, the context or
          // the cast activity rebuilds the dispatcher on the next composition.
          val onCardDone = remember(
            uiState,
            viewModel,
            activity,
            shareText,
            shareSubject,
            shareExtra,
            context,
            shareMimeType
          ) {
            SharedActionsDispatcher(
              viewModel,
              activity,
              shareText,
              shareSubject,
              uiState,
              shareExtra,
              context,
              shareMimeType
            )
          }
          val onCardCancel = remember(viewModel) { KeyImportTask(viewModel, 15) }

          CardPinContent(state, onPin, onCardDone, onCardCancel)
        }

        5 -> {
          // This branch reads no state and builds no callbacks.
          ProgressContent()
        }

        6 -> {
          val state = uiState.value
          val onCopy = remember(context, uiState) { ResultAction(context, uiState, 1) }
          // OutputAction receives the passphraseState holder itself, not a snapshot of its text.
          // Reading passphraseState.value in the call below subscribes this composition to
          // passphrase changes.
          val onSave = remember(context, uiState) {
            OutputAction(context, onCancel, uiState, passphraseState, 0)
          }
          val onShare = remember(context, uiState) { ResultAction(context, uiState, 2) }

          EncryptResultContent(state, onCopy, onSave, onShare, onBack, passphraseState.value)
        }

        7 -> {
          val state = uiState.value
          val onSave = remember(context, uiState) {
            OutputAction(context, onCancel, uiState, passphraseState, 1)
          }
          // The value is read during composition, so a change to passphraseState recomposes this
          // branch with the new text.
          val passphrase = passphraseState.value
          val onShare = remember(context, uiState) { ResultAction(context, uiState, 3) }

          DecryptResultContent(state, onSave, passphrase, onShare, onBack)
        }

        8 -> {
          val state = uiState.value
          val onCopy = remember(context, uiState) { ResultAction(context, uiState, 4) }
          val onSave = remember(context, uiState) {
            OutputAction(context, onCancel, uiState, passphraseState, 2)
          }
          val onShare = remember(context, uiState) { ResultAction(context, uiState, 5) }

          SignResultContent(state, onCopy, onSave, onShare, onBack, passphraseState.value)
        }

        9 -> {
          val state = uiState.value
          val onSave = remember(context, uiState) {
            OutputAction(context, onCancel, uiState, passphraseState, 3)
          }
          val passphrase = passphraseState.value
          // The keys are listed in a different order than in the other branches. This stays
          // equivalent, because a change to either key rebuilds the action.
          val onShare = remember(uiState, context) { ResultAction(context, uiState, 6) }

          VerifyResultContent(state, onSave, passphrase, onShare, onBack)
        }

        10 -> {
          val state = uiState.value
          val onSelectSigner = remember(viewModel) { viewModel::selectSigner }
          val onSetArmor = remember(viewModel) { viewModel::setSignArmor }
          val onSigningPassphraseChange = remember(viewModel) { viewModel::updateSignPassphrase }
          val onSelectKey = remember(uiState, viewModel) {
            ShowDialogAction(viewModel, uiState, selection, 0)
          }
          // Same caching rule as the other KeyImportTask callbacks: the instance is rebuilt only
          // when viewModel changes.
          val onCancelSigner = remember(viewModel) { KeyImportTask(viewModel, 9) }

          SignerContent(
            onSelectKey,
            onCancelSigner,
            onSelectSigner,
            onSetArmor,
            onSigningPassphraseChange,
            state
          )
        }

        11 -> {
          val state = uiState.value
          val onSave = remember(context, uiState) {
            OutputAction(context, onCancel, uiState, passphraseState, 4)
          }
          // This branch takes the same passphrase snapshot as the other result branches. The
          // holder itself goes to OutputAction above.
          val passphrase = passphraseState.value
          val onShare = remember(context, uiState) { ResultAction(context, uiState, 7) }

          ClearsignResultContent(state, onSave, passphrase, onShare, onBack)
        }

        12 -> {
          // Only the message is read from the state. The retry task is tied to viewModel, and
          // onBack is passed through unchanged.
          val message = uiState.value.message
          val onRetry = remember(viewModel) { KeyImportTask(viewModel, 6) }

          ErrorContent(message, onRetry, onBack)
        }

        else -> throw NoWhenBranchMatchedException()
      }
    }
  }
}
