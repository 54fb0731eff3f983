/*
 * Draws the bodies of the key detail dialogs, with the variant choosing the recovery passphrase
 * form, the export passphrase form or the dismiss button. Both forms lay out a body string, a
 * passphrase field with a visibility toggle, and error text that appears only when uiState reports
 * a failure. The Done action is rebuilt whenever either input check on uiState or onDismiss
 * returns true, while the value-change callback is built once and then reused. The three state
 * holders carry different types per variant, so each cast depends on the variant.
 */
package app.keydetail

import app.components.PasswordVisibilityToggle
import app.style.fieldModifier
import app.ui.DialogSingletons
import app.ui.readBooleanState
import app.ui.rememberFocusRequester
import com.zaldavia.android.R

class KeyDetailScreenContent(
  private val passphraseState: a2.c1_2<Any?>,
  private val uiState: a2.c1_2<Any?>,
  private val onDismiss: () -> Unit,
  private val showPasswordState: a2.c1_2<Any?>,
  private val variant: Int,
) : Function2<a2.p_2, Int, Unit> {
  /**
   * Fixes variant 2, the dismiss button, where passphraseState is read as a busy flag, uiState as
   * a Boolean and showPasswordState as a String.
   */
  constructor(
    onDismiss: () -> Unit,
    passphraseState: a2.j1_2<Any?>,
    uiState: a2.j1_2<Any?>,
    showPasswordState: a2.c1_2<Any?>,
  ) : this(passphraseState, uiState, onDismiss, showPasswordState, 2)

  /**
   * Each branch calls composer.O() instead of running its body only when changed masked with 3
   * equals 2 and composer.B() is true; changed 3 always runs the body.
   */
  override operator fun invoke(composer: a2.p_2, changed: Int) {
    when (variant) {
      0 ->
        if ((changed and 3) == 2 && composer.B()) composer.O()
        else {
          // Column layout node holding the recovery passphrase form.
          val measurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
          val compositeKeyHash = composer.P
          val localMap = composer.m()
          val modifier = m2.n_2.a
          val materialized = m2.a_2.c(composer, modifier)
          val factory = k3.j_2.b
          composer.Y()
          if (composer.O) {
            composer.l(factory)
          } else {
            composer.h0()
          }
          a2.d_2.W(composer, k3.j_2.f, measurePolicy)
          a2.d_2.W(composer, k3.j_2.e, localMap)
          val setHash = k3.j_2.g
          // The hash step runs when composer.O is true or when the value read back differs from
          // compositeKeyHash; with composer.O false and an equal value, it is skipped.
          if (composer.O || composer.K() != compositeKeyHash) {
            x1.i0_2.n(compositeKeyHash, composer, compositeKeyHash, setHash)
          }
          a2.d_2.W(composer, k3.j_2.d, materialized)
          w1.g9_2.b(nb.r_2.Q(R.string.key_detail_recovery_body, composer), null, 0L, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 12f))
          val focusRequester = rememberFocusRequester(composer)
          // In this variant passphraseState must hold a String and uiState a KeyDetailState.
          val value = passphraseState.value as String
          // Plain text while the passphrase is shown, masked otherwise.
          val visualTransformation: z3.h0_2 =
            if (showPasswordState.value as Boolean) z3.g0_2.a else z3.s_2()
          val keyboardOptions = n1.w0_2(0, 7, 7, 115)
          composer.U(-1521340956)
          // Uses or rather than || so that composer.f is called for both uiState and onDismiss on
          // every pass, even when the first call already returned true.
          val inputsChanged = composer.f(uiState) or composer.f(onDismiss)
          var onDone = composer.K()
          // A new KeyboardDoneAction is built when either check is true or the value read back is
          // a2.l_2.a, so the action is rebuilt whenever the checks flag uiState or onDismiss.
          if (inputsChanged || onDone === a2.l_2.a) {
            // This form uses variant 2 and the export form uses 3; both capture the passphrase
            // holder, onDismiss and uiState.
            onDone = KeyboardDoneAction(passphraseState, onDismiss, uiState, 2)
            composer.e0(onDone)
          }
          composer.p(false)
          val keyboardActions = n1.v0_2(62, onDone as Function1<Any?, Unit>)
          val textFieldModifier = androidx.compose.ui.focus.a_2.a(fieldModifier(), focusRequester)
          composer.U(-1521367205)
          var onValueChange = composer.K()
          // Unlike onDone, this callback depends only on the sentinel check, so the first
          // StateUpdater for passphraseState is reused on every later pass.
          if (onValueChange === a2.l_2.a) {
            onValueChange = StateUpdater(11, passphraseState)
            composer.e0(onValueChange)
          }
          composer.p(false)
          w1.c6_2.a(value, onValueChange as Function1<Any?, Unit>, textFieldModifier, false, null,
            KeyDetailSingletons.recoveryPassphraseLabel, null, null,
            i2.g_2.b(940539308, PasswordVisibilityToggle(26, showPasswordState), composer), null, false,
            visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 806879280,
            12779520, 8142264)
          // A null recoveryError adds nothing; otherwise an 8f-sized element and the error text
          // follow the field.
          val recoveryError = (uiState.value as KeyDetailState).recoveryError
          composer.U(-1521331717)
          if (recoveryError != null) {
            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 8f))
            w1.g9_2.b(recoveryError, null, (composer.k(w1.h1_2.a) as w1.f1_2).w, 0L, null, null, 0L, null, 0L,
              0, false, 0, 0, null, null, composer, 0, 0, 131066)
          }
          composer.p(false)
          composer.p(true)
        }

      1 ->
        if ((changed and 3) == 2 && composer.B()) composer.O()
        else {
          // Column layout node holding the export passphrase form.
          val measurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
          val compositeKeyHash = composer.P
          val localMap = composer.m()
          val modifier = m2.n_2.a
          val materialized = m2.a_2.c(composer, modifier)
          val factory = k3.j_2.b
          composer.Y()
          if (composer.O) {
            composer.l(factory)
          } else {
            composer.h0()
          }
          a2.d_2.W(composer, k3.j_2.f, measurePolicy)
          a2.d_2.W(composer, k3.j_2.e, localMap)
          val setHash = k3.j_2.g
          if (composer.O || composer.K() != compositeKeyHash) {
            x1.i0_2.n(compositeKeyHash, composer, compositeKeyHash, setHash)
          }
          a2.d_2.W(composer, k3.j_2.d, materialized)
          w1.g9_2.b(nb.r_2.Q(R.string.key_detail_export_private_passphrase_body, composer), null, 0L, 0L, null,
            null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 12f))
          val focusRequester = rememberFocusRequester(composer)
          val value = passphraseState.value as String
          // Turns false while exportPassphraseChecking is set in the state.
          val enabled = !(uiState.value as KeyDetailState).exportPassphraseChecking
          // Plain text while the passphrase is shown, masked otherwise.
          val visualTransformation: z3.h0_2 =
            if (showPasswordState.value as Boolean) z3.g0_2.a else z3.s_2()
          val keyboardOptions = n1.w0_2(0, 7, 7, 115)
          composer.U(-1521148708)
          val inputsChanged = composer.f(uiState) or composer.f(onDismiss)
          var onDone = composer.K()
          if (inputsChanged || onDone === a2.l_2.a) {
            onDone = KeyboardDoneAction(passphraseState, onDismiss, uiState, 3)
            composer.e0(onDone)
          }
          composer.p(false)
          val keyboardActions = n1.v0_2(62, onDone as Function1<Any?, Unit>)
          // passphraseIncorrect is read twice: here it feeds the field's error argument, and at
          // the check below it adds the retry message.
          val isError = (uiState.value as KeyDetailState).passphraseIncorrect
          val textFieldModifier = androidx.compose.ui.focus.a_2.a(fieldModifier(), focusRequester)
          composer.U(-1521178183)
          var onValueChange = composer.K()
          if (onValueChange === a2.l_2.a) {
            // Tag 12 here, against 11 in the recovery form; both hold passphraseState.
            onValueChange = StateUpdater(12, passphraseState)
            composer.e0(onValueChange)
          }
          composer.p(false)
          w1.c6_2.a(value, onValueChange as Function1<Any?, Unit>, textFieldModifier, enabled, null,
            KeyDetailSingletons.exportPassphraseLabel, null, null,
            i2.g_2.b(17371882, PasswordVisibilityToggle(27, showPasswordState), composer), null, isError,
            visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 806879280,
            12779520, 8134064)
          composer.U(-1521138456)
          if ((uiState.value as KeyDetailState).passphraseIncorrect) {
            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 8f))
            w1.g9_2.b(nb.r_2.Q(R.string.encdec_error_incorrect_passphrase_retry, composer), null,
              (composer.k(w1.h1_2.a) as w1.f1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
              composer, 0, 0, 131066)
          }
          composer.p(false)
          composer.p(true)
        }

      else ->
        if ((changed and 3) == 2 && composer.B()) composer.O()
        else {
          // Enabled only when the flag read from passphraseState is false and either uiState is
          // false or showPasswordState's String is non-empty. For example, flag false, uiState
          // true and empty text give disabled, while text "x" gives enabled; a true flag always
          // disables.
          val enabled =
            !readBooleanState(passphraseState) &&
              ((uiState.value as Boolean).not() || (showPasswordState.value as String).isNotEmpty())
          // onDismiss is passed first, together with the shared dismiss label from
          // DialogSingletons.
          w1.m4_2.n(onDismiss, null, enabled, null, null, null, DialogSingletons.dismissButtonLabel, composer,
            805306368, 506)
        }
    }
  }
}
