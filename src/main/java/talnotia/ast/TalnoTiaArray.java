/*
 * Read-only List view over a node list that also acts as an ARRAY tree node. Reads delegate to the
 * wrapped list, which the constructor stores without copying, so later changes by whoever holds
 * that list show through. Every mutating List method either throws UnsupportedOperationException
 * directly or routes through insert, append or replace, which always throw.
 */
package talnotia.ast;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A wrapper around a {@link List} of {@link TalnoTiaNode}s.
 *
 * This class does not currently support mutation of any sort. All of the methods that can
 * mutate the inner node list will throw an {@link UnsupportedOperationException}.
 */
public class TalnoTiaArray implements TalnoTiaNode, List<TalnoTiaNode> {

  /**
   * Held by reference; every read below sees this list's current contents.
   */
  private final List<TalnoTiaNode> nodes;

  public TalnoTiaArray(List<TalnoTiaNode> nodes) {
    this.nodes = nodes;
  }

  @Override
  public NodeType getNodeType() {
    return NodeType.ARRAY;
  }

  @Override
  public void add(int index, TalnoTiaNode element) {
    // Routed through insert, which always throws, so the index is never checked and even an
    // out-of-range index yields UnsupportedOperationException.
    this.insert(index, element);
  }

  @Override
  public boolean add(TalnoTiaNode talnoTiaNode) {
    // Throws through append instead of returning false, matching the List contract for an
    // unsupported add.
    return this.append(talnoTiaNode);
  }

  @Override
  public boolean addAll(int index, Collection<? extends TalnoTiaNode> c) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public boolean addAll(Collection<? extends TalnoTiaNode> c) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public boolean contains(Object o) {
    return nodes.contains(o);
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    return nodes.containsAll(c);
  }

  /**
   * Positional-insert hook used by add(int, node); it always throws regardless of index or
   * element.
   */
  public void insert(int index, TalnoTiaNode element) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  /**
   * Append hook used by add(node); it always throws.
   */
  public boolean append(TalnoTiaNode node) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public TalnoTiaNode get(int index) {
    return nodes.get(index);
  }

  @Override
  public int indexOf(Object o) {
    return nodes.indexOf(o);
  }

  @Override
  public boolean isEmpty() {
    return nodes.isEmpty();
  }

  @Override
  public Iterator<TalnoTiaNode> iterator() {
    // The iterator comes from an unmodifiable view, so Iterator.remove throws instead of altering
    // the wrapped list.
    return Collections.unmodifiableList(nodes).iterator();
  }

  @Override
  public TalnoTiaNode remove(int index) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public int lastIndexOf(Object o) {
    return nodes.lastIndexOf(o);
  }

  @Override
  public ListIterator<TalnoTiaNode> listIterator() {
    // Same unmodifiable view, so remove, set and add on the list iterator all throw.
    return Collections.unmodifiableList(nodes).listIterator();
  }

  @Override
  public ListIterator<TalnoTiaNode> listIterator(int index) {
    // Starts at the given index; an index outside 0 to size throws IndexOutOfBoundsException from
    // the wrapped list.
    return Collections.unmodifiableList(nodes).listIterator(index);
  }

  /**
   * Replacement hook used by set; it always throws.
   */
  public TalnoTiaNode replace(int index, TalnoTiaNode node) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public boolean remove(Object o) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    throw new UnsupportedOperationException("json-logic arrays are immutable");
  }

  @Override
  public TalnoTiaNode set(int index, TalnoTiaNode element) {
    // Delegates to replace, which always throws, so set never changes an element.
    return replace(index, element);
  }

  @Override
  public int size() {
    return nodes.size();
  }

  @Override
  public List<TalnoTiaNode> subList(int fromIndex, int toIndex) {
    // The sublist is a view through the unmodifiable wrapper, so it rejects writes yet still
    // reflects the wrapped list's contents.
    return Collections.unmodifiableList(nodes).subList(fromIndex, toIndex);
  }

  @Override
  public Object[] toArray() {
    // Under the List contract this is a new array, so writing into it leaves the nodes unchanged.
    return nodes.toArray();
  }

  @Override
  public <T> T[] toArray(T[] a) {
    // May fill and return the caller's array when it is large enough, otherwise a new one of the
    // same runtime type.
    return nodes.toArray(a);
  }
}
