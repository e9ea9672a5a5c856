package periodformatdi;

/**
 * Dagger's factory for PeriodFormatter: builds it through its @Inject constructor.
 */
public final class PeriodFormatterFactory {
    private PeriodFormatterFactory() {
    }

    public static app.plan.BillingCycleDateRangeCalculator provide(calendar.time.TimeProvider periodCalculator) {
        return new app.plan.BillingCycleDateRangeCalculator(periodCalculator);
    }
}
