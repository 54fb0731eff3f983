/*
 * Draws the pass-entry screen as a padded, scrolling column whose body depends on the current
 * passState value. Each state maps to one PassEntryComposables call. Handler objects built from
 * the constructor fields and the shared MutableState objects are passed to those calls. The
 * handlers receive passState, statusState, messageState and the other states, so they can move the
 * flow to another state or update text. Compose redraws this column after such writes, because the
 * column reads those states while it is composed.
 */
package app.passentry

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.pairing2.PassEntryComposables
import app.store.model.PassStoreRef
import app.store.model.PassStoreReader
import app.card.ui.MessageSendAction
import app.batchsave.BackgroundTask
import app.pairing3.StateSetter
import app.ui3.AnimationConfig
import app.ui3.AppCoroutineScope
import app.ui3.KeyRepository
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/**
 * All mutable data comes in as MutableState objects supplied by the caller and shared with the
 * handlers. The screen stores nothing of its own beyond these constructor values.
 */
class PassScreen(
    val prefs: SharedPreferences,
    val activity: MainActivity,
    val context: Context,
    val navigator: AppCoroutineScope,
    val passSource: PassStoreRef,
    val title: String,
    val passConfig: PassStoreReader,
    val subtitle: String,
    val message: String,
    val parser: KeyRepository,
    val allowBack: Boolean,
    val label: String,
    val token: String,
    val errorText: String,
    val noteText: String,
    val payload: String,
    val deviceId: String,
    val passState: MutableState<PassUiState>,
    val statusState: MutableState<String>,
    val detailState: MutableState<String>,
    val messageState: MutableState<String>,
    val errorState: MutableState<String>,
    val colors: AnimationConfig,
) {
    /**
     * passState.value is read during composition. Any write to it, whether by LoadingState's
     * CallbackImpl, BackgroundTask, MessageSendAction or DecryptStep, makes Compose run this again
     * and swap the body. PassphraseNeeded passes its retry value through, PassEntryFailed shows
     * its message, and PassEntryShown hands its content to kv.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Modifier order matters here. The scaffold padding and the 20dp side padding come before
        // verticalScroll, so the scrolling area sits inside the padded bounds. Moving
        // verticalScroll first would let the content scroll under the insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // This fixed 16dp gap stays above every state's content, including BlankState, which
            // passes null and so shows no message text.
            Spacer(Modifier.height(16.dp))
            // One screen per state of the pass entry flow
            when (val uiState = passState.value) {
                is LoadingState -> PassEntryComposables.PassEntryLockedCard(
                    CallbackImpl(prefs, activity, context, navigator, passState, passSource, title, message, parser, allowBack, label, token, statusState, passConfig, subtitle, detailState)
                )
                is BlankState -> PassEntryComposables.PassEntryMessage(null)
                is TapCardState -> PassEntryComposables.PassEntryMessage(stringResource(R.string.pass_entry_card_tap))
                is PassphraseNeeded -> PassEntryComposables.generateDeviceId(
                    messageState.value,
                    StateSetter(messageState, 1),
                    uiState.retry,
                    BackgroundTask(navigator, passState, messageState, statusState, detailState, 5)
                )
                is IdleState -> PassEntryComposables.renderComposable(
                    errorState.value,
                    StateSetter(errorState, 2),
                    MessageSendAction(errorState, activity, payload, statusState, passState, errorText, parser, noteText, context)
                )
                is PassEntryFailed -> PassEntryComposables.activityCallback(
                    uiState.message,
                    DecryptStep(passState, 0)
                )
                is PassEntryShown -> PassEntryComposables.kv(
                    uiState.content,
                    CopyToClipboardAction(context, navigator, deviceId, colors)
                )
            }
            // The 24dp gap at the end stays inside the scrolling column, so the last card can
            // scroll clear of the bottom edge.
            Spacer(Modifier.height(24.dp))
        }
    }
}
