package di;

import com.dalvivik.android.datacounter.widget.framework.providers.DataCounterWidget;

/**
 * Entry point the application component offers Hilt_DataCounterWidget (Hilt's
 * DataCounterWidget_GeneratedInjector).
 */
public interface WidgetComponent {
    void injectDataCounterWidget(DataCounterWidget widget);
}
