/*
 * Bundles about thirty unrelated actions behind one no-argument function object, choosing the
 * action by the integer kind and casting receiver and argument to whatever types that action
 * needs. Kinds 0 through 28 each have their own branch, and any other value runs the last branch.
 * Some branches only cause side effects and return Unit. Others return a built value such as a
 * File, an indication or ripple instance, a serial descriptor, a name map, a Position or the
 * Boolean true. The locals text, result and index are declared once and shared by the branches
 * that use them. DisposableNode relies on kind 0 to fill the reference it passes in.
 */
package app.decrypt

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.ViewGroup
import app.adapter.AccessibilityBridge
import app.adapter.FocusHostView
import app.adapter.KeyboardControllerImpl
import app.adapter.LinkOpener
import app.adapter.ScrollObservation
import app.adapter.SemanticsNodeEntry
import app.collect.CollectionUtils
import app.collect.EmptyMaps
import app.collect.ListUtils
import app.collect.MapUtils
import app.collections.NodeVector
import app.compose.runtime.CompositionHost
import app.compose.runtime.LazyValue
import app.compose.runtime.MutableValue
import app.coroutines.CoroutineLaunchers
import app.datastore2.DataStoreDelegate
import app.draganddrop.DropEvent
import app.draganddrop.DropTargetNode
import app.encrypt.BundleScreens
import app.flow.EventScope
import app.focus.FocusRequest
import app.focus.FocusTarget
import app.geometry.OffsetPacking
import app.gestures.StateLayer
import app.graphics.Bounds
import app.graphics.Position
import app.hashing.HashedSet
import app.indication.IndicationColors
import app.indication.IndicationFactory
import app.indication.IndicationInstance
import app.input.EditorValue
import app.input.ImeActionValue
import app.input.ImeOptions
import app.interop.EmbeddedHolder
import app.interop.EmbeddedView
import app.jsonsupport.NamingChecks
import app.kinds.EnumKindType
import app.kinds.ObjectKindType
import app.kinds.SealedKindType
import app.layout.DelegateHolderNode
import app.layout.HeadNode
import app.layout.KeyRecord
import app.layout.LayoutCoordinator
import app.layout.LookaheadHolder
import app.layout.LookaheadPass
import app.layout.LookaheadScopeWrapper
import app.layout.OwnerUtils
import app.layout.PlacementOwner
import app.layout.PlacementRequest
import app.layout.SemanticsProvider
import app.layout.ViewUtils
import app.math.MathUtils
import app.modifier.ChainNode
import app.pinning.ObservedState
import app.placement.ModifierLocals
import app.placement.PlacingScope
import app.result.ResultHandler
import app.result.ResultRegistration
import app.ripple.RippleColors
import app.ripple.RippleFactory
import app.ripple.RippleInstance
import app.scheduling.TokenScheduler
import app.scopes.BoundScope
import app.selection.FieldSelectionManager
import app.selection.SelectionController
import app.selection.SelectionGeometry
import app.semantics.SemanticsConfig
import app.serial.SealedDescriptorBuilder
import app.serial.SerializationFailure
import app.shared.PgpHelpers
import app.text.AnnotatedTextCache
import app.text.FieldSession
import app.text.HandleKind
import app.text.TextTransformScope
import app.textcore.AnnotationRange
import app.textcore.ErrorMessage
import app.textcore.LinkTarget
import app.textcore.TextBuilder
import app.textcore.TextRangePacking
import app.textcore.UrlLink
import app.ui3.EntryMatcher
import app.ui3.SheetEntry
import app.ui3.SheetHost
import app.ui3.SheetPosition
import app.ui3.SheetStateHolder
import app.ui3.SheetTransition
import app.units.IntSizeValue
import app.units.OffsetMath
import app.work.TokenProcessor
import app.work.WorkToken
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.w_2
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * The receiver and argument are untyped, so each kind decides what they must be; the secondary
 * constructors below fix the kind for three callers.
 */
