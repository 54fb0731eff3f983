/*
 * Runs one of thirty callback bodies chosen by kind: kinds 0 to 28 each have a branch, and every
 * other value runs the last one. The argument and the two captured values, first and second, are
 * cast to whatever types that branch needs, so a kind paired with the wrong values fails with
 * ClassCastException only when invoked. Branches cover mapping list items by index, registering
 * component callbacks, releasing connections, callbacks and frame callbacks when an effect ends,
 * placing Pair lists in layout, handling hardware keys, styling links by interaction state,
 * building text toolbar entries, navigation pop options, and tracking regex match ranges.
 */
package app.passentry

import android.content.Context
import android.view.Choreographer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.groups.ui.PgpKeyMapper
import app.pgp.ui.DispatchFunction
import app.settings.MultiFunction
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Shared body for several one-argument lambdas; [kind] selects the one that runs. */
class DispatchLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Fixed at construction and checked on every invoke; nothing changes it afterwards.
     */
    @JvmField
    val kind: Int

    /**
     * first and second are untyped; each branch decides what they must be.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, kind: Int, second: Any?) : super(1) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Stores the same three fields as the primary constructor; only the argument order differs,
     * with kind last.
     */
    constructor(receiver: Any?, first: Any?, second: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The list goes into second, which is where the index-based branches 0, 1 and 10 read it from.
     */
    constructor(list: List<*>?, first: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.second = list
        this.first = first
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Returned as the handled result by key branches 12 and 14, and used as the true value in
        // branches 8 and 23.
        val bool = true
        when (kind) {
            0 -> {
                // The index arrives as any Number and is truncated by toInt. An argument of 3 maps
                // list[3]; an index out of range throws from the list.
                val i = (obj as Number).toInt()
                val list = second as List<*>
                return (first as PgpKeyMapper).invoke(list[i])
            }
            1 -> {
                val i = (obj as Number).toInt()
                val list = second as List<*>
                return (first as PgpKeyMapper).invoke(list[i])
            }
            2 -> {
                val scope = obj as DisposableEffectScope?
                val context = first as Context
                // The callbacks are registered on the application context rather than on the given
                // context. Their lifetime is therefore not tied to the calling component, and they
                // stay registered until something unregisters them. The same callbacks object is
                // passed on to f1.v1_2 with tag 2.
                val applicationContext = context.applicationContext
                val componentCallbacks = second as l3.p0_2
                applicationContext.registerComponentCallbacks(componentCallbacks)
                return f1.v1_2(context, 2, componentCallbacks)
            }
            3 -> {
                val scope = obj as DisposableEffectScope?
                val context = first as Context
                val applicationContext = context.applicationContext
                val componentCallbacks = second as l3.q0_2
                applicationContext.registerComponentCallbacks(componentCallbacks)
                return f1.v1_2(context, 3, componentCallbacks)
            }
            4 -> {
                val coroutineScope = obj as rb.z_2?
                return l3.x1_2(first as l3.d2_2, a1.a_2(28, second as l3.s0_2))
            }
            5 -> {
                val throwable = obj as Throwable?
                val handle = first as l3.x1_2
                // The flag update, the sweep and the final h() call all run while holding
                // handle.c, so other code that locks the same object never sees a half-finished
                // sweep.
                synchronized(handle.c) {
                    handle.e = true
                    val map = handle.d
                    // map.c is the entry count and map.a the backing array. The do-while is
                    // guarded by size > 0, so an empty map skips the sweep; a size of 3 visits
                    // indices 0, 1 and 2.
                    val size = map.c
                    var i = 0
                    if (size > 0) {
                        val array = map.a
                        // Release the delegate of every connection that is still alive.
                        do {
                            // Weak references can already be cleared; those entries are skipped.
                            val selection = (array[i] as WeakReference<*>).get() as z3.o_2?
                            if (selection != null) {
                                val connection = selection.b
                                if (connection != null) {
                                    selection.a(connection)
                                    // Clearing b after passing it to a() means a later sweep never
                                    // hands the same connection over twice.
                                    selection.b = null
                                }
                            }
                            i++
                        } while (i < size)
                    }
                    handle.d.h()
                }
                (second as l3.s0_2).b.a.d()
                return Unit
            }
            6 -> {
                val throwable = obj as Throwable?
                val host = first as l3.v0_2
                val handle = second as a2.d0_2
                // Removal is done under host.e, the same object used to guard host.g.
                synchronized(host.e) {
                    host.g.remove(handle)
                }
                return Unit
            }
            7 -> {
                val throwable = obj as Throwable?
                val choreographer = (first as a2.l1_2).b
                (choreographer as Choreographer).removeFrameCallback(second as a2.d0_2)
                return Unit
            }
            8 -> {
                val event = obj as l3.k
                val content = second as hb.e_2
                val composeHolder = first as l3.n3_2
                // Once composeHolder.c is set, the branch does nothing. On the first call d is
                // null, so the lifecycle is stored and composeHolder registers with it. On later
                // calls, content is composed through parent.j only when the lifecycle state is at
                // least CREATED. In every case, content is saved in e first.
                if (!composeHolder.c) {
                    val lifecycle = event.a.i()
                    composeHolder.e = content
                    if (composeHolder.d == null) {
                        composeHolder.d = lifecycle
                        lifecycle.a(composeHolder)
                    } else if (lifecycle.d.compareTo(androidx.lifecycle.p_2.CREATED) >= 0) {
                        val parent = composeHolder.b
                        val composeRunnable = l3.m3(composeHolder, content, 1)
                        parent.j(i2.b_2(composeRunnable, bool, -2000640158))
                    }
                }
                return Unit
            }
            9 -> {
                (obj as i3.p0_2).d(first as i3.q0_2, 0, 0, (second as m2.u_2).n)
                return Unit
            }
            10 -> {
                // Both the index and the item are forwarded; an argument of 2 calls mf(2,
                // list[2]).
                val i = (obj as Number).toInt()
                val mf = first as MultiFunction
                val item = second as List<*>
                return mf.invoke(i, item[i])
            }
            11 -> {
                // The callback in second runs only when the new value differs from first by
                // equals, so repeating the same value triggers nothing.
                val newValue = obj as z3.z_2?
                val old = first as z3.z_2?
                if (old != newValue) {
                    (second as (Any?) -> Any?).invoke(newValue)
                }
                return Unit
            }
            12 -> {
                val keyEvent = (obj as c3.b_2).a
                // The event is consumed, and e(null) is called on second, only when all three
                // checks hold. Otherwise false is returned and other handlers can still see the
                // event.
                return if ((first as n1.x0_2).a() == n1.n0_2.Selection && keyEvent.getKeyCode() == 4 && c3.c_2.b0(keyEvent) == 1) {
                    (second as r1.a1_2).e(null)
                    bool
                } else {
                    false
                }
            }
            13 -> {
                val scope = obj as i3.p0_2
                // A null result places nothing. A Pair whose function is null is placed with
                // position 0L.
                val placeables = n1.t0_2.m(
                    second as List<*>?,
                    (first as n1.z0_2).b as Function0<*>
                )
                if (placeables != null) {
                    val iterator = placeables.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Pair<*, *>
                        val placeable = entry.first as i3.q0_2
                        val fn = entry.second as Function0<*>?
                        val value = if (fn != null) (fn.invoke() as f4.h_2).a else 0L
                        i3.p0_2.f(scope, placeable, value)
                    }
                }
                return Unit
            }
            14 -> {
                val keyEvent = (obj as c3.b_2).a
                val ownerHolder = first as r2.g_2
                val device = keyEvent.getDevice()
                // Directional keys from a physical D-pad move focus; the center key acts on the keyboard controller.
                return if (device != null && device.supportsSource(513) && !device.isVirtual() && c3.c_2.b0(keyEvent) == 2 && keyEvent.getSource() != 257) {
                    // Keys are checked in order, and the first match wins. For the directional
                    // keys, the result of d(...) becomes the return value. The center key runs the
                    // controller's b() when a controller is present and returns true. Any other
                    // key returns false.
                    if (n1.t0_2.l(19, keyEvent)) {
                        (ownerHolder as androidx.compose.ui.focus.b_2).d(5)
                    } else if (n1.t0_2.l(20, keyEvent)) {
                        (ownerHolder as androidx.compose.ui.focus.b_2).d(6)
                    } else if (n1.t0_2.l(21, keyEvent)) {
                        (ownerHolder as androidx.compose.ui.focus.b_2).d(3)
                    } else if (n1.t0_2.l(22, keyEvent)) {
                        (ownerHolder as androidx.compose.ui.focus.b_2).d(4)
                    } else if (n1.t0_2.l(23, keyEvent)) {
                        val controller = (second as n1.x0_2).c
                        if (controller != null) {
                            (controller as l3.o1_2).b()
                        }
                        bool
                    } else false
                } else false
            }
            15 -> {
                val scope = obj as DisposableEffectScope?
                val mutableState = first as MutableState<*>
                // Passes the state and second to f1.v1_2 with tag 4 and returns what it gives.
                return f1.v1_2(mutableState, 4, second as e1.k)
            }
            16 -> {
                val drawScope = obj as n1.d1_2
                val interactions = (second as n1.y0_2).a
                val range = first as t3.d_2
                val item = range.a
                // With d() = 5 (focused and pressed), the calls are focusedStyle =
                // style.c(focused), hoveredStyle = focusedStyle.c(null), and pressedStyle =
                // hoveredStyle.c(pressed). When style is null, the raw focused style is kept as it
                // is.
                val linkStyles = (item as t3.l_2).a()
                val style: t3.a0_2? = if (linkStyles != null) linkStyles.a else null
                // Bits of d(): 1 focused, 2 hovered, 4 pressed; each matching style is merged on top.
                var focusedStyle: t3.a0_2? = if ((1 and interactions.d()) != 0) (item as t3.l_2).a()?.b else null
                if (style != null) {
                    focusedStyle = style.c(focusedStyle)
                }
                var hoveredStyle: t3.a0_2? = if ((interactions.d() and 2) != 0) (item as t3.l_2).a()?.c else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.c(hoveredStyle)
                }
                var pressedStyle: t3.a0_2? = null
                if ((interactions.d() and 4) != 0) {
                    val current = (item as t3.l_2).a()
                    if (current != null) {
                        pressedStyle = current.d
                    }
                }
                if (hoveredStyle != null) {
                    pressedStyle = hoveredStyle.c(pressedStyle)
                }
                // Only a non-null final style is drawn, over the range's b to c.
                if (pressedStyle != null) {
                    val start = range.b
                    val end = range.c
                    drawScope.a.a(pressedStyle, start, end)
                }
                return Unit
            }
            17 -> {
                val scope = obj as i3.p0_2
                val list = second as List<*>?
                if (list != null) {
                    // The fixed positions from second are placed first; first's pairs follow, with
                    // positions read from their functions at placement time.
                    val firstIterator = list.iterator()
                    while (firstIterator.hasNext()) {
                        val entry = firstIterator.next() as Pair<*, *>
                        val placeable = entry.first as i3.q0_2
                        val position = entry.second as f4.h_2
                        i3.p0_2.f(scope, placeable, position.a)
                    }
                }
                val list2 = first as List<*>?
                if (list2 != null) {
                    val secondIterator = list2.iterator()
                    while (secondIterator.hasNext()) {
                        val entry = secondIterator.next() as Pair<*, *>
                        val placeable = entry.first as i3.q0_2
                        val fn = entry.second as Function0<*>?
                        val value = if (fn != null) (fn.invoke() as f4.h_2).a else 0L
                        i3.p0_2.f(scope, placeable, value)
                    }
                }
                return Unit
            }
            18 -> {
                val match = obj as pb.g_2
                val intRef = first as Ref.IntRef
                // -1 means no start has been recorded yet, so only the first match sets the start,
                // while the end is overwritten on every match. For matches spanning [2,4] and
                // [7,9], the start is 2 and the end is 10. Each match is replaced by the returned
                // string.
                if (intRef.element == -1) {
                    intRef.element = match.b().a
                }
                (second as Ref.IntRef).element = match.b().b + 1
                return ""
            }
            19 -> {
                val layout = obj as r1.o_2
                // The range runs from 0 to the full length of the layout's text.
                r1.l_2.m(
                    first as w0.w_2,
                    second as r1.q_2,
                    layout,
                    0,
                    layout.f.a.a.a.length
                )
                return Unit
            }
            20 -> {
                val event = obj as e3.s_2
                val target = first as r1.k
                val target2 = second as r1.r_2
                // event.a() is called only when target.j accepts the event's c value for target2.
                if (target.j(event.c, target2)) {
                    event.a()
                }
                return Unit
            }
            21 -> {
                // The selectable is passed to first's m before the callback in second sees it.
                val selectable = obj as r1.q_2
                (first as r1.n0_2).m(selectable)
                (second as (Any?) -> Any?).invoke(selectable)
                return Unit
            }
            22 -> {
                val builder = obj as b1.f_2
                val holder = first as b1.k
                val registrar = second as r1.n0_2
                // Adds entry n1.t_2(2, 0), enabled by registrar.h(), and entry n1.t_2(4, 0),
                // enabled only when registrar.f() is false.
                val enabled = registrar.h()
                b1.f_2.b(builder, n1.t_2(2, 0), enabled, r1.q0_2(holder, registrar, 0))
                val units = arrayOfNulls<Unit>(2)
                val unit = Unit
                units[0] = unit
                units[1] = unit
                val notEmpty = !registrar.f()
                b1.f_2.b(builder, n1.t_2(4, 0), notEmpty, r1.q0_2(holder, registrar, 1))
                ua.m_2.y(units)
                return unit
            }
            23 -> {
                val builder = obj as b1.f_2
                val manager = first as r1.a1_2
                val boolState = manager.k
                // Entry 1 needs a non-empty selection, k set to true, and f not being a z3.s_2.
                // Entry 2 drops the k requirement. Entry 3 needs k and text on the clipboard.
                val isNotPassword = manager.f !is z3.s_2
                val bounds = manager.j().b
                val empty = t3.g0_2.b(bounds)
                val callback = second as b1.k
                val cond = if (!empty && (boolState.value as Boolean) && isNotPassword) bool else false
                b1.f_2.b(builder, n1.t_2(1, 0), cond, r1.d1_2(callback, manager, 0))
                val cond2 = if (!empty && isNotPassword) bool else false
                b1.f_2.b(builder, n1.t_2(2, 0), cond2, r1.d1_2(callback, manager, 1))
                // Paste is offered only when editable and the clipboard holds text.
                val cond3 = if (boolState.value as Boolean) {
                    val clipboard = manager.g
                    if (clipboard != null) {
                        val description = (clipboard as l3.g_2).a.getPrimaryClipDescription()
                        // getPrimaryClipDescription returns null when the clipboard has no clip,
                        // and the entry is then disabled.
                        description?.hasMimeType("text/*") ?: false
                    } else {
                        false
                    }
                } else {
                    false
                }
                b1.f_2.b(builder, n1.t_2(3, 0), cond3, r1.d1_2(callback, manager, 2))
                // With text length 10, a c(...) result of 10 disables entry 4, while a result of 4
                // enables it.
                val cond4 = if (t3.g0_2.c(manager.j().b) == manager.j().a.a.length) {
                    false
                } else {
                    bool
                }
                b1.f_2.b(builder, n1.t_2(4, 0), cond4, r1.d1_2(callback, manager, 3))
                return Unit
            }
            24 -> {
                // The same config is passed to first and then to second.
                val config = obj as w9.f_2
                (first as (Any?) -> Any?).invoke(config)
                (second as DispatchFunction).invoke(config)
                return Unit
            }
            25 -> {
                val throwable = obj as Throwable?
                val host = first as sb.d_2
                host.c.removeCallbacks(second as h0.h_2)
                return Unit
            }
            26 -> {
                // Kinds 26 and 27 both place first at offset 0, 0; they differ only in which field
                // of second is passed on.
                i3.p0_2.j(obj as i3.p0_2, first as i3.q0_2, 0, 0, (second as t2.o_2).n, 4)
                return Unit
            }
            27 -> {
                i3.p0_2.j(obj as i3.p0_2, first as i3.q0_2, 0, 0, (second as t2.q0_2).z, 4)
                return Unit
            }
            28 -> {
                val builder = obj as v5.f0_2
                val backStack = second as v5.b0_2
                val options = builder.a
                // d and e are reset to 0 before any check, so even a destination that is not a
                // v5.y_2 leaves them at 0.
                options.d = 0
                options.e = 0
                val destination = first as v5.w_2
                if (destination is v5.y_2) {
                    val destinationCompanion = v5.w_2.i
                    val iterator = v5.g_2.b(destination).iterator()
                    // Stops as soon as the hierarchy contains the current entry's parent; otherwise sets the pop target.
                    do {
                        if (!iterator.hasNext()) {
                            val graphCompanion = v5.y_2.n
                            // Reached only when no element of the hierarchy matches. builder.d is
                            // then taken from the back stack and builder.f is set to true.
                            builder.d = (ob.j_2.Z(ob.j_2.Y(backStack.g(), v5.b_2.i)) as v5.w_2).f
                            val options2 = v5.n0_2()
                            options2.a = true
                            builder.f = options2.a
                            break
                        }
                        val destination2 = iterator.next() as v5.w_2
                        val entry = backStack.g.l() as v5.k?
                        val entryDestination = entry?.b
                    } while (destination2 != entryDestination?.b)
                }
                return Unit
            }
            else -> {
                // A separate a2.w1_2 wrapper around the same builder is given to first and to the
                // result of second.c().
                val builder = obj as ga.m_2
                (first as ga.n_2).e(a2.w1_2(7, builder))
                val result: ia.l_2 = (second as ha.d_2).c()
                result.e(a2.w1_2(7, builder))
                return Unit
            }
        }
    }
}
