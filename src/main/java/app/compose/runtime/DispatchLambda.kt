/*
 * Packs many two-argument callbacks into one Function2 class. The integer kind picks a branch in
 * invoke, and target holds the object that branch casts and works on, so each instance acts as one
 * fixed callback for its whole life. The branches copy HTTP headers, compare rectangles, and
 * forward snapshot change sets to a selector, a channel or an observer. Others emit composable
 * nodes, map alignments, check saveable values, validate flow emission contexts and compute sheet
 * anchors. Every cast of target and of the arguments is unchecked, so a caller must pair each kind
 * with the matching target type and argument types, or invoke throws ClassCastException.
 */
package app.compose.runtime

import android.graphics.RectF
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import app.anchors.AnchorConfig
import app.anchors.AnchorMap
import app.channels.SetChannel
import app.collections.PackedSetWrapper
import app.comparison.Comparisons
import app.context.ContextElement
import app.coordinates.Measurer
import app.coroutines.CoroutineLauncher
import app.coroutines.Job
import app.coroutines.JobKey
import app.errors.BranchException
import app.flow.ContextHolder
import app.geometry.Duration
import app.graphics.Canvas
import app.graphics.GraphicsConversions
import app.headers.HttpHeaderList
import app.headers.ResponseHolder
import app.http.HeaderRules
import app.internal.ScopedJob
import app.lambdas.ActionLambda
import app.lambdas.DrawLambda
import app.layers.GraphicsLayer
import app.layout.Alignment
import app.layout.BoxAlignment
import app.layout.ComposedModifier
import app.layout.Modifier
import app.layout.ModifierChain
import app.layout.ModifierElement
import app.layout.VerticalAlignment
import app.node.ComposeViewHolder
import app.node.NodeConstants
import app.node.NodeOwner
import app.node.UiNode
import app.util.MiscUtils
import app.pager.Buffer
import app.platform.ProvidedContent
import app.platform.RootContent
import app.platform.ViewBridge
import app.popup.DialogContent
import app.popup.PopupContent
import app.request.HeaderMap
import app.rows.Arrangements
import app.rows.RowPolicies
import app.rows.RowScope
import app.saving.SaveScope
import app.saving.StateSaver
import app.scrolling.ScrollController
import app.scrolling.ScrollMoveTask
import app.selection.Rect
import app.selection.Row
import app.selection.ScopeCheck
import app.selection.ScopeState
import app.sheet.AnchorBuilder
import app.sheet.SheetContent
import app.sheet.SheetStateHolder
import app.sheet.SheetValue
import app.snapshots.Observer
import app.snapshots.ScopeFilter
import app.snapshots.StateImpl
import app.ui.FieldContent
import app.ui.RowKt
import app.ui.Ticker
import app.units.LayoutDirection
import app.units.SizeLimits
import app.units.Timestamp
import app.units.Timestamp2
import app.updates.UpdaterHelpers
import com.zaldavia.android.crypto.pqc.CompositeCallbacks

