package ui.drag

import android.view.DragEvent
import app.adapter.WorkInfoAdapter
import geometry.ButtonIcon
import modifier.DragBase
import node.DragListener
import node.DragTarget
import node.ViewUtils

/**
 * Forwards drag events to the descendant drop target under the pointer. `child` is the
 * target that received the last drag location, or null when there is none.
 */
internal class DragDropNode : DragBase(), DragListener, DragTarget {
    /**
     * The traversal key is a single constant, so every DragDropNode shares the same value.
     */
    override val dragState: Any
        get() = DragDropTraversalKey

    @JvmField
    var child: DragDropNode? = null

    override fun reset() {
        child = null
    }

    /** Forward drag-start: only the matched child carries the drag. */
    fun onDragStarted(dragInfo: WorkInfoAdapter): Boolean {
        // With no matched child the drag is not accepted, and false is returned.
        val c = child
        if (c == null) return false
        return c.onDragStarted(dragInfo)
    }

    fun onDragEntered(dragInfo: WorkInfoAdapter) {
        child?.onDragEntered(dragInfo)
    }

    fun onDragEnded(dragInfo: WorkInfoAdapter) {
        child?.onDragEnded(dragInfo)
        // Cleared after ending so the next drag finds its target by a fresh hit test.
        child = null
    }

    fun onDragLocation(dragInfo: WorkInfoAdapter) {
        var new: DragDropNode? = null

        // 1. Keep the current child while the pointer is still over it.
        val currentTarget = child
        if (currentTarget != null) {
            val de = dragInfo.target as DragEvent
            if (ButtonIcon.hitTest(currentTarget, ButtonIcon.pointOf(de.x, de.y))) {
                new = currentTarget
            }
        }

        // 2. Otherwise look for a descendant target under the pointer.
        if (new == null) {
            // When disabled, no new target is searched for, so leaving the current child ends its
            // drag.
            if (DragSettings.enabled) {
                var found: DragDropNode? = null
                ViewUtils.traverseDescendants(this) { descendant ->
                    val target = descendant as DragDropNode
                    val event = dragInfo.target as DragEvent
                    // Stop at the first descendant under the pointer.
                    if (ButtonIcon.hitTest(target, ButtonIcon.pointOf(event.x, event.y))) {
                        found = target
                        false
                    } else {
                        true
                    }
                }
                new = found
            }
        }

        val i = new
        // Pointer moved onto a target while none was active.
        if (i != null && currentTarget == null) {
            i.onDragEntered(dragInfo)
            i.onDragLocation(dragInfo)
        } else if (i == null && currentTarget != null) {
            // Pointer left the only target and nothing replaced it, so the old target gets
            // onDragEnded.
            currentTarget.onDragEnded(dragInfo)
        } else if (i != currentTarget) {
            i?.onDragEntered(dragInfo)
            i?.onDragLocation(dragInfo)
            currentTarget?.onDragEnded(dragInfo)
        } else if (i != null) {
            // Same target as before: only the location is forwarded.
            i.onDragLocation(dragInfo)
        }

        // Stored last, so the comparisons above see the previous child.
        child = i
    }

    fun onDrop(dragInfo: WorkInfoAdapter) {
        child?.onDrop(dragInfo)
    }
}
