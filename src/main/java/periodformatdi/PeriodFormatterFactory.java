package periodformatdi;

/**
 * Dagger's factory for PeriodFormatter: builds it through its @Inject constructor.
 */
public final class PeriodFormatterFactory {
    private PeriodFormatterFactory() {
    }

    public static periodformat.PeriodFormatter provide(period.PeriodCalculator periodCalculator) {
        return new periodformat.PeriodFormatter(periodCalculator);
    }
}