class ActionLambda(val receiver: Any?, val kind: Int, val argument: Any?) :
    Lambda<Any?>(0), () -> Any? {
    /**
     * Dispatches on kind. If a receiver or argument is not the type that kind casts to, the call
     * throws ClassCastException instead of returning.
     */
    override fun invoke(): Any? {
        // Kind 24 uses text and kind 5 and kind 24 use result, while kind 17 uses index as its
        // loop counter starting from 0.
        var text: ErrorMessage? = null
        var result: Any? = null
        var index = 0
        when (kind) {
            // Reads the current modifier-local value for the given node and stores it in the
            // receiver's field a. DisposableNode.onReadsChanged then reads that field back as a
            // PinHandle.
            0 -> {
                (receiver as w_2).a = ViewUtils.readLocal(argument as DisposableNode, ModifierLocals.current)
                return Unit
            }
            // Calls host.removeInstance for every occupied slot of the hash set. Each metadata
            // word holds one byte per slot, covering eight slots.
            1 -> {
                val set = receiver as HashedSet
                val host = argument as CompositionHost
                val elements = set.elements
                val metadata = set.metadata
                // The group loop runs from 0 to metadata.size - 2, so when the metadata has fewer
                // than two words no slot is visited.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    // visits every occupied slot, eight slots per metadata word
                    while (true) {
                        var word = metadata[group]
                        // A word that satisfies this mask test is skipped as a whole, without
                        // checking its slots one by one.
                        if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L == -9187201950435737472L) {
                            // nothing to do for this group
                        } else {
                            // Groups before the last one give 8 slots and the last group gives 7.
                            // For example, with group 0 and lastGroup 2, the difference -2 inverts
                            // to 1, and 1 ushr 31 is 0, so 8 slots. At group == lastGroup the
                            // difference 0 inverts to -1, and -1 ushr 31 is 1, so 7 slots.
                            val slotCount = 8 - (((group - lastGroup).inv()) ushr 31)
                            for (slot in 0 until slotCount) {
                                // A low byte below 128 has its top bit clear, which marks an
                                // occupied slot. The element index is group * 8 + slot.
                                if ((0xffL and word) < 128L) {
                                    host.removeInstance(elements[(group shl 3) + slot])
                                }
                                // Shifts the next slot's byte into the low position for the next
                                // check.
                                word = word shr 8
                            }
                            // Only the last group has fewer than eight slots, so finishing a short
                            // group ends the scan.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Also ends the scan when the last group was skipped by the mask test.
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                return Unit
            }
            // Returns the preferences file for the delegate under the application files directory.
            // For example, a fileName of "settings" gives
            // filesDir/datastore/settings.preferences_pb. The file object is only built here;
            // nothing is created on disk.
            2 -> {
                val context = receiver as Context
                val name = (argument as DataStoreDelegate).fileName
                val fileName = name + ".preferences_pb"
                val filesDir: File = context.applicationContext.filesDir
                val path = "datastore/" + fileName
                return File(filesDir, path)
            }
            // Resolves the lazy colors and reads the event scope from the factory owner's
            // scopeState. It wraps both in a new StateLayer and returns a fresh IndicationInstance
            // on each call.
            3 -> {
                val colors = (receiver as LazyValue<*>).value as IndicationColors
                val factory = argument as IndicationFactory
                val scope = (factory.owner.scopeState.value) as EventScope
                val layer = StateLayer(scope, colors)
                return IndicationInstance(factory, colors, layer)
            }
            4 -> {
                // Does the same as kind 3 for ripples, except that scopeState is cast to
                // ObservedState before its value is read.
                val colors = (receiver as LazyValue<*>).value as RippleColors
                val factory = argument as RippleFactory
                val scope = ((factory.owner.scopeState as ObservedState).value) as EventScope
                val layer = StateLayer(scope, colors)
                return RippleInstance(factory, colors, layer)
            }
            // Returns a non-null receiver bounds unchanged. Otherwise it builds a rectangle at
            // offset 0 sized to the coordinator's measured size. It returns null when the
            // coordinator's tail is not attached.
            5 -> {
                val bounds = receiver as Bounds?
                if (bounds == null) {
                    var coordinator: LayoutCoordinator? = argument as LayoutCoordinator
                    if (!coordinator.tail().attached) {
                        coordinator = null
                    }
                    if (coordinator != null) {
                        result = ContactsComposables.rectFromOffsetAndSize(0L, BundleScreens.repackIntPair(coordinator.measuredSize))
                    }
                } else {
                    result = bounds
                }
                return result
            }
            // Walks the modifier chain and lets every semantics provider write into the
            // SemanticsConfig held in the receiver's field a. The whole walk is skipped when the
            // tail's aggregateKindSet lacks bit 8.
            6 -> {
                val nodes = (argument as KeyRecord).nodes
                val ref = receiver as w_2
                if (((nodes.tail as ChainNode).aggregateKindSet and 8) != 0) {
                    // Goes from head to tail through next, and only nodes whose kindSet has bit 8
                    // start a depth-first walk over their delegates.
                    var node: ChainNode? = nodes.head as HeadNode?
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: ChainNode? = node
                            var stack: NodeVector? = null
                            while (current != null) {
                                if (current is SemanticsProvider) {
                                    val provider = current
                                    // A clearing provider replaces ref.a with a fresh config, so
                                    // anything gathered earlier in the walk is dropped.
                                    if (provider.shouldClear()) {
                                        val config = SemanticsConfig()
                                        ref.a = config
                                        config.clearing = true
                                    }
                                    if (provider.shouldMerge()) {
                                        (ref.a as SemanticsConfig).merging = true
                                    }
                                    provider.populate(ref.a as SemanticsConfig)
                                } else if ((current.kindSet and 8) != 0 && current is DelegateHolderNode) {
                                    var delegate: ChainNode? = current.delegate
                                    var matches = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            matches++
                                            if (matches == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    val array = arrayOfNulls<ChainNode>(16)
                                                    stack = NodeVector(array)
                                                }
                                                // Pushes the first match before the second so that
                                                // both are visited later from the stack.
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match the walk goes straight on with that
                                    // delegate. With zero or several matches the next node is
                                    // taken from the stack.
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                current = ViewUtils.popNode(stack)
                            }
                        }
                        node = node.next
                    }
                }
                return Unit
            }
            // Places the owner's coordinator using the lookahead placing scope when one exists.
            // Otherwise it uses the placementScope of the owner, which must be a FocusHostView or
            // the cast throws.
            7 -> {
                val owner = receiver as PlacementOwner
                val lookahead = owner.coordinator().lookahead
                var scope: PlacingScope? = lookahead?.placingScope
                if (scope == null) {
                    scope = (OwnerUtils.requireOwner(owner.layoutNode) as FocusHostView).placementScope
                }
                val request = argument as PlacementRequest
                val layerBlock = request.layerBlock
                val layer = request.layer

                // An explicit layer takes priority over layerBlock. Without either, placeAt gets
                // null. In every case the request position is shifted by the coordinator's
                // offsetCorrection.
                if (layer != null) {
                    val coordinator = owner.coordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacingScope.prepare(scope, coordinator)
                    coordinator.placeWithLayer(OffsetMath.add(position, coordinator.offsetCorrection), zIndex, layer)
                } else if (layerBlock == null) {
                    val placeable = owner.coordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacingScope.prepare(scope, placeable)
                    placeable.placeAt(OffsetMath.add(position, placeable.offsetCorrection), zIndex, null)
                } else {
                    val placeable = owner.coordinator()
                    val position = request.position
                    val zIndex = request.zIndex
                    PlacingScope.prepare(scope, placeable)
                    placeable.placeAt(OffsetMath.add(position, placeable.offsetCorrection), zIndex, layerBlock)
                }
                return Unit
            }
            // Invokes the owner's placement callback with the pass wrapped in a
            // LookaheadScopeWrapper; with no callback nothing happens.
            8 -> {
                val callback = (receiver as LookaheadHolder).owner.placementCallback()
                if (callback != null) {
                    val pass = argument as LookaheadPass
                    callback.invoke(LookaheadScopeWrapper(pass))
                }
                return Unit
            }
            // Prefers the serializer's overridden descriptor and builds one from the argument name
            // only when none is set.
            9 -> {
                val serializer = receiver as EnumSerializer<*>
                val descriptor: SerialDescriptor? = serializer.overriddenDescriptor
                return descriptor ?: serializer.createUnmarkedDescriptor(argument as String)
            }
            // Builds a descriptor of the object kind with an empty descriptor array, passing the
            // serializer through for the remaining setup.
            10 -> {
                val serialName = receiver as String
                val kind = ObjectKindType.instance
                val descriptors = arrayOf<SerialDescriptor>()
                val serializer = argument as ObjectSerializer<*>
                return PgpHelpers.buildSerialDescriptorWithKind(
                    serialName, kind, descriptors, kotlinx.serialization.internal.m_2(0, serializer)
                )
            }
            // Hands the key event to FocusHostView.sendKeyEvent and returns its result unchanged.
            11 -> return FocusHostView.sendKeyEvent(receiver as FocusHostView, argument as KeyEvent)
            // Detaches the embedded view from the views handler without requesting a layout pass,
            // then drops both directions of the holder and layout-node mapping.
            12 -> {
                val view = receiver as FocusHostView
                val group: ViewGroup = view.`getAndroidViewsHandler$ui_release`()
                val holder = argument as EmbeddedView
                group.removeViewInLayout(holder)
                val layoutNodeToHolder: HashMap<KeyRecord, EmbeddedHolder> =
                    view.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // The holder-to-node entry must be removed first, because its removed value is the
                // key for the reverse map.
                val layoutNode = view.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                (layoutNodeToHolder as MutableMap<Any?, Any?>).remove(layoutNode)
                // Sets accessibility importance back to 0, which is the platform's auto setting,
                // since the holder no longer belongs to the hierarchy.
                holder.setImportantForAccessibility(0)
                return Unit
            }
            // Compares each range's current value with the value recorded last time. A missing
            // range or a missing old value counts as a delta of 0. For example, an old horizontal
            // value of 10 and a current value of 25 give a deltaX of 15.
            13 -> {
                val bridge = argument as AccessibilityBridge
                val observation = receiver as ScrollObservation
                val horizontalRange = observation.horizontalRange
                val verticalRange = observation.verticalRange
                val oldHorizontal = observation.oldHorizontalValue
                val oldVertical = observation.oldVerticalValue
                val deltaX = if (horizontalRange != null && oldHorizontal != null)
                    ((horizontalRange.valueProvider as () -> Any?).invoke() as Number).toFloat() - oldHorizontal else 0.0f
                val deltaY = if (verticalRange != null && oldVertical != null)
                    ((verticalRange.valueProvider as () -> Any?).invoke() as Number).toFloat() - oldVertical else 0.0f
                // Only an actual scroll refreshes the focused node's screen bounds, invalidates
                // the view, and records the ranges for the scrolled node. IllegalStateException
                // from the bounds refresh is swallowed.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val viewId = bridge.semanticsIdToViewId(observation.semanticsId)
                    val focused = bridge.currentSemanticsNodes().get(bridge.focusedVirtualViewId) as SemanticsNodeEntry?
                    if (focused != null) {
                        try {
                            val nodeInfo = bridge.focusedNodeInfo
                            if (nodeInfo != null) {
                                val rect: Rect = bridge.boundsInScreen(focused)
                                nodeInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // ignore invalid state
                        }
                    }
                    bridge.view.invalidate()
                    // The ranges are stored and the subtree change is reported only when the
                    // scrolled node is still present with a layoutNode.
                    val entry = bridge.currentSemanticsNodes().get(viewId) as SemanticsNodeEntry?
                    if (entry != null) {
                        val node = entry.node
                        if (node != null) {
                            val layoutNode = node.layoutNode
                            if (layoutNode != null) {
                                if (horizontalRange != null) {
                                    bridge.horizontalScrollRanges.put(viewId, horizontalRange)
                                }
                                if (verticalRange != null) {
                                    bridge.verticalScrollRanges.put(viewId, verticalRange)
                                }
                                bridge.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // Runs whether or not anything scrolled, so the next call measures its deltas from
                // these values.
                if (horizontalRange != null) {
                    observation.oldHorizontalValue = (horizontalRange.valueProvider as () -> Any?).invoke() as Float?
                }
                if (verticalRange != null) {
                    observation.oldVerticalValue = (verticalRange.valueProvider as () -> Any?).invoke() as Float?
                }
                return Unit
            }
            // Removes the handler while holding the tracker lock. Tracking stops only when this
            // removal succeeded and left the listener set empty. A handler that is not in the set
            // leaves tracking untouched.
            14 -> {
                val tracker = (receiver as ResultRegistration).tracker
                val handler = argument as ResultHandler
                synchronized(tracker.lock) {
                    if ((tracker.listeners as LinkedHashSet<Any?>).remove(handler)) {
                        if ((tracker.listeners as LinkedHashSet<Any?>).isEmpty()) {
                            tracker.stopTracking()
                        }
                    }
                }
                return Unit
            }
            // Builds a descriptor of the sealed kind with no explicit element descriptors. The
            // SealedDescriptorBuilder, given the serializer and 1, does the rest of the setup.
            15 -> {
                val serialName = receiver as String
                val kind = SealedKindType.instance
                val descriptors = arrayOf<SerialDescriptor>()
                val serializer = argument as SealedClassSerializer<*>
                return PgpHelpers.buildSerialDescriptorWithKind(
                    serialName, kind, descriptors, SealedDescriptorBuilder(serializer, 1)
                )
            }
            // Writes the new editor value into the state only when its selection or composition
            // differs from the stored one. A value that differs only in other fields is not
            // written.
            16 -> {
                val newValue = receiver as EditorValue
                val selection = newValue.selection
                val state = argument as MutableValue<Any?>
                if (!TextRangePacking.isSame(selection, (state.value as EditorValue).selection) ||
                    newValue.composition != (state.value as EditorValue).composition
                ) {
                    state.value = newValue
                }
                return Unit
            }
            // Rebuilds the annotated text. With no transforms it reuses the cached text. Otherwise
            // it starts from the source and applies each transform in list order.
            17 -> {
                val cache = receiver as AnnotatedTextCache?
                var built: ErrorMessage?
                if (cache != null) {
                    val transforms = cache.transforms
                    if (transforms.isEmpty()) {
                        built = cache.cached
                    } else {
                        val builder = TextBuilder()
                        builder.append(cache.source)
                        val scope = TextTransformScope(builder)
                        val size = transforms.size
                        while (index < size) {
                            (transforms.get(index) as (Any?) -> Any?).invoke(scope)
                            ++index
                        }
                        built = builder.build()
                    }
                    // Stores the built text in the cache even when it is null. A null result falls
                    // through to the argument, and a null cache goes straight to the argument.
                    cache.cached = built
                    if (built != null) {
                        return built
                    }
                }
                built = argument as ErrorMessage?
                return built
            }
            // Passes the configured IME action to the session's handler and always reports true.
            18 -> {
                val handler = (receiver as FieldSession).onImeAction
                val action = (argument as ImeOptions).action
                handler.invoke(ImeActionValue(action))
                return true
            }
            // An unfocused field only requests focus. An already focused field shows the keyboard
            // when one is available. Both paths return true.
            19 -> {
                val session = receiver as FieldSession
                val focusRequest = argument as FocusRequest
                if (!session.hasFocus()) {
                    focusRequest.request()
                } else {
                    val keyboard = session.keyboard
                    if (keyboard != null) {
                        (keyboard as KeyboardControllerImpl).show()
                    }
                }
                return true
            }
            // Opens the link only when the annotation's target is a UrlLink; the opener's
            // IllegalArgumentException is swallowed and other targets are ignored.
            20 -> {
                val target = (receiver as AnnotationRange).item as LinkTarget?
                val opener = argument as LinkOpener
                if (target is UrlLink) {
                    try {
                        opener.open(target.url)
                    } catch (e: IllegalArgumentException) {
                        // ignore
                    }
                }
                return Unit
            }
            // Forwards the drop event to the node's onEvent callback.
            21 -> {
                (receiver as DropTargetNode).onEvent.invoke(argument as DropEvent)
                return Unit
            }
            // Maps every alternative name found in the element annotations to its element index,
            // after NamingChecks.validate has run on the descriptor and json.
            22 -> {
                val descriptor = receiver as SerialDescriptor
                val json = argument as kotlinx.serialization.json.b_2
                val map = LinkedHashMap<String, Int>()
                NamingChecks.validate(descriptor, json)
                val count = descriptor.f()
                for (element in 0 until count) {
                    val annotations = descriptor.h(element)
                    val list = ArrayList<Any?>()
                    for (item in annotations) {
                        if (item is kotlinx.serialization.json.k) {
                            list.add(item)
                        }
                    }
                    // For each element index from 0 up to descriptor.f(), this filters the
                    // annotations down to kotlinx.serialization.json.k instances and reduces them
                    // with singleOrNullOf.
                    val namesAnnotation = CollectionUtils.singleOrNullOf(list) as kotlinx.serialization.json.k?
                    if (namesAnnotation != null) {
                        val names = namesAnnotation.names
                        if (names != null) {
                            for (name in names) {
                                val kindName = if (descriptor.e() == EnumKindType.instance) "enum value" else "property"
                                // A name already in the map throws SerializationFailure, including
                                // a name repeated within the same element. For example, element 0
                                // and element 2 both listing "id" fail on element 2. The message
                                // says "enum value" when the descriptor kind is EnumKindType and
                                // "property" otherwise.
                                if (map.containsKey(name)) {
                                    val message = "The suggested name '$name' for " + kindName + " " +
                                            descriptor.g(element) + " is already one of the names for " + kindName + " " +
                                            descriptor.g((MapUtils.valueOf(name, map) as Number).toInt()) + " in " + descriptor
                                    throw SerializationFailure(message)
                                }
                                map.put(name, element)
                            }
                        }
                    }
                }
                // An empty result is replaced by the shared EmptyMaps instance.
                return if (map.isEmpty()) EmptyMaps.instance else map
            }
            // Computes the position of the handle being dragged, using the container size read
            // from the state.
            23 -> {
                val controller = receiver as SelectionController
                val size = ((argument as MutableValue<*>).value as IntSizeValue).packed
                val range = controller.selection()

                // With no selection or no dragging handle, the fixed fallback constant is
                // returned. A Cursor handle throws, because this container rejects cursors.
                val position = if (range != null) {
                    when (controller.draggingHandle()) {
                        null -> 9205357640488583168L
                        HandleKind.SelectionStart -> SelectionGeometry.handlePosition(controller, size, range.start)
                        HandleKind.SelectionEnd -> SelectionGeometry.handlePosition(controller, size, range.end)
                        HandleKind.Cursor -> throw IllegalStateException("SelectionContainer does not support cursor")
                    }
                } else {
                    9205357640488583168L
                }
                return Position(position)
            }
            // Computes a point on the line under the dragged handle. It returns the fallback
            // constant unless a drag position, non-empty session text and a dragging handle all
            // exist.
            24 -> {
                val manager = receiver as FieldSelectionManager
                val size = ((argument as MutableValue<*>).value as IntSizeValue).packed
                val dragPosition = manager.dragPosition()
                val packedPosition = run l3@{
                    if (dragPosition != null) {
                        val rawPosition = dragPosition.packed
                        val session = manager.session
                        if (session != null) {
                            text = session.textHolder.text
                            result = text
                        }
                        if (result != null && text!!.text.length != 0) {
                            val handle = manager.draggingHandleState.value as HandleKind?
                            if (handle != null) {
                                // The start and Cursor handles take the high 32 bits of the packed
                                // selection, and the end handle takes the low 32 bits. For
                                // example, a selection with start 3 and end 7 gives offset 3 for
                                // the start handle and 7 for the end handle.
                                val packedOffset = when (handle) {
                                    HandleKind.SelectionStart, HandleKind.Cursor -> {
                                        val selection = manager.currentValue().selection
                                        selection shr 32
                                    }
                                    HandleKind.SelectionEnd -> {
                                        val selection = manager.currentValue().selection
                                        selection and 0xffffffffL
                                    }
                                }

                                val offset = packedOffset.toInt()
                                val layoutSession = manager.session
                                if (layoutSession != null) {
                                    val layout = layoutSession.layoutResult()
                                    if (layout != null) {
                                        val textSession = manager.session
                                        if (textSession != null) {
                                            val currentText = textSession.textHolder.text
                                            if (currentText != null) {
                                                // Maps the offset into transformed text and clamps
                                                // it to 0 through the text length, so lineForOffset
                                                // always gets an index within the text.
                                                val clampedOffset = MathUtils.clampInt(
                                                    manager.offsetMapping.originalToTransformed(offset),
                                                    0,
                                                    currentText.text.length
                                                )
                                                val x = Position.xOf(layout.toLayoutPosition(rawPosition))
                                                val layoutData = layout.layoutData
                                                val line = layoutData.lineForOffset(clampedOffset)
                                                val multiLine = layoutData.multiLine
                                                val left = layoutData.lineLeft(line)
                                                val right = layoutData.lineRight(line)
                                                // Keeps the drag x inside the line's horizontal
                                                // extent, taking min and max because lineLeft may
                                                // exceed lineRight.
                                                val clampedX = MathUtils.clampFloat(x, Math.min(
                                                    left,
                                                    right
                                                ), Math.max(left, right))
                                                // With a zero size, or when the clamp moved x by no
                                                // more than half the width (the high half of size),
                                                // the result is the clamped x at the vertical centre
                                                // of the line. For example, with width 100 the limit
                                                // is 50, so x 170 clamped to 110 falls back. A line
                                                // with top 10 and bottom 30 gives y 20.
                                                if (IntSizeValue.equalsPacked(size, 0L) ||
                                                    !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)
                                                ) {
                                                    val top = multiLine.lineTop(line)
                                                    return@l3 OffsetPacking.pack(clampedX, (multiLine.lineBottom(line) - top) / 2 + top)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    9205357640488583168L
                }
                return Position(packedPosition)
            }
            // Stores the target's focus state in the receiver's field a.
            25 -> {
                (receiver as w_2).a = (argument as FocusTarget).focusState()
                return Unit
            }
            26 -> {
                (receiver as TokenProcessor).release(argument as WorkToken)
                return Unit
            }
            // Launches the sheet transition in the bound scope only when confirmValueChange
            // approves PartiallyExpanded, and reports true even if it does not.
            27 -> {
                val holder = receiver as SheetStateHolder
                if ((holder.swipeState.confirmValueChange.invoke(SheetPosition.PartiallyExpanded)) as Boolean) {
                    CoroutineLaunchers.launchIn(argument as BoundScope, null, null, SheetTransition(holder, null, 5), 3)
                }
                return true
            }
            // Leaves the host's current entry alone. Any other entry is removed from the list
            // through the matcher, and the host scope is invalidated when both scope and owner
            // exist.
            28 -> {
                val entry = receiver as SheetEntry
                val host = argument as SheetHost
                if (entry != host.current) {
                    ListUtils.removeMatching(host.entries, EntryMatcher(entry, 1))
                    val scope = host.scope
                    if (scope != null) {
                        val owner = scope.owner
                        if (owner != null) {
                            owner.invalidateScope(scope, null)
                        }
                    }
                }
                return Unit
            }
            else -> {
                (receiver as TokenScheduler).stop(argument as WorkToken, false)
                return Unit
            }
        }
    }

    /**
     * Fixes kind 6, with the argument order swapped so that ref becomes the receiver and
     * layoutNode the argument.
     */
    constructor(layoutNode: KeyRecord, ref: w_2) : this(ref, 6, layoutNode)
    /**
     * Fixes kind 20, with range as the receiver and opener as the argument.
     */
    constructor(cache: AnnotatedTextCache?, range: AnnotationRange, opener: LinkOpener) : this(range, 20, opener)
    /**
     * Fixes kind 26, with the processor as the receiver and the token as the argument.
     */
    constructor(processor: TokenProcessor, token: WorkToken, flag: Boolean) : this(processor, 26, token)
}
