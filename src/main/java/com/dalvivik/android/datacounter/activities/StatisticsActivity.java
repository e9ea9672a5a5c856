/*
 * Shows the phone's data usage in four tabs (monthly, weekly, daily and totals), built from summed
 * byte counts in the SQLite table "counter" and from the kernel's per-interface counters in
 * /proc/self/net/dev. onCreate builds the tabs, restores the last chosen tab and loads the month
 * names and "not available" text. Each onStart starts a thread whose only job is to post
 * mUpdateResults to mHandler, so the queries, the file read and all table building run on the
 * Handler's thread. onPause saves the current tab, and the options menu is handed to
 * DataCounterWidget's menu handler.
 */
package com.dalvivik.android.datacounter.activities;

import android.app.TabActivity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvivik.android.datacounter.DataCounterWidget;
import com.dalvivik.android.datacounter.DatabaseHelper;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.net.ByteConverter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StatisticsActivity extends TabActivity
{
	/**
	 * Log tag used by every error message in the refresh.
	 */
	private static final String TAG = StatisticsActivity.class.getName();

	/**
	 * Read again from the "dwc_use_iec_sizes" preference on each refresh and passed negated to
	 * ByteConverter.
	 */
	protected boolean _useIecByteFormat = true;

	/**
	 * Loaded in onCreate and indexed by Calendar.MONTH (0 to 11) to label the custom monthly
	 * periods.
	 */
	protected String[] months;
	/**
	 * Fallback text handed to ByteConverter with every value it formats.
	 */
	protected String _notAvailable;

	protected static final int DIALOG_DONATION = 1;

	protected String _month;

	protected String _week;

	protected String _today;

	protected String _boot;

	protected String _install;

	/**
	 * The new thread does no work itself; it only posts mUpdateResults, so the refresh runs on the
	 * Handler's looper, not on this thread.
	 */
	protected void startLongRunningOperation()
	{
		Thread t = new Thread()
		{
			@Override
			public void run()
			{
				mHandler.post(mUpdateResults);
			}
		};
		t.start();
	}

	/**
	 * Created while the activity object is constructed, so it is bound to the looper of the
	 * constructing thread, and posted runnables run there.
	 */
	final Handler mHandler = new Handler();

	/**
	 * Rebuilds every statistics table: reads preferences, fills the monthly, weekly, daily and
	 * since-install tables from the database, then appends since-boot figures read from
	 * /proc/self/net/dev.
	 */
	final Runnable mUpdateResults = new Runnable()
	{
		public void run()
		{
			// Same preferences file as onCreate, onPause and doUpgradeCheck use.
			SharedPreferences settings = getSharedPreferences("com.dalvivik.android.datacounter_preferences", 0);
			// -1 means no version was ever stored, which makes doUpgradeCheck migrate the old
			// preferences file.
			int oldVersion = settings.getInt("dcw_version", -1);
			doUpgradeCheck(oldVersion);

			_useIecByteFormat = settings.getBoolean("dwc_use_iec_sizes", true);

			boolean useMondayAsFirstDayOfWeek = settings.getBoolean("dwc_use_monday_as_first_day_of_week", true);

			boolean sumPerInterfaceType = settings.getBoolean("dcw_sum_per_interface_type", true);

			// Fixed-width yyyy-MM-dd strings sort like the dates they name, so the SQL filters can
			// compare the date column with >= and < as text.
			SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

			// Declared outside the try so the finally block can close them; c holds only the
			// since-install cursor, the other cursors are closed inside addRows.
			SQLiteDatabase db = null;
			Cursor c = null;
			try
			{
				db = new DatabaseHelper(getApplicationContext(), "datacounter.db").getReadableDatabase();

				// A day of 1 means ordinary calendar months, so the custom section is only built
				// for another day.
				int dateOfMonth = 1;
				boolean customMonthliesPrinted = false;
				try
				{
					dateOfMonth = settings.getInt("dwc_custom_monthly_day4", 1);
					if (dateOfMonth != 1)
					{
						Calendar cal2 = Calendar.getInstance();
						// If the chosen start day has not come yet this month, the current period
						// began last month: on the 10th with day 15, cal2 becomes the 15th of the
						// previous month; in January, month -1 rolls back to December through the
						// lenient Calendar.
						if (dateOfMonth > cal2.get(Calendar.DAY_OF_MONTH))
						{
							cal2.set(Calendar.MONTH, (cal2.get(Calendar.MONTH) - 1));
						}
						cal2.set(Calendar.DAY_OF_MONTH, dateOfMonth);
						// cal1, cal3 and cal4 lie one, two and three months before cal2, giving
						// the windows [cal2, now], [cal1, cal2), [cal3, cal1) and [cal4, cal3).
						Calendar cal1 = (Calendar) cal2.clone();
						cal1.add(Calendar.MONTH, -1);
						Calendar cal3 = (Calendar) cal2.clone();
						cal3.add(Calendar.MONTH, -2);
						Calendar cal4 = (Calendar) cal2.clone();
						cal4.add(Calendar.MONTH, -3);

						// The ordinals array is indexed directly by the day number, so it needs an
						// entry at every index the preference can hold.
						String th = getResources().getStringArray(R.array.ordinals)[dateOfMonth];
						// Tells the calendar-month section below to append to this table without
						// clearing it or adding a second heading row.
						customMonthliesPrinted = true;
						// Each query sums in, out and in+out per interface, or per interface type
						// when sumPerInterfaceType is set; the cursor order matches the four
						// labels that follow.
						addRows(R.id.table_monthly, true, new Cursor[] {
								db.query("counter", new String[] {
										"interface",
										"SUM(bytes_in_today)",
										"SUM(bytes_out_today)",
										"SUM(bytes_in_today+bytes_out_today)" },
										"date>='" + isoDateFormat.format(cal2.getTime()) + "'",
										null,
										sumPerInterfaceType ? "interface_type"
												: "interface",
										null,
										null),
								db.query("counter", new String[] {
										"interface",
										"SUM(bytes_in_today)",
										"SUM(bytes_out_today)",
										"SUM(bytes_in_today+bytes_out_today)" },
										"date>='" + isoDateFormat.format(cal1.getTime()) + "' AND "
												+ "date<'" + isoDateFormat.format(cal2.getTime()) + "'",
										null,
										sumPerInterfaceType ? "interface_type"
												: "interface",
										null,
										null),
								db.query("counter", new String[] {
										"interface",
										"SUM(bytes_in_today)",
										"SUM(bytes_out_today)",
										"SUM(bytes_in_today+bytes_out_today)" },
										"date>='" + isoDateFormat.format(cal3.getTime()) + "' AND "
												+ "date<'" + isoDateFormat.format(cal1.getTime()) + "'",
										null,
										sumPerInterfaceType ? "interface_type"
												: "interface",
										null,
										null),
								db.query("counter", new String[] {
										"interface",
										"SUM(bytes_in_today)",
										"SUM(bytes_out_today)",
										"SUM(bytes_in_today+bytes_out_today)" },
										"date>='" + isoDateFormat.format(cal4.getTime()) + "' AND "
												+ "date<'" + isoDateFormat.format(cal3.getTime()) + "'",
										null,
										sumPerInterfaceType ? "interface_type"
												: "interface",
										null,
										null),
								},
								new String[] {
										getString(R.string.from_month, months[cal2.get(Calendar.MONTH)], dateOfMonth, th),
										getString(R.string.from_month, months[cal1.get(Calendar.MONTH)], dateOfMonth, th),
										getString(R.string.from_month, months[cal3.get(Calendar.MONTH)], dateOfMonth, th),
										getString(R.string.from_month, months[cal4.get(Calendar.MONTH)], dateOfMonth, th)
								},
								true);
					}
				}
				catch (NumberFormatException nfe)
				{
					// ignore
				}

				// Calendar months start on the 1st: if today is 20 March, the windows are from 1
				// March, 1 Feb to 1 Mar, 1 Jan to 1 Feb and 1 Dec to 1 Jan.
				Calendar cal2 = Calendar.getInstance();
				cal2.set(Calendar.DAY_OF_MONTH, 1);
				Calendar cal1 = (Calendar) cal2.clone();
				cal1.add(Calendar.MONTH, -1);
				Calendar cal3 = (Calendar) cal2.clone();
				cal3.add(Calendar.MONTH, -2);
				Calendar cal4 = (Calendar) cal2.clone();
				cal4.add(Calendar.MONTH, -3);

				// Clears the table and adds headings only when no custom section was written
				// first, so both sections can share table_monthly.
				addRows(R.id.table_monthly, !customMonthliesPrinted, new Cursor[] {
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal2.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal1.getTime()) + "' AND "
										+ "date<'" + isoDateFormat.format(cal2.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal3.getTime()) + "' AND "
										+ "date<'" + isoDateFormat.format(cal1.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal4.getTime()) + "' AND "
										+ "date<'" + isoDateFormat.format(cal3.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						},
						new String[] { getString(R.string.This_month), getString(R.string.last_month),
								getString(R.string.two_months_ago), getString(R.string.three_months_ago) },
						!customMonthliesPrinted);

				// cal5 keeps the current time of day and only the day moves to the configured
				// first weekday.
				Calendar cal5 = Calendar.getInstance();
				// First find the first day of this week
				if (useMondayAsFirstDayOfWeek)
				{
					cal5.setFirstDayOfWeek(Calendar.MONDAY);
					cal5.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				}
				else
				{
					cal5.setFirstDayOfWeek(Calendar.SUNDAY);
					cal5.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
				}
				// Then adjust if this is currently a date in the future
				if (cal5.after(Calendar.getInstance()))
				{
					// Moves back a whole week if the chosen weekday came out later than now; the
					// lenient Calendar rolls a negative day of year into the previous year.
					cal5.set(Calendar.DAY_OF_YEAR, cal5.get(Calendar.DAY_OF_YEAR) - 7);
				}

				// Same window scheme as the months: [cal5, now], [cal6, cal5), [cal7, cal6) and
				// [cal8, cal7), each one week long.
				Calendar cal6 = (Calendar) cal5.clone();
				cal6.add(Calendar.WEEK_OF_YEAR, -1);
				Calendar cal7 = (Calendar) cal5.clone();
				cal7.add(Calendar.WEEK_OF_YEAR, -2);
				Calendar cal8 = (Calendar) cal5.clone();
				cal8.add(Calendar.WEEK_OF_YEAR, -3);

				addRows(R.id.table_weekly, true, new Cursor[] {
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal5.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal6.getTime()) + "' AND "
										+ "date<'" + isoDateFormat.format(cal5.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal7.getTime()) + "' AND "
										+ "date<'" + isoDateFormat.format(cal6.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date>='" + isoDateFormat.format(cal8.getTime()) + "' AND "
										+ "date<'" + isoDateFormat.format(cal7.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						},
						new String[] { getString(R.string.This_week), getString(R.string.last_week),
								getString(R.string.two_weeks_ago), getString(R.string.three_weeks_ago) },
						true);

				// cal11 to cal18 are today and the seven days before it; each daily query matches
				// one exact date rather than a range.
				Calendar cal11 = Calendar.getInstance();

				Calendar cal12 = Calendar.getInstance();
				cal12.add(Calendar.DAY_OF_YEAR, -1);

				Calendar cal13 = Calendar.getInstance();
				cal13.add(Calendar.DAY_OF_YEAR, -2);

				Calendar cal14 = Calendar.getInstance();
				cal14.add(Calendar.DAY_OF_YEAR, -3);

				Calendar cal15 = Calendar.getInstance();
				cal15.add(Calendar.DAY_OF_YEAR, -4);

				Calendar cal16 = Calendar.getInstance();
				cal16.add(Calendar.DAY_OF_YEAR, -5);

				Calendar cal17 = Calendar.getInstance();
				cal17.add(Calendar.DAY_OF_YEAR, -6);

				Calendar cal18 = Calendar.getInstance();
				cal18.add(Calendar.DAY_OF_YEAR, -7);

				addRows(R.id.table_daily, true, new Cursor[] {
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal11.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal12.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal13.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal14.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal15.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal16.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal17.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								"date='" + isoDateFormat.format(cal18.getTime()) + "'",
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						},
						new String[] { getString(R.string.Today), getString(R.string.yesterday),
								getString(R.string.two_days_ago), getString(R.string.three_days_ago),
								getString(R.string.four_days_ago), getString(R.string.five_days_ago),
								getString(R.string.six_days_ago), getString(R.string.seven_days_ago) },
						true);

				// Assigning the only cursor to c lets the finally block close it if addRows fails;
				// addRows normally closes it, which the isClosed check in finally allows for.
				addRows(R.id.table_total, true, new Cursor[] {
						c = db.query("counter", new String[] {
								"interface",
								"SUM(bytes_in_today)",
								"SUM(bytes_out_today)",
								"SUM(bytes_in_today+bytes_out_today)" },
								null,
								null,
								sumPerInterfaceType ? "interface_type" : "interface",
								null,
								null),
						},
						new String[] { getString(R.string.since_install) },
						true);
			}
			catch (SQLiteException e)
			{
				// Only logged: tables filled before the failure keep their new rows and later ones
				// keep their old content.
				Log.e(TAG,
						"Got SQLiteException while trying to update statistics screen. Message:"
								+ e.getMessage());
			}
			catch (Exception e)
			{
				Log.e(TAG,
						"Got unexpected exception while trying to update statistics screen.", e);
			}
			finally
			{
				if (c != null && !c.isClosed())
				{
					c.close();
				}
				// Closed only after every cursor was read, since the cursors come from this
				// database.
				if (db != null && db.isOpen())
				{
					db.close();
				}
			}

			// Since-boot figures come from the kernel file, not the database, and do not depend on
			// the database code above succeeding.
			String[] interfaces = DataCounterWidget.getInterfaceNames();

			// Parallel to interfaces; an entry stays null when its interface has no line in the
			// file.
			String[] bytesIn = new String[interfaces.length];
			String[] bytesOut = new String[interfaces.length];

			BufferedReader reader = null;
			try
			{
				// format used:
				// ">face <12 spaces>: 23895245 4952 0 0 0 0 0 0 14351742 49527 0 0 0 0 0 0"
				reader = new BufferedReader(new FileReader("/proc/self/net/dev"), 500);
				String line;
				// Each line is checked against the names in order; the first name that prefixes
				// the trimmed line takes it and break stops the search.
				while ((line = reader.readLine()) != null)
				{
					for (int i = 0; i < interfaces.length; i++)
					{
						if (line.trim().startsWith(interfaces[i]))
						{
							// Splitting on runs of colons and spaces turns the sample line in the
							// comment above into parts[0] = the name, parts[1] = 23895245 bytes
							// received and parts[9] = 14351742 bytes sent.
							String[] parts = line.trim().split("[: ]+");
							// Lines with ten or fewer fields are skipped, leaving that interface's
							// entries null.
							if (parts.length > 9)
							{
								bytesIn[i] = parts[1];
								bytesOut[i] = parts[9];
							}
							break;
						}
					}
				}
			}
			catch (FileNotFoundException e)
			{
				Log.e(TAG, "Got FileNotFoundException while trying to read [/proc/self/net/dev]");
			}
			catch (IOException e)
			{
				Log.e(TAG, "Got IOException while trying to read [/proc/self/net/dev]", e);
			}
			catch (Exception e)
			{
				Log.e(TAG,
						"Got unexpected exception while trying to get statistics from data from since boot.", e);
			}
			finally
			{
				// Closing can throw IOException; it is ignored because the read is already over.
				if (reader != null)
				{
					try
					{
						reader.close();
					}
					catch (IOException e)
					{
						// Do nothing
					}
				}
			}

			try
			{
				// Appended below the since-install figures (removeAllViews is false), under the
				// interface_startup label, with no heading row.
				addRows(R.id.table_total, false, interfaces, bytesIn, bytesOut,
						getString(R.string.interface_startup));
			}
			catch (Exception e)
			{
				Log.e(TAG, "Got unexpected exception while trying to get statistics from data from since boot.", e);
			}

		}

		// Adds a bold title row, then one row per interface with in, out and the combined total;
		// the total uses ByteConverter's two-value overload on the raw in and out strings.
		private void addRows(int layoutId, boolean removeAllViews, String[] interfaces, String[] bytesIn, String[] bytesOut,
				String string)
		{
			final TableLayout tableLayout = (TableLayout) findViewById(layoutId);
			if (removeAllViews)
			{
				tableLayout.removeAllViews();
			}

			tableLayout.addView(getTextView(string, Typeface.DEFAULT_BOLD), new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			for (int i = 0; i < interfaces.length; i++)
			{
				TableRow tableRow = new TableRow(getApplicationContext());
				tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				String interfaceName = interfaces[i];
				// Names recognised as wifi, cell or tethering are replaced by a label indented
				// with one space; other names are shown as they are.
				if (DataCounterWidget.isWifi(interfaceName))
				{
					interfaceName = " " + getString(R.string.wifi);
				}
				else if (DataCounterWidget.isCell(interfaceName))
				{
					interfaceName = " " + getString(R.string.cell);
				}
				else if (DataCounterWidget.isTethering(interfaceName))
				{
					interfaceName = " " + getString(R.string.tethering);
				}

				tableRow.addView(getTextView(interfaceName));
				tableRow.addView(getTextView(ByteConverter.getBytesNicelyFormatted(bytesIn[i],
						!_useIecByteFormat, true, _notAvailable)));
				tableRow.addView(getTextView(ByteConverter.getBytesNicelyFormatted(bytesOut[i],
						!_useIecByteFormat, true, _notAvailable)));
				tableRow.addView(getTextView(ByteConverter.getBytesNicelyFormatted(bytesIn[i],
						bytesOut[i],
						!_useIecByteFormat, true, _notAvailable)));
				tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		// cursors and strings are parallel, so strings needs at least as many entries as cursors;
		// columns 0 to 3 must hold name, in, out and in+out, as the queries above select them.
		@SuppressWarnings("deprecation")
		protected void addRows(int layoutId, boolean removeAllViews, Cursor[] cursors, String[] strings, boolean addHeadings)
		{
			final TableLayout tableLayout = (TableLayout) findViewById(layoutId);
			if (removeAllViews)
			{
				tableLayout.removeAllViews();
			}
			if (addHeadings)
			{
				TableRow tableRow = new TableRow(getApplicationContext());
				// Empty first cell keeps the in, out and in+out headings above the number columns.
				tableRow.addView(getTextView(""));
				tableRow.addView(getTextView(getString(R.string.in), Typeface.DEFAULT_BOLD));
				tableRow.addView(getTextView(getString(R.string.out), Typeface.DEFAULT_BOLD));
				tableRow.addView(getTextView(getString(R.string.in_plus_out), Typeface.DEFAULT_BOLD));
				tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			for (int i = 0; i < cursors.length; i++)
			{
				TableRow.LayoutParams layoutParms = new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The period title spans all four columns.
				layoutParms.span = 4;
				tableLayout.addView(getTextView(strings[i], Typeface.DEFAULT_BOLD), layoutParms);
				boolean foundData = false;
				if (cursors[i] != null)
				{
					while (cursors[i].moveToNext())
					{
						foundData = true;
						TableRow tableRow = new TableRow(getApplicationContext());
						tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						String interfaceName = cursors[i].getString(0);
						if (DataCounterWidget.isWifi(interfaceName))
						{
							interfaceName = " " + getString(R.string.wifi);
						}
						else if (DataCounterWidget.isCell(interfaceName))
						{
							interfaceName = " " + getString(R.string.cell);
						}
						else if (DataCounterWidget.isTethering(interfaceName))
						{
							interfaceName = " " + getString(R.string.tethering);
						}

						tableRow.addView(getTextView(interfaceName));
						tableRow.addView(getTextView(ByteConverter.getBytesNicelyFormatted(cursors[i].getString(1),
								!_useIecByteFormat, true, _notAvailable)));
						tableRow.addView(getTextView(ByteConverter.getBytesNicelyFormatted(cursors[i].getString(2),
								!_useIecByteFormat, true, _notAvailable)));
						tableRow.addView(getTextView(ByteConverter.getBytesNicelyFormatted(cursors[i].getString(3),
								!_useIecByteFormat, true, _notAvailable)));

						tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					// Every cursor passed in is closed here once read, so callers must not reuse
					// it.
					cursors[i].close();
				}
				// A null or empty cursor still gets a row, with the no_data_found text, under its
				// title.
				if (!foundData)
				{
					TableRow tableRow = new TableRow(getApplicationContext());
					tableRow.setLayoutParams(layoutParms);
					tableRow.addView(getTextView("  " + getString(R.string.no_data_found)), layoutParms);
					tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
		}

		// Shared cell factory: 3 pixels padding on every side and the given typeface.
		private TextView getTextView(String text, Typeface style)
		{
			TextView textView = new TextView(getApplicationContext());
			textView.setPadding(3, 3, 3, 3);
			textView.setText(text);
			textView.setTypeface(style);
			return textView;
		}

		private TextView getTextView(String string)
		{
			return getTextView(string, Typeface.DEFAULT);
		}
	};

	/**
	 * Tabs are added in the order monthly, weekly, daily, totals, so their indexes 0 to 3 are what
	 * "stat_tab" stores.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();

		LayoutInflater.from(this).inflate(R.layout.statistics,
				tabHost.getTabContentView(), true);

		tabHost.addTab(tabHost.newTabSpec("tab_monthly").setIndicator(getString(R.string.monthly),
				getResources().getDrawable(R.drawable.ic_menu_month))
				.setContent(R.id.tab_monthly));

		tabHost.addTab(tabHost.newTabSpec("tab_weekly").setIndicator(getString(R.string.weekly),
				getResources().getDrawable(R.drawable.ic_menu_week))
				.setContent(R.id.tab_weekly));

		tabHost.addTab(tabHost.newTabSpec("tab_daily").setIndicator(getString(R.string.daily),
				getResources().getDrawable(R.drawable.ic_menu_day))
				.setContent(R.id.tab_daily));

		tabHost.addTab(tabHost.newTabSpec("tab_total").setIndicator(getString(R.string.totals),
				getResources().getDrawable(R.drawable.ic_menu_today))
				.setContent(R.id.tab_total));

		SharedPreferences settings = getSharedPreferences("com.dalvivik.android.datacounter_preferences", 0);
		// Restores the tab saved by onPause; 0 (monthly) on first run.
		tabHost.setCurrentTab(settings.getInt("stat_tab", 0));

		// Must be set before mUpdateResults runs; onStart, which posts it, comes after onCreate.
		months = getResources().getStringArray(R.array.months);
		_notAvailable = getString(R.string.na);

	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Runs each time the activity becomes visible; the tables are rebuilt, and their
		// removeAllViews calls keep rows from piling up.
		startLongRunningOperation();

	}

	@Override
	protected void onPause()
	{
		SharedPreferences settings = getSharedPreferences("com.dalvivik.android.datacounter_preferences", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Saves the current tab index for onCreate to restore next time.
		editor.putInt("stat_tab", getTabHost().getCurrentTab());
		editor.commit();
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_statistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The shared handler decides which items this activity reacts to and what is returned.
		return DataCounterWidget.getMenuHandler().handle(this, item);
	}

	/**
	 * Version -1 copies dwc_start_date from the "datacounterwidget" file when present, then
	 * records version 2; version 1 only records 2; version 2 or higher changes nothing.
	 */
	protected void doUpgradeCheck(int oldVersion) {
		if (oldVersion < 2) {
			SharedPreferences newPrefs = getSharedPreferences("com.dalvivik.android.datacounter_preferences", 0);
			SharedPreferences.Editor newPrefsEditor = newPrefs.edit();
			if (oldVersion < 1) {
				// Migrate from old location
				SharedPreferences oldPrefs = getSharedPreferences("datacounterwidget", 0);
				String oldStartDate = oldPrefs.getString("dwc_start_date", null);
				if (oldStartDate != null) {
					newPrefsEditor.putString("dwc_start_date", oldStartDate);
				}
				// Replaced by the put of 2 just below before the commit, so only 2 is stored.
				newPrefsEditor.putInt("dcw_version", 1);
			}
			newPrefsEditor.putInt("dcw_version", 2);
			newPrefsEditor.commit();
		}
	}
}
