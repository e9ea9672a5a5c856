/*
 * Wraps a chart line data set so that looking up an entry by index returns null instead of
 * throwing. Any exception from the base lookup is logged and reported first.
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import crash.CrashReporter;
import logging.Logger;

import java.util.List;

public class SafeLineDataSet extends LineDataSet {

	@Override
	public Entry getEntryForIndex(int index) {
		if (mValues == null) {
			return null;
		}
		try {
			return super.getEntryForIndex(index);
		} catch (Exception e) {
			Logger.logException(e);
			CrashReporter.recordException(e);
			return null;
		}
	}

	public SafeLineDataSet(List values, String label) {
		super(values, label);
	}
}
