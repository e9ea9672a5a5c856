/*
 * Keeps a hash index from key to entry beside the inherited linked list, so a lookup is one hash
 * probe instead of a walk from the head. Inserting and removing update the list and the index
 * together, and contains answers from the index alone.
 */
package app.collect;

import java.util.HashMap;
import java.util.Map;

public class IndexedCacheMap extends SafeIterableMap {

    private final HashMap index;

    public IndexedCacheMap() {
        this.index = new HashMap<>();
    }

    @Override
    protected Entry2 findEntry(Object k) {
        return (Entry2) index.get(k);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        Entry2 current = findEntry(key);
        if (current != null) {
            return current.value;
        } else {

            Entry2 e = putEntry(key, value);
            index.put(key, e);
            return null;
        }
    }

    @Override
    public Object remove(Object key) {
        Object removed = super.remove(key);
        // This runs after super.remove because that call finds the node through findEntry, which
        // reads this index.
        index.remove(key);
        return removed;
    }

    public Map.Entry getEntry(Object k) {
        if (contains(k)) {
            Entry2 e = (Entry2) index.get(k);
            return e.previous;
        }

        return null;
    }

    public boolean contains(Object key) {
        return index.containsKey(key);
    }
}
