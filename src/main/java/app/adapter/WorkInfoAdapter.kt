/*
 * Implements many unrelated callback interfaces in one class whose behaviour depends on what the
 * constructor stored in target, and each method casts target to the one type it needs, so a caller
 * must pair a method with an instance built for it. The Room part loads work rows with
 * getWorkInfoPojos in two cursor passes and fills per-id tag and progress lists through
 * fetchWorkTags and fetchWorkProgress. It also wraps that same load in a Flow or LiveData. The
 * write methods append length-prefixed big-endian data to a ByteArrayOutputStream, and the drawing
 * helpers route transforms through (target as p7.f_2).k(). Other methods forward menu, seek,
 * camera preview and capture-session events to the object in target, and decode runs Reed-Solomon
 * correction over the array it is given.
 */
package app.adapter

import android.database.Cursor
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.util.Rational
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.RawWorkInfoDao
import androidx.work.impl.model.WorkSpec
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * One instance serves one role: the constructor used fixes target, and only methods whose cast
 * matches that target can run without a ClassCastException. Among the methods, only B reads kind,
 * where 25 selects the capture-session branch and any other value the v.z0_2 branch.
 */
class WorkInfoAdapter :
    n.g2_2,
    m.x_2,
    m.k,
    n.y0_2,
    t2.p0_2,
    RawWorkInfoDao,
    r1.k,
    c0.c1_2,
    va.l_2,
    h0.c_2,
    v.c1_2 {

    // Selects which of the shared behaviours the callbacks run.
    @JvmField
    val kind: Int

    /**
     * The object every method casts before use; the (kind, placeholder) constructor leaves it
     * null, so calls on such an instance fail at the cast until target is assigned.
     */
    @JvmField
    var target: Any? = null

    /**
     * Stores any target as given; the caller must choose kind to match it, for example 25 with a
     * v.m0_2 before B is called.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null; placeholder is not read.
     */
    constructor(kind: Int, placeholder: Boolean) {
        this.kind = kind
    }

    /**
     * Builds a default target from kind. 21 gives the ByteArrayOutputStream that writeInt,
     * writeBytes, writeString, writeBigInteger and toByteArray use, 23 gives the xa.a_2 that
     * register casts, and every other value gives the ConcurrentHashMap that lookup reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            21 -> ByteArrayOutputStream()
            23 -> xa.a_2()
            else -> ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Builds the kind 3 list that areAllConstraintsMet walks, with seven m6 entries in fixed
     * order: one each on trackers.a, trackers.b and trackers.d, and four on trackers.c. The list
     * order is the order in which they are checked.
     */
    constructor(trackers: n6.k) {
        this.kind = 3
        val c = trackers.c
        this.target = listOf<m6.c_2>(
            m6.a_2(trackers.a, 0),
            m6.a_2(trackers.b),
            m6.a_2(trackers.d, 4),
            m6.a_2(c, 2),
            m6.a_2(c, 3),
            m6.e_2(c),
            m6.d_2(c)
        )
    }

    /**
     * Wraps the TextView in l5.f_2 under kind 2; the EditText constructor below does the same with
     * c0.m1_2 under kind 1.
     */
    constructor(target: TextView) {
        this.kind = 2
        this.target = l5.f_2(target)
    }

    constructor(target: EditText) {
        this.kind = 1
        this.target = c0.m1_2(target)
    }

    /**
     * Casts target to ta.w_2, converts it with t1.a_2.r and returns the set from that result's
     * a().
     */
    override fun a(): Set<String> {
        return (t1.a_2.r(target as ta.w_2) as va.m_2).a()
    }

    /**
     * An m.e0_2 first has self.z.k().c(false) called on it, then every self is passed on to parent
     * e with the same active flag; with no parent nothing further happens.
     */
    override fun b(self: m.m_2, active: Boolean) {
        if (self is m.e0_2) {
            self.z.k().c(false)
        }

        val parent: m.x_2? = (target as n.k).e

        if (parent != null) {
            parent.b(self, active)
        }
    }

    /**
     * Capture results are ignored; o, p, q, r, s, u and v also have empty bodies.
     */
    override fun c(result: TotalCaptureResult) {}

    /**
     * Finds the expansion entry whose b is self and posts an m.e_2 runnable 200 ms later carrying
     * the entry after it, with self as the token that j later removes. Example: with entries [A,
     * B, C] and self matching B, idx goes from 1 to 2 and C is passed; matching C passes null; no
     * match posts nothing.
     */
    override fun d(self: m.m_2, trace: m.o_2) {
        val cm: m.g_2 = target as m.g_2
        val handler: Handler = cm.f
        // A null token drops every pending callback and message on this handler, so only the
        // newest call of this method leaves a runnable scheduled.
        handler.removeCallbacksAndMessages(null)

        val expansion: ArrayList<*> = cm.h
        var idx = -1

        for (index in 0 until expansion.size) {
            if (self === (expansion[index] as m.f_2).b) {
                idx = index
                break
            }
        }

        // self is not in expansion; the handler is already cleared, so nothing stays scheduled.
        if (idx == -1) {
            return
        }

        idx++
        val nextItem: m.f_2? =
            if (idx < expansion.size)
                expansion[idx] as m.f_2
            else null

        // The deadline is on the uptime clock, so the 200 ms does not advance while the device is
        // in deep sleep.
        handler.postAtTime(
            m.e_2(this, nextItem, trace, self),
            self,
            SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Never returns less than 1: a missing max digital zoom gives 1, 0.5 gives 1, and 4.0 gives
     * 4.0.
     */
    override fun e(): Float {
        val maxZoom = (target as w.j_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return if (maxZoom == null) 1f else if (maxZoom < (1f)) 1f else maxZoom
    }

    /**
     * Forwards self to the ActionMenuView's v listener when one is set; otherwise the call is
     * dropped.
     */
    override fun f(self: m.m_2) {
        val parent: n.w2_2? =
            (target as ActionMenuView).v
        if (parent != null) {
            parent.f(self)
        }
    }

    /**
     * Seeks only when that.h() is true, the list at that.j().a.a is non-empty, and both that.d and
     * that.d.d() are non-null; any failed check returns false with no state changed. On success it
     * notifies the listener, stores the time, resets r to -1, calls f(true), then updates the
     * selection with releaseAfter true.
     */
    override fun g(seekTimeUs: Long, seekSource: r1.r_2): Boolean {
        val that: r1.a1_2 = target as r1.a1_2

        if (!that.h()) return false
        if (that.j().a.a.isEmpty()) return false
        val fieldState: n1.y0_2? = that.d
        if (fieldState == null) return false
        if (fieldState.d() == null) return false

        // The listener is told before any state changes, and only when j is set.
        val listener: r2.n_2? = that.j
        if (listener != null) {
            listener.b()
        }

        // m must be written before updateSelection, which is passed that.m.
        that.m = seekTimeUs
        that.r = -1

        that.f(true)
        updateSelection(that.j(), that.m, true, seekSource)

        return true
    }

    /**
     * Returns one p6.h_2 per cursor row, reading the cursor twice. The first pass only creates an
     * empty list per id in map (tags) and map1 (progress). After a rewind, the batched fetches
     * fill those lists, and the second pass builds each row and attaches its lists by id. finally
     * closes the cursor whether building succeeds or throws.
     */
    override fun getWorkInfoPojos(query: z5.h_2): List<p6.h_2> {
        val db: RoomDatabase = target as WorkDatabase_Impl
        // Room's check that this blocking read is not made inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val registerId: Cursor =
            DBUtil.query(db, query, true, null)

        val cursor: Cursor = registerId
        try {
            // getColumnIndex yields -1 for a column the query does not select; every read below
            // then falls back to null, 0 or false instead of failing, so a query may select only
            // some columns.
            val index: Int = CursorUtil.getColumnIndex(cursor, "id")
            val index1: Int =
                CursorUtil.getColumnIndex(cursor, "state")
            val index2: Int =
                CursorUtil.getColumnIndex(cursor, "output")
            val index3: Int =
                CursorUtil.getColumnIndex(cursor, "initial_delay")
            val index4: Int =
                CursorUtil.getColumnIndex(cursor, "interval_duration")
            val index5: Int =
                CursorUtil.getColumnIndex(cursor, "flex_duration")
            val index6: Int =
                CursorUtil.getColumnIndex(cursor, "run_attempt_count")
            val index7: Int =
                CursorUtil.getColumnIndex(cursor, "backoff_policy")
            val index8: Int =
                CursorUtil.getColumnIndex(cursor, "backoff_delay_duration")
            val index9: Int =
                CursorUtil.getColumnIndex(cursor, "last_enqueue_time")
            val index10: Int =
                CursorUtil.getColumnIndex(cursor, "period_count")
            val index11: Int =
                CursorUtil.getColumnIndex(cursor, "generation")
            val index12: Int =
                CursorUtil.getColumnIndex(cursor, "next_schedule_time_override")
            val index13: Int =
                CursorUtil.getColumnIndex(cursor, "stop_reason")
            val index14: Int =
                CursorUtil.getColumnIndex(cursor, "required_network_type")
            val index15: Int =
                CursorUtil.getColumnIndex(cursor, "requires_charging")
            val index16: Int =
                CursorUtil.getColumnIndex(cursor, "requires_device_idle")
            val index17: Int =
                CursorUtil.getColumnIndex(cursor, "requires_battery_not_low")
            val index18: Int =
                CursorUtil.getColumnIndex(cursor, "requires_storage_not_low")
            val index19: Int =
                CursorUtil.getColumnIndex(cursor, "trigger_content_update_delay")
            val index20: Int =
                CursorUtil.getColumnIndex(cursor, "trigger_max_content_delay")
            val index21: Int =
                CursorUtil.getColumnIndex(cursor, "content_uri_triggers")

            // Keyed by work id; the lists stored here are the same objects the fetches fill and
            // the rows receive, so the maps must stay in place between the passes.
            val map: HashMap<String?, ArrayList<Any?>?> = HashMap()
            val map1: HashMap<String?, ArrayList<Any?>?> = HashMap()

            while (cursor.moveToNext()) {
                val _id: String? = cursor.getString(index)

                // A repeated id reuses the list already created, so each id appears once in the IN
                // lists built by the fetches.
                var tmpTagsArray: ArrayList<Any?>? = map.get(_id)

                if (tmpTagsArray == null) {
                    tmpTagsArray = ArrayList<Any?>()
                    map.put(_id, tmpTagsArray)
                }

                val _id1: String? = cursor.getString(index)

                var tmpProgressArray: ArrayList<Any?>? = map1.get(_id1)

                if (tmpProgressArray == null) {
                    tmpProgressArray = ArrayList<Any?>()
                    map1.put(_id1, tmpProgressArray)
                }
            }

            // Position -1 makes the next moveToNext land on the first row again.
            cursor.moveToPosition(-1)

            // Both fetches must finish before the second pass, which only reads the lists they
            // fill.
            fetchWorkTags(map)
            fetchWorkProgress(map1)

            val result: ArrayList<p6.h_2> =
                ArrayList<p6.h_2>(cursor.count)

            while (cursor.moveToNext()) {
                // id is null both when the column is absent and when the stored value is NULL;
                // only id, output and content_uri_triggers are checked with isNull.
                val id: String?
                if (index == -1 || cursor.isNull(index)) {
                    id = null
                } else {
                    id = cursor.getString(index)
                }

                val state: g6.b0_2?
                if (index1 == -1) {
                    state = null
                } else {
                    state =
                        xc.d_2.Q(cursor.getInt(index1))
                }

                val output: g6.g_2?
                if (index2 == -1) {
                    output = null
                } else {
                    // A NULL blob is passed on as null, leaving g6.g_2.a to decide what a missing
                    // output becomes.
                    output = g6.g_2.a(
                        if (cursor.isNull(index2)) null else cursor.getBlob(index2)
                    )
                }

                val initialDelay: Long
                if (index3 == -1) {
                    initialDelay = 0
                } else {
                    initialDelay = cursor.getLong(index3)
                }

                val intervalDuration: Long
                if (index4 == -1) {
                    intervalDuration = 0
                } else {
                    intervalDuration = cursor.getLong(index4)
                }

                val flexDuration: Long
                if (index5 == -1) {
                    flexDuration = 0
                } else {
                    flexDuration = cursor.getLong(index5)
                }

                val runAttemptCount: Int
                if (index6 == -1) {
                    runAttemptCount = 0
                } else {
                    runAttemptCount = cursor.getInt(index6)
                }

                val backoffPolicy: g6.a_2?
                if (index7 == -1) {
                    backoffPolicy = null
                } else {
                    backoffPolicy =
                        xc.d_2.N(cursor.getInt(index7))
                }

                val backoffDelayDuration: Long
                if (index8 == -1) {
                    backoffDelayDuration = 0
                } else {
                    backoffDelayDuration = cursor.getLong(index8)
                }

                val lastEnqueueTime: Long
                if (index9 == -1) {
                    lastEnqueueTime = 0
                } else {
                    lastEnqueueTime = cursor.getLong(index9)
                }

                val periodCount: Int
                if (index10 == -1) {
                    periodCount = 0
                } else {
                    periodCount = cursor.getInt(index10)
                }

                val generation: Int
                if (index11 == -1) {
                    generation = 0
                } else {
                    generation = cursor.getInt(index11)
                }

                val nextScheduleTimeOverride: Long
                if (index12 == -1) {
                    nextScheduleTimeOverride = 0
                } else {
                    nextScheduleTimeOverride = cursor.getLong(index12)
                }

                val stopReason: Int
                if (index13 == -1) {
                    stopReason = 0
                } else {
                    stopReason = cursor.getInt(index13)
                }

                val requiredNetworkType: Int
                if (index14 == -1) {
                    requiredNetworkType = 0
                } else {
                    requiredNetworkType =
                        xc.d_2.O(cursor.getInt(index14))
                }

                val requiresCharging: Boolean
                if (index15 == -1) {
                    requiresCharging = false
                } else {
                    // Stored as integers, so any non-zero value reads as true: 1 and 2 both give
                    // true, 0 gives false.
                    requiresCharging = cursor.getInt(index15) != 0
                }

                val requiresDeviceIdle: Boolean
                if (index16 == -1) {
                    requiresDeviceIdle = false
                } else {
                    requiresDeviceIdle = cursor.getInt(index16) != 0
                }

                val requiresBatteryNotLow: Boolean
                if (index17 == -1) {
                    requiresBatteryNotLow = false
                } else {
                    requiresBatteryNotLow = cursor.getInt(index17) != 0
                }

                val requiresStorageNotLow: Boolean
                if (index18 == -1) {
                    requiresStorageNotLow = false
                } else {
                    requiresStorageNotLow = cursor.getInt(index18) != 0
                }

                val triggerContentUpdateDelay: Long
                if (index19 == -1) {
                    triggerContentUpdateDelay = 0
                } else {
                    triggerContentUpdateDelay = cursor.getLong(index19)
                }

                val triggerMaxContentDelay: Long
                if (index20 == -1) {
                    triggerMaxContentDelay = 0
                } else {
                    triggerMaxContentDelay = cursor.getLong(index20)
                }

                val contentUriTriggers =
                    if (index21 == -1) {
                        null
                    } else {
                        xc.d_2.r(
                            if (cursor.isNull(index21)) null else cursor.getBlob(index21)
                        )
                    }

                // The eight constraint columns are grouped into one g6.f_2, which the row object
                // takes as a single argument.
                val constraints: g6.f_2 = g6.f_2(
                    requiredNetworkType,
                    requiresCharging,
                    requiresDeviceIdle,
                    requiresBatteryNotLow,
                    requiresStorageNotLow,
                    triggerContentUpdateDelay,
                    triggerMaxContentDelay,
                    contentUriTriggers
                )

                // A missing entry gives a fresh empty list, so every row receives non-null tag and
                // progress lists.
                var tmpTagsArray_1: ArrayList<Any?>? =
                    map.get(cursor.getString(index))

                if (tmpTagsArray_1 == null) {
                    tmpTagsArray_1 = ArrayList<Any?>()
                }

                var tmpProgressArray_1: ArrayList<Any?>? =
                    map1.get(cursor.getString(index))

                if (tmpProgressArray_1 == null) {
                    tmpProgressArray_1 = ArrayList<Any?>()
                }

                result.add(
                    p6.h_2(
                        id,
                        state,
                        output,
                        initialDelay,
                        intervalDuration,
                        flexDuration,
                        constraints,
                        runAttemptCount,
                        backoffPolicy,
                        backoffDelayDuration,
                        lastEnqueueTime,
                        periodCount,
                        generation,
                        nextScheduleTimeOverride,
                        stopReason,
                        tmpTagsArray_1,
                        tmpProgressArray_1
                    )
                )
            }

            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * The Flow re-runs the query through p6.c_2 (mode 1) whenever Room reports a change to
     * WorkTag, WorkProgress or WorkSpec; false means the query is not run inside a transaction.
     */
    override fun getWorkInfoPojosFlow(query: z5.h_2): gc.h_2 {
        return CoroutinesRoom.createFlow(
            target as WorkDatabase_Impl,
            false,
            arrayOf("WorkTag", "WorkProgress", "WorkSpec"),
            p6.c_2(this, query, 1)
        )
    }

    /**
     * Observes the same three tables as the Flow variant, with p6.c_2 mode 0, and recomputes the
     * LiveData on each invalidation.
     */
    override fun getWorkInfoPojosLiveData(query: z5.h_2): androidx.lifecycle.f0_2 {
        return (target as WorkDatabase_Impl).invalidationTracker
            .createLiveData(arrayOf("WorkTag", "WorkProgress", "WorkSpec"), false, p6.c_2(this, query, 0))
    }

    /**
     * Returns false at once when self is that.c; otherwise the answer comes from parent e, or
     * false when there is none.
     */
    override fun h(self: m.m_2): Boolean {
        val that: n.k = target as n.k

        if (self === that.c) {
            return false
        }

        val parent: m.x_2? = that.e
        return if (parent != null) parent.h(self) else false

    }

    /**
     * The key goes through ta.a_2.f with false and each value, in order, with true; an empty
     * values list still reaches that.i as an empty list.
     */
    override fun i(key: String, values: List<String>) {
        val that: c7.d_2 = target as ta.w_2

        val col: String = ta.a_2.f(key, false)

        val vlist: ArrayList<String> =
            ArrayList<String>(values.size)

        for (item: String in values) {
            vlist.add(ta.a_2.f(item, true))
        }

        that.i(col, vlist)
    }

    /**
     * Cancels only callbacks posted with self as token, which are the delayed runnables d
     * schedules; others stay queued.
     */
    override fun j(self: m.m_2, item: MenuItem) {
        val that = target as m.g_2
        that.f.removeCallbacksAndMessages(self)
    }

    /**
     * Always 1, whatever the target.
     */
    override fun k(): Float {
        return 1f
    }

    /**
     * Same four checks as g, but it passes seekTimeUs straight on with releaseAfter false and
     * leaves m, r, the listener and f untouched.
     */
    override fun l(seekTimeUs: Long, seekSource: r1.r_2): Boolean {
        val that = target as r1.a1_2

        if (!that.h()) {
            return false
        }

        if (that.j().a.a.isEmpty()) {
            return false
        }
        val fieldState: n1.y0_2? = that.d
        if (fieldState == null) {
            return false
        }
        if (fieldState.d() == null) {
            return false
        }

        updateSelection(that.j(), seekTimeUs, false, seekSource)
        return true

    }

    /**
     * periodUs and both timelines are ignored; each call wraps the same t2.j_2 in a new t2.f0_2.
     */
    override fun m(
        periodUs: Long,
        periodTimeline: f4.l_2,
        windowTimeline: f4.c_2
    ): t2.i0_2 {
        val that = target as t2.j_2
        return t2.f0_2(that)
    }

    /**
     * A null A returns false. Otherwise the first listener whose a.o() is true ends the walk with
     * true; CopyOnWriteArrayList iterates a snapshot, so changes to the list meanwhile do not
     * disturb it.
     */
    override fun n(self: m.m_2, item: MenuItem): Boolean {
        val cm: n.n_2 =
            (target as ActionMenuView).A
                ?: return false

        for (lis in (cm as n.w2_2).a.H.c as CopyOnWriteArrayList<n5.t_2>) {
            if (lis.a.o()) {
                return true
            }
        }

        return false
    }

    override fun o() {}

    override fun p(yaw: Int) {}

    override fun q(result: Any?) {}

    override fun r(displayNode: b0.f_2) {}

    override fun s(action: Int) {}

    /**
     * Runs only when c0.d_2.U() holds; otherwise it wraps state in a9.t0_2 with code 28, submits
     * it to the context's executor and returns. When it runs it stores the crop rectangle under a
     * lock, keeps or replaces self.b, builds and registers a j1.w_2 provider, and attaches view c.
     */
    override fun t(state: c0.q1_2) {
        val self = target as s0.j_2

        if (!c0.d_2.U()) {
            m4.d_2.b(self.context)
                .execute(a9.t0_2(this, 28, state))
            return
        }

        c3.c_2.L(3, "PreviewView")
        val camera = state.d
        self.i = camera.n()

        val tr = self.h
        val rect: Rect = camera.f().a()
        Rational(rect.width(), rect.height())

        // Written under tr's monitor, so code that locks tr never sees a half-assigned rectangle.
        synchronized(tr) { tr.b = rect }

        state.b(m4.d_2.b(self.context), e0.m0_2(this, camera, state))

        // An existing s0.q_2 is kept unless s0.j_2.b(state, self.a) is true. When it is replaced,
        // that same check picks the type: true builds an s0.s_2 with i false and a fresh
        // AtomicReference in k, false builds an s0.q_2.
        if (self.b !is s0.q_2
            || s0.j_2.b(state, self.a)
        ) {
            self.b =
                if (s0.j_2.b(state, self.a)) {
                    val surfaceImpl = s0.s_2(self, self.d)
                    surfaceImpl.i = false
                    surfaceImpl.k = AtomicReference<Any?>()
                    surfaceImpl
                } else {
                    s0.q_2(self, self.d)
                }
        }

        val provider = j1.w_2(
            camera.n(),
            self.f,
            self.b
        )

        // The provider is published in g before being registered on the camera and passed to
        // self.b.g.
        self.g.set(provider)
        camera.d().a(m4.d_2.b(self.context), provider)
        self.b.g(state, e0.m0_2(this, provider, camera))

        // indexOfChild returns -1 only when c is not a child, so repeated calls add the view once.
        if (self.indexOfChild(self.c) == -1) {
            self.addView(self.c)
        }
    }

    override fun u(route: Int, control: Float) {}

    override fun v() {}

    /**
     * Appends to each id's list the progress blob of every WorkProgress row whose work_spec_id
     * matches; ids with no rows keep empty lists.
     */
    fun fetchWorkProgress(mTagsMap: HashMap<String?, ArrayList<Any?>?>) {
        val keySet: MutableSet<String?> = mTagsMap.keys

        if (keySet.isEmpty()) {
            return
        }

        // Queries are split into batches of at most 999 ids.
        if (mTagsMap.size > 999) {
            // Sub-maps hold the caller's list objects, not copies, so results added by the
            // recursive calls show up in mTagsMap. 999 stays within SQLite's long-standing default
            // limit on bound parameters; 2500 ids run as 999, 999 and 502.
            var tmpInnerMap: HashMap<String?, ArrayList<Any?>?> =
                HashMap<String?, ArrayList<Any?>?>(999)
            var tmpIndex = 0

            for (key: String? in keySet) {
                tmpInnerMap.put(key, mTagsMap.get(key))
                tmpIndex++
                if (tmpIndex == 999) {
                    fetchWorkProgress(tmpInnerMap)
                    tmpInnerMap = HashMap<String?, ArrayList<Any?>?>(999)
                    tmpIndex = 0
                }
            }

            // Sends the last partial batch; when the count is an exact multiple of 999, tmpIndex
            // is 0 and nothing more runs.
            if (tmpIndex > 0) {
                fetchWorkProgress(tmpInnerMap)
            }

            return
        }

        val stringBuilder: StringBuilder = StringUtil.newStringBuilder()
        stringBuilder.append(
            "SELECT `progress`,`work_spec_id`" + " FROM `WorkProgress` WHERE `work_spec_id` IN ("
        )

        val size: Int = keySet.size
        // One ? per id, comma separated, so the statement takes exactly size arguments.
        StringUtil.appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")

        val _sql: String = stringBuilder.toString()
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire(_sql, size)

        // SQLite arguments are numbered from 1.
        var _argIndex: Int = 1

        for (_item: String? in keySet) {
            // A null id binds as NULL, which IN never matches, so its list stays empty.
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }

        val db: WorkDatabase_Impl = target as WorkDatabase_Impl
        val registerId: Cursor =
            DBUtil.query(db, _statement, false, null)

        try {
            val cursorIndexOfWorkSpecId: Int =
                CursorUtil.getColumnIndex(registerId, "work_spec_id")

            // Without a work_spec_id column no row can be matched, so the lists are left as they
            // are; finally still closes the cursor.
            if (cursorIndexOfWorkSpecId == -1) {
                return
            }

            while (registerId.moveToNext()) {
                val tmpKey: String? = registerId.getString(cursorIndexOfWorkSpecId)
                val tmpData: ArrayList<Any?>? = mTagsMap.get(tmpKey)

                if (tmpData != null) {
                    // Column 0 is progress, the first column in the SELECT.
                    val item: g6.g_2? =
                        g6.g_2.a(if (registerId.isNull(0)) null else registerId.getBlob(0))
                    tmpData.add(item)
                }
            }
        } finally {
            registerId.close()
        }
    }

    /**
     * Same batching, placeholders and binding as fetchWorkProgress, but reads tag strings from
     * WorkTag; a NULL tag is added as null.
     */
    fun fetchWorkTags(mTagsMap: HashMap<String?, ArrayList<Any?>?>) {
        val keySet: MutableSet<String?> = mTagsMap.keys

        if (keySet.isEmpty()) {
            return
        }

        // Queries are split into batches of at most 999 ids.
        if (mTagsMap.size > 999) {
            var tmpInnerMap: HashMap<String?, ArrayList<Any?>?> =
                HashMap<String?, ArrayList<Any?>?>(999)
            var tmpIndex = 0

            for (key: String? in keySet) {
                tmpInnerMap.put(key, mTagsMap.get(key))
                tmpIndex++
                if (tmpIndex == 999) {
                    fetchWorkTags(tmpInnerMap)
                    tmpInnerMap = HashMap<String?, ArrayList<Any?>?>(999)
                    tmpIndex = 0
                }
            }

            if (tmpIndex > 0) {
                fetchWorkTags(tmpInnerMap)
            }

            return
        }

        // Column 0 is tag, which the loop below reads by position.
        val stringBuilder: StringBuilder = StringUtil.newStringBuilder()
        stringBuilder.append("SELECT `tag`,`work_spec_id` FROM `WorkTag` WHERE `work_spec_id` IN (")

        val size: Int = keySet.size
        StringUtil.appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")

        val _sql: String = stringBuilder.toString()
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire(_sql, size)

        var _argIndex: Int = 1

        for (_item: String? in keySet) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }

        val db: WorkDatabase_Impl = target as WorkDatabase_Impl
        val registerId: Cursor =
            DBUtil.query(db, _statement, false, null)

        try {
            val cursorIndexOfWorkSpecId: Int =
                CursorUtil.getColumnIndex(registerId, "work_spec_id")

            if (cursorIndexOfWorkSpecId == -1) {
                return
            }

            while (registerId.moveToNext()) {
                val tmpKey: String? = registerId.getString(cursorIndexOfWorkSpecId)
                val tmpData: ArrayList<Any?>? = mTagsMap.get(tmpKey)

                if (tmpData != null) {
                    val item: String? =
                        if (registerId.isNull(0))
                            null
                        else
                            registerId.getString(0)
                    tmpData.add(item)
                }
            }
        } finally {
            registerId.close()
        }
    }

    /**
     * Returns true when no entry reports a problem for the spec: every entry in target whose
     * b(ins) is true has c(item.a.c()) evaluated, and a true result puts it in not. Example: if
     * two of the seven entries apply and one of those returns true from c, not holds one entry and
     * the result is false; a spec none apply to gives true.
     */
    fun areAllConstraintsMet(ins: WorkSpec): Boolean {
        val cm: List<m6.c_2> = target as List<m6.c_2>
        val not: MutableList<m6.c_2> = ArrayList<m6.c_2>()

        for (item: m6.c_2 in cm) {
            if (item.b(ins)) {
                val wsam = item.c(item.a.c())

                if (wsam) {
                    not.add(item)
                }
            }
        }

        if (not.isNotEmpty()) {
            g6.q_2.c()
            val l = l6.g_2.a
            not.joinToString(transform = l6.f_2.a)
        }

        return not.isEmpty()
    }

    /**
     * Returns the bytes written so far; the stream keeps them, so later writes extend the same
     * buffer.
     */
    fun toByteArray(): ByteArray {
        return (target as ByteArrayOutputStream).toByteArray()
    }

    fun clipRect(a: Float, v: Float, ta: Float, tr: Float, f: Int) {
        (target as p7.f_2).k().n(a, v, ta, tr, f)
    }

    /**
     * Kind 25: under lock a, calls d.q() and, when v.s_2.i(i) gives 3, 5 or 6, logs the state from
     * v.s_2.k and calls that.d(). Any other kind runs the pending deferrables once, calls u.h(),
     * passes that to registry.d, and removes it from registry.e.
     */
    override fun B(e: Throwable) {
        when (kind) {
            25 -> {
                val that = target as v.m0_2

                synchronized(that.a) {
                    that.d.q()

                    val raw = v.s_2.i(that.i)

                    // A CancellationException skips the log and the d() call even in these states.
                    if ((raw == 3
                                || raw == 5
                                || raw == 6)
                        && e !is CancellationException
                    ) {
                        c3.c_2.e0(
                            "CaptureSession",
                            "Opening session with fail "
                                    + v.s_2.k(that.i),
                            e
                        )

                        that.d()
                    }
                }
            }
            else -> {
                val that: v.z0_2 = target as v.z0_2

                // k is set to null under the same lock, so a second call finds nothing left to
                // run.
                synchronized(that.a) {
                    val pending = that.k
                    if (pending != null) {
                        for (deferrable in pending as List<e0.l0_2>) {
                            deferrable.b()
                        }
                        that.k = null
                    }
                }

                that.u.h()
                val registry: v.r0_2 = that.b
                registry.d(that)

                // e is changed only while holding registry.b's monitor.
                synchronized(registry.b) {
                    (registry.e as LinkedHashSet<Any?>).remove(that)
                }
            }
        }
    }

    // Reed-Solomon decoding: corrects received in place and returns the number of errors found.
    @Throws(r7.c_2::class)
    fun decode(size: Int, received: IntArray): Int {
        // Throws IllegalArgumentException for an empty array or a root of 0, r7.c_2 when errors
        // cannot be located, and leaves received untouched when every syndrome is 0.
        val that = target as r7.a_2
        var expected = received

        if (received.size == 0) {
            throw IllegalArgumentException()
        }

        // Leading zero coefficients are stripped into a copy so the first entry is non-zero;
        // received is not changed here. Example: [0, 0, 5, 7] becomes [5, 7], and [0, 0, 0]
        // becomes [0].
        val loop1: Int = received.size
        if (loop1 > 1
            && received[0] == 0
        ) {
            var change: Int = 1

            while (change < loop1
                && received[change] == 0
            ) {
                change++
            }

            if (change == loop1) {
                expected = intArrayOf(0)
            } else {
                val copyLen: Int = loop1 - change

                expected = IntArray(copyLen)
                System.arraycopy(received, change, expected, 0, copyLen)
            }
        }

        val out: IntArray = IntArray(size)
        var clean: Boolean = true

        // Evaluates the stripped coefficients at that.a[g + i] for each i and fills out from the
        // high end down. A point of 0 gives the last coefficient, a point of 1 the XOR of all
        // coefficients, and any other point folds coefficients in Horner order through that.c.
        // Example: [5, 7] at point 1 gives 5 xor 7 = 2.
        for (i: Int in 0 until size) {
            val a: Int = that.g + i

            var res: Int
            val poly: Int = that.a[a]

            if (poly == 0) {
                res = expected[expected.size - 1]
            } else if (poly == 1) {
                res = 0

                val loop: Int = expected.size
                for (j: Int in 0 until loop) {
                    res = res xor expected[j]
                }
            } else {
                res = expected[0]
                val loop: Int = expected.size

                for (j: Int in 1 until loop) {
                    res = that.c(poly, res) xor expected[j]
                }
            }

            out[size - 1 - i] = res
            if (res != 0) {
                clean = false
            }
        }

        // No non-zero value means nothing to correct: returns 0 with received unchanged.
        if (clean) {
            return 0
        }

        // Euclid-style loop: base and syndrome start as out and that.a(size, 1), swapped so base
        // has the higher degree. Each round reduces base by syndrome, builds the next sigma from
        // quotient, sigma and prev, and stops once syndrome's degree drops below size / 2; with
        // size 4 it loops while that degree is 2 or more.
        var base: r7.b_2 = r7.b_2(that, out)
        var syndrome: r7.b_2 = that.a(size, 1)
        var prev: r7.b_2 = that.c

        if (syndrome.d() >= base.d()) {
            val tmp: r7.b_2 = syndrome

            syndrome = base
            base = tmp
        }

        var sigma: r7.b_2 = that.d

        while (syndrome.d() * 2
            >= size
        ) {
            if (syndrome.e()) {
                throw r7.c_2("r_{i-1} was zero")
            }

            val inv = that.b(syndrome.c(syndrome.d()))
            var quotient = that.c

            // Each step cancels the leading term of base with a copy of syndrome shifted by
            // factor, recording that term in quotient.
            while (base.d() >= syndrome.d()
                && !base.e()
            ) {
                val factor = base.d() - syndrome.d()
                val degree = that.c(base.c(base.d()), inv)
                quotient = quotient.a(that.a(factor, degree))
                base = base.a(syndrome.h(factor, degree))
            }

            val pull = quotient.g(sigma).a(prev)

            // A remainder whose degree did not drop below the divisor's would never end the outer
            // loop, so it is rejected.
            if (base.d() >= syndrome.d()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: $base, rLast: $syndrome")
            }

            val blen = base
            base = syndrome
            syndrome = blen

            prev = sigma
            sigma = pull
        }

        // sigma and the final remainder are both scaled by that.b of sigma's constant term, which
        // must be non-zero.
        val scalar = sigma.c(0)
        if (scalar == 0) {
            throw r7.c_2("sigmaTilde(0) was zero")
        }

        val arr = arrayOfNulls<r7.b_2>(2)
        val inverse = that.b(scalar)
        arr[0] = sigma.f(inverse)
        arr[1] = syndrome.f(inverse)
        val active = arr[0]!!
        val closed = arr[1]!!

        val locatorDegree = active.d()

        // Degree 1 takes its single root from coefficient 1. Higher degrees try each pick from 1
        // up to e - 1, store that.b(pick) wherever active.b(pick) is 0, and throw unless exactly
        // locatorDegree picks are found.
        val roots: IntArray = if (locatorDegree == 1) {
            intArrayOf(active.c(1))
        } else {
            val error = IntArray(locatorDegree)
            var count = 0
            var pick = 1

            while (pick < that.e
                && count < locatorDegree
            ) {
                if (active.b(pick) == 0) {
                    error[count] = that.b(pick)
                    count++
                }
                pick++
            }

            if (count != locatorDegree) {
                throw r7.c_2(
                    "Error locator degree does not match number of roots"
                )
            }
            error
        }

        val length = roots.size
        val magnitudes = IntArray(length)
        // For each root, mutations accumulates through that.c over every other root; the ternary
        // flips the lowest bit of term, the same as term xor 1. normalized combines closed.b(loop)
        // with that.b(mutations), and when g is not 0 it passes through that.c once more with
        // loop.
        for (i: Int in 0 until length) {
            val loop = that.b(roots[i])
            var mutations: Int = 1
            for (root: Int in 0 until length) {
                if (i != root) {
                    val term = that.c(roots[root], loop)
                    mutations = that.c(mutations, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }

            val normalized = that.c(closed.b(loop), that.b(mutations))
            magnitudes[i] = normalized

            if (that.g != 0) {
                magnitudes[i] = that.c(normalized, loop)
            }
        }

        // Each root maps, through the table that.b, to a position counted back from the end of
        // received, and its magnitude is XORed into that slot. Example: received of size 10 and
        // that.b[root] = 3 gives position 6.
        for (i: Int in 0 until roots.size) {
            val last = received.size - 1
            val root = roots[i]

            if (root == 0) {
                throw IllegalArgumentException()
            }

            val position = last - that.b[root]

            if (position < 0) {
                throw r7.c_2("Bad error location")
            }

            received[position] = received[position] xor magnitudes[i]
        }

        // The count of corrected positions, which always equals the locator degree.
        return roots.size
    }

    /**
     * Writes to a Parcel target, unlike the stream-backed write methods in this class.
     */
    fun writeByte(sent: Byte) {
        (target as Parcel).writeByte(sent)
    }

    fun writeFloat(sent: Float) {
        (target as Parcel).writeFloat(sent)
    }

    // Writes a type code (0, 1 or 2), then the value when the type is not 0.
    fun writeTextUnit(length: Long) {
        // The code is 0 when f4.n_2.b(length) matches 0, 1 when it matches 4294967296, 2 when it
        // matches 8589934592, and 0 otherwise. The float from f4.n_2.c(length) follows whenever
        // that first value does not match 0, and both writes need a Parcel target.
        val mantisa = f4.n_2.b(length)
        val attatch = f4.o_2.a(mantisa, 0L)
        var remains = if (attatch) 0 else if (f4.o_2.a(mantisa, 4294967296L)) 1 else if (f4.o_2.a(mantisa, 8589934592L)) 2 else 0

        writeByte(remains.toByte())

        if (!f4.o_2.a(f4.n_2.b(length), 0L)) {
            writeFloat(f4.n_2.c(length))
        }
    }

    /**
     * The descriptor picks an inner map and chart picks the value; a missing descriptor or key
     * gives null.
     */
    fun lookup(node: SerialDescriptor, chart: qc.i_2): Any? {
        val table = target as ConcurrentHashMap<SerialDescriptor, Map<qc.i_2, Any>>
        return table.get(node)?.get(chart)
    }

    /**
     * Subtracts l + r from the first component of context.o() and t + b from the second, packs
     * them with h6.e0_2.t, and throws if either is negative before changing anything; only then
     * are x(abs) and o(l, t) called. Example: components 100 and 50 with insets 10, 5, 20, 5 give
     * 70 and 40.
     */
    fun inset(l: Float, t: Float, r: Float, b: Float) {
        val context = target as p7.f_2
        val that = context.k()

        val abs = h6.e0_2.t(s2.f_2.d(context.o()) - (r + l), s2.f_2.b(context.o()) - (b + t))
        val q = s2.f_2.d(abs)
        val dur = 0.0f

        val ta = q >= dur
        val apex = s2.f_2.b(abs) >= dur

        if (!ta
            || !apex
        ) {
            throw IllegalArgumentException(
                "Width and height must be greater than or equal to zero"
            )
        }

        context.x(abs)
        that.o(l, t)
    }

    /**
     * Zero is written as a bare length of 0; any other value as a length-prefixed two's-complement
     * array, which always has at least one byte, so a reader can tell the two apart. Example: 255
     * becomes length 2, then 0x00 and 0xFF.
     */
    fun writeBigInteger(value: BigInteger) {
        if (value.signum() == 0) {
            writeInt(0)
            return
        }

        var encoded = value.toByteArray()

        writeBytes(encoded)
    }

    fun refreshHost() {
        (target as n5.o_2).h.N()
    }

    /**
     * Passes definition through xa.a_2.a and hands the result to a1.j_2.t; needs a kind 23
     * instance.
     */
    fun register(definition: j5.c_2) {
        val that = target as xa.a_2
        val clone = that.a(definition)
        a1.j_2.t(clone)
    }

    /**
     * Calls o with the two components packed in dst, then c(angles), then o with their negations.
     * o is the same call translate makes, so the offset is undone around the rotation.
     */
    fun rotate(angles: Float, dst: Long) {
        val nsd = (target as p7.f_2).k()
        val ordon = s2.c_2.d(dst)
        val unsecsd = s2.c_2.e(dst)

        nsd.o(ordon, unsecsd)
        nsd.c(angles)
        nsd.o(-ordon, -unsecsd)
    }

    /**
     * Same bracketing as rotate: o to the point packed in marker, b(x, y), then o back.
     */
    fun scale(x: Float, y: Float, marker: Long) {
        val that = (target as p7.f_2).k()

        val ordon = s2.c_2.d(marker)
        val unsecsd = s2.c_2.e(marker)

        that.o(ordon, unsecsd)
        that.b(x, y)
        that.o(-ordon, -unsecsd)
    }

    /**
     * The prefix counts encoded bytes from the bc.a_2.b charset, not characters, so multi-byte
     * characters make it larger than value.length.
     */
    fun writeString(value: String) {
        var binary = value.toByteArray(bc.a_2.b)

        writeBytes(binary)
    }

    /**
     * Writes the byte count as a 4-byte big-endian int, then the bytes; an empty array writes only
     * 0, 0, 0, 0.
     */
    fun writeBytes(value: ByteArray) {
        val max: Int = value.size

        writeInt(max)

        (target as ByteArrayOutputStream).write(value)
    }

    fun translate(x: Float, y: Float) {
        (target as p7.f_2).k().o(x, y)
    }

    /**
     * Most significant byte first. Example: 258 writes 0, 0, 1, 2; -1 writes 255 four times, since
     * ushr shifts in zeros and each mask keeps eight bits.
     */
    fun writeInt(length: Int) {
        val bo = target as ByteArrayOutputStream

        bo.write(length ushr 24 and 255)
        bo.write(length ushr 16 and 255)
        bo.write(length ushr 8 and 255)
        bo.write(length and 255)
    }

    /**
     * Passes t and the time to r1.a1_2.a, converts the result with t3.g0_2.b, and then sets Cursor
     * on that when it is true and Selection otherwise; g and l both end here.
     */
    fun updateSelection(t: z3.z_2, presentationTimeUs: Long, releaseAfter: Boolean, seekSource: r1.r_2) {
        val that: r1.a1_2 = target as r1.a1_2
        val flash = t3.g0_2.b(r1.a1_2.a(that, t, presentationTimeUs, releaseAfter, false, seekSource, false))
        that.n(if (flash) n1.o0_2.Cursor else n1.o0_2.Selection)
    }
}
