/*
 * Implements one suspend-lambda class that carries several coroutine bodies, picked by the variant
 * number fixed at construction: variants 0 to 14 each have their own body, and any other value
 * runs the fallback body. A caller holds one instance; invoke calls create to build a fresh copy
 * bound to the given completion, then runs invokeSuspend on that copy. Each body is a small state
 * machine. At label 0 it runs its first step, storing label 1 or 2 just before a call that may
 * suspend, and a later resume with that label continues after the call. An instance's state is
 * only its captured value and its label.
 */
package app.decrypt

import action.ActionHandler
import androidx.work.CoroutineWorker
import app.dorlelor.DorlelorPeerDaoImpl
import app.dorlelor.PairTripleFunction
import dorlelor.PeerStateCollector
import collector.TrackerCollector
import com.zaldavia.android.data.PGPKeyEntity
import focus.FocusResult
import app.input.HoverState
import keydetail.KeyDetailViewModel
import keylist.KeyRowActions
import app.keys3.KeyManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import org.bouncycastle.openpgp.PGPPublicKeyRing
import app.share.ShareTargetViewModel
import sync.SyncRunner
import tracking.StateTracker

/**
 * Suspend lambda whose body is selected by [variant]. [captured] holds the captured value
 * (for variant 10 the lambda's argument) and [label] the point to resume at.
 */
