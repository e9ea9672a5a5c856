/*
 * Reads and writes the settings of one widget, whose id is given to the constructor, using the get
 * and put helpers inherited from WidgetPreferences. Many getters take the widget-level key first
 * and use a deprecated global key as the default. That way, values saved before per-widget keys
 * existed still apply until the widget gets its own value. The setters write only the widget-level
 * key, except setCustomDayOfMonth, which also writes its old global key. Numbers kept as strings
 * are parsed in the getter, and any parse failure falls back to 2.
 */
package com.dalvivik.android.datacounter;

import android.content.Context;

import com.dalvivik.android.widget.WidgetPreferences;

public class DataCounterWidgetPreferences extends WidgetPreferences {
	/**
	 * Widget-level keys read and written by the accessors below.
	 */
	public static final String PREFERENCE_BACKGROUND_COLOUR = "widget_background_colour";
	
	public static final String PREFERENCE_FONT_COLOUR = "widget_font_colour";
	public static final String PREFERENCE_CUSTOM_FONT_COLOUR = "widget_custom_font_colour";
	public static final String PREFERENCE_TEXT = "widget_text";
	public static final String PREFERENCE_TIME_SPAN = "widget_time_span";
	public static final String PREFERENCE_CUSTOM_MONTHLY_DAY = "widget_custom_monthly_day";
	public static final String PREFERENCE_DISPLAY_BOTH_IN_AND_OUT = "widget_display_both_in_and_out";
	public static final String PREFERENCE_DISPLAY_DECIMALS = "widget_display_decimals";
	public static final String PREFERENCE_CENTER_TEXT = "widget_center_text";
	public static final String PREFERENCE_QUOTA = "widget_quota";
	public static final String PREFERENCE_SUM_PER_INTERFACE_TYPE = "widget_sum_per_interface_type";
	public static final String PREFERENCE_INTERFACE_TYPES_TO_DISPLAY = "widget_interface_types_to_display";
	public static final String PREFERENCE_DISPLAY_CELL = "widget_display_cell";
	public static final String PREFERENCE_DISPLAY_WIFI = "widget_display_wifi";
	public static final String PREFERENCE_DISPLAY_TETHERING = "widget_display_tethering";
	
	/**
	 * Quota settings: the amount is returned as raw text, and the unit is parsed to an int by
	 * getQuotaUnit.
	 */
	public static final String PREFERENCE_QUOTA_ENABLED = "widget_quota_enabled";
	public static final String PREFERENCE_QUOTA_QUOTA = "widget_quota_quota";
	public static final String PREFERENCE_QUOTA_UNIT = "widget_quota_unit";
	
	
	
	

		
	//Old global preference entries for transition
	@Deprecated
	public static final String PREFERENCE_OLD_NO_FRAME = "dwc_no_frame";
	@Deprecated
	public static final String PREFERENCE_OLD_FONT_COLOUR = "dwc_font_colour2";
	@Deprecated
	public static final String PREFERENCE_OLD_CUSTOM_FONT_COLOUR = "dcw_custom_colour";
	@Deprecated
	public static final String PREFERENCE_OLD_CENTER_TEXT = "dcw_center_text";
	@Deprecated
	public static final String PREFERENCE_OLD_DISPLAY_BOTH_IN_AND_OUT = "dwc_display_both_in_and_out";
	/**
	 * This old key is still read by getCustomDayOfMonth and still written by setCustomDayOfMonth,
	 * so it stays current.
	 */
	@Deprecated
	public static final String PREFERENCE_OLD_CUSTOM_MONTHLY_DAY = "dwc_custom_monthly_day4";
	@Deprecated
	public static final String PREFERENCE_OLD_DISPLAY_DECIMALS = "dwc_display_decimals";
	
	/**
	 * The id goes to WidgetPreferences; none of the getters or setters below take an id of their
	 * own.
	 */
	public DataCounterWidgetPreferences(int appWidgetId) {
		super(appWidgetId);
	}
	
