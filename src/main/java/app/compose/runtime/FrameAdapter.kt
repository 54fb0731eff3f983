/*
 * Holds one target object and exposes it through several interfaces, with methods casting target
 * to whatever type they need and then forwarding to it or computing on it. The integer kind
 * chooses the default target built in the companion and picks the branches in B, q and v, so which
 * methods work depends on the constructor used. Other methods work on target directly: a multimap
 * over a w0.c0_2, a change builder over a w0.o_2, line and window scans over a p7.b_2 grid read
 * through b(x, y), a compare-and-set loop on a gc.v0_2, and a key import through KeyRepository.
 * Apart from kind and target, no state is kept, and target is a var that can be reassigned.
 */
package app.compose.runtime

import android.media.Image
import android.os.Looper
import android.util.Size
import android.util.SparseArray
import android.view.Surface
import com.zaldavia.android.crypto.pqc.CompositeSigPacket
import com.zaldavia.android.data.PGPKeyEntity
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.concurrent.Executor
import keyring.Keyring
import keyring.PacketReader
import keystore.ImportResult
import keystore.KeyRepository

/**
 * A call whose cast does not match the current target fails with ClassCastException, so each
 * instance only supports the methods that fit its target.
 */
class FrameAdapter(
    val kind: Int,
    var target: Any?
) : e0.l1_2, h0.c_2<Any?>, e0.v0_2, e0.d1_2<Any?>, k4.j_2<Any?>, h0.a_2<Any?, Any?>, d5.g_2<Any?>, i1.m_2 {

    /**
     * Kind 10 gets a fresh w0.c0_2, 14 a gc.m0_2 seeded with d5.l0_2.b, 17 a w0.o_2, 18 a HashMap
     * and 24 a value built on the main Looper. Any unlisted kind gets a SparseArray of capacity
     * 10.
     */
    constructor(kind: Int) : this(kind, initialTarget(kind))

    /**
     * Fixes kind at 29 and stores the repository as target, which importMatchingKey later casts
     * back to KeyRepository.
     */
    constructor(keyring: Keyring, keyRepository: KeyRepository) : this(29, keyRepository)

    /**
     * Leaves target null, so any method called before target is assigned fails on its cast.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null as Any?)

    private fun ignoreFailure(e: Throwable) {}

    override suspend fun A(transform: tb.e_2): Any? {
        return (target as d5.g_2<Any?>).A(h5.c_2(transform, null, 0))
    }

    /**
     * Only kinds 6 and 7 react, by closing their target; for every other kind the throwable is
     * ignored.
     */
    override fun B(e: Throwable) {
        when (kind) {
            6 -> (target as c0.u0_2).close()
            7 -> (target as c0.m0_2).close()
        }
    }

    /**
     * Returns l of the visible item whose a equals page. If page is not visible, an offset is
     * extrapolated from j(), the size c plus the spacing, d() and n().
     */
    override fun E(page: Int): Float {
        val pagerState = target as j1.b0_2
        val visible = pagerState.k().a_3 as List<*>
        var item: j1.h_2? = null
        for (index in 0 until visible.size) {
            val candidate = visible[index] as j1.h_2
            if (candidate.a == page) {
                item = candidate
                break
            }
        }
        if (item == null) {
            // Example: page 5, j() 2, c 100, spacing 10, d() 0.5, n() 110 gives 3 * 110 - 0.5 *
            // 110 = 275.
            val f = (page - pagerState.j()).toFloat()
            val spacing = pagerState.m()
            return f * ((pagerState.o.value as j1.u_2).c + spacing) - (pagerState.c.d as f1_2).d() * pagerState.n()
        }
        return item.l
    }

    override fun G(): Int = (target as j1.b0_2).d

    override fun H(): Int = (target as c0.c_2).H()

    override fun J(): c0.u0_2? = wrapImageProxy((target as c0.c_2).J())

    /**
     * Keeps several values per key: a first value is stored bare, and a second distinct value
     * turns the slot into a w0.f0_2 holding both. Once a w0.f0_2 is present, later values are
     * appended to it without a duplicate check.
     */
    fun putValue(key: Any?, value: Any?) {
        val map = target as w0.c0_2<Any?, Any?>
        val index = map.d(key)
        val absent = index < 0
        val existing = if (absent) null else map.c[index]
        var stored = value
        if (existing != null) {
            if (existing is w0.f0_2<*>) {
                (existing as w0.f0_2<Any?>).a(value)
                stored = existing
            } else if (existing !== value) {
                val list = w0.f0_2<Any?>()
                list.a(existing)
                list.a(value)
                stored = list
            } else {
                stored = existing
            }
        }
        if (absent) {
            // A negative index from d marks a missing key, and its bitwise inverse is the slot to
            // fill. Key and value are written into b and c at that same slot.
            val insertAt = index.inv()
            map.b[insertAt] = key
            map.c[insertAt] = stored
            return
        }
        map.c[index] = stored
    }

    /**
     * Each sample from runLengthBothWays is divided by 7; with both present they are averaged as a
     * sum over 14. Example: 70 and 56 give 126 / 14 = 9. If both are NaN the result is NaN.
     */
    fun estimateModuleSize(from: h8.c_2, to: h8.c_2): Float {
        val fromX = from.a.toInt()
        val fromY = from.b.toInt()
        val toX = to.a.toInt()
        val toY = to.b.toInt()
        val forward = runLengthBothWays(fromX, fromY, toX, toY)
        val backward = runLengthBothWays(to.a.toInt(), toY, from.a.toInt(), fromY)
        if (forward.isNaN()) {
            return backward / 7.0f
        }
        if (backward.isNaN()) {
            return forward / 7.0f
        }
        return (forward + backward) / 14.0f
    }

    @Throws(l7.h_2::class)
    fun findAlignmentPattern(moduleSize: Float, estimatedX: Int, estimatedY: Int, allowance: Float): h8.a_2 {
        // The window is clipped to the grid. Example: moduleSize 4 and allowance 2 give radius 8,
        // so an estimate at x 5 yields left 0 and width 13 on a wide grid, which passes the
        // 12-pixel minimum.
        val radius = (allowance * moduleSize).toInt()
        val left = Math.max(0, estimatedX - radius)
        val matrix = target as p7.b_2
        val width = Math.min(matrix.a - 1, estimatedX + radius) - left
        val minSize = 3.0f * moduleSize
        if (width < minSize) {
            throw l7.h_2.a()
        }
        val top = Math.max(0, estimatedY - radius)
        val height = Math.min(matrix.b - 1, estimatedY + radius) - top
        if (height < minSize) {
            throw l7.h_2.a()
        }
        val finder = h8.b_2(matrix, left, top, width, height, moduleSize)
        val startX = finder.c
        val endX = finder.e + startX
        val rows = finder.f
        // Row offsets from the middle run 0, -1, +1, -2, +2, and so on, so rows nearest the
        // estimate are tried first.
        val middleY = rows / 2 + finder.d
        val counts = IntArray(3)
        for (step in 0 until rows) {
            // Scan rows alternating below and above the middle row
            val y = (if ((step and 1) == 0) (step + 1) / 2 else -((step + 1) / 2)) + middleY
            counts[0] = 0
            counts[1] = 0
            counts[2] = 0
            var x = startX
            // Leading light pixels are skipped, so every row scan starts on a set pixel.
            while (x < endX && !matrix.b(x, y)) {
                x++
            }
            // State 0 counts the light run before, state 1 the set run, and state 2 the light run
            // after. The first set pixel moves state from 0 to 1.
            var state = 0
            while (x < endX) {
                if (matrix.b(x, y)) {
                    if (state == 1) {
                        counts[1]++
                    } else if (state == 2) {
                        if (finder.a(counts)) {
                            val pattern = finder.b(y, x, counts)
                            if (pattern != null) {
                                return pattern
                            }
                        }
                        // After a failed check the trailing light run becomes the leading run, and
                        // the current set pixel starts a new middle run of length 1.
                        counts[0] = counts[2]
                        counts[1] = 1
                        counts[2] = 0
                        state = 1
                    } else {
                        state++
                        counts[state]++
                    }
                } else {
                    if (state == 1) {
                        state++
                    }
                    counts[state]++
                }
                x++
            }
            // A pattern whose last run reaches the window edge is still tested, using endX as its
            // position.
            if (finder.a(counts)) {
                val pattern = finder.b(y, endX, counts)
                if (pattern != null) {
                    return pattern
                }
            }
        }
        // When no row confirms a pattern, the first entry collected in finder.b is returned. If
        // that collection is empty, l7.h_2 is thrown.
        val possible = finder.b
        if (possible.isEmpty()) {
            throw l7.h_2.a()
        }
        return possible[0] as h8.a_2
    }

    /**
     * This property, pixelStride and rowStride only work when target is an Image.Plane.
     */
    val buffer: ByteBuffer get() = (target as Image.Plane).buffer

    fun getState(): d5.j0_2 {
        return (target as gc.v0_2<*>).value as d5.j0_2
    }

    /**
     * If emoji.b() is 1, an already-true value from b4.k is returned at once. Otherwise a false
     * state is returned and handed to emoji through a b4.g_2 callback that also holds this
     * adapter.
     */
    fun loadState(): u2_2<Boolean> {
        val emoji = j5.l_2.a()
        if (emoji.b() == 1) {
            return b4.k(true)
        }
        val state = d_2.N(false, w0_2.f)
        emoji.g(b4.g_2(state, this))
        return state
    }

    val pixelStride: Int get() = (target as Image.Plane).pixelStride

    val rowStride: Int get() = (target as Image.Plane).rowStride

    /**
     * Tries each armored ring in order and skips any that fails to dearmor, has no parseable key
     * info or has no user ids. The first ring whose user ids all match addr is imported and ends
     * the search. If that import throws or yields no key, null is returned without trying later
     * rings.
     */
    suspend fun importMatchingKey(addr: String, keyring: ByteArray): String? {
        for (armoredRing in Keyring.splitArmored(keyring)) {
            val keyBytes = runCatching { CompositeSigPacket.dearmor(armoredRing) }.getOrNull() ?: continue
            // Rings carrying secret key packets (tags 5 and 7) are skipped
            if (PacketReader.readPackets(keyBytes).any { it.tag == 5 || it.tag == 7 }) {
                continue
            }
            val keyInfo = PacketReader.readKeyInfo(keyBytes) ?: continue
            val userIds = keyInfo.userIds
            // The address is the text between '<' and '>', or the whole string when there are
            // none. Example: "  Sam <ABC> " becomes "abc", and "<>" falls back to the trimmed
            // "<>".
            var wanted = addr.substringAfter('<', addr).substringBefore('>').trim()
            if (wanted.length == 0) {
                wanted = addr.trim()
            }
            val wantedAddress = wanted.lowercase()
            // This skip matters because all() on an empty list would be true.
            if (userIds.isEmpty()) {
                continue
            }
            // Every user id of the key has to carry the requested address
            val allMatch = userIds.all { id ->
                var address = id.substringAfter('<', id).substringBefore('>').trim()
                if (address.length == 0) {
                    address = id.trim()
                }
                address.lowercase() == wantedAddress
            }
            if (!allMatch) {
                continue
            }
            val keyRepository = target as KeyRepository
            val result: ImportResult? = runCatching { keyRepository.importArmored(armoredRing, true) }.getOrNull()
            val key: PGPKeyEntity? = result?.key
            return key?.fingerprint
        }
        return null
    }

    /**
     * Builds one change per input, pairing current values with the stored uptime, position and
     * down flag for the same id. A missing id uses the input's own uptime and position, with down
     * false.
     */
    fun produceEvent(event: c0.m1_2, positions: l3.v_2): c0.c_2 {
        val previous = target as w0.o_2<Any?>
        val inputs = event.b as List<*>
        val changes = w0.o_2<Any?>(inputs.size)
        for (index in 0 until inputs.size) {
            val input = inputs[index] as e3.u_2
            val id = input.a
            val slot = x0.a_2.b(previous.b, previous.d, id)
            var found: Any? = null
            if (slot >= 0) {
                found = previous.c[slot]
                // The w0.p_2.a sentinel in a slot counts as no stored entry.
                if (found === w0.p_2.a) {
                    found = null
                }
            }
            val old = found as e3.t_2?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (old == null) {
                previousUptime = input.b
                previousPosition = input.d
                previousDown = false
            } else {
                previousUptime = old.a
                previousDown = old.c
                // The stored position goes through positions.C before it is used as the previous
                // position.
                previousPosition = positions.C(old.b)
            }
            val changeId = input.a
            // The change is recorded before previous is updated, so it sees the old state.
            // Afterwards a down input stores a fresh record and an up input removes the id.
            changes.c(
                changeId,
                e3.s_2(
                    changeId, input.b, input.d, input.e, input.f, previousUptime, previousPosition,
                    previousDown, input.g, input.i, input.j, input.k
                )
            )
            val down = input.e
            if (down) {
                previous.c(id, e3.t_2(input.b, input.c, down))
            } else {
                previous.d(id)
            }
        }
        return c0.c_2(changes, event)
    }

    /**
     * Every key must be a String, or the cast fails. Boxed primitives, String and their object
     * arrays are kept as they are, and primitive arrays become boxed arrays. Any other type, such
     * as Short or Char, throws, and entries copied earlier stay in the map.
     */
    fun putAll(values: HashMap<*, *>) {
        for (entry in values.entries) {
            val key = entry.key as String
            val value = entry.value
            val map = target as HashMap<String, Any?>
            if (value == null) {
                map[key] = null
                continue
            }
            val type = value.javaClass
            if (type == Boolean::class.javaObjectType || type == Byte::class.javaObjectType ||
                type == Int::class.javaObjectType || type == Long::class.javaObjectType ||
                type == Float::class.javaObjectType || type == Double::class.javaObjectType ||
                type == String::class.java || type == Array<Boolean>::class.java ||
                type == Array<Byte>::class.java || type == Array<Int>::class.java ||
                type == Array<Long>::class.java || type == Array<Float>::class.java ||
                type == Array<Double>::class.java || type == Array<String>::class.java
            ) {
                map[key] = value
                continue
            }
            when (type) {
                BooleanArray::class.java -> map[key] = (value as BooleanArray).toTypedArray()
                ByteArray::class.java -> map[key] = (value as ByteArray).toTypedArray()
                IntArray::class.java -> map[key] = (value as IntArray).toTypedArray()
                LongArray::class.java -> map[key] = (value as LongArray).toTypedArray()
                FloatArray::class.java -> map[key] = (value as FloatArray).toTypedArray()
                DoubleArray::class.java -> map[key] = (value as DoubleArray).toTypedArray()
                else -> throw IllegalArgumentException("Key $key has invalid type $type")
            }
        }
    }

    fun removeValue(key: Any?, value: Any?): Boolean {
        val map = target as w0.c0_2<Any?, Any?>
        // A key that is absent or maps to null returns false.
        val existing = map.e(key) ?: return false
        if (existing is w0.f0_2<*>) {
            val list = existing as w0.f0_2<Any?>
            val removed = list.j(value)
            // The key is dropped only when j reports a removal and g() on the list is true.
            if (removed && list.g()) {
                map.g(key)
            }
            return removed
        }
        // A single value is matched with equals, while putValue compares by identity.
        if (existing == value) {
            map.g(key)
            return true
        }
        return false
    }

    /**
     * Walks every slot of the map using its control words in map.a, eight one-byte slot tags per
     * Long. Each occupied slot loses value: a list has it removed, and a bare value is cleared
     * only if it is that very object.
     */
    fun removeValueEverywhere(value: Any?) {
        val map = target as w0.c0_2<Any?, Any?>
        val metadata = map.a
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                // Only groups that hold at least one full slot are visited
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // For groups before lastGroup this is 8. For lastGroup, (0).inv() ushr 31 is
                    // 1, so 7 slots are read and the walk ends.
                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // A tag below 128 has its high bit clear and marks an occupied slot.
                        // Shifting right by 8 after each slot brings the next tag into the low
                        // byte.
                        if ((slots and 0xffL) < 128L) {
                            val index = (group shl 3) + slot
                            val stored = map.c[index]
                            val emptied: Boolean
                            if (stored is w0.f0_2<*>) {
                                val list = stored as w0.f0_2<Any?>
                                list.j(value)
                                emptied = list.g()
                            } else {
                                emptied = stored === value
                            }
                            if (emptied) {
                                // A slot is dropped through map.h when its list reports g() or its
                                // bare value was the one removed.
                                map.h(index)
                            }
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastGroup) {
                    return
                }
                group++
            }
        }
    }

    /**
     * Walks a Bresenham line from (x1, y1) to (x2, y2), stepping along the longer axis. It returns
     * g6.d0_2.H of the current and start major/minor coordinates when a third run ends. Example:
     * pixels set, set, clear, clear, set, set, clear make state reach 1 at step 2 and 2 at step 4,
     * and the result is returned at step 6.
     */
    fun runLength(x1: Int, y1: Int, x2: Int, y2: Int): Float {
        val steep = Math.abs(y2 - y1) > Math.abs(x2 - x1)
        val startMajor: Int
        val startMinor: Int
        val endMajor: Int
        val endMinor: Int
        if (steep) {
            startMajor = y1
            startMinor = x1
            endMajor = y2
            endMinor = x2
        } else {
            startMajor = x1
            startMinor = y1
            endMajor = x2
            endMinor = y2
        }
        val dMajor = Math.abs(endMajor - startMajor)
        val dMinor = Math.abs(endMinor - startMinor)
        var error = -dMajor / 2
        val majorStep = if (startMajor < endMajor) 1 else -1
        val minorStep = if (startMinor < endMinor) 1 else -1
        val limit = endMajor + majorStep
        var minor = startMinor
        var state = 0
        var major = startMajor
        while (major != limit) {
            val px = if (steep) minor else major
            val py = if (steep) major else minor
            // Count transitions black -> white -> black along the line
            if ((state == 1) == (target as p7.b_2).b(px, py)) {
                if (state == 2) {
                    return g6.d0_2.H(major, minor, startMajor, startMinor)
                }
                state++
            }
            error += dMinor
            // Once minor reaches endMinor, a further minor step would overshoot, so the walk stops
            // there.
            if (error > 0) {
                if (minor == endMinor) {
                    break
                }
                minor += minorStep
                error -= dMajor
            }
            major += majorStep
        }
        // A line that ends inside the third run is measured to one step past its end.
        if (state == 2) {
            return g6.d0_2.H(limit, endMinor, startMajor, startMinor)
        }
        return Float.NaN
    }

    override fun a(): Int = (target as c0.c_2).a()

    /**
     * Measures forward, then along the mirrored direction from the same start, clipped to the grid
     * by scaling. The start pixel is counted in both runs, hence the minus 1. Example: x1 10 and
     * x2 30 give otherX -10, so scaleX is 10 / 20 = 0.5 and otherX becomes 0.
     */
    fun runLengthBothWays(x1: Int, y1: Int, x2: Int, y2: Int): Float {
        val matrix = target as p7.b_2
        val result = runLength(x1, y1, x2, y2)
        var otherX = x1 - (x2 - x1)
        var otherY = 0
        val scaleX: Float
        if (otherX < 0) {
            scaleX = x1.toFloat() / (x1 - otherX)
            otherX = 0
        } else {
            val width = matrix.a
            if (otherX >= width) {
                scaleX = (width - 1 - x1).toFloat() / (otherX - x1)
                otherX = width - 1
            } else {
                scaleX = 1.0f
            }
        }
        val fromY = y1.toFloat()
        val projectedY = (fromY - (y2 - y1) * scaleX).toInt()
        val scaleY: Float
        if (projectedY < 0) {
            // When the projected y is above the grid, otherY stays 0 and scaleY shortens the x
            // offset.
            scaleY = fromY / (y1 - projectedY)
        } else {
            val height = matrix.b
            if (projectedY >= height) {
                scaleY = (height - 1 - y1).toFloat() / (projectedY - y1)
                otherY = height - 1
            } else {
                otherY = projectedY
                scaleY = 1.0f
            }
        }
        return runLength(x1, y1, ((otherX - x1) * scaleY + x1).toInt(), otherY) + result - 1.0f
    }

    override fun apply(o: Any?): u6.a_2<Any?> {
        return h0.i_2.c((target as q.a_2).apply_2(o))
    }

    override fun b(): Int = (target as j1.b0_2).l()

    /**
     * A compare-and-set loop. d5.e0_2 or d5.l0_2.b is replaced, d5.d_2 is replaced only when
     * newState.a is larger, d5.c0_2 is kept, and any other type throws c6.c_2. Example: a current
     * a of 3 with a new a of 5 is replaced. A kept value is still written through k(current,
     * current), which retries if the flow changed in between.
     */
    fun tryUpdate(newState: d5.j0_2) {
        val flow = target as gc.v0_2<Any?>
        do {
            val current = flow.value
            var next = current as d5.j0_2
            val replace = if (next is d5.e0_2 || next == d5.l0_2.b) {
                true
            } else if (next is d5.d_2) {
                newState.a > next.a
            } else if (next is d5.c0_2) {
                false
            } else {
                throw c6.c_2(0)
            }
            if (replace) {
                next = newState
            }
        } while (!flow.k(current, next))
    }

    override fun close() {
        (target as c0.c_2).close()
    }

    override fun getHeight(): Int = (target as c0.c_2).height

    override fun getSurface(): Surface? = (target as c0.c_2).surface

    /**
     * The listener reaches the target wrapped in a b0.e_2 with this adapter and 4.
     */
    override fun k(listener: e0.u0_2, executor: Executor) {
        (target as c0.c_2).k(b0.e_2(this, 4, listener), executor)
    }

    override fun l(): c0.u0_2? = wrapImageProxy((target as c0.c_2).l())

    override fun m(): Int = (target as c0.c_2).m()

    override fun n(): e0.i0_2? = target as e0.i0_2?

    override fun onError(th: Throwable) {
        c3.c_2.y("ObserverToConsumerAdapter", "Unexpected error in Observable", th)
    }

    override fun p() {
        (target as c0.c_2).p()
    }

    /**
     * Kinds 6 and 7 ignore the result; every other kind runs its m0.f_2 target.
     */
    override fun q(result: Any?) {
        when (kind) {
            6, 7 -> {}
            else -> (target as m0.f_2).run()
        }
    }

    /**
     * first() throws NoSuchElementException when no item is visible.
     */
    override fun r(): Int {
        return ((((target as j1.b0_2).k().a_3) as List<*>).first() as j1.h_2).a
    }

    /**
     * Writes page into position.c and position.f and the offset into position.d, clears
     * position.e, then calls k() on the remeasurement held in w, if there is one.
     */
    override fun s(page: Int) {
        val pagerState = target as j1.b0_2
        val offset = 0.toFloat() / pagerState.n()
        val position = pagerState.c
        (position.c as g1_2).f(page)
        (position.f as i1.r0_2).b(page)
        (position.d as f1_2).f(offset)
        position.e = null
        val remeasurement = pagerState.w.value as k3.d0_2?
        remeasurement?.k()
    }

    override fun t(value: Any?) {
        (target as w4.a_2<Any?>).accept(value)
    }

    override fun u(): gc.h_2<Any?> {
        return (target as d5.g_2<Any?>).u()
    }

    /**
     * Kind 19 stores completer in h0.d_2.b and any other kind in h0.m_2.f. Each store is guarded
     * by t1.h_2.n on the field still being null, and returns a label string.
     */
    override fun v(completer: k4.i_2<Any?>): Any? {
        when (kind) {
            19 -> {
                val chain = target as h0.d_2
                t1.h_2.n("The result can only set once!", chain.b == null)
                chain.b = completer
                return "FutureChain[$chain]"
            }
            else -> {
                val future = target as h0.m_2
                t1.h_2.n("The result can only set once!", future.f == null)
                future.f = completer
                return "ListFuture[$this]"
            }
        }
    }

    override fun z(): Int = (target as j1.b0_2).e

    companion object {
        @JvmStatic
        private fun initialTarget(kind: Int): Any {
            return when (kind) {
                10 -> w0.c0_2<Any?, Any?>()
                14 -> gc.m0_2.c(d5.l0_2.b)
                15 -> d8.a_2.e
                17 -> w0.o_2<Any?>(null)
                18 -> HashMap<String, Any?>()
                24 -> t1.i_2.r(Looper.getMainLooper())
                else -> SparseArray<Any?>(10)
            }
        }

        @JvmStatic
        fun wrapImageProxy(image: c0.u0_2?): c0.h1_2? {
            if (image == null) {
                return null
            }
            val empty = e0.x1_2.b
            return c0.h1_2(
                image,
                Size(image.a(), image.height),
                i0.c_2(f3.c_2(image.r().b(), null, empty))
            )
        }
    }
}
