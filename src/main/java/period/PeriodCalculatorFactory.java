package period;

/**
 * Dagger's factory for PeriodCalculator: builds it through its @Inject constructor.
 */
public final class PeriodCalculatorFactory {
    private PeriodCalculatorFactory() {
    }

    public static calendar.time.TimeProvider provide() {
        return calendar.time.TimeProvider.Companion.create(kotlin.time.Clock.System.INSTANCE);
    }
}
