/*
 * Handles one drag step in a reorderable key list by moving the dragged key's fingerprint to the
 * target's position. Item keys are mapped to a fingerprint pair through the view model. While
 * KeyringModes holds a reorderDraft, only that draft is changed and marked changed in the shared
 * MutableState. Otherwise the new order starts from the saved manual order, or from the displayed
 * sections, and goes to viewModel.setManualOrder.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class KeyOrderCoroutine(
    private val viewModel: KeyGenViewModel,
    private val reorderMode: MutableState<KeyringModes>,
) : suspend (CoroutineScope, LazyListItemInfo, LazyListItemInfo) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, from: LazyListItemInfo, to: LazyListItemInfo) {
        // List items whose key is not a String are ignored, and so are drags where
        // findFingerprintPair returns null.
        val fromId = from.key as? String
        val toId = to.key as? String
        if (fromId != null && toId != null) {
            // A non-null draft means an edit session is open, so the move stays in the draft
            // instead of reaching the view model.
            if (reorderMode.value.reorderDraft != null) {
                val fingerprintPair = viewModel.findFingerprintPair(fromId, toId)
                if (fingerprintPair != null) {
                    val (fromFp, toFp) = fingerprintPair
                    var keyringModes = reorderMode.value
                    val draft = keyringModes.reorderDraft
                    if (draft != null) {
                        // moves fromFp to the position of toFp
                        val manualOrder: MutableList<String>? = if (fromFp == toFp) {
                            null
                        } else {
                            val list = draft.toMutableList()
                            if (!list.contains(fromFp)) {
                                // A fingerprint missing from the draft is appended first, so
                                // indexOf below never returns -1.
                                list.add(fromFp)
                            }
                            if (!list.contains(toFp)) {
                                list.add(toFp)
                            }
                            val fromIndex = list.indexOf(fromFp)
                            // Arguments are evaluated left to right, so the target index is taken
                            // before the removal. For example, [A,B,C,D] moving A onto C reads
                            // index 2, removes A to give [B,C,D], and inserts at 2 to give
                            // [B,C,A,D]. Moving D onto B gives [A,D,B,C]. In both cases the
                            // dragged key lands at the target's original index.
                            list.add(list.indexOf(toFp), list.removeAt(fromIndex))
                            list
                        }
                        if (manualOrder != null) {
                            keyringModes = keyringModes.copy(reorderDraft = manualOrder, reorderDraftChanged = true)
                        }
                    }
                    // The state is written back even when no copy was made, because a drag onto
                    // itself leaves keyringModes as the same instance.
                    reorderMode.value = keyringModes
                }
            } else {
                val fingerprintPair = viewModel.findFingerprintPair(fromId, toId)
                if (fingerprintPair != null) {
                    val (fromFp, toFp) = fingerprintPair
                    val effectiveSignal = viewModel.uiState.value
                    var saved: Collection<String> = effectiveSignal.manualOrder
                    // The fallback order is the top, middle and bottom sections joined in that
                    // order, which matches how the list is shown.
                    val defaultOrder = effectiveSignal.topSection().map { it.fingerprint } +
                            effectiveSignal.middleSection().map { it.fingerprint } +
                            effectiveSignal.bottomSection().map { it.fingerprint }
                    // without a saved order, the displayed order is the starting point
                    if (saved.isEmpty()) {
                        saved = defaultOrder
                    }
                    // moves fromFp to the position of toFp
                    val manualOrder: MutableList<String>? = if (fromFp == toFp) {
                        null
                    } else {
                        val list = saved.toMutableList()
                        if (!list.contains(fromFp)) {
                            list.add(fromFp)
                        }
                        if (!list.contains(toFp)) {
                            list.add(toFp)
                        }
                        val fromIndex = list.indexOf(fromFp)
                        list.add(list.indexOf(toFp), list.removeAt(fromIndex))
                        list
                    }
                    if (manualOrder != null) {
                        // A drag of a key onto itself yields null here, so setManualOrder is never
                        // called with an unchanged order.
                        viewModel.setManualOrder(manualOrder)
                    }
                }
            }
        }
    }
}
