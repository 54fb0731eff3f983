@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:JvmName("QrScannerKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.qrscan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.semantics.semantics
import app.bridge.ArgsInvoker
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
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

@JvmField
val LocalQrScannerConfig: ProvidableCompositionLocal = v2_2(DefaultProvider(24))

fun chipGrid(count: Int, received: List<*>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-88129411)
    // Each argument contributes 4 when it reports a change and 2 when it does not; received uses
    // 32 and 16 the same way.
    val dirty = (if (composer.changed(count)) 4 else 2) or changed or (if (composer.changedInstance(received)) 32 else 16)
    // 0x13 keeps bit 1 and the "unchanged" bits, so 18 means neither count nor received changed
    // and the body may be skipped.
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Up to 32 cells fit in one row; larger counts use 32 or 64 columns
        val columns = if (count <= 32) {
            // Keeps columns at least 1, so count 0 still yields a positive column count for the
            // draw step.
            Math.max(count, 1)
        } else if (count <= 64) {
            32
        } else {
            64
        }
        // Ceiling division: 50 cells over 32 columns give (32 + 49) / 32 = 2 rows.
        var rows = if (count <= 0) 0 else (columns + count - 1) / columns
        composer.startReplaceGroup(-12926980)
        val receivedChanged = composer.changed(received)
        var setCache = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (receivedChanged || setCache === empty) {
            // The set copies received so each cell's membership test does not scan the list; it is
            // rebuilt only when received changes or nothing is cached yet.
            val set = HashSet<Any?>(received.size)
            setCache = set
            received.toCollection(set)
            composer.updateRememberedValue(setCache)
        }
        val receivedSet = setCache as HashSet<*>
        composer.endReplaceGroup()
        // Only the 64-column layout is dense, since the 32-column branch gives exactly 32.
        val dense = columns > 32
        val gap = if (dense) 1f else 2f
        val cellSize = if (dense) 4f else 12f
        val fillWidth: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxWidth()
        val padded: androidx.compose.ui.Modifier = app.compose.bridge.padding(fillWidth, 24f, 0.0f, 2)
        val cellsHeight = rows * cellSize
        // Gaps sit only between rows: 50 cells give 2 * 12 + 1 * 2 = 26 high; 100 cells give 2 * 4
        // + 1 * 1 = 9.
        rows--
        val sized: androidx.compose.ui.Modifier = app.compose.bridge.height(padded, rows * gap + cellsHeight)
        composer.startReplaceGroup(-12915403)
        var semanticsCache = composer.rememberedValue()
        if (semanticsCache === empty) {
            semanticsCache = GridSemantics(0)
            composer.updateRememberedValue(semanticsCache)
        }
        val semantics = semanticsCache as Function1<Any?, Any?>
        composer.endReplaceGroup()
        val modifier: androidx.compose.ui.Modifier = app.compose.bridge.ModifierCalls.semantics(sized, semantics)
        composer.startReplaceGroup(-12914622)
        // (dirty and 0xe) == 4 means count changed, so a new count also rebuilds the draw step.
        val drawInvalid = composer.changed(gap) or composer.changed(columns) or composer.changed(cellSize) or
            ((dirty and 0xe) == 4) or composer.changedInstance(receivedSet)
        var drawCache = composer.rememberedValue()
        if (drawInvalid || drawCache === empty) {
            val draw = ChipGridDraw(gap, columns, cellSize, count, receivedSet)
            composer.updateRememberedValue(draw)
            drawCache = draw
        }
        val onDraw = drawCache as Function1<Any?, Any?>
        composer.endReplaceGroup()
        app.compose.bridge.ModifierCalls.Canvas(0, composer, onDraw, modifier)
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        // The restart captures the same arguments so a later recomposition reruns this function
        // with them.
        recomposeScope.updateScope(ChipGridRestart(count, changed, received))
    }
}

