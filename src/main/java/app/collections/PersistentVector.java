/*
 * Declares a list whose insert, append, remove, set and predicate-remove operations each return a
 * PersistentVector. Its builder is a mutable list that produces a vector through build().
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import vb.b_2;
import vb.d_2;

public interface PersistentVector extends PersistentList, PersistentCollection {

	PersistentVectorBuilder builder();

	PersistentVector insertAt(int index, Object element);

	PersistentVector append(Object element);

	PersistentVector appendAll(Collection elements);

	PersistentVector removeAt(int index);

	PersistentVector removeElement(Object element);

	PersistentVector removeElements(Collection elements);

	PersistentVector removeIf(Function1 predicate);

	PersistentVector setAt(int index, Object element);

	interface PersistentVectorBuilder extends List, Collection, b_2, d_2 {

		PersistentVector build();
	}
}
