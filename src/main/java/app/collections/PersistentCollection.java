/*
 * Marker interface that joins the Java collection type with Kotlin's read-only mapped marker.
 */
package app.collections;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentCollection<E> extends Collection<E>, KMappedMarker {
}
