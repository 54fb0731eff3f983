/*
 * Runs one of four suspending jobs picked by kind. The types of subject and payload depend on
 * kind, and a mismatch throws ClassCastException. Kind 0 serves a list loaded once, kind 1 logs in
 * to a key server, kind 2 syncs WKD keys, and any other kind follows drag anchors.
 */
package app.pgp.ui

import androidx.compose.material3.internal.a_2
import app.groups.ui.KeyServerViewModel
import keyserver.LoginFailure
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import material.AnchorDragState
import viewmodel.SyncViewModel

class SuspendBlock(
    val subject: Any?,
    val payload: Any?,
    val kind: Int,
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = subject as Ref.ObjectRef<List<*>?>
                val vm = payload as CryptoViewModel
                // The list is loaded once and then served from the shared reference.
                ref.element?.let { return it }
                // The load runs on the IO dispatcher, which keeps blocking work off the caller's
                // thread. Only a non-null result in ref ends later runs early.
                val loaded = withContext(Dispatchers.IO) { vm.loadItems() }
                ref.element = loaded
                loaded
            }
            1 -> {
                val vm = payload as KeyServerViewModel
                // Any throwable from the login is turned into a LoginFailure carrying the status
                // fetch code. Because of this, a result pair is returned in every case.
                val result = try {
                    vm.performLoginIfNeeded(true)
                } catch (t: Throwable) {
                    LoginFailure(vm.status().fetchCode(), t)
                }
                // The second element is always true, whether the login succeeded or failed.
                Pair(result, true)
            }
            2 -> {
                val owner = subject as SyncViewModel
                val key = payload as String
                // The payload string is passed unchanged as the key argument, and this branch
                // returns Unit.
                owner.syncService.syncWkdKeys(key)
                Unit
            }
            else -> {
                val state = subject as AnchorDragState<*>
                @Suppress("UNCHECKED_CAST")
                val block = payload as suspend (Any?, Any?) -> Unit
                // Re-runs the drag block whenever the state's anchors change.
                a_2.a({ state.anchors }) { latest -> block(state.dragScope, latest) }
                Unit
            }
        }
    }
}
