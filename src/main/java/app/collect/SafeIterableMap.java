/*
 * Keeps entries in insertion order in a doubly linked list of immutable nodes, with iterators that
 * stay usable while entries are removed. Each iterator handed out is recorded in a weak map.
 * Before a node is unlinked, remove notifies every recorded iterator so each can move its cursor
 * and end mark off that node. Equality, hashing and printing all walk the entries in ascending
 * order.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    /**
     * Only the key set is read, and each value is FALSE. Weak keys let an iterator that is no
     * longer referenced be collected, after which it gets no more removal notices.
     */
    private final WeakHashMap iterators = new WeakHashMap();
    Entry2 head;
    private int mSize = 0;
    private Entry2 tail;

    public Map.Entry eldest() {
        return this.head;
    }

    protected Entry2 findEntry(Object k) {
        Entry2 entry = this.head;
        // Walks from the head using the stored key's equals, so the cost grows with size, and a
        // key that is not present yields null.
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    public Iterator descendingIterator() {
        DescendingIterator iterator = new DescendingIterator(this.tail, this.head);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap other = (SafeIterableMap) o;
        if (size() != other.size()) {
            return false;
        }
        Iterator iterator = iterator();
        Iterator otherIter = other.iterator();
        // Compares entries pairwise in iteration order, so two maps holding the same mappings
        // inserted in different orders are unequal.
        while (iterator.hasNext() && otherIter.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object otherEntry = otherIter.next();
            if ((entry == null && otherEntry != null) || (entry != null && !entry.equals(otherEntry))) {
                return false;
            }
        }
        if (iterator.hasNext() || otherIter.hasNext()) {
            return false;
        }
        return true;
    }

    public IteratorWithAdditions ascendingWithAdditions() {
        IteratorWithAdditions iter = new IteratorWithAdditions();
        this.iterators.put(iter, Boolean.FALSE);
        return iter;
    }

    public Map.Entry newest() {
        return this.tail;
    }

    /**
     * Appends at the tail without checking for an existing key, so callers must check first. No
     * iterator is notified: ascending and descending iterators keep the end mark they were created
     * with and never reach the new node, while IteratorWithAdditions follows live links and does.
     */
    Entry2 putEntry(Object key, Object v) {
        Entry2 newEntry = new Entry2(key, v);
        this.mSize++;
        Entry2 entry = this.tail;
        if (entry == null) {
            this.head = newEntry;
            this.tail = this.head;
            return newEntry;
        }
        entry.next = newEntry;
        newEntry.previous = entry;
        this.tail = newEntry;
        return newEntry;
    }

    @Override
    public int hashCode() {
        // Sums the entry hashes, so the result does not depend on order, and maps that equals
        // accepts always get the same hash.
        int h = 0;
        Iterator i = iterator();
        while (i.hasNext()) {
            h += ((Map.Entry) i.next()).hashCode();
        }
        return h;
    }

    @Override
    public Iterator iterator() {
        AscendingIterator iterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * For an existing key the old value stays in place and is returned; otherwise a new entry is
     * appended and null is returned.
     */
    public Object putIfAbsent(Object key, Object v) {
        Entry2 entry = findEntry(key);
        if (entry != null) {
            return entry.value;
        }
        putEntry(key, v);
        return null;
    }

    public Object remove(Object key) {
        Entry2 toRemove = findEntry(key);
        if (toRemove == null) {
            return null;
        }
        this.mSize--;
        // Listeners run while toRemove still has its links, because EntryIterator and
        // IteratorWithAdditions step from it to a neighbour.
        if (!this.iterators.isEmpty()) {
            for (RemovalListener iter : (Set<RemovalListener>) this.iterators.keySet()) {
                iter.onNodeRemoved(toRemove);
            }
        }
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            this.head = toRemove.next;
        }
        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            this.tail = toRemove.previous;
        }
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    public int size() {
        return this.mSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(((Map.Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static abstract class RemovalListener {
        abstract void onNodeRemoved(Entry2 node);
    }

    /**
     * Immutable pair, since setValue throws. Equals and hashCode call methods on both key and
     * value, so neither may be null there, and equals rejects any Map.Entry that is not an Entry2.
     */
    static class Entry2 implements Map.Entry {
        final Object key;
        final Object value;
        Entry2 next;
        Entry2 previous;

        Entry2(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry2)) {
                return false;
            }
            Entry2 entry = (Entry2) obj;
            if (!this.key.equals(entry.key) || !this.value.equals(entry.value)) {
                return false;
            }
            return true;
        }

        @Override
        public Object getKey() {
            return this.key;
        }

        @Override
        public Object getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public Object setValue(Object obj) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * next is the node to return next and end is the last node to return; once both are null the
     * iterator is exhausted.
     */
    private static abstract class EntryIterator extends RemovalListener implements Iterator {
        Entry2 end;
        Entry2 next;

        EntryIterator(Entry2 start, Entry2 end2) {
            this.end = end2;
            this.next = start;
        }

        private Entry2 computeNext() {
            if (this.next == this.end || this.end == null) {
                return null;
            }
            return forward(this.next);
        }

        @Override
        public void onNodeRemoved(Entry2 toRemove) {
            // The only remaining node was removed, so both marks become null and the two checks
            // below then do nothing.
            if (this.end == toRemove && toRemove == this.next) {
                this.next = null;
                this.end = null;
            }
            if (this.end == toRemove) {
                // The end mark steps one node back against the walking direction. For example,
                // ascending over A, B, C with end C, removing C makes end B.
                this.end = backward(this.end);
            }
            if (this.next == toRemove) {
                // This runs while next is still the removed node with its links intact, so forward
                // reaches its neighbour. For example, ascending at B over A, B, C, removing B
                // makes next C.
                this.next = computeNext();
            }
        }

        abstract Entry2 backward(Entry2 entry);

        abstract Entry2 forward(Entry2 entry);

        @Override
        public boolean hasNext() {
            return this.next != null;
        }

        /**
         * Returns null instead of throwing when hasNext is false.
         */
        @Override
        public Map.Entry next() {
            Map.Entry result = this.next;
            this.next = computeNext();
            return result;
        }
    }

    static class AscendingIterator extends EntryIterator {
        AscendingIterator(Entry2 start, Entry2 expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Entry2 backward(Entry2 entry) {
            return entry.previous;
        }

        @Override
        Entry2 forward(Entry2 entry) {
            return entry.next;
        }
    }

    private static class DescendingIterator extends EntryIterator {
        DescendingIterator(Entry2 start, Entry2 expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Entry2 backward(Entry2 entry) {
            return entry.next;
        }

        @Override
        Entry2 forward(Entry2 entry) {
            return entry.previous;
        }
    }

    /**
     * Walks head to tail by reading next links at each step instead of fixing an end, so entries
     * appended during the walk are visited. beforeStart is true until the first next call, and
     * again after the current node is removed with no predecessor.
     */
    public class IteratorWithAdditions extends RemovalListener implements Iterator {
        private Entry2 current;
        private boolean beforeStart = true;

        IteratorWithAdditions() {
        }

        @Override
        void onNodeRemoved(Entry2 node) {
            if (node == this.current) {
                // Backs up to the predecessor, whose next link points at the removed node's
                // successor after unlinking, so the following next call lands there. With no
                // predecessor the iterator returns to before-start and resumes at the new head.
                this.current = this.current.previous;
                this.beforeStart = this.current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (this.beforeStart) {
                return SafeIterableMap.this.head != null;
            }
            return this.current != null && this.current.next != null;
        }

        @Override
        public Map.Entry next() {
            if (this.beforeStart) {
                this.beforeStart = false;
                this.current = SafeIterableMap.this.head;
            } else {
                Entry2 node = this.current;
                Entry2 entry2 = node != null ? node.next : null;
                this.current = entry2;
            }
            return this.current;
        }
    }
}
