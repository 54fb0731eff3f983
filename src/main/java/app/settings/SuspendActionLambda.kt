/*
 * Runs one of five coroutine bodies, picked by kind, each as a state machine with a single
 * suspension point. The bodies save a client permission, look up a biometric key, record API
 * consent and finish the consent activity, collect one of several flows into a shared channel, or
 * scroll a list. The captured values p0 to p3 are untyped and are cast separately for each kind.
 * invoke builds a fresh copy through create and runs invokeSuspend on it. label moves from 0 to 1
 * before the suspending call, so a resume re-enters at the step after that call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "DEPRECATION")

package app.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.keydetail.KeyringViewModel
import app.lock.AppLockManager
import app.lock.LockSetting
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.provider.ApiConsentActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/** Coroutine bodies launched from several places; [kind] selects which one runs. */
class SuspendActionLambda(
    private val p0: Any?,
    private val p1: Int,
    private val p3: Any?,
    private val p2: Any?,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * label is 0 before the first run and 1 once the suspending call has been made. Any other
     * value makes invokeSuspend throw.
     */
    var label = 0

    /**
     * Takes p3 before p1 and forwards them in the primary constructor's order, so both
     * constructors store the same fields.
     */
    constructor(
        viewModel: KeyringViewModel,
        p3: Any?,
        p1: Int,
        p2: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : this(viewModel, p1, p3, p2, completion, kind)

    /**
     * The copy keeps p0 to p3 and kind but starts with label 0, so each invoke runs the body from
     * the beginning.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendActionLambda(p0, p1, p3, p2, completion as Continuation<Any?>, kind) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Returns COROUTINE_SUSPENDED if the body suspended, and Unit otherwise.
        return (create(scope, completion) as SuspendActionLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val c = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val state = p2 as MutableIntState
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val viewModel = p0 as KeyringViewModel
                        // The client's packageName and the int p1 are passed to
                        // setClientPermission.
                        val fingerprint = (p3 as ApiClientEntity).packageName
                        label = 1
                        if (viewModel.setClientPermission(fingerprint, p1, this) == c) return c
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs only after setClientPermission completes without error. Writing the
                // counter, for example from 3 to 4, notifies everything that reads this state.
                state.intValue = state.intValue + 1
                return Unit
            }
            1 -> {
                val state = p2 as MutableIntState
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val context = p0 as Context
                        label = 1
                        // The returned value is checked only for suspension and is otherwise
                        // discarded.
                        val cached = AppLockManager.findBiometricKey(context, LockSetting(p1), this)
                        if (cached == c) return c
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The refresh key is bumped before the p3 callback is invoked.
                setRefreshKey(state, state.intValue + 1)
                (p3 as () -> Unit).invoke()
                return Unit
            }
            2 -> {
                val activity: Activity = p2 as ApiConsentActivity
                var value: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val viewModel = p0 as KeyringViewModel
                        val packageName = p3 as String
                        label = 1
                        // Stores the consent decision with the current wall-clock time. The call
                        // yields the Boolean used below.
                        value = viewModel.recordConsent(packageName, p1, System.currentTimeMillis(), this)
                        if (value == c) return c
                    }
                    1 -> {
                        result.throwOnFailure()
                        // After a resume, that Boolean arrives through result.
                        value = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val granted = value as Boolean
                val data = activity.intent.getParcelableExtra<Intent>("com.zaldavia.android.provider.CONSENT_API_DATA")
                // Granted with forwarded data returns RESULT_OK and a copy of that Intent. Granted
                // without data returns RESULT_OK alone, and refused returns RESULT_CANCELED. The
                // activity finishes in every case.
                if (granted && data != null) {
                    activity.setResult(Activity.RESULT_OK, Intent(data))
                } else {
                    activity.setResult(if (!granted) Activity.RESULT_CANCELED else Activity.RESULT_OK)
                }
                activity.finish()
                return Unit
            }
            3 -> {
                // The counter holds how many sources are still running. Each instance decrements
                // it once: on failure at start, on failure after a resume, or on normal
                // completion.
                val counter = p3 as AtomicInteger
                val channel = p2 as Channel<*>
                // The shared channel is closed once the last source flow stops, normally or with an error.
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        try {
                            // p1 selects this coroutine's flow from the p0 array and is also
                            // passed to the collector.
                            val flow = (p0 as Array<Flow<Any?>>)[p1]
                            val collector = vb.n_2(channel, p1)
                            label = 1
                            val collect: suspend () -> Unit = { flow.collect(collector) }
                            if (collect.startCoroutineUninterceptedOrReturn(this) == c) return c
                        } catch (e: Throwable) {
                            if (counter.decrementAndGet() == 0) channel.close()
                            throw e
                        }
                    }
                    1 -> try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        if (counter.decrementAndGet() == 0) channel.close()
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (counter.decrementAndGet() == 0) channel.close()
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val state = p0 as LazyListState
                        val holder = p3 as IntRange
                        val dropdown = p2 as x1.q_2
                        // The scroll target is (p1 - holder.first) * 12 + dropdown.b - 1. With p1
                        // 5, holder.first 3 and b 4, that is 2 * 12 + 4 - 1 = 27.
                        val slot = (p1 - holder.first) * 12 + dropdown.b - 1
                        label = 1
                        val scroll: suspend () -> Unit = { state.scrollToItem(slot) }
                        if (scroll.startCoroutineUninterceptedOrReturn(this) == c) return c
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
