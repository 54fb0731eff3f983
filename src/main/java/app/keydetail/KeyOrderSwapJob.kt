package app.keydetail

import androidx.compose.foundation.lazy.LazyListItemInfo
import app.pgp.ui2.PgpKeyUi
import kotlinx.coroutines.CoroutineScope

/**
 * Reorder callback: moves the dragged key to the place of the key it was dropped on,
 * when both belong to the same keyring section, and stores the new manual order.
 */
fun keyOrderSwapJob(viewModel: KeyGenViewModel): suspend CoroutineScope.(LazyListItemInfo, LazyListItemInfo) -> Unit =
    { from, to ->
        val str = from.key as? String
        val str2 = to.key as? String
        if (str != null && str2 != null) {
            // Dropping a key on itself, or on a key outside its keyring section, leaves the order
            // and the preferences untouched.
            val mutableStateFlow = viewModel.state
            if (str != str2) {
                val allKeys = mutableStateFlow.value.allKeys
                val moveKey = allKeys.firstOrNull { it.fingerprint == str }
                if (moveKey != null) {
                    val targetKey = allKeys.firstOrNull { it.fingerprint == str2 }
                    if (targetKey != null && PgpKeyUi.classifyKey(moveKey) == PgpKeyUi.classifyKey(targetKey)) {
                        val value = mutableStateFlow.value
                        // Without a saved order, start from the order in which the sections are shown.
                        val order = value.manualOrder.ifEmpty {
                            value.ownKeys().map { it.fingerprint } +
                                value.contacts().map { it.fingerprint } +
                                value.publicKeys().map { it.fingerprint }
                        }.toMutableList()
                        // Keys missing from a saved order are appended, so the indexOf lookups
                        // below always find both fingerprints.
                        if (!order.contains(moveKey.fingerprint)) {
                            order.add(moveKey.fingerprint)
                        }
                        if (!order.contains(targetKey.fingerprint)) {
                            order.add(targetKey.fingerprint)
                        }
                        val fromIndex = order.indexOf(moveKey.fingerprint)
                        val toIndex = order.indexOf(targetKey.fingerprint)
                        if (fromIndex >= 0 && toIndex >= 0) {
                            // Remove, then insert at the target's old index. [a,b,c,d] moving a
                            // onto c gives [b,c,a,d]; moving d onto b gives [a,d,b,c].
                            order.add(toIndex, order.removeAt(fromIndex))
                            // Stored as newline-separated fingerprints; apply() writes
                            // asynchronously, and state is updated right after.
                            viewModel.prefs.edit().putString("keyring_manual_order", order.joinToString("\n")).apply()
                            mutableStateFlow.value = mutableStateFlow.value.copy(manualOrder = order)
                        }
                    }
                }
            }
        }
    }
