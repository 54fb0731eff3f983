/*
 * Bundles many unrelated zero-argument actions into one Function0 whose invoke switches on opcode,
 * with receiver and payload holding that action's two inputs. Each branch casts receiver and
 * payload to the types it expects, so a mismatched pair fails with a ClassCastException only when
 * invoke runs, not at construction. Branches that only act, such as placement, semantics merging,
 * view removal or listener removal, return Unit. The others return a value: a serial descriptor, a
 * name map, a File, an effect or indicator instance, a Boolean, styled text or a packed offset.
 * Apart from the three fields, the only state a branch touches is what its receiver or payload
 * exposes, such as a Ref.ObjectRef it writes into.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class)

package app.export

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import animation.ScopedAnimator
import datastore.DataStoreName
import draw.DrawNode
import draw.DrawTarget
import effects.EffectConfig
import effects.EffectInstance
import effects.EffectNode
import focus.FocusNode
import focus.FocusRequest
import geometry.Bounds
import geometry.PackedOffset
import helpers.Helpers
import indicators.IndicatorConfig
import indicators.IndicatorInstance
import indicators.IndicatorNode
import input.EditorValue
import input.ImeActionValue
import input.ImeOptions
import interop.HolderView
import interop.ViewHolder
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import jobs.JobLauncher
import jsonsupport.NamingSupport
import kinds.EnumKinds
import kinds.PolymorphicKinds
import kinds.StructureKinds
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeIntrinsics
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import launching.LaunchScope
import layout.LayoutLocals
import layout.PlaceableItem
import layout.PlacementContext
import layoutnode.CallbackHolder
import layoutnode.ConfigContributor
import layoutnode.DelegateHolderNode
import layoutnode.DelegatePart
import layoutnode.DelegateScope
import layoutnode.LayoutCoordinator
import layoutnode.NodeHelpers
import layoutnode.OwnerLookup
import layoutnode.PlaceableNode
import layoutnode.PlacementDelegate
import layoutnode.TailNode
import layoutnode.TreeNode
import lazystate.LazyValue
import modifier.ModifierNode
import navigation.EntryController
import packing.Offsets
import platform.AccessibilityBridge
import platform.DefaultKeyboardControl
import platform.HostView
import platform.ScrollObservation
import platform.SemanticsNodeEntry
import platform.UriOpener
import rects.RectFactory
import richtext.LinkTarget
import richtext.RangeItem
import richtext.StyledText
import richtext.StyledTextBuilder
import richtext.TextRanges
import richtext.UrlLink
import routes.EntryHandler
import routes.RouteEntry
import runtime.MutableValue
import runtime.ObservableValue
import runtime.ScopeOwner
import scopes.ScopeHandle
import semantics.SemanticsConfig
import serial.BuilderLambda
import serial.NamingException
import app.keydetail.SheetExpandLambda
import sheets.PredicateLambda
import sheets.SheetItem
import sheets.SheetModel
import sheets.SheetPosition
import sheets.SheetRegistry
import textfield.BuilderScope
import textfield.DragHandle
import textfield.FieldState
import textfield.TextDecorations
import textselection.FieldSelectionManager
import textselection.SelectionHelpers
import textselection.SelectionState
import units.OffsetMath
import units.PackedSize
import vectors.NodeVector
import collection.HashedObjectSet

/** Zero-argument lambda whose body is chosen by [opcode]. */
class DispatchLambda(
    val receiver: Any?,
    val opcode: Int,
    val payload: Any?,
) : Function0<Any?> {

    /**
     * Stores result as receiver and node as payload under opcode 8, so invoke folds the node's
     * semantics contributions into result.element.
     */
    constructor(node: TreeNode, result: Ref.ObjectRef<Any?>) : this(result, 8, node)

    /**
     * Stores item as receiver and opener as payload under opcode 21, so invoke opens the item's
     * link when it is a URL link.
     */
    constructor(decorations: TextDecorations, item: RangeItem, opener: UriOpener) : this(item, 21, opener)

    /**
     * Stores handler as receiver and entry as payload under opcode 26, so invoke passes the entry
     * to the handler.
     */
    constructor(handler: EntryHandler, entry: RouteEntry, flag: Boolean) : this(handler, 26, entry)

    /**
     * Opcodes 0 through 28 each have their own branch. Any other value reaches the final branch,
     * which removes payload as a RouteEntry from the receiver EntryController with false as the
     * second argument.
     */
    override fun invoke(): Any? {
        return when (opcode) {
            // Reads the layout local through the payload node and stores it in the receiver ref
            // for the caller to pick up after invoke returns.
            0 -> {
                (receiver as Ref.ObjectRef<Any?>).element =
                    NodeHelpers.readLocal(payload as LocalReaderNode, LayoutLocals.local)
                Unit
            }
            // Calls owner.onObject for every occupied element of the hashed set, walking its
            // metadata words and the matching element slots in parallel.
            1 -> {
                val set = receiver as HashedObjectSet
                val owner = payload as ScopeOwner
                val elements = set.elements
                val metadata = set.metadata
                // Each metadata long covers 8 slots. With fewer than two longs, lastIndex is
                // negative and no element is visited.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // each metadata byte below 0x80 marks an occupied slot
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // The count is 8 while i is below lastIndex and 7 once i equals
                            // lastIndex. For example, with 3 metadata longs, lastIndex is 1: word
                            // 0 checks 8 slots, and word 1 gives ((1 - 1).inv() ushr 31) = 1, so
                            // it checks 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    // Group i, byte j maps to element index i * 8 + j, and
                                    // shifting slot right by 8 brings the next byte into the low
                                    // position.
                                    owner.onObject(elements[(i shl 3) + j])
                                }
                                slot = slot shr 8
                            }
                            // A short group happens only on the last word, so the loop stops there
                            // once that word has been scanned.
                            if (count != 8) {
                                break
                            }
                        }
                        // This also ends the loop when the last word's group test fails and the
                        // counting branch is skipped.
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            // Builds the descriptor for a sealed class named by receiver, with no type parameters.
            // The element setup is left to a BuilderLambda bound to the serializer.
            2 -> {
                val name = receiver as String
                val kind = PolymorphicKinds.sealed
                val descriptors = arrayOf<SerialDescriptor>()
                val serializer = payload as SealedClassSerializer<*>
                Helpers.buildDescriptor(name, kind, descriptors, BuilderLambda(serializer, 1))
            }
            // Maps every alternative name from a single JsonNames annotation to its element
            // ordinal, so decoding can resolve those names to that element.
            3 -> {
                val descriptor = receiver as SerialDescriptor
                val json = payload as Json
                val map: MutableMap<String, Int> = LinkedHashMap()
                NamingSupport.namingStrategy(descriptor, json)
                val count = descriptor.elementsCount
                for (ordinal in 0 until count) {
                    // singleOrNull yields null when an element has no JsonNames or has more than
                    // one, and in both cases that element adds no names.
                    val jsonNames = descriptor.getElementAnnotations(ordinal)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()
                    if (jsonNames != null) {
                        for (name in jsonNames.names) {
                            val verb = if (descriptor.kind == EnumKinds.enumKind) {
                                "enum value"
                            } else {
                                "property"
                            }
                            // Two elements may not share an alternative name. For example, if
                            // element 0 lists "b" and element 2 also lists "b", the second put
                            // hits this check and throws, naming element 2 and then element 0.
                            if (map.containsKey(name)) {
                                val message =
                                    "The suggested name '$name' for $verb ${descriptor.getElementName(ordinal)} is already one of the names for $verb " +
                                            "${descriptor.getElementName(map.getValue(name))} in $descriptor"
                                throw NamingException(message)
                            }
                            map[name] = ordinal
                        }
                    }
                }
                // When no element carries names, the empty LinkedHashMap is dropped and the shared
                // empty map is returned instead.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            // Resolves the file for the named preferences store under the application's files
            // directory.
            4 -> {
                val context = receiver as Context
                val name = (payload as DataStoreName).name
                // A store named "settings" resolves to filesDir/datastore/settings.preferences_pb.
                // The application context is used, so the path does not depend on which Context
                // was captured.
                val fileName = name + ".preferences_pb"
                val filesDir = context.applicationContext.filesDir
                File(filesDir, "datastore/" + fileName)
            }
            // Reads the current config from the observable receiver and builds an effect instance
            // whose animator runs in the host node's scope.
            5 -> {
                val config = (receiver as ObservableValue).value as EffectConfig
                val node = payload as EffectNode
                val scope = node.host.scopeValue.value as ScopeHandle
                val animator = ScopedAnimator(scope, config)
                EffectInstance(node, config, animator)
            }
            // Works like opcode 5 for indicators, except that the host's scope value is read
            // through a LazyValue, so it is produced on first access.
            6 -> {
                val config = (receiver as ObservableValue).value as IndicatorConfig
                val node = payload as IndicatorNode
                val scope = (node.host.scopeValue as LazyValue).value as ScopeHandle
                val animator = ScopedAnimator(scope, config)
                IndicatorInstance(node, config, animator)
            }
            // Returns the supplied bounds when there are any. Otherwise it returns a rect at the
            // zero offset with the coordinator's measured size, or null if the tail node is
            // detached and no size can be trusted.
            7 -> {
                val bounds = receiver as Bounds?
                if (bounds == null) {
                    val coordinator = payload as LayoutCoordinator
                    if (coordinator.tailNode().isAttached) {
                        RectFactory.fromOffsetAndSize(0L, Helpers.toFloatSize(coordinator.measuredSize))
                    } else {
                        null
                    }
                } else {
                    bounds
                }
            }
            // Folds the semantics config of every node carrying kind bit 8 into result.element. It
            // walks from the chain tail toward the head through parent links and expands delegate
            // holders depth-first along the way.
            8 -> {
                val chain = (payload as TreeNode).nodes
                val result = receiver as Ref.ObjectRef<Any?>
                // The head's aggregateKinds summarises the whole chain, so when bit 8 is clear
                // there, no node can contribute and the walk is skipped.
                if (((chain.head as ModifierNode).aggregateKinds and 8) != 0) {
                    var node: ModifierNode? = chain.tail as TailNode
                    while (node != null) {
                        if ((node.kinds and 8) != 0) {
                            var current: ModifierNode? = node
                            var stack: NodeVector? = null
                            while (current != null) {
                                if (current is ConfigContributor) {
                                    // A clearing node replaces result.element with a fresh config,
                                    // discarding whatever earlier nodes applied.
                                    if (current.shouldClear()) {
                                        val config = SemanticsConfig()
                                        result.element = config
                                        config.clearing = true
                                    }
                                    // This cast requires that result.element already holds a
                                    // SemanticsConfig, set by a clearing node or by the caller.
                                    if (current.shouldMerge()) {
                                        (result.element as SemanticsConfig).merging = true
                                    }
                                    current.applyTo(result.element as SemanticsConfig)
                                } else if ((current.kinds and 8) != 0 && current is DelegateHolderNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kinds and 8) != 0) {
                                            // The first match becomes current without allocating
                                            // anything. When a second match turns up, that first
                                            // match moves onto the stack together with each later
                                            // one, so all of them are visited through popOrNull.
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                // The stack is created only once a holder has two or
                                                // more matching delegates, starting with capacity
                                                // 16.
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // a single matching delegate is visited directly
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // This runs for a plain node, a holder with no matching delegate,
                                // or a holder with several. Here the next pending node comes off
                                // the stack, and null ends this node's subtree.
                                current = NodeHelpers.popOrNull(stack)
                            }
                        }
                        // Moving to parent means nodes nearer the tail are applied before nodes
                        // nearer the head. A later clearing node therefore discards what the
                        // tail-side nodes set.
                        node = node.parent
                    }
                }
                Unit
            }
            // Places the coordinator at the placeable's position shifted by the coordinator's
            // origin offset, passing on the placeable's z-index.
            9 -> {
                val delegate = receiver as PlacementDelegate
                val lookahead = delegate.coordinator().lookahead
                // The lookahead's placement scope is used when one exists. Otherwise requireOwner
                // supplies the host view's scope, and that cast assumes the owner is a HostView.
                val scope: PlacementContext = lookahead?.placementScope
                    ?: (OwnerLookup.requireOwner(delegate.layoutNode) as HostView).placementScope
                val placeable = payload as PlaceableNode
                val layerBlock = placeable.layerBlock
                val layer = placeable.layer
                // An explicit layer takes precedence over a layer block. In every branch,
                // trackPlacement registers the target with the scope before the place call.
                if (layer != null) {
                    val coordinator = delegate.coordinator()
                    val position = placeable.position
                    val zIndex = placeable.zIndex
                    PlacementContext.trackPlacement(scope, coordinator)
                    coordinator.placeWithLayer(OffsetMath.plus(position, coordinator.originOffset), zIndex, layer)
                } else if (layerBlock == null) {
                    val target: PlaceableItem = delegate.coordinator()
                    val position = placeable.position
                    val zIndex = placeable.zIndex
                    PlacementContext.trackPlacement(scope, target)
                    target.placeAt(OffsetMath.plus(position, target.originOffset), zIndex, null)
                } else {
                    val target: PlaceableItem = delegate.coordinator()
                    val position = placeable.position
                    val zIndex = placeable.zIndex
                    PlacementContext.trackPlacement(scope, target)
                    target.placeAt(OffsetMath.plus(position, target.originOffset), zIndex, layerBlock)
                }
                Unit
            }
            // Runs the target's current callback, if any, against a scope wrapping the payload
            // part. When the callback is null, nothing runs.
            10 -> {
                val callback = (receiver as CallbackHolder).target.callback()
                if (callback != null) {
                    val part = payload as DelegatePart
                    callback.invoke(DelegateScope(part))
                }
                Unit
            }
            // Uses the serializer's overridden descriptor if it has one. Otherwise it builds a
            // plain enum descriptor from the serial name held in payload.
            11 -> {
                val serializer = receiver as EnumSerializer<*>
                val descriptor = serializer.overriddenDescriptor
                descriptor ?: serializer.createUnmarkedDescriptor(payload as String)
            }
            // Builds the descriptor for an object serializer named by receiver, with object kind
            // and no type parameters. IndexedLambda 29 fills in the elements from the serializer.
            12 -> {
                val name = receiver as String
                val kind = StructureKinds.objectKind
                val descriptors = arrayOf<SerialDescriptor>()
                val serializer = payload as ObjectSerializer<*>
                Helpers.buildDescriptor(name, kind, descriptors, IndexedLambda(29, serializer))
            }
            // Hands the key event to the host view and returns whatever sendKeyEvent returns.
            13 -> HostView.sendKeyEvent(receiver as HostView, payload as KeyEvent)
            // Detaches an embedded Android view from the host's views handler and drops both
            // directions of its node-to-holder mapping.
            14 -> {
                val hostView = receiver as HostView
                val group: ViewGroup = hostView.androidViewsHandler
                val holder = payload as HolderView
                val view: View = holder
                group.removeViewInLayout(view)
                val layoutNodeToHolder: HashMap<TreeNode, ViewHolder> =
                    hostView.androidViewsHandler.layoutNodeToHolder
                // The node has to be taken out of holderToLayoutNode first, because it is the key
                // for the reverse removal on the next line. A holder with no entry yields a null
                // key here.
                val layoutNode = hostView.androidViewsHandler.holderToLayoutNode.remove(holder)
                TypeIntrinsics.asMutableMap(layoutNodeToHolder).remove(layoutNode)
                // Zero is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, which hands the view's
                // accessibility importance back to the platform.
                view.importantForAccessibility = 0
                Unit
            }
            // Compares each scroll range's current value with the value recorded last time. If
            // either axis moved, it refreshes the accessibility state of the focused node and the
            // scrolled node.
            15 -> {
                val bridge = payload as AccessibilityBridge
                val observation = receiver as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val oldX = observation.oldXValue
                val oldY = observation.oldYValue
                // An axis without a range or without a recorded old value counts as unmoved. On
                // the first observation both old values are null, so nothing is reported and only
                // the baseline is stored.
                val deltaX = if (horizontal != null && oldX != null) {
                    horizontal.value.invoke() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    vertical.value.invoke() - oldY
                } else {
                    0.0f
                }
                // For example, an old X of 10 and a current X of 25 give deltaX 15, which triggers
                // the update even when Y is unchanged.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val virtualId = bridge.toVirtualId(observation.semanticsNodeId)
                    val focused = bridge.currentSemanticsNodes().get(bridge.focusedVirtualViewId) as SemanticsNodeEntry?
                    if (focused != null) {
                        try {
                            val focusedInfo = bridge.currentlyFocusedNodeInfo
                            if (focusedInfo != null) {
                                val rect: Rect = bridge.boundsInScreen(focused)
                                focusedInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // keep going without updating the bounds
                        }
                    }
                    // The host view is invalidated whenever a scroll is detected, whether or not
                    // the scrolled node is still found in the current semantics map.
                    bridge.view.invalidate()
                    val entry = bridge.currentSemanticsNodes().get(virtualId) as SemanticsNodeEntry?
                    if (entry != null) {
                        val semanticsNode = entry.node
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    bridge.horizontalScrollRanges.set(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    bridge.verticalScrollRanges.set(virtualId, vertical)
                                }
                                bridge.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // The current values are recorded even when nothing changed, so the next call
                // measures against this position.
                if (horizontal != null) {
                    observation.oldXValue = horizontal.value.invoke()
                }
                if (vertical != null) {
                    observation.oldYValue = vertical.value.invoke()
                }
                Unit
            }
            // Unregisters a listener from the shared tracker while holding its lock, and stops
            // tracking when the set becomes empty.
            16 -> {
                val tracker = (receiver as ListenerRegistration).tracker
                val listener = payload as ChangeListener
                synchronized(tracker.lock) {
                    // stopTracking runs only when this call actually removed the listener and no
                    // listeners remain. Removing an unknown listener leaves tracking as it was.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            // Replaces the holder's value only when the selection range or the composition differs
            // from what it already holds.
            17 -> {
                val value = receiver as EditorValue
                val newSelection = value.selection
                val holder = payload as MutableValue
                // A new value that differs only in its text, with an equal selection and
                // composition, leaves the holder unchanged.
                if (!TextRanges.equalsRange(newSelection, (holder.value as EditorValue).selection)
                    || value.composition != (holder.value as EditorValue).composition
                ) {
                    holder.value = value
                }
                Unit
            }
            // Produces the decorated text: it applies each transform in order to a builder seeded
            // with the base text, caches the result, and falls back to the payload text.
            18 -> {
                val decorations = receiver as TextDecorations?
                var styled: StyledText?
                if (decorations != null) {
                    val transforms = decorations.transforms
                    // With no transforms, the existing cached text is used as is, and it may be
                    // null.
                    if (transforms.isEmpty()) {
                        styled = decorations.cachedText
                    } else {
                        val builder = StyledTextBuilder()
                        builder.append(decorations.text)
                        val builderScope = BuilderScope(builder)
                        val size = transforms.size
                        for (i in 0 until size) {
                            transforms.get(i).invoke(builderScope)
                        }
                        styled = builder.build()
                    }
                    // The cache is overwritten on every call, so text built here is reused by a
                    // later call that has no transforms.
                    decorations.cachedText = styled
                    if (styled != null) {
                        return styled
                    }
                }
                // The payload text is used when there are no decorations or the decorations
                // yielded null.
                styled = payload as StyledText
                styled
            }
            // Passes the field's configured IME action to its handler and reports the event as
            // handled.
            19 -> {
                val handler = (receiver as FieldState).onImeAction
                val action = (payload as ImeOptions).imeAction
                handler.invoke(ImeActionValue(action))
                true
            }
            // A tap on an unfocused field requests focus, while a tap on a focused field shows the
            // keyboard if a keyboard control is set. Either way the result is true.
            20 -> {
                val fieldState = receiver as FieldState
                val focusRequest = payload as FocusRequest
                if (!fieldState.hasFocus()) {
                    focusRequest.requestFocus()
                } else {
                    val keyboard = fieldState.keyboardControl
                    if (keyboard != null) {
                        (keyboard as DefaultKeyboardControl).show()
                    }
                }
                true
            }
            // Opens the target only when it is a URL link. Other link targets do nothing here.
            21 -> {
                val target = (receiver as RangeItem).item as LinkTarget
                val opener = payload as UriOpener
                if (target is UrlLink) {
                    try {
                        opener.openUri(target.url)
                    } catch (e: IllegalArgumentException) {
                        // a URI the opener rejects is ignored
                    }
                }
                Unit
            }
            // Runs the node's draw callback against the payload target.
            22 -> {
                (receiver as DrawNode).onDraw.invoke(payload as DrawTarget)
                Unit
            }
            // Returns the position of the selection handle being dragged, computed against the
            // current container size.
            23 -> {
                val selectionState = receiver as SelectionState
                val size = ((payload as MutableValue).value as PackedSize).packed
                val range = selectionState.selection()
                // 9205357640488583168L packs two NaN halves: no position
                val position = if (range != null) {
                    // Without a drag in progress there is no handle position, and a cursor handle
                    // is rejected with an IllegalStateException because this selection state has
                    // no cursor.
                    when (selectionState.draggingHandle()) {
                        null -> 9205357640488583168L
                        DragHandle.SelectionStart -> SelectionHelpers.handlePosition(selectionState, size, range.start)
                        DragHandle.SelectionEnd -> SelectionHelpers.handlePosition(selectionState, size, range.end)
                        DragHandle.Cursor -> throw IllegalStateException("SelectionContainer does not support cursor")
                    }
                } else {
                    9205357640488583168L
                }
                PackedOffset(position)
            }
            // Returns a point on the line of the dragged handle: the drag x clamped to that line's
            // horizontal extent, and the vertical middle of that line. It falls back to the
            // no-position value whenever any input is missing or the drag strays too far sideways.
            24 -> {
                val manager = receiver as FieldSelectionManager
                val size = ((payload as MutableValue).value as PackedSize).packed
                val dragPosition = manager.dragPosition()
                if (dragPosition != null) {
                    val packedPosition = dragPosition.packed
                    val styledText = manager.fieldState?.layoutSource?.text
                    if (styledText != null && styledText.text.length != 0) {
                        val handle = manager.draggingHandleState.value as DragHandle?
                        if (handle != null) {
                            val packedSelection = manager.currentValue().selection
                            val offset = when (handle) {
                                // The packed selection holds its start in the upper 32 bits and
                                // its end in the lower 32, and a cursor handle follows the start.
                                DragHandle.Cursor, DragHandle.SelectionStart -> packedSelection shr 32
                                DragHandle.SelectionEnd -> packedSelection and 0xffffffffL
                            }.toInt()
                            val fieldState = manager.fieldState
                            if (fieldState != null) {
                                val layoutSnapshot = fieldState.layoutResult()
                                if (layoutSnapshot != null) {
                                    val currentState = manager.fieldState
                                    if (currentState != null) {
                                        val currentText = currentState.layoutSource.text
                                        if (currentText != null) {
                                            // The offset is mapped into transformed text and
                                            // clamped to that text's length, so lineForOffset
                                            // receives an index within the transformed text's
                                            // range.
                                            val transformed = Helpers.clampInt(
                                                manager.offsetMapping.toTransformed(offset), 0, currentText.text.length
                                            )
                                            val x = PackedOffset.xOf(layoutSnapshot.translate(packedPosition))
                                            val textLayout = layoutSnapshot.layout
                                            val line = textLayout.lineForOffset(transformed)
                                            val paragraphs = textLayout.paragraphs
                                            val left = textLayout.lineLeft(line)
                                            val right = textLayout.lineRight(line)
                                            // min and max make the clamp work whichever of
                                            // lineLeft and lineRight is larger.
                                            val clampedX = Helpers.clampFloat(x, Math.min(left, right), Math.max(left, right))
                                            // The upper half of size is the width, and the limit
                                            // is half of it using integer division. With a width
                                            // of 60 the limit is 30: a drag x of 120 on a line
                                            // spanning 10 to 100 clamps to 100 and passes, because
                                            // it is 20 away, but an x of 150 is 50 away and fails.
                                            // A zero size skips the check.
                                            if (PackedSize.equalsPacked(size, 0L)
                                                || !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)
                                            ) {
                                                // The y coordinate is halfway between the line's top
                                                // and bottom.
                                                val top = paragraphs.lineTop(line)
                                                return PackedOffset(
                                                    Offsets.of(clampedX, (paragraphs.lineBottom(line) - top) / 2 + top)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                PackedOffset(9205357640488583168L)
            }
            // Captures the focus node's current state into the receiver ref for the caller to
            // read.
            25 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (payload as FocusNode).fetchState()
                Unit
            }
            // Passes the payload route entry to the receiver handler.
            26 -> {
                (receiver as EntryHandler).handle(payload as RouteEntry)
                Unit
            }
            // Launches the expand job for the sheet only if its draggable state accepts
            // PartiallyExpanded. The result is true whether or not the change was accepted.
            27 -> {
                val sheet = receiver as SheetModel
                if (sheet.draggable.confirmChange.invoke(SheetPosition.PartiallyExpanded) as Boolean) {
                    JobLauncher.launch(payload as LaunchScope, null, null, SheetExpandLambda(sheet, null, 6), 3)
                }
                true
            }
            // Removes every registry item matched by the predicate built from this item, then
            // invalidates the registry's scope so it is recomposed.
            28 -> {
                val item = receiver as SheetItem
                val registry = payload as SheetRegistry
                // Nothing happens while the item is the registry's current one, and invalidation
                // is skipped when there is no scope or the scope has no owner.
                if (item != registry.current) {
                    registry.items.removeAll(PredicateLambda(item, 1))
                    val scope = registry.scope
                    if (scope != null) {
                        val owner = scope.owner
                        if (owner != null) {
                            owner.invalidateScope(scope, null)
                        }
                    }
                }
                Unit
            }
            else -> {
                (receiver as EntryController).remove(payload as RouteEntry, false)
                Unit
            }
        }
    }
}
