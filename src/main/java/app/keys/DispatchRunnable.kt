/*
 * Runs one of many small posted actions, picked by the kind number passed in with its target.
 * run() switches on kind and casts target to the type that branch expects, so a kind paired with
 * the wrong target fails with a ClassCastException. Kinds 0 to 28 each map to a private method,
 * and any other kind treats target as a DeferredAction and performs it. The branches read nothing
 * shared beyond target and need no call order among themselves. They range from a socket accept
 * loop and a font-backed import to activity recreation and accessibility text-change reporting.
 */
package app.keys

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.MotionEvent
import androidx.lifecycle.c1_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.o_2
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import app.activity.ActivityRef
import app.activity.BaseActivityHolder
import app.adapter.FocusHostView
import app.adapter.Holder2
import app.adapter.HostHolder
import app.adapter.Snapshot
import app.capture.Owner
import openpgp.card.StatusException
import app.collections.ListUtils
import app.common.ResultUtils
import app.compat.ProxyHolder
import app.compat.ProxyHolder2
import app.compose.runtime.CardContentSigner
import app.concurrent.CancelableTask
import app.concurrent.KeyHolder
import app.dispatch.Cancelable
import app.effects.DeferredAction
import app.tasks.AppLockState
import app.errors.Errors
import app.functions.ResultCallback
import app.futures.Cancellation
import app.keydetail.KeyDetailHelpers
import app.pairing.SecureSession
import app.recreate.RecreateCallbacks
import app.recreate.RecreateHelper
import app.result.ResultValue
import app.runnables.PostRunnable
import app.semantics.SemanticsKeys
import app.session.MutationRequest
import app.session.ScanHolder
import app.session.SessionHolder
import app.snapshot.Runnable3
import app.state.Closeable2
import app.state.MapHolder
import app.state.Registration
import app.state.Runnable2
import app.tasks.CancelHolder
import app.text.StyledText
import app.typeface.TypefaceLoader
import app.ui.AppHelpers
import app.util.DorlelorKeyImporter
import com.zaldavia.android.provider.ProviderCardOpActivity
import java.io.IOException
import java.util.concurrent.ScheduledFuture

