/*
 * Renders one of four composable bodies chosen by kind: 0 draws a MainTab icon with its label, 1
 * draws a FileBatchItem's status row with its texts and an optional VerifyBanner, 2 draws up to
 * two warning texts, one gated by signingExpired and one listing recipients, and any other value
 * draws an ErrorState label row. The instance is invoked as a Function2 with the composer as p1
 * and an Int flag set as p2. data is cast to the type the chosen kind expects, so a mismatched
 * kind and data fails with ClassCastException. Every branch has the same shape: a check on the low
 * bits of the flags decides between emitting content and calling composer.O(). When content is
 * emitted, nested layouts are opened in order and closed in reverse.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import app.compose.runtime.p_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui2.StateUpdateAction
import app.crypto.errors.ErrorState
import app.decrypt2.BatchStatusDone
import app.decrypt2.BatchStatusPending
import app.decrypt2.BatchStatusRunning
import app.decrypt2.BatchUi
import app.decrypt2.FailedResult
import app.decrypt2.FileBatchItem
import app.keylookup.VerifyBanner
import mime.PgpKeyMapper
import com.zaldavia.android.R
import f1.m1_2
import t2.r0_2
import w1.a4_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.o6_2

/**
 * Composable body shared by several call sites; [kind] selects which one is rendered.
 */
