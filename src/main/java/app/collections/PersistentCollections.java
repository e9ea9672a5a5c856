/*
 * Static helpers that return empty persistent list and map instances from library factories.
 */
package app.collections;

import d0.n_2;

public abstract class PersistentCollections {

	public static final PersistentVector emptyPersistentList() {
		return n_2.b();
	}

	public static final c0.g_2 emptyPersistentMap() {
		return f0.b_2.e.a();
	}
}
