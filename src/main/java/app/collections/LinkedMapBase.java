/*
 * Stores key-value pairs as a doubly linked list of MapNode, head to tail in insertion order, and
 * finds keys by walking the list with equals. Every iterator handed out is registered in a weak
 * map, and remove tells each registered one about the node before unlinking it. equals, hashCode
 * and toString all walk the entries through iterator(), so each of those calls also registers an
 * iterator.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMapBase implements Iterable {
    /**
     * First node in insertion order, or null when the map is empty.
     */
    public MapNode head;
    // Live iterators, notified when a node is removed.
    public final WeakHashMap iterators;
    /**
     * Counts linked nodes; put raises it only for a new key, and remove lowers it only when the
     * key was found.
     */
    public int size;
    public MapNode tail;

    public LinkedMapBase() {
        this.iterators = new WeakHashMap();
        this.size = 0;
    }

    /**
     * Returns the first node from head whose key equals the argument, or null when the walk
     * reaches the end.
     */
    public MapNode findNode(Object object) {
        MapNode mapNode = this.head;
        while (mapNode != null && !mapNode.key.equals(object)) {
            mapNode = mapNode.next;
        }
        return mapNode;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LinkedMapBase)) {
            return false;
        }
        LinkedMapBase otherMap = (LinkedMapBase) other;
        // Maps of different sizes can never match, which spares the pairwise walk.
        if (this.size != otherMap.size) {
            return false;
        }
        Iterator iterator = this.iterator();
        Iterator otherIterator = otherMap.iterator();
        // Entries are compared position by position, so two maps holding the same pairs in a
        // different insertion order are not equal.
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object otherEntry = otherIterator.next();
            if (entry == null && otherEntry != null) {
                return false;
            }
            if (entry != null && !entry.equals(otherEntry)) {
                return false;
            }
        }
        // Equal only if neither side has entries left over.
        return !iterator.hasNext() && !otherIterator.hasNext();
    }

    public Object put(Object object, Object object2) {
        // A key already present is left alone: its value is returned and nothing changes, so put
        // never overwrites.
        MapNode mapNode = this.findNode(object);
        if (mapNode != null) {
            return mapNode.value;
        }
        mapNode = new MapNode(object, object2);
        ++this.size;
        // An empty list (null tail) gets the node as both head and tail; otherwise the node is
        // appended after the old tail.
        if (this.tail == null) {
            this.head = mapNode;
            this.tail = mapNode;
        } else {
            MapNode mapNode2 = this.tail;
            mapNode2.next = mapNode;
            mapNode.prev = mapNode2;
            this.tail = mapNode;
        }
        return null;
    }

    public Object remove(Object key) {
        MapNode node = this.findNode(key);
        if (node == null) {
            return null;
        }
        --this.size;
        // Listeners are told before the links below are cut, so each one still sees the node's
        // neighbours while handling the removal.
        if (!this.iterators.isEmpty()) {
            Iterator iterator = this.iterators.keySet().iterator();
            while (iterator.hasNext()) {
                RemovalListener removalListener = (RemovalListener) iterator.next();
                removalListener.onRemove(node);
            }
        }
        // Unlinks by joining the neighbours: removing B from A<->B<->C sets A.next to C and C.prev
        // to A; with no prev the next node becomes head, and with no next the prev node becomes
        // tail.
        MapNode mapNode = node.prev;
        if (mapNode != null) {
            mapNode.next = node.next;
        } else {
            this.head = node.next;
        }
        if (node.next != null) {
            node.next.prev = mapNode;
        } else {
            this.tail = mapNode;
        }
        // Clearing the node's own links detaches it fully from the list.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.iterator();
        // Sums the entry hashes, so the result does not depend on order, and maps that are equal
        // under equals, having the same entries, get the same sum.
        int hash = 0;
        while (iterator.hasNext()) {
            hash += ((Map.Entry) iterator.next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        // The iterator is a weak key, so it drops out of the map once nothing else references it;
        // the Boolean value is never read here.
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, 0);
        this.iterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[");
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            stringBuilder.append(((Map.Entry) entry).toString());
            // The separator goes only between entries: two entries give "[a, b]" and an empty map
            // gives "[]".
            if (!iterator.hasNext()) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
