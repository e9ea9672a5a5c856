/*
 * Maps a selected options-menu item to its action: opening the settings, statistics, help or about
 * screen, exporting data to CSV through DataCounterWidget, or starting bug or other feedback.
 * handle returns true only for the seven item ids it recognises, so the caller can tell whether
 * the item was consumed.
 */
package com.dalvivik.android.datacounter;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.dalvivik.android.datacounter.activities.AboutActivity;
import com.dalvivik.android.datacounter.activities.GlobalPreferenceActivity;
import com.dalvivik.android.datacounter.activities.HelpActivity;
import com.dalvivik.android.datacounter.activities.StatisticsActivity;

public class MenuHandler {
	public boolean handle(Context context, MenuItem item) {
		// Stays false for any id not listed below, in which case nothing is started.
		boolean handled = false;
		
		switch (item.getItemId()) {
			case R.id.menu_item_settings: {
				context.startActivity(new Intent(context, GlobalPreferenceActivity.class));
				handled = true;
				break;
			}
			case R.id.menu_item_stats: {
				context.startActivity(new Intent(context, StatisticsActivity.class));
				handled = true;
				break;
			}
			case R.id.menu_item_export_data: {
				DataCounterWidget.exportDataToCsv(context);
				handled = true;
				break;
			}
			case R.id.menu_item_feedback_bug: {
				// true requests the bug-report form of the feedback intent, and the next case
				// passes false for other feedback.
				context.startActivity(DataCounterWidget.getFeedbackIntent(context, true));
				handled = true;
				break;
			}
			case R.id.menu_item_feedback_other: {
				context.startActivity(DataCounterWidget.getFeedbackIntent(context, false));
				handled = true;
				break;
			}
			case R.id.menu_item_help: {
				context.startActivity(new Intent(context, HelpActivity.class));
				handled = true;
				break;
			}
			case R.id.menu_item_about: {
				context.startActivity(new Intent(context, AboutActivity.class));
				handled = true;
				break;
			}
		}
		return handled;
	}
}
