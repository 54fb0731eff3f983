/*
 * Bundles ten separate coroutine bodies into one suspend-lambda class, chosen by caseIndex: a
 * navigation transition step, pairing loads, a key action, key-server lookup and publish checks,
 * an animate-to-target step, an endless frame loop, an access grant and a server removal. Each
 * body is a label-driven state machine: create copies the captured arguments into a fresh
 * instance, invoke runs it, and invokeSuspend resumes at the branch named by label. Locals that
 * must survive a suspension are parked in scope or firstArg before suspending and read back on
 * resume. Case 5 starts a case 4 instance as a child task to fetch a key before parsing it.
 */
package w5

import app.compose.runtime.c1_2
import app.compose.runtime.g1_2
import app.keys.HttpClients
import app.keys.KeyBodyReader
import app.keys.KeyUtils
import app.keys2.ApiClientAccess
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import app.keyserver.PublishStatus
import app.keyserver.Published
import app.pairing.PairingFailed
import app.pairing.PairingInProgress
import app.pairing.PairingLoadTask
import app.pairing.PairingRequest
import app.pairing.PairingTarget
import app.pgp.PgpPacketUtils
import app.compose.runtime.DeviceSecurity
import app.session.PairingDetails
import app.pairing.PairingSession
import app.decrypt.ConcatUtils
import app.ui.KeyActions
import app.pairing2.KeyUiHelpers
import c1.d1_2
import com.zaldavia.android.data.ApiClientEntity
import dc.c0_2
import dc.k0_2
import dc.z_2
import g6.d0_2
import gc.m0_2
import app.ui.e0_2
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.adapter.t1_2
import z0.f0_2
import z0.g0_2
import z0.l0_2
import z0.l1_2
import z0.o0_2
import z0.u0_2

