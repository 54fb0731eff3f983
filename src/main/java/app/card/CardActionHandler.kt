/*
 * A no-argument callback that picks its work by mode. Modes 0 and 1 put a marker object into
 * resultState, then hand a card action, the scope and a SettingsResultHandler built on the same
 * state to MainActivity.runCardOperation. Any other mode treats the fields as key detail
 * arguments. It either calls runCardKeyOperation with an updater and action objects, or marks the
 * view model busy and launches KeyDetailRunCoroutine. The fields are typed loosely so that one
 * class can hold both argument sets, and invoke casts them back for each mode.
 */
package app.card

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cardops.runCardKeyOperation
import app.keydetail.KeyDetailActionCoroutine
import app.keydetail.KeyDetailRunCoroutine
import app.keydetail.KeyDetailViewModel
import app.keydetail.UpdateCardExpiry
import app.keydetail.ViewStateUpdater
import app.keyring3.SecretChangeAction
import app.onboarding.SettingsResultHandler
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.launch

class CardActionHandler : () -> Unit {
    private val mode: Int
    private val activity: MainActivity?
    private val enabled: Boolean
    private val resultState: MutableState<Any?>
    /**
     * In modes 0 and 1 this is passed through to runCardOperation as is; the second constructor
     * stores the title string here instead.
     */
    private val scope: Any?
    private val pinState: Any?
    private val nameState: Any?
    private val context: Any?

    constructor(
        activity: MainActivity?,
        enabled: Boolean,
        resultState: MutableState<Any?>,
        scope: Any?,
        pinState: MutableState<Any?>,
        nameState: MutableState<Any?>,
        context: Context,
        mode: Int
    ) {
        this.mode = mode
        this.activity = activity
        this.enabled = enabled
        this.resultState = resultState
        this.scope = scope
        this.pinState = pinState
        this.nameState = nameState
        this.context = context
    }

    // Mode 2: the fields carry the key detail arguments instead of the card states.
    constructor(
        enabled: Boolean,
        text: String?,
        viewModel: KeyDetailViewModel,
        activity: MainActivity?,
        title: String,
        resultState: MutableState<Any?>,
        label: String?
    ) {
        // The second constructor always sets mode 2, which sends invoke to its else branch, as
        // does any mode other than 0 or 1.
        mode = 2
        this.enabled = enabled
        pinState = text
        nameState = viewModel
        this.activity = activity
        scope = title
        this.resultState = resultState
        context = label
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                // These casts throw ClassCastException if the fields were not filled by the
                // constructor matching this mode.
                val pin = pinState as MutableState<*>
                val name = nameState as MutableState<*>
                val ctx = context as Context
                val host = activity
                // With no activity or with enabled false, nothing runs and resultState keeps its
                // old value.
                if (host != null && enabled) {
                    val pending = ValidationFailed
                    val state = resultState
                    // The marker is written before the operation starts, and the callback below
                    // receives this same state object.
                    state.value = pending
                    val value = pin.value as String
                    val nameValue = name.value as String
                    val action = SecretChangeAction(value, nameValue, 3)
                    val callback = SettingsResultHandler(state, ctx, 8)
                    host.runCardOperation(action, scope, callback)
                }
            }
            1 -> {
                val pin = pinState as MutableState<*>
                val name = nameState as MutableState<*>
                val ctx = context as Context
                val host = activity
                if (host != null && enabled) {
                    val pending = BinaryResult
                    val state = resultState
                    state.value = pending
                    val value = pin.value as String
                    // The name text is encoded as UTF-8 bytes for TokenRequest, while the PIN text
                    // is passed as a string.
                    val bytes = (name.value as String).toByteArray(Charsets.UTF_8)
                    val request = TokenRequest(ctx, bytes, value, 1)
                    val callback = SettingsResultHandler(state, ctx, 10)
                    host.runCardOperation(request, scope, callback)
                }
            }
            else -> {
                val text = pinState as String?
                val viewModel = nameState as KeyDetailViewModel
                val title = scope as String
                val label = context as String?
                if (enabled) {
                    // A null text is passed on as an empty string.
                    val input = text ?: ""
                    val updater = ViewStateUpdater(viewModel, 1)
                    val firstAction = KeyDetailActionCoroutine(viewModel, 4)
                    val secondAction = KeyDetailActionCoroutine(viewModel, 5)
                    val expiryUpdate = UpdateCardExpiry()
                    runCardKeyOperation(activity, title, resultState, label, input, updater, firstAction, secondAction, expiryUpdate)
                } else {
                    // The disabled path does nothing unless the UI state holds a key.
                    val uiState = viewModel.uiState
                    val key = uiState.value.key
                    if (key != null) {
                        val selectedIndex = uiState.value.selectedIndex
                        // isBusy is set and errorMessage cleared before the coroutine is launched,
                        // and selectedIndex is read before this copy replaces the state.
                        uiState.value = uiState.value.copy(isBusy = true, errorMessage = null)
                        viewModel.viewModelScope.launch(block = KeyDetailRunCoroutine(selectedIndex, key, viewModel, text))
                    }
                }
            }
        }
    }
}
