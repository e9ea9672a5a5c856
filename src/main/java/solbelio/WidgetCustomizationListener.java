/*
 * Callback a host implements to receive the billing cycle dialog.
 */
package solbelio;

public interface WidgetCustomizationListener {
    void onItemChosen(BillingCycleDialogFragment dialog);
}
