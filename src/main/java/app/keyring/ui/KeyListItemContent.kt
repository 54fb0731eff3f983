/*
 * Renders one row of a list, with kind fixing how the three captured values are cast and which row
 * composable is drawn. Kinds 0 to 3 read idx as a position in captured0, build click callbacks
 * through remember so they persist across recompositions until their keys change, and hand the
 * entry and callbacks to a row. Any other kind takes idx as the entry itself and is the only kind
 * that uses p0.
 */
package app.keyring.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zaldavia.android.data.PGPKeyEntity
import app.util2.AppHelpers
import app.pgp.ui.DeferredCall
import app.pgp.ui.EntryAction
import app.keydetail.KeyDetailUtils
import app.keydetail.KeyGenViewModel
import app.keyring.rows.DecryptKeyRow
import app.pass.store.PassStoreRef
import app.flow.ContactMatch
import java.util.Locale

// Draws one item; the kind picks which captured list and row this instance serves.
class KeyListItemContent(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val kind: Int
) {
    @Composable
    fun renderItem(p0: Any?, idx: Any?) {
        when (kind) {
            0 -> {
                // idx must be a Number within captured0's bounds, or the cast or the list read
                // throws.
                val i = (idx as Number).toInt()
                val entry = (captured0 as ArrayList<*>)[i] as ContactMatch
                val state = captured1 as ContactScanState
                val group = captured2 as KeyGroup
                val email = (entry.emails.firstOrNull() as String?)?.lowercase(Locale.ROOT)?.trim()
                val isLinked = email != null && email == state.linkedEmail?.lowercase(Locale.ROOT)
                    ?.trim()
                val isScanned = email != null && state.scannedEmails.contains(email)
                AppHelpers.ContactRow(
                    entry,
                    isLinked,
                    isScanned,
                    remember(group, entry) { ItemCallback(group, 0, entry) }
                )
            }

            1 -> {
                val i = (idx as Number).toInt()
                val entry = (captured0 as ArrayList<*>)[i] as PGPKeyEntity
                val scanState = captured1 as List<*>
                val onKeySelected = captured2 as (Any?) -> Unit
                val alreadyAdded =
                    scanState?.any { e -> (e as PGPKeyEntity).fingerprint == entry.fingerprint } == true
                val action =
                    remember(onKeySelected, entry) { EntryAction(0, entry, onKeySelected) }
                DecryptKeyRow(entry, action, alreadyAdded)
            }

            2 -> {
                val i = (idx as Number).toInt()
                val key = (captured0 as List<*>)[i] as PGPKeyEntity
                val vm = captured1 as KeyGenViewModel
                val navHost = captured2 as MutableState<*>
                val onClick = remember(vm, key) { DeferredCall(vm, 2, key) }
                // Keyed only on key, so this call keeps the navHost it captured when it was first
                // built for that key.
                val deleteCall = remember(key) { DeferredCall(key, 3, navHost) }
                KeyDetailUtils.KeyRow(key, onClick, deleteCall)
            }

            3 -> {
                val i = (idx as Number).toInt()
                val navHost = captured1 as (Any?) -> Unit
                val storeRef = (captured0 as List<*>)[i] as PassStoreRef
                val dialogState = captured2 as MutableState<*>
                val openDetail = remember(navHost, storeRef) { DeferredCall(navHost, 5, storeRef) }
                val deleteAction = remember(storeRef) { DeferredCall(storeRef, 6, dialogState) }
                app.pass.ui.PassStoreRefs.PassStoreRow(storeRef, openDetail, deleteAction)
            }

            else -> {
                val scope = p0 as y0.h_2
                var entry = idx as v5.k?
                // Unless the flag is set, use the last visible entry equal to the given one.
                if (!((captured1 as MutableState<*>).value as Boolean)) {
                    entry = ((captured2 as a2.u2_2).value as List<*>).lastOrNull { entry == it } as v5.k?
                }
                // A null entry, either passed in or left when no visible element equals it, draws
                // nothing.
                if (entry != null) {
                    t1.h_2.c(entry, captured0 as j2.d_2, i2.g_2.b(-1263531443, a1.x_2(entry, 25, scope)))
                }
            }
        }
    }
}