class r_2 : mb.i_2, tb.e_2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 on the first run, then the value set just before each
     * suspending call; any value a body does not expect makes it throw IllegalStateException.
     */
    var label: Int = 0
    /**
     * Selects which coroutine body runs; it is fixed for the life of the instance and carried into
     * every copy made by create.
     */
    val caseIndex: Int
    val secondArg: Any?
    val thirdArg: Any?
    var scope: Any? = null
    /**
     * Besides holding a captured argument, scope and firstArg serve as spill slots: cases 1, 4 and
     * 7 overwrite them with locals that must outlive a suspension.
     */
    var firstArg: Any? = null

    /**
     * Used only for case 7, whose captured state and target sit in secondArg and thirdArg.
     */
    constructor(state: c1_2, target: g0_2, completion: kb.c_2<*>?) : super(2, completion) {
        caseIndex = 7
        secondArg = state
        thirdArg = target
    }

    /**
     * Used for cases whose first captured value lives in scope rather than in the coroutine
     * receiver: cases 3, 6, 8 and 9, per create.
     */
    constructor(
        scope: Any?,
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: c1_2?,
        completion: kb.c_2<*>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.scope = scope
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Used for cases that capture no scope value; create fills in scope from the receiver where a
     * case stores it.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        completion: kb.c_2<*>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Builds a new instance with the same captured arguments for the given completion. Cases 0, 2,
     * 5 and 7 store the incoming receiver in scope; the other cases forward their captured scope
     * and ignore the receiver.
     */
    override fun create(value: Any?, completion: kb.c_2<*>): kb.c_2<*> {
        when (caseIndex) {
            0 -> {
                val task = r_2(firstArg as u0_2, secondArg as v5.l_2, thirdArg as l1_2, completion, 0)
                task.scope = value
                return task
            }
            1 -> return r_2(firstArg as PairingRequest, secondArg as c1_2, thirdArg as ic.e_2, completion, 1)
            2 -> {
                val task = r_2(firstArg as PairingSession, secondArg as PairingTarget, thirdArg as k2.r_2, completion, 2)
                task.scope = value
                return task
            }
            // Case 3 keeps its status holder in scope, so it is forwarded as the first constructor
            // argument.
            3 -> return r_2(scope as c1_2, firstArg as c1_2, secondArg as c1_2, thirdArg as c1_2, completion, 3)
            4 -> return r_2(firstArg as String, secondArg as KeyServerClient, thirdArg as KeyServer, completion, 4)
            5 -> {
                val task = r_2(firstArg as KeyServerClient, secondArg as KeyServer, thirdArg as String, completion, 5)
                task.scope = value
                return task
            }
            // Here scope is the animation target, not a coroutine scope, so it is forwarded
            // without a cast.
            6 -> return r_2(scope, firstArg as z0.d_2, secondArg as c1_2, thirdArg as c1_2, completion, 6)
            7 -> {
                val task = r_2(secondArg as c1_2, thirdArg as g0_2, completion)
                task.scope = value
                return task
            }
            8 -> return r_2(scope as ApiClientAccess, firstArg as ApiClientEntity, secondArg as String, thirdArg as g1_2, completion, 8)
            else -> return r_2(scope as KeyServerRepository, firstArg as String, secondArg as String, thirdArg as g1_2, completion, 9)
        }
    }

    /**
     * p1 is the coroutine receiver and p2 the caller's continuation; the returned value is either
     * the body's result or the suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1 as z_2, p2 as kb.c_2<*>) as r_2
        if (caseIndex == 7) {
            // this task never completes normally
            task.invokeSuspend(Unit)
            return lb.a_2.COROUTINE_SUSPENDED
        }
        // For every other case the first step runs immediately; a COROUTINE_SUSPENDED return means
        // the task continues later through its continuation.
        return task.invokeSuspend(Unit)
    }

    /**
     * Dispatches on caseIndex, then on label; each body sets label before a suspending call so
     * that, when resumed with result, control re-enters just past that call.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            // Moves a transition state toward entry: if the state is not yet at entry, it hands
            // the current transition to l0_2.a; if it already is, it animates the fraction back to
            // zero.
            0 -> {
                val entry = secondArg as v5.l_2
                val transitionState = firstArg as u0_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        val coroutineScope = scope as z_2
                        val currentState = transitionState.c
                        val fraction = transitionState.h
                        if (currentState.value != entry) {
                            // label is set before the null check, so with no current transition
                            // the body falls through and returns Unit without suspending.
                            label = 1
                            val currentTransition = transitionState.e
                            if (currentTransition != null &&
                                l0_2.a(transitionState.k_2, o0_2(currentTransition, transitionState, entry, null), this) === suspended
                            ) {
                                return suspended
                            }
                        } else {
                            // nanoseconds to milliseconds
                            val durationMillis = ((thirdArg as l1_2).l.value as Number).toLong() / 1000000
                            val start = fraction.d()
                            // The duration scales with how far the fraction is from zero: a source
                            // value of 300000000 ns gives 300 ms, and a fraction of 0.5 then
                            // yields a 150 ms spec.
                            val spec = z0.e_2.r((fraction.d() * durationMillis).toInt(), 0, null, 6)
                            val onFrame = d1_2(coroutineScope, transitionState, entry, 11)
                            label = 2
                            // Animates from the current fraction to 0.0, with onFrame receiving
                            // each step.
                            if (z0.e_2.e(start, 0.0f, spec, onFrame, this, 4) === suspended) {
                                return suspended
                            }
                        }
                    }
                    // Both suspension points end this body; no work follows either call.
                    1, 2 -> d0_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Loads pairing text, then pairing details, for request, and updates uiState only
            // while it still holds PairingInProgress, so a state that has moved on is never
            // overwritten.
            1 -> {
                val request = firstArg as PairingRequest
                val uiState = secondArg as c1_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                // Assigned either from the first load or, after the second suspension, restored
                // from scope.
                lateinit var text: String
                when (label) {
                    0 -> d0_2.h0(result)
                    // Nothing to restore at label 1; the try block checks label again to read the
                    // first load's result.
                    1 -> {}
                    2 -> text = scope as String
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val loaded: Any?
                    if (label == 2) {
                        d0_2.h0(result)
                        loaded = result
                    } else {
                        val fetched: Any?
                        if (label == 1) {
                            d0_2.h0(result)
                            fetched = result
                        } else {
                            label = 1
                            // The first load uses PairingLoadTask with mode 1 and must yield a
                            // String.
                            fetched = c0_2.E(k0_2.c, PairingLoadTask(request, null, 1), this)
                            if (fetched === suspended) {
                                return suspended
                            }
                        }
                        text = fetched as String
                        // If the UI has left the in-progress state during the load, the rest of
                        // the body is abandoned quietly.
                        if (uiState.value !is PairingInProgress) {
                            return Unit
                        }
                        uiState.value = PairingInProgress(request, text)
                        // text is parked in scope because the second load suspends and text is
                        // still needed when the details arrive.
                        scope = text
                        label = 2
                        // The second load uses PairingLoadTask with mode 0 and yields the
                        // PairingDetails.
                        loaded = c0_2.E(k0_2.c, PairingLoadTask(request, null, 0), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    ConcatUtils.showPairingResult(uiState, thirdArg as ic.e_2, loaded as PairingDetails, text)
                    return Unit
                } catch (e: Exception) {
                    if (uiState.value is PairingInProgress) {
                        uiState.value = PairingFailed(ConcatUtils.errorText(e))
                    }
                    return Unit
                }
            }
            // Runs a q_2 task for session and target through c0_2.E and records any failure text
            // in the errors list instead of propagating it.
            2 -> {
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val outcome: Any? = when (label) {
                    0 -> {
                        d0_2.h0(result)
                        val session = firstArg as PairingSession
                        val target = secondArg as PairingTarget
                        try {
                            label = 1
                            if (c0_2.E(k0_2.c, androidx.lifecycle.q_2(session, target, null, 22), this) === suspended) {
                                return suspended
                            }
                            Unit
                        } catch (e: Throwable) {
                            // The throwable is folded into outcome, so the code after the when
                            // handles success and failure in one place.
                            d0_2.s(e)
                        }
                    }
                    1 -> try {
                        d0_2.h0(result)
                        Unit
                    } catch (e: Throwable) {
                        d0_2.s(e)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val errors = thirdArg as k2.r_2
                // Non-null only when outcome came from one of the catch blocks.
                val error = gb.j_2.a(outcome)
                if (error != null) {
                    errors.add(ConcatUtils.errorText(error))
                }
                return Unit
            }
            // Sets status to DeviceSecurity before running KeyActions.execute with the query
            // string read from firstArg; nothing runs after the action completes.
            3 -> {
                val status = scope as c1_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        status.value = DeviceSecurity
                        val first = secondArg as c1_2
                        val second = thirdArg as c1_2
                        val query = (firstArg as c1_2).value as String
                        label = 1
                        if (KeyActions.execute(first, second, status, query, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> d0_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Fetches the key for a fingerprint from the key server and returns null when the
            // response status differs from ta.s_2.c; otherwise it returns the body as read by
            // KeyBodyReader.
            4 -> {
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val fingerprint: String
                val response: Any?
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        // Locale.ROOT keeps the upper-casing independent of the device locale.
                        val upper = (firstArg as String).uppercase(Locale.ROOT)
                        fingerprint = bc.s_2.h0(upper, " ", "")
                        val client = HttpClients.client()
                        // The URL is the server's base URL, then "/vks/v1/by-fingerprint/", then
                        // the normalized fingerprint, so the server sees only the normalized form.
                        val url = a1.j_2.i(KeyServerClient.baseUrl(thirdArg as KeyServer), "/vks/v1/by-fingerprint/", fingerprint)
                        val builder = oa.d_2()
                        d0_2.k0(builder, url)
                        e0_2.v(builder, ta.b_2.b)
                        builder.b(ta.q_2.b)
                        val statement = qa.i_2(builder, client)
                        // fingerprint is parked in scope because KeyBodyReader needs it after the
                        // request resumes.
                        scope = fingerprint
                        label = 1
                        response = statement.c(this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        fingerprint = scope as String
                        d0_2.h0(result)
                        response = result
                    }
                    // Resumed after the body read; result is the final value.
                    2 -> {
                        d0_2.h0(result)
                        return result as String?
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val httpResponse = response as qa.b_2
                if (httpResponse.g() != ta.s_2.c) {
                    return null
                }
                // The slot is cleared because the fingerprint is passed to KeyBodyReader directly.
                scope = null
                label = 2
                val body = a.a_2.t0(httpResponse, KeyBodyReader(fingerprint), this)
                if (body === suspended) {
                    return suspended
                }
                return body as String?
            }
            // Checks whether a key is published: fetches it with a case 4 child task, then maps
            // the outcome to FAILED on any throwable, NOT_PUBLISHED on a null body, or Published
            // carrying the key's identities.
            5 -> {
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val outcome: Any? = when (label) {
                    0 -> {
                        d0_2.h0(result)
                        val client = firstArg as KeyServerClient
                        val server = secondArg as KeyServer
                        val fingerprint = thirdArg as String
                        try {
                            label = 1
                            // The child instance has no completion of its own; c0_2.E drives it
                            // with k0_2.c.
                            val fetched = c0_2.E(k0_2.c, r_2(fingerprint, client, server, null, 4), this)
                            if (fetched === suspended) {
                                return suspended
                            }
                            fetched as String?
                        } catch (e: Throwable) {
                            d0_2.s(e)
                        }
                    }
                    1 -> try {
                        d0_2.h0(result)
                        result as String?
                    } catch (e: Throwable) {
                        d0_2.s(e)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (gb.j_2.a(outcome) != null) {
                    return PublishStatus.FAILED
                }
                val armored = outcome as String? ?: return PublishStatus.NOT_PUBLISHED
                val bytes = armored.toByteArray(bc.a_2.a)
                val keys = KeyUtils.decodeArmored(null, bytes)
                // If decoding yields null, identities stay hb.v_2.a, and Published is still
                // returned.
                var identities: Set<*> = hb.v_2.a
                if (keys != null) {
                    val collected = ArrayList<Any?>()
                    var i = 0
                    val size = keys.size
                    while (i < size) {
                        // Each element is the bytes of one key; a key whose parse returns null
                        // contributes no names.
                        val key = keys[i] as ByteArray
                        i++
                        val info = PgpPacketUtils.parse(key)
                        val names = (info?.identities ?: hb.v_2.a) as Iterable<String>
                        val normalized = ArrayList<Any?>(hb.n_2.i0(names, 10))
                        for (name in names) {
                            normalized.add(PgpPacketUtils.normalize(name))
                        }
                        // Normalized names from every key are appended to collected, which then
                        // becomes the identities.
                        hb.r_2.k0(normalized, collected)
                    }
                    identities = hb.l_2.Y0(collected)
                }
                return Published(identities)
            }
            // Animates animatable to the target held in scope using the spec in secondArg, then
            // calls the callback in thirdArg with animatable.d(); a target equal to the current
            // value returns at once and skips the callback.
            6 -> {
                val animatable = firstArg as z0.d_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        if (scope == animatable.e.value) {
                            return Unit
                        }
                        val target = scope
                        val spec = (secondArg as c1_2).value as z0.j_2
                        label = 1
                        if (z0.d_2.c(animatable, target, spec, null, this, 12) === suspended) {
                            return suspended
                        }
                    }
                    1 -> d0_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val onFinished = (thirdArg as c1_2).value as tb.c_2<Any?, Any?>?
                if (onFinished != null) {
                    onFinished.invoke(animatable.d())
                }
                return Unit
            }
            // Frame loop: each pass builds an i1.m0_2 frame callback and awaits it through
            // a2.d_2.H(context); whenever durationScale reads 0.0 it suspends collecting a flow
            // before the next pass.
            7 -> {
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                val durationScale: Ref.FloatRef
                val coroutineScope: z_2
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        coroutineScope = scope as z_2
                        // Starts at 1.0; the frame callback receives this reference and can change
                        // it between passes.
                        durationScale = Ref.FloatRef()
                        durationScale.element = 1.0f
                    }
                    // Resumed after a frame; the zero check repeats the one at the end of the
                    // loop, because the resume lands past that check.
                    1 -> {
                        durationScale = firstArg as Ref.FloatRef
                        coroutineScope = scope as z_2
                        d0_2.h0(result)
                        if (durationScale.element == 0.0f) {
                            val flow = a2.d_2.X(n1.s_2(18, coroutineScope))
                            val collector = f0_2(2, null)
                            // coroutineScope and durationScale are saved before each suspension
                            // because locals do not survive one.
                            scope = coroutineScope
                            firstArg = durationScale
                            label = 2
                            if (m0_2.l(flow, collector, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    // Resumed after the flow collection; control goes straight back into the loop.
                    2 -> {
                        durationScale = firstArg as Ref.FloatRef
                        coroutineScope = scope as z_2
                        d0_2.h0(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val frame = i1.m0_2(secondArg as c1_2, thirdArg as g0_2, durationScale, coroutineScope, 4)
                    scope = coroutineScope
                    firstArg = durationScale
                    label = 1
                    // a context element under this key is rejected
                    if (context.get(t1_2.a) != null) {
                        throw ClassCastException()
                    }
                    // Waits for the frame; label 1 was set above, so the resume enters the branch
                    // that checks the scale again.
                    if (a2.d_2.H(context).q(frame, this) === suspended) {
                        return suspended
                    }
                    if (durationScale.element == 0.0f) {
                        val flow = a2.d_2.X(n1.s_2(18, coroutineScope))
                        val collector = f0_2(2, null)
                        scope = coroutineScope
                        firstArg = durationScale
                        label = 2
                        if (m0_2.l(flow, collector, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            // Grants access for the entity's package with the token, then raises the counter by
            // one only after the grant returns; an exception from the grant call leaves the
            // counter unchanged.
            8 -> {
                val counter = thirdArg as g1_2
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        val access = scope as ApiClientAccess
                        val packageName = (firstArg as ApiClientEntity).packageName
                        val token = secondArg as String
                        label = 1
                        if (access.grantAccess(packageName, token, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> d0_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // For example, d() returning 3 stores 4.
                counter.f(counter.d() + 1)
                return Unit
            }
            else -> {
                // Removes the server from the repository, then raises the counter through
                // KeyUiHelpers; as in case 8, the counter moves only after the call returns.
                val suspended = lb.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        d0_2.h0(result)
                        val repo = scope as KeyServerRepository
                        val first = firstArg as String
                        val second = secondArg as String
                        label = 1
                        if (repo.removeServer(first, second, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> d0_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                KeyUiHelpers.incrementCounter(thirdArg as g1_2)
                return Unit
            }
        }
    }
}
