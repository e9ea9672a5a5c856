package period;

/**
 * Dagger's factory for PeriodCalculator: builds it through its @Inject constructor.
 */
public final class PeriodCalculatorFactory {
    private PeriodCalculatorFactory() {
    }

    public static period.PeriodCalculator provide() {
        return new period.PeriodCalculator();
    }
}
