/*
 * Builds a QR scanner screen whose decoded strings go to PublicKeyQrAssembler.offer, plus a grid
 * that sizes count cells and hands a set of received items to ChipGridDraw. Both functions build
 * each helper object only when its slot holds the empty marker or a listed input changed, and
 * store it with e0. showQrScanner creates permission, torch, error, part-count, last-result and
 * received-part states, wires the task, assembler and analyzer together, and passes all of them to
 * QrScannerContent. At the end each function stores a restart object holding its own arguments on
 * the scope from composer.t(), if there is one.
 */
@file:JvmName("QrScannerKt")

package app.qrscan

import app.adapter.c1_2
import app.adapter.g1_2
import app.adapter.p_2
import app.adapter.v2_2
import app.adapter.w0_2
import app.bridge.ArgsInvoker
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import certifier.CertifierLookup
import com.zaldavia.android.MainActivity
import app.pgp.ui.DefaultProvider
import app.pgp.ui.DispatchFunction
import app.pgp.ui.KeyOperationCoroutine
import app.pgp.ui.ReceiverDispatchAction
import app.batch.HapticFeedbackHelper
import qrcode.PublicKeyQrAssembler
import qrcode.QrCodeAnalyzer
import qrcode.QrScannerConfig
import app.scanner.ScheduledTask
import recompose.QrScannerRestart

/**
 * showQrScanner reads this local through composer.k and casts the result to QrScannerConfig.
 */
@JvmField
val LocalQrScannerConfig: v2_2 = v2_2(DefaultProvider(24))

/**
 * Lays out count cells in rows and columns and passes the geometry, count and a set of the
 * received items to ChipGridDraw.
 */
fun chipGrid(count: Int, received: List<*>, composer: p_2, changed: Int) {
    composer.W(-88129411)
    // dirty merges the caller's flags with per-argument results: 4 or 2 for count from composer.d,
    // 32 or 16 for received from composer.h.
    val dirty = (if (composer.d(count)) 4 else 2) or changed or (if (composer.h(received)) 32 else 16)
    // The branch that computes and draws the grid is bypassed only when the masked flags equal 18
    // and composer.B() returns true.
    if ((dirty and 0x13) == 18 && composer.B()) {
        composer.O()
    } else {
        // Up to 32 cells fit in one row; larger counts use 32 or 64 columns
        val columns = if (count <= 32) {
            Math.max(count, 1)
        } else if (count <= 64) {
            32
        } else {
            64
        }
        // Ceiling division: 40 cells give 32 columns and (32 + 40 - 1) / 32 = 2 rows; 100 cells
        // give 64 columns and 163 / 64 = 2 rows; 5 cells give 5 columns and 1 row.
        var rows = if (count <= 0) 0 else (columns + count - 1) / columns
        composer.U(-12926980)
        val receivedChanged = composer.f(received)
        var setCache = composer.K()
        val empty = a2.l_2.a
        // The HashSet is rebuilt from the received list only when composer.f reports a change or
        // the slot still holds the empty marker.
        if (receivedChanged || setCache === empty) {
            val set = HashSet<Any?>(ua.y_2.A(ua.n_2.E(received, 12)))
            setCache = set
            ua.l_2.q0(received, set)
            composer.e0(setCache)
        }
        val receivedSet = setCache as HashSet<*>
        composer.p(false)
        // Above 32 columns the grid uses smaller cells and gaps, 4 and 1 instead of 12 and 2.
        val dense = columns > 32
        val gap = if (dense) 1f else 2f
        val cellSize = if (dense) 4f else 12f
        val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
        val padded: m2.q_2 = androidx.compose.foundation.layout.c_2.l(fillWidth, 24f, 0.0f, 2)
        val cellsHeight = rows * cellSize
        // After the decrement rows counts the gaps between rows, so 40 cells give a height of 1 *
        // 2 + 2 * 12 = 26 and 100 cells give 1 * 1 + 2 * 4 = 9.
        rows--
        val sized: m2.q_2 = androidx.compose.foundation.layout.d_2.e(padded, rows * gap + cellsHeight)
        composer.U(-12915403)
        var semanticsCache = composer.K()
        if (semanticsCache === empty) {
            semanticsCache = GridSemantics(0)
            composer.e0(semanticsCache)
        }
        val semantics = semanticsCache as hb.c_2
        composer.p(false)
        val modifier: m2.q_2 = r3.m_2.a(sized, semantics)
        composer.U(-12914622)
        // The draw object is replaced when gap, columns, cellSize or the set changes, or when the
        // count bits of dirty equal 4.
        val drawInvalid = composer.c(gap) or composer.d(columns) or composer.c(cellSize) or
            ((dirty and 0xe) == 4) or composer.h(receivedSet)
        var drawCache = composer.K()
        if (drawInvalid || drawCache === empty) {
            val draw = ChipGridDraw(gap, columns, cellSize, count, receivedSet)
            composer.e0(draw)
            drawCache = draw
        }
        val onDraw = drawCache as hb.c_2
        composer.p(false)
        c3.c_2.b(0, composer, onDraw, modifier)
    }
    // This runs after either branch, so the restart object is stored whether or not the grid was
    // drawn.
    val recomposeScope = composer.t()
    if (recomposeScope != null) {
        recomposeScope.d = ChipGridRestart(count, changed, received)
    }
}

