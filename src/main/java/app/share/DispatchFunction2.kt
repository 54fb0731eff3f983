/*
 * Bundles many small two-argument callbacks into one class. The integer kind picks a branch, and
 * that branch casts the captured state and both arguments to the types it needs. Most branches
 * pass the first argument and the cast state to a content function, along with a fixed constant.
 * Other branches search text, build a route, queue work on the app executor or hand a message on.
 * The default branch runs one drag step for a reorderable list: it stores the new drag offset,
 * asks for edge scrolling from how much room is left, and when nothing scrolls it launches a swap
 * with the item underneath. Only the text-search branch returns something other than Unit.
 */
package app.share

import android.net.Uri
import app.card.CardStatus
import app.common.KeyOptions
import app.ui.card.CardViews
import app.ui.entries.EntryScreenState
import app.ui.keys.KeyViews
import app.ui.lookup.ItemFilter
import app.ui.lookup.LookupScreenState
import app.ui.options.OptionsState
import app.ui.pass.PassScreenState
import com.zaldavia.android.ZaldaViaApp

/**
 * Two-argument function whose behaviour is chosen by [kind], applied together with the captured [state].
 */
class DispatchFunction2(
    val kind: Int,
    val state: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Takes the state first and drops the middle integer, so call sites passing (state, unused,
     * kind) reach the same primary constructor.
     */
    constructor(state: Any?, ignored: Int, kind: Int) : this(kind, state)

    /**
     * A kind that does not match the captured state or the argument types fails with
     * ClassCastException at that branch's casts.
     */
    override operator fun invoke(k: Any?, v: Any?): Any? {
        when (kind) {
            0 -> (k as a2.p_2).run {
                ShareViews.ResultContent(state as ShareResult, this, a2.d_2.a0(1))
            }

            1 -> (k as a2.p_2).run {
                ShareViews.StateContent(state as t1.e_2, this, a2.d_2.a0(1))
            }

            2 -> return (k as CharSequence).run {
                // Searches k, case-sensitively, for any of the captured characters, starting at
                // index v. A hit yields (index, 1) for a single matched character, and a miss
                // yields null. For example, text "a,b" with chars [','] from index 0 gives (1, 1).
                indexOfAny(state as CharArray, v as Int, false).takeIf { it >= 0 }?.let { it to 1 }
            }

            3 -> (k as String).run {
                // Only v is URI-encoded; k goes into the route as is. For example, k "abc" and v
                // "a b" give pass_entry/abc/a%20b.
                v5.c0_2.m(state as v5.c0_2, "pass_entry/" + this + "/" + Uri.encode(v as String), null, 6)
            }

            4 -> (k as String).run {
                val app = state as ZaldaViaApp
                // The work is queued on the application's executor, so this branch returns before
                // that work has run.
                app.executor.execute(androidx.room.e_2(app, v as String, this))
            }

            5 -> (k as a2.p_2).run {
                CardViews.StatusContent(state as CardStatus, this, a2.d_2.a0(1))
            }

            6 -> (k as a2.p_2).run {
                g0.h_2.n(state as EntryScreenState, this, a2.d_2.a0(1))
            }

            7 -> (k as a2.p_2).run {
                g0.h_2.d(state as PassScreenState, this, a2.d_2.a0(1))
            }

            8 -> (k as a2.p_2).run {
                KeyOptions.OptionsContent(state as OptionsState, this, a2.d_2.a0(1))
            }

            9 -> (k as a2.p_2).run {
                KeyViews.LookupContent(state as LookupScreenState, this, a2.d_2.a0(1))
            }

            // Only v is passed on; k is ignored.
            10 -> (state as MessageHandler).invoke(v as String)

            // Drag handling: moves the dragged item, scrolls near the edges and swaps with the item underneath.
            else -> {
                val reorderState = state as yc.f_2
                val change = k as e3.s_2
                val dragAmount = v as s2.c_2
                change.a()
                val reorder = reorderState.a
                val delta = dragAmount.a
                val scrollLock = reorder.i
                val scroller = reorder.f
                val listState = reorder.a_3
                val dragOffset = reorder.l
                // The moved offset is written back into the drag offset holder before the rest of
                // this step runs.
                val movedOffset = s2.c_2.h((dragOffset.getValue() as s2.c_2).a, delta)
                dragOffset.setValue(s2.c_2(movedOffset))
                val dragging = reorder.d()
                // With no dragged item, only the offset changes; no scrolling or swap is
                // attempted.
                if (dragging != null) {
                    val scrollOffset = reorder.h(reorder.e())
                    reorder.i(scrollOffset)
                    val itemOffset = dragging.b()
                    // The item offset is a packed Long. The high 32 bits hold the first coordinate
                    // and the low 32 bits hold the second, each read as an Int and widened to
                    // Float. For example, 0x0000000A00000014 gives 10 and 20.
                    val start = s2.c_2.h(
                        f0.e_2.c((itemOffset shr 32).toInt().toFloat(), (itemOffset and 0xffffffffL).toInt().toFloat()),
                        scrollOffset
                    )
                    val itemSize = a.a_2.C0(dragging.c())
                    val startX = s2.c_2.d(start)
                    val endX = s2.f_2.d(itemSize) + startX
                    val startY = s2.c_2.e(start)
                    val end = f0.e_2.c(endX, s2.f_2.b(itemSize) + startY)
                    val layoutInfo = listState.a()
                    val padding = reorder.e
                    val orientation = layoutInfo.C()
                    // The padding pair used as visible bounds depends on the orientation's
                    // ordinal; any ordinal other than 0 or 1 throws.
                    val bounds = when (orientation.ordinal) {
                        0 -> yc.b_2(padding.c, padding.d)
                        1 -> yc.b_2(padding.a, padding.b)
                        else -> throw c6.c_2(0)
                    }
                    val range = layoutInfo.D(bounds)
                    val rangeStart = range.a
                    val rangeEnd = range.b
                    // A right-to-left layout in horizontal orientation counts as reversed, so the
                    // anchor is taken from the item's end corner rather than its start corner.
                    val reversed = if (reorder.g == f4.l_2.Rtl && reorder.f() == c1.q0_2.Horizontal) 1 else 0
                    val anchor = when (reversed) {
                        1 -> s2.c_2.g(end, reorder.p)
                        0 -> s2.c_2.h(start, reorder.p)
                        else -> throw c6.c_2(0)
                    }
                    val contentOffset = t1.j_2.t(reorder.f(), -(listState.a().b as g1.t_2).k)
                    val position = s2.c_2.h(
                        anchor,
                        f0.e_2.c(
                            (contentOffset shr 32).toInt().toFloat(),
                            (contentOffset and 0xffffffffL).toInt().toFloat()
                        )
                    )
                    // Both distances from the anchor to the ends of the visible range are floored
                    // at zero, so an item dragged past an edge reads as 0 room.
                    var spaceBefore = t1.j_2.u(position, reorder.f()) - rangeStart
                    if (spaceBefore < 0.0f) {
                        spaceBefore = 0.0f
                    }
                    var spaceAfter = rangeEnd - t1.j_2.u(position, reorder.f())
                    if (spaceAfter < 0.0f) {
                        spaceAfter = 0.0f
                    }
                    val threshold = reorder.d
                    // The ratio (space + threshold) / (2 * threshold) is 0.5 at space 0; with
                    // threshold 100 and space 50 it is 0.75. It goes through the 0..1 bounds call,
                    // is subtracted from one and is multiplied by 10. The backward edge is checked
                    // first, so if both sides are short the list scrolls backward.
                    val scrolling = if (spaceBefore < threshold) {
                        scroller.b(
                            yc.u_2.BACKWARD,
                            (1 - t1.g_2.t((spaceBefore + threshold) / (threshold * 2), 0.0f, 1.0f)) * 10,
                            yc.j_2(reorder, 2), yc.o_2(reorder, null, 0)
                        )
                    } else if (spaceAfter < threshold) {
                        scroller.b(
                            yc.u_2.FORWARD,
                            (1 - t1.g_2.t((spaceAfter + threshold) / (threshold * 2), 0.0f, 1.0f)) * 10,
                            yc.j_2(reorder, 3), yc.o_2(reorder, null, 1)
                        )
                    } else {
                        // When neither edge is near, a task built from the scroller is launched,
                        // and this step counts as not scrolling.
                        dc.c0_2.u(scroller.b, null, null, yc.y_2(scroller, null, 1), 3)
                        false
                    }
                    // A swap is tried only when this check passes, no scroll job is active and no
                    // edge scroll was requested in this step. This keeps the item from swapping
                    // while the list moves under it.
                    if (scrollLock.d()) {
                        val scrollJob = scroller.d
                        if ((scrollJob == null || !scrollJob.c()) && !scrolling) {
                            // The target is searched between the dragged item's start and end
                            // corners among the list's items, using a filter built around the
                            // dragged item.
                            val targetItem = yc.s_2.c(
                                reorder, g0.h_2.s(start, end), listState.a().E(), null,
                                ItemFilter(16, dragging), 4
                            )
                            if (targetItem != null) {
                                // The swap is launched as a separate task on the reorder state's
                                // scope, so this drag step does not wait for it.
                                dc.c0_2.u(reorder.b, null, null, yc.m_2(reorder, dragging, targetItem, null), 3)
                            }
                        }
                        // Runs whenever the lock check passed, whether or not a swap was launched.
                        scrollLock.e(null)
                    }
                }
            }
        }
        return Unit
    }
}
