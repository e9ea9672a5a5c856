/*
 * Callback a host implements to be passed a widget quota dialog.
 */
package solbelio;

public interface WidgetListener {
    void onWidgetChanged(final WidgetQuotaDialog dialog);
}
