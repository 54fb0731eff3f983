package app.keys

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.LongSparseArray
import android.view.Surface
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import app.pairing.SecureSession
import app.pairing.SessionHandle
import app.util.g1_2
import app.util.m1_2
import app.util.q1_2
import java.io.BufferedInputStream
import java.io.IOException
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Runs one of several small deferred tasks, chosen by taskId, on target and payload.
class TaskRunner(
    val target: Any?,
    val taskId: Int,
    val payload: Any?,
): Runnable {

    /**
     * Each branch casts target and payload to the types that taskId expects, so a mismatched pair
     * fails with ClassCastException before any work runs.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val s = target as ProxySocket
                val connections = s.activeConnections
                val socket = payload as Socket
                try {
                    s.handleConnection(socket)
                    // The connection counter is decremented exactly once on every path: after
                    // success, after a caught Exception, or before an Error is rethrown.
                    connections.decrementAndGet()
                } catch (e: Exception) {
                    connections.decrementAndGet()
                } catch (t: Throwable) {
                    // A non-Exception Throwable skips the close below, so the socket is closed
                    // here before rethrowing.
                    connections.decrementAndGet()
                    try {
                        socket.close()
                    } catch (ignored: IOException) {
                    }
                    throw t
                }
                // Reached after success or a swallowed Exception; a close failure is ignored.
                try {
                    socket.close()
                } catch (ignored: IOException) {
                }
            }
            1 -> {
                val expected = target as BufferedInputStream
                val server = payload as Socket
                // copies the stream to the socket until the end of input
                try {
                    val output = server.getOutputStream()
                    // The 16 KiB buffer is flushed after each chunk so data is forwarded without
                    // waiting for more input; read returns -1 at end of stream.
                    val buf = ByteArray(16384)
                    var n: Int
                    while (expected.read(buf).also { n = it } >= 0) {
                        output.write(buf, 0, n)
                        output.flush()
                    }
                } catch (ignored: IOException) {
                }
                // The socket is closed whether the copy ended at end of stream or on an
                // IOException.
                SubkeyRevokeException.closeQuietly(server)
            }
            2 -> {
                val managed = target as MultiInstanceInvalidationClient
                val tableNames = payload as Array<String>
                `MultiInstanceInvalidationClient$callback$1`.a(managed, tableNames)
            }
            3 -> {
                val command = target as Runnable
                TransactionExecutor.a(command, payload as TransactionExecutor)
            }
            4 -> {
                val activity = target as c.n_2
                val callback = payload as c.f0_2
                activity.a_3.a(c.g_2(callback, 0, activity))
            }
            5 -> {
                val task = target as c0.c_2
                val startedJob = payload as e0.u0_2
                startedJob.b(task)
            }
            6 -> {
                val newImport = target as g1_2
                val existingImport = payload as g1_2?
                newImport.f()
                existingImport?.f()
            }
            7 -> {
                val job = target as c0.z0_2
                val dispatcher = payload as e0.u0_2
                dispatcher.b(job)
            }
            8 -> {
                val listener = target as c0.c1_2
                val slot = payload as q1_2
                listener.t(slot)
            }
            9 -> {
                val relay = target as Thread
                val session = payload as SecureSession
                // Waits at most 2000 ms for the relay. runCatching also swallows an interrupted
                // join, so the session is closed even if the thread is still running.
                relay.start()
                runCatching { relay.join(2000) }
                session.close()
            }
            10 -> {
                val closed = target as AtomicBoolean
                val listener = payload as SessionHandle
                // The flag is set before the listener runs, so the listener already sees the
                // closed state.
                closed.set(true)
                listener.onClosed()
            }
            11 -> {
                val surface = target as e0.l0_2
                val stackTrace = payload as String
                // Any Exception from these steps is logged with the caller's stack trace and
                // rethrown as IllegalArgumentException, with c and b read while holding the lock
                // on a.
                try {
                    surface.e.get()
                    e0.l0_2.n.decrementAndGet()
                    e0.l0_2.m.get()
                    surface.e()
                } catch (e: Exception) {
                    c3.c_2.x("DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace"
                    )
                    synchronized(surface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.c,
                                surface.b
                            ),
                            e
                        )
                    }
                }
            }
            12 -> {
                val registry = target as m1_2
                val request = payload as e0.x0_2
                val listeners = registry.b as androidx.lifecycle.h0_2
                listeners.removeObserver(request)
            }
            13 -> {
                val throwable = target as e0.x0_2
                val listener = payload as e0.y0_2?
                if (throwable.a.get()) {
                    throwable.b.t(listener!!.a)
                }
            }
            14 -> {
                val inFlight = target as h6.o_2
                val executor = payload as p6.e_2
                // Lock k is held for the whole pass over j, and every listener is called with
                // false.
                synchronized(inFlight.k) {
                    for (listener in inFlight.j) {
                        (listener as h6.c_2).e(executor, false)
                    }
                }
            }
            15 -> {
                val inner = target as h6.g0_2
                val killer = payload as u6.a_2
                // Cancels the future only when q.a is an r6.a_2.
                if (inner.q.a is r6.a_2) {
                    killer.cancel(true)
                }
            }
            16 -> {
                val router = target as i6.d_2
                val actions = payload as h6.t_2
                (router.c as m1_2).V(actions, 3)
            }
            17 -> {
                val executor = target as j.o_2
                val task = payload as Runnable
                try {
                    task.run()
                } finally {
                    // Runs even if the task throws, so the executor is always notified.
                    executor.a()
                }
            }
            18 -> {
                val mutation = target as m0.c_2
                val router = payload as m0.m_2
                val surface = router.c(mutation.c, i0.d_2(mutation, 1, router))
                mutation.a_3.l(surface)
                mutation.h.put(router, surface)
            }
            19 -> {
                val state = target as m0.c_2
                val session = payload as q1_2
                state.i++
                val renderer = state.a_3
                o0.j_2.d(renderer.c as AtomicBoolean, true)
                o0.j_2.c(renderer.e as Thread)
                val texture = SurfaceTexture(renderer.a)
                val resolution = session.b
                // The buffer size is set before the Surface wraps the texture, so it uses the
                // session's resolution.
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val executor = state.c
                session.b(executor, b0.e_2(state, 6, session))
                session.a(surface, executor, m0.b_2(state, session, texture, surface))
                // The frame listener is attached last, after the surface and its completion
                // callback have been handed to the session.
                texture.setOnFrameAvailableListener(state, state.d)
            }
            20 -> {
                val shared = target as m0.m_2
                val secretBuiltins = payload as AtomicReference<*>
                (secretBuiltins.get() as w4.a_2).accept(c0.i_2(shared))
            }
            21 -> {
                val source = target as n0.e_2
                val mutationTracker = payload as q1_2
                source.e++
                val renderer = source.a
                val primary = mutationTracker.e
                val resolution = mutationTracker.b
                o0.j_2.d(renderer.c as AtomicBoolean, true)
                o0.j_2.c(renderer.e as Thread)
                // A primary request uses texture n and is stored in i. Otherwise texture p is
                // used, stored in j, and only that one gets a frame listener.
                val textureName = if (primary) renderer.n else renderer.p
                val texture = SurfaceTexture(textureName)
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                mutationTracker.a(surface, source.c, n0.d_2(source, texture, surface))
                if (primary) {
                    source.i = texture
                } else {
                    source.j = texture
                    texture.setOnFrameAvailableListener(source, source.d)
                }
            }
            22 -> {
                val texture = target as n0.e_2
                val layer = payload as m0.m_2
                val surface = layer.c(texture.c, i0.d_2(texture, 2, layer))
                texture.a.l(surface)
                texture.h.put(layer, surface)
            }
            23 -> {
                val handlers = target as List<*>
                val backups = payload as n6.e_2
                for (handler in handlers) {
                    (handler as m6.b_2).a(backups.d)
                }
            }
            24 -> {
                val flow = target as o2.c_2
                val state = payload as LongSparseArray<*>
                o2.a_2.a(flow, state)
            }
            25 -> {
                val screen = target as n.t0_2
                val typeface = payload as Typeface
                screen.h(typeface)
            }
            26 -> {
                val encoder = target as q6.r_2
                val output = payload as r6.j_2
                if (encoder.a.a !is r6.a_2) {
                    output.k(encoder.d.a())
                } else {
                    output.cancel(true)
                }
            }
            27 -> {
                val callback = target as r.o_2
                val token = payload as r.r_2
                val listeners = callback.t0
                // The holder is created lazily on first use.
                if (listeners.c == null) {
                    listeners.c = r.s_2()
                }
                listeners.c!!.Z(token)
            }
            28 -> {
                val collector = target as l3.q1_2
                val buffer = payload as q1_2
                val flow = collector.b as s0.j_2
                flow.l.t(buffer)
            }
            else -> {
                val snapshot = target as s0.s_2
                val outbound = payload as q1_2?
                if (snapshot.h != null && snapshot.h === outbound) {
                    snapshot.h = null
                    snapshot.g = null
                }
                snapshot.l?.b()
                snapshot.l = null
            }
        }
    }
}
