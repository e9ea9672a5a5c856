package app.collections;

import java.util.Set;

import vb.a_2;

/**
 * Set counterpart of PersistentList; adds no methods beyond its supertypes.
 */
public interface PersistentSet extends Set, PersistentCollection, a_2 {
}
