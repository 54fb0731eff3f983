@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keydetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.bridge.ComposeCalls
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.materialize
import app.compose.bridge.height
import app.compose.bridge.LocalColorScheme
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardActions

import app.components.PasswordVisibilityToggle
import app.style.fieldModifier
import app.ui.DialogSingletons
import app.ui.readBooleanState
import app.ui.rememberFocusRequester
import com.zaldavia.android.R

/**
 * The held values' types depend on the variant: variants 0 and 1 read a String passphrase, a
 * KeyDetailUiState and a Boolean visibility flag, while the default variant reads passphraseState
 * and uiState as Booleans and showPasswordState as a String.
 */
class KeyDetailScreenContent(
  private val passphraseState: MutableState<Any?>,
  private val uiState: MutableState<Any?>,
  private val onDismiss: () -> Unit,
  private val showPasswordState: MutableState<Any?>,
  private val variant: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * This constructor always selects the default variant, which draws the dismiss button.
   */
  constructor(
    onDismiss: () -> Unit,
    passphraseState: MutableState<Any?>,
    uiState: MutableState<Any?>,
    showPasswordState: MutableState<Any?>,
  ) : this(passphraseState, uiState, onDismiss, showPasswordState, 2)

  override operator fun invoke(composer: Composer, changed: Int) {
    when (variant) {
      0 ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
        else {
          // Column layout node holding the recovery passphrase form.
          val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          val compositeKeyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalMap
          val modifier = Modifier
          val materialized = composer.materialize(modifier)
          val factory = ComposeCalls.uiNodeConstructor()
          // Opens the layout node: it is created from factory when composer.O is true and reused
          // otherwise; composer.p(true) at the end of the branch closes it.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          ComposeCalls.set(composer, measurePolicy, ComposeCalls.setMeasurePolicy())
          ComposeCalls.set(composer, localMap, ComposeCalls.setResolvedCompositionLocals())
          val setHash = ComposeCalls.setCompositeKeyHash()
          // The key hash is written only on first insertion or when the stored value differs, so
          // an unchanged node is not updated again.
          if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            ComposeCalls.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
          }
          ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
          ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_recovery_body, composer), null, 0L, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          ComposeCalls.Spacer(composer, height(modifier, 12f))
          val focusRequester = rememberFocusRequester(composer)
          val value = passphraseState.value as String
          // Plain text while the passphrase is shown, masked otherwise.
          val visualTransformation: VisualTransformation =
            if (showPasswordState.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
          val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
          // Each composer.U(...) group must be closed by composer.p(false) on every path,
          // including when an if body is skipped.
          composer.startReplaceGroup(-1521340956)
          val inputsChanged = composer.changed(uiState) or composer.changed(onDismiss)
          var onDone = composer.rememberedValue()
          // Rebuilt when uiState or onDismiss changed or nothing is cached yet (a2.l_2.a);
          // otherwise the cached action is reused.
          if (inputsChanged || onDone === Composer.Empty) {
            onDone = KeyboardDoneAction(passphraseState, onDismiss, uiState, 2)
            composer.updateRememberedValue(onDone)
          }
          composer.endReplaceGroup()
          val keyboardActions = KeyboardActions(onDone = onDone as Function1<Any?, Unit>)
          val textFieldModifier = fieldModifier().focusRequester(focusRequester)
          composer.startReplaceGroup(-1521367205)
          var onValueChange = composer.rememberedValue()
          // Created only on the first pass and reused afterwards; it captures nothing but
          // passphraseState.
          if (onValueChange === Composer.Empty) {
            onValueChange = StateUpdater(11, passphraseState)
            composer.updateRememberedValue(onValueChange)
          }
          composer.endReplaceGroup()
          ComposeCalls.OutlinedTextField(value, onValueChange as Function1<Any?, Unit>, textFieldModifier, false, null,
            KeyDetailSingletons.recoveryPassphraseLabel, null, null,
            ComposeCalls.rememberComposableLambda(940539308, PasswordVisibilityToggle(26, showPasswordState), composer), null, false,
            visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 806879280,
            12779520, 8142264)
          val recoveryError = (uiState.value as KeyDetailUiState).recoveryError
          composer.startReplaceGroup(-1521331717)
          // The spacer and error text appear only while recoveryError is set.
          if (recoveryError != null) {
            ComposeCalls.Spacer(composer, height(modifier, 8f))
            ComposeCalls.Text(recoveryError, null, (composer.consume(LocalColorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L,
              0, false, 0, 0, null, null, composer, 0, 0, 131066)
          }
          composer.endReplaceGroup()
          composer.endNode()
        }

      1 ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
        else {
          // Column layout node holding the export passphrase form.
          val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          val compositeKeyHash = composer.compoundKeyHash
          val localMap = composer.currentCompositionLocalMap
          val modifier = Modifier
          val materialized = composer.materialize(modifier)
          val factory = ComposeCalls.uiNodeConstructor()
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          ComposeCalls.set(composer, measurePolicy, ComposeCalls.setMeasurePolicy())
          ComposeCalls.set(composer, localMap, ComposeCalls.setResolvedCompositionLocals())
          val setHash = ComposeCalls.setCompositeKeyHash()
          if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            ComposeCalls.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
          }
          ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
          ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_export_private_passphrase_body, composer), null, 0L, 0L, null,
            null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          ComposeCalls.Spacer(composer, height(modifier, 12f))
          val focusRequester = rememberFocusRequester(composer)
          val value = passphraseState.value as String
          // The field is disabled while the export passphrase is being checked.
          val enabled = !(uiState.value as KeyDetailUiState).exportPassphraseChecking
          // Plain text while the passphrase is shown, masked otherwise.
          val visualTransformation: VisualTransformation =
            if (showPasswordState.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
          val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
          composer.startReplaceGroup(-1521148708)
          val inputsChanged = composer.changed(uiState) or composer.changed(onDismiss)
          var onDone = composer.rememberedValue()
          if (inputsChanged || onDone === Composer.Empty) {
            onDone = KeyboardDoneAction(passphraseState, onDismiss, uiState, 3)
            composer.updateRememberedValue(onDone)
          }
          composer.endReplaceGroup()
          val keyboardActions = KeyboardActions(onDone = onDone as Function1<Any?, Unit>)
          // passphraseIncorrect is passed to the text field and also gates the retry message below
          // it.
          val isError = (uiState.value as KeyDetailUiState).passphraseIncorrect
          val textFieldModifier = fieldModifier().focusRequester(focusRequester)
          composer.startReplaceGroup(-1521178183)
          var onValueChange = composer.rememberedValue()
          if (onValueChange === Composer.Empty) {
            onValueChange = StateUpdater(12, passphraseState)
            composer.updateRememberedValue(onValueChange)
          }
          composer.endReplaceGroup()
          // Unlike the recovery field, this one can be disabled and gets an error flag.
          ComposeCalls.OutlinedTextField(value, onValueChange as Function1<Any?, Unit>, textFieldModifier, enabled, null,
            KeyDetailSingletons.exportPassphraseLabel, null, null,
            ComposeCalls.rememberComposableLambda(17371882, PasswordVisibilityToggle(27, showPasswordState), composer), null, isError,
            visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 806879280,
            12779520, 8134064)
          composer.startReplaceGroup(-1521138456)
          if ((uiState.value as KeyDetailUiState).passphraseIncorrect) {
            ComposeCalls.Spacer(composer, height(modifier, 8f))
            ComposeCalls.Text(ComposeCalls.stringResource(R.string.encdec_error_incorrect_passphrase_retry, composer), null,
              (composer.consume(LocalColorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
              composer, 0, 0, 131066)
          }
          composer.endReplaceGroup()
          composer.endNode()
        }

      else ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
        else {
          // For example, uiState true with an empty showPasswordState string leaves the button
          // disabled, as does a true readBooleanState(passphraseState).
          val enabled =
            !readBooleanState(passphraseState) &&
              ((uiState.value as Boolean).not() || (showPasswordState.value as String).isNotEmpty())
          ComposeCalls.Button(onDismiss, null, enabled, null, null, null, DialogSingletons.dismissButtonLabel, composer,
            805306368, 506)
        }
    }
  }
}
