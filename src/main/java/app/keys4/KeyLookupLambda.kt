/*
 * Packs ten unrelated suspend bodies into one function object and picks one by `caseId`. Each case
 * casts the captured slots and the argument to the types it expects. The secondary constructors
 * leave the leading slots null. The cases forward handler events, load a store entry into a result
 * state, look up a key id over HTTP, place a point relative to a container's center, advance a
 * transition, delete a client and bump a counter, read the server list, and refresh the key
 * summary in the settings UI state.
 */
package app.keys4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.applock.SettingsViewModel
import app.keys2.ApiClientAccess
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import app.network.HttpClientProvider
import app.network.KeyIdBodyReader
import app.compose.runtime.ResultState
import app.store.model.PassStoreEntry
import app.store.model.PassStoreReader
import app.store.model.PassStoreRef
import com.zaldavia.android.data.ApiClientEntity
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class KeyLookupLambda(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    private val caseId: Int
) : suspend (Any?) -> Any? {
    /**
     * Leaves capturedA null. Cases 5 and 7 cast capturedA to a non-null type, so they need the
     * primary constructor.
     */
    constructor(capturedB: Any?, capturedC: Any?, caseId: Int) : this(null, capturedB, capturedC, caseId)

    constructor(capturedC: Any?, caseId: Int) : this(null, null, capturedC, caseId)

    override suspend fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                val block = capturedB as suspend (HandlerScope, HandlerEvent) -> Any?
                block((capturedC as HandlerNode).scope, value as HandlerEvent)
                // The block's own result is discarded, and Unit is always returned.
                return Unit
            }
            1 -> {
                // The argument must be a Pair whose first element is a HandlerEvent. The second
                // element is forwarded untyped.
                val pair = value as Pair<*, *>
                val block = capturedB as suspend (HandlerScope, HandlerEvent, Any?) -> Any?
                block((capturedC as HandlerNode).scope, pair.first as HandlerEvent, pair.second)
                return Unit
            }
            2 -> {
                val `$this$LaunchedEffect` = capturedA as PassStoreRef?
                val `$state$delegate` = capturedB as MutableState<ResultState>
                // A null ref yields Empty without starting a read.
                if (`$this$LaunchedEffect` == null) {
                    `$state$delegate`.value = ResultState.Empty
                    return Unit
                }
                // Loading is set before the switch to the IO dispatcher, so observers see it for
                // the whole read.
                `$state$delegate`.value = ResultState.Loading
                val entry = withContext(
                    Dispatchers.IO,
                    androidx.lifecycle.q_2(capturedC as PassStoreReader, `$this$LaunchedEffect`, null, 23)
                        as suspend CoroutineScope.() -> PassStoreEntry?
                )
                // A null entry also maps to Empty, not to a separate failure state.
                `$state$delegate`.value = if (entry != null) ResultState.Loaded(entry) else ResultState.Empty
                return Unit
            }
            3 -> {
                val transition = capturedB as z0.l1_2
                val `$expired$delegate` = capturedC as MutableState<*>
                // A snapshotFlow does not complete by itself, so this collect suspends until the
                // coroutine is cancelled.
                snapshotFlow(y0.o_2(transition, 0))
                    .collect(gc.q_2(value as a2.p1_2, transition, `$expired$delegate`, 6))
                return Unit
            }
            4 -> {
                // Uppercasing first lets a lowercase prefix match. For example, "0xab cd" becomes
                // "0XAB CD", then "0XABCD", then "ABCD".
                val raw = (capturedB as String).uppercase()
                val keyId = raw.replace(" ", "").removePrefix("0X")
                // Input that is blank after cleanup returns null with no network call.
                if (keyId.isEmpty()) return null
                val client = HttpClientProvider.client()
                val url = "${KeyServerClient.resolveBaseUrl(capturedC as KeyServer)}/vks/v1/by-keyid/$keyId"
                val response = client.get(url) {
                    h6.e0_2.v(this, ta.b_2.b)
                }
                // Any status other than ta.s_2.c returns null instead of reading the body.
                if (response.status != ta.s_2.c) return null
                return a.a_2.t0(response, KeyIdBodyReader(keyId)) as String
            }
            5 -> {
                val containerSize = capturedC as State<f4.k>
                val target = capturedA as yc.f_2
                val delta = s2.c_2.g(
                    (capturedB as MutableState<s2.c_2>).value.a,
                    (target.c.invoke() as s2.c_2).a
                )
                val dx = s2.c_2.d(delta)
                // The packed long holds the width in its high 32 bits and the height in its low 32
                // bits. A 200 by 100 container gives a center of (100, 50), which is then shifted
                // by the delta.
                val x = (containerSize.value.a shr 32).toInt() / 2.0f + dx
                val dy = s2.c_2.e(delta)
                val point = f0.e_2.c(x, (containerSize.value.a and 0xffffffffL).toInt() / 2.0f + dy)
                target.a.g(target.b, point)
                return Unit
            }
            6 -> {
                val transitionState = capturedC as c7.d_2
                val seekable = transitionState as z0.u0_2
                ((z0.o1_2.a as Lazy<*>).value as k2.w_2).d(seekable, z0.e1_2.d, seekable.g)
                val mutex = seekable.j
                mutex.c()
                // The finally block runs the closing call even if resuming the continuation
                // throws.
                try {
                    seekable.d = transitionState.h()
                    seekable.i?.resumeWith(Result.success(transitionState.h()))
                    // Clearing the field means a stored continuation is resumed at most once
                    // through this path.
                    seekable.i = null
                } finally {
                    mutex.e(null)
                }
                return Unit
            }
            7 -> {
                val counter = capturedC as MutableIntState
                (capturedA as ApiClientAccess).dao.deleteByPackage((capturedB as ApiClientEntity).packageName)
                counter.intValue = counter.intValue + 1
                return Unit
            }
            8 -> {
                val `$notifyInit$delegate` = capturedC as MutableState<List<*>>
                // first() suspends until the flow emits, then stores only that one snapshot.
                `$notifyInit$delegate`.value = (capturedB as KeyServerRepository).servers.first()
                return Unit
            }
            else -> {
                val `$this$update` = capturedC as SettingsViewModel
                val repository = `$this$update`.keyRepository
                val allKeys = repository.dao.getAllKeys()
                // keyPairs still includes revoked keys, so the count reflects every pair.
                val keyPairs = allKeys.filter { it.isKeyPair }
                val defaultKey = repository.dao.getDefaultKey()
                val uiState = `$this$update`.uiState
                val current = uiState.value
                // Recipients exclude revoked keys and card-backed keys that have no armored public
                // key.
                val usableKeys = allKeys.filter { !it.isRevoked && (!it.isCardBacked || it.armoredPublicKey != null) }
                val usableKeyPairs = keyPairs.filter { !it.isRevoked }
                // copy keeps every other field of the current state unchanged.
                uiState.value = current.copy(
                    keyCount = allKeys.size,
                    keyPairCount = keyPairs.size,
                    defaultKeyLabel = defaultKey?.pickerLabel,
                    defaultKeyFingerprint = defaultKey?.shortFingerprint,
                    keys = allKeys,
                    recipientKeys = usableKeys,
                    signingKeys = usableKeyPairs
                )
                return Unit
            }
        }
    }
}
