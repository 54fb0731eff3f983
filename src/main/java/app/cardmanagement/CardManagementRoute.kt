/*
 * Runs the card management screen. One state value picks what the page shows: progress, a failure
 * with retry, or a result whose button closes the screen. A separate mode value picks the step
 * while the state is ready. Each step's submit is an action object that writes progress, failure
 * or result back into the same state. The step views come from CardScreens imported as Steps,
 * while the title and back icon come from the other CardScreens.
 */
package app.cardmanagement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.card.screens.CardScreens as Steps
import app.card.ui.ActivityEffectFactory
import app.card.ui.CardContentAction
import app.card.ui.CardInputAction
import app.card.ui.CardScreenFailure
import app.card.ui.CardScreenLoading
import app.card.ui.CardScreenMode
import app.card.ui.CardScreenReady
import app.card.ui.CardScreenResult
import app.card.ui.CardScreens
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/**
 * Route `card_management`: change the admin PIN, unblock the user PIN with the admin PIN, or
 * reset the card. The first commit's screen body (app/card/ui/KeyScreenContent.kt kind 0) stays
 * out with its merged kinds; this draws its steps the same way: the state picks progress, failure
 * (retry the step) or result (done closes the screen), and when ready the mode picks the step.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardManagementRoute(onBack: () -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? MainActivity
    // An object kept across recompositions that keys the effect and tags this screen's card work
    // for the activity.
    val token = remember { Any() }
    // Starts ready, so the mode's step shows first; typed Any? so the actions can write their
    // states into it.
    val uiState = remember { mutableStateOf<Any?>(CardScreenReady) }
    val modeState = remember { mutableStateOf(CardScreenMode.SELECT) }
    // The texts are resolved here because stringResource is composable and cannot be called from
    // the action objects' callbacks.
    val failure = stringResource(R.string.card_mgmt_failed_generic)
    val adminChanged = stringResource(R.string.card_mgmt_admin_changed)
    val unblocked = stringResource(R.string.card_mgmt_unblocked)
    val reset = stringResource(R.string.card_mgmt_reset_done)
    DisposableEffect(activity, token) {
        // Kind 2 selects this screen's effect; keyed by activity and token, it is set up once and
        // disposed when the screen leaves.
        if (activity != null) ActivityEffectFactory(activity, token, 2).invoke(this) as DisposableEffectResult
        else onDispose {}
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CardScreens.MgmtTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.MgmtBack() } },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp).verticalScroll(rememberScrollState())) {
            // Outside MainActivity the page stays empty, since every action needs the activity.
            if (activity == null) return@Column
            // The else branch covers CardScreenReady and any other value stored in the state.
            when (val state = uiState.value) {
                CardScreenLoading -> Steps.loading()
                is CardScreenFailure -> Steps.error(state.message) { uiState.value = CardScreenReady }
                is CardScreenResult -> Steps.message(state.message, onDone)
                else -> when (modeState.value) {
                    // The chosen value is cast to CardScreenMode, so passing anything else would
                    // throw here.
                    CardScreenMode.SELECT -> Steps.modeSelection { modeState.value = it as CardScreenMode }
                    CardScreenMode.CHANGE_ADMIN_PIN ->
                        Steps.primaryInput(remember { CardInputAction(adminChanged, uiState, activity, token, failure, context, 0) })
                    CardScreenMode.UNBLOCK_PIN ->
                        Steps.secondaryInput(remember { CardInputAction(unblocked, uiState, activity, token, failure, context, 1) })
                    CardScreenMode.FACTORY_RESET ->
                        Steps.confirmation(remember { CardContentAction(reset, uiState, activity, token, failure, context) })
                }
            }
        }
    }
}