	/**
	 * Only the default depends on the old no-frame key, and a saved widget value always wins. With
	 * no old key the default is "black". If the old key exists and is true it is "transparent",
	 * and if it exists and is false it is "old".
	 */
	public String getBackgroundColour(Context c) {
		String defaultValue = "black";
					
		if(isGlobalKeyExisting(c, PREFERENCE_OLD_NO_FRAME)) {
			defaultValue = "old";
			//Old key exists, use its boolean value to pick the default
			if(getGlobalBoolean(c, PREFERENCE_OLD_NO_FRAME, false))
				defaultValue = "transparent";
		} 
		
		return getString(c, PREFERENCE_BACKGROUND_COLOUR, defaultValue);
	}
	
	public void setBackgroundColour(Context c, String colour) {
		putString(c, PREFERENCE_BACKGROUND_COLOUR, colour);
	}
	
	/**
	 * The default follows the old no-frame key. With no old key it is "white". If the old key is
	 * true, the old global font colour is used, itself defaulting to "white". If the old key is
	 * false the default is "black". A saved widget value overrides all of these.
	 */
	public String getFontColour(Context c) {
		String defaultColour = "white";
		
		if(isGlobalKeyExisting(c, PREFERENCE_OLD_NO_FRAME)) {
			if(getGlobalBoolean(c, PREFERENCE_OLD_NO_FRAME, false)) {
				//Old preference exists and is enabled - get value of old preference
				defaultColour = getGlobalString(c, PREFERENCE_OLD_FONT_COLOUR, defaultColour);
			} else {
				defaultColour = "black";
			}
		}
		
		return getString(c, PREFERENCE_FONT_COLOUR, defaultColour);
	}
	
	public void setFontColour(Context c, String colour) {
		putString(c, PREFERENCE_FONT_COLOUR, colour);
	}
	
	/**
	 * Three-step fallback: the widget key, then the old global custom colour, then "#F0F0F0".
	 */
	public String getCustomFontColour(Context c) {
		String defaultColour = "#F0F0F0";
		return getString(c, PREFERENCE_CUSTOM_FONT_COLOUR, getGlobalString(c, PREFERENCE_OLD_CUSTOM_FONT_COLOUR, defaultColour));
	}
	
	public void setCustomFontColour(Context c, String text) {
		putString(c, PREFERENCE_CUSTOM_FONT_COLOUR, text);
	}
	
	/**
	 * Returns null when no text was ever saved, so callers must handle null.
	 */
	public String getText(Context c) {
		return getString(c, PREFERENCE_TEXT, null);
	}

	public void setText(Context c, String text) {
		putString(c, PREFERENCE_TEXT, text);
	}

	/**
	 * The value is stored as a string. For example "3" gives 3, while a non-numeric string such as
	 * "x" throws NumberFormatException, which is swallowed, leaving 2.
	 */
	public int getTimeSpan(Context c) {
		int timeSpan = 2;
		try {
			timeSpan = Integer.valueOf(getString(c, PREFERENCE_TIME_SPAN, "2"));
		} catch (NumberFormatException ne) { }
		return timeSpan;
	}

	/**
	 * The string is stored unchecked, so a bad value only shows up as the fallback 2 in
	 * getTimeSpan.
	 */
	public void setTimeSpan(Context c, String timeSpan) {
		putString(c, PREFERENCE_TIME_SPAN, timeSpan);
	}

	/**
	 * Widget key first, then the old global key, then day 1.
	 */
	public int getCustomDayOfMonth(Context c) {
		return getInt(c, PREFERENCE_CUSTOM_MONTHLY_DAY, getGlobalInt(c, PREFERENCE_OLD_CUSTOM_MONTHLY_DAY, 1));
	}

	/**
	 * getCustomDayOfMonth falls back to this global key whenever the widget key is absent, so both
	 * are written with the same day.
	 */
	public void setCustomDayOfMonth(Context c, int dayOfMonth) {
		//Save both to new widget preference AND to old global preference
		putGlobalInt(c, PREFERENCE_OLD_CUSTOM_MONTHLY_DAY, dayOfMonth);
		putInt(c, PREFERENCE_CUSTOM_MONTHLY_DAY , dayOfMonth);
	}