class PgpBackgroundTask private constructor(
    arity: Int,
    completion: Continuation<Any?>?,
    val variant: Int,
    var captured: Any?
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
  /**
   * A fresh instance starts at 0, and each body sets it before a call that can suspend. Resuming
   * with label 1 or 2 continues after that call, and a label a body does not handle makes it throw
   * IllegalStateException.
   */
  var label = 0

  /**
   * create uses this for variant 10, which has nothing captured at construction; the argument
   * given to invoke is stored in captured afterwards.
   */
  constructor(arity: Int, completion: Continuation<Any?>?) : this(arity, completion, 10, null)

  /**
   * Arity is always 2 here, matching Function2; the captured object is kept and handed on by every
   * later create.
   */
  constructor(captured: Any?, completion: Continuation<Any?>?, variant: Int) : this(2, completion, variant, captured)

  /**
   * For every variant except 10, the copy keeps this instance's captured object and ignores value,
   * so two invocations run on separate labels. Any variant outside 0 to 14 becomes variant 15 in
   * the copy.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return when (variant) {
      0 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 0)
      1 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 1)
      2 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 2)
      3 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 3)
      4 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 4)
      5 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 5)
      6 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 6)
      7 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 7)
      8 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 8)
      9 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 9)
      10 -> {
        // Variant 10 is the only one that uses the invoke argument: it becomes captured, and the
        // body later casts it to qa.b_2.
        val task = PgpBackgroundTask(2, completion as Continuation<Any?>)
        task.captured = value
        task
      }
      11 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 11)
      12 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 12)
      13 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 13)
      14 -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 14)
      else -> PgpBackgroundTask(captured, completion as Continuation<Any?>, 15)
    } as Continuation<Unit>
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    // The cast holds because create always returns a PgpBackgroundTask; the receiving instance
    // itself is never run and keeps label 0.
    val task = create(value, completion as Continuation<*>) as PgpBackgroundTask
    if (variant == 2) {
      // Variant 2 loops forever, so it only ever reports suspension.
      task.invokeSuspend(Unit)
      return COROUTINE_SUSPENDED
    }
    // For the other variants the body's return value is passed through: COROUTINE_SUSPENDED if it
    // suspended, otherwise its final result.
    return task.invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    when (variant) {
      0 -> {
        val continuation = captured as LookupKeyFromServersContinuation
        when (label) {
          0 -> {
            // Every step begins by handing the resume result to g6.d0_2.h0 before doing any other
            // work.
            g6.d0_2.h0(result)
            val serversOk = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val fromCache = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val ringRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val flow = continuation.source.events()
            label = 1
            // Collects the source's events with a LookupKeyContinuation that receives three fresh
            // Ref holders and the captured continuation; label 1 is set first, so a later resume
            // goes straight to the Unit return.
            if (flow.d(LookupKeyContinuation(serversOk, fromCache, ringRef, continuation, 0), this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      1 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            val kind = captured as KeyKind
            label = 1
            // Passes the captured KeyKind and a null second argument to g6.d0_2.Z; the body
            // returns Unit whether or not that call suspended.
            if (g6.d0_2.Z(kind, null, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      2 -> {
        val ewPgpInputStream = captured as CryptoOperationJob
        // Resuming at label 1 goes straight back into the loop; otherwise the channel is read first.
        var receiveFirst = true
        // Label 2 means the body stopped at the call inside the job branch. It restarts the job,
        // then reads the channel before it loops again.
        when (label) {
          0 -> g6.d0_2.h0(result)
          1 -> {
            g6.d0_2.h0(result)
            receiveFirst = false
          }

          2 -> {
            g6.d0_2.h0(result)
            ewPgpInputStream.job?.let { (it as KeyListItem).start() }
          }

          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (receiveFirst) {
          val contentStream = ewPgpInputStream.channel
          if (contentStream != null) {
            label = 1
            if (contentStream.j(this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
        }
        // The loop has no exit of its own. Each pass may wait on the frame-callback call and
        // restart the job, then receive from the channel. A suspension at either point breaks out,
        // and the matching resume re-enters at label 2 or 1.
        while (true) {
          if (ewPgpInputStream.job != null) {
            val frameCallback = AddSigningSubkeyContinuation.frameCallback
            label = 2
            // label must be 2 before this call, so that a resume comes back through the branch
            // that restarts the job.
            if (a2.d_2.H(context).q(a2.y0_2(0, frameCallback), this) == COROUTINE_SUSPENDED) {
              break
            }
            ewPgpInputStream.job?.let { (it as KeyListItem).start() }
          }
          val contentStream = ewPgpInputStream.channel
          if (contentStream != null) {
            label = 1
            if (contentStream.j(this) == COROUTINE_SUSPENDED) {
              break
            }
          }
        }
        // Reached only through a break, so this body never returns a normal result.
        return COROUTINE_SUSPENDED
      }

      3 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            label = 1
            // Passes 16L to dc.c0_2.j. Afterwards the captured function is called with the current
            // System.nanoTime(), and its return value becomes the body's result.
            if (dc.c0_2.j(16L, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val onFrame = captured as (Long) -> Any?
        return onFrame.invoke(System.nanoTime())
      }

      4 -> {
        // Variants 4 and 6 do the same work from different holders: variant 4 reaches the
        // KeyManager through the captured ShareTargetViewModel, and variant 6 is given the
        // KeyManager directly.
        val settings = captured as ShareTargetViewModel
        val keys: Any?
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            label = 1
            // If getAllKeys finishes without suspending, its value is used at once; otherwise the
            // list arrives later as result at label 1.
            keys = settings.keyManager.keyDao.getAllKeys(this)
            if (keys == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> {
            g6.d0_2.h0(result)
            keys = result
          }
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val rings = ArrayList<PGPPublicKeyRing>()
        // Keys whose fingerprint yields no public key ring are skipped, so the result can be
        // shorter than the key list, and no keys gives an empty ArrayList.
        for (key in keys as Iterable<PGPKeyEntity>) {
          val ring = settings.keyManager.getPublicKeyRing(key.fingerprint)
          if (ring != null) {
            rings += ring
          }
        }
        return rings
      }

      5 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            val client = captured as ActionHandler
            label = 1
            // The captured handler is passed to its own block as the first argument.
            if (client.block.invoke(client, this) === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      6 -> {
        val views = captured as KeyManager
        val keys: Any?
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            label = 1
            keys = views.keyDao.getAllKeys(this)
            if (keys == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> {
            g6.d0_2.h0(result)
            keys = result
          }
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val rings = ArrayList<PGPPublicKeyRing>()
        for (key in keys as Iterable<PGPKeyEntity>) {
          val ring = views.getPublicKeyRing(key.fingerprint)
          if (ring != null) {
            rings += ring
          }
        }
        return rings
      }

      7 -> {
        val worker = captured as CoroutineWorker
        // future is read once, before the switch. It receives either the work's value through i or
        // any Throwable through j, so this body itself always ends with Unit rather than throwing.
        val future = worker.f
        val worked: Any?
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            try {
              label = 1
              worked = worker.f(this)
              if (worked == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
              }
            } catch (t: Throwable) {
              future.j(t)
              return Unit
            }
          }

          1 -> {
            // Anything thrown while taking the resumed result is routed to future.j, just like a
            // failure of the first call.
            try {
              g6.d0_2.h0(result)
              worked = result
            } catch (t: Throwable) {
              future.j(t)
              return Unit
            }
          }

          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        try {
          // The cast to g6.o_2 sits inside the try, so a value of another type also ends in
          // future.j.
          future.i(worked as g6.o_2)
        } catch (t: Throwable) {
          future.j(t)
        }
        return Unit
      }

      8 -> {
        val crypto = captured as HoverState
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            label = 1
            // Builds an androidx.lifecycle.q_2 from the captured HoverState, with null and 7 as
            // further arguments, and hands it to dc.c0_2.i.
            if (dc.c0_2.i(androidx.lifecycle.q_2(crypto, null, 7), this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      9 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            label = 1
            // Passes 50L to dc.c0_2.j before perform is called on the captured FocusResult.
            if (dc.c0_2.j(50L, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Any Exception from perform is swallowed and the body still returns Unit; other
        // Throwables are not caught here.
        try {
          (captured as FocusResult).perform()
        } catch (ignored: Exception) {
        }
        return Unit
      }

      10 -> {
        val keys: Any?
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            val response = captured as qa.b_2
            // The captured invoke argument supplies the call passed to c3.c_2.W, and the body's
            // result is e() of the value that call produces.
            val call = response.c()
            label = 1
            keys = c3.c_2.W(call, this)
            if (keys == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> {
            g6.d0_2.h0(result)
            keys = result
          }
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return (keys as ga.c_2).e()
      }

      11 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            val dataStorePeerDao = captured as DorlelorPeerDaoImpl
            val observePeer = dataStorePeerDao.observePeer
            val upsertPeer = dataStorePeerDao.upsertPeer
            val deletePeer = dataStorePeerDao.deletePeer
            // The array order of observe, upsert and delete fixes the order in which hc.n_2
            // receives the three DAO members, together with the check action built from this
            // PairTripleFunction and PeerStateCollector.INSTANCE.
            val forAddressTransform = PairTripleFunction(4, null, 0)
            val operations = arrayOf(observePeer, upsertPeer, deletePeer)
            label = 1
            val continuation: Continuation<Unit> = this
            val checkAction = fa.b_2(null, forAddressTransform)
            val checkContext = gc.c0_2.a
            val combineBlock = hc.n_2(operations, checkContext, checkAction, PeerStateCollector.INSTANCE, null)
            // The context derived from this continuation is given to f0.e_2.T twice, along with
            // the combine block; label 1 is already set, so a resume lands on the Unit return.
            val combinedContext = hc.p_2(continuation, continuation.context)
            if (f0.e_2.T(combinedContext, combinedContext, combineBlock) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      12 -> {
        val state = (captured as KeyDetailViewModel).uiState
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            // Each write copies the current state with only loading changed. It is true while the
            // 2000L call is pending and false once that call has completed.
            state.value = state.value.copy(loading = true)
            label = 1
            if (dc.c0_2.j(2000L, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        state.value = state.value.copy(loading = false)
        return Unit
      }

      13 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            val pgpInputStream = captured as StateTracker
            val session = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val serversOk = pgpInputStream.source.events()
            // Events from the tracker's source are collected by a TrackerCollector built from a
            // fresh Ref, the number 9 and the tracker itself.
            val collector = TrackerCollector(session, 9, pgpInputStream)
            label = 1
            if (serversOk.d(collector, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      14 -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            val rowActions = (captured as KeyRowActions).events
            // The row events are wrapped by gc.t_2 with 0, then collected into hc.s_2.a; the body
            // returns Unit once that collection ends.
            val serversOk = gc.t_2(rowActions, 0)
            label = 1
            if (serversOk.d(hc.s_2.a, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }

      else -> {
        when (label) {
          0 -> {
            g6.d0_2.h0(result)
            // This fallback, which includes variant 15, runs the static SyncRunner.run on the
            // captured runner and returns Unit after it completes.
            val runner = captured as SyncRunner
            label = 1
            if (SyncRunner.run(runner, this) == COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }

          1 -> g6.d0_2.h0(result)
          else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
      }
    }
  }
}
