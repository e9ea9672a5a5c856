/*
 * Totals packet counts from a histogram keyed by packet length. It also subtracts one set of
 * totals from another to get the change between two readings.
 */
package traffic;

import android.util.SparseIntArray;

public abstract class TrafficTotals {
	/**
	 * Only counts[0] is read, and a null array or null first element gives all zeros. Both
	 * thresholds are strict, and a packet longer than 700 counts toward above700 and above16
	 * alike. For example, {10:5, 100:3, 800:2} gives total 10, above16 5 and above700 2.
	 */
	public static TrafficCounts summarize(SparseIntArray[] counts) {
		int total = 0;
		int above16 = 0;
		int above700 = 0;
		final SparseIntArray packetLengths = counts != null ? counts[0] : null;
		if (packetLengths != null) {
			for (int i = 0; i < packetLengths.size(); i++) {
				int len = packetLengths.keyAt(i);
				int nPackets = packetLengths.valueAt(i);
				// Aggregates
				total += nPackets;
				if (len > 700) {
					above700 += nPackets;
				}
				if (len > 16) {
					above16 += nPackets;
				}
			}
		}
		return new TrafficCounts(total, above16, above700);
	}

	public static class TrafficCounts {
		int total;
		int above16;
		int above700;

		public TrafficCounts(int total, int above16, int above700) {
			this.total = total;
			this.above16 = above16;
			this.above700 = above700;
		}

		/**
		 * Subtracts field by field. A field goes negative when prior holds the larger count.
		 */
		public TrafficCounts minus(TrafficCounts prior) {
			return new TrafficCounts(total - prior.getTotal(),
					above16 - prior.getAbove16(),
					above700 - prior.getAbove700());
		}

		public int getAbove700() {
			return above700;
		}

		public int getAbove16() {
			return above16;
		}

		public int getTotal() {
			return total;
		}
	}
}
