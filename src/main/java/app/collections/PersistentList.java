/*
 * Declares a list that is also a persistent collection, plus a view over an index range of another
 * such list. The view stores the backing list and start offset, passes the range and backing size
 * to g0.d_2.c on creation, and shifts each read by the offset.
 */
package app.collections;

import java.util.List;

import vb.a_2;

public interface PersistentList extends List, PersistentCollection, a_2 {

	// view of the range [fromIndex, toIndex) of another persistent list
	final class SubPersistentList extends kotlin.collections.d_2 implements PersistentList {
		private int _size;
		private final PersistentList _persistentList;
		private final int fromIndex;
		private final int toIndex;

		public SubPersistentList(PersistentList persistentList, int fromIndex, int toIndex) {
			this._persistentList = persistentList;
			this.fromIndex = fromIndex;
			this.toIndex = toIndex;
			g0.d_2.c(fromIndex, toIndex, persistentList.size());
			this._size = toIndex - fromIndex;
		}

		@Override
		public Object get(int index) {
			g0.d_2.a(index, this._size);
			return this._persistentList.get(this.fromIndex + index);
		}

		@Override
		public int h() {
			return this._size;
		}

		@Override
		public PersistentList subList(int from, int to) {
			g0.d_2.c(from, to, this._size);
			// Offsets add, so a view starting at 2 that is asked for [1, 3) reads backing indices
			// 3 and 4.
			int offset = this.fromIndex;
			return new SubPersistentList(this._persistentList, offset + from, offset + to);
		}
	}
}
