/*
 * Turns one untyped callback value into launched coroutine work. The Kind fixed at construction
 * decides whether the value is read as an Int index or a String fingerprint. It also decides
 * whether ConsentResultCoroutine or SuspendTask is built from that value, access, client and
 * state.
 */
package app.applock

import app.keys2.ApiClientAccess
import app.keys2.ConsentResultCoroutine
import app.pairing.nav.SuspendTask
import com.zaldavia.android.data.ApiClientEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback for an API client entry: launches work in [scope] with either a selected
 * index or a key fingerprint.
 */
internal class KeyActionCallback(
    private val scope: CoroutineScope,
    private val access: ApiClientAccess,
    private val client: ApiClientEntity,
    private val state: a2.g1_2,
    private val kind: Kind,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            Kind.Index -> {
                // A value of the wrong type throws ClassCastException here, before anything is
                // launched.
                val index = value as Int
                scope.launch { ConsentResultCoroutine(access, client, index, state) }
            }
            Kind.Fingerprint -> {
                val fingerprint = value as String
                scope.launch { SuspendTask(access, client, fingerprint, state) }
            }
        }
    }

    internal enum class Kind { Index, Fingerprint }
}
