/*
 * Size-capped LinkedHashMap keyed by String, in one of two flavors chosen by kind: 0 holds Pair
 * values, and any other kind holds KeyReport values. The overrides turn a non-String key or a
 * value of the wrong type into false, null or the caller's default instead of a
 * ClassCastException. When the access-order flag is set, reads move an entry to the end, so
 * eviction drops the least recently used entry. When the flag is clear, eviction drops the oldest
 * inserted entry.
 */
package app.pgp;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class LruCache extends LinkedHashMap {
    public final int kind;

    /**
     * i, f and z go straight to LinkedHashMap as initial capacity, load factor and access order.
     * i2 only selects the value flavor.
     */
    public LruCache(int i, float f, boolean z, int i2) {
        super(i, f, z);
        this.kind = i2;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        switch (this.kind) {
            case 0:
                return (obj instanceof String) && super.containsKey((String) obj);
            default:
                return (obj instanceof String) && super.containsKey((String) obj);
        }
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsValue(Object obj) {
        switch (this.kind) {
            case 0:
                return (obj instanceof Pair) && super.containsValue((Pair) obj);
            default:
                // A null value passes this type check, so the KeyReport flavor can look up null
                // values, while the Pair flavor always answers false for null.
                return ((obj != null) && !(obj instanceof KeyReport)) ? false : super.containsValue((KeyReport) obj);
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (Pair) super.get((String) obj);
                }
                return null;
            default:
                if (obj instanceof String) {
                    return (KeyReport) super.get((String) obj);
                }
                return null;
        }
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.Map
    public final Object getOrDefault(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A non-String key returns the supplied default untouched. The default is still
                // cast, so a default of the wrong type throws ClassCastException.
                return obj instanceof String ? (Pair) super.getOrDefault((String) obj, (Pair) obj2) : obj2;
            default:
                return obj instanceof String ? (KeyReport) super.getOrDefault((String) obj, (KeyReport) obj2) : obj2;
        }
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.Map
    public final Object remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (Pair) super.remove((String) obj);
                }
                return null;
            default:
                if (obj instanceof String) {
                    return (KeyReport) super.remove((String) obj);
                }
                return null;
        }
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.kind) {
            case 0:
                return super.size() > 256;
            default:
                return super.size() > 256;
        }
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.Map
    public final boolean remove(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return (obj instanceof String) && (obj2 instanceof Pair) && super.remove((String) obj, (Pair) obj2);
            default:
                return (obj instanceof String) && ((obj2 == null) || (obj2 instanceof KeyReport)) && super.remove((String) obj, (KeyReport) obj2);
        }
    }
}
