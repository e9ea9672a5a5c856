package format;

import java.util.Locale;

/**
 * Formats a byte count as bits, in steps of 1000 (bit, kbit, Mbit, Gbit), e.g. 150000 bytes as
 * "1.2 Mbit". The speed meter appends "/s". Build one with {@link #builder()}.
 */
public final class MbitFormatter {

    private static final String[] UNITS = {"bit", "kbit", "Mbit", "Gbit"};

    private final boolean includeUnit;

    private MbitFormatter(Builder builder) {
        this.includeUnit = builder.includeUnit;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Formats {@code bytes} (times 8 bits) in the largest unit it reaches, with one decimal from
     * kbit on. Negative counts are shown as 0.
     */
    public String format(long bytes) {
        double amount = Math.max(0L, bytes) * 8.0;
        int unit = 0;
        while (amount >= 1000.0 && unit < UNITS.length - 1) {
            amount /= 1000.0;
            unit++;
        }
        String number = String.format(Locale.getDefault(), unit == 0 ? "%.0f" : "%.1f", amount);
        return includeUnit ? number + " " + UNITS[unit] : number;
    }

    /**
     * Settings of a {@link MbitFormatter}: the unit is shown unless turned off.
     */
    public static final class Builder {
        private boolean includeUnit = true;

        public Builder includeUnit(boolean includeUnit) {
            this.includeUnit = includeUnit;
            return this;
        }

        public MbitFormatter build() {
            return new MbitFormatter(this);
        }
    }
}
