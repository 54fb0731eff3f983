/*
 * Runs many small coroutine bodies from one SuspendLambda class, and taskId picks which body runs.
 * create() builds a fresh instance for each call with the captured first and second values; for
 * some ids the argument passed in replaces first. invoke() builds that instance and starts it at
 * once. invokeSuspend() branches first on taskId and then on state, the resume point. Before each
 * suspending call, a body stores the next state and returns COROUTINE_SUSPENDED if that call
 * suspended; when it resumes, result carries the callee's value or its exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.decrypt

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.dorlelor.KeyServerCache
import app.keys.KeyLookup2
import app.keys.ResponseTypes
import app.batchsave.NamePair
import app.notifications.ExpirationAlarms
import app.decrypt2.DispatchingCallback
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda shared by several call sites; [taskId] selects the body that runs,
 * [first] and [second] hold its captured values and [state] its resume point.
 */
class PgpKeyTaskContinuation(
    var first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?,
    val taskId: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Resume point of the running body: 0 on first entry and 1 or 2 after a suspension; any other
     * value makes a body throw IllegalStateException. Task 9 never suspends and uses this field to
     * carry its index instead.
     */
    var state = 0

    /**
     * Leaves first null; create() uses this form for ids whose first comes from the value it is
     * given, or for id 12, which fills first inside its loop.
     */
    constructor(second: Any?, completion: Continuation<Any?>?, taskId: Int) : this(null, second, completion, taskId)

    /**
     * Stores index in state, which body 9 later reads as the callback's first argument; the id is
     * fixed at 9.
     */
    constructor(callback: DispatchingCallback, index: Int, item: NamePair, completion: Continuation<Any?>?) :
        this(callback, item, completion, 9) {
        state = index
    }

    /**
     * The block is stored in first through a SuspendLambda cast, and body 11 casts it back to a
     * two-argument function; the id is fixed at 11.
     */
    constructor(block: (Any?, Any?) -> Any?, holder: d5.d_2, completion: Continuation<Any?>?) :
        this(block as SuspendLambda, holder, completion, 11)

    /**
     * Returns a new instance for every run, so each run has its own state and fields and is never
     * shared with the template the caller holds.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (taskId) {
            // These ids ignore value and copy both captured fields unchanged.
            0, 1, 4, 5, 8, 13, 15, 19, 20, 23, 24, 25, 26, 28 ->
                PgpKeyTaskContinuation(first, second, continuation, taskId)
            // For these ids, the value given to create, such as a scope or an item to emit,
            // becomes first; second stays the captured value.
            2, 3, 6, 7, 10, 14, 16, 17, 18, 21, 22, 27 -> {
                val lambda = PgpKeyTaskContinuation(second, continuation, taskId)
                lambda.first = value
                lambda
            }
            // Passes the template's state through as the index, so the new instance carries the
            // same index and does not start from 0.
            9 -> PgpKeyTaskContinuation(first as DispatchingCallback, state, second as NamePair, continuation)
            11 -> PgpKeyTaskContinuation(first as (Any?, Any?) -> Any?, second as d5.d_2, continuation)
            // Id 12 starts with first null, because its body sets first itself before each
            // receive.
            12 -> PgpKeyTaskContinuation(second, continuation, 12)
            else -> PgpKeyTaskContinuation(first, second, continuation, 29)
        }
    }

    /**
     * p2 must be the completion continuation; p1 is handed to create as its value. The result is
     * whatever the new body returns: Unit, a value, or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>) as PgpKeyTaskContinuation
        return when (taskId) {
            // Body 9 runs to the end without suspending, so its return value is dropped and Unit
            // is reported.
            9 -> {
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
            // Body 27 either suspends or ends in a throw, so COROUTINE_SUSPENDED is the only value
            // it can return normally.
            27 -> {
                lambda.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            in 0..28 -> lambda.invokeSuspend(Result.success(Unit))
            else -> {
                // Only id 29, made by create's else branch, gets here; like 27, its body suspends
                // or throws.
                lambda.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * In most bodies, state 0 calls result.getOrThrow() so that a failure passed at start is
     * rethrown, and state 1 does the same for the resumed call. Any other state means the instance
     * was resumed without being started.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (taskId) {
            // Body 0 passes second to first's b together with this continuation and finishes with
            // Unit once that call completes.
            0 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val source = first as e1.k
                        val interaction = second as e1.g_2
                        // The state is set before the call, so that a resume after suspension goes
                        // to branch 1 and does not repeat the call.
                        state = 1
                        if (source.b(interaction, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Same pattern as body 0, with an e1.h_2 as the argument.
            1 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val source = first as e1.k
                        val interaction = second as e1.h_2
                        state = 1
                        if (source.b(interaction, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // first holds the scope that create received, and the handler in second runs its
            // pointer input within that scope.
            2 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as e3.h0_2
                        val handler = second as PointerInputHandler
                        state = 1
                        if (handler.handlePointerInput(scope, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Wraps the GestureTarget in a PointerGestureBlock built with flag 0 and runs it with
            // the scope through f0.e_2.m.
            3 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as e3.h0_2
                        val block = PointerGestureBlock(second as GestureTarget, null, 0)
                        state = 1
                        if (f0.e_2.m(scope, block, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Collects flow first into a collector built from second, and ends once the collection
            // completes.
            4 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val flow = first as gc.h_2
                        val collector = a2.p2_2(second as a2.p1_2, 1)
                        state = 1
                        if (flow.d(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                // Looks up a key by e-mail address; any failure or a non-OK status yields null.
                var body: Any? = null
                // State 2 is a resume after the body text was read; a failed read turns into null.
                if (state == 2) {
                    try {
                        body = result.getOrThrow()
                    } catch (e: Exception) {
                        return null
                    }
                } else {
                    var response: Any? = null
                    // States 0 and 1 both end with a response in hand and then fall through to the
                    // shared status check below.
                    when (state) {
                        0 -> {
                            result.getOrThrow()
                            try {
                                val client = KeyLookup2.getClient()
                                // The address in second goes through bc.l_2.R0 before it is
                                // appended to the by-email path.
                                val url = "https://keys.openpgp.org/vks/v1/by-email/" +
                                    bc.l_2.R0(second as String).toString()
                                val builder = oa.d_2()
                                g6.d0_2.k0(builder, url)
                                h6.e0_2.v(builder, ta.b_2.b)
                                builder.b(ta.q_2.b)
                                val statement = qa.i_2(builder, client)
                                state = 1
                                // The response either arrives here directly or comes back later
                                // through state 1 after a suspension.
                                response = statement.c(this)
                                if (response === suspended) return suspended
                            } catch (e: Exception) {
                                return null
                            }
                        }
                        1 -> {
                            try {
                                response = result.getOrThrow()
                            } catch (e: Exception) {
                                return null
                            }
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Shared tail for states 0 and 1: the cast, the status check and the start of
                    // the body read are all inside one try, so any exception gives null.
                    try {
                        val httpResponse = response as qa.b_2
                        if (httpResponse.g() != ta.s_2.c) {
                            return null
                        }
                        // Reading the body can suspend, so state 2 is stored first and the body
                        // text arrives in the branch at the top.
                        state = 2
                        body = a.a_2.t0(httpResponse, ResponseTypes.stringType, this)
                        if (body === suspended) return suspended
                    } catch (e: Exception) {
                        return null
                    }
                }
                // The body must be a String; any other type fails the cast and yields null rather
                // than an exception.
                return try {
                    body as String
                } catch (e: Exception) {
                    null
                }
            }
            // Wraps second in a CallbackLambda with code 7, then in a PointerGestureBlock with
            // flag 1, and runs that with the scope.
            6 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as e3.h0_2
                        val callback = CallbackLambda(7, second as b1.k)
                        state = 1
                        if (f0.e_2.m(scope, PointerGestureBlock(callback, null, 1), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Builds one block from the manager, the scope, two handles and three lambdas, and
            // runs it through dc.c0_2.i.
            7 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as e3.h0_2
                        // This single tracker is handed to the start, action and drag lambdas, so
                        // all three work on the same instance.
                        val tracker = f3.c_2()
                        val manager = second as c1.i0_2
                        val startLambda = SelectionLambda(manager, 2, tracker)
                        val actionLambda = ActionLambda(tracker, 8, manager)
                        // The two handles differ only in their index, 0 and 1, on the same
                        // manager.
                        val firstHandle = c1.d0_2(manager, 0)
                        val secondHandle = c1.d0_2(manager, 1)
                        val dragLambda = DragLambda(tracker, 4, manager)
                        val block = aa.o1_2(
                            manager, scope, startLambda, actionLambda, firstHandle, secondHandle, dragLambda, null, 1
                        )
                        state = 1
                        if (dc.c0_2.i(block, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Body 8 creates the expiration notification channel, loads every stored key, passes
            // them to ExpirationAlarms.cancelAll, and always finishes the broadcast's
            // PendingResult.
            8 -> {
                val context = first as Context
                val pendingResult = second as BroadcastReceiver.PendingResult
                when (state) {
                    0 -> result.getOrThrow()
                    // State 1 does not read result here; it is read inside the try below, so a
                    // failed key load falls into the ignored-Exception path and the broadcast is
                    // still finished.
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val keys: Any?
                    if (state == 0) {
                        // On Android, creating a channel whose id already exists does not add a
                        // second channel, so this step repeats without harm on every broadcast.
                        val channel = NotificationChannel(
                            "zaldavia_key_expiration",
                            context.getString(R.string.key_expiration_channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        channel.description = context.getString(R.string.key_expiration_channel_description)
                        channel.enableLights(true)
                        channel.enableVibration(true)
                        // When the NotificationManager service is null, the channel step is
                        // skipped and the key work still runs.
                        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
                        val repository = xc.d_2.H().repository
                        state = 1
                        keys = repository.keyDao.getAllKeys(this)
                        if (keys === suspended) return suspended
                    } else {
                        keys = result.getOrThrow()
                    }
                    // Receives the full key list returned by getAllKeys.
                    ExpirationAlarms.cancelAll(context, keys as List<PGPKeyEntity>)
                } catch (e: Exception) {
                    // Errors are ignored; the broadcast is still finished below.
                } catch (t: Throwable) {
                    // Throwables that are not Exceptions finish the broadcast first and are then
                    // rethrown; the catch order sends Exceptions to the silent branch above.
                    pendingResult.finish()
                    throw t
                }
                // Reached after success or after an ignored Exception. When getAllKeys suspends,
                // the body returns before this line, so finish runs on the resumed pass.
                pendingResult.finish()
                return Unit
            }
            // Body 9 runs straight through: it calls the callback with the index held in state and
            // the captured NamePair.
            9 -> {
                result.getOrThrow()
                val callback = first as DispatchingCallback
                callback.invoke(state, second as NamePair)
                return Unit
            }
            // Passes the migration list and the api in first to g0.h_2.F, and ends with Unit once
            // that completes.
            10 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val api = first as d5.j_2
                        val migrations = second as List<*>
                        state = 1
                        if (g0.h_2.F(migrations, api, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Calls the stored block with the holder's b value and this continuation, and returns
            // the block's result as it is, so the caller sees either a value or
            // COROUTINE_SUSPENDED.
            11 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val block = first as (Any?, Any?) -> Any?
                        val value = (second as d5.d_2).b
                        state = 1
                        return block.invoke(value, this)
                    }
                    // After a suspension, the block's final value is returned unchanged.
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            12 -> {
                // Hands queued messages to the consumer until the pending count drops to zero.
                val actor = second as b9.e_2
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        // Precondition: the pending counter must be positive on entry; a value of
                        // zero or less fails before any message is taken.
                        if ((actor.d as d5.a_2).a.get() <= 0) {
                            throw IllegalStateException("Check failed.")
                        }
                    }
                    // Resumed with a received message; the consumer survives the suspension only
                    // in first, because locals do not.
                    1 -> {
                        val consumer = first as d5.p_2
                        val message = result.getOrThrow()
                        // first is cleared once the consumer is read; the loop sets it again
                        // before the next receive.
                        first = null
                        state = 2
                        if (consumer.invoke(message, this) === suspended) return suspended
                        // Each handled message decrements the counter, and reaching zero ends the
                        // body. For example, a count of 2 with nothing added meanwhile handles two
                        // messages and then returns Unit.
                        if ((actor.d as d5.a_2).a.decrementAndGet() == 0) return Unit
                    }
                    2 -> {
                        result.getOrThrow()
                        if ((actor.d as d5.a_2).a.decrementAndGet() == 0) return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Each pass runs dc.c0_2.k on actor.a's b(), receives one message from the
                // channel, hands it to the consumer, and decrements the counter.
                while (true) {
                    dc.c0_2.k((actor.a as dc.z_2).b())
                    val consumer = actor.b as d5.p_2
                    val channel = actor.c as fc.e_2
                    // Keeping the consumer in first and setting state 1 before the receive lets a
                    // resumed receive continue in branch 1.
                    first = consumer
                    state = 1
                    val message = channel.j(this)
                    if (message === suspended) return suspended
                    first = null
                    state = 2
                    if (consumer.invoke(message, this) === suspended) return suspended
                    if ((actor.d as d5.a_2).a.decrementAndGet() == 0) return Unit
                }
            }
            // Collects the flow returned by first's a() into a collector built from a new empty
            // list and second.
            13 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val interactions = ArrayList<Any?>()
                        val flow = (first as e1.j_2).a()
                        val collector = e1.f_2(interactions, 0, second as a2.c1_2)
                        state = 1
                        if (flow.d(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Body 14 returns a Result object as its value instead of throwing: success when
            // getCachedResult completes, and failure wrapping any Throwable from getting the cache
            // or from the call.
            14 -> {
                val outcome: Result<Unit>
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val service = second as ZaldaViaOpenPgpService
                        outcome = try {
                            val cache = KeyServerCache.getInstance(service.applicationContext)
                            state = 1
                            // The cached value itself is dropped; only whether the call completed
                            // matters.
                            if (cache.getCachedResult(this) === suspended) return suspended
                            Result.success(Unit)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    1 -> {
                        outcome = try {
                            result.getOrThrow()
                            Result.success(Unit)
                        } catch (t: Throwable) {
                            Result.failure(t)
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The Result goes back as an ordinary value, so callers must check it themselves
                // rather than catch an exception.
                return outcome
            }
            // Body 15 loads every stored key and turns the keys of the requested-fingerprint map
            // into display names.
            15 -> {
                val keys: Any?
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val service = first as ZaldaViaOpenPgpService
                        val repository = service.repository
                        state = 1
                        keys = repository.keyDao.getAllKeys(this)
                        if (keys === suspended) return suspended
                    }
                    1 -> keys = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val allKeys = keys as List<PGPKeyEntity>
                // A LinkedHashMap keeps insertion order, so the names come out in the order the
                // fingerprints were added.
                val fingerprints = (second as LinkedHashMap<String, *>).keys
                // Display names of the requested keys that are expired: user name, else e-mail, else fingerprint.
                val names = ArrayList<String>()
                for (fingerprint in fingerprints) {
                    // Takes the first stored key that passes bc.s_2.c0(true, ...) against this
                    // fingerprint and is also expired; an unexpired match is skipped.
                    val entity = allKeys.firstOrNull {
                        bc.s_2.c0(true, it.fingerprint, fingerprint) && it.isExpired
                    }
                    val name: String?
                    if (entity != null) {
                        var userName = entity.userName
                        if (bc.l_2.x0(userName)) {
                            val userEmail = entity.userEmail
                            userName = if (bc.l_2.x0(userEmail)) fingerprint else userEmail
                        }
                        name = userName
                    } else {
                        name = null
                    }
                    // Fingerprints without an expired match add nothing. For example, three
                    // requested fingerprints of which one is expired give a list of one name.
                    if (name != null) {
                        names.add(name)
                    }
                }
                return names
            }
            16 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val producer = first as fc.s_2
                        val source = second as hc.e_2
                        state = 1
                        if (source.e(producer, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            17 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val collector = first as gc.i_2
                        val source = second as hc.f_2
                        state = 1
                        if (source.j(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            18 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        // first is the value given to create, and it is emitted to the collector
                        // in second.
                        val value = first
                        val collector = second as gc.i_2
                        state = 1
                        if (collector.a(value, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                // first must be both an ia.d_2 and a ja.b_2, because it is cast to each below.
                val client = first as ia.c_2
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        // Reads the job entry from the client's context under key dc.w_2.b.
                        val job = (client as ia.d_2).b().get(dc.w_2.b) as dc.c1_2?
                        if (job == null || !job.c()) {
                            // The request is refused when no job is found or when the job's c()
                            // check fails.
                            throw fc.o_2("Client already closed", 2)
                        }
                        val request = second as oa.e_2
                        state = 1
                        // The call's result, or COROUTINE_SUSPENDED, is returned directly; state 1
                        // returns the resumed value.
                        return (client as ja.b_2).c(request, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Wraps second in a j1.g_2 built with flag 0 and runs it with the scope through
            // f0.e_2.m, like body 3.
            20 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as e3.h0_2
                        val block = j1.g_2(second as j1.d_2, null, 0)
                        state = 1
                        if (f0.e_2.m(scope, block, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            21 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as e3.h0_2
                        // Builds a task-20 instance with no completion and passes it as a block;
                        // the callee supplies the continuation through create.
                        val block = PgpKeyTaskContinuation(scope, second as j1.d_2, null, 20)
                        state = 1
                        if (dc.c0_2.i(block, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            22 -> {
                // Re-reads the window position every frame and updates it when it moved.
                val scope: dc.z_2
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        // On first entry only the scope is read; the position check happens inside
                        // the loop.
                        scope = first as dc.z_2
                    }
                    // Resumed after a frame wait: does the same position comparison as the loop
                    // body, then goes back into the loop.
                    1 -> {
                        scope = first as dc.z_2
                        result.getOrThrow()
                        val popup = second as j4.v_2
                        val location = popup.B
                        // The old coordinates are copied out first, because getLocationOnScreen
                        // overwrites the same array in place.
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.l.getLocationOnScreen(location)
                        // For example, an old position of (10, 20) and a new one of (10, 25)
                        // differ, so popup.l() is called.
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.l()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Keeps waiting frame by frame for as long as dc.c0_2.s(scope) holds, then ends
                // with Unit.
                while (dc.c0_2.s(scope)) {
                    val frameCallback = j4.c_2.c
                    // The scope is stored in first and state set to 1 so that a resume after the
                    // frame wait can find it again.
                    first = scope
                    state = 1
                    if (context.get(l3.t1_2.a) != null) {
                        throw ClassCastException()
                    }
                    if (a2.d_2.H(context).q(frameCallback, this) === suspended) return suspended
                    val popup = second as j4.v_2
                    val location = popup.B
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.l.getLocationOnScreen(location)
                    // An unchanged position skips the update and waits for the next frame.
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.l()
                }
                return Unit
            }
            // Body 23 does nothing unless showBackup is true; otherwise it waits on gc.m0_2.k with
            // controller.D, then resets the flag and calls controller's m with "backup".
            23 -> {
                val controller = first as v5.c0_2
                val showBackup = second as a2.c1_2
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        if (!(showBackup.getValue() as Boolean)) {
                            return Unit
                        }
                        state = 1
                        if (gc.m0_2.k(controller.D, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The flag is reset only after the wait finishes, so one true value leads to at
                // most one "backup" call.
                showBackup.setValue(false)
                v5.c0_2.m(controller, "backup", null, 6)
                return Unit
            }
            24 -> {
                // Errors while moving the old preferences are ignored.
                val sharedPreferences = second as SharedPreferences
                // Body 24 moves the old preferences with migrate and then empties them with clear;
                // each step's failure ends the body quietly.
                val app = first as ZaldaViaApp
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val repository = app.repository
                            state = 1
                            if (repository.legacySettings.migrate(sharedPreferences, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Exception) {
                            return Unit
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Exception) {
                            return Unit
                        }
                    }
                    // State 2 is the resume after clear, and its failure is ignored as well.
                    2 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Exception) {
                        }
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // clear is reached only after migrate has completed without an exception, so a
                // failed migration leaves the old preferences in place.
                try {
                    val repository = app.repository
                    state = 2
                    if (repository.legacySettings.clear(sharedPreferences, this) === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    return Unit
                }
                return Unit
            }
            25 -> {
                // Body 25 works only when node.m is true; otherwise it returns Unit without any
                // call.
                val node = first as k1.e_2
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        if (node.m) {
                            var parent: k1.a_2? = null
                            // A parent is looked up only when node.a_3.m is true: first through
                            // k3.f_2.j with key k1.e_2.q, then through k1.f_2 if that gives null.
                            if (node.a_3.m) {
                                parent = k3.f_2.j(node, k1.e_2.q) as k1.a_2?
                                if (parent == null) {
                                    parent = k1.f_2(node)
                                }
                            }
                            if (parent != null) {
                                // The node's coordinates from k3.f_2.u and the BoundsProvider in
                                // second are passed to the parent's k.
                                val coordinates = k3.f_2.u(node)
                                val boundsProvider = second as BoundsProvider
                                state = 1
                                if (parent.k(coordinates, boundsProvider, this) === suspended) return suspended
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            26 -> {
                // Body 26 copies from the source in second into this channel through xc.d_2.y,
                // with Long.MAX_VALUE as the limit.
                val channel = first as io.ktor.utils.io.k
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val source = second as io.ktor.utils.io.m_2
                            state = 1
                            if (xc.d_2.y(channel, source, Long.MAX_VALUE, this) === suspended) return suspended
                            return Unit
                        } catch (t: Throwable) {
                            // A failure is handed to the channel's a instead of propagating, so
                            // the body still returns Unit.
                            channel.a(t)
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                            return Unit
                        } catch (t: Throwable) {
                            channel.a(t)
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            27 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as l3.u1
                        val owner = second as l3.t0_2
                        first = scope
                        state = 1
                        // Creates a dc.g_2 with mode 1 over f0.e_2.D(this), and this body suspends
                        // on it below.
                        val cancellable = dc.g_2(1, f0.e_2.D(this))
                        cancellable.p()
                        val handle = owner.b
                        val observer = handle.a
                        observer.a()
                        // Starts the handle's observer, wraps handle and observer in a z3.e0_2,
                        // and stores that in handle.b.
                        val registration = z3.e0_2(handle, observer)
                        handle.b.set(registration)
                        // Registers an ActionLambda with code 25, built from the scope and the
                        // owner, on the cancellable through r.
                        cancellable.r(ActionLambda(scope, 25, owner))
                        if (cancellable.o() === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Body 27 never returns normally: once resumed, it throws c6.c_2(0).
                throw c6.c_2(0)
            }
            28 -> {
                // Body 28 waits on gc.m0_2.l with recomposer.r. In every outcome, it clears the
                // view's composition-context tag if that tag still refers to this recomposer.
                val recomposer = first as a2.a2_2
                val view = second as View
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            state = 1
                            if (gc.m0_2.l(recomposer.r, a2.v1_2(2, null, 0), this) === suspended) return suspended
                        } catch (t: Throwable) {
                            // The identity check keeps a tag that already points to a different
                            // recomposer.
                            if (l3.e3_2.b(view) === recomposer) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw t
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (t: Throwable) {
                            if (l3.e3_2.b(view) === recomposer) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The success path does the same tag cleanup as the two failure paths.
                if (l3.e3_2.b(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }
            else -> {
                // Only id 29 gets here. It collects the flow in first into a d5.m_2 built with
                // code 3 and second.
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val flow: gc.h_2 = first as gc.t0_2
                        val collector = d5.m_2(3, second as l3.x1_2)
                        state = 1
                        if (flow.d(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Like body 27, once the collection completes this body throws c6.c_2(0) and never
                // returns Unit.
                throw c6.c_2(0)
            }
        }
    }
}
