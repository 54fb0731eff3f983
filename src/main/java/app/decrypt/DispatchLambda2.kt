/*
 * Picks one of many unrelated zero-argument actions by opcode. Each branch casts the captured
 * object to the type it expects and returns a value or Unit, so a captured object of the wrong
 * type for the chosen opcode fails at that branch's first cast. The class keeps no state of its
 * own; any state a branch reads or changes belongs to the captured object, such as the lock and
 * continuation in branch 3 or the reentry flag in branch 19. Opcodes that match no branch, whether
 * negative or above 28, fall through to the branch that builds a polymorphic serial descriptor.
 */
package app.decrypt

import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class DispatchLambda2(
    val opcode: Int,
    val captured: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (opcode) {
            0 -> {
                // Calls the owner's v function only for its effect and returns true whatever v
                // produced.
                val owner = captured as g_2
                owner.v.invoke()
                return true
            }
            1 -> {
                val owner = captured as p0_2
                // direction is passed unchanged to r2.d_2.i in both phases below, whenever a
                // matching node with I0().a clear is reached.
                val direction = r2.h_2.f

                // First phase: start at owner.a_3 and follow delegation until an r2.r_2 node is
                // reached. node becomes null when nothing is left to follow, and that switches to
                // the child search.
                var node: m2.p_2? = owner.a_3
                var branches: c2.d_2<m2.p_2>? = null

                // 0x400 is the kind bit of the nodes searched for
                while (true) {
                    // Second phase: search below the root, reading entries from the top of a
                    // stack. The root must have its m flag set, or this throws.
                    if (node == null) {
                        val root = owner.a_3
                        if (!root.m) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }

                        // The stack starts with room for 16 entries. The root's f child seeds it
                        // when present; otherwise the stack and the root are handed to k3.f_2.b.
                        val stack = c2.d_2(arrayOfNulls<m2.p_2>(16))
                        val child = root.f
                        if (child == null) {
                            k3.f_2.b(stack, root)
                        } else {
                            stack.c(child)
                        }

                        search@ while (stack.m()) {
                            var current: m2.p_2? = stack.o(stack.c - 1) as m2.p_2
                            // An entry whose d field lacks the bit is not walked itself; it is
                            // handed to k3.f_2.b together with the stack instead.
                            if ((current.d and 0x400) == 0) {
                                k3.f_2.b(stack, current)
                                continue
                            }
                            // Walk the f chain from the entry until a node is found whose c field
                            // has the bit.
                            while (current != null) {
                                if ((current.c and 0x400) != 0) {
                                    var delegates: c2.d_2<m2.p_2>? = null
                                    while (current != null) {
                                        if (current is r2.r_2) {
                                            // With I0().a set, a non-null result from B ends the
                                            // whole call. A null result ends the search, and the
                                            // call returns false without trying any remaining
                                            // stack entries.
                                            if (current.I0().a) {
                                                val found = r2.d_2.B(current, 7)
                                                if (found != null) {
                                                    return found
                                                }
                                                break@search
                                            }
                                            // With I0().a clear, the result of i is returned at
                                            // once.
                                            return r2.d_2.i(current, 7, direction)
                                        }
                                        if ((current.c and 0x400) != 0 && current is k3.n_2) {
                                            // This is the same delegate expansion as in the first
                                            // phase, with delegates serving as its stack.
                                            var count = 0
                                            var delegate: m2.p_2? = current.p
                                            while (delegate != null) {
                                                if ((delegate.c and 0x400) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = c2.d_2(arrayOfNulls<m2.p_2>(16))
                                                        }
                                                        if (current != null) {
                                                            delegates.c(current)
                                                            current = null
                                                        }
                                                        delegates.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        // When count is not 1, or current is not a delegating
                                        // node, the next candidate comes from delegates. A null
                                        // result ends this loop, and the break below then leaves
                                        // this entry's f chain.
                                        current = k3.f_2.f(delegates)
                                    }
                                    break
                                }
                                current = current.f
                            }
                        }

                        // The stack ran out without any r2.r_2 node ending the call.
                        return false
                    }

                    if (node !is r2.r_2) {
                        // Counts the delegates in the p chain that carry the bit. With exactly
                        // one, the walk descends into it and loops again. With more than one, all
                        // of them are pushed onto a branches stack created on first need. For
                        // example, with flagged delegates A, B and C, A is held in node until B
                        // arrives; then A and B are pushed, followed by C.
                        if ((node.c and 0x400) != 0 && node is k3.n_2) {
                            var count = 0
                            var delegate: m2.p_2? = node.p
                            while (delegate != null) {
                                if ((delegate.c and 0x400) != 0) {
                                    count++
                                    if (count == 1) {
                                        node = delegate
                                    } else {
                                        if (branches == null) {
                                            branches = c2.d_2(arrayOfNulls<m2.p_2>(16))
                                        }
                                        if (node != null) {
                                            branches.c(node)
                                            node = null
                                        }
                                        branches.c(delegate)
                                    }
                                }
                                delegate = delegate.f
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // The next node is taken from branches by k3.f_2.f. Once that yields null,
                        // the next iteration starts the child search.
                        node = k3.f_2.f(branches)
                        continue
                    }

                    // This applies the same result rule as the child search, except that a null
                    // from B returns false directly.
                    if (!node.I0().a) {
                        return r2.d_2.i(node, 7, direction)
                    }
                    return r2.d_2.B(node, 7) ?: false
                }
            }
            2 -> {
                // Groups entries by key. The key is s0.a alone when s0.b is null; otherwise it is
                // an a2.r0_2 built from both values.
                val values = (captured as a2.m1_2).a
                val map = w0.c0_2<Any, Any>(values.size)
                for (i in 0 until values.size) {
                    val s0 = values[i] as a2.s0_2
                    var value: Any = s0
                    val key: Any = if (s0.b != null) {
                        a2.r0_2(s0.a, s0.b)
                    } else {
                        s0.a
                    }
                    // map.d returns the slot of a key already present, or a negative value whose
                    // bitwise complement is the free slot. For example, -4 means the key is absent
                    // and slot 3 takes it.
                    val index = map.d(key)
                    val absent = index < 0
                    val old = if (absent) null else map.c[index]
                    // A repeated key merges values: an old MutableList gets the new entry appended
                    // in place, and any other old value is combined with the new one by hb.m_2.e0.
                    if (old != null) {
                        value = if (old is MutableList<*>) {
                            val mutableList = old as MutableList<Any?>
                            mutableList.add(value)
                            mutableList
                        } else {
                            hb.m_2.e0(old, value)
                        }
                    }
                    if (absent) {
                        val inserted = index.inv()
                        map.b[inserted] = key
                        map.c[inserted] = value
                    } else {
                        map.c[index] = value
                    }
                }
                return a2.b1_2(map)
            }
            3 -> {
                val recomposer = captured as a2.a2_2
                val continuation: dc.f_2?
                synchronized(recomposer.b) {
                    continuation = recomposer.t()
                    val state = recomposer.r.value as a2.u1
                    // This relies on enum ordering: ShuttingDown and every state declared before
                    // it cause the throw, even when t() has already handed back a continuation.
                    if (state <= a2.u1.ShuttingDown) {
                        throw dc.c0_2.a(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.d,
                        )
                    }
                }
                continuation?.resumeWith(Unit)
                return Unit
            }
            4 -> {
                val config = captured as a6.i_2
                val name = config.b
                // Only when the name is non-null and config.d is set does the database go under
                // noBackupFilesDir as an absolute path; otherwise config.b is passed on as given,
                // null included.
                val db: SQLiteOpenHelper = if (name != null && config.d) {
                    val file = File(config.a.noBackupFilesDir, name)
                    a6.h_2(
                        config.a,
                        file.absolutePath,
                        a6.e_2(),
                        config.c,
                        config.e,
                    )
                } else {
                    a6.h_2(
                        config.a,
                        config.b,
                        a6.e_2(),
                        config.c,
                        config.e,
                    )
                }
                // Write-ahead logging follows config.g on both paths.
                db.setWriteAheadLoggingEnabled(config.g)
                return db
            }
            5 -> {
                val owner = captured as androidx.lifecycle.i1_2
                return androidx.lifecycle.v0_2.i(owner)
            }
            6 -> {
                val host = captured as c1.j1_2
                // The k3.f_2.i lookup on host must yield an f4.c_2. The value built from it
                // replaces whatever host.C.a held before.
                val scope = k3.f_2.i(host, l3.j1_2.f) as f4.c_2
                val holder = host.C
                val ts = z0.u_2(v5.g_2(scope))
                holder.a = ts
                return Unit
            }
            7 -> {
                val source = captured as d3.d_2
                return source.c
            }
            8 -> {
                val source = captured as d3.g_2
                return source.I0()
            }
            9 -> {
                val owner = captured as d4.b_2
                val state = owner.c
                // Returns null when the packed state value equals 9205357640488583168L, or when
                // s2.f_2.e reports true for it. Any other value is mapped through owner.a.b.
                if ((state.value as s2.f_2).a != 9205357640488583168L &&
                    !s2.f_2.e((state.value as s2.f_2).a)
                ) {
                    return owner.a.b((state.value as s2.f_2).a)
                } else {
                    return null
                }
            }
            10 -> {
                val producer = captured as q0_2
                // The producer is called on every invocation. The result of bc.l_2.M0 on the file
                // name at '.' must be exactly preferences_pb, or an IllegalStateException naming
                // the file is thrown.
                val file = producer.invoke() as File
                if (bc.l_2.M0(file.name, '.', "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                sc.l_2.b
                // absoluteFile resolves a relative path from the producer against the current
                // directory before the file is passed on.
                return j5.c_2.e(file.absoluteFile)
            }
            11 -> {
                val state = captured as androidx.compose.foundation.lazy.layout.a_2
                val afterContentPadding = state.j
                // Does nothing when state.j is null.
                if (afterContentPadding != null) {
                    k3.f_2.n(afterContentPadding)
                }
                return Unit
            }
            12 -> {
                val source = captured as j2.k
                return i1.f1_2(source, hb.u_2.a)
            }
            13 -> {
                val owner = captured as i3.a1_2
                val state = owner.a()
                val root = state.a
                val childCount = (root.p() as c2.a_2<*>).a.c
                // When the recorded count state.n differs from the root's current child count,
                // every entry in state.f is marked with d = true. k3.d0_2.T then runs on the root
                // only if root.y.d is not already set.
                if (state.n != childCount) {
                    for (entry in state.f.entries) {
                        entry.value.d = true
                    }
                    if (!root.y.d) {
                        k3.d0_2.T(root, false, 7)
                    }
                }
                return Unit
            }
            14 -> {
                val job = dc.s1(null)
                val dispatcher = dc.w_2.a
                return vb.a_2.O(job, va.g_2(dispatcher, 0))
                    .plus((captured as ia.d_2).a_3)
                    .plus(dc.y_2("ktor-android-context"))
            }
            15 -> {
                val list = captured as List<*>
                // Needs at least three elements and an Int at index 2; otherwise the index access
                // or the cast throws.
                return list[2] as Int
            }
            16 -> {
                val source = captured as j2.b_2
                val modifiableValueHolder = source.a
                // source.d must be set before this runs. If it is null, an
                // IllegalArgumentException is thrown and the holder is never called.
                val modifiableValue = source.d
                    ?: throw IllegalArgumentException("Value should be initialized")
                return modifiableValueHolder.f(
                    source,
                    modifiableValue,
                )
            }
            17 -> {
                val owner = captured as j3.d_2
                val done = owner.c
                val invalidations = owner.b
                val ds = owner.e
                // Clears owner.f first, then drains two pairs of parallel lists: observations with
                // ds, then invalidations with done. Each partner is read at the same index.
                owner.f = false
                val applied = HashSet<k3.c_2>()
                val observations = owner.d
                run {
                    val size = observations.c
                    if (size > 0) {
                        val items = observations.a
                        var i = 0
                        do {
                            // ds and done are indexed by their partner's position, so each must
                            // hold at least as many items as observations or invalidations does.
                            val layoutNode = items[i] as k3.d0_2
                            val d = ds.a[i] as j3.h_2
                            val tail = layoutNode.x.f as m2.p_2
                            // Only nodes whose m flag is set go to j3.d_2.b. The rest are simply
                            // dropped when the lists are cleared.
                            if (tail.m) {
                                j3.d_2.b(tail, d, applied)
                            }
                            i++
                        } while (i < size)
                    }
                }
                observations.h()
                ds.h()
                run {
                    val size = invalidations.c
                    if (size > 0) {
                        val items = invalidations.a
                        var i = 0
                        do {
                            val c = items[i] as k3.c_2
                            val d = done.a[i] as j3.h_2
                            if (c.m) {
                                j3.d_2.b(c, d, applied)
                            }
                            i++
                        } while (i < size)
                    }
                }
                invalidations.h()
                done.h()
                // applied is a HashSet, so K0 runs once per distinct node even if it was collected
                // more than once. It runs only after all four lists are emptied.
                for (c in applied) {
                    c.K0()
                }
                return Unit
            }
            18 -> {
                val popup = captured as j4.v_2
                val coordinates = j4.v_2.i(popup)
                // True only when the coordinates exist and report h(), and popupContentSize is
                // also set.
                return (if (coordinates != null && coordinates.h()) coordinates else null) != null &&
                    popup.popupContentSize != null
            }
            19 -> {
                // The whole pass repeats for as long as k2.w_2.a(observer) returns true after it.
                do {
                    val observer = captured as k2.w_2
                    synchronized(observer.f) {
                        // observer.c guards against reentry: a nested call made while it is true
                        // skips the body. The finally block resets it even when a callback throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val list = observer.f
                                val listSize = list.c
                                if (listSize > 0) {
                                    val content = list.a
                                    var index = 0
                                    do {
                                        val scopeMap = content[index] as k2.v_2
                                        val set = scopeMap.g
                                        val callback = scopeMap.a
                                        val elements = set.b
                                        val metadata = set.a
                                        // Scanning runs up to metadata.size - 2. A negative value
                                        // there means there is nothing to scan.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                // Each metadata word holds 8 one-byte slots; a slot below 0x80 is occupied
                                                var slice = metadata[group]
                                                // The test equals the mask only when all 8 slots of
                                                // the word are free, so such words are skipped
                                                // without visiting any slot.
                                                if (((slice.inv() shl 7) and slice and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // This gives 8 slots for each word before lastGroup
                                                    // and 7 for lastGroup itself. With group 3 and
                                                    // lastGroup 5, (3 - 5).inv() is 1 and ushr 31 gives
                                                    // 0. With group 5, the difference 0 inverts to -1
                                                    // and ushr 31 gives 1.
                                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (bitIndex in 0 until slots) {
                                                        if ((slice and 0xFFL) < 128L) {
                                                            // The element index is the word index times 8 plus
                                                            // the slot, so word 2, slot 5 reads elements[21].
                                                            callback.invoke(elements[(group shl 3) + bitIndex])
                                                        }
                                                        slice = slice shr 8
                                                    }
                                                    if (slots != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // set.b() runs after each scope map's elements have been
                                        // handed to its callback.
                                        set.b()
                                        index++
                                    } while (index < listSize)
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (k2.w_2.a(observer))
                return Unit
            }
            20 -> {
                val layoutNode = captured as k3.d0_2
                val nodeChain = layoutNode.y
                // Sets the x flag on nodeChain.r and, when nodeChain.s exists, its u flag as well.
                nodeChain.r.x = true
                val coordinator = nodeChain.s
                if (coordinator != null) {
                    coordinator.u = true
                }
                return Unit
            }
            21 -> {
                val delegate = captured as k3.j0_2
                val layoutTreeTreeScope = delegate.I
                val rootNode = layoutTreeTreeScope.a
                // rootNode and layoutTreeTreeScope.a are the same node, so all four passes below
                // walk the same children.
                layoutTreeTreeScope.k = 0
                val items = layoutTreeTreeScope.a.w()
                run {
                    val size = items.c
                    if (size > 0) {
                        val content = items.a
                        var index = 0
                        do {
                            val child = (content[index] as k3.d0_2).y.r
                            // h is saved into g before being reset to Int.MAX_VALUE, so after the
                            // d() call g still holds the earlier value for the comparison. A k_2
                            // of 2 becomes 3; other values are left as they are.
                            child.g = child.h
                            child.h = Int.MAX_VALUE
                            child.u = false
                            if (child.k_2 == 2) {
                                child.k_2 = 3
                            }
                            index++
                        } while (index < size)
                    }
                }
                val items2 = rootNode.w()
                run {
                    val size = items2.c
                    if (size > 0) {
                        val content = items2.a
                        var index = 0
                        do {
                            val node = content[index] as k3.d0_2
                            // Every child's v_3.d is cleared before d() runs.
                            node.y.r.v_3.d = false
                            index++
                        } while (index < size)
                    }
                }
                // This call sits between the resets and the checks, so the comparisons below read
                // values as they stand after it.
                delegate.e().B0().d()
                val items3 = rootNode.w()
                run {
                    val size = items3.c
                    if (size > 0) {
                        val content = items3.a
                        var index = 0
                        do {
                            val node = content[index] as k3.d0_2
                            // A child whose earlier g differs from u() makes the root run K() and
                            // z(). If u() is still Int.MAX_VALUE, the reset value, x0() is also
                            // called on that child.
                            if (node.y.r.g != node.u()) {
                                rootNode.K()
                                rootNode.z()
                                if (node.u() == Int.MAX_VALUE) {
                                    node.y.r.x0()
                                }
                            }
                            index++
                        } while (index < size)
                    }
                }
                val items4 = rootNode.w()
                run {
                    val size = items4.c
                    if (size > 0) {
                        val content = items4.a
                        var index = 0
                        do {
                            val node = content[index] as k3.d0_2
                            val lookaheadPassDelegate = node.y.r.v_3
                            // After the d() call, each child's d flag is copied into e.
                            lookaheadPassDelegate.e = lookaheadPassDelegate.d
                            index++
                        } while (index < size)
                    }
                }
                return Unit
            }
            22 -> {
                val state = captured as k3.k0_2
                // Calls n on state.a(), passing state.t.
                state.a().n(state.t)
                return Unit
            }
            23 -> {
                val node = captured as k3.y0_2
                val next = node.n
                if (next != null) {
                    next.Y0()
                }
                return Unit
            }
            24 -> {
                val owner = captured as l1.e_2
                val callback = owner.K
                callback.invoke(!owner.I)
                return Unit
            }
            25 -> {
                val owner = captured as l3.t0_2
                // dc.c0_2.f receives owner.c with null as its second argument.
                dc.c0_2.f(owner.c, null)
                return Unit
            }
            26 -> {
                val owner = captured as l3.u0_2
                owner.b = null
                return Unit
            }
            27 -> {
                val messages = captured as Array<gc.h_2>
                // Only the size of messages is used. The result is an array of nulls of that
                // length, which is zero for an empty input.
                return arrayOfNulls<l6.c_2>(messages.size)
            }
            28 -> {
                val owner = captured as la.n_2
                return owner.c
            }
            else -> {
                // The captured value must be a PolymorphicSerializer here. The descriptor is built
                // with no type parameters and is paired with the serializer's baseClass.
                val polymorphicSerializer = captured as PolymorphicSerializer<*>
                val serialName = "kotlinx.serialization.Polymorphic"
                val kind = oc.c_2.f
                val typeParameters = emptyArray<SerialDescriptor>()
                val builderAction = kotlinx.serialization.internal.m_2(12, polymorphicSerializer)
                val descriptor = xc.d_2.p(serialName, kind, typeParameters, builderAction)
                val baseClass = polymorphicSerializer.baseClass
                return oc.b_2(descriptor, baseClass)
            }
        }
    }
}
