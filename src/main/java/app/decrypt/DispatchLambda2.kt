package app.decrypt

import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import androidx.lifecycle.savedStateHandlesVM
import okio.Path.Companion.toOkioPath
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.withContext
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.cancel

class DispatchLambda2(
    val opcode: Int,
    val captured: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (opcode) {
            0 -> {
                val owner = captured as androidx.compose.foundation.AbstractClickableNode
                owner.onClick.invoke()
                // Returns true once v has run; an exception from v propagates instead.
                return true
            }
            1 -> {
                val owner = captured as p0_2
                val direction = r2.h_2.f

                // First walks the nodes reachable from owner.a_3 through delegates. Only when that
                // walk runs out and node becomes null does it fall back to searching the root's
                // children.
                var node: m2.p_2? = owner.a_3
                var branches: c2.d_2<m2.p_2>? = null

                // 0x400 is the kind bit of the nodes searched for
                while (true) {
                    if (node == null) {
                        val root = owner.a_3
                        // The fallback search needs an attached root; an unattached one throws
                        // instead of returning false.
                        if (!root.m) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }

                        // The stack starts with room for 16 entries and is popped from the end.
                        val stack = c2.d_2(arrayOfNulls<m2.p_2>(16))
                        val child = root.f
                        if (child == null) {
                            k3.f_2.b(stack, root)
                        } else {
                            stack.c(child)
                        }

                        search@ while (stack.m()) {
                            var current: m2.p_2? = stack.o(stack.c - 1) as m2.p_2
                            // When d lacks the 0x400 bit, this node's chain is not scanned.
                            // k3.f_2.b is applied to it and the next entry is popped.
                            if ((current.d and 0x400) == 0) {
                                k3.f_2.b(stack, current)
                                continue
                            }
                            // Along the f chain only the first node with the 0x400 bit in c is
                            // examined; the break below ends the chain walk after it.
                            while (current != null) {
                                if ((current.c and 0x400) != 0) {
                                    var delegates: c2.d_2<m2.p_2>? = null
                                    while (current != null) {
                                        if (current is r2.r_2) {
                                            if (current.I0().a) {
                                                val found = r2.d_2.B(current, 7)
                                                if (found != null) {
                                                    return found
                                                }
                                                // An r2.r_2 whose I0().a is true but whose B result
                                                // is null ends the whole search, and false is
                                                // returned.
                                                break@search
                                            }
                                            return r2.d_2.i(current, 7, direction)
                                        }
                                        if ((current.c and 0x400) != 0 && current is k3.n_2) {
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
                                        current = k3.f_2.f(delegates)
                                    }
                                    break
                                }
                                current = current.f
                            }
                        }

                        // When no node matches, the result is false, not null.
                        return false
                    }

                    if (node !is r2.r_2) {
                        // A delegating node with exactly one delegate carrying the 0x400 bit is
                        // replaced by that delegate. With two or more, all of them go on branches
                        // and the next node is taken from branches.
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
                        node = k3.f_2.f(branches)
                        continue
                    }

                    // The first r2.r_2 reached decides the result. When I0().a is false the answer
                    // comes from r2.d_2.i; otherwise it comes from r2.d_2.B, with false for a null
                    // result.
                    if (!node.I0().a) {
                        return r2.d_2.i(node, 7, direction)
                    }
                    return r2.d_2.B(node, 7) ?: false
                }
            }
            2 -> {
                val values = (captured as androidx.compose.runtime.GapPending).keyInfos
                val map = androidx.collection.MutableScatterMap<Any, Any>(values.size)
                for (i in 0 until values.size) {
                    val s0 = values[i] as androidx.compose.runtime.composer.gapbuffer.KeyInfo
                    var value: Any = s0
                    // The key is a pair of a and b only when b is non-null. Values with the same a
                    // but different non-null b land in separate groups, while a null b groups by a
                    // alone.
                    val key: Any = if (s0.objectKey != null) {
                        androidx.compose.runtime.JoinedKey(s0.key, s0.objectKey)
                    } else {
                        s0.key
                    }
                    // A negative index means the key is absent and encodes its insertion slot as
                    // index.inv(), so -4 gives slot 3.
                    val index = map.findInsertIndex(key)
                    val absent = index < 0
                    val old = if (absent) null else map.values[index]
                    if (old != null) {
                        // A second value for a key is merged with the first through hb.m_2.e0.
                        // Once the stored value is a MutableList, later values are appended to it
                        // in place.
                        value = if (old is MutableList<*>) {
                            val mutableList = old as MutableList<Any?>
                            mutableList.add(value)
                            mutableList
                        } else {
                            mutableListOf(old, value)
                        }
                    }
                    if (absent) {
                        val inserted = index.inv()
                        map.keys[inserted] = key
                        map.values[inserted] = value
                    } else {
                        map.values[index] = value
                    }
                }
                return androidx.compose.runtime.collection.MultiValueMap<Any, Any>(map)
            }
            3 -> {
                val recomposer = captured as androidx.compose.runtime.Recomposer
                val continuation: kotlinx.coroutines.CancellableContinuation<Unit>?
                synchronized(recomposer.stateLock) {
                    // The continuation is taken under the lock even when the state check below
                    // then throws.
                    continuation = recomposer.deriveStateLocked()
                    val state = recomposer._state.value as androidx.compose.runtime.Recomposer.State
                    if (state <= androidx.compose.runtime.Recomposer.State.ShuttingDown) {
                        throw kotlinx.coroutines.CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.closeCause,
                        )
                    }
                }
                // resumeWith runs after the synchronized block exits, so the lock is not held
                // while the awaiter resumes. With no continuation, nothing is resumed.
                continuation?.resumeWith(Unit)
                return Unit
            }
            4 -> {
                val config = captured as androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
                val name = config.name
                // With a name and config.d set, the database file lives under noBackupFilesDir and
                // is passed as an absolute path. Otherwise config.b goes through unchanged, null
                // included.
                val db: SQLiteOpenHelper = if (name != null && config.useNoBackupDirectory) {
                    val file = File(config.context.noBackupFilesDir, name)
                    androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper(
                        config.context,
                        file.absolutePath,
                        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder(null),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                } else {
                    androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper(
                        config.context,
                        config.name,
                        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder(null),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                }
                // Write-ahead logging follows config.g and is set before the helper is handed out.
                db.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return db
            }
            5 -> {
                val owner = captured as androidx.lifecycle.ViewModelStoreOwner
                return owner.savedStateHandlesVM
            }
            6 -> {
                val host = captured as androidx.compose.foundation.gestures.ScrollableNode
                val scope = host.currentValueOf(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density
                val holder = host.defaultFlingBehavior as androidx.compose.foundation.gestures.DefaultFlingBehavior
                val ts = androidx.compose.animation.core.DecayAnimationSpecImpl<Float>(androidx.compose.animation.SplineBasedFloatDecayAnimationSpec(scope))
                holder.flingDecay = ts
                return Unit
            }
            7 -> {
                val source = captured as androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
                return source.scope
            }
            8 -> {
                val source = captured as androidx.compose.ui.input.nestedscroll.NestedScrollNode
                return source.nestedCoroutineScope
            }
            9 -> {
                val owner = captured as d4.b_2
                val state = owner.c
                // Null is returned when the value equals the constant compared here or s2.f_2.e
                // holds for it. Only other values are mapped through owner.a.b.
                if ((state.value as s2.f_2).a != 9205357640488583168L &&
                    !s2.f_2.e((state.value as s2.f_2).a)
                ) {
                    return owner.a.b((state.value as s2.f_2).a)
                } else {
                    return null
                }
            }
            10 -> {
                val producer = captured as () -> Any?
                val file = producer.invoke() as File
                // The produced file must carry the preferences_pb extension; any other name throws
                // before the file is used.
                if (file.name.substringAfterLast('.', "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                okio.Path.Companion
                return file.absoluteFile.toOkioPath()
            }
            11 -> {
                val state = captured as androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator<*>
                val afterContentPadding = state.displayingNode
                if (afterContentPadding != null) {
                    afterContentPadding.invalidateDraw()
                }
                return Unit
            }
            12 -> {
                val source = captured as androidx.compose.runtime.saveable.SaveableStateRegistry
                return androidx.compose.foundation.lazy.layout.LazySaveableStateHolder(source, emptyMap())
            }
            13 -> {
                val owner = captured as androidx.compose.ui.layout.SubcomposeLayoutState
                val state = owner.state
                val root = state.root
                val childCount = root.foldedChildren.size
                // Runs only when state.n differs from the root's current child count. Every entry
                // of state.f is then marked with d = true.
                if (state.reusableCount != childCount) {
                    for (entry in state.nodeToNodeState.entries) {
                        entry.value.forceRecompose = true
                    }
                    // The root is passed to k3.d0_2.T only while root.y.d is false.
                    if (!root.measurePending) {
                        root.requestRemeasure()
                    }
                }
                return Unit
            }
            14 -> {
                val job = kotlinx.coroutines.SupervisorJob(null)
                val dispatcher = kotlinx.coroutines.CoroutineExceptionHandler.Key
                // In plus, an element on the right replaces one with the same key on the left. A
                // job or dispatcher inside captured a_3 therefore overrides the ones built here,
                // and dc.y_2 is applied last.
                return vb.a_2.O(job, va.g_2(dispatcher, 0))
                    .plus((captured as ia.d_2).a_3)
                    .plus(kotlinx.coroutines.CoroutineName("ktor-android-context"))
            }
            15 -> {
                val list = captured as List<*>
                // Needs an Int at index 2. A shorter list throws IndexOutOfBoundsException, and
                // any other type at that index throws ClassCastException.
                return list[2] as Int
            }
            16 -> {
                val source = captured as androidx.compose.runtime.saveable.SaveableHolder<Any?>
                val modifiableValueHolder = source.saver
                val modifiableValue = source.value
                    ?: throw IllegalArgumentException("Value should be initialized")
                return modifiableValueHolder.save(
                    source,
                    modifiableValue,
                )
            }
            17 -> {
                val owner = captured as androidx.compose.ui.modifier.ModifierLocalManager
                val done = owner.insertedLocal
                val invalidations = owner.inserted
                val ds = owner.removedLocal
                owner.invalidated = false
                // applied is a HashSet, so a node added more than once is kept once.
                val applied = HashSet<androidx.compose.ui.node.BackwardsCompatNode>()
                val observations = owner.removed
                run {
                    val size = observations.size
                    if (size > 0) {
                        val items = observations.content
                        var i = 0
                        do {
                            val layoutNode = items[i] as androidx.compose.ui.node.LayoutNode
                            // observations and ds.a are parallel, so item i pairs with ds.a[i].
                            // Both must keep the same order and length.
                            val d = ds.content[i] as androidx.compose.ui.modifier.ModifierLocal<*>
                            val tail = layoutNode.nodes.head as androidx.compose.ui.Modifier.Node
                            // Only tails with m set are processed; the rest are dropped when the
                            // lists are cleared.
                            if (tail.isAttached) {
                                owner.invalidateConsumersOfNodeForKey(tail, d, applied)
                            }
                            i++
                        } while (i < size)
                    }
                }
                // Both lists are cleared together, so their pairing by index holds for the next
                // batch.
                observations.clear()
                ds.clear()
                run {
                    val size = invalidations.size
                    if (size > 0) {
                        val items = invalidations.content
                        var i = 0
                        do {
                            val c = items[i] as androidx.compose.ui.node.BackwardsCompatNode
                            // invalidations pairs with done.a by index in the same way.
                            val d = done.content[i] as androidx.compose.ui.modifier.ModifierLocal<*>
                            if (c.isAttached) {
                                owner.invalidateConsumersOfNodeForKey(c, d, applied)
                            }
                            i++
                        } while (i < size)
                    }
                }
                invalidations.clear()
                done.clear()
                for (c in applied) {
                    c.updateModifierLocalConsumer()
                }
                return Unit
            }
            18 -> {
                val popup = captured as androidx.compose.ui.window.PopupLayout
                val coordinates = popup.parentLayoutCoordinates
                // True only when coordinates exist, h() holds for them and popupContentSize is
                // set.
                return (if (coordinates != null && coordinates.isAttached) coordinates else null) != null &&
                    popup.popupContentSize != null
            }
            19 -> {
                do {
                    val observer = captured as androidx.compose.runtime.snapshots.SnapshotStateObserver
                    synchronized(observer.observedScopeMaps) {
                        // A nested call from a callback on the same thread re-enters the lock,
                        // finds c set and skips the scan instead of walking the lists twice.
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val list = observer.observedScopeMaps
                                val listSize = list.size
                                if (listSize > 0) {
                                    val content = list.content
                                    var index = 0
                                    do {
                                        val scopeMap = content[index] as androidx.compose.runtime.snapshots.SnapshotStateObserver.ObservedScopeMap
                                        val set = scopeMap.invalidated
                                        val callback = scopeMap.onChanged
                                        val elements = set.elements
                                        val metadata = set.metadata
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                // Each metadata word holds 8 one-byte slots; a slot below 0x80 is occupied
                                                var slice = metadata[group]
                                                // A word that still equals the mask after this test
                                                // has no slot below 0x80, so it is skipped without
                                                // reading its bytes.
                                                if (((slice.inv() shl 7) and slice and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // Every group before lastGroup scans 8 slots; the
                                                    // last one scans 7, since 0.inv() ushr 31 is 1. With
                                                    // lastGroup 2, groups 0 and 1 give 8 slots and group
                                                    // 2 gives 7.
                                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (bitIndex in 0 until slots) {
                                                        if ((slice and 0xFFL) < 128L) {
                                                            // Slot bitIndex of group g maps to elements[g * 8 +
                                                            // bitIndex]. Group 1, slot 3 reads elements[11].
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
                                        set.clear()
                                        index++
                                    } while (index < listSize)
                                }
                            } finally {
                                // c is cleared in finally, so an exception thrown by a callback
                                // does not leave every later pass skipped.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (observer.drainChanges())
                return Unit
            }
            20 -> {
                val layoutNode = captured as k3.d0_2
                val nodeChain = layoutNode.y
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
                layoutTreeTreeScope.k = 0
                val items = layoutTreeTreeScope.a.w()
                run {
                    val size = items.c
                    if (size > 0) {
                        val content = items.a
                        var index = 0
                        do {
                            val child = (content[index] as k3.d0_2).y.r
                            // Each child's h is saved into g and reset to Int.MAX_VALUE before the
                            // pass, so a changed u() can be detected against g afterwards.
                            child.g = child.h
                            child.h = Int.MAX_VALUE
                            child.u = false
                            // A k_2 of 2 moves to 3 before the pass; other values are kept.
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
                            node.y.r.v_3.d = false
                            index++
                        } while (index < size)
                    }
                }
                // The pass itself. The loops before and after it depend on running in this order.
                delegate.e().B0().d()
                val items3 = rootNode.w()
                run {
                    val size = items3.c
                    if (size > 0) {
                        val content = items3.a
                        var index = 0
                        do {
                            val node = content[index] as k3.d0_2
                            // A child whose u() now differs from the saved g makes the root run
                            // K() and z(). One whose u() is still Int.MAX_VALUE also gets x0().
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
                            // e is copied from d only after the pass.
                            lookaheadPassDelegate.e = lookaheadPassDelegate.d
                            index++
                        } while (index < size)
                    }
                }
                return Unit
            }
            22 -> {
                val state = captured as androidx.compose.ui.node.LayoutNodeLayoutDelegate
                state.outerCoordinator.measure(state.performMeasureConstraints)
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
                val owner = captured as androidx.compose.foundation.selection.ToggleableNode
                val callback = owner.onValueChange
                callback.invoke(!owner.value)
                return Unit
            }
            25 -> {
                val owner = captured as l3.t0_2
                owner.c.cancel(null)
                return Unit
            }
            26 -> {
                val owner = captured as l3.u0_2
                owner.b = null
                return Unit
            }
            27 -> {
                val messages = captured as Array<gc.h_2>
                return arrayOfNulls<l6.c_2>(messages.size)
            }
            28 -> {
                val owner = captured as la.n_2
                return owner.c
            }
            else -> {
                // Reached by any opcode not matched above. Builds a descriptor named
                // kotlinx.serialization.Polymorphic with no type parameters, paired with the
                // serializer's baseClass.
                val polymorphicSerializer = captured as PolymorphicSerializer<*>
                val serialName = "kotlinx.serialization.Polymorphic"
                val kind = kotlinx.serialization.descriptors.PolymorphicKind.OPEN
                val typeParameters = emptyArray<SerialDescriptor>()
                val builderAction = kotlinx.serialization.internal.m_2(12, polymorphicSerializer)
                val descriptor = kotlinx.serialization.descriptors.buildSerialDescriptor(serialName, kind, *typeParameters, builder = builderAction)
                val baseClass = polymorphicSerializer.baseClass
                return descriptor.withContext(baseClass)
            }
        }
    }
}
