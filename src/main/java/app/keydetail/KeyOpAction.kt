/*
 * Defines a no-argument callback whose behaviour depends on mode, and mode is fixed by which
 * public constructor built the object. Mode 0 either runs an authenticated action through the
 * activity or launches a task for the pending revoke request. Mode 1 passes the current UI state
 * values to an ItemSelector. Mode 2 sets busy and error state, then launches a key action
 * coroutine. Each constructor packs its arguments into the generic slots first to fifth in a fixed
 * order, and invoke casts them back in that same order, so the two must change together. State
 * values are read when the action runs, not when it is built.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.keyactions.KeyActionHost
import app.keys3.CertificationRow
import app.keys3.PgpKeyActionCoroutine
import app.share.KeyActionLambda
import app.share.NotesUpdateTask
import app.share.PgpActionLambda
import app.ui.support.ItemSelector
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.LinkedHashMap

// One click action class shared by three call sites; mode selects which action runs.
internal class KeyOpAction private constructor(
    val mode: Int,
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val fifth: Any?
) : () -> Unit {

    /**
     * Mode 0 packs first as the request, second as the view model, third as the activity, fourth
     * as the error message and fifth as the success message. firstState must hold KeyDetailUiState
     * and secondState must hold a String.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        activity: MainActivity?,
        errorMessage: String,
        successMessage: String,
        request: CertificationRow,
        viewModel: KeyDetailViewModel,
        flag: Boolean
    ) : this(0, request, flag, viewModel, activity, errorMessage, firstState, secondState, successMessage)

    /**
     * Mode 2 packs first as the scope, second as onResult, third as the host, fourth as target and
     * fifth as resultState. firstState is used as a Boolean busy flag and secondState as a
     * nullable error holder.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        onResult: (Any?) -> Unit,
        host: KeyActionHost,
        target: k2.r_2,
        resultState: MutableState<*>,
        flag: Boolean
    ) : this(2, scope, flag, onResult, host, target, firstState, secondState, resultState)

    /**
     * Mode 1 packs certState into third, photoState into fourth and attrState into fifth.
     * certState and both of firstState and secondState hold Strings, while photoState and
     * attrState hold Booleans.
     */
    constructor(
        selector: ItemSelector,
        map: LinkedHashMap<*, *>,
        flag: Boolean,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        certState: MutableState<*>,
        photoState: MutableState<*>,
        attrState: MutableState<*>
    ) : this(1, selector, flag, map, certState, photoState, firstState, secondState, attrState)

    /**
     * The slots are typed Any?, so every cast below must match the constructor's packing, and a
     * wrong type only shows up when the action runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (this.mode) {
            0 -> {
                val cert = this.first as CertificationRow
                val viewModel = this.second as KeyDetailViewModel
                val flow = viewModel.stateFlow
                val activity = this.third as MainActivity?
                val errorMessage = this.fourth as String
                val successMessage = this.fifth as String
                val targetKey = cert.certification
                val currentKey = (this.firstState.value as KeyDetailUiState).key
                var result: Boolean? = null
                // The authenticated path needs flag set, a certification on the row and a loaded
                // key in firstState. If any of these is missing, control takes the revoke-request
                // path even when flag is true.
                if (this.flag && targetKey != null && currentKey != null) {
                    // The text in secondState is encoded as UTF-8 bytes, and the same array is
                    // handed to both lambdas.
                    val keyBytes = (this.secondState.value as String).toByteArray(Charsets.UTF_8)
                    // The progress flag is raised and any earlier error cleared before the action
                    // starts, and copy keeps the other state fields.
                    flow.value = flow.value.copy(isCertificationInProgress = true, certificationError = null)
                    // With a null activity, result stays null and the failure branch below runs.
                    if (activity != null) {
                        result = activity.runWithAuthentication(
                            PgpActionLambda(targetKey, successMessage, currentKey, keyBytes, cert, 4, false),
                            null,
                            KeyActionLambda(activity, keyBytes, viewModel, targetKey)
                        )
                    }
                    // Any result other than true, including false or null, counts as failure: the
                    // byte array is zero-filled and the error message is shown.
                    if (result != true) {
                        Arrays.fill(keyBytes, 0.toByte())
                        viewModel.showError(IllegalStateException(errorMessage))
                    }
                } else {
                    val value = this.secondState.value as String
                    // Blank input such as "   " becomes null, so the task gets no value instead of
                    // whitespace.
                    val decodedKey = if (value.isBlank()) null else value
                    val key = flow.value.key
                    // The key, the request and its certification must all be non-null; if any is
                    // missing, nothing changes and no error is shown.
                    if (key != null) {
                        val request = flow.value.certRevokeRequest
                        if (request != null) {
                            val requestKey = request.certification
                            if (requestKey != null) {
                                flow.value = flow.value.copy(
                                    isCertificationInProgress = true,
                                    certificationError = null
                                )
                                // The task runs in viewModelScope, so its lifetime is tied to the
                                // view model.
                                viewModel.viewModelScope.launch(
                                    block = NotesUpdateTask(viewModel, key, requestKey, decodedKey, request, 8)
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                val selector = this.first as ItemSelector
                val map = this.second as LinkedHashMap<*, *>
                val certStateMut = this.third as MutableState<*>
                val photoStateMut = this.fourth as MutableState<*>
                val attrStateMut = this.fifth as MutableState<*>
                val groupVal = this.firstState.value as String
                // Empty group text maps to null, while the subgroup and default subgroup are
                // passed on even when empty.
                val groupName = if (groupVal.length == 0) null else groupVal
                val subgroupName = this.secondState.value as String
                val defaultSubgroupName = certStateMut.value as String
                // This value is true only when both photoState and flag are true; for example,
                // photoState true with flag false gives false.
                val contactsEnabled = (photoStateMut.value as Boolean) && this.flag
                val attrEnabled = attrStateMut.value as Boolean
                selector.select(
                    map,
                    groupName,
                    subgroupName,
                    defaultSubgroupName,
                    contactsEnabled,
                    attrEnabled
                )
            }
            else -> {
                val coroutineScope = this.first as CoroutineScope
                val onResult = this.second as (Any?) -> Unit
                val host = this.third as KeyActionHost
                val target = this.fourth as k2.r_2
                val resultState = this.fifth as MutableState<*>
                // Busy is set to true and the error cleared before the launch, so the UI changes
                // at once. Both states are then passed to the coroutine along with flag.
                val busyState = this.firstState as MutableState<Boolean>
                busyState.value = true
                val errorState = this.secondState as MutableState<Any?>
                errorState.value = null
                coroutineScope.launch(
                    block = PgpKeyActionCoroutine(
                        onResult,
                        host,
                        target,
                        resultState,
                        this.flag,
                        errorState,
                        busyState
                    )
                )
            }
        }
    }
}
