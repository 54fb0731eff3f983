/*
 * Routes drag events down a tree of DragTargetNode modifiers, keeping at most one active child per
 * node. onDragLocation picks the child under the pointer, sends it entered and location calls,
 * sends exited to the child it replaces, and then stores it; started, entered and ended are only
 * forwarded to that child. Each child repeats this for its own descendants.
 */
package app.drag

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import bounds.isPointInBounds
import dragevent.DragEventWrapper
import k3.m_2

class DragTargetNode : Modifier.Node(), TraversableNode, m_2 {
    @JvmField
    var activeChild: DragTargetNode? = null

    /**
     * One shared key makes traverseDescendants visit only other DragTargetNode instances.
     */
    override val traverseKey: Any
        get() = TRAVERSE_KEY

    override fun onReset() {
        activeChild = null
    }

    fun onDragStarted(dragEvent: DragEventWrapper): Boolean {
        return activeChild?.onDragStarted(dragEvent) ?: false
    }

    fun onDragEntered(dragEvent: DragEventWrapper) {
        activeChild?.onDragEntered(dragEvent)
    }

    fun onDragExited(dragEvent: DragEventWrapper) {
        activeChild?.onDragExited(dragEvent)
        activeChild = null
    }

    fun onDragLocation(dragEvent: DragEventWrapper) {
        var potentialNewNode: DragTargetNode? = null
        val nPosition = run {
            val childNode = activeChild
            if (childNode != null) {
                val drag = dragEvent.dragEvent
                // The current child is kept while the pointer stays inside it, which skips the
                // tree search.
                if (childNode.isPointInBounds(Offset(drag.x, drag.y))) {
                    potentialNewNode = childNode
                }
            }
            if (potentialNewNode != null) return@run potentialNewNode

            findNewNode(dragEvent)
        }
        // Example: A is active and the pointer is now over B, so B gets entered and location, then
        // A gets exited, and B becomes active.
        if (nPosition != null && activeChild == null) {
            nPosition.onDragEntered(dragEvent)
            nPosition.onDragLocation(dragEvent)
        } else if (nPosition == null && activeChild != null) {
            activeChild?.onDragExited(dragEvent)
        } else if (nPosition != activeChild) {
            nPosition?.onDragEntered(dragEvent)
            nPosition?.onDragLocation(dragEvent)
            activeChild?.onDragExited(dragEvent)
        } else {
            nPosition?.onDragLocation(dragEvent)
        }

        activeChild = nPosition
    }

    fun onDragEnded(dragEvent: DragEventWrapper) {
        activeChild?.onDragEnded(dragEvent)
        activeChild = null
    }

    // Finds the first descendant whose bounds contain the drag position
    private fun findNewNode(dragEvent: DragEventWrapper): DragTargetNode? {
        // A detached node cannot traverse, so no target is found.
        if (!node.isAttached) return null

        var target: DragTargetNode? = null

        // Traversal stops at the first descendant containing the point, so overlapping targets
        // resolve in traversal order.
        traverseDescendants { child ->
            val drag = dragEvent.dragEvent
            if (child.isPointInBounds(Offset(drag.x, drag.y))) {
                target = child
                TraverseDescendantsAction.CancelTraversal
            } else {
                TraverseDescendantsAction.ContinueTraversal
            }
        }

        return target
    }

    private companion object {
        private val TRAVERSE_KEY = Any()
    }
}
