/*
 * KeyActionLambda2 is a no-argument function object whose invoke chooses an action by state. State
 * 0 revokes a certification, either with a card over NFC or through persistence. State 1 submits a
 * save form. Any other state launches a key handle operation. Each secondary constructor packs its
 * arguments into the shared slots and sets its state, and invoke casts the slots back. The slot
 * order in a constructor must therefore match the casts in its branch.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.keyhandle.KeyHandle
import app.keyring3.CertificationRow
import app.pairing2.PairingConnector
import app.pgp.ui.KeycardActionLambda
import app.pgp.ui.PasswordHashingActionLambda
import com.zaldavia.android.MainActivity
import functional.SaveAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handlers of the key detail screen; [state] selects which one runs. */
class KeyActionLambda2(
  val state: Int,
  val target: Any?,
  val flag: Boolean,
  val data: Any?,
  val context: Any?,
  val extra: Any?,
  val first: MutableState<Any?>,
  val second: MutableState<Any?>,
  val last: Any?,
) : () -> Any? {
  /**
   * Sets state 2: task goes to target, saveRef to flag, op to data, finish to context, func to
   * extra, tofu to first, skipHardware to second and ownsTofu to last.
   */
  constructor(
    task: CoroutineScope,
    tofu: MutableState<Any?>,
    skipHardware: MutableState<Any?>,
    op: hb.c_2<*, *>,
    finish: PairingConnector,
    func: KeyHandle,
    ownsTofu: MutableState<Any?>,
    saveRef: Boolean,
  ) : this(2, task, saveRef, op, finish, func, tofu, skipHardware, ownsTofu)

  /**
   * Sets state 1: holder goes to target, enabled to flag, values to data, choice to context,
   * enabledState to extra, input to first, label to second and optionState to last.
   */
  constructor(
    holder: SaveAction,
    values: LinkedHashMap<Any?, Any?>,
    enabled: Boolean,
    input: MutableState<Any?>,
    label: MutableState<Any?>,
    choice: MutableState<Any?>,
    enabledState: MutableState<Any?>,
    optionState: MutableState<Any?>,
  ) : this(1, holder, enabled, values, choice, enabledState, input, label, optionState)

  /**
   * Sets state 0: row goes to target, useCard to flag, vm to data, activity to context,
   * errorMessage to extra, views to first, pin to second and curAuthTarget to last.
   */
  constructor(
    row: CertificationRow,
    useCard: Boolean,
    vm: KeyDetailViewModel,
    activity: MainActivity?,
    errorMessage: String,
    views: MutableState<Any?>,
    pin: MutableState<Any?>,
    curAuthTarget: String,
  ) : this(0, row, useCard, vm, activity, errorMessage, views, pin, curAuthTarget)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    when (state) {
      0 -> {
        val row = target as CertificationRow
        val vm = data as KeyDetailViewModel
        val views = vm.uiState
        val name = context as MainActivity?
        val errorMessage = extra as String
        val curAuthTarget = last as String
        val revokeIssuer = row.issuer
        val labels = (first.value as KeyDetailState).key
        // The card path needs the flag, an issuer on the row and a loaded key. Without any of
        // them, the persistence path runs instead.
        if (flag && revokeIssuer != null && labels != null) {
          val pinBytes = (second.value as String).toByteArray()
          views.value = views.value.copy(showCardRevokePin = true, revokeError = null)
          val complete = name?.startNfcScan(
            PasswordHashingActionLambda(revokeIssuer, curAuthTarget, labels, pinBytes, row, 5),
            null,
            KeycardActionLambda(name, pinBytes, vm, revokeIssuer, 6),
          )
          // Any result other than true, including null when there is no activity, wipes the PIN
          // bytes and reports errorMessage through showRevokeError.
          if (complete != true) {
            pinBytes.fill(0)
            vm.showRevokeError(IllegalStateException(errorMessage))
          }
        } else {
          // The reason text is read and its field cleared before the request, and a blank reason
          // is sent as null. The nested lets do nothing if the key, the revoke request or its
          // issuer is null.
          val value = second.value as String
          second.value = ""
          val reason = if (value.isBlank()) null else value
          views.value.key?.let { labels ->
            views.value.run { certRevokeRequest }?.let { rr ->
              rr.issuer?.let { issuer ->
                views.value = views.value.copy(showCardRevokePin = true, revokeError = null)
                // The certification is revoked first and then the key is reloaded. The success
                // message is set only after both finish, and a failure in either one goes to
                // showRevokeError.
                vm.viewModelScope.launch {
                  runCatching {
                    vm.persistence.revokeCertification(labels.id, rr.uid, rr.sig, issuer, reason)
                    vm.load(labels.id)
                    views.value = views.value.copy(successMessage = "Certification revoked")
                  }.onFailure { e -> vm.showRevokeError(e) }
                }
              }
            }
          }
        }
      }
      1 -> {
        val action = target as SaveAction
        val handle = data as LinkedHashMap<Any?, Any?>
        val currentTarget = context as MutableState<Any?>
        val name = extra as MutableState<Any?>
        val lastState = last as MutableState<Any?>
        // The input text is read and then cleared, and empty text is passed as null. The fifth
        // argument is true only when both the enabled state and flag are true.
        val value = first.value as String
        first.value = ""
        action.submit(
          handle,
          if (value.isEmpty()) null else value,
          second.value,
          currentTarget.value,
          (name.value as Boolean) && flag,
          lastState.value as Boolean,
        )
      }
      else -> {
        val task = target as CoroutineScope
        val op = data as hb.c_2<*, *>
        val finish = context as PairingConnector
        val func = extra as KeyHandle
        val ownsTofu = last as MutableState<Any?>
        // The first state is set to true and the second is cleared before launching. startOp
        // receives both states, so it sees these values.
        first.value = true
        second.value = null
        task.launch {
          func.startOp(op, finish, func, ownsTofu, flag, second, first)
        }
      }
    }
    // Every branch ends here, so invoke always returns Unit.
    return Unit
  }
}
