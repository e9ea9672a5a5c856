package usagedi;

/**
 * Dagger's factory for UsageBreakdownSource: builds it through its @Inject constructor.
 */
public final class UsageBreakdownSourceFactory {
    private UsageBreakdownSourceFactory() {
    }

    public static usage.UsageBreakdownSource provide(usage.UsageDataSource usageDataSource, period.PeriodCalculator periodCalculator) {
        return new usage.UsageBreakdownSource(usageDataSource, periodCalculator);
    }
}