	/**
	 * Same fallback chain as getCustomDayOfMonth: widget key, then old global key, then false.
	 */
	public boolean getDisplayBothInAndOut(Context c) {
		return getBoolean(c, PREFERENCE_DISPLAY_BOTH_IN_AND_OUT, getGlobalBoolean(c, PREFERENCE_OLD_DISPLAY_BOTH_IN_AND_OUT, false));
	}

	public void setDisplayBothInAndOut(Context c, boolean inAndOut) {
		putBoolean(c, PREFERENCE_DISPLAY_BOTH_IN_AND_OUT, inAndOut);
	}

	/**
	 * Widget key, then the old global decimals key, then false.
	 */
	public boolean getDisplayDecimals(Context c) {
		return getBoolean(c, PREFERENCE_DISPLAY_DECIMALS, getGlobalBoolean(c, PREFERENCE_OLD_DISPLAY_DECIMALS, false));
	}

	public void setDisplayDecimals(Context c, boolean displayDecimals) {
		putBoolean(c, PREFERENCE_DISPLAY_DECIMALS, displayDecimals);
	}

	/**
	 * Widget key, then the old global centre-text key, then false.
	 */
	public boolean getCenterText(Context c) {
		return getBoolean(c, PREFERENCE_CENTER_TEXT, getGlobalBoolean(c, PREFERENCE_OLD_CENTER_TEXT, false));
	}

	public void setCenterText(Context c, boolean centerText) {
		putBoolean(c, PREFERENCE_CENTER_TEXT, centerText);
	}

	/**
	 * This setting has no old global key, so it defaults straight to true.
	 */
	public boolean getSumPerInterfaceType(Context c) {
		return getBoolean(c, PREFERENCE_SUM_PER_INTERFACE_TYPE, true);
	}

	public void setSumPerInterfaceType(Context c, boolean sum) {
		putBoolean(c, PREFERENCE_SUM_PER_INTERFACE_TYPE, sum);
	}
	
	public boolean isQuotaEnabled(Context c) {
		return getBoolean(c, PREFERENCE_QUOTA_ENABLED, false);
	}
	
	public void setQuotaEnabled(Context c, boolean enabled) {
		putBoolean(c, PREFERENCE_QUOTA_ENABLED, enabled);
	}
	
	/**
	 * Kept as text with the default "100". Nothing is parsed here, so whatever string setQuota
	 * saved comes back unchanged.
	 */
	public String getQuota(Context c) {
		return getString(c, PREFERENCE_QUOTA_QUOTA, "100");
	}
	
	public void setQuota(Context c, String quota) {
		putString(c, PREFERENCE_QUOTA_QUOTA, quota);
	}
	
	/**
	 * Parsed like getTimeSpan: the default is "2", and an unparsable value also yields 2.
	 */
	public int getQuotaUnit(Context c) {
		int quotaUnit = 2;
		try {
			quotaUnit = Integer.valueOf(getString(c, PREFERENCE_QUOTA_UNIT, "2"));
		} catch (NumberFormatException ne) { }
		return quotaUnit;
	}
	
	public void setQuotaUnit(Context c, String quotaUnit) {
		putString(c, PREFERENCE_QUOTA_UNIT, quotaUnit);
	}
	
	/**
	 * The cell, wifi and tethering display flags each default to true when never set.
	 */
	public boolean shouldDisplayCellTraffic(Context context) {
		return getBoolean(context, PREFERENCE_DISPLAY_CELL, true);
	}
	
	public void setShouldDisplayCellTraffic(Context context, boolean display) {
		putBoolean(context, PREFERENCE_DISPLAY_CELL, display);
	}
	
	public boolean shouldDisplayWifiTraffic(Context context) {
		return getBoolean(context, PREFERENCE_DISPLAY_WIFI, true);
	}
	
	public void setShouldDisplayWifiTraffic(Context context, boolean display) {
		putBoolean(context, PREFERENCE_DISPLAY_WIFI, display);
	}
	
	public boolean shouldDisplayTetheringTraffic(Context context) {
		return getBoolean(context, PREFERENCE_DISPLAY_TETHERING,true);
	}
	
	public void setShouldDisplayTetheringTraffic(Context context, boolean display) {
		putBoolean(context, PREFERENCE_DISPLAY_TETHERING, display);
	}
}