class BatchContentLambda(
    @JvmField val data: Any,
    @JvmField val signingExpired: Boolean,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the same three values with the Boolean first and forwards them to the primary
     * constructor in its order, so both argument orders build identical instances.
     */
    constructor(signingExpired: Boolean, data: Any, kind: Int) : this(data, signingExpired, kind)

    /**
     * Returns Unit on every path and does all its work through composer. The branches are tested
     * in the order 0, 1, 2, and every other value falls to the ErrorState body, so an unexpected
     * kind is not rejected but leads to an ErrorState cast of data.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Marker compared against values read back from composer.K() in kinds 1 and 2, to detect
        // that no callback or mapper has been stored yet.
        val empty = a2.l_2.a
        val modifierCompanion = m2.n_2.a
        // Used only by the last branch, as its label weight.
        val weight = 1.0f
        val unit = Unit
        val composer = p1 as p_2
        // Only the low two bits are inspected, and composer.B() is not called unless they equal 2.
        // For example, changed = 2 gives (2 and 3) == 2, so the body is skipped if B() also
        // returns true, while changed = 0 or 1 always renders.
        val changed = (p2 as Number).toInt()
        if (kind == 0) {
            val tab = data as MainTab
            if ((changed and 0x3) != 2 || !composer.B()) {
                // When signingExpired is true the tab shows selectedIcon instead of icon, and the
                // label is resolved from tab.labelRes.
                val icon = if (signingExpired) tab.selectedIcon else tab.icon
                a4_2.b(icon, g6.d0_2.e0(tab.labelRes, composer), null, 0L, composer, 0, 12)
                return unit
            }
            // Reached only when the low bits equal 2 and composer.B() is true, and nothing is
            // emitted for the tab in that case.
            composer.O()
            return unit
        }
        if (kind == 1) {
            if ((changed and 0x3) != 2 || !composer.B()) {
                // Kind 1 builds an outer column padded with 12.0f. It holds a row with the status
                // indicator, a 10.0f element and a weighted text column, and below the row an
                // optional VerifyBanner.
                val padded = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 12.0f)
                val item = data as FileBatchItem
                val columnArrangement = f1.j_2.c
                val columnAlignment = m2.b_2.m
                val columnPolicy = f1.u_2.a(columnArrangement, columnAlignment, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnModifier = m2.a_2.c(composer, padded)
                val nodeFactory = k3.j_2.b
                // Each layout opens with Y(), then calls l(nodeFactory) when composer.O is true
                // and h0() otherwise. The three Y() calls in this branch are matched by the three
                // p(true) calls near its end, so adding a layout means adding both.
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = k3.j_2.f
                a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                val setLocals = k3.j_2.e
                a2.d_2.W(composer, columnLocals, setLocals)
                val setKey = k3.j_2.g
                // y0.c_2.h runs only when composer.O is true or when K() returns something other
                // than the key read from composer.P before the node was opened.
                if (composer.O || composer.K() != columnKey) {
                    y0.c_2.h(columnKey, composer, columnKey, setKey)
                }
                val setModifier = k3.j_2.d
                a2.d_2.W(composer, columnModifier, setModifier)
                val rowAlignment = m2.b_2.k
                val rowPolicy = m1_2.b(f1.j_2.a, rowAlignment, composer, 48)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = m2.a_2.c(composer, modifierCompanion)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                a2.d_2.W(composer, rowLocals, setLocals)
                if (composer.O || composer.K() != rowKey) {
                    y0.c_2.h(rowKey, composer, rowKey, setKey)
                }
                a2.d_2.W(composer, rowModifier, setModifier)
                // The chain handles four statuses: BatchStatusRunning and BatchStatusDone are
                // compared with ==, and FailedResult is matched by type. Only BatchStatusPending
                // may reach the last branch. Each branch opens with U and its own constant and
                // closes with p(false), so every path makes one matching pair.
                val status = item.status
                if (status == BatchStatusRunning) {
                    composer.U(756608508)
                    // Running shows o6_2.a rather than an icon, with the same 20.0f modifier used
                    // by the three icon branches.
                    o6_2.a(androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20.0f), 0L, 2.0f, 0L, 0, composer, 390, 26)
                    composer.p(false)
                } else if (status == BatchStatusDone) {
                    composer.U(1980155083)
                    val doneIcon = f0.e_2.z()
                    val doneText = g6.d0_2.e0(R.string.batch_status_done, composer)
                    val doneColor = BatchUi.scrimColor
                    a4_2.b(doneIcon, doneText, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20.0f), doneColor, composer, 3456, 0)
                    composer.p(false)
                } else if (status is FailedResult) {
                    composer.U(1980468090)
                    // t1.c_2.b is a slot held outside this instance. The vector is built only
                    // while the slot is null and is then stored back, so later calls reuse the
                    // same object.
                    var errorIcon = t1.c_2.b
                    // Builds and caches the icon vector on first use.
                    if (errorIcon == null) {
                        // The builder takes the name Filled.Error and the sizes 24.0f and 24.0f.
                        // The path that follows is made of three subpaths, each ended by b().
                        val builder = z2.e_2("Filled.Error", 24.0f, 24.0f, false, 96)
                        val fillType = z2.g0_2.a
                        val fill = r0_2(t2.u_2.b)
                        val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 2.0f)
                        path.d(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.m(4.48f, 10.0f, 10.0f, 10.0f)
                        path.m(10.0f, -4.48f, 10.0f, -10.0f)
                        path.l(17.52f, 2.0f, 12.0f, 2.0f)
                        path.b()
                        path.k(13.0f, 17.0f)
                        path.h(-2.0f)
                        path.q(-2.0f)
                        path.h(2.0f)
                        path.q(2.0f)
                        path.b()
                        path.k(13.0f, 13.0f)
                        path.h(-2.0f)
                        path.i(11.0f, 7.0f)
                        path.h(2.0f)
                        path.q(6.0f)
                        path.b()
                        z2.e_2.a(builder, path.a, 0, fill, 14336)
                        errorIcon = builder.b()
                        t1.c_2.b = errorIcon
                    }
                    val failedText = g6.d0_2.e0(R.string.batch_status_failed, composer)
                    val errorColor = (composer.k(g1_2.a) as e1_2).w
                    a4_2.b(errorIcon, failedText, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20.0f), errorColor, composer, 384, 0)
                    composer.p(false)
                } else {
                    if (status != BatchStatusPending) {
                        // Any status other than the four throws the exception returned by
                        // f4.a_2.d, so a new status type needs its own branch here.
                        throw f4.a_2.d(756606661, composer, false)
                    }
                    composer.U(1980795915)
                    // Same lazy cache as the error icon, kept in t1.k.f. This vector gets two
                    // parts: a path with two closed subpaths, and then a node list added with its
                    // own fill.
                    var scheduleIcon = t1.k.f
                    // Builds and caches the icon vector on first use.
                    if (scheduleIcon == null) {
                        val builder = z2.e_2("Filled.Schedule", 24.0f, 24.0f, false, 96)
                        val fillType = z2.g0_2.a
                        val black = t2.u_2.b
                        val fill = r0_2(black)
                        val path = org.bouncycastle.jcajce.provider.digest.a_2.c(11.99f, 2.0f)
                        path.d(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.m(4.47f, 10.0f, 9.99f, 10.0f)
                        path.d(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.l(17.52f, 2.0f, 11.99f, 2.0f)
                        path.b()
                        path.k(12.0f, 20.0f)
                        path.e(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.m(3.58f, -8.0f, 8.0f, -8.0f)
                        path.m(8.0f, 3.58f, 8.0f, 8.0f)
                        path.m(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.b()
                        z2.e_2.a(builder, path.a, 0, fill, 14336)
                        val handFill = r0_2(black)
                        // Seven nodes ending with z2.j_2.c are listed directly and added to the
                        // same builder before b() finishes it.
                        val nodes = ArrayList<Any>(32)
                        nodes.add(z2.n_2(12.5f, 7.0f))
                        nodes.add(z2.l_2(11.0f))
                        nodes.add(z2.z_2(6.0f))
                        nodes.add(z2.u_2(5.25f, 3.15f))
                        nodes.add(z2.u_2(0.75f, -1.23f))
                        nodes.add(z2.u_2(-4.5f, -2.67f))
                        nodes.add(z2.j_2.c)
                        z2.e_2.a(builder, nodes, 0, handFill, 14336)
                        scheduleIcon = builder.b()
                        t1.k.f = scheduleIcon
                    }
                    val pendingText = g6.d0_2.e0(R.string.batch_status_pending, composer)
                    val pendingColor = (composer.k(g1_2.a) as e1_2).s
                    a4_2.b(scheduleIcon, pendingText, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20.0f), pendingColor, composer, 384, 0)
                    composer.p(false)
                }
                // Emitted with 10.0f between the status indicator and the text column.
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifierCompanion, 10.0f))
                // A weight must be greater than zero and is capped at Float.MAX_VALUE. 1.0f passes
                // the check and is used unchanged. fill is true, so the text column takes the row
                // space left after the indicator.
                if (!(1.0f > 0.0)) {
                    val s = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(s.toString())
                }
                val weightedModifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val textColumnPolicy = f1.u_2.a(columnArrangement, columnAlignment, composer, 0)
                val textColumnKey = composer.P
                val textColumnLocals = composer.m()
                val textColumnModifier = m2.a_2.c(composer, weightedModifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, textColumnPolicy, setMeasurePolicy)
                a2.d_2.W(composer, textColumnLocals, setLocals)
                if (composer.O || composer.K() != textColumnKey) {
                    y0.c_2.h(textColumnKey, composer, textColumnKey, setKey)
                }
                a2.d_2.W(composer, textColumnModifier, setModifier)
                // The file name is always shown. The output, failure, saved-path and warning lines
                // follow only when their values are present.
                val fileName = item.fileName
                val nameStyle = k4_2.u(composer).k
                h9_2.b(fileName, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 0, false, 1, 0, null, nameStyle, composer, 196608, 3072, 57310)
                val outputName = item.outputName
                composer.U(-1024255471)
                // Computed once and reused both for the output line and for the banner condition
                // below.
                val isDone = status is BatchStatusDone
                if (isDone && outputName != null) {
                    val outputText = g6.d0_2.f0(R.string.batch_item_output_format, arrayOf<Any>(outputName), composer)
                    val outputStyle = k4_2.u(composer).l
                    h9_2.b(outputText, null, k4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, outputStyle, composer, 0, 3072, 57338)
                }
                composer.p(false)
                // The as? cast yields null for every status except FailedResult, so the message
                // line appears only for failed items.
                val failed = status as? FailedResult
                composer.U(-1024240158)
                if (failed != null) {
                    val message = failed.message
                    val messageStyle = k4_2.u(composer).l
                    h9_2.b(message, null, k4_2.s(composer).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530)
                }
                composer.p(false)
                // savedPath and warning are shown regardless of status. Each sits inside its own
                // U/p(false) pair, so the sequence of calls is the same whether or not the text
                // appears.
                val savedPath = item.savedPath
                composer.U(-1024230167)
                if (savedPath != null) {
                    val savedText = g6.d0_2.f0(R.string.batch_item_saved_format, arrayOf<Any>(savedPath), composer)
                    val savedStyle = k4_2.u(composer).l
                    h9_2.b(savedText, null, BatchUi.scrimColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, savedStyle, composer, 384, 0, 65530)
                }
                composer.p(false)
                val warning = item.warning
                composer.U(-1024220034)
                if (warning != null) {
                    val warningStyle = k4_2.u(composer).l
                    h9_2.b(warning, null, k4_2.s(composer).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, warningStyle, composer, 0, 0, 65530)
                }
                composer.p(false)
                // These two calls close the text column and then the row, in reverse order of
                // opening. The outer column stays open for the banner.
                composer.p(true)
                composer.p(true)
                val result = item.result
                composer.U(-1135826569)
                // The banner needs all three conditions: signingExpired, a done status and a
                // non-null result. Otherwise only the surrounding U/p(false) pair runs.
                if (signingExpired && isDone && result != null) {
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8.0f))
                    composer.U(-1135819950)
                    // The stored object is reused. A new StateUpdateAction(13) is created and
                    // passed to composer.e0 only when K() returns the empty marker.
                    var callback = composer.K()
                    if (callback == empty) {
                        callback = StateUpdateAction(13)
                        composer.e0(callback)
                    }
                    val onAction = callback as () -> Unit
                    composer.p(false)
                    VerifyBanner.show(result, onAction, null, false, composer, 48, 12)
                }
                composer.p(false)
                // Closes the outer column opened first in this branch.
                composer.p(true)
                return unit
            }
            composer.O()
            return unit
        }
        if (kind == 2) {
            if ((changed and 0x3) != 2 || !composer.B()) {
                // Kind 2 casts data to ArrayList, so any other list type fails here. The row holds
                // a warning icon with an 18.0f modifier, an 8.0f element and a column of up to two
                // texts.
                val padded = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 10.0f)
                val rowAlignment = m2.b_2.j
                val recipients = data as ArrayList<*>
                val rowPolicy = m1_2.b(f1.j_2.a, rowAlignment, composer, 48)
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowModifier = m2.a_2.c(composer, padded)
                val nodeFactory = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = k3.j_2.f
                a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                val setLocals = k3.j_2.e
                a2.d_2.W(composer, rowLocals, setLocals)
                val setKey = k3.j_2.g
                if (composer.O || composer.K() != rowKey) {
                    y0.c_2.h(rowKey, composer, rowKey, setKey)
                }
                val setModifier = k3.j_2.d
                a2.d_2.W(composer, rowModifier, setModifier)
                val warningIcon = t1.a_2.C()
                val colorSchemeLocal = g1_2.a
                // Field z of the e1_2 value colors the icon and both texts alike.
                val warningColor = (composer.k(colorSchemeLocal) as e1_2).z
                a4_2.b(warningIcon, null, androidx.compose.foundation.layout.c_2.m(modifierCompanion, 18.0f), warningColor, composer, 432, 0)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifierCompanion, 8.0f))
                val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnModifier = m2.a_2.c(composer, modifierCompanion)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                a2.d_2.W(composer, columnLocals, setLocals)
                if (composer.O || composer.K() != columnKey) {
                    y0.c_2.h(columnKey, composer, columnKey, setKey)
                }
                a2.d_2.W(composer, columnModifier, setModifier)
                composer.U(1434175959)
                if (signingExpired) {
                    val signingText = g6.d0_2.e0(R.string.encrypt_expired_signing_warning, composer)
                    val signingStyle = (composer.k(n9_2.a) as m9_2).l
                    h9_2.b(signingText, null, (composer.k(colorSchemeLocal) as e1_2).z, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, signingStyle, composer, 0, 0, 65530)
                }
                composer.p(false)
                composer.U(1434188514)
                // With an empty list, the recipient text and its inner U/p(false) pair are
                // skipped. The outer pair at this level still runs.
                if (!recipients.isEmpty()) {
                    composer.U(1434191731)
                    // Same reuse rule as the kind 1 callback: PgpKeyMapper(11) is created and
                    // stored through e0 only when K() returns the empty marker.
                    var mapper = composer.K()
                    if (mapper == empty) {
                        mapper = PgpKeyMapper(11)
                        composer.e0(mapper)
                    }
                    val transform = mapper as (Any?) -> CharSequence
                    composer.p(false)
                    // Each element goes through the mapper, and the results are joined with ", ".
                    // Two recipients mapped to "A" and "B" give "A, B", which fills the single
                    // argument of the recipient warning string.
                    val joined = recipients.joinToString(", ", transform = transform)
                    val recipientText = g6.d0_2.f0(R.string.encrypt_expired_recipient_warning, arrayOf<Any>(joined), composer)
                    val recipientStyle = (composer.k(n9_2.a) as m9_2).l
                    h9_2.b(recipientText, null, (composer.k(colorSchemeLocal) as e1_2).z, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, recipientStyle, composer, 0, 0, 65530)
                }
                composer.p(false)
                // Closes the column, then the row, matching the two Y() calls of this branch.
                composer.p(true)
                composer.p(true)
                return unit
            }
            composer.O()
            return unit
        }
        if ((changed and 0x3) != 2 || !composer.B()) {
            // The default branch casts data to ErrorState and draws its label in a row padded with
            // 16.0f and 14.0f. The label takes the weighted space, so the optional icon follows it
            // at the row's end.
            val padded = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.a, 16.0f, 14.0f)
            val rowAlignment = m2.b_2.k
            val errorState = data as ErrorState
            val rowPolicy = m1_2.b(f1.j_2.a, rowAlignment, composer, 48)
            val rowKey = composer.P
            val rowLocals = composer.m()
            val rowModifier = m2.a_2.c(composer, padded)
            val nodeFactory = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, rowPolicy, k3.j_2.f)
            a2.d_2.W(composer, rowLocals, k3.j_2.e)
            val setKey = k3.j_2.g
            if (composer.O || composer.K() != rowKey) {
                y0.c_2.h(rowKey, composer, rowKey, setKey)
            }
            a2.d_2.W(composer, rowModifier, k3.j_2.d)
            val label = errorState.label
            val labelStyle = (composer.k(n9_2.a) as m9_2).j
            // signingExpired selects the label's font weight: y3.j_2.e when true, y3.j_2.c
            // otherwise.
            val fontWeight = if (signingExpired) y3.j_2.e else y3.j_2.c
            if (!(1.0f > 0.0)) {
                val s = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(s.toString())
            }
            // The constant weight 1.0f is under the Float.MAX_VALUE cap, so it is passed as is.
            h9_2.b(label, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true), 0L, 0L,
                fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65500)
            composer.U(1589461115)
            // The trailing icon from g0.h_2.O() appears only when signingExpired is true, and is
            // colored with field a of the e1_2 value.
            if (signingExpired) {
                a4_2.b(g0.h_2.O(), null, null, (composer.k(g1_2.a) as e1_2).a, composer, 48, 4)
            }
            composer.p(false)
            composer.p(true)
            return unit
        }
        // Same skip path as the other kinds: no row is opened here, so no p(true) follows.
        composer.O()
        return unit
    }
}
