/*
 * Keeps the insertion-ordered node list of LinkedMapBase and adds a HashMap from key to node, so
 * findNode is one hash lookup instead of a walk from head. put and remove keep the list and the
 * index in step.
 */
package app.collections;

import java.util.HashMap;

public final class HashedLinkedMap extends LinkedMapBase {
    public final HashMap index = new HashMap();

    @Override
    public final MapNode findNode(Object object) {
        return (MapNode) index.get(object);
    }

    @Override
    public final Object put(Object object, Object object2) {
        MapNode mapNode = this.findNode(object);
        // An existing key keeps its old value: that value is returned and the new one is dropped.
        if (mapNode != null) {
            return mapNode.value;
        }
        mapNode = new MapNode(object, object2);
        ++this.size;
        if (this.tail == null) {
            this.head = mapNode;
            this.tail = mapNode;
        } else {
            MapNode mapNode2 = this.tail;
            mapNode2.next = mapNode;
            mapNode.prev = mapNode2;
            this.tail = mapNode;
        }
        this.index.put(object, mapNode);
        return null;
    }

    @Override
    public final Object remove(Object object) {
        // The base remove finds the node through the overridden findNode, so the index entry has
        // to stay until it returns and is dropped only afterwards.
        Object removed = super.remove(object);
        this.index.remove(object);
        return removed;
    }
}
