/*
 * Marker interface for a set that is also a persistent collection.
 */
package app.collections;

import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentSet<E> extends Set<E>, PersistentCollection<E>, KMappedMarker {
}