/**
 * kind is fixed at construction and read on every call; any kind not matched by a branch falls
 * into the else branch, which treats target as a SheetStateHolder and the arguments as a size and
 * size limits.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Takes the target first and ignores the middle Int, so only target and kind end up stored.
     */
    constructor(target: Any?, unused: Int, kind: Int) : this(kind, target)

    /**
     * Wraps a save function as kind 9; the cast means the passed function must be a Lambda
     * subclass, or construction throws.
     */
    constructor(function: Function2<*, *, *>) : this(9, function as Lambda<*>)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (kind) {
            // Kind 25 replaces whatever list the holder's headers had under the name with the
            // given list.
            25 -> { val b = this.target as ResponseHolder; val s = arg1 as String; val list = arg2 as List<String>; b.headers.set(s, list); Unit }
            // Kind 26 appends the values to the map instead of replacing existing ones.
            26 -> { val b = this.target as HeaderMap; val s = arg1 as String; val list = arg2 as List<String>; b.addHeaderValues(s, list); Unit }
            // Kind 13 adds one request property and keeps any earlier values for the same key.
            13 -> { val b = this.target as HttpURLConnection; val s = arg1 as String; val s1 = arg2 as String; b.addRequestProperty(s, s1); Unit }
            // Kind 7 drops Content-Length and Content-Type entirely. Names in the multi set are
            // forwarded to the inner DispatchLambda one value per call. Other names go through as
            // one joined string, using "; " for Cookie and "," otherwise, so Accept with ["a",
            // "b"] becomes "a,b".
            7 -> { val s = arg1 as String; val l = arg2 as List<String>; val b = this.target as DispatchLambda; val missing = HttpHeaderList.values; if (!"Content-Length".equals(s) && !"Content-Type".equals(s)) { if (HeaderRules.multi.contains(s)) { for (hv in l) b.invoke(s, hv) } else { b.invoke(s, l.joinToString(if ("Cookie".equals(s)) "; " else ",")) } }; Unit }
            // Kind 24 returns a Boolean: mode 14 asks whether the two bounds overlap. Any other
            // mode asks whether the first rectangle's center lies in the second, with left and top
            // inclusive and right and bottom exclusive.
            24 -> { val a = arg1 as RectF; val b = arg2 as RectF; val h = target as CompositeCallbacks; val leftRect = GraphicsConversions.toBounds(a); val rightRect = GraphicsConversions.toBounds(b); when (h.mode) { 14 -> leftRect.overlaps(rightRect) else -> { val c = leftRect.center(); val c0 = Duration.first(c); val c1 = Duration.second(c); c0 >= rightRect.left && c0 < rightRect.right && c1 >= rightRect.top && c1 < rightRect.bottom } } }
            // Kind 0 queues changed items for a selector, but only while its state is at least
            // Idle, and skips any ScopeFilter that rejects flag 1.
            0 -> {
                val set = arg1 as Set<*>
                val selector = this.target as ReasonSelector
                var toResume: Continuation<Unit>? = null
                synchronized(selector.lock) {
                    if ((selector.state.value as RunState) >= RunState.Idle) {
                        val pending = selector.pending
                        if (set is PackedSetWrapper) {
                            val packed = set.backing
                            val elements = packed.elements
                            val metadata = packed.metadata
                            // The scan needs at least two metadata words; with fewer, lastIndex is
                            // negative and nothing is queued.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                // Each metadata word covers eight slots; a byte below 0x80 marks an occupied slot.
                                while (true) {
                                    var slot = metadata[i]
                                    // Words failing this test are skipped without looking at any
                                    // of their slots.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // count is 8 for every word before lastIndex and 7 at
                                        // lastIndex; with lastIndex 3, words 0 to 2 scan eight
                                        // slots and word 3 scans seven.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // A slot's element index is word times eight plus
                                                // slot, so word 2, slot 5 reads elements[21].
                                                val item = elements[(i shl 3) + j]
                                                if (item !is ScopeFilter || item.accepts(1)) {
                                                    pending.add(item)
                                                }
                                            }
                                            // Shifting by one byte brings the next slot's metadata
                                            // into the low byte tested above.
                                            slot = slot shr 8
                                        }
                                        // Only the word at lastIndex has a count other than 8, so
                                        // this ends the scan after that word.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            // Sets that are not packed are walked directly, using the same filter
                            // rule.
                            for (item in set) {
                                if (item is ScopeFilter && !item.accepts(1)) {
                                    continue
                                }
                                pending.add(item)
                            }
                        }
                        // The continuation is taken while the lock is held but resumed only after
                        // the synchronized block ends, so resumed code never runs under the
                        // selector's lock.
                        toResume = selector.takeContinuation()
                    }
                }
                toResume?.resumeWith(Result.success(Unit))
                Unit
            }
            // Kind 1 sends the whole set to the channel at most once per call, at the first
            // element that is not a ScopeFilter or accepts flag 4. An empty set, or one whose
            // elements all reject the flag, sends nothing.
            1 -> {
                val set = arg1 as Set<*>
                if (set is PackedSetWrapper) {
                    val packed = set.backing
                    val elements = packed.elements
                    val metadata = packed.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        // Each metadata word covers eight slots; a byte below 0x80 marks an occupied slot.
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val item = elements[(i shl 3) + j]
                                        if (item !is ScopeFilter || item.accepts(4)) {
                                            (this.target as SetChannel).trySend(set)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return Unit
                }
                val iterable: Iterable<*> = set
                // Empty collections return at once without starting iteration.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                for (item in iterable) {
                    if (item is ScopeFilter && !item.accepts(4)) {
                        continue
                    }
                    (this.target as SetChannel).trySend(set)
                    return Unit
                }
                Unit
            }
            // Kind 2 launches a ScrollMoveTask with the two offsets in the controller's scope and
            // returns true at once, without waiting for the move.
            2 -> { val x = (arg1 as Number).toFloat(); val y = (arg2 as Number).toFloat(); val sc = this.target as ScrollController; CoroutineLauncher.launch(sc.scope(), null, null, ScrollMoveTask(sc, x, y, null), 3); true }
            // Kind 22 ignores its second argument and always passes changedFlags(1) to the
            // content.
            22 -> { val b = arg1 as Composer; (this.target as FieldContent).Content(RuntimeUtils.changedFlags(1), b); Unit }
            20 -> { val b = arg1 as Composer; RowKt.render(this.target as Row, b, RuntimeUtils.changedFlags(1)); Unit }
            27 -> {
                val b = arg1 as Composer; val gp = (arg2 as Number).toInt()
                // The body runs unless the low two bits of the flags equal 2 and the composer is
                // skipping; with flags 2 during a skip, the whole group is skipped instead.
                if (((gp and 3) != 2) || !b.skipping) {
                    val arrangement = Arrangements.Start
                    val alignment = Alignment.CenterVertically
                    val target = this.target as Function3<RowScope, Composer, Int, Unit>
                    val baseModifier = Modifier.Companion
                    // The row always arranges from Start and centers vertically; 54 is passed to
                    // the policy call as its flags.
                    val policy = RowPolicies.rowMeasurePolicy(arrangement, alignment, b, 54)
                    val compositeKey = b.compoundKeyHash
                    val locals = b.currentLocals()
                    val modifier = ModifierChain.materialize(b, baseModifier)
                    val factory = UiNode.Constructor
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    b.startNode(); if (b.inserting) b.createNode(factory) else b.useNode()
                    RuntimeUtils.setNodeValue(b, policy, UiNode.SetMeasurePolicy)
                    RuntimeUtils.setNodeValue(b, locals, UiNode.SetLocals)
                    val setHash = UiNode.SetCompositeKeyHash
                    // The key hash is written on insertion or when the remembered value differs
                    // from the current compound key, which avoids redundant updates.
                    if (b.inserting || b.rememberedValue() != compositeKey) UpdaterHelpers.updateHash(compositeKey, b, compositeKey, setHash)
                    RuntimeUtils.setNodeValue(b, modifier, UiNode.SetModifier)
                    // The row's content is called with RowScope as receiver and 6 as its flags.
                    target.invoke(RowScope, b, 6)
                    b.endNode(true)
                } else { b.skipToGroupEnd() }; Unit
            }
            // Kind 14 accumulates change sets without locking. A null slot takes the set, a single
            // Set becomes a two-item list, and a List gets the set appended, so sets A, B, C
            // arriving in turn leave [A, B, C].
            14 -> {
                val set = arg1 as Set<*>
                val obs = this.target as Observer
                val pending: AtomicReference<Any?> = obs.pending
                while (true) {
                    val old = pending.get()
                    // Any other value in the slot fails through RuntimeUtils.fail.
                    val next: Collection<*> = if (old == null) set else if (old is Set<*>) listOf(old, set) else if (old is List<*>) old + listOf(set) else RuntimeUtils.fail("Unexpected notification")
                    // The compare-and-set is retried while the slot still holds old; if another
                    // thread changed it, the outer loop rebuilds next from the new value.
                    do {
                        if (pending.compareAndSet(old, next)) {
                            // After a successful swap, a notification is scheduled only when
                            // Observer.isPending reports it for this observer.
                            if (Observer.isPending(obs)) obs.callback.invoke(ActionLambda(19, obs))
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            // Kind 15 draws only when the owner's layout node is attached, under snapshot
            // observation keyed by layerChanged, and then clears dirty. A detached node is just
            // marked dirty.
            15 -> { val canvas = arg1 as Canvas; val layer = arg2 as GraphicsLayer; val owner = this.target as NodeOwner; if (owner.layoutNode.isAttached()) { val bridge = ComposeViewHolder.get(owner.layoutNode) as ViewBridge; val observer = bridge.snapshotObserver; val scope = NodeOwner.graphicsScope; observer.observe(owner, NodeConstants.layerChanged, DrawLambda(owner, canvas, layer, 7)); owner.dirty = false } else { owner.dirty = true }; Unit }
            // Kind 3 maps only the low 32 bits of the value through the vertical alignment with 0
            // as its first argument, and packs the result with 0 as the first int.
            3 -> { val l = (arg1 as Timestamp).value; Timestamp2(MiscUtils.packLongFromInts(0, (this.target as VerticalAlignment).map(0, (l and 4294967295L).toInt()))) }
            // Kind 4 maps the whole packed value through the box alignment with 0L and the layout
            // direction.
            4 -> { val l = (arg1 as Timestamp).value; val b = arg2 as LayoutDirection; Timestamp2((this.target as BoxAlignment).map(0L, l, b)) }
            // Kind 8 ignores its first argument; the index n is converted by the buffer and stored
            // as its position.
            8 -> { val n = (arg2 as Number).toInt(); val consumer = this.target as Buffer; val valConsumer = consumer.index(n); consumer.position.update(valConsumer); Unit }
            28 -> { val b = arg1 as Composer; (this.target as SheetContent).Content(RuntimeUtils.changedFlags(1), b); Unit }
            // Kind 16 follows the same skip rule as kind 27 but passes 0 as the content's flags.
            16 -> { val b = arg1 as Composer; val s = (arg2 as Number).toInt(); if (((s and 3) != 2) || !b.skipping) { (this.target as RootContent).Content(0, b) } else { b.skipToGroupEnd() }; Unit }
            // Kind 21 ignores its first argument and ticks with the duration's raw value.
            21 -> { val d = arg2 as Duration; val base = this.target as Ticker; val raw = d.value; base.tick(raw); Unit }
            // Kind 9 runs the wrapped save function and checks each non-null item against the
            // scope's validator when one exists, throwing on the first item it refuses. An empty
            // result yields null; otherwise a copied ArrayList is returned.
            9 -> { val scope = arg1 as SaveScope; val t = arg2 as Any?; val source = (this.target as Function2<SaveScope, Any?, List<Any?>>).invoke(scope, t); for (item in source) { if (item != null) { val checker = scope.validator; if (checker != null && !checker.canSave(item)) throw IllegalArgumentException("item can't be saved") } }; if (source.isEmpty()) null else ArrayList(source) }
            5 -> {
                // Kind 5 is one step of a fold over context elements: it adds one to the running
                // count when an element matches the same key in the holder's map.
                val childIndex = (arg1 as Number).toInt(); val element = arg2 as ContextElement; val childRef = element.key; val holder = this.target as ContextHolder; val candidate = holder.map.get(childRef)
                if (childRef === JobKey.instance) {
                    val expected = candidate as Job?
                    var currentJob: Job? = element as Job
                    // The walk climbs parent jobs only through ScopedJob links and stops at the
                    // expected job or at the first job that is not scoped.
                    while (currentJob != null) { if (currentJob === expected) break; if (currentJob !is ScopedJob) break; currentJob = currentJob.parent }
                    if (currentJob !== expected) throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${currentJob}, expected child of ${expected}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'".toString())
                    // The job step adds one only when the holder has a job; a job with no expected
                    // job passes the check without counting.
                    if (expected != null) childIndex + 1 else childIndex
                } else if (element !== candidate) { Int.MIN_VALUE } else childIndex + 1
            }
            11 -> { val b = arg1 as Composer; (this.target as PopupContent).Content(RuntimeUtils.changedFlags(1), b); Unit }
            12 -> { val b = arg1 as Composer; (this.target as DialogContent).Content(RuntimeUtils.changedFlags(1), b); Unit }
            17 -> { val b = arg1 as Composer; (this.target as ProvidedContent).Content(RuntimeUtils.changedFlags(1), b); Unit }
            // Kind 10 accepts only StateImpl. The inner value is saved through the StateSaver; a
            // null result yields null, and otherwise a new mutable state is created with the
            // original state's policy.
            10 -> { val s = arg1 as SaveScope; val b = arg2 as MutableState<*>; if (b !is StateImpl) throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()"); val r = this.target as StateSaver; val restored = r.save(s, b.value); if (restored != null) RuntimeUtils.mutableStateOf(restored, b.policy() as MutationPolicy<Any?>) else null }
            // Kind 23 compares two selection rectangles by their distance from the origin 0L.
            // Missing coordinates count as 0L, the second component decides first, and the first
            // component breaks ties.
            23 -> { val a = arg1 as Rect; val b = arg2 as Rect; val measurer = this.target as Measurer; val leftCoords = a.coordinates(); val rightCoords = b.coordinates(); val dLeft = leftCoords?.let { measurer.distance(it, 0L) }; val distLeft = dLeft ?: 0L; val distRight = rightCoords?.let { measurer.distance(it, 0L) } ?: 0L; if (Duration.second(distLeft) == Duration.second(distRight)) Comparisons.compare(Duration.first(distLeft), Duration.first(distRight)) else Comparisons.compare(Duration.second(distLeft), Duration.second(distRight)) }
            // Kind 19 ignores its first argument and returns the number only when the scope check
            // passes, otherwise null.
            19 -> { val l = (arg2 as Number).toLong(); val state = this.target as ScopeState; if (ScopeCheck.check(state, l)) l else null }
            // Kind 6 emits one virtual node per content function in the list, writes the key hash
            // as in kind 27, and calls the content inside that node with flags 0.
            6 -> { val b = arg1 as Composer; val n = (arg2 as Number).toInt(); if (((n and 3) != 2) || !b.skipping) { for (l in this.target as List<Function2<Composer, Int, Unit>>) { val hash = b.compoundKeyHash; val factory = UiNode.VirtualConstructor; b.startNode(); if (b.inserting) b.createNode(factory) else b.useNode(); val setHash = UiNode.SetCompositeKeyHash; if (b.inserting || b.rememberedValue() != hash) UpdaterHelpers.updateHash(hash, b, hash, setHash); l.invoke(b, 0); b.endNode(true) } } else { b.skipToGroupEnd() }; Unit }
            // Kind 18 is a fold step that appends each element to the modifier built so far; a
            // ComposedModifier is first built by its factory with this composer and then wrapped.
            18 -> { val defaults = arg1 as Modifier; val b = arg2 as ModifierElement; val factory = this.target as Composer; val second: Modifier = if (b is ComposedModifier) { val f = b.factory; ModifierChain.wrap(factory, f.invoke(Modifier.Companion, factory, 0) as Modifier) } else b; defaults.then(second) }
            else -> {
                // The default branch builds anchors from the maximum height and the size, then
                // picks a target value. Ordinal 0 keeps Hidden. Ordinals 1 and 2 prefer
                // PartiallyExpanded, then Expanded, then Hidden, according to which are anchored,
                // and any other ordinal throws BranchException.
                val size = (arg1 as Timestamp).value
                val limits = (arg2 as SizeLimits).value
                var value = SheetValue.Hidden
                val height = SizeLimits.maxHeight(limits)
                val holder = this.target as SheetStateHolder
                val builder = AnchorBuilder(height, size, holder)
                val config = AnchorConfig()
                builder.invoke(config)
                val anchors = config.anchors
                val anchorMap = AnchorMap(anchors)
                val ordinal = (holder.sheetState.currentValue.value as SheetValue).ordinal
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        throw BranchException(0)
                    }
                    var candidate = SheetValue.PartiallyExpanded
                    if (!anchors.containsKey(candidate)) {
                        candidate = SheetValue.Expanded
                        if (anchors.containsKey(candidate)) {
                            value = candidate
                        }
                    } else {
                        value = candidate
                    }
                }
                // The anchor map is returned together with the chosen value, so the caller gets
                // both from one call.
                Pair(anchorMap, value)
            }
        }
    }
}
