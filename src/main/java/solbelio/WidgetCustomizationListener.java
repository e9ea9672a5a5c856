package solbelio;

public interface WidgetCustomizationListener {
    void onItemChosen(BillingCycleDialog dialog);
}
