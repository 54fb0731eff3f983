package app.onboarding

import androidx.compose.runtime.MutableState
import app.keydetail.KeyringUiState
import app.prefs.ErrorMessages
import app.sharetarget.KeyStage
import app.sharetarget.ProcessTextUiState
import kotlinx.coroutines.CoroutineScope

// Once importing has stopped, an empty sheet becomes either the error or the finished state.
fun OnboardingStateSync(
    stateHolder: MutableState<OnboardingState>,
    keyInfoState: MutableState<KeyringUiState>,
): suspend CoroutineScope.() -> Unit = {
    if (stateHolder.value == OnboardingState.SheetStateEmpty && !keyInfoState.value.isImporting) {
        // Only an empty sheet is replaced, so an Error or Done state already set is kept.
        val message = keyInfoState.value.errorMessage
        stateHolder.value = if (message != null) {
            // If toUiMessage returns null, the raw message is shown.
            ErrorState(message = ErrorMessages.toUiMessage(message) ?: message)
        } else {
            OnboardingState.SheetStateDone
        }
    }
}

// Clears the busy flag as soon as processing is no longer running.
fun ProcessingFlagSync(
    processState: MutableState<ProcessTextUiState>,
    busyState: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (processState.value.stage != KeyStage.Processing) {
        // This only ever clears the flag; it does not set it back to true.
        busyState.value = false
    }
}