/**
 * strictMode and onProgress fall back to false and null when bits 4 and 8 of defaults are set; the
 * wrapped callbacks and all created states are handed to QrScannerContent.
 */
fun showQrScanner(
    onScanned: hb.c_2,
    onDismiss: hb.a_2,
    strictMode: Boolean,
    onProgress: hb.e_2?,
    composer: p_2,
    changed: Int,
    defaults: Int,
) {
    // This same policy is passed to every a2.d_2.N call below, for the boolean states and for the
    // result and received-part states.
    val policy = w0_2.f
    composer.W(1511407406)
    var dirty = (if (composer.h(onScanned)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onDismiss)) 32 else 16)
    }
    // With bit 4 set, the strictMode slot of dirty is filled with 0x180 instead of asking
    // composer.g.
    val strictDefaulted = defaults and 4
    if (strictDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(strictMode)) 256 else 128)
    }
    val progressDefaulted = defaults and 8
    val dirtyAll: Int
    var strict = strictMode
    var progress: hb.e_2?
    if (progressDefaulted != 0) {
        dirtyAll = dirty or 0xc00
        progress = onProgress
    } else {
        progress = onProgress
        dirtyAll = dirty or (if (composer.h(onProgress)) 2048 else 1024)
    }
    // The body is bypassed only when the masked flags equal 1170 and composer.B() is true;
    // otherwise the defaults are applied first.
    if ((dirtyAll and 0x493) == 1170 && composer.B()) {
        composer.O()
    } else {
        if (strictDefaulted != 0) {
            strict = false
        }
        if (progressDefaulted != 0) {
            progress = null
        }
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        val haptics: HapticFeedbackHelper = CertifierLookup.rememberHapticFeedback(composer)
        composer.U(1061005408)
        var permissionCache = composer.K()
        val empty = a2.l_2.a
        if (permissionCache === empty) {
            permissionCache = a2.d_2.N(false, policy)
            composer.e0(permissionCache)
        }
        val permissionGranted = permissionCache as c1_2
        var taskCache = x1.i0_2.i(1061007098, composer, false)
        if (taskCache === empty) {
            taskCache = ScheduledTask()
            composer.e0(taskCache)
        }
        val task = taskCache as ScheduledTask
        composer.p(false)
        // The wrapped values from a2.d_2.S, not the raw parameters, are what DismissHandler and
        // QrScannerContent receive.
        val latestOnScanned = a2.d_2.S(onScanned, composer)
        val latestOnProgress = a2.d_2.S(progress, composer)
        val latestOnDismiss = a2.d_2.S(onDismiss, composer)
        val config = composer.k(LocalQrScannerConfig) as QrScannerConfig
        composer.U(1061016512)
        var torchCache = composer.K()
        if (torchCache === empty) {
            torchCache = a2.d_2.N(false, policy)
            composer.e0(torchCache)
        }
        val torchOn = torchCache as c1_2
        var errorCache = x1.i0_2.i(1061018368, composer, false)
        if (errorCache === empty) {
            errorCache = a2.d_2.N(false, policy)
            composer.e0(errorCache)
        }
        val errorShown = errorCache as c1_2
        var partCountCache = x1.i0_2.i(1061020223, composer, false)
        if (partCountCache === empty) {
            // partCount and totalParts both start at 0 and are made with a2.d_2.L rather than N.
            partCountCache = a2.d_2.L(0)
            composer.e0(partCountCache)
        }
        val partCount = partCountCache as g1_2
        composer.p(false)
        composer.U(1061021892)
        // A new DismissHandler is made when the task or the wrapped dismiss callback changes; the
        // same object goes to jb.a_2.b and to the ArgsInvoker given to w1.y6_2.a.
        val dismissInvalid = composer.h(task) or composer.f(latestOnDismiss)
        var dismissCache = composer.K()
        if (dismissInvalid || dismissCache === empty) {
            dismissCache = DismissHandler(task, latestOnDismiss, 1)
            composer.e0(dismissCache)
        }
        val dismiss = dismissCache as hb.a_2
        composer.p(false)
        jb.a_2.b(false, dismiss, composer, 0, 1)
        composer.U(1061025183)
        val taskChanged = composer.h(task)
        var disposeCache = composer.K()
        if (taskChanged || disposeCache === empty) {
            // Built with 9 and the task, then passed together with that task to a2.d_2.c.
            disposeCache = DispatchFunction(9, task)
            composer.e0(disposeCache)
        }
        val disposeEffect = disposeCache as hb.c_2
        composer.p(false)
        a2.d_2.c(task, disposeEffect, composer)
        composer.U(1061029953)
        // True when the strictMode bits of dirtyAll equal 256, which the earlier branch produces
        // when composer.g(strictMode) is true; the assembler is then rebuilt with the current
        // strict value.
        val strictChanged = (dirtyAll and 0x380) == 256
        var assemblerCache = composer.K()
        if (strictChanged || assemblerCache === empty) {
            assemblerCache = PublicKeyQrAssembler(strict)
            composer.e0(assemblerCache)
        }
        val assembler = assemblerCache as PublicKeyQrAssembler
        var resultCache = x1.i0_2.i(1061032872, composer, false)
        if (resultCache === empty) {
            resultCache = a2.d_2.N(null, policy)
            composer.e0(resultCache)
        }
        val lastResult = resultCache as c1_2
        var totalCache = x1.i0_2.i(1061039935, composer, false)
        if (totalCache === empty) {
            totalCache = a2.d_2.L(0)
            composer.e0(totalCache)
        }
        val totalParts = totalCache as g1_2
        var receivedCache = x1.i0_2.i(1061041809, composer, false)
        if (receivedCache === empty) {
            receivedCache = a2.d_2.N(ua.t_2.a, policy)
            composer.e0(receivedCache)
        }
        val receivedParts = receivedCache as c1_2
        composer.p(false)
        val scopeCache = composer.K()
        // The slot's value is reused when it is not the empty marker; only otherwise is a1.j_2.c
        // called.
        val coroutineScope: wb.e_2 =
            ((if (scopeCache === empty) a1.j_2.c(a2.d_2.z(composer), composer) else scopeCache) as a2.z_2).a
        composer.U(1061046161)
        // Because a strictMode change replaces the assembler, it also forces a new analyzer here,
        // as does a new task or coroutine scope.
        val analyzerInvalid = composer.f(task) or composer.f(assembler) or composer.f(coroutineScope)
        var analyzerCache = composer.K()
        if (analyzerInvalid || analyzerCache === empty) {
            analyzerCache = QrCodeAnalyzer(
                task, coroutineScope,
                ReceiverDispatchAction(
                    1, assembler, PublicKeyQrAssembler::class.java, "offer",
                    "offer(Ljava/lang/String;)Lcom/zaldavia/android/qr/PublicKeyQrResult;", 0, 14
                )
            )
            composer.e0(analyzerCache)
        }
        val analyzer = analyzerCache as QrCodeAnalyzer
        composer.p(false)
        // activity is null whenever the context is not a MainActivity, and is passed on as
        // nullable to KeyOperationCoroutine and QrScannerContent.
        val activity: MainActivity? = if (context is MainActivity) context else null
        composer.U(1061062189)
        val effectInvalid = composer.h(context) or composer.h(activity)
        var effectCache = composer.K()
        if (effectInvalid || effectCache === empty) {
            // Rebuilt when the context or activity changes; it receives the permissionGranted
            // state, which starts as false.
            effectCache = KeyOperationCoroutine(context, activity, permissionGranted, null, 16)
            composer.e0(effectCache)
        }
        val permissionEffect = effectCache as hb.e_2
        composer.p(false)
        a2.d_2.f(composer, permissionEffect, Unit)
        // All fifteen pieces of state and wiring reach the content through QrScannerContent, so
        // any new scanner state has to be added both here and to its constructor.
        w1.y6_2.a(
            null, i2.g_2.b(248036842, ArgsInvoker(dismiss, 13), composer), null, null, null, 0, 0L, 0L, null,
            i2.g_2.b(
                2057371327,
                QrScannerContent(
                    permissionGranted, activity, task, analyzer, config, haptics, latestOnProgress,
                    latestOnScanned, context, partCount, lastResult, totalParts, receivedParts, torchOn, errorShown
                ),
                composer
            ),
            composer, 805306416, 509
        )
    }
    val recomposeScope = composer.t()
    if (recomposeScope != null) {
        // strict and progress are stored after defaulting, together with the caller's original
        // changed and defaults values.
        recomposeScope.d = QrScannerRestart(onScanned, onDismiss, strict, progress, changed, defaults)
    }
}