class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            18 -> run18()
            19 -> run19()
            20 -> run20()
            21 -> run21()
            22 -> run22()
            23 -> run23()
            24 -> run24()
            25 -> run25()
            26 -> run26()
            27 -> run27()
            28 -> run28()
            else -> (target as DeferredAction).perform()
        }
    }

    // Accept loop of the SOCKS bridge: one daemon thread per connection, at most 64 at once.
    private fun run0() {
        val bridge = target as ProxySocket
        while (!bridge.closed) {
            // A failed accept ends the loop only if the bridge is closed by then. Otherwise it
            // waits 50 ms and tries again, and an interrupt during that wait ends the loop.
            val client = try {
                bridge.socket.accept()
            } catch (error: IOException) {
                if (bridge.closed) return
                try {
                    Thread.sleep(50)
                    continue
                } catch (interrupted: InterruptedException) {
                    return
                }
            }
            // The counter is raised before the check. So with 64 connections open, the next one
            // pushes it to 65, is rolled back to 64 and has its socket closed without a handler
            // thread.
            if (bridge.count.incrementAndGet() > 64) {
                bridge.count.decrementAndGet()
                try {
                    client.close()
                } catch (ignored: IOException) {
                }
                continue
            }
            val handler = Thread(ProxyConnection(bridge, 0, client), "zaldavia-socks-bridge-conn")
            // Daemon handler threads do not keep the process alive once the other threads have
            // finished.
            handler.isDaemon = true
            handler.start()
        }
    }

    private fun run1() {
        val owner = target as n0_2
        val registry = owner.f
        // When b is zero, c is set and ON_PAUSE goes to the registry in f. ON_STOP follows only
        // when a is also zero and c is set, and d is set after it.
        if (owner.b == 0) {
            owner.c = true
            registry.d(o_2.ON_PAUSE)
        }
        if (owner.a == 0 && owner.c) {
            registry.d(o_2.ON_STOP)
            owner.d = true
        }
    }

    private fun run2() {
        InvalidationTracker.a(target as InvalidationTracker)
    }

    private fun run3() {
        val session = target as CancelHolder
        // The key slot is cleared and the handle dropped only when a handle is present, so a
        // second run finds null and does nothing.
        val inner = session.handle as KeyHolder?
        if (inner != null) {
            inner.set(null)
            session.handle = null
        }
    }

    /**
     * Completes the callback with a failed result that carries a StatusException for a tag that
     * does not support ISO-DEP.
     */
    private fun run4() {
        (target as ResultCallback).invoke(
            ResultValue(
                ResultUtils.createFailure(
                    StatusException("This tag doesn't speak ISO-DEP / 7816", null, 6)
                )
            )
        )
    }

    private fun run5() {
        val owner = target as BaseActivityHolder
        // pending is cleared only after it returns, so if it throws it stays set.
        val pending = owner.pending
        if (pending != null) {
            pending.run()
            owner.pending = null
        }
    }

    private fun run6() {
        ActivityRef.dispatch(target as ActivityRef)
    }

    private fun run7() {
        val owner = target as SessionHolder
        // Under the owner's lock the pending reference is dropped, and the session is taken and
        // nulled before deliver. A session is therefore delivered at most once even if this runs
        // twice.
        synchronized(owner.lock) {
            owner.pendingRef = null
            val pending = owner.session
            if (pending != null) {
                owner.session = null
                owner.deliver(pending)
            }
        }
    }

    private fun run8() {
        (target as ScanHolder).refresh()
    }

    private fun run9() {
        val observer = target as app.session.Wrapper
        observer.value as MutationRequest
    }

    private fun run10() {
        (target as Cancelable).cancel()
    }

    private fun run11() {
        val session = target as SecureSession
        // Sends one command with an empty payload. Every Throwable is caught here, so nothing
        // propagates to the thread that runs this.
        try {
            session.send(63.toByte(), ByteArray(0))
        } catch (error: Throwable) {
            ResultUtils.createFailure(error)
        }
    }

    private fun run12() {
        val proxy = target as ProxyHolder
        // open(false) is called only from state 4, and in any other state this run has no effect.
        if (proxy.controller.state == 4) {
            proxy.controller.open(false)
        }
    }

    private fun run13() {
        val proxy = target as ProxyHolder2
        // finishClose is called only when the controller is in state 9.
        if (proxy.controller.state == 9) {
            proxy.controller.finishClose()
        }
    }

    private fun run14() {
        (target as CancelableTask).cancel(true)
    }

    private fun run15() {
        val activity = target as ProviderCardOpActivity
        activity.finish()
    }

    private fun run16() {
        val worker = target as CoroutineWorker
        // Calls e.d(null) only when the value in f is a Cancellation.
        if (worker.f.value is Cancellation) {
            worker.e.d(null)
        }
    }

    /**
     * cancel(true) on a ScheduledFuture also interrupts the task if it is already running.
     */
    private fun run17() {
        (target as ScheduledFuture<*>).cancel(true)
    }

    private fun run18() {
        (target as KeyHolder).set(null)
    }

    private fun run19() {
        val importer = target as DorlelorKeyImporter
        // Returns before any fetch when no callback is set. Every later callback use re-reads it
        // under the lock with a null check, because it may change while the fetch runs.
        synchronized(importer.lock) {
            if (importer.callback == null) return
        }
        try {
            val result = importer.fetch()
            val status = result.status
            if (status == 2) {
                synchronized(importer.lock) {}
            }
            // Any status other than 0 aborts; for example, status 3 becomes "fetchFonts result is
            // not OK. (3)" and is reported through onFailure below.
            if (status != 0) throw RuntimeException("fetchFonts result is not OK. ($status)")

            // The three trace sections are nested, and each finally ends its own section, so begin
            // and end calls stay balanced even when a step throws.
            val tracedRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val fonts = arrayOf(result)
                Trace.beginSection(ResultUtils.sectionName("TypefaceCompat.createFromFontInfo"))
                val family = try {
                    // The typeface is built from the single fetched font entry, with 0 passed as
                    // the last argument.
                    TypefaceLoader.impl.createFromFontInfo(importer.context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = KeyDetailHelpers.mapFileToBuffer(importer.context, result.uri)
                // The repository needs both the typeface and the mapped font file, so either being
                // null fails the import.
                if (buffer == null || family == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    AppLockState(family, AppHelpers.readMetaTable(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // Success and failure each notify the current callback under the lock and then call
            // finish, so finish runs on both paths.
            synchronized(importer.lock) { importer.callback?.onSuccess(tracedRepo) }
            importer.finish()
        } catch (failure: Throwable) {
            synchronized(importer.lock) { importer.callback?.onFailure(failure) }
            importer.finish()
        }
    }

    private fun run20() {
        val v = target as FocusHostView
        // The flag is cleared first. The stored event must be non-null and must still be a hover
        // exit; any other action makes the run fail with IllegalStateException.
        v.hoverExitPending = false
        val event = v.lastHoverEvent!!
        if (event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
            v.sendEvent(event)
        } else {
            throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
        }
    }

    private fun run21() {
        val owner = target as HostHolder
        Trace.beginSection("measureAndLayout")
        try {
            // Layout is brought up to date before semantics are checked. checkingSemantics is
            // reset only if both steps return without throwing.
            owner.view.measureAndLayout(true)
        } finally {
            Trace.endSection()
        }
        Trace.beginSection("checkForSemanticsChanges")
        try {
            owner.checkForSemanticsChanges()
        } finally {
            Trace.endSection()
        }
        owner.checkingSemantics = false
    }

    private fun run22() {
        val closeable = target as Closeable2
        closeable.close()
    }

    private fun run23() {
        val m = target as Runnable2
        m.pending = true
        m.update()
    }

    private fun run24() {
        // Releases every registration in the signer's map, and a null map is skipped.
        val currentKeyPool = (target as CardContentSigner).registrations as MapHolder?
        if (currentKeyPool != null) {
            for (signerHolder in currentKeyPool.values) {
                (signerHolder as Registration).release()
            }
        }
    }

    // Relaunches the activity; below API 28 this goes through the activity thread by reflection
    // and falls back to a plain recreate() when that is not possible.
    private fun run25() {
        val activity = target as Activity
        if (activity.isFinishing) {
            return
        }
        val handler = RecreateHelper.mainHandler
        val relaunchMethod = RecreateHelper.relaunchMethod
        val sdk = Build.VERSION.SDK_INT
        // From API 28 on, recreate() is used directly and the reflective path is never tried.
        if (sdk >= 28) {
            activity.recreate()
            return
        }
        // The reflective path needs at least one stop method, and on API 26 and 27 also the
        // relaunch method. Without them the code goes straight to the final recreate().
        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
            (RecreateHelper.performStop2Method != null || RecreateHelper.performStop3Method != null)
        ) {
            try {
                // Token and activity thread are read by reflection, and if either is null the code
                // drops through to the final recreate().
                val token = RecreateHelper.tokenField.get(activity)
                if (token != null) {
                    val activityThread = RecreateHelper.mainThreadField.get(activity)
                    if (activityThread != null) {
                        val application = activity.application
                        val callbacks = RecreateCallbacks(activity)
                        // The callbacks are registered first, and a kind 9 PostRunnable carrying
                        // the token is queued on the main handler before the relaunch is started.
                        application.registerActivityLifecycleCallbacks(callbacks)
                        handler.post(PostRunnable(callbacks, 9, token))
                        // On API 26 and 27 the activity thread's relaunch method is invoked with
                        // the token and fixed arguments. Other versions below 28 call recreate()
                        // while the callbacks are registered.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        try {
                            if (needsRelaunch) {
                                relaunchMethod.invoke(
                                    activityThread, token, null, null, 0, false, null, null, false, false
                                )
                            } else {
                                activity.recreate()
                            }
                        } finally {
                            // The kind 10 post is queued in finally, so it is queued whether or
                            // not the relaunch call throws.
                            handler.post(PostRunnable(application, 10, callbacks))
                        }
                        return
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
        // Reached when a reflective member is missing, a field is null or a reflective step threw.
        activity.recreate()
    }

    private fun run26() {
        val collector = target as Runnable3
        collector.pending = true
        collector.update()
    }

    private fun run27() {
        // Same release loop as kind 24, applied to this target's map.
        val pendingProcessor = (target as c1_2).d as MapHolder?
        if (pendingProcessor != null) {
            for (action in pendingProcessor.values) {
                (action as Registration).release()
            }
        }
    }

    // Reports appeared, disappeared and changed-text nodes, then stores the current nodes for the next pass.
    private fun run28() {
        val owner = target as Owner
        // Nothing below runs, and pendingCheck stays as it was, unless isEnabled returns true.
        val hasInvalidatedChildren = owner.isEnabled()
        val m3Element = owner.previousNodes
        val accessibilityController = owner.view
        if (hasInvalidatedChildren) {
            // Layout is measured first, so the root node reflects the current tree before appeared
            // and disappeared nodes are sent against the previous snapshot.
            accessibilityController.measureAndLayout(true)
            owner.sendAppeared(accessibilityController.semanticsOwner.rootNode(), owner.previousSnapshot)
            owner.sendDisappeared(accessibilityController.semanticsOwner.rootNode(), owner.previousSnapshot)

            // Walks the occupied slots of the hash map's metadata, eight slots per group.
            val snapshotVal = owner.currentNodes()
            val keys = snapshotVal.keys
            val metadata = snapshotVal.metadata
            // lastGroup is the last group index scanned: a metadata size of 3 gives 1, and a size
            // below 2 skips the scan.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    // Skips a group whose eight bytes all have the high bit set and the low bit
                    // clear. Since an occupied slot is a byte below 128, such a group holds no
                    // occupied slot.
                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // count is 8 for every group before lastGroup and 7 for lastGroup. With
                        // lastGroup 1, group 0 gives -1, whose inverse 0 shifts to 0; group 1
                        // gives 0, whose inverse -1 shifts to 1.
                        val count = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until count) {
                            // A low byte below 128 marks an occupied slot, and its key sits at
                            // group times 8 plus the slot.
                            if ((slots and 0xffL) < 128L) {
                                val node = keys[(group shl 3) + slot]
                                val label = m3Element.get(node) as Snapshot?
                                val live = snapshotVal.get(node) as Holder2?
                                val prop = live?.node
                                // Every current key must map to a live node, otherwise the run
                                // fails here.
                                if (prop == null) {
                                    Errors.fail("no value for specified key")
                                    throw NullPointerException()
                                }
                                val accessibilityKey = prop.id
                                val config = prop.config
                                val snapshotMapping = config.props
                                // A node missing from previousNodes reports its current first text
                                // unconditionally. A known node reports only when its first text
                                // differs from the stored one.
                                if (label == null) {
                                    for (btnAdapter in config) {
                                        val k = btnAdapter.key
                                        val textKey = SemanticsKeys.text
                                        if (k == textKey) {
                                            val list = snapshotMapping[textKey] as List<*>?
                                            val text = if (list != null) ListUtils.firstOrNull(list) as StyledText? else null
                                            owner.sendTextChanged(accessibilityKey, text.toString())
                                        }
                                    }
                                } else {
                                    for (btnAdapter in config) {
                                        val k = btnAdapter.key
                                        val textKey = SemanticsKeys.text
                                        if (k == textKey) {
                                            val oldList = label.config.props[textKey] as List<*>?
                                            val oldText = if (oldList != null) ListUtils.firstOrNull(oldList) as StyledText? else null
                                            val newList = snapshotMapping[textKey] as List<*>?
                                            val newText = if (newList != null) ListUtils.firstOrNull(newList) as StyledText? else null
                                            if (oldText != newText) {
                                                owner.sendTextChanged(accessibilityKey, newText.toString())
                                            }
                                        }
                                    }
                                }
                            }
                            // Shifting by 8 brings the next slot's byte into the low position.
                            slots = slots shr 8
                        }
                        // A count below 8 means the last group was just scanned, so the loop ends.
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }

            // previousNodes is rebuilt from scratch, so the next pass compares only against this
            // pass's nodes and nodes that disappeared are dropped.
            m3Element.clear()
            val currentNodes = owner.currentNodes()
            val currentKeys = currentNodes.keys
            val currentValues = currentNodes.values
            val currentMetadata = currentNodes.metadata
            val lastCurrentGroup = currentMetadata.size - 2
            if (lastCurrentGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = currentMetadata[group]
                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val count = 8 - ((group - lastCurrentGroup).inv() ushr 31)
                        for (slot in 0 until count) {
                            if ((slots and 0xffL) < 128L) {
                                val index = (group shl 3) + slot
                                val id = currentKeys[index]
                                val entry = currentValues[index] as Holder2
                                // Each stored Snapshot pairs the node with the node map fetched at
                                // that moment.
                                m3Element.set(id, Snapshot(entry.node, owner.currentNodes()))
                            }
                            slots = slots shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == lastCurrentGroup) {
                        break
                    }
                    group++
                }
            }
            // The root snapshot is replaced and pendingCheck cleared only after the diff and the
            // rebuild have both finished.
            owner.previousSnapshot = Snapshot(accessibilityController.semanticsOwner.rootNode(), owner.currentNodes())
            owner.pendingCheck = false
        }
    }
}
