/*
 * Callback that receives the activity when a widget is picked.
 */
package app.widgetpicker;

import com.dalvivik.android.datacounter.activity.ui.WidgetPickerActivity;

public interface WidgetPickerListener {

  void onWidgetPicked(WidgetPickerActivity widgetPickerActivity);
}