fun showQrScanner(
    onScanned: Function1<Any?, Any?>,
    onDismiss: Function0<Any?>,
    strictMode: Boolean,
    onProgress: Function2<Any?, Any?, Any?>?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val policy = androidx.compose.runtime.structuralEqualityPolicy()
    composer.startRestartGroup(1511407406)
    var dirty = (if (composer.changedInstance(onScanned)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    // Bit 4 of defaults marks strictMode as not passed; bit 8 does the same for onProgress.
    val strictDefaulted = defaults and 4
    if (strictDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(strictMode)) 256 else 128)
    }
    val progressDefaulted = defaults and 8
    val dirtyAll: Int
    var strict = strictMode
    var progress: Function2<Any?, Any?, Any?>?
    if (progressDefaulted != 0) {
        dirtyAll = dirty or 0xc00
        progress = onProgress
    } else {
        progress = onProgress
        dirtyAll = dirty or (if (composer.changedInstance(onProgress)) 2048 else 1024)
    }
    // 0x493 keeps bit 1 and the four "unchanged" bits; 1170 means none of the four arguments
    // changed.
    if ((dirtyAll and 0x493) == 1170 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Defaults are applied only on the running path; the skipped path keeps the incoming
        // values.
        if (strictDefaulted != 0) {
            strict = false
        }
        if (progressDefaulted != 0) {
            progress = null
        }
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val haptics: HapticFeedbackHelper = CertifierLookup.rememberHapticFeedback(composer)
        composer.startReplaceGroup(1061005408)
        var permissionCache = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (permissionCache === empty) {
            permissionCache = androidx.compose.runtime.mutableStateOf(false, policy)
            composer.updateRememberedValue(permissionCache)
        }
        val permissionGranted = permissionCache as MutableState
        var taskCache = app.compose.bridge.startGroupRememberedValue(1061007098, composer, false)
        if (taskCache === empty) {
            taskCache = ScheduledTask()
            composer.updateRememberedValue(taskCache)
        }
        val task = taskCache as ScheduledTask
        composer.endReplaceGroup()
        val latestOnScanned = app.compose.bridge.rememberUpdatedState(onScanned, composer)
        val latestOnProgress = app.compose.bridge.rememberUpdatedState(progress, composer)
        val latestOnDismiss = app.compose.bridge.rememberUpdatedState(onDismiss, composer)
        val config = composer.consume(LocalQrScannerConfig) as QrScannerConfig
        composer.startReplaceGroup(1061016512)
        var torchCache = composer.rememberedValue()
        if (torchCache === empty) {
            torchCache = androidx.compose.runtime.mutableStateOf(false, policy)
            composer.updateRememberedValue(torchCache)
        }
        val torchOn = torchCache as MutableState
        var errorCache = app.compose.bridge.startGroupRememberedValue(1061018368, composer, false)
        if (errorCache === empty) {
            errorCache = androidx.compose.runtime.mutableStateOf(false, policy)
            composer.updateRememberedValue(errorCache)
        }
        val errorShown = errorCache as MutableState
        var partCountCache = app.compose.bridge.startGroupRememberedValue(1061020223, composer, false)
        if (partCountCache === empty) {
            partCountCache = androidx.compose.runtime.mutableIntStateOf(0)
            composer.updateRememberedValue(partCountCache)
        }
        val partCount = partCountCache as MutableIntState
        composer.endReplaceGroup()
        composer.startReplaceGroup(1061021892)
        val dismissInvalid = composer.changedInstance(task) or composer.changed(latestOnDismiss)
        var dismissCache = composer.rememberedValue()
        if (dismissInvalid || dismissCache === empty) {
            dismissCache = DismissHandler(task, latestOnDismiss, 1)
            composer.updateRememberedValue(dismissCache)
        }
        val dismiss = dismissCache as Function0<Any?>
        composer.endReplaceGroup()
        app.compose.bridge.BackHandler(false, dismiss, composer, 0, 1)
        composer.startReplaceGroup(1061025183)
        val taskChanged = composer.changedInstance(task)
        var disposeCache = composer.rememberedValue()
        if (taskChanged || disposeCache === empty) {
            disposeCache = DispatchFunction(9, task)
            composer.updateRememberedValue(disposeCache)
        }
        val disposeEffect = disposeCache as Function1<Any?, Any?>
        composer.endReplaceGroup()
        app.compose.bridge.MaterialCalls.DisposableEffect(task, disposeEffect, composer)
        composer.startReplaceGroup(1061029953)
        // Only an explicit strictMode change gives 256; a defaulted strictMode sets 0x180, so it
        // never triggers a rebuild.
        val strictChanged = (dirtyAll and 0x380) == 256
        var assemblerCache = composer.rememberedValue()
        // The assembler survives recompositions until strict changes, so it can collect parts
        // across frames.
        if (strictChanged || assemblerCache === empty) {
            assemblerCache = PublicKeyQrAssembler(strict)
            composer.updateRememberedValue(assemblerCache)
        }
        val assembler = assemblerCache as PublicKeyQrAssembler
        var resultCache = app.compose.bridge.startGroupRememberedValue(1061032872, composer, false)
        if (resultCache === empty) {
            resultCache = androidx.compose.runtime.mutableStateOf(null, policy)
            composer.updateRememberedValue(resultCache)
        }
        val lastResult = resultCache as MutableState
        var totalCache = app.compose.bridge.startGroupRememberedValue(1061039935, composer, false)
        if (totalCache === empty) {
            totalCache = androidx.compose.runtime.mutableIntStateOf(0)
            composer.updateRememberedValue(totalCache)
        }
        val totalParts = totalCache as MutableIntState
        var receivedCache = app.compose.bridge.startGroupRememberedValue(1061041809, composer, false)
        if (receivedCache === empty) {
            receivedCache = androidx.compose.runtime.mutableStateOf(kotlin.collections.emptyList<Any?>(), policy)
            composer.updateRememberedValue(receivedCache)
        }
        val receivedParts = receivedCache as MutableState
        composer.endReplaceGroup()
        val scopeCache = composer.rememberedValue()
        val coroutineScope: kotlinx.coroutines.CoroutineScope =
            ((if (scopeCache === empty) androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(androidx.compose.runtime.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext, composer)).also { composer.updateRememberedValue(it) } else scopeCache) as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.startReplaceGroup(1061046161)
        // A strictMode change produces a new assembler and therefore also a new analyzer bound to
        // it.
        val analyzerInvalid = composer.changed(task) or composer.changed(assembler) or composer.changed(coroutineScope)
        var analyzerCache = composer.rememberedValue()
        if (analyzerInvalid || analyzerCache === empty) {
            analyzerCache = QrCodeAnalyzer(
                task, coroutineScope,
                ReceiverDispatchAction(
                    1, assembler, PublicKeyQrAssembler::class.java, "offer",
                    "offer(Ljava/lang/String;)Lcom/zaldavia/android/qr/PublicKeyQrResult;", 0, 14
                )
            )
            composer.updateRememberedValue(analyzerCache)
        }
        val analyzer = analyzerCache as QrCodeAnalyzer
        composer.endReplaceGroup()
        // Stays null when the composition is not hosted by MainActivity; the permission step
        // receives it as is.
        val activity: MainActivity? = if (context is MainActivity) context else null
        composer.startReplaceGroup(1061062189)
        val effectInvalid = composer.changedInstance(context) or composer.changedInstance(activity)
        var effectCache = composer.rememberedValue()
        if (effectInvalid || effectCache === empty) {
            effectCache = KeyOperationCoroutine(context, activity, permissionGranted, null, 16)
            composer.updateRememberedValue(effectCache)
        }
        val permissionEffect = effectCache as Function2<Any?, Any?, Any?>
        composer.endReplaceGroup()
        app.compose.bridge.ComposeCalls.LaunchedEffect(Unit, permissionEffect, composer)
        app.compose.bridge.Scaffold(
            null, app.compose.bridge.ComposeCalls.rememberComposableLambda(248036842, ArgsInvoker(dismiss, 13), composer), null, null, null, 0, 0L, 0L, null,
            app.compose.bridge.ComposeCalls.rememberComposableLambda(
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
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        // Receives the values after defaulting, together with the original defaults mask.
        recomposeScope.updateScope(QrScannerRestart(onScanned, onDismiss, strict, progress, changed, defaults))
    }
}
