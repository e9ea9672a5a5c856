/*
 * Shows live download and upload speed, as text and as a two-line chart, sampled from the
 * device-wide TrafficStats byte counters. A Timer runs SpeedSampleTask about once a second: it
 * turns each change in the counters into bytes per second on the timer thread, then posts
 * updateUiRunnable to the UI thread, which formats the text and appends one chart point per line.
 * onResume starts sampling and onPause stops it, and the shared isScreenOn flag also makes any
 * late task run skip its work. Changing the Mbit preference switches units and clears the plotted
 * history.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Bundle;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;
import app.chart.SafeLineDataSet;
import app.support.SupportUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.ViewIds;

import crash.CrashReporter;
import settings.AppSettings;
import format.DataFormatter;
import format.MbitFormatter;
import logging.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedMeterActivity extends SpeedMeterBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private DataFormatter byteFormatter;
	private MbitFormatter mbitFormatter;
	private TextView downloadSpeedText;
	private TextView uploadSpeedText;

	private LineChart speedChart;
	private LineData chartData;

	private SafeLineDataSet downloadDataSet;
	private SafeLineDataSet uploadDataSet;

	private SpeedSampleTask speedTask;
	/**
	 * Set by onResume and onPause on the UI thread and read by the timer thread in
	 * SpeedSampleTask.run.
	 */
	private boolean isScreenOn;

	/**
	 * Wall-clock time of the last onPause. It stays 0 until the first pause, which lets onResume
	 * skip back-filling on the first resume.
	 */
	private long pausedAtMillis;
	/**
	 * Whether pro was unlocked at creation; onResume compares against it to restart the screen
	 * after an unlock.
	 */
	private boolean wasEnabledAtCreate;

	/**
	 * Selects Mbit or byte formatting for both the speed text and the left-axis labels.
	 */
	private boolean useMbit;

	FirebaseAnalyticsHelper screenTracker;

	/**
	 * Non-null exactly while sampling is scheduled; startSpeedTimer and stopSpeedTimer treat it as
	 * the running flag.
	 */
	private Timer timer;

	/**
	 * Keeps the previous counter reading between runs. A new task is created on each restart, so
	 * its first run only records a baseline.
	 */
	private class SpeedSampleTask extends TimerTask {

		/**
		 * -1 means no baseline reading has been taken yet.
		 */
		private long lastSampleTime = -1;
		private long lastTxBytes;
		private long lastRxBytes;
		/**
		 * Peak speeds seen by this task, used only in the debug log.
		 */
		private long maxRxSpeed;
		private long maxTxSpeed;

		/**
		 * Latest speeds in bytes per second, written on the timer thread and read by
		 * updateUiRunnable on the UI thread.
		 */
		private long txSpeed;
		private long rxSpeed;

		@Override
		public void run() {

			try {

				if (!isScreenOn) {

					Logger.debug("Screen is off. Not updating.");
					return;
				}

				final long newSampleTime = System.currentTimeMillis();
				final long newRxBytes = TrafficStats.getTotalRxBytes();
				final long newTxBytes = TrafficStats.getTotalTxBytes();

				if (lastSampleTime != -1) {

					final long timeDiffMillis = newSampleTime - lastSampleTime;

					// The timer period is 1000 ms, so a run up to 50 ms early still counts. Closer
					// readings are dropped but become the new baseline, so the next interval is
					// measured from here.
					if (timeDiffMillis < 950) {
						Logger.debug("Not waited long enough.");
						lastSampleTime = newSampleTime;
						lastRxBytes = newRxBytes;
						lastTxBytes = newTxBytes;
						return;
					}

					// Byte delta divided by elapsed seconds. For example, 2,500,000 bytes over
					// 1,250 ms gives 2,500,000 / 1.25 = 2,000,000 B/s. Dividing by 1000d keeps the
					// fractional second.
					rxSpeed = (long) ((newRxBytes - lastRxBytes) / (timeDiffMillis / 1000d));
					txSpeed = (long) ((newTxBytes - lastTxBytes) / (timeDiffMillis / 1000d));

					// Views and the chart are touched only on the UI thread. The runnable reads
					// rxSpeed and txSpeed when it runs, not as they are at this moment.
					runOnUiThread(updateUiRunnable);

					if (rxSpeed > maxRxSpeed) {
						maxRxSpeed = rxSpeed;
					}
					if (txSpeed > maxTxSpeed) {
						maxTxSpeed = txSpeed;
					}

					Logger.debug("%s / %s", rxSpeed, maxRxSpeed);
				}

				lastSampleTime = newSampleTime;
				lastRxBytes = newRxBytes;
				lastTxBytes = newTxBytes;
			}
			catch (Exception e) {
				Logger.error(e);
				CrashReporter.report(e);
			}
		}

		private final Runnable updateUiRunnable = new Runnable() {
			@Override
			public void run() {

				if (useMbit) {
					downloadSpeedText.setText(mbitFormatter.format(rxSpeed) + "/s");
					uploadSpeedText.setText(mbitFormatter.format(txSpeed) + "/s");
				}
				else {
					downloadSpeedText.setText(byteFormatter.format(rxSpeed) + "/s");
					uploadSpeedText.setText(byteFormatter.format(txSpeed) + "/s");
				}

				// Each line is created lazily on the first update and seeded with a 0 point at
				// x=0. Download is created first, so it is data set 0 and upload is data set 1,
				// which is what the index argument to addEntry relies on.
				if (downloadDataSet == null) {

					downloadDataSet = new SafeLineDataSet(null, getString(StringResources.speedDownloadLabel));
					downloadDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
					downloadDataSet.setCubicIntensity(0.2f);
					downloadDataSet.setDrawValues(false);
					downloadDataSet.setDrawFilled(true);
					downloadDataSet.setDrawCircles(false);
					downloadDataSet.setLineWidth(1.8f);
					downloadDataSet.setCircleRadius(4f);
					downloadDataSet.setCircleColor(Color.WHITE);
					downloadDataSet.setHighLightColor(Color.rgb(244, 117, 117));
					downloadDataSet.setColor(Color.WHITE);
					downloadDataSet.setFillColor(Color.WHITE);
					downloadDataSet.setFillAlpha(100);
					downloadDataSet.setHighLightColor(Color.BLACK);
					downloadDataSet.setDrawHorizontalHighlightIndicator(true);
					downloadDataSet.setHighlightEnabled(true);
					downloadDataSet.setColor(ColorTemplate.getHoloBlue());
					downloadDataSet.setFillColor(ColorTemplate.getHoloBlue());

					chartData.addDataSet(downloadDataSet);
					chartData.addEntry(new Entry(downloadDataSet.getEntryCount(), 0), 0);
				}

				if (uploadDataSet == null) {

					uploadDataSet = new SafeLineDataSet(null, getString(StringResources.speedUploadLabel));
					uploadDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
					uploadDataSet.setCubicIntensity(0.2f);
					uploadDataSet.setDrawValues(false);
					uploadDataSet.setDrawFilled(true);
					uploadDataSet.setDrawCircles(false);
					uploadDataSet.setLineWidth(1.8f);
					uploadDataSet.setCircleRadius(4f);
					uploadDataSet.setCircleColor(Color.WHITE);
					uploadDataSet.setColor(Color.WHITE);
					uploadDataSet.setFillColor(Color.WHITE);
					uploadDataSet.setFillAlpha(100);
					uploadDataSet.setHighLightColor(Color.BLACK);
					uploadDataSet.setDrawHorizontalHighlightIndicator(true);
					uploadDataSet.setColor(Color.parseColor("#2ce15c"));
					uploadDataSet.setFillColor(Color.parseColor("#bff6ce"));

					chartData.addDataSet(uploadDataSet);
					chartData.addEntry(new Entry(uploadDataSet.getEntryCount(), 0), 1);
				}

				// x is the line's current entry count, so points sit at 0, 1, 2, ... in arrival
				// order.
				chartData.addEntry(new Entry(downloadDataSet.getEntryCount(), rxSpeed), 0);
				chartData.addEntry(new Entry(uploadDataSet.getEntryCount(), txSpeed), 1);
				chartData.notifyDataChanged();

				Logger.debug("lineData count:%s", chartData.getEntryCount());

				// The count spans both lines, so 6 means three points per line: the seed plus two
				// samples. Until then the chart view is not refreshed.
				if (chartData.getEntryCount() >= 6) {

					speedChart.notifyDataSetChanged();
					// Half the total equals the points per line, so this scrolls to the newest x.
					speedChart.moveViewToX((float) chartData.getEntryCount() / 2f);

					// The 400 ms animation plays only on the first refresh, at exactly three
					// points per line.
					if (chartData.getEntryCount() == 6) {
						speedChart.animateXY(400, 400);
					}

					// Visible range is at most 60 and at least 5 x units, each capped by the
					// points per line. For example, 20 entries give a maximum of min(60, 10) = 10
					// and a minimum of min(5, 10) = 5.
					speedChart.setVisibleXRangeMaximum(Math.min(60, chartData.getEntryCount() / 2));
					speedChart.setVisibleXRangeMinimum(Math.min(5, chartData.getEntryCount() / 2));
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		wasEnabledAtCreate = SupportUtils.isProUnlocked(this);

		setContentView(LayoutIds.activitySpeedMeter);

		downloadSpeedText = findViewById(ViewIds.downloadSpeed);
		uploadSpeedText = findViewById(ViewIds.uploadSpeed);

		// Formatters are built once here; only useMbit can change later, and the per-byte
		// formatter's IEC choice stays fixed for this instance.
		final boolean shouldUseIecSizes = AppSettings.getInstance(getApplicationContext()).shouldUseIecSizes();
		useMbit = AppSettings.getInstance(getApplicationContext()).isSpeedometerMbit();
		byteFormatter = new DataFormatter.Builder().showUnit(true).useIecSizes(shouldUseIecSizes).useShortFormat(false).build();
		mbitFormatter = MbitFormatter.builder().includeUnit(true).build();

		speedChart = findViewById(ViewIds.speedChart);

		speedChart.animateXY(900, 900);
		speedChart.getAxisLeft().setAxisMinimum(0);
		speedChart.getAxisLeft().setDrawZeroLine(true);
		speedChart.getAxisLeft().setDrawGridLines(false);
		speedChart.getAxisLeft().setDrawAxisLine(false);

		// A one-element array lets the anonymous formatter flip the flag. Both axis lines are
		// switched on the first time any left-axis label is formatted.
		final boolean[] axisLineDrawn = new boolean[] {false};

		speedChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {

				if (!axisLineDrawn[0]) {
					axisLineDrawn[0] = true;
					speedChart.getAxisLeft().setDrawAxisLine(true);
					speedChart.getAxisRight().setDrawAxisLine(true);
				}

				// Axis values are bytes per second as floats, truncated to long before formatting.
				if (useMbit) {
					return mbitFormatter.format((long) value);
				}
				else {
					return byteFormatter.format((long) value);
				}
			}
		});

		speedChart.getAxisRight().setEnabled(true);
		speedChart.getAxisRight().setDrawLabels(false);
		speedChart.getAxisRight().setDrawGridLines(false);
		speedChart.getAxisRight().setDrawAxisLine(false);
		speedChart.getAxisRight().setAxisMinimum(0);

		speedChart.getXAxis().setDrawGridLines(false);
		speedChart.getXAxis().setDrawAxisLine(false);
		speedChart.getXAxis().setDrawLimitLinesBehindData(false);
		speedChart.getXAxis().setDrawLabels(false);
		// Initial visible range of 3, which updateUiRunnable replaces once both lines hold three
		// points.
		speedChart.setVisibleXRangeMaximum(3);
		speedChart.setVisibleXRangeMinimum(3);

		speedChart.setDrawBorders(false);

		// Starts with no data sets; updateUiRunnable adds them on the first sample.
		chartData = new LineData();
		speedChart.setData(chartData);

		speedChart.getDescription().setEnabled(false);
		speedChart.invalidate();

		setupToolbar();
	}

	@Override
	protected void onPause() {

		// Cleared before startSpeedTimer so that it takes the stop branch and cancels the timer.
		isScreenOn = false;

		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

		startSpeedTimer();

		// Recorded so that onResume can back-fill the paused time with zero samples.
		pausedAtMillis = System.currentTimeMillis();

		super.onPause();
	}

	/**
	 * If the screen is on, keep checking the bandwidth; otherwise stop the timer
	 */
	private void startSpeedTimer() {

		try {

			if (!isScreenOn) {
				Logger.debug("Screen is off.");
				stopSpeedTimer();
				return;
			}

			Logger.debug("Screen is on.");

			// A call while the timer is already running does nothing. A new timer's first run at
			// 200 ms sets the baseline, so the first speed appears at about 1,200 ms.
			if (timer == null) {

				Logger.debug("Creating timer.");
				timer = new Timer();
				speedTask = new SpeedSampleTask();
				timer.schedule(speedTask, 200, 1000);
			}
		}
		catch (Exception e) {
			Logger.error(e);
			CrashReporter.report(e);
		}
	}

	/**
	 * Stop checking the bandwidth
	 */
	private void stopSpeedTimer() {

		try {

			if (timer != null) {
				Logger.debug("Stopping timer.");
				// cancel stops future runs, but a run already in progress can still finish and
				// post one more UI update.
				timer.cancel();
				timer.purge();
				timer = null;
				speedTask = null;
			}
		}
		catch (Exception e) {
			Logger.error(e);
			CrashReporter.report(e);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		screenTracker.logEvent(AnalyticsEvent.options_internet_speed_live_meter_view);

		// If pro was unlocked since creation, a fresh instance is started and this one finished,
		// so sampling is never started here.
		if (!wasEnabledAtCreate && SupportUtils.isProUnlocked(this)) {
			startActivityFrom(this);
			finish();
			return;
		}

		// A positive pausedAtMillis means the activity has been paused before. For example, a 2.5
		// s pause gives secondsPaused 2 and adds two zero points per line, and the loop caps this
		// at 60.
		if (pausedAtMillis > 0 && chartData != null && speedChart != null) {

			final long millisPaused = System.currentTimeMillis() - pausedAtMillis;
			final long secondsPaused = millisPaused / 1000;

			// Fill the paused period with zero samples, one per second, at most 60
			for (int i = 0; i < 60 && i < secondsPaused; i++) {

				chartData.addEntry(new Entry(downloadDataSet != null ? downloadDataSet.getEntryCount() : 0, 0), 0);
				chartData.addEntry(new Entry(uploadDataSet != null ? uploadDataSet.getEntryCount() : 0, 0), 1);
			}

			chartData.notifyDataChanged();
			speedChart.notifyDataSetChanged();
		}

		// Set before startSpeedTimer so that it creates the timer rather than stopping it.
		isScreenOn = true;
		startSpeedTimer();

		// Registered only while resumed, matching the unregister in onPause.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// Only the unit key matters. The lines are cleared rather than removed, so they keep
		// indexes 0 and 1, the next point lands again at x=0, and no points drawn in the old unit
		// remain.
		if ("dcw_speedometer_mbit".equals(key)) {

			useMbit = AppSettings.getInstance(getApplicationContext()).isSpeedometerMbit();

			if (downloadDataSet != null) {
				downloadDataSet.clear();
				downloadDataSet.notifyDataSetChanged();
			}

			if (uploadDataSet != null) {
				uploadDataSet.clear();
				uploadDataSet.notifyDataSetChanged();
			}

			if (chartData != null) {
				chartData.notifyDataChanged();
			}

			if (speedChart != null) {
				speedChart.notifyDataSetChanged();
			}
		}
	}

	public static void startActivityFrom(final Activity activity) {

		// A null activity is ignored.
		if (activity != null) {
			activity.startActivity(new Intent(activity, SpeedMeterActivity.class));
		}
	}
}
