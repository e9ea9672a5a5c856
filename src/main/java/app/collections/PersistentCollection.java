package app.collections;

import java.util.Collection;

import vb.a_2;

/**
 * Base for the persistent list, set and vector interfaces.
 */
public interface PersistentCollection extends Collection, a_2 {
}
