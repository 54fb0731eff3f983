/*
 * Draws one of two Compose row layouts, picked by which constructor built the object. The first
 * form renders a single button whose click work is handed to a remembered PickerClickAction
 * holding the shared text, clipboard and result states. The second form renders an optional key
 * card, a subtitle, and a passphrase field bound to an EncryptUiState. Its edits and events go to
 * the CryptoViewModel through ViewModelCallback, and its Done key goes through StateCallback. The
 * overflowExpanded state is shared by both forms: it disables the button in the first and reveals
 * the passphrase in the second.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.pgp.ui.common.StateCallback
import app.pgp.ui.input.onFieldEvent
import app.pgp.ui.modifier.FieldModifiers
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

internal class KeyRowContent {

    /**
     * Set by the constructor and read first in invoke; it decides which group of nullable fields
     * below is filled in, and the !! reads in each branch rely on that pairing.
     */
    private val isPicker: Boolean
    private val onRemoveKey: () -> Unit
    /**
     * The only state both forms use, with different meanings: while true it disables the picker
     * button, and in the key form it shows the passphrase unmasked.
     */
    private val overflowExpanded: MutableState<Boolean>

    /**
     * These five are filled only by the key-form constructor and stay null in picker mode; of them
     * only key may be null in key mode.
     */
    private val key: PGPKeyEntity?
    private val subtitle: String?
    private val encState: EncryptUiState?
    private val focusRequester: FocusRequester?
    private val viewModel: CryptoViewModel?

    private val inputText: MutableState<String>?
    private val decState: MutableState<Any?>?
    private val clipboardText: MutableState<String>?
    private val onResult: ((Any?, Any?) -> Unit)?
    private val scope: CoroutineScope?

    constructor(
        overflowExpanded: MutableState<Boolean>,
        inputText: MutableState<String>,
        decState: MutableState<Any?>,
        clipboardText: MutableState<String>,
        onRemoveKey: () -> Unit,
        onResult: (Any?, Any?) -> Unit,
        scope: CoroutineScope,
    ) {
        // Picker constructor: every key-form field is set to null, and the picker branch never
        // reads them.
        this.isPicker = true
        this.overflowExpanded = overflowExpanded
        this.inputText = inputText
        this.decState = decState
        this.clipboardText = clipboardText
        this.onRemoveKey = onRemoveKey
        this.onResult = onResult
        this.scope = scope
        this.key = null
        this.subtitle = null
        this.encState = null
        this.focusRequester = null
        this.viewModel = null
    }

    constructor(
        key: PGPKeyEntity?,
        subtitle: String,
        encState: EncryptUiState,
        onRemoveKey: () -> Unit,
        focusRequester: FocusRequester,
        viewModel: CryptoViewModel,
        overflowExpanded: MutableState<Boolean>,
    ) {
        this.isPicker = false
        this.key = key
        this.subtitle = subtitle
        this.encState = encState
        this.onRemoveKey = onRemoveKey
        this.focusRequester = focusRequester
        this.viewModel = viewModel
        this.overflowExpanded = overflowExpanded
        this.inputText = null
        this.decState = null
        this.clipboardText = null
        this.onResult = null
        this.scope = null
    }

    @Composable
    operator fun invoke() {
        if (this.isPicker) {
            // The button is clickable only when the toggle is off and the input has some
            // non-whitespace text, so an input of just spaces keeps it disabled.
            val enabled = !this.overflowExpanded.value && !this.inputText!!.value.isBlank()
            // The action is rebuilt only when scope, onResult or onRemoveKey change; the captured
            // state holders are not keys, so a different holder passed in a later composition is
            // not picked up until one of the keys changes.
            val onClick = remember(this.scope, this.onResult, this.onRemoveKey) {
                PickerClickAction(
                    this.overflowExpanded,
                    this.decState!!,
                    this.inputText,
                    this.clipboardText!!,
                    this.onRemoveKey,
                    this.onResult!!,
                    this.scope!!,
                )
            }
            Button(
                onClick = onClick,
                enabled = enabled,
            ) {
                PickerButtonLabel()
            }
        } else {
            val fp = this.key
            val line = this.subtitle!!
            val state = this.encState!!
            val vm = this.viewModel!!
            Column {
                if (fp != null) {
                    // The heading falls back from user name to email to short fingerprint,
                    // skipping blank values; a key with an empty name and an email set shows the
                    // email.
                    val primary =
                        if (!fp.userName.isBlank()) fp.userName
                        else if (!fp.userEmail.isBlank()) fp.userEmail
                        else fp.shortFingerprint
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            KeyInitialsAvatar(
                                key = fp,
                                isExpired = false,
                                isNoDash = true,
                            )
                            Text(primary, color = MaterialTheme.colorScheme.onSurface)
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                }
                Text(line, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(12.dp))
                // Remembered on the state and the remove callback, so the Done handler is
                // recreated whenever either changes.
                val onDone = remember(state, this@KeyRowContent.onRemoveKey) {
                    StateCallback(state, 10, this@KeyRowContent.onRemoveKey)
                }
                val visible = this@KeyRowContent.overflowExpanded
                // Show the passphrase in clear text only while the toggle is on
                val transformation =
                    if (visible.value) VisualTransformation.None else PasswordVisualTransformation()
                val baseModifier = FieldModifiers.base()
                    .fillMaxWidth()
                    .focusRequester(this@KeyRowContent.focusRequester!!)
                // Both field callbacks are keyed only on the view model, so they survive
                // recompositions that change just the UI state.
                val onEvent = remember(vm) { ViewModelCallback(vm, 7) }
                val fieldModifier = baseModifier.onFieldEvent(onEvent)
                val onValueChange = remember(vm) { ViewModelCallback(vm, 8) }
                OutlinedTextField(
                    value = state.passphrase,
                    onValueChange = onValueChange,
                    modifier = fieldModifier,
                    label = { PassphraseLabel() },
                    trailingIcon = { PasswordVisibilityToggle(visible) },
                    visualTransformation = transformation,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = onDone),
                    singleLine = true,
                )
                // The error line, with its 8 dp gap, appears only when passphraseError is
                // non-null.
                val error = state.passphraseError
                if (error != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
