/*
 * Picks usable key ids from the requested ones. It reads every stored key on the IO dispatcher and
 * applies the service's strict-selection setting.
 */
package app.keys2

import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ZaldaViaOpenPgpService.selectKeyIds(requestedIds: LongArray): KeySelector.SelectionResult = withContext(Dispatchers.IO) {
    val allKeys = keyRepository().keyDao.getAllKeys()
    KeySelector.selectKeys(requestedIds, allKeys, isStrictKeySelection())
}

suspend fun ZaldaViaOpenPgpService.hasNoSelectableKeys(requestedIds: LongArray): Boolean {
    val selectionResult = selectKeyIds(requestedIds)
    // True when the selection is empty.
    return selectionResult.selectedKeyIds.isEmpty()
}
